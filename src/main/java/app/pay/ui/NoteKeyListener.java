/*
 * Key listener that, while view 103 in the left layout holds focus, moves focus to view 1 in the
 * content area on right or down. It then restyles the note icon, text and background as
 * highlighted.
 */
package app.pay.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;

import java.io.IOException;

// 右键/下键：焦点在左侧 103 号视图时移到内容区 1 号视图，并切换备注的图标、字色和背景
public class NoteKeyListener implements View.OnKeyListener {

    /**
     * The two key branches below have identical bodies and differ only in the key code they match.
     */
    public final DangBeiPayActivity activity;
    public final ImageView noteImage;
    public final TextView noteText;
    public final RelativeLayout noteLayout;

    public NoteKeyListener(DangBeiPayActivity activity, ImageView noteImage,
                           TextView noteText, RelativeLayout noteLayout) {
        this.activity = activity;
        this.noteImage = noteImage;
        this.noteText = noteText;
        this.noteLayout = noteLayout;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The action is not checked. Once the first event has moved focus off view 103, later
        // events fail the isFocused check and return false.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // The check reads view 103's focus state rather than v, so the outcome depends on
            // where focus is, not on which view received the key.
            if (DangBeiPayActivity.getLeftLayout(activity).findViewById(103).isFocused()) {
                DangBeiPayActivity.getContentLayout(activity).findViewById(1).requestFocus();
                // The focus move happens before the bitmap load, so a failed asset load still
                // leaves focus on view 1 with the old note styling.
                try {
                    Bitmap bitmapAsset = DangBeiPayActivity.loadAssetBitmap(activity,
                            "dangbeipay_note_foc_white.png");
                    noteImage.setImageBitmap(bitmapAsset);
                    noteText.setTextColor(Color.WHITE);
                    noteText.setAlpha(1.0f);
                    noteLayout.setBackgroundColor(0xff454648);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // This return sits after the catch, so the key counts as consumed even when
                // loading the icon threw IOException.
                return true;
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (DangBeiPayActivity.getLeftLayout(activity).findViewById(103).isFocused()) {
                DangBeiPayActivity.getContentLayout(activity).findViewById(1).requestFocus();
                try {
                    Bitmap bitmapAsset = DangBeiPayActivity.loadAssetBitmap(activity,
                            "dangbeipay_note_foc_white.png");
                    noteImage.setImageBitmap(bitmapAsset);
                    noteText.setTextColor(Color.WHITE);
                    noteText.setAlpha(1.0f);
                    noteLayout.setBackgroundColor(0xff454648);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return true;
            }
        }
        // Reached for any other key, or when view 103 is not focused. The event is then left for
        // default handling.
        return false;
    }
}
