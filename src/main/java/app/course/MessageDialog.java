/*
 * Shows a title and a scrollable message in a dialog sized to 80% of the screen's width and
 * height. The constructor only stores the title, text and context. onCreate then calls initView,
 * which inflates the layout, fills both text views, makes the body scrollable and resizes the
 * window. The text is copied into the views only at that point, so changing title or content after
 * the dialog is created has no visible effect.
 */
package app.course;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.priterel.edu.three.R;

public class MessageDialog extends Dialog {

    public String title;
    public String content;
    public Context mcontext;

    public MessageDialog(Context context,String title, String content) {
        super(context, R.style.MyDialogStyle);
        this.title=title;
        this.content=content;
        mcontext=context;
    }

    public final void initView() {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.message_dialog_layout, null);
        setContentView(view);
        TextView titleText = (TextView) view.findViewById(R.id.dialogTitle);
        TextView contentText = (TextView) view.findViewById(R.id.dialogContent);

        titleText.setText(title);
        contentText.setText(content);
        // Lets a message longer than its view be scrolled instead of being cut off.
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = mcontext.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // For example, a 1920x1080 screen gives a window of 1536 by 864 pixels, and the int cast
        // drops any fraction.
        lp.width = (int) (d.widthPixels * 0.8); // 宽度为屏幕宽度的80%
        lp.height = (int) (d.heightPixels * 0.8); // 高度为屏幕高度的80%
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
