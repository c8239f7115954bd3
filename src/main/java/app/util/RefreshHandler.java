package app.util;

import android.os.Handler;
import android.os.Looper;

/** The main-thread handler of a ToastUtil. */
public class RefreshHandler extends Handler {
    public RefreshHandler(ToastUtil toastUtil) {
        super(Looper.getMainLooper());
    }
}
