/*
 * Fixed int ids for string values, one named constant each, with no methods or state. Each value
 * is a compile-time constant, so javac copies it into every class that reads it. Changing a value
 * here therefore takes effect only in classes recompiled against this file.
 */
package app.res;

/** Resource ids for string values. */
public final class StringResources {
    /**
     * Values rise strictly in the same order as the names, so no two constants share an id. Keep
     * that uniqueness when adding entries, since a duplicate would make two names resolve to the
     * same string.
     */
    public static final int app_name = 2131558441;
    public static final int cancel = 2131558443;
    public static final int checknet = 2131558444;
    public static final int choose_text = 2131558445;
    public static final int connecttimeout = 2131558446;
    public static final int content_pay_comfirm_exitdlg = 2131558447;
    /**
     * The gaps between neighbouring values are left as they are; nothing here fills them in order.
     */
    public static final int exit = 2131558463;
    public static final int help_tel = 2131558497;
    public static final int help_tel_fun = 2131558498;
    public static final int hint_input_funcode = 2131558499;
    public static final int hint_input_password = 2131558500;
    public static final int hint_login_input_username = 2131558501;
    public static final int hint_piccode_input = 2131558502;
    public static final int hint_register_input_username = 2131558503;
    public static final int hint_set_password = 2131558504;
    public static final int label_account_bound = 2131558532;
    public static final int label_account_login = 2131558533;
    public static final int label_account_register = 2131558534;
    public static final int label_bound = 2131558535;
    public static final int label_find_pwd = 2131558536;
    public static final int label_get_verifycode = 2131558537;
    public static final int label_get_verifycode_again_final = 2131558538;
    public static final int label_get_verifycode_again_timer = 2131558539;
    public static final int label_login = 2131558540;
    public static final int label_login_subtitle = 2131558541;
    public static final int label_login_subtitle_fun = 2131558542;
    public static final int label_pwd_forget = 2131558543;
    public static final int label_register = 2131558544;
    public static final int label_set_password = 2131558545;
    public static final int login_option_fun = 2131558546;
    public static final int login_option_visitor = 2131558547;
    public static final int pay_agreement_title = 2131558548;
    public static final int pay_real_money = 2131558549;
    public static final int phone_bound_btn1 = 2131558550;
    public static final int phone_bound_btn2 = 2131558551;
    public static final int phone_bound_content = 2131558552;
    public static final int phone_bound_title1 = 2131558553;
    public static final int phone_bound_title2 = 2131558554;
    public static final int push_text = 2131558556;
    public static final int reloaddata = 2131558562;
    public static final int settings_account_buy_media_money_type = 2131558566;
    public static final int tips_password_length = 2131558569;
    public static final int tips_phone_bounded = 2131558570;
    public static final int tips_phone_invalid = 2131558571;
    public static final int tips_phone_registered = 2131558572;
    public static final int tips_phone_unregistered = 2131558573;
    public static final int toast_invalid_login_phone = 2131558576;
    public static final int toast_invalid_network = 2131558577;
    public static final int toast_invalid_register_code = 2131558578;
    public static final int toast_invalid_register_pwd = 2131558579;
    public static final int toast_load_failed = 2131558580;
    public static final int toast_login_failed = 2131558581;
    public static final int toast_login_failed_incorrect_pwd = 2131558582;
    public static final int toast_login_failed_unregister = 2131558583;
    public static final int toast_login_success = 2131558584;
    public static final int toast_password_different = 2131558585;
    public static final int toast_pay_failed = 2131558586;
    public static final int toast_pay_success = 2131558587;
    public static final int toast_register_failed = 2131558588;
    public static final int toast_register_failed_code_err = 2131558589;
    public static final int toast_register_failed_registered = 2131558590;
    public static final int toast_reset_password_failed = 2131558591;
    public static final int toast_reset_password_failed_code_err = 2131558592;
    public static final int toast_reset_password_failed_unregister = 2131558593;
    /**
     * Highest id in this class; every other constant here has a smaller value.
     */
    public static final int toast_reset_password_success = 2131558594;
}
