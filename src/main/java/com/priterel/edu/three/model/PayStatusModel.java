/*
 * Response holder whose data lists PayItem entries with type, id, name, price and end strings,
 * which is a subset of the fields in PayInfoModel.PayItem.
 */
package com.priterel.edu.three.model;

import java.util.ArrayList;

public class PayStatusModel {
    public int code;
    public String msg;
    public int cost;
    public int expire;
    public PayData data;

    public class PayData {
        public ArrayList<PayItem> datalist;
    }

    public static class PayItem {
        public String p_type;
        public String p_id;
        public String p_name;
        public String p_price;
        public String p_end;
    }
}
