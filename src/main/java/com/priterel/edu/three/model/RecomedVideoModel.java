/*
 * Response holder with two levels of nesting. data lists forms, each with a form type, a type name
 * and its own list of videos. Each video carries id, name, icon, top url, position and play path
 * strings, plus class id, value and param strings.
 */
package com.priterel.edu.three.model;

import java.util.ArrayList;

public class RecomedVideoModel {

    public int code;
    public String msg;
    public int cost;
    public VideosData data;

    public class VideosData {
        public ArrayList<FormVideo> datalist;
    }

    public class FormVideo {
        public String formtype;
        public String typename;
        public ArrayList<VideoData> vedioslist;

        /**
         * Non-static and nested in FormVideo, so building one in code needs a FormVideo instance,
         * which in turn needs a RecomedVideoModel.
         */
        public class VideoData {
            public String videoid;
            public String videoname;
            public String iconurl;
            public String topurl;
            public String position;
            public String playpath;
            public String class_id;
            public String class_value;
            public String class_param;
        }
    }
}
