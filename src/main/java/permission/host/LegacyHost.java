/*
 * Host that createForFragment and createForActivity return below API 23. Both request methods
 * throw IllegalStateException, so callers must never request permissions through it. No rationale
 * is ever reported.
 */
package permission.host;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Host used below API 23, where permissions are never requested at runtime.
 */
public class LegacyHost<T> extends PermissionHost<T> {

  public LegacyHost(T host) {
    super(host);
  }

  @Override public void doRequestPermissions(int requestCode, String... permissions) {
    throw new IllegalStateException("Should never be requesting permissions on API < 23!");
  }

  @Override
  public void doRequestWithRationale(String title, String rationaleMsg, String denyButton,
      int denyButtonColor,
      int requestCode, String... permissions) {
    throw new IllegalStateException("Should never be requesting permissions on API < 23!");
  }

  @Override public Context getContext() {
    // Activities are returned directly and support Fragments give their own Context. Any other
    // host type throws.
    if (getHost() instanceof Activity) {
      return (Context) getHost();
    } else if (getHost() instanceof Fragment) {
      return ((Fragment) getHost()).getContext();
    } else {
      throw new IllegalStateException("Unknown host: " + getHost());
    }
  }

  @Override public boolean shouldShowRequestPermissionRationale(String permission) {
    // Always false, so isNeverAskAgain reports true for every permission on this host.
    return false;
  }
}
