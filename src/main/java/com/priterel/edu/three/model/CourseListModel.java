/*
 * Serializable response that holds one named entry with a list of items, each item having id, url,
 * name and type strings.
 */
package com.priterel.edu.three.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CourseListModel implements Serializable{
    public int code;
    public String msg;
    public int cost;
    public int expire;
    public VideoDetail data;

    /**
     * These inner classes are non-static, so serializing one also writes its enclosing
     * CourseListModel. That only works because the outer class is Serializable as well.
     */
    public class VideoDetail implements Serializable {
        public String v_name;
        public ArrayList<CourseData> vcountlist;
    }

    public class CourseData implements  Serializable{
        public String v_id;
        public String v_url;
        public String v_name;
        public String v_type;
    }

}
