/*
 * Lazily created singleton, using double-checked locking on a volatile field, that serialises
 * objects with fastjson and logs failures and returns null.
 */
package app.util2;

import app.log.LevelLog;

import com.alibaba.fastjson.JSON;

public class JsonUtil {

	public static volatile JsonUtil instance = null;

	public JsonUtil() {
		Thread.currentThread().setContextClassLoader(JsonUtil.class.getClassLoader());
	}

	public static JsonUtil getInstance() {
		if (instance == null) {
			synchronized (JsonUtil.class) {
				if (instance == null) {
					instance = new JsonUtil();
				}
			}
		}
		return instance;
	}

	public String toJson(Object o) {
		// Set again on each call because the constructor sets it only for the thread that created
		// the instance.
		Thread.currentThread().setContextClassLoader(JsonUtil.class.getClassLoader());
		try {
			return JSON.toJSONString(o);
		} catch (Exception e) {
			LevelLog.e("SkyJSONUtil", "compile json string error:" + e.toString());
			return null;
		}
	}
}
