/*
 * Flat holder for login result values such as id, balance, token and deadline. Every value is a
 * String, including the ones that look numeric.
 */
package com.priterel.edu.three.model;

public class LoginResponModel {
    public String id;
    public String balance;
    public String exp;
    public String maxexp;
    public String avatarurl;
    public String nickname;
    public String level;
    public String token;
    public String deadline;
    public String discount;
}
