/*
 * Supplies file-level helpers for an image cache. put decodes a Base64 string and passes the
 * bytes, with a request built from the URL, to the ApiManager file cache. readFile wraps a file in
 * a buffered stream annotated with its length.
 */
package app.net.util;

import android.util.Base64;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import api.manager.ApiManager;
import api.manager.cache.ByteArraySource;
import api.manager.cache.DownloadRequest;
import api.manager.cache.SizedInputStream;
import c.a.b.h.a_2;
import c.a.b.h.b_2;

public class ImageUtil {
	public static void put(String url, String str) {
		// With no file cache configured, put silently does nothing.
		if(ApiManager.getInstance().getFileCache()==null){
			return;
		}
		try {
			// Base64.decode throws IllegalArgumentException on bad input. That is caught below, so
			// the data is logged and not cached.
			byte[] byts = Base64.decode(str, Base64.DEFAULT);
			for (int i = 0; i < byts.length; i++) {
				if (byts[i] < 0) {
					byts[i] += 256;
				}
			}
			
			DownloadRequest request = new DownloadRequest(new b_2(url),a_2.obtain());
			ApiManager.getInstance().getFileCache().a(request,new ByteArraySource(byts));
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("ImageUtil", "PorxyClient.getInstance().generateImage："
					+ ",imgStr:" + str);
		}
	}
	

	public static InputStream readFile(File file){
		int size = 0;
		try {
			InputStream inputStream = new FileInputStream(file);
			// A 32 KB buffer sits over the raw file stream. The stream is not closed here, so the
			// caller owns the returned stream and must close it.
			inputStream = new BufferedInputStream(inputStream, 32*1024);
			
 			// The length is cast to int, and for a missing file File.length returns 0.
 			// FileInputStream throws first in that case and the method returns null.
 			size = (int) file.length();

			return new SizedInputStream(inputStream,size);
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return null;	 
	}
}
