/*
 * Tracks the phone number field. After each edit it stores the text in the fragment, then acts on
 * its length: it either marks the primary button as holding an invalid number or asks for a
 * verification code.
 */
package app.account.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import client.lib.app.res.TagResources;
import com.obrilor.sdk.internal.ui.RegisterFragment;
import com.obrilor.sdk.internal.ui.RegisterFragment.RegisterConstants;

public class PhoneNumberWatcher implements TextWatcher {
  private static final String TAG = "RegisterFragment";

  public final RegisterFragment fragment;

  public PhoneNumberWatcher(RegisterFragment f) {
    fragment = f;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    /*
     * DO NOTHING
     */
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    /*
     * DO NOTHING
     */
  }

  @Override
  public void afterTextChanged(Editable s) {
    RegisterFragment.setPhoneNumber(fragment, s.toString());
    int len = s.length();
    // For example, with 10 digits the button tag becomes invalid and the verify state -1, and
    // typing the 11th digit requests a code. A 12-character value changes neither, and deleting
    // back to 11 requests again.
    if (len < 11) {
      // 号码不足11位
      RegisterFragment.getPrimaryButton(fragment).setTag(
          TagResources.btn_tag_state,
          Integer.valueOf(RegisterConstants.TAG_STATE_PHONE_INVALID)
      );
      RegisterFragment.setVerifyState(fragment, -1);
    } else if (len == 11) {
      // 满11位
      RegisterFragment.callRequestVerifyCode(fragment);
    }
    Log.i(TAG, "1,mPhoneNumber = " + s);
  }
}
