/*
 * Shows a full-screen dialog with a fixed image and reports Enter or Back to a listener before
 * closing. onCreate calls initView, which loads the image as a bitmap and sizes the window to the
 * screen. onKeyDown maps keys to the action strings "enterok" and "back".
 */
package app.course;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import app.util.BitmapUtil;

import com.priterel.edu.three.R;

public class FreeOverDialog extends Dialog {
    public static String TAG = "FreeOverDialog";
    public Context mcontext;
    public KeyActionListener listener;


    public FreeOverDialog(Context context, KeyActionListener listener) {
        super(context, R.style.ActionSheetDialogStyle);
        this.mcontext = context;
        this.listener = listener;
    }

    public final void initView() {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.free_over_dialog, null);
        setContentView(view);
        ImageView imageview = (ImageView) view.findViewById(R.id.free_end_imageview);
        Bitmap bitmap = BitmapUtil.readBitMap(mcontext, R.drawable.date_over);
        imageview.setImageBitmap(bitmap);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = mcontext.getResources().getDisplayMetrics(); // 获取屏幕尺寸

        // Multiplying by 1 keeps the full pixel size, so on a 1280 by 720 display the window is
        // 1280 by 720.
        lp.width = d.widthPixels * 1; // 宽度设置为屏幕宽度
        lp.height = d.heightPixels * 1; // 高度设置
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Enter and D-pad center share one branch. Both handled keys call the listener before
        // dismiss and return true, so default key handling does not run for them, and the listener
        // must be non-null. Every other key falls through to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                Log.e(TAG, TAG + "  点击enter键 ");
                listener.onAction("enterok");
                dismiss();
                return true;
            case KeyEvent.KEYCODE_BACK:
                Log.e(TAG, TAG + "   点击back键");
                listener.onAction("back");
                dismiss();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * Receives "enterok" or "back" once for each handled key press.
     */
    public interface KeyActionListener {
        void onAction(String action);
    }
}
