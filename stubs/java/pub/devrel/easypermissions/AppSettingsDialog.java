/*
 * Stand-in for EasyPermissions' AppSettingsDialog: an AlertDialog whose positive button opens the
 * app's page in the system settings.
 */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class AppSettingsDialog {
    private final Activity activity;

    private AppSettingsDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Starts settings with plain startActivity, so no result comes back; EasyPermissions starts it
     * for result with DEFAULT_SETTINGS_REQ_CODE.
     */
    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle("Permissions required")
                .setMessage("Some permissions this app needs were denied. Allow them in the app settings.")
                .setPositiveButton("Settings", (dialog, which) -> activity.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null))))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static class Builder {
        private final Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(activity);
        }
    }
}
