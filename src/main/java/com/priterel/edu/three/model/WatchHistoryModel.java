/*
 * Flat holder of a video's id, url, name and type strings, with no nesting and no status fields.
 */
package com.priterel.edu.three.model;

/**
 * 观看历史
 */

public class WatchHistoryModel {
    public String v_id;
    public String v_url;
    public String v_name;
    public String v_type;
}
