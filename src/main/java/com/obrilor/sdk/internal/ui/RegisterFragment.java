/*
 * Runs a phone-number account screen in one of three modes: register, bind phone or reset
 * password, chosen by the fragment arguments read in onCreate. In step one the user enters a
 * number of up to 11 digits on an on-screen dial pad, and requestVerifyCode sends a phone check. A
 * click on the primary button while it carries the get-verify-code tag switches to step two. The
 * phone field is cleared for the code, the password field appears, and a resend countdown starts
 * on the secondary button. The primary button's tag then picks the register, bind or reset
 * request. Static accessors let the callback and task objects, which receive this fragment, read
 * and change its state.
 */
package com.obrilor.sdk.internal.ui;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import account.util.AccountUtils;
import account.util.DeviceUtil;
import account.util.IconFont;
import app.account.sdk.util.NetworkUtils;
import account.util.ReportHelper;
import account.util.SystemProps;
import account.util.VerifyCodeTimer;
import app.account.task.PayApi;
import app.account.ui.BoundFailedRunnable;
import app.account.ui.BoundSuccessRunnable;
import app.account.ui.FindPwdFailedTask;
import app.account.ui.FindPwdSuccessTask;
import app.account.ui.PhoneCheckCallback;
import app.account.ui.PhoneNumberWatcher;
import app.account.ui.RegisterCallback;
import app.account.ui.RegisterFailedTask;
import app.account.ui.BindPhoneCallback;
import app.account.ui.RegisterSuccessTask;
import app.account.ui.ResetPasswordCallback;
import app.res.DimenRes;
import app.res.DrawableRes;
import app.res.IdRes;
import app.res.LayoutRes;
import app.res.StringResources;
import app.account.sdk.res.TagRes;
import com.obrilor.sdk.internal.model.request.PhoneRequest;
import com.obrilor.sdk.internal.model.request.QueryPayRequest;

import java.util.Locale;

public class RegisterFragment extends Fragment implements OnClickListener
{
  private static final String TAG = "RegisterFragment";

  /**
   * Holds the phone number in step one and the verification code in step two. It is not focusable
   * in step one, so input there comes only from the dial pad.
   */
  public EditText phoneEdit;

  public EditText passwordEdit;

  /**
   * Hint line under the phone field; the delete key hides it whenever it removes a character.
   */
  public TextView phoneTips;
  
  public TextView pwdTips;

  /**
   * Number sent with every request; both the constructor and onCreate overwrite this empty default
   * with the argument, which may be null.
   */
  public String phoneNumber = "";

  /**
   * Filled by addDialButtons and hidden once step two begins.
   */
  public RelativeLayout dialContainer;

  /**
   * Carries two tags: the plain tag is a string resource id naming the current action, and the
   * keyed tag TagRes.btn_tag_state holds one of the TAG_STATE_ values from RegisterConstants.
   */
  public Button primaryButton;

  public Button secondaryButton;

  /**
   * Null until step two starts; replaced on each resend and stopped in onDestroy.
   */
  public VerifyCodeTimer countdownTimer;

  /**
   * One of the ACCOUNT_ values; any other value leaves the title unset and makes checkPhoneNumber
   * send nothing.
   */
  public int mode;

  /**
   * Kept in a field so step two can remove exactly this listener before the phone field is reused
   * for the code.
   */
  public TextWatcher textWatcher;

  /**号码验证状态*/
  public int verifyState = -1;
  
  public RegisterFragment()
  {
    this(1);
  }

  /**
   * Passes a null phone number, so initViews leaves the field empty and starts no check.
   */
  public RegisterFragment(int mode)
  {
    this(mode, null);
  }

  /**
   * The default constructor gives mode 1, ACCOUNT_REGISTER, and a null phoneNumber, so initViews
   * then shows an empty field and sends no check. Both are kept in the arguments, which the system
   * hands back to a fragment it recreates.
   */
  public RegisterFragment(int mode, String phoneNumber)
  {
    this.mode = mode;
    this.phoneNumber = phoneNumber;
    // onCreate reads these two keys back by the same names, so a key renamed here must be renamed
    // there too.
    Bundle args = new Bundle();
    args.putInt("mode", mode);
    args.putString("phoneNumber", phoneNumber);
    setArguments(args);
  }

  // Accessors used by the callback and task classes.
  public static int setVerifyState(RegisterFragment fragment, int verifyState)
  {
    // Returns the value it stores, so a caller can set and use it in one expression;
    // setPhoneNumber follows the same pattern.
    fragment.verifyState = verifyState;
    return verifyState;
  }

  /**
   * Each static getter returns the field as it is at call time; view fields stay null until
   * initViews has run.
   */
  public static Button getPrimaryButton(RegisterFragment fragment)
  {
    return fragment.primaryButton;
  }

  public static String setPhoneNumber(RegisterFragment fragment, String phoneNumber)
  {
    fragment.phoneNumber = phoneNumber;
    return phoneNumber;
  }

  /**
   * The call wrappers forward to the instance methods, which themselves drop the work when the
   * fragment has no activity.
   */
  public static void callOnRegisterFailed(RegisterFragment fragment, int stateCode, String errorMsg)
  {
    fragment.onRegisterFailed(stateCode, errorMsg);
  }

  /**
   * Starts a fresh phone check with whatever phoneNumber holds at that moment.
   */
  public static void callRequestVerifyCode(RegisterFragment fragment)
  {
    fragment.requestVerifyCode();
  }

  public static void callOnBoundFailed(RegisterFragment fragment, int stateCode, String errorMsg)
  {
    fragment.onBoundFailed(stateCode, errorMsg);
  }

  public static void callOnRegisterSuccess(RegisterFragment fragment)
  {
    fragment.onRegisterSuccess();
  }

  public static void callOnFindPwdFailed(RegisterFragment fragment, int stateCode, String errorMsg)
  {
    fragment.onFindPwdFailed(stateCode, errorMsg);
  }

  public static String getPhoneNumber(RegisterFragment fragment)
  {
    return fragment.phoneNumber;
  }

  public static void callOnBoundSuccess(RegisterFragment fragment)
  {
    fragment.onBoundSuccess();
  }

  public static void callOnFindPwdSuccess(RegisterFragment fragment)
  {
    fragment.onFindPwdSuccess();
  }

  public static int getMode(RegisterFragment fragment)
  {
    return fragment.mode;
  }

  public static TextView getPhoneTips(RegisterFragment fragment)
  {
    return fragment.phoneTips;
  }

  /**
   * Returns null before step two, because the timer is only created when the code is first
   * requested.
   */
  public static VerifyCodeTimer getCountdownTimer(RegisterFragment fragment)
  {
    return fragment.countdownTimer;
  }

  /**
   * The label text doubles as the tag, so onClick appends exactly the text shown on a digit key.
   * setTextSize uses COMPLEX_UNIT_PX, so textSize is taken as raw pixels.
   */
  public final Button createNumberButton(int id, String back, int textSize, ColorStateList colorStateList, int bgid,
      OnClickListener listener)
  {
    Button button = new Button(getActivity());
    button.setText(back);
    button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    button.setTextColor(colorStateList);
    button.setTag(back);
    button.setId(id);
    button.setOnClickListener(listener);
    button.setBackgroundResource(bgid);
    return button;
  }

  /**
   * Builds the pad inside dialContainer, which must already be found by initViews. Keys 1 to 6
   * form the top row, each placed RIGHT_OF the one before. Key 7 sits below key 1, and 8, 9, 0 and
   * delete follow to its right, aligned to the top of that second row. Both w and h come from
   * editbox_height, so each digit key is square.
   */
  public final void addDialButtons()
  {
    Resources resources = getResources();
    int h = resources.getDimensionPixelSize(DimenRes.editbox_height);
    int w = resources.getDimensionPixelSize(DimenRes.editbox_height);
    int padding = resources.getDimensionPixelSize(DimenRes.dimen_012px);
    int textSize = resources.getDimensionPixelSize(DimenRes.common_48px_text_size);
    ColorStateList colorStateList = resources.getColorStateList(DrawableRes.selector_btn_color);
    Button button1 =
        createNumberButton(IdRes.digital_1, "1", textSize, colorStateList,
            DrawableRes.selector_number_bg, this);
    RelativeLayout.LayoutParams relative = new RelativeLayout.LayoutParams(w, h);
    relative.alignWithParent = true;
    this.dialContainer.addView(button1, relative);
    // The first key takes focus because phoneEdit is made non-focusable in initViews.
    button1.requestFocus();

    Button button2 =
        createNumberButton(IdRes.digital_2, "2", textSize, colorStateList,
            DrawableRes.selector_number_bg, this);
    RelativeLayout.LayoutParams relative2 = new RelativeLayout.LayoutParams(w, h);
    relative2.addRule(RelativeLayout.RIGHT_OF, IdRes.digital_1);
    relative2.leftMargin = padding;
    this.dialContainer.addView(button2, relative2);

    Button button3 =
        createNumberButton(IdRes.digital_3, "3", textSize, colorStateList,
            DrawableRes.selector_number_bg, this);
    RelativeLayout.LayoutParams relative3 = new RelativeLayout.LayoutParams(w, h);
    relative3.addRule(RelativeLayout.RIGHT_OF, IdRes.digital_2);
    relative3.leftMargin = padding;
    this.dialContainer.addView(button3, relative3);

    Button button4 =
        createNumberButton(IdRes.digital_4, "4", textSize, colorStateList,
            DrawableRes.selector_number_bg, this);
    RelativeLayout.LayoutParams relative4 = new RelativeLayout.LayoutParams(w, h);
    relative4.addRule(RelativeLayout.RIGHT_OF, IdRes.digital_3);
    relative4.leftMargin = padding;
    this.dialContainer.addView(button4, relative4);

    Button button5 =
        createNumberButton(IdRes.digital_5, "5", textSize, colorStateList,
            DrawableRes.selector_number_bg, this);
    RelativeLayout.LayoutParams relative5 = new RelativeLayout.LayoutParams(w, h);
    relative5.addRule(RelativeLayout.RIGHT_OF, IdRes.digital_4);
    relative5.leftMargin = padding;
    this.dialContainer.addView(button5, relative5);

    Button button6 =
        createNumberButton(IdRes.digital_6, "6", textSize, colorStateList,
            DrawableRes.selector_number_bg, this);
    RelativeLayout.LayoutParams relative6 = new RelativeLayout.LayoutParams(w, h);
    relative6.addRule(RelativeLayout.RIGHT_OF, IdRes.digital_5);
    relative6.leftMargin = padding;
    this.dialContainer.addView(button6, relative6);

    Button button7 =
        createNumberButton(IdRes.digital_7, "7", textSize, colorStateList,
            DrawableRes.selector_number_bg, this);
    RelativeLayout.LayoutParams relative7 = new RelativeLayout.LayoutParams(w, h);
    relative7.addRule(RelativeLayout.BELOW, IdRes.digital_1);
    relative7.addRule(RelativeLayout.ALIGN_LEFT, IdRes.digital_1);
    relative7.topMargin = padding;
    this.dialContainer.addView(button7, relative7);

    Button button8 =
        createNumberButton(IdRes.digital_8, "8", textSize, colorStateList,
            DrawableRes.selector_number_bg, this);
    RelativeLayout.LayoutParams relative8 = new RelativeLayout.LayoutParams(w, h);
    relative8.addRule(RelativeLayout.RIGHT_OF, IdRes.digital_7);
    relative8.addRule(RelativeLayout.ALIGN_TOP, IdRes.digital_7);
    relative8.leftMargin = padding;
    this.dialContainer.addView(button8, relative8);

    Button button9 =
        createNumberButton(IdRes.digital_9, "9", textSize, colorStateList,
            DrawableRes.selector_number_bg, this);
    RelativeLayout.LayoutParams relative9 = new RelativeLayout.LayoutParams(w, h);
    relative9.addRule(RelativeLayout.RIGHT_OF, IdRes.digital_8);
    relative9.addRule(RelativeLayout.ALIGN_TOP, IdRes.digital_8);
    relative9.leftMargin = padding;
    this.dialContainer.addView(button9, relative9);

    Button button0 =
        createNumberButton(IdRes.digital_0, "0", textSize, colorStateList,
            DrawableRes.selector_number_bg, this);
    RelativeLayout.LayoutParams relative0 = new RelativeLayout.LayoutParams(w, h);
    relative0.addRule(RelativeLayout.RIGHT_OF, IdRes.digital_9);
    relative0.addRule(RelativeLayout.ALIGN_TOP, IdRes.digital_9);
    relative0.leftMargin = padding;
    this.dialContainer.addView(button0, relative0);

    int iconSize = resources.getDimensionPixelSize(DimenRes.common_64px_text_size);
    int delButtonWidth = resources.getDimensionPixelSize(DimenRes.del_btn_width);
    // The label is a single code point, drawn with the icon typeface set on the next line. The key
    // is del_btn_width wide, and onClick recognises it by id, not by its tag.
    Button delButton =
        createNumberButton(IdRes.dial_delete, new String(Character.toChars(0xe7f4)), iconSize,
            colorStateList, DrawableRes.selector_number_bg, this);
    delButton.setTypeface(IconFont.getIconTypeface(getActivity()));
    RelativeLayout.LayoutParams delRelative = new RelativeLayout.LayoutParams(delButtonWidth, h);
    delRelative.addRule(RelativeLayout.RIGHT_OF, IdRes.digital_0);
    delRelative.addRule(RelativeLayout.ALIGN_TOP, IdRes.digital_0);
    delRelative.leftMargin = padding;
    this.dialContainer.addView(delButton, delRelative);
  }

  /**
   * When the fragment is detached, getActivity returns null, and the failure is only logged.
   * Otherwise runOnUiThread runs BoundFailedRunnable at once if called on the UI thread, or posts
   * it there.
   */
  public final void onBoundFailed(final int stateCode, final String errorMsg)
  {
    Activity activity = getActivity();
    if (activity == null)
    {
      Log.i(TAG, "onBoundFailed(), getActivity() is null.");
      return;
    }
    activity.runOnUiThread(new BoundFailedRunnable(RegisterFragment.this,stateCode,errorMsg));
  }

  /**
   * Sets up step one from the inflated fragment_register root; it is called from onCreateView
   * before any click can arrive.
   */
  public final void initViews(View rootView)
  {
    TextView textView = (TextView) rootView.findViewById(IdRes.setting_title);
    if(RegisterConstants.ACCOUNT_REGISTER == mode) {
      textView.setText(StringResources.label_account_register);
    } else if(RegisterConstants.ACCOUNT_BINDED == mode) {
      textView.setText(StringResources.label_account_bound);
    } else if(RegisterConstants.ACCOUNT_RESET_PWD == mode) {
      textView.setText(StringResources.label_find_pwd);
    }    

    TextView tipsTextView = (TextView) rootView.findViewById(IdRes.setting_subtitle);
    // The subtitle is cleared for three matched system brand values. Otherwise it is set only when
    // subtitles are supported and the device brand matches, and in any other case the layout's own
    // text stays.
    String deviceName = SystemProps.getSystemProperty("ro.build.brand");
    if (deviceName != null && (deviceName.toLowerCase(Locale.getDefault()).contains("cvte") || deviceName.toLowerCase(Locale.getDefault()).contains("cultraview")
      || deviceName.toLowerCase(Locale.getDefault()).contains("toptech"))) {
      tipsTextView.setText("");		
    }
    else if (AccountUtils.isSubtitleSupported(getActivity())) {
       String brand = DeviceUtil.getBrand(getActivity());
       if (brand != null && brand.contains("obrilor")) {
         tipsTextView.setText(StringResources.label_login_subtitle_fun);
       }
    }

    phoneEdit = (EditText) rootView.findViewById(IdRes.edittext_1);
    passwordEdit = (EditText) rootView.findViewById(IdRes.edittext_2);
    phoneTips = (TextView) rootView.findViewById(IdRes.edittext_1_tips);
    pwdTips = (TextView) rootView.findViewById(IdRes.pwd_tips);
    dialContainer = (RelativeLayout) rootView.findViewById(IdRes.dial_container);
    primaryButton = (Button) rootView.findViewById(IdRes.button_1);
    secondaryButton = (Button) rootView.findViewById(IdRes.button_2);

    Resources resources = getResources();
    int hintSize = resources.getDimensionPixelSize(DimenRes.common_32px_text_size);
    // AbsoluteSizeSpan with dip set to false takes pixels, so the hint draws at the common_32px
    // size whatever the field's text size is.
    SpannableString register_username = new SpannableString(resources.getString(StringResources.hint_register_input_username));
    register_username.setSpan(new AbsoluteSizeSpan(hintSize, false), 0, register_username.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    phoneEdit.setHint(new SpannedString(register_username));

    SpannableString password = new SpannableString(resources.getString(StringResources.hint_input_password));
    password.setSpan(new AbsoluteSizeSpan(hintSize, false), 0, password.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    passwordEdit.setHint(new SpannedString(password));

    // Step one state: the number comes only from the pad, and the password field and its tip stay
    // hidden until step two.
    this.phoneEdit.setFocusable(false);
    this.passwordEdit.setVisibility(View.GONE);
    this.pwdTips.setVisibility(View.GONE);
    // The plain tag label_get_verifycode routes the first click to the step switch. The state tag
    // starts as invalid, so that click is refused until something changes the state tag.
    this.primaryButton.setTag(Integer.valueOf(StringResources.label_get_verifycode));
    this.primaryButton.setOnClickListener(this);
    this.primaryButton.setTag(TagRes.btn_tag_state, Integer
        .valueOf(RegisterConstants.TAG_STATE_PHONE_INVALID));
    this.secondaryButton.setOnClickListener(this);
    addDialButtons();

    // A prefilled number is shown in any case, but only one of exactly 11 characters triggers a
    // check; a 10-digit number waits for the user to finish it.
    if (phoneNumber != null)
    {
      phoneEdit.setText(phoneNumber);
      if (phoneNumber.length() == 11)
      {
        requestVerifyCode();
      }
    }
    // The watcher is added after setText, so the prefilled text does not reach it, and
    // requestVerifyCode above covers that case instead.
    textWatcher = new PhoneNumberWatcher(this);
    phoneEdit.addTextChangedListener(textWatcher);
  }

  /**
   * Asks the server to send a code: register and bind both use sendRegisterCode, and reset uses
   * sendResetCode. A null callback is passed, so nothing here reacts to the result.
   */
  public final void checkPhoneNumber(String phone)
  {
    if (mode == RegisterConstants.ACCOUNT_REGISTER
        || mode == RegisterConstants.ACCOUNT_BINDED)
    {
      PhoneRequest phoneRequest = new PhoneRequest(phone);
      PayApi.getInstance().sendRegisterCode(phoneRequest, null);
    }
    else if (mode == RegisterConstants.ACCOUNT_RESET_PWD)
    {
      PhoneRequest phoneRequest = new PhoneRequest(phone);
      PayApi.getInstance().sendResetCode(phoneRequest, null);
    }
  }

  /**
   * Sends checkPhone rather than a code request; the reply goes to a PhoneCheckCallback that holds
   * this fragment.
   */
  public final void requestVerifyCode()
  {
    Log.i(TAG, "mPhoneNumber = " + phoneNumber);
    PhoneRequest phoneRequest = new PhoneRequest(phoneNumber);
    PayApi.getInstance().checkPhone(phoneRequest, new PhoneCheckCallback(this));
  }

  /**
   * Same pattern as onBoundFailed: posts the UI work to the activity thread, or logs and drops it
   * when detached.
   */
  public final void onBoundSuccess()
  {
    Activity bindPhoneActivity = getActivity();
    if (bindPhoneActivity == null)
    {
      Log.i(TAG, "onBoundSuccess(), getActivity() is null.");
      return;
    }
    bindPhoneActivity.runOnUiThread(new BoundSuccessRunnable(RegisterFragment.this));
  }

  public final void onRegisterSuccess()
  {
    // Same detach guard as onBoundFailed, running RegisterSuccessTask on the UI thread.
    Activity registerActivity = getActivity();
    if (registerActivity == null)
    {
      Log.i(TAG, "onRegisterSuccess(), getActivity() is null.");
      return;
    }
    registerActivity.runOnUiThread(new RegisterSuccessTask(RegisterFragment.this));
  }

  public final void onFindPwdSuccess()
  {
    // Detach guard again, running FindPwdSuccessTask on the UI thread.
    Activity registerActivity = getActivity();
    if (registerActivity == null)
    {
      Log.i(TAG, "onFindPwdSuccess(), getActivity() is null.");
      return;
    }
    registerActivity.runOnUiThread(new FindPwdSuccessTask(RegisterFragment.this));
  }

  public final void onRegisterFailed(final int stateCode, final String errorMsg)
  {
    // Passes stateCode and errorMsg unchanged into RegisterFailedTask.
    Activity registerActivity = getActivity();
    if (registerActivity == null)
    {
      Log.i(TAG, "onRegisterFailed(), getActivity() is null.");
      return;
    }
    registerActivity.runOnUiThread(new RegisterFailedTask(RegisterFragment.this,stateCode,errorMsg));
  }

  public final void onFindPwdFailed(final int stateCode, final String errorMsg)
  {
    // Passes stateCode and errorMsg unchanged into FindPwdFailedTask.
    Activity registerActivity = getActivity();
    if (registerActivity == null)
    {
      Log.i(TAG, "onFindPwdFailed(), getActivity() is null.");
      return;
    }
    registerActivity.runOnUiThread(new FindPwdFailedTask(RegisterFragment.this,stateCode,errorMsg));
  }

  @Override
  public void onClick(View view)
  {
    // Dispatches by view id: digit keys, the delete key, the primary button and the secondary
    // button, in that order.
    int viewId = view.getId();
    if (IdRes.digital_0 == viewId || IdRes.digital_1 == viewId || IdRes.digital_2 == viewId
        || IdRes.digital_3 == viewId || IdRes.digital_4 == viewId || IdRes.digital_5 == viewId
        || IdRes.digital_6 == viewId || IdRes.digital_7 == viewId || IdRes.digital_8 == viewId
        || IdRes.digital_9 == viewId)
    {
      String phoneString = phoneEdit.getEditableText().toString();
      // Caps input at 11 characters; once the field holds 11, further digits are ignored.
      if (phoneString == null || phoneString.length() < 11)
      {
        // append changes the editable text, so the watcher added in initViews is notified.
        phoneEdit.append((String) view.getTag());
      }
      Log.i(TAG, "2,mPhoneNumber = " + phoneNumber);
    }
    else if (IdRes.dial_delete == viewId)
    {
      // An empty field makes delete a no-op. Otherwise it removes one character, for example from
      // 13800138000 to 1380013800. The number then counts as unchecked again: the tip is hidden,
      // the state tag goes back to invalid and verifyState back to -1.
      Editable editable = this.phoneEdit.getEditableText();
      if (!TextUtils.isEmpty(editable))
      {
        editable.delete(editable.length() - 1, editable.length());
        this.phoneEdit.setText(editable);
        phoneNumber = editable.toString();
        phoneTips.setVisibility(View.GONE);
        this.primaryButton.setTag(TagRes.btn_tag_state, Integer
            .valueOf(RegisterConstants.TAG_STATE_PHONE_INVALID));
        verifyState = -1;
      }
    }
    else if (IdRes.button_1 == viewId)
    {
      // No network means a short toast and no further handling for the primary button.
      if (!NetworkUtils.isNetworkAvailable(getActivity()))
      {
        Toast.makeText(getActivity(), StringResources.toast_invalid_network, Toast.LENGTH_SHORT)
            .show();
        Log.i(TAG, "onClick(), " + getActivity().getString(StringResources.toast_invalid_network));
        return;
      }
      // The plain tag is always an Integer resource id, set either in initViews or by the step
      // switch below.
      int tag = (Integer) view.getTag();
      if (tag == StringResources.label_get_verifycode)
      {
        // The state tag gates step two. An invalid number is refused in every mode, a registered
        // number is refused in register and bind mode, and an unregistered number is refused in
        // reset mode. substring(1) shows each message without its first character.
        int tagState = ((Integer) view.getTag(TagRes.btn_tag_state)).intValue();
        if (tagState == RegisterConstants.TAG_STATE_PHONE_INVALID)
        {
          Toast.makeText(getActivity(), StringResources.tips_phone_invalid,
              Toast.LENGTH_LONG).show();
          return;
        }
        if ((mode == RegisterConstants.ACCOUNT_REGISTER || mode == RegisterConstants.ACCOUNT_BINDED)
            && tagState == RegisterConstants.TAG_STATE_PHONE_REGISTERED)
        {
        	Toast.makeText(
                    getActivity(),
            		getActivity().getString(StringResources.tips_phone_registered).substring(1),
                    Toast.LENGTH_LONG).show();
          return;
        }
        if (mode == RegisterConstants.ACCOUNT_RESET_PWD && tagState == RegisterConstants.TAG_STATE_PHONE_UNREGISTERED)
        {
        	Toast.makeText(
                    getActivity(),
            		getActivity().getString(StringResources.tips_phone_unregistered).substring(1),
                    Toast.LENGTH_LONG).show();
    	  return;
        }
        // The watcher is removed before setText, so clearing the field and later typing the code
        // are not seen by it.
        dialContainer.setVisibility(View.GONE);
        phoneEdit.removeTextChangedListener(textWatcher);
        phoneEdit.setFocusable(true);
        phoneEdit.setFocusableInTouchMode(true);
        Log.i(TAG, "mEditText1.setFocusable(true)");
        phoneEdit.setText("");

        // The code request uses the number kept from step one, not the now-empty field.
        checkPhoneNumber(phoneNumber);

        phoneEdit.requestFocus();
        Resources resources = getResources();
        int hintSize = resources.getDimensionPixelSize(DimenRes.common_32px_text_size);
        // The hint is formatted with the phone number as its argument, so it names the number the
        // code was sent to.
        SpannableString input_funcode = new SpannableString(resources.getString(
            StringResources.hint_input_funcode, phoneNumber));
        input_funcode.setSpan(new AbsoluteSizeSpan(hintSize, false), 0, input_funcode.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        phoneEdit.setHint(new SpannedString(input_funcode));

        this.passwordEdit.setVisibility(View.VISIBLE);
        this.passwordEdit.setText("");
        
        SpannableString password;
        // Binding asks for the existing password, while register and reset ask the user to set
        // one.
        if (this.mode == RegisterConstants.ACCOUNT_BINDED)
        {
	        password = new SpannableString(resources.getString(StringResources.hint_input_password));
	        password.setSpan(new AbsoluteSizeSpan(hintSize, false), 0, password.length(),
	  	          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	        passwordEdit.setHint(new SpannedString(password));    
        }
        else
        {
          password= new SpannableString(resources.getString(StringResources.hint_set_password));
          password.setSpan(new AbsoluteSizeSpan(hintSize, false), 0, password.length(),
  	          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          passwordEdit.setHint(new SpannedString(password));        	
        }
        
        // The new tag routes the next primary click to the matching request branch below.
        if (this.mode == RegisterConstants.ACCOUNT_REGISTER)
        {
          this.primaryButton.setText(StringResources.label_register);
          this.primaryButton.setTag(Integer.valueOf(StringResources.label_register));
        }
        else if (this.mode == RegisterConstants.ACCOUNT_BINDED)
        {
          this.primaryButton.setText(StringResources.label_bound);
          this.primaryButton.setTag(Integer.valueOf(StringResources.label_bound));        	
        }
        else
        {
          this.primaryButton.setText(StringResources.label_set_password);
          this.primaryButton.setTag(Integer.valueOf(StringResources.label_set_password));
        }
        this.secondaryButton.setVisibility(View.VISIBLE);
        // A new timer drives the secondary button; returning straight after means no loading
        // indicator is shown for this step.
        this.countdownTimer = new VerifyCodeTimer(getActivity(), this.secondaryButton);
        this.countdownTimer.startCountdown();
        return;
      }
      else if (tag == StringResources.label_register)
      {    	  
          if (!NetworkUtils.isNetworkAvailable(getActivity()))
          {
            Toast.makeText(getActivity(), StringResources.toast_invalid_network, Toast.LENGTH_SHORT)
                .show();
            Log.i(TAG, "onClick(), " + getActivity().getString(StringResources.toast_invalid_network));
            return;
          }
    	  
        // code is what was typed into phoneEdit in this step, the verification code, while
        // phoneNumber is the number kept from the first step; QueryPayRequest takes both.
        String code = phoneEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        // An empty code or a password rejected by AccountUtils.isValidPassword gives a toast and a
        // log line, and no request is sent.
        if (TextUtils.isEmpty(code))
        {
          Toast.makeText(getActivity(),
              StringResources.toast_invalid_register_code, Toast.LENGTH_SHORT).show();
          Log.i(TAG, "onClick(), "
              + getActivity().getString(StringResources.toast_invalid_register_code));
          return;
        }
        else if (!AccountUtils.isValidPassword(password))
        {
          Toast.makeText(getActivity(), StringResources.toast_invalid_register_pwd,
              Toast.LENGTH_SHORT).show();
          Log.i(TAG, "onClick(), "
              + getActivity().getString(StringResources.toast_invalid_register_pwd));
          return;
        }
        // Sends the number from step one, the password and the code; the reply goes to a
        // RegisterCallback holding this fragment.
        QueryPayRequest queryPayRequest = new QueryPayRequest(phoneNumber, password, code);
        PayApi.getInstance().register(queryPayRequest, new RegisterCallback(this));
      }
      else if (tag == StringResources.label_bound)
      {
          if (!NetworkUtils.isNetworkAvailable(getActivity()))
          {
            Toast.makeText(getActivity(), StringResources.toast_invalid_network, Toast.LENGTH_SHORT)
                .show();
            Log.i(TAG, "onClick(), " + getActivity().getString(StringResources.toast_invalid_network));
            return;
          }        	
        // Same checks as registration, but the request goes to bindPhone.
        String code = phoneEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(code))
        {
          Toast.makeText(getActivity(),
              StringResources.toast_invalid_register_code, Toast.LENGTH_SHORT).show();
          Log.i(TAG, "onClick(), "
              + getActivity().getString(StringResources.toast_invalid_register_code));
          return;
        }
        else if (!AccountUtils.isValidPassword(password))
        {
          Toast.makeText(getActivity(), StringResources.toast_invalid_register_pwd,
              Toast.LENGTH_SHORT).show();
          Log.i(TAG, "onClick(), "
              + getActivity().getString(StringResources.toast_invalid_register_pwd));
          return;
        }
        QueryPayRequest queryPayRequest = new QueryPayRequest(phoneNumber, password, code);
        PayApi.getInstance().bindPhone(queryPayRequest, new BindPhoneCallback(this));
      }
      else if(tag == StringResources.label_set_password)
      {
          if (!NetworkUtils.isNetworkAvailable(getActivity()))
          {
            Toast.makeText(getActivity(), StringResources.toast_invalid_network, Toast.LENGTH_SHORT)
                .show();
            Log.i(TAG, "onClick(), " + getActivity().getString(StringResources.toast_invalid_network));
            return;
          }           	  
          // Same checks again, ending in a resetPassword request.
          String code = phoneEdit.getText().toString();
          String password = passwordEdit.getText().toString();
          if (TextUtils.isEmpty(code))
          {
            Toast.makeText(getActivity(),
                StringResources.toast_invalid_register_code, Toast.LENGTH_SHORT).show();
            Log.i(TAG, "onClick(), "
                + getActivity().getString(StringResources.toast_invalid_register_code));
            return;
          }
          else if (!AccountUtils.isValidPassword(password))
          {
            Toast.makeText(getActivity(), StringResources.toast_invalid_register_pwd,
                Toast.LENGTH_SHORT).show();
            Log.i(TAG, "onClick(), "
                + getActivity().getString(StringResources.toast_invalid_register_pwd));
            return;
          }
          QueryPayRequest queryPayRequest = new QueryPayRequest(phoneNumber, password, code);
          PayApi.getInstance().resetPassword(queryPayRequest, new ResetPasswordCallback(this));      	  
      }
      else
      {
        // Any other tag returns before the loading indicator is turned on, which only the three
        // request branches reach.
        return;
      }
      ((BaseActivity)getActivity()).setLoading(true);
      return;
    }
    else if (IdRes.button_2 == viewId)
    {
      // Resend: the code is requested again for the same number. The old timer is stopped before
      // it is replaced, so only one countdown drives the secondary button.
      if (!NetworkUtils.isNetworkAvailable(getActivity()))
      {
        Toast.makeText(getActivity(), StringResources.toast_invalid_network, Toast.LENGTH_SHORT)
            .show();
        Log.i(TAG, "onClick(), " + getActivity().getString(StringResources.toast_invalid_network));
        return;
      }
      checkPhoneNumber(phoneNumber);
      this.countdownTimer.stopCountdown();
      this.countdownTimer = new VerifyCodeTimer(getActivity(), this.secondaryButton);
      this.countdownTimer.startCountdown();
      return;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Arguments win over constructor fields; a fragment the system rebuilds through the
    // no-argument constructor gets its saved mode and number back here.
    super.onCreate(savedInstanceState);
    mode = getArguments().getInt("mode");
    phoneNumber = getArguments().getString("phoneNumber");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState)
  {
    // attachToRoot is false because the fragment host attaches the returned view itself.
    View rootView =
        inflater.inflate(LayoutRes.fragment_register, container, false);
    initViews(rootView);
    // Register mode and reset mode each report a different event, and bind mode reports none.
    if (mode == RegisterConstants.ACCOUNT_REGISTER) {
    	ReportHelper.reportLoginClick(getActivity());
    } else if(mode == RegisterConstants.ACCOUNT_RESET_PWD) {
    	ReportHelper.reportLoginEntry(getActivity());
    }    
    
    return rootView;
  }

  @Override
  public void onDestroy()
  {
    // The timer exists only once step two has started, so it is null-checked before it is stopped.
    super.onDestroy();
    if (countdownTimer != null)
    {
      countdownTimer.stopCountdown();
    }
  }
  
  /**
   * Two separate sets of values: ACCOUNT_ values are compared only with mode, and TAG_STATE_
   * values only with the primary button's state tag. So TAG_STATE_PHONE_INVALID and ACCOUNT_BINDED
   * sharing the value 2 never clash.
   */
  public static class RegisterConstants {
	  /**账号注册*/
	  public static final int ACCOUNT_REGISTER = 1;
	  /**账号绑定*/
	  public static final int ACCOUNT_BINDED = 2;
	  /**重置密码*/
	  public static final int ACCOUNT_RESET_PWD = 3;

	  /**手机号码是无效的*/
	  public static final int TAG_STATE_PHONE_INVALID = 2;
	  /**手机号码是已经被注册的*/
	  public static final int TAG_STATE_PHONE_REGISTERED = 3;
	  /**手机号码未被注册*/
	  public static final int TAG_STATE_PHONE_UNREGISTERED = 4;
  }
}
