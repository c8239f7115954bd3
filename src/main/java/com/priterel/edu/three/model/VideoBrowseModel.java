/*
 * Outgoing record of displayed videos. One constructor sets user, device, display, status and
 * platform strings plus a list of VideoRecData, and each entry in that list is itself built from
 * five strings.
 */
package com.priterel.edu.three.model;

import java.util.ArrayList;

public class VideoBrowseModel {
    public String userid;
    public String devid;
    public String display;
    public String client_status;
    public ArrayList<VideoRecData> data;
    public String rec_type;
    public String platformid;
    public String brandid;
    public String version;



    /**
     * Stores the given list reference rather than a copy, so any later change the caller makes to
     * that ArrayList shows up in this object.
     */
    public VideoBrowseModel( String userid, String devid, String display,
                            String client_status, ArrayList<VideoRecData> data,
                            String rec_type, String platformid, String brandid, String version
    ) {
        this.userid = userid;
        this.devid = devid;
        this.display = display;
        this.client_status = client_status;
        this.data = data;
        this.rec_type = rec_type;
        this.platformid = platformid;
        this.brandid = brandid;
        this.version = version;
    }

    /**
     * Static, so entries can be created and added to a list before the outer object exists, which
     * the outer constructor needs.
     */
    public static class VideoRecData {

        public String vid;
        public String position;
        public String typename;
        public String imgurl;
        public String rec_class;

        public VideoRecData(String vid, String position, String typename, String imgurl, String rec_class){
            this.vid = vid;
            this.position = position;
            this.typename = typename;
            this.imgurl = imgurl;
            this.rec_class = rec_class;
        }



    }


}
