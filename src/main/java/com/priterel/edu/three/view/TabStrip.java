/*
 * Draws a rounded indicator bar centred on scrollX and slides it horizontally with a Scroller.
 * smoothScrollTo starts the scroller and invalidates the view. Each draw then calls computeScroll,
 * which copies the scroller's x into scrollX and invalidates again until the animation ends, while
 * onDraw places the bar at that x. The view's height is forced to the indicator height.
 */
package com.priterel.edu.three.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Scroller;

public class TabStrip extends View {

    /**
     * This is the pixel x of the bar's centre, written only by computeScroll. It is separate from
     * View.getScrollX().
     */
    public int scrollX; //移动位置

    //下划线属性
    public int indicatorWidth = 52; //下划线宽度
    /**
     * Sizes are in dp and are converted through dpToPx when drawing and measuring.
     */
    public int indicatorHeight = 3; //下划线高度

    //下划线移动
    public Scroller scroller;
    public int scrollDuration = 500; //指定时间内完成移动

    public Paint indicatorPaint;
    public RectF indicatorRect;
    public int cornerRadius = 5; //圆角宽度


    public TabStrip(Context context) {
        this(context, null);
    }

    public TabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化
     */
    public final void init() {
        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setStrokeWidth(50);//设置线宽。
        indicatorPaint.setColor(0xffd3fcff); //颜色

        scroller = new Scroller(getContext());
        indicatorRect = new RectF();
    }

    @Override
    public void computeScroll() {
        // This returns true while an animation is running. invalidate schedules another draw,
        // which calls computeScroll again, so scrollX is updated each frame until the scroller
        // finishes.
        if (scroller.computeScrollOffset()) {
            //获取到位移
            scrollX = scroller.getCurrX();
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //绘制下划线
        indicatorRect.left = scrollX - dpToPx(indicatorWidth) / 2;
        // At density 2, a width of 52 dp becomes 104 px, so a scrollX of 200 spans 148 to 252.
        indicatorRect.right = scrollX + dpToPx(indicatorWidth) / 2;
        indicatorRect.top = 0;
        // The bottom equals the height fixed in onMeasure, so the bar fills the view vertically.
        indicatorRect.bottom = dpToPx(indicatorHeight);
        canvas.drawRoundRect(indicatorRect, dpToPx(cornerRadius), dpToPx(cornerRadius), indicatorPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = dpToPx(indicatorHeight);
        // The parent's height spec is replaced by EXACTLY the indicator height. The width spec
        // passes through unchanged.
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    /**
     * dp转px
     */
    public final int dpToPx(int dpValue) {
        // The cast truncates. For example, 3 dp at density 1.5 is 4.5, which becomes 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                getContext().getResources().getDisplayMetrics());
    }

    /**
     * 从动画移动到指定位置
     */
    public void setIndicatorPosition(int position) {
        // A 1 ms duration moves the bar almost at once, but still through the scroller, so
        // computeScroll updates scrollX.
        smoothScrollTo(position, 1);
    }

    /**
     * 从动画移动到指定位置
     */
    public void smoothScrollToPosition(int position) {
        smoothScrollTo(position, scrollDuration);
    }

    public void smoothScrollTo(int x, int duration) {
        // Starts from where the bar is now, so a new target set mid-animation continues from
        // there. Before any scroll, that is 0.
        int sx = scroller.getCurrX();
        int dx = x - sx;
        int sy = 0;
        int dy = 0;
        // Only x moves, because dy is 0.
        scroller.startScroll(sx, sy, dx, dy, duration);
        invalidate();
    }
}
