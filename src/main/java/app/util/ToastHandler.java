/*
 * Bound to the main looper, so its messages run on the UI thread whichever thread creates it.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

/** The main-thread handler of a ToastUtil. */
public class ToastHandler extends Handler {
    public ToastHandler(ToastUtil toastUtil) {
        super(Looper.getMainLooper());
    }
}
