/*
 * Serializable response for one video's detail. data holds the video's own fields, a vcountlist of
 * id/url/name/type entries, and a reclist of related entries that also carry grade, course,
 * edition and unit strings.
 */
package com.priterel.edu.three.model;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoDetailModel implements Serializable{
    public int code;
    public String msg;
    public int cost;
    public int expire;
    public VideoDetail data;

    /**
     * The inner classes here are non-static, so Java serialization writes the enclosing
     * VideoDetailModel along with each one. This only works because the outer class is also
     * Serializable.
     */
    public class VideoDetail implements Serializable {
        public ArrayList<CountData> vcountlist;
        public String v_id;
        public String v_name;
        public String v_type;
        public String v_url;
        public String v_pic;
        public String v_bkg;
        public String v_info;
        public ArrayList<RecData> reclist;
        public String v_cur;
        public String v_playurl;

    }

    public class CountData implements  Serializable{
        public String v_id;
        public String v_url;
        public String v_name;
        public String v_type;
    }

    public class RecData  implements  Serializable{
        public String v_id;
        public String v_type;
        public String v_name;
        public String v_url;
        public String v_duration;
        public String v_pic;
        public String v_pos;
        public String grade;
        public String course;
        public String courseedition;
        public String unitname;
        public String courseid;
    }

}
