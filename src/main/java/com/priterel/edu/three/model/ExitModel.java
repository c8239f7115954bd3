/*
 * Response holder whose data carries one scan_url and scan_text pair; it has no logic.
 */
package com.priterel.edu.three.model;

public class ExitModel {
    public int code;
    public String msg;
    public int cost;
    public int expire;
    public Exit data;

    public class Exit {
        public String scan_url;
        public String scan_text;
    }

}
