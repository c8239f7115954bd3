/*
 * Response holder whose data holds an ad string and splits entries of one shape into onelist and
 * twolist. Each entry holds name, picture, width, position, id, intent and layer values, all as
 * strings.
 */
package com.priterel.edu.three.model;

import java.util.ArrayList;

public class HomeChoicnessModel {
    public int code;
    public String msg;
    public int cost;
    public int expire;
    public ChoicesData data;

    public class ChoicesData {
        public String ad;
        public ArrayList<ChoicenessBean> onelist;
        public ArrayList<ChoicenessBean> twolist;
    }

    public class ChoicenessBean {
        public String v_name;
        public String v_pic_url;
        public String v_width;
        public String v_pos;
        public String v_id;
        public String v_intent_type;
        public String v_intent_value;
        public String v_pic_layer;
    }
}
