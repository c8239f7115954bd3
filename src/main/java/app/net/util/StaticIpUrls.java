/*
 * Builds query URLs for the static IP endpoints and appends the app version and package name
 * reported by ApiManager to each one.
 */
package app.net.util;

import android.text.TextUtils;

import api.manager.ApiManager;

public class StaticIpUrls {

    public static String appendVersionInfo(String originUrl) {
        // A null or empty URL is returned unchanged, without any version parameters.
        if (TextUtils.isEmpty(originUrl)) return originUrl;

        StringBuffer sb = new StringBuffer(originUrl);
        // The separator depends on whether a query already exists. For example, a URL ending in /a
        // becomes /a?version=V&packageName=P, while /a?x=1 becomes /a?x=1&version=V&packageName=P.
        if (!originUrl.contains("?")) {
            sb.append("?version=");
        } else {
            sb.append("&version=");
        }
        sb.append(ApiManager.getInstance().getAppVersion()).append("&packageName=").append(ApiManager.getInstance().getPackageName());
        return sb.toString();
    }

    public static String buildStaticIpUrl(String fudid) {
        // The fudid is inserted as given, with no URL encoding. A null fudid appears as the text
        // null. The base already has a query, so the & branch is always taken.
        return appendVersionInfo(String.format("http://etc.media.example/tv/staticips?cl=tvapp&fudid=%s", fudid));
    }

    public static String buildSecureStaticIpUrl(String fudid) {
        return appendVersionInfo(String.format("https://etc.media.example/tv/staticips?cl=tvapp&fudid=%s", fudid));
    }

    public static String buildDataPostStaticIpUrl(String fudid) {
        return appendVersionInfo(String.format("https://qv.tv.media.example/millet/datapost/tv/staticips?cl=tvapp&fudid=%s", fudid));
    }

}
