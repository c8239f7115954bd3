/*
 * Shows a full-screen privacy agreement that the user answers with D-pad and enter keys. initView
 * runs from onCreate. It inflates the layout, draws the logo and two button images with agree
 * preselected, and calls loadPrivacyText, which posts a request whose reply PrivacyResponseHandler
 * writes into contentText. onKeyDown moves the selection between the two images, tracked in
 * agreeSelected, and on confirm reports through ChoiceListener. Agreeing (1) stores the consent
 * and dismisses the dialog. Refusing (0), by confirming disagree or pressing back, exits the app.
 */
package app.course;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.util.BitmapUtil;
import app.util.HttpManager;
import app.util.JsonRequest;
import app.util.NetworkUtil;
import app.util.SharedPrefs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.priterel.edu.three.R;
import com.priterel.edu.three.activity.BaseActivity;
import com.priterel.edu.three.activity.MyApplication;

public class PrivacyDialog extends Dialog {

    public ImageView agreeButton,disagreeButton,logoImage;
    public TextView contentText;
    public String TAG = PrivacyDialog.class.getSimpleName();
    /**
     * Starts true to match the agree image drawn as selected in initView; the LEFT and RIGHT
     * branches keep this flag and the two images in step.
     */
    public boolean agreeSelected = true;
    public Context mcontext;
    /**
     * Called with 1 on agreement and 0 on refusal, before the dialog dismisses itself or exits.
     */
    public interface ChoiceListener {
        void onChoice(int choice);
    }
    public  ChoiceListener mcallback;
    public PrivacyDialog(Context context,ChoiceListener callback) {
        super(context, R.style.MyDialogStyle);
        mcontext=context;
        mcallback=callback;
    }

    /**
     * Used by PrivacyResponseHandler to reach the text view; it returns null until initView has
     * run.
     */
    public static TextView getContentText(PrivacyDialog dialog) {
        return dialog.contentText;
    }

    public final void initView(){
        View view = LayoutInflater.from(mcontext).inflate(R.layout.privacy_dialog_layout, null);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(view);
        agreeButton = (ImageView) view.findViewById(R.id.agree_button);
        disagreeButton = (ImageView) view.findViewById(R.id.disagree_button);
        logoImage = (ImageView) view.findViewById(R.id.logo_image);
        contentText = (TextView) view.findViewById(R.id.privacy_content);
        ScrollView scrollView = (ScrollView) view.findViewById(R.id.privacy_scrollview);
        // Agree is drawn selected and disagree unselected, matching the initial agreeSelected
        // value.
        logoImage.setImageBitmap(BitmapUtil.readBitMap(mcontext, R.drawable.kaikoula_logo));
        agreeButton.setImageBitmap(BitmapUtil.readBitMap(mcontext, R.drawable.privacy_agree_selected_unfocused));
        disagreeButton.setImageBitmap(BitmapUtil.readBitMap(mcontext, R.drawable.privacy_disagree_unselected));

        // Gives the scroll view focus so the agreement text can be scrolled with keys.
        scrollView.requestFocus();
        // Runs after contentText is assigned, so the view already exists when the reply is written
        // into it.
        loadPrivacyText();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back counts as refusal. The repeat check ignores auto-repeats from a held key, and the
        // try block means a throwing listener still lets the app exit.
        if(keyCode==KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0){
            try{
                mcallback.onChoice(0);
            }catch (Exception ex){
                ex.printStackTrace();
            }
            BaseActivity.getInstance().exit();
            return true;
        } else if (keyCode==KeyEvent.KEYCODE_DPAD_LEFT && event.getRepeatCount()==0){
            // LEFT selects disagree.
            agreeSelected=false;
            agreeButton.setImageBitmap(BitmapUtil.readBitMap(mcontext, R.drawable.privacy_agree_unselected));
            disagreeButton.setImageBitmap(BitmapUtil.readBitMap(mcontext, R.drawable.privacy_disagree_selected_focused));
            return true;
        } else if (keyCode==KeyEvent.KEYCODE_DPAD_RIGHT && event.getRepeatCount()==0){
            // RIGHT selects agree again and restores the initial images.
            agreeSelected=true;
            disagreeButton.setImageBitmap(BitmapUtil.readBitMap(mcontext, R.drawable.privacy_disagree_unselected));
            agreeButton.setImageBitmap(BitmapUtil.readBitMap(mcontext, R.drawable.privacy_agree_selected_unfocused));
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_ENTER||keyCode==KeyEvent.KEYCODE_DPAD_CENTER) {
            if(agreeSelected){
                try{
                    mcallback.onChoice(1);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
                // Records the consent under "agreedialog" before analytics are initialized and the
                // dialog closes.
                SharedPrefs.putValue("agreedialog",1);
                MyApplication.getInstance().initAnalytics();
                dismiss();
            }
            else{
                try{
                    mcallback.onChoice(0);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
                dismiss();
                // The dialog is dismissed first, then the whole app is closed.
                BaseActivity.getInstance().exit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void loadPrivacyText() {
        // This Gson is only handed to the response handler, which uses it to parse the reply.
        Gson gson = new GsonBuilder()
                .disableHtmlEscaping()
                .create();

        String net = NetworkUtil.getAccessType(mcontext);
        // With no network access no request is sent, and the text view keeps whatever the layout
        // gives it.
        if (!net.equals("ACCESS_TYPE_ERROR")) {
            try {
                JsonRequest jsonRequest = new JsonRequest(mcontext);

                HttpManager.getInstance().postRequest(
                        "http://api.edu.example/set/about",
                        jsonRequest,
                        new PrivacyResponseHandler(this, gson)
                );
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

}
