/*
 * Shows a QR image and runs a login exchange. onCreate shows a placeholder QR bitmap and the
 * progress bar, then posts a login-code request whose LoginUrlCallback receives this activity.
 * Helper objects that take the activity as a parameter (the handler, the callbacks and the socket
 * runnables) read and write its public fields through the static getter and setter pairs. They can
 * render QR content through createQrBitmap. startHeartbeat runs a socket reader and a socket
 * connector on a shared thread pool, and closeIO closes the streams and socket when the screen
 * stops or is destroyed.
 */
package com.priterel.edu.three.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.detail.callback.EduLoginHandler;
import app.detail.callback.LoginSocketConnector;
import app.detail.callback.LoginSocketReader;
import app.detail.callback.LoginUrlCallback;
import app.detail.callback.PayVideoCheckCallback;
import app.util.BitmapUtil;
import app.util.HttpManager;
import app.util.JsonRequest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.priterel.edu.three.R;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EduLoginActivity extends AppCompatActivity {
    public ImageView qrImage;
    public ImageView iv_scan;
    public ProgressBar pb_scan;

    /**
     * Starts null and is assigned through setSocket; closeIO closes it only when outputStream and
     * input are also non-null.
     */
    public Socket socket = null;
    /**
     * The handler is built as a field initializer, so it receives this activity before onCreate
     * has found any views or created gson.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new EduLoginHandler(EduLoginActivity.this);

    public static ProgressBar getPbScan(EduLoginActivity activity){
        return activity.pb_scan;
    }

    public String wxurl;

    public String id;

    public String username;

    public String bindCode;

    public String token;

    public String deadline;

    public String unicode;

    public String avatarUrl;

    public static String getWxurl(EduLoginActivity activity){
        return activity.wxurl;
    }

    public static Socket getSocket(EduLoginActivity activity){
        return activity.socket;
    }
    public static String getId(EduLoginActivity activity){
        return activity.id;
    }

    public static String getUsername(EduLoginActivity activity){
        return activity.username;
    }

    public static String getBindCode(EduLoginActivity activity){
        return activity.bindCode;
    }

    public static String getToken(EduLoginActivity activity){
        return activity.token;
    }

    public static String getDeadline(EduLoginActivity activity){
        return activity.deadline;
    }

    public static Gson getGson(EduLoginActivity activity){
        return activity.gson;
    }

    public static String getUnicode(EduLoginActivity activity){
        return activity.unicode;
    }

    public static String getAvatarUrl(EduLoginActivity activity){
        return activity.avatarUrl;
    }

    /**
     * Each static setter stores the value on the given activity and returns that same value, so a
     * caller can assign and use it in one expression.
     */
    public static String setWxurl(EduLoginActivity activity,String url){
        return activity.wxurl = url;
    }

    public static Socket setSocket(EduLoginActivity activity,Socket mSocket){
        return activity.socket = mSocket;
    }

    public static String setId(EduLoginActivity activity,String mid){
        return activity.id = mid;
    }

    public static String setUsername(EduLoginActivity activity,String name){
        return activity.username = name;
    }

    public static String setBindCode(EduLoginActivity activity,String bd){
        return activity.bindCode = bd;
    }

    public static String setToken(EduLoginActivity activity,String ken){
        return activity.token = ken;
    }

    public static String setDeadline(EduLoginActivity activity,String dead){
        return activity.deadline = dead;
    }

    public static String setUnicode(EduLoginActivity activity,String unicode){
        return activity.unicode = unicode;
    }

    public static String setAvatarUrl(EduLoginActivity activity,String url){
        return activity.avatarUrl = url;
    }

    /**
     * Delegates to generateBitmap, so it returns null whenever encoding fails and callers must
     * handle that case.
     */
    public static Bitmap createQrBitmap(EduLoginActivity activity, String content, int width, int height){
        return activity.generateBitmap(content, width, height);
    }

    //socket io
    public InputStream inputStream;
    /**
     * closeIO checks and closes outputStream and input but never touches inputStream.
     */
    public OutputStream outputStream;
    public DataInputStream input;
    public Gson gson;

    /**
     * Created only at the end of onCreate; startHeartbeat needs it to be non-null.
     */
    public ExecutorService mThreadPool;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keep the display awake and hide the status bar for as long as this window is shown.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login_layout);
        gson = new GsonBuilder().disableHtmlEscaping().create();
        qrImage = (ImageView) findViewById(R.id.iv_qr);
        iv_scan = (ImageView) findViewById(R.id.iv_scan);
        pb_scan = (ProgressBar) findViewById(R.id.pb_scan);
        pb_scan.setVisibility(View.VISIBLE);
        // The bundled placeholder stays until real QR content is rendered, and the progress bar
        // made visible above stays on until other code hides it.
        Bitmap bitmap = BitmapUtil.readBitMap(this, R.mipmap.mipmap_qr_base);
        qrImage.setImageBitmap(bitmap);
        // The request is posted before mThreadPool is created on the next line.
        requestLoginCode();
        mThreadPool = Executors.newCachedThreadPool();
    }

    /**
     * Renders content as a width×height QR bitmap. Set modules become 0x00000000 and the others
     * 0xffffffff; RGB_565 drops the alpha byte, so these show as black and white. Any failure,
     * such as an encoding error or a non-positive size, is printed and yields null.
     */
    public final Bitmap generateBitmap(String content, int width, int height) {
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        //二维码与边界的空白区域
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            // Pixels are stored row by row: with width 200, column j=5 in row i=2 goes to index
            // 2*200+5 = 405, matching the stride of width later passed to createBitmap.
            BitMatrix encode = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            //二维码转换成一个数组
            int[] arr = new int[width * height];

            //逐个像素点的遍历转换，获取到每一个像素点的bool,
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    //按照行列读取 每个点的bool值
                    if (encode.get(j, i)) {
                        //转换成像素点
                        arr[i * width + j] = 0x00000000;
                    } else {
                        arr[i * width + j] = 0xffffffff;
                    }
                }
            }
            return Bitmap.createBitmap(arr, 0, width, width, height, Bitmap.Config.RGB_565);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void requestLoginCode(){
        try {
            // JsonRequest is built from the application context here. Any exception while building
            // or posting is only printed, leaving the placeholder image and the progress bar in
            // place.
            JsonRequest json = new JsonRequest(this.getApplicationContext());
            HttpManager.getInstance().postRequest("http://qr.example/edu/login/login_code_url",json,new LoginUrlCallback(EduLoginActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both runnables take this activity and run on separate threads of the cached pool. The order
     * of the two execute calls does not fix which one starts first.
     */
    public void startHeartbeat() {
        //开启线程等待让socket接收服务端信息
        mThreadPool.execute(new LoginSocketReader(EduLoginActivity.this));
        //开启线程连接socket
        mThreadPool.execute(new LoginSocketConnector(EduLoginActivity.this));
    }

    @Override
    public void onStop() {
        // closeIO runs here and again in onDestroy; any IOException from either pass is swallowed.
        closeIO();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        closeIO();
        super.onDestroy();
    }

    public void closeIO() {
        try {
            // Nothing is closed unless all three are set, so a socket that exists without both
            // streams stays open here.
            if (outputStream != null && input != null && socket != null) {
                outputStream.close();
                input.close();
                socket.close();
            }
        } catch (IOException e) {
        }
    }

    //check video pay status
    public void checkVideoPay(){
        try {
            // Unlike requestLoginCode, this request is built from the activity itself; the
            // response goes to PayVideoCheckCallback with this activity.
            JsonRequest json = new JsonRequest(EduLoginActivity.this);
            HttpManager.getInstance().postRequest("http://api.example/pay/videocheck",json,new PayVideoCheckCallback(EduLoginActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
