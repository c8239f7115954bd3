/* Stand-in for the YunOS AppPaySDK's BusinessError. */
package com.yunos.tv.apppaysdk.business.bean;

public class BusinessError {
    public String errorCode;
    public String errorMsg;
}
