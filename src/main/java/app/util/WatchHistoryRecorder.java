/*
 * Keeps up to 50 videos as a JSON list under "records" in the "watchhistory" preferences. Every
 * add reads the whole list, edits it and writes it back, and both public methods are synchronized
 * on the class, so two adds cannot lose each other's entry.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.priterel.edu.three.activity.MyApplication;
import com.priterel.edu.three.model.WatchHistoryModel;

import java.util.ArrayList;
import java.util.Iterator;

/** The videos played, newest first, one entry per video, kept in the app's preferences. */
public class WatchHistoryRecorder {
    public static final int MAX_RECORDS = 50;

    public static synchronized void addRecord(String vid, String url, String name, String vType) {
        ArrayList<WatchHistoryModel> records = getRecords();
        // Drops any older entry with the same id, so playing a video again moves it to the front
        // instead of listing it twice.
        for (Iterator<WatchHistoryModel> it = records.iterator(); it.hasNext(); ) {
            if (it.next().v_id.equals(vid)) {
                it.remove();
            }
        }
        WatchHistoryModel record = new WatchHistoryModel();
        record.v_id = vid;
        record.v_url = url;
        record.v_name = name;
        record.v_type = vType;
        records.add(0, record);
        // Trims from the end, the oldest side: a full list of 50 plus a new video makes 51, and
        // the last one is removed.
        while (records.size() > MAX_RECORDS) {
            records.remove(records.size() - 1);
        }
        // commit writes to disk before returning.
        prefs().edit().putString("records", new Gson().toJson(records)).commit();
    }

    public static synchronized ArrayList<WatchHistoryModel> getRecords() {
        ArrayList<WatchHistoryModel> records = new Gson().fromJson(prefs().getString("records", "[]"),
                new TypeToken<ArrayList<WatchHistoryModel>>() {}.getType());
        return records;
    }

    private static SharedPreferences prefs() {
        return MyApplication.getInstance().getSharedPreferences("watchhistory", Context.MODE_PRIVATE);
    }
}
