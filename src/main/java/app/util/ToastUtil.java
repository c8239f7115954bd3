/*
 * Shows a custom toast whose text is parsed from HTML and keeps it up until a countdown ends or
 * hide is called. The constructor builds the toast from a layout. show(durationMillis) starts a
 * ToastCountdown and shows the toast; the countdown sets the text again on each tick and hides the
 * toast when it finishes. The canceled flag links these steps: it starts true, show clears it, and
 * hide sets it again. While it is true, showUntilCancel shows nothing.
 */
package app.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.priterel.edu.three.R;

public class ToastUtil
{
    public String message;
    public TextView messageView;
    public Toast toast;
    public ToastCountdown countdown;
    public boolean canceled = true;

    public final Handler mHandler = new ToastHandler(this);

    /**
     * position 0 places the toast at the left, 40 px to the right and 400 px up; position 1
     * centres it. Both use LENGTH_LONG and the inflated view, whose textViewToast holds the
     * message.
     */
    public ToastUtil(final Context context, final int layoutId, String msg, final int position)
    {
        this.message = msg;
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflate.inflate(layoutId, null);
        messageView = (TextView) view.findViewById(R.id.textViewToast);
        messageView.setText(Html.fromHtml(msg));
        if (toast == null)
        {
            toast = new Toast(context);
        }
        if (position == 0)
        {
            toast.setGravity(Gravity.LEFT, 40, -400);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(view);
        }
        else if (position == 1)
        {
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(view);
        }
    }

    public static void showNow(ToastUtil toastUtil)
    {
        toastUtil.showUntilCancel();
    }

    public static String getMessage(ToastUtil toastUtil)
    {
        return toastUtil.message;
    }

    public static TextView getMessageView(ToastUtil toastUtil)
    {
        return toastUtil.messageView;
    }

    public final void showUntilCancel()
    {
        Log.i("ToastUtil", "showUntilCancel");

        if (canceled)
        {
            return;
        }

        toast.show();
    }

    public static void hideFromTimer(ToastUtil toastUtil)
    {
        toastUtil.hide();
    }

    /**
     * Cancels the toast and the countdown, either of which may be absent. It then sets canceled,
     * so a later show starts a fresh countdown and showUntilCancel stays silent.
     */
    public final void hide()
    {
        if (toast != null)
            toast.cancel();
        if (countdown != null)
            countdown.cancel();

        canceled = true;

        Log.i("ToastUtil", "Toast that customed duration hide...");
    }

    private class ToastCountdown extends CountDownTimer
    {
        public ToastCountdown(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish()
        {
            ToastUtil.hideFromTimer(ToastUtil.this);
        }

        @Override
        public void onTick(long millisUntilFinished)
        {
            // Parses the stored message again each second and sets it on the same view.
            ToastUtil.getMessageView(ToastUtil.this).setText(Html.fromHtml(ToastUtil.getMessage(ToastUtil.this)));
        }
    }

    /**
     * durationMillis is in milliseconds and ticks every 1000 ms. For example, 5000 ticks about
     * each second and hides at about 5 s. The timer is only made and started while canceled is
     * true, so a call during a running countdown changes nothing visible; hide() cancels it.
     */
    public void show(int durationMillis)
    {
        if (canceled)
        {
            countdown = new ToastCountdown(durationMillis, 1000);
            countdown.start();
            canceled = false;

            showUntilCancel();
        }
    }

}
