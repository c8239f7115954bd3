/*
 * Response holder whose data carries a unicode string, two login URL strings and a privilege
 * string. It has no expire field.
 */
package com.priterel.edu.three.model;

public class LoginUrlModel {
    public int code;
    public String msg;
    public int cost;
    public LoginInfo data;

    public class LoginInfo {
        public String unicode;
        public String wxurl;
        public String qqurl;
        public String privilege;
    }
}
