package permission.host;

import a.b.h.a.o;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

/**
 * Used by createForActivity on API 23 and above when the activity is an AppCompatActivity. The
 * activity also serves as the Context.
 */
public class AppCompatActivityHost extends ModernHost<AppCompatActivity> {

  public AppCompatActivityHost(AppCompatActivity host) {
    super(host);
  }

  @Override public void doRequestPermissions(int requestCode, String... permissions) {
    a.b.h.a.b_2.a(getHost(), permissions, requestCode);
  }

  @Override public Context getContext() {
    return getHost();
  }

  @Override public boolean shouldShowRequestPermissionRationale(String permission) {
    return a.b.h.a.b_2.a(getHost(), permission);
  }

  @Override public o getFragmentManager() {
    return getHost().ic();
  }
}
