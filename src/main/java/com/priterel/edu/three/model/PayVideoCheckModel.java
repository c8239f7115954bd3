/*
 * Response holder whose data carries curtime, free, count and duration as strings and paymode as
 * an int, which stays 0 until it is set.
 */
package com.priterel.edu.three.model;

public class PayVideoCheckModel {
    public int code;
    public String msg;
    public int cost;
    public int expire;
    public CheckData data;

    public class CheckData {
        public String curtime;
        public String free;
        public String count;
        public String duration;
        public int paymode;
    }
}
