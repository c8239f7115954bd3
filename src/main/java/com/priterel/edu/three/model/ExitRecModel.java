/*
 * Response holder whose data has a text string and a list of items. Each item gives an id, name,
 * picture, an intent type/value pair and an islogin string.
 */
package com.priterel.edu.three.model;

import java.util.ArrayList;

public class ExitRecModel {
    public int code;
    public String msg;
    public int cost;
    public int expire;
    public ExitRec data;

    public class ExitRec {
        public String txt;
        public ArrayList<ExitItem> items;
    }

    public class ExitItem {
        public String id;
        public String name;
        public String pic;
        public String intent_type;
        public String intent_value;
        public String islogin;
    }

}
