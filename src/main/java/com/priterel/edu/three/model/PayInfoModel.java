/*
 * Response holder for payment options. data has a background string and a list of PayItem entries,
 * whose price, text and image fields are all strings.
 */
package com.priterel.edu.three.model;

import java.util.ArrayList;

public class PayInfoModel {


    public int code;
    public String msg;
    public int cost;
    public int expire;
    public PayData data;

    public class PayData {
        public String p_bkg;
        public ArrayList<PayItem> datalist;
    }

    /**
     * Because it is static, PayItem can be created on its own. It is a separate type from
     * PayStatusModel.PayItem even though they share field names.
     */
    public static class PayItem {
        public String p_type;
        public String p_id;
        public String p_name;
        public String p_price;
        public String p_desc;
        public String p_msg;
        public String p_normal;
        public String p_focus;
        public String p_des_pic;
        public String p_end;
    }
}
