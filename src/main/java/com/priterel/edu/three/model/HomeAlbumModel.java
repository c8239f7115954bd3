/*
 * Response holder for grouped recommendations. data carries an ad string and a list of blocks;
 * each block names a template and a display name and holds its own list of items with id, picture,
 * position, type, layer, intent and islogin strings.
 */
package com.priterel.edu.three.model;

import java.util.ArrayList;

public class HomeAlbumModel {
    public int code;
    public String msg;
    public int cost;
    public int expire;
    public RecomData data;

    public class RecomData {
        public String ad;
        public ArrayList<MRecome> datalist;
    }

    public class MRecome {
        public String template;
        public String block_name;
        public String visible_name;
        public ArrayList<RecomeItemData> item;

        /**
         * Nested inside the non-static MRecome, so creating one in code needs an MRecome instance
         * first, e.g. block.new RecomeItemData().
         */
        public class RecomeItemData {
            public String v_id;
            public String v_name;
            public String v_pic_url;
            public String v_pos;
            public String v_type;
            public String v_pic_layer;
            public String v_intent_type;
            public String v_intent_value;
            public String v_islogin;
        }
    }
}
