/*
 * Holds a reference to MyEduPayActivity to satisfy the login listener interface and adds no
 * behaviour of its own.
 */
package app.detail.callback;

import com.priterel.edu.three.activity.MyEduPayActivity;

import account.config.FunLoginListener;

public class MyEduPayLoginListener implements FunLoginListener {
	public final MyEduPayActivity activity;

	public MyEduPayLoginListener(MyEduPayActivity activity) {
		this.activity = activity;
	}
}
