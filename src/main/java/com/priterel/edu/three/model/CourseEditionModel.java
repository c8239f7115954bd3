/*
 * Response holder whose data wraps a list of name and courseid string pairs. All fields are public
 * and start at null or 0 until assigned.
 */
package com.priterel.edu.three.model;

import java.util.ArrayList;

public class CourseEditionModel {
    public int code;
    public String msg;
    public int cost;
    public int expire;
    public CourseEditionData data;

    public class CourseEditionData {
        public ArrayList<Editiondata> datalist;
    }

    public class Editiondata {
        public String name;
        public String courseid;
    }

}
