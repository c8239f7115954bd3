/*
 * Response holder for a paged list of courses. totalpage sits beside the status fields, and the
 * courses live in data.courselist, each with an id, name, pub and url string.
 */
package com.priterel.edu.three.model;

import java.util.ArrayList;

public class CollectCourseModel {
    public int code;
    public String msg;
    public int cost;
    public int totalpage;
    public CollCourseData data;

    public class CollCourseData {
        public ArrayList<CollCourse> courselist;

    }

    public class CollCourse {
        public String v_id;
        public String v_name;
        public String v_pub;
        public String v_url;
    }


}
