/*
 * Outgoing report object holding ten strings that describe a topic and the device sending it; all
 * ten are set by one constructor.
 */
package com.priterel.edu.three.model;

public class TopicReportModel {

    public String topicid;
    public String topicname;
    public String deviceid;
    public String platid;
    public String brandid;
    public String mac;
    public String logtype;
    public String device_ip;
    public String version;
    public String device_info;


    /**
     * Copies each parameter to the field of the same name, in order. Every parameter is a String,
     * so a call with arguments in the wrong order still compiles and stores values in the wrong
     * fields.
     */
    public TopicReportModel(String topicid, String topicname, String deviceid, String platid, String brandid, String mac,
                            String logtype, String device_ip, String version, String device_info) {
        this.topicid = topicid;
        this.topicname = topicname;
        this.deviceid = deviceid;
        this.platid = platid;
        this.brandid = brandid;
        this.mac = mac;
        this.logtype = logtype;
        this.device_ip=device_ip;
        this.version=version;
        this.device_info=device_info;
    }
}
