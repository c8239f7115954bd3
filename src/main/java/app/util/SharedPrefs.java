/*
 * All values live in the application's "config" preferences file, fetched afresh on each call.
 * Whether a value is an Integer decides how it is stored, and lists are stored as string sets.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.priterel.edu.three.activity.MyApplication;

import java.util.LinkedHashSet;
import java.util.List;

/** The app's settings and expiry values; the type of a value follows its default. */
public class SharedPrefs {
    private static SharedPreferences prefs() {
        return MyApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static Object getValue(String key, Object defaultValue) {
        SharedPreferences prefs = prefs();
        if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        }
        // Any non-Integer default is cast to String, so a Long default throws ClassCastException,
        // as does a key stored as another type.
        return prefs.getString(key, (String) defaultValue);
    }

    public static void putValue(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.commit();
    }

    public static void putList(String key, List<String> list) {
        // As a set, it drops duplicates; for example, [a, b, a] stores only a and b.
        prefs().edit().putStringSet(key, new LinkedHashSet<String>(list)).commit();
    }
}
