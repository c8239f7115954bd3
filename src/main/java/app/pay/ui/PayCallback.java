/*
 * Callback for the three outcomes of a payment flow.
 */
package app.pay.ui;

import android.annotation.SuppressLint;

@SuppressLint("NewApi")
public interface PayCallback {
    void onSuccess();
    void onFailure();
    void onCancel();
}
