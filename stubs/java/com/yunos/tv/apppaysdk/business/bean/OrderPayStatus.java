/* Stand-in for the YunOS AppPaySDK's OrderPayStatus ("PAID" = paid; the stand-in never reports one). */
package com.yunos.tv.apppaysdk.business.bean;

public class OrderPayStatus {
    public String orderStatus;
}
