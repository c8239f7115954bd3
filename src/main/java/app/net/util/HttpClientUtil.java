/*
 * Sends blocking HTTP POST and GET requests over java.net connections and returns the response
 * body as a String. The post methods choose a JSON or form Content-Type by trying to parse the
 * body as JSON, write the body as UTF-8, and catch every failure, returning whatever text was read
 * so far (an empty string if nothing was read). The get methods let exceptions escape and hand the
 * response stream to StreamUtil.readStream, which yields null for any non-200 status. The WithHost
 * variants connect to the url argument but send a Host header taken from a separate host URL plus
 * a fixed TV_BACKUP header, and the Default variants only fill in the timeouts.
 */
package app.net.util;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import lombok.SneakyThrows;

public class HttpClientUtil {
    /**
     * Log tag used by the post methods when they log the target URL.
     */
    public static final String TAG = "c";

    /**
     * 向指定 URL 发送POST方法的请求
     *
     * @param url   发送请求的 URL
     * @param param 请求参数，JSON 或 name1=value1&name2=value2 的形式。
     * @return 所代表远程资源的响应结果
     */
    public static String postDefault(String url, String param) {
        // Timeouts are in milliseconds: 10 s to establish the connection and 5 s for each blocking
        // read of the response.
        int conn_timeout = 10000;
        int read_timeout = 5000;
        return post(url, param, conn_timeout, read_timeout);
    }

    /**
     * 向指定 URL 发送POST方法的请求
     *
     * @param url   发送请求的 URL
     * @param param 请求参数，JSON 或 name1=value1&name2=value2 的形式。
     * @return 所代表远程资源的响应结果
     */
    public static String post(String url, String param, int conn_timeout, int read_timeout) {
        Log.d(TAG, "sendPost:" + url);
        DataOutputStream out = null;
        BufferedReader in = null;
        String result = "";
        JSONObject jsonObject = null;
        try {
            // The parse only selects the Content-Type. A body like a=1&b=2 fails to parse, the
            // exception is printed and swallowed, and jsonObject stays null, so the request is
            // sent as form data. A JSON object body is sent as application/json.
            jsonObject = JSON.parseObject(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String CONTENT_TYPE_JSON = "application/json";
        String contentType = jsonObject == null ? "application/x-www-form-urlencoded" : CONTENT_TYPE_JSON;
        try {
            // Everything from here to the end of the read loop shares one catch, so a malformed
            // URL, a timeout, an error status or a null param (which fails at getBytes) all end
            // with the partial or empty result being returned.
            URL realUrl = new URL(url);
            // 打开和URL之间的连接
            URLConnection conn = realUrl.openConnection();
            conn.setConnectTimeout(conn_timeout);
            conn.setReadTimeout(read_timeout);
            // 设置通用的请求属性
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type", contentType);

            conn.setRequestProperty("user-agent",
                    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            // 发送POST请求必须设置如下两行
            conn.setDoOutput(true);
            // setDoOutput must be set before getOutputStream is called, because an
            // HttpURLConnection with output enabled sends the request as a POST.
            conn.setDoInput(true);
            // 获取URLConnection对象对应的输出流
            out = new DataOutputStream(conn.getOutputStream());
            // 发送请求参数
            out.write(param.getBytes("UTF-8"));
            // flush输出流的缓冲
            out.flush();
            // 定义BufferedReader输入流来读取URL的响应
            in = new BufferedReader(
                    new InputStreamReader(conn.getInputStream()));
            // readLine strips line terminators and the loop joins the lines without separators, so
            // a two-line body a and b comes back as ab.
            String line;
            while ((line = in.readLine()) != null) {
                result += line;
            }
        } catch (Exception e) {
            // Failures are only printed, so callers cannot tell an error from an empty response
            // body.
            e.printStackTrace();
        } finally {
            // The output stream is closed before the reader. If closing the output throws, the
            // reader is not closed because both closes share this try.
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 向指定URL发送GET方法的请求
     *
     * @param url 请求的URL地址
     * @return 返回请求响应
     */
    public static String getDefault(String url) {
        // Same 10 s connect and 5 s read defaults as postDefault.
        int conn_timeout = 10000;
        int read_timeout = 5000;
        return get(url, conn_timeout, read_timeout);
    }

    /**
     * 向指定URL发送GET方法的请求
     *
     * @param url 请求的URL地址
     * @return 返回请求响应
     */
    @SneakyThrows
    public static String get(String url, int conn_timeout, int read_timeout) {
        URL requestUrl;
        InputStream instr = null;
        try {
            // The catch only rethrows. With @SneakyThrows a MalformedURLException reaches the
            // caller without being declared.
            requestUrl = new URL(url);
        } catch (Exception e) {
            throw e;
        }
        try {
            // 打开url连接
            HttpURLConnection connection = (HttpURLConnection) requestUrl.openConnection();
            connection.setConnectTimeout(conn_timeout);
            connection.setReadTimeout(read_timeout);
            connection.setRequestProperty("Content-Type", "application/json");
            // Request headers must be set before connect, because they cannot be changed once the
            // connection is open.
            connection.connect();

            // 获取网络请求结果
            int responseCode = connection.getResponseCode();
            // Only 200 OK opens the body stream. For any other status instr stays null, readStream
            // returns null, and the error body is never read.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                instr = connection.getInputStream();
            }
            // readStream reads the body as UTF-8 and closes the stream.
            return StreamUtil.readStream(instr);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * 向指定URL发送POST方法的请求
     *
     * @param url   发送请求的 URL
     * @param param 请求参数，JSON 或 name1=value1&name2=value2 的形式。
     * @return 所代表远程资源的响应结果
     */
    public static String postWithHost(String host, String url, int conn_timeout, int read_timeout, String param) {
        Log.d(TAG, "sendPost:" + url);
        DataOutputStream out = null;
        BufferedReader in = null;
        String result = "";
        JSONObject jsonObject = null;
        try {
            jsonObject = JSON.parseObject(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String CONTENT_TYPE_JSON = "application/json";
        String contentType = jsonObject == null ? "application/x-www-form-urlencoded" : CONTENT_TYPE_JSON;
        try {
            URL realUrl = new URL(url);
            // The host argument is parsed only to take its host name. Its scheme, port and path
            // are dropped, so a host URL with port 8080 yields just the bare name in the Host
            // header, and the connection still goes to url.
            URL hostURL = new URL(host);
            // 打开和URL之间的连接
            URLConnection conn = realUrl.openConnection();
            conn.setConnectTimeout(conn_timeout);
            conn.setReadTimeout(read_timeout);
            // The Host header is set before the connection opens, so the server sees the separate
            // host name while the socket targets the address in url.
            conn.setRequestProperty("Host", hostURL.getHost());
            conn.setRequestProperty("TV_BACKUP", "TV_APP");
            // 设置通用的请求属性
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type", contentType);

            conn.setRequestProperty("user-agent",
                    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            // 发送POST请求必须设置如下两行
            conn.setDoOutput(true);
            conn.setDoInput(true);
            // 获取URLConnection对象对应的输出流
            out = new DataOutputStream(conn.getOutputStream());
            // 发送请求参数
            out.write(param.getBytes("UTF-8"));
            // flush输出流的缓冲
            out.flush();
            // 定义BufferedReader输入流来读取URL的响应
            in = new BufferedReader(
                    new InputStreamReader(conn.getInputStream()));
            String line;
            while ((line = in.readLine()) != null) {
                result += line;
            }
        } catch (Exception e) {
            // As in post, any failure is printed and the accumulated result, possibly an empty
            // string, is returned.
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 向指定URL发送GET方法的请求
     *
     * @param url 请求的URL地址
     * @return 返回请求响应
     */
    @SneakyThrows
    public static String getWithHost(String host, String url, int conn_timeout, int read_timeout) {
        URL requestUrl;
        URL hostURL;
        InputStream instr = null;
        try {
            // The host URL is parsed before the request URL. A malformed value in either one
            // throws before any connection is attempted.
            hostURL = new URL(host);
            requestUrl = new URL(url);
        } catch (Exception e) {
            throw e;
        }
        try {
            // 打开url连接
            HttpURLConnection connection = (HttpURLConnection) requestUrl.openConnection();
            connection.setConnectTimeout(conn_timeout);
            connection.setReadTimeout(read_timeout);
            connection.setRequestProperty("Content-Type", "application/json");
            // There is no explicit connect call here. getResponseCode opens the connection
            // implicitly after these headers have been set.
            connection.setRequestProperty("Host", hostURL.getHost());
            connection.setRequestProperty("TV_BACKUP", "TV_APP");

            // 获取网络请求结果
            int responseCode = connection.getResponseCode();
            // A non-200 status makes this method return null, not throw.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                instr = connection.getInputStream();
            }
            return StreamUtil.readStream(instr);
        } catch (Exception e) {
            throw e;
        }
    }
}
