/*
 * Applies a phone number's registration state to the register screen. The state is always recorded
 * on the fragment, then the fragment's mode decides which states count as a conflict. A conflict
 * shows a tip and tags the primary button with a blocking state; otherwise the tip is hidden and
 * the tag set to 1. Modes other than the three handled ones only record the state.
 */
package app.account.ui;

import android.util.Log;
import android.view.View;

import app.res.StringResources;
import app.res.TagRes;

import com.obrilor.sdk.internal.model.result.PhoneStateResult;
import com.obrilor.sdk.internal.ui.RegisterFragment;
import com.obrilor.sdk.internal.ui.RegisterFragment.RegisterConstants;

/**
 * 更新手机号的状态（是否注册过）信息.
 */

public class PhoneStateUpdater implements Runnable{

    public final PhoneCheckCallback owner;
    public final PhoneStateResult state;

    public PhoneStateUpdater(PhoneCheckCallback c, PhoneStateResult state){
        this.owner = c;
        this.state = state;
    }

    @Override
    public void run() {
        Log.i("RegisterFragment", "mModule = " + RegisterFragment.getMode(owner.fragment) + ", state = " + state.getState());
        // The state is stored before the mode checks, so it is kept for every mode and value.
        RegisterFragment.setVerifyState(owner.fragment, state.getState());
        // In register mode both 2 and 3 count as taken; for example state 2 shows the registered
        // tip and tags TAG_STATE_PHONE_REGISTERED.
        if (RegisterFragment.getMode(owner.fragment) == RegisterConstants.ACCOUNT_REGISTER) {
            if (state.getState() == 3
                    || state.getState() == 2) {
                RegisterFragment.getPhoneTips(owner.fragment).setText(StringResources.tips_phone_registered);
                RegisterFragment.getPhoneTips(owner.fragment).setVisibility(View.VISIBLE);
                RegisterFragment.getPrimaryButton(owner.fragment).setTag(TagRes.btn_tag_state, RegisterConstants.TAG_STATE_PHONE_REGISTERED);
                return;
            } else {
                RegisterFragment.getPhoneTips(owner.fragment).setVisibility(View.GONE);
                RegisterFragment.getPrimaryButton(owner.fragment).setTag(TagRes.btn_tag_state, 1);
            }
        } else if (RegisterFragment.getMode(owner.fragment) == RegisterConstants.ACCOUNT_BINDED) {
            if (state.getState() == 3) {
                RegisterFragment.getPhoneTips(owner.fragment).setText(StringResources.tips_phone_registered);
                RegisterFragment.getPhoneTips(owner.fragment).setVisibility(View.VISIBLE);
                RegisterFragment.getPrimaryButton(owner.fragment).setTag(TagRes.btn_tag_state, RegisterConstants.TAG_STATE_PHONE_REGISTERED);
                return;
            } else {
                RegisterFragment.getPhoneTips(owner.fragment).setVisibility(View.GONE);
                RegisterFragment.getPrimaryButton(owner.fragment).setTag(TagRes.btn_tag_state, 1);
            }
        } else if (RegisterFragment.getMode(owner.fragment) == RegisterConstants.ACCOUNT_RESET_PWD) {
            if (state.getState() != 3
                    && state.getState() != 2) {
                RegisterFragment.getPhoneTips(owner.fragment).setText(StringResources.tips_phone_unregistered);
                RegisterFragment.getPhoneTips(owner.fragment).setVisibility(View.VISIBLE);
                RegisterFragment.getPrimaryButton(owner.fragment).setTag(TagRes.btn_tag_state, RegisterConstants.TAG_STATE_PHONE_UNREGISTERED);
                return;
            } else {
                RegisterFragment.getPhoneTips(owner.fragment).setVisibility(View.GONE);
                RegisterFragment.getPrimaryButton(owner.fragment).setTag(TagRes.btn_tag_state, 1);
            }
        }
    }
}
