/*
 * Each instance starts with userid and token read from preferences, and callers add their own
 * fields to the same object through getRequestParams.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;

/**
 * The JSON body of a request. Every request names the signed-in user ("userinfo" preferences,
 * "0" when signed out), so per-user answers need no field of the caller's.
 */
public class JsonRequest {
    private final JsonObject requestParams = new JsonObject();

    public JsonRequest(Context context) {
        SharedPreferences userInfo = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        requestParams.addProperty("userid", userInfo.getString("id", "0"));
        requestParams.addProperty("token", userInfo.getString("token", "0"));
    }

    public JsonObject getRequestParams() {
        // Returns the live object, not a copy, so fields added here go into the body that
        // HttpManager later sends.
        return requestParams;
    }
}
