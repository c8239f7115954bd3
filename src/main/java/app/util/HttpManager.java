/*
 * A single, lazily made manager runs each POST on a cached thread pool and hands the result back
 * through a main-looper Handler, so callbacks may touch views. The report methods flatten a Gson
 * model into a JsonRequest, which already holds the user fields, and only log the answer. post()
 * turns any exception into a -1 result, so each postRequest reaches its callback once the request
 * ends.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.priterel.edu.three.model.TopicReportModel;
import com.priterel.edu.three.model.VideoReportModel;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import device.id.DeviceIdGenerator;

/**
 * Posts a JsonRequest's parameters as a JSON body on a worker thread and hands the reply to the
 * callback on the main thread. The reply text is the whole JSON answer; its "code" and "msg"
 * fields become the result's code and message (the HTTP status when the text has no code, -1 when
 * the request failed).
 */
public class HttpManager {
    public static final String TAG = "HttpManager";
    public static final String REPORT_PLAY_URL = "http://api.edu.example/report/play";
    public static final String REPORT_TOPIC_URL = "http://api.edu.example/report/topic";

    public interface HttpCallback {
        void onResponse(HttpResult result);
    }

    private static HttpManager instance;
    /**
     * Unbounded: posts made at the same time each get a thread, so replies may arrive in any
     * order.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Callbacks run on the UI thread, whichever thread called postRequest.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    public void postRequest(final String url, JsonRequest request, final HttpCallback callback) {
        // The body is serialized now, on the caller's thread, so fields added to the request after
        // this call are not sent.
        final String body = request.getRequestParams().toString();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final HttpResult result = post(url, body);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(result);
                    }
                });
            }
        });
    }

    public void reportVideoPlay(Context context, String videoId, String watched, String total, String topicId,
                                String topicName, String position, String videoName) {
        // Device id, MAC, IP address and version name are read on the calling thread at every
        // call.
        report(context, REPORT_PLAY_URL, new VideoReportModel(videoId, watched, total, topicId, topicName, position,
                DeviceIdGenerator.getDeviceId(context), "", Build.BRAND, DeviceIdGenerator.getMac(context), "play",
                videoName, NetworkUtil.getIpAddress(context), versionName(context), NetworkUtil.getModel()));
    }

    public void reportTopic(Context context, String topicId, String topicName) {
        report(context, REPORT_TOPIC_URL, new TopicReportModel(topicId, topicName, DeviceIdGenerator.getDeviceId(context),
                "", Build.BRAND, DeviceIdGenerator.getMac(context), "topic", NetworkUtil.getIpAddress(context),
                versionName(context), NetworkUtil.getModel()));
    }

    private void report(Context context, String url, Object model) {
        JsonRequest request = new JsonRequest(context);
        // Copies each top-level field of the model's JSON. Gson leaves out null fields by default,
        // so a null argument sends no key, and a model key with the same name would replace the
        // user field.
        for (Map.Entry<String, JsonElement> entry : gson.toJsonTree(model).getAsJsonObject().entrySet()) {
            request.getRequestParams().add(entry.getKey(), entry.getValue());
        }
        postRequest(url, request, new HttpCallback() {
            @Override
            public void onResponse(HttpResult result) {
                // No caller waits on a report, so the reply is only logged.
                Log.i(TAG, "report " + result.getCode() + " " + result.getMsg());
            }
        });
    }

    private static String versionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static HttpResult post(String url, String body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Allows ten seconds to connect and ten to read; a timeout ends as code -1.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            int status = connection.getResponseCode();
            // From status 400 upward the error stream is read, so the server's error body still
            // reaches the caller; a null stream gives empty text.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) != -1; ) {
                text.write(buffer, 0, n);
            }
            connection.disconnect();
            String data = text.toString("UTF-8");
            // The HTTP status and reason stand unless the text is a JSON object with code or msg.
            // For example, status 200 with body {"code":5,"msg":"x"} gives code 5 and msg x.
            int code = status;
            String msg = connection.getResponseMessage();
            try {
                JsonObject reply = new JsonParser().parse(data).getAsJsonObject();
                if (reply.has("code")) {
                    code = reply.get("code").getAsInt();
                }
                if (reply.has("msg")) {
                    msg = reply.get("msg").getAsString();
                }
            } catch (RuntimeException e) {
                // Reached when the text is not a JSON object, or when code or msg is of the wrong
                // kind. Any override made before that point stays, and the text is still returned.
                Log.w(TAG, url + " answered no JSON object");
            }
            return new HttpResult(code, data, msg);
        } catch (Exception e) {
            Log.w(TAG, url + " failed: " + e);
            // Any failure to connect, write or read gives code -1, empty text and a fixed message.
            return new HttpResult(-1, "", "网络连接失败");
        }
    }
}
