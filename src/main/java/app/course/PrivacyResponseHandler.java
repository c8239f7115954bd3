/*
 * Fills a PrivacyDialog's text view with the agreement text from the server's reply. Only code 200
 * is acted on; any other reply leaves the text unchanged.
 */
package app.course;

import app.util.HttpManager;
import app.util.HttpResult;

import com.google.gson.Gson;
import com.priterel.edu.three.model.AboutusModel;

public class PrivacyResponseHandler implements HttpManager.HttpCallback {
    public final PrivacyDialog dialog;
    public final Gson gson;

    public PrivacyResponseHandler(PrivacyDialog dialog, Gson gson) {
        this.dialog = dialog;
        this.gson = gson;
    }

    @Override
    public void onResponse(HttpResult result) {
        if (result.getCode() == 200) {
            // The data payload is turned back into a JSON string and mapped onto AboutusModel,
            // whose data.privacyagt holds the agreement text.
            AboutusModel about = gson.fromJson(
                    result.getData().toString(),
                    AboutusModel.class
            );

            PrivacyDialog.getContentText(dialog).setText(
                    about.data.privacyagt);
            PrivacyDialog.getContentText(dialog).invalidate();
        }
    }
}
