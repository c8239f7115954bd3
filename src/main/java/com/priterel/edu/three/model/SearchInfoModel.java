/*
 * Paged search response: totalpage and expire sit beside the status fields, and data.datalist
 * holds results with id, name, url, picture and type strings.
 */
package com.priterel.edu.three.model;

import java.util.ArrayList;

public class SearchInfoModel {
    public int code;
    public String msg;
    public int cost;
    public int totalpage;
    public int expire;
    public SearchData data;

    public class SearchData {
        public ArrayList<SearchResult> datalist;
    }

    public class SearchResult {
        public String v_id;
        public String v_name;
        public String v_url;
        public String v_pic;
        public String v_type;
    }
}
