/*
 * Carries fifteen device description strings, all set at once by the single constructor. There is
 * no no-argument constructor, so every instance must be given all fifteen values.
 */
package com.priterel.edu.three.model;

public class DeviceInfoModel {
    public String apilevel;
    public String osmodel;
    public String devname;
    public String sn;
    public String imei;
    public String buildboard;
    public String model;
    public String manufacturer;
    public String devicetype;
    public String totalmem;
    public String diskspace;
    public String cpuname;
    public String cpuabi;
    public String carrier;
    public String ua;


    /**
     * Assigns each parameter to the field of the same name, in declaration order. Every parameter
     * is a String, so a call with two swapped arguments still compiles and stores values in the
     * wrong fields. Values, including nulls, are stored as given.
     */
    public DeviceInfoModel(String apilevel, String osmodel, String devname, String sn, String imei, String buildboard,
                           String model, String manufacturer, String devicetype, String totalmem, String diskspace, String cpuname,
                           String cpuabi,String carrier,String ua) {
        this.apilevel = apilevel;
        this.osmodel = osmodel;
        this.devname = devname;
        this.sn = sn;
        this.imei = imei;
        this.buildboard = buildboard;
        this.model = model;
        this.manufacturer = manufacturer;
        this.devicetype = devicetype;
        this.totalmem = totalmem;
        this.diskspace = diskspace;
        this.cpuname = cpuname;
        this.cpuabi = cpuabi;
        this.carrier = carrier;
        this.ua = ua;
    }
}
