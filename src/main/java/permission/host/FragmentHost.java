/*
 * Permission host for a support Fragment on API 23 and above, returned by createForFragment.
 * Requests and rationale checks go to the fragment itself, so permission results arrive at that
 * fragment.
 */
package permission.host;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class FragmentHost extends ModernHost<Fragment> {

  public FragmentHost(Fragment host) {
    super(host);
  }

  @Override public void doRequestPermissions(int requestCode, String... permissions) {
    getHost().requestPermissions(permissions, requestCode);
  }

  @Override public Context getContext() {
    // getActivity returns null while the fragment is not attached, so this Context can be null.
    return getHost().getActivity();
  }

  @Override public boolean shouldShowRequestPermissionRationale(String permission) {
    return getHost().shouldShowRequestPermissionRationale(permission);
  }

  @Override public FragmentManager getFragmentManager() {
    // The child fragment manager is used, so fragments added through it are nested inside this
    // fragment.
    return getHost().getChildFragmentManager();
  }
}
