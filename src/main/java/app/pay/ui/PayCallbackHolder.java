/*
 * Static slot for one PayCallback. It is null until assigned and shared across the whole process.
 */
package app.pay.ui;

import android.annotation.SuppressLint;

@SuppressLint("NewApi")
public class PayCallbackHolder {
    public static PayCallback callback;
}
