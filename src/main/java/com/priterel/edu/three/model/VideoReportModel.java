/*
 * Outgoing playback report holding fifteen strings about a video, its topic and the sending
 * device. The two constructors differ only in topicid: the fifteen-argument form sets it, and the
 * fourteen-argument form leaves it null.
 */
package com.priterel.edu.three.model;

public class VideoReportModel {

    public String videoid;
    public String duration;
    public String totaltime;
    public String topicid;
    public String topicname;
    public String position;
    public String deviceid;
    public String platid;
    public String brandid;
    public String mac;
    public String logtype;
    public String videoname;
    public String device_ip;
    public String version;
    public String device_info;

    /**
     * Assigns all fifteen fields. videoname comes after logtype in the argument list, not next to
     * videoid, so positional calls must follow this exact order. Since every parameter is a
     * String, a misordered call still compiles.
     */
    public VideoReportModel(String videoid, String duration, String totaltime, String topicid, String topicname,
                            String position, String deviceid, String platid, String brandid, String mac,
                            String logtype,String videoname,  String device_ip, String version, String device_info) {
        this.videoid = videoid;
        this.duration = duration;
        this.totaltime = totaltime;
        this.topicid = topicid;
        this.topicname = topicname;
        this.position = position;
        this.deviceid = deviceid;
        this.platid = platid;
        this.brandid = brandid;
        this.mac = mac;
        this.logtype = logtype;
        this.videoname=videoname;
        this.device_ip=device_ip;
        this.version=version;
        this.device_info=device_info;
    }

    /**
     * Same as the constructor above without topicid, which stays null. For example, a call that
     * passes fourteen strings lands here, and the report it builds has topicid == null while every
     * other field is set.
     */
    public VideoReportModel(String videoid, String duration, String totaltime,  String topicname,
                            String position, String deviceid, String platid, String brandid, String mac,
                            String logtype,String videoname,  String device_ip, String version, String device_info) {
        this.videoid = videoid;
        this.duration = duration;
        this.totaltime = totaltime;
        this.topicname = topicname;
        this.position = position;
        this.deviceid = deviceid;
        this.platid = platid;
        this.brandid = brandid;
        this.mac = mac;
        this.logtype = logtype;
        this.videoname=videoname;
        this.device_ip=device_ip;
        this.version=version;
        this.device_info=device_info;
    }
}
