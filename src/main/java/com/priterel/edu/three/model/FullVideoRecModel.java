/*
 * Response holder whose data holds a t_img string and a datalist of entries, each with id, name,
 * url, type, position, duration and screenshot strings.
 */
package com.priterel.edu.three.model;

import java.util.ArrayList;

public class FullVideoRecModel {
    public int code;
    public String msg;
    public int cost;
    public int expire;
    public MVsData data;

    /**
     * Has v_screen_shot where TopicModel.MVdata has v_pic; the two are distinct types and cannot
     * be used in place of each other.
     */
    public class MVdata {
        public String v_id;
        public String v_name;
        public String v_url;
        public String v_type;
        public String v_pos;
        public String v_duration;
        public String v_screen_shot;

    }

    public class MVsData {
        public String t_img;
        public ArrayList<MVdata> datalist;
    }

}
