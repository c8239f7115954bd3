/*
 * Response holder with a status, a cost and an expire value, plus a nested pair of agreement
 * strings; it has no logic.
 */
package com.priterel.edu.three.model;

public class AboutusModel {
    public int code;
    public int cost;
    public String msg;
    public int expire;
    public AgreementData data;

    public class AgreementData {
        public String useragt;
        public String privacyagt;
    }
}
