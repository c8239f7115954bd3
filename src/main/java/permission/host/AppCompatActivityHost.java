/*
 * Permission host for an AppCompatActivity on API 23 and above, returned by
 * PermissionHost.createForActivity. It sends permission requests and rationale checks through
 * ActivityCompat, using the activity itself as both host and Context.
 */
package permission.host;

import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

public class AppCompatActivityHost extends ModernHost<AppCompatActivity> {

  public AppCompatActivityHost(AppCompatActivity host) {
    super(host);
  }

  @Override public void doRequestPermissions(int requestCode, String... permissions) {
    ActivityCompat.requestPermissions(getHost(), permissions, requestCode);
  }

  @Override public Context getContext() {
    return getHost();
  }

  @Override public boolean shouldShowRequestPermissionRationale(String permission) {
    return ActivityCompat.shouldShowRequestPermissionRationale(getHost(), permission);
  }

  @Override public FragmentManager getFragmentManager() {
    // The activity's support fragment manager is returned, rather than the platform one.
    return getHost().getSupportFragmentManager();
  }
}
