/*
 * Installs itself as the process-wide default uncaught-exception handler, turns each uncaught
 * throwable into stack-trace text and hands it to SkyServerLogger with the stored context, then
 * passes the throwable on to whatever default handler was installed before. activate must run with
 * a non-null context before anything is recorded, because saveCrash reads mContext; deactivate
 * puts the earlier handler back and drops the context.
 */
package app.crash;

import android.content.Context;

import app.log.LevelLog;

import com.skyworth.framework.skysdk.logger.SkyServerLogger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

/**捕获异常收集
 *	异常log
 * */
public class CrashHandler implements Thread.UncaughtExceptionHandler{

	public final String TAG = "TCLogCrash";

	public Context mContext = null;
	public Thread.UncaughtExceptionHandler defaultHandler = null;
	/**
	 * Set by the first activate call even when its context is null; while it is true, further
	 * activate calls do nothing until deactivate clears it.
	 */
	public boolean activated = false;

	public CrashHandler() {
		LevelLog.i(TAG,"new LogCrashHandler");
	}

	/**
	 * uncaughtException's handle
	 * @param thread 发生异常的线程
	 * @param ex 异常
	 * @return 是否已处理
	 */
	public final boolean handleException(Thread thread, Throwable ex) {
		if (thread == null || ex == null) {
			LevelLog.i(TAG,"handleException but. thread == null || ex == null, retutn false");
			return false;
		}
		// save crash
		saveCrash(ex);
		return true;
	}

	/**
	 * 取消捕捉器，释放捕捉器引用的对象
	 */
	public void deactivate() {
		if (activated) {
			activated = false;
			if (defaultHandler != null) {
				Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
			}
			mContext = null;
		}
	}

	/**
	 * save crash
	 * @param ex 异常
	 */
	public final void saveCrash(Throwable ex) {
		if (mContext == null) {
			LevelLog.i(TAG,"an error accurs: TCLogCrashHandler not activate!");
			return;
		}
		// The try covers the whole save, so a failure here never stops uncaughtException from
		// calling the earlier handler.
		try {
			StringBuffer exceptionStr = new StringBuffer();
			StringWriter writer = new StringWriter();
			PrintWriter pw = new PrintWriter(writer);
			ex.printStackTrace(pw);
			exceptionStr.append(writer.toString());
			String line = exceptionStr.toString();
			// 剔除对象的内存地址信息
			line = line.replaceAll("@[^\\s]+[\\s||\\)||\\]||\\}\\>]", "@Address@");
			Map<String,String> kv = new HashMap<String,String>();
			kv.put("crashmsg", line);
			SkyServerLogger.a(mContext,null,SkyServerLogger.LOGTYPE.Error, "crash", 0, kv,false);
		} catch (Exception e) {
			LevelLog.i(TAG,"an error accurs when save SkyLogger : "+e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * 激活捕捉器
	 * @param app Context
	 */
	public void activate(Context app) {
		if (!activated) {
			activated = true;
			if (app != null) {
				mContext = app;
				// The previous handler is read before this one is installed; otherwise it could be
				// neither chained to nor restored.
				defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
				Thread.setDefaultUncaughtExceptionHandler(this);
			}
		}
	}

	/**
	 * Description 当前线程发生异常后执行
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		LevelLog.i(TAG,"accurs uncaughtException");
		if (activated) {
			handleException(thread, ex);
			if (defaultHandler != null) {
				// Chaining keeps the platform's normal crash behaviour once the crash has been
				// recorded.
				defaultHandler.uncaughtException(thread, ex);
			}
		} else {
			LevelLog.i(TAG,"isActived is false.");
		}
	}
}
