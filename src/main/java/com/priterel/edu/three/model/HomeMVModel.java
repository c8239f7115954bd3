/*
 * Response holder whose data holds a t_img string and a datalist of video entries. Each entry has
 * id, name, url, type, picture, position, duration and author strings.
 */
package com.priterel.edu.three.model;

import java.util.ArrayList;

public class HomeMVModel {
    public int code;
    public String msg;
    public int cost;
    public int expire;
    public MVsData data;

    public class MVdata {
        public String v_id;
        public String v_name;
        public String v_url;
        public String v_type;
        public String v_pic;
        public String v_pos;
        public String v_duration;
        public String v_author;

    }

    public class MVsData {
        public String t_img;
        public ArrayList<MVdata> datalist;
    }

}
