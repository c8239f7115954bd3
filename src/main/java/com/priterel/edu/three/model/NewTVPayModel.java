/*
 * Response holder that uses errorCode and errorMessage instead of code and msg. Its data holds two
 * string fields.
 */
package com.priterel.edu.three.model;

public class NewTVPayModel {
    public int errorCode;
    public String errorMessage;
    public NewTVData data;

    public class NewTVData {
        public String qrcode_url;   //二维码图片路径
        public String code_url;
    }

}
