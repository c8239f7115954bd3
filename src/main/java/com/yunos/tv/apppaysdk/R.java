package com.yunos.tv.apppaysdk;

public final class R {
    public static final class color {
        public static final int global_background = 2130968674;
        public static final int global_black = 2130968675;
        public static final int qr_pay_cyan = 2130968724;
        public static final int qr_pay_grey = 2130968725;
        public static final int qr_pay_yellow = 2130968726;
    }
    
    public static final class dimen {
        public static final int pay_result_image_height = 2131034311;
        public static final int pay_result_image_width = 2131034312;
        public static final int qr_image_background_height = 2131038154;
        public static final int qr_image_background_margin_top = 2131038155;
        public static final int qr_image_background_width = 2131038156;
        public static final int qr_image_height = 2131038157;
        public static final int qr_image_margin_top = 2131038158;
        public static final int qr_image_width = 2131038159;
        public static final int qr_pay_hint_text_size = 2131038160;
        public static final int qr_pay_order_hint_margin_top = 2131038161;
        public static final int qr_pay_order_no_margin_top = 2131038162;
        public static final int qr_pay_order_no_text_size = 2131038163;
        public static final int qr_pay_price_margin_top = 2131038164;
        public static final int qr_pay_price_text_size = 2131038165;
    }
    
    public static final class drawable {
        public static final int qr_pay_circual_background = 2131099905;
    }
    
    public static final class id {
        public static final int qr_pay_image = 2131165579;
        public static final int qr_pay_order_no = 2131165580;
        public static final int qr_pay_price = 2131165581;
        public static final int qr_pay_result = 2131165582;
        public static final int tv_qr_pay_hint = 2131165756;
    }
    
    public static final class layout {
        public static final int activity_pay_result = 2131296301;
        public static final int activity_qr_pay = 2131296303;
    }
    
    public static final class mipmap {
        public static final int pay_result_fail = 2131427330;
        public static final int pay_result_ok = 2131427331;
        public static final int qr_pay_background = 2131427332;
    }
    
    public static final class string {
        public static final int app_name = 2131558441;
        public static final int qr_pay_hint = 2131558557;
        public static final int qr_pay_hint_success = 2131558558;
    }
    
    public static final class style {
        public static final int ASBaseTheme = 2131623936;
        public static final int Theme_Global_background = 2131624227;
    }
}
