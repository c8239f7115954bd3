/*
 * Response holder whose data keeps two separate lists of the same Unitdata shape, basicslist and
 * enhancedlist. Each entry is an id, a name and a picture string.
 */
package com.priterel.edu.three.model;

import java.util.ArrayList;

public class CourseUnitModel {
    public int code;
    public String msg;
    public int cost;
    public int expire;
    public CourseData data;

    public class CourseData {
        public ArrayList<Unitdata> basicslist;
        public ArrayList<Unitdata> enhancedlist;
    }

    public class Unitdata {
        public String unit_id;
        public String unit_name;
        public String unit_pic;
    }


}
