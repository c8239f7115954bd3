package app.course;

import android.view.View;

//抖动控制器
public class ShakeAnimator {

    public static boolean runningX = false; //保存X轴上的抖动是否正在进行
    public static boolean runningY = false; //保存Y轴上的抖动是否正在进行
    public static int stepX = 0;  //保存X轴上抖动的进度
    public static int stepY = 0;  //保存Y轴上抖动的进度

    /**
     * One per axis: shakeX sets animTargetX and its listener moves that view, shakeY sets
     * animTargetY for its own, so a shake on one axis never moves the other axis's view.
     */
    public static View animTargetX;  //保存抖动的目标view
    public static View animTargetY; //保存Y轴抖动的目标view

    public static int setStepX(int value) {
        stepX = value;
        return value;
    }

    public static int setStepY(int value) {
        stepY = value;
        return value;
    }

    public static int advanceX() {
        // Returns the value before the increment.
        return stepX++;
    }

    public static int advanceY() {
        return stepY++;
    }

    //X轴抖动
    public static void shakeX(View view) {
        if (runningX) //已经处于抖动状态。返回
            return;
        if (view == null) {
            return;
        }
        runningX = true; //设置抖动标志
        // Each step lasts 50 ms, so four steps take about 200 ms. The listener stays on the view's
        // animator and fires after each step, including the steps it queues itself.
        view.animate().setDuration(50);
        view.animate().translationXBy(-10.0F);
        stepX = 1;
        view.animate().setListener(new ShakeXListener());
        animTargetX = view;
    }

    //Y轴抖动
    public static void shakeY(View view) {

        if (runningY) //已经处于抖动状态。返回
            return;

        if (view == null) {
            return;
        }
        runningY = true; //设置抖动标志
        view.animate().setDuration(50);
        view.animate().translationYBy(-10.0F);
        stepY = 1;
        view.animate().setListener(new ShakeYListener());
        animTargetY = view;
    }

}
