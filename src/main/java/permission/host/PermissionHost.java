/*
 * Base class that wraps an Activity or Fragment so permission code has one API for both. The
 * static factories choose LegacyHost below API 23, AppCompatActivityHost for AppCompatActivity,
 * ActivityHost for other activities and FragmentHost for fragments. requestPermissions asks
 * subclasses whether any permission needs a rationale, then routes to the rationale or the direct
 * request path.
 */
package permission.host;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

public abstract class PermissionHost<T> {

  public T host;

  public PermissionHost(T host) {
    this.host = host;
  }

  public static PermissionHost<Fragment> createForFragment(Fragment fragment) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      return new LegacyHost<Fragment>(fragment);
    }

    return new FragmentHost(fragment);
  }

  public static PermissionHost<? extends Activity> createForActivity(Activity activity) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      return new LegacyHost<Activity>(activity);
    }

    if (activity instanceof AppCompatActivity) {
      return new AppCompatActivityHost((AppCompatActivity) activity);
    }

    return new ActivityHost(activity);
  }

  /**
   * One permission that needs a rationale is enough to send the whole set through
   * doRequestWithRationale. With LegacyHost, the direct path throws.
   */
  public void requestPermissions(String title, String rationaleMsg, String denyButton, int denyButtonColor,
      int requestCode, String... permissions) {
    if (shouldShowRationale(permissions)) {
      doRequestWithRationale(title, rationaleMsg, denyButton, denyButtonColor, requestCode,
          permissions);
    } else {
      doRequestPermissions(requestCode, permissions);
    }
  }

  /**
   * Request permissions directly.
   */
  public abstract void doRequestPermissions(int requestCode, String... permissions);

  /**
   * Request permissions when a rationale should be shown first.
   */
  public abstract void doRequestWithRationale(String title, String rationaleMsg,
      String denyButton, int denyButtonColor, int requestCode, String... permissions);

  public abstract Context getContext();

  /**
   * Check if we should show a rationale for any of the permissions.
   */
  public final boolean shouldShowRationale(String... permissions) {
    // An empty permissions array returns false, so requestPermissions takes the direct path.
    for (String perm : permissions) {
      if (shouldShowRequestPermissionRationale(perm)) {
        return true;
      }
    }
    return false;
  }

  public abstract boolean shouldShowRequestPermissionRationale(String permission);

  public T getHost() {
    return host;
  }

  public boolean isNeverAskAgain(String perm) {
    // This is just the negation of the rationale check, so any permission with no rationale due
    // counts as never-ask-again.
    return !shouldShowRequestPermissionRationale(perm);
  }

  public boolean anyNeverAskAgain(List<String> neverAskAgainList) {
    // An empty list returns false; the first match ends the loop.
    for (String perm : neverAskAgainList) {
      if (isNeverAskAgain(perm)) {
        return true;
      }
    }
    return false;
  }
}
