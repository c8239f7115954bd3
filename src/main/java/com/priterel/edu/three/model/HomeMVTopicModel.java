/*
 * Same layout as the home video response, except that MVdata is a static nested class and its
 * v_type is an int.
 */
package com.priterel.edu.three.model;

import java.util.ArrayList;

public class HomeMVTopicModel {
    public int code;
    public String msg;
    public int cost;
    public int expire;
    public MVsData data;

    public class MVsData {
        public String t_img;
        public ArrayList<MVdata> datalist;
    }

    /**
     * Being static, MVdata can be built without a HomeMVTopicModel instance; v_type stays 0 until
     * it is set.
     */
    public static class MVdata {
        public String v_id;
        public String v_name;
        public String v_url;
        public int v_type;
        public String v_pic;
        public String v_pos;
        public String v_duration;
        public String v_author;

    }
}
