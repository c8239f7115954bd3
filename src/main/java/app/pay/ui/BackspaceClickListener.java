/*
 * Handles the backspace button by trimming the activity's stored input text and copying the result
 * back into the input view.
 */
package app.pay.ui;

import android.view.View;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;

// 退格按钮点击：
//   - 输入为空则不操作；
//   - 模式 0 且当前长度为 5 或 10（末尾是分隔符）时一次删除 2 位；
//   - 其他情况删除 1 位；
public class BackspaceClickListener implements View.OnClickListener {

    public final DangBeiPayActivity activity;

    public BackspaceClickListener(DangBeiPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (DangBeiPayActivity.getInputView(activity).getText().toString().length() > 0) {
            // Worked example in mode 0: a 10-character input becomes 8 characters and a
            // 5-character one becomes 3. Any other non-empty input loses one character.
            if (DangBeiPayActivity.getInputMode(activity) == 0
                    && (DangBeiPayActivity.getInputText(activity).length() == 5 || DangBeiPayActivity.getInputText(activity).length() == 10)) {
                DangBeiPayActivity.setInputText(activity,
                        DangBeiPayActivity.getInputText(activity).substring(0, DangBeiPayActivity.getInputText(activity).length() - 2));
            } else {
                DangBeiPayActivity.setInputText(activity,
                        DangBeiPayActivity.getInputText(activity).substring(0, DangBeiPayActivity.getInputText(activity).length() - 1));
            }
            // Without this setText the view would keep showing the old text, and the next length
            // check would read the stale value.
            DangBeiPayActivity.getInputView(activity).setText(DangBeiPayActivity.getInputText(activity));
        }
    }
}
