/*
 * Content URIs under one provider authority for app, crash and anchor log tables and their check
 * endpoints. The constants ending in 2 parse the same strings as their counterparts, so they are
 * equal URIs.
 */
package app.log;

import android.net.Uri;

public class LogProviderUris {
	public final static Uri appLogInfo = Uri.parse("content://com.tianci.logcatcher.ProviderAuth/apploginfo");
	public final static Uri crashLogInfo = Uri.parse("content://com.tianci.logcatcher.ProviderAuth/crashloginfo");
	public final static Uri appLogInfo2 = Uri.parse("content://com.tianci.logcatcher.ProviderAuth/apploginfo");
	public final static Uri crashLogInfo2 = Uri.parse("content://com.tianci.logcatcher.ProviderAuth/crashloginfo");
	public final static Uri crashCheckMd5 = Uri.parse("content://com.tianci.logcatcher.ProviderAuth/crashcheckmd5");
	public final static Uri anchorLogInfo = Uri.parse("content://com.tianci.logcatcher.ProviderAuth/anchorloginfo");
	public final static Uri anchorLogCheckSub = Uri.parse("content://com.tianci.logcatcher.ProviderAuth/anchorlogchecksub");
	public final static Uri anchorLogInfo2 = Uri.parse("content://com.tianci.logcatcher.ProviderAuth/anchorloginfo");
}
