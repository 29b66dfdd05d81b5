/*
 * A vertical wheel picker drawn directly on a Canvas, with the selected string at the center and
 * neighbours shrinking and fading with distance. Dragging adds to scrollOffset; past half a row
 * (1.4 × minTextSize) the selection moves one row and a full row is subtracted from the offset. In
 * loop mode the list rotates; otherwise selectedIndex moves. On release a Timer task posts to a
 * main-thread Handler every 10 ms, which walks the offset to zero and then reports the selected
 * string. The list given to setData is kept by reference and rotated in place.
 */
package com.melvotia.lpt.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.melvotia.lpt.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DatePickerView extends View {

    private int viewHeight;
    private int viewWidth;
    /**
     * Index of the centered entry; in loop mode setSelected rotates the list so it sits at the
     * middle.
     */
    private int selectedIndex;

    // 其他item内Text的画笔
    private Paint otherPaint;

    // 中心item内Text的画笔
    private Paint centerPaint;

    private List<String> items;
    private float lastTouchY;
    private OnSelectListener listener;
    private Timer timer;
    private ScrollTask scrollTask;

    /**
     * When true the list wraps by rotation and selectedIndex stays put while dragging.
     */
    private boolean isLoop = true;

    // 字号与透明度的取值范围
    private float maxTextSize = 80;
    private float minTextSize = 40;
    private float maxAlpha = 255;
    private float minAlpha = 120;

    // 当前的滑动偏移量
    private float scrollOffset = 0;
    /**
     * onDraw draws nothing until sizes have been derived in onMeasure.
     */
    private boolean measured = false;

    // 能不能滑动
    private boolean canScroll = true;

    private Context context ;

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    private void notifySelectChanged() {
        if (listener != null) {
            listener.onSelect(items.get(selectedIndex));
        }
    }

    public void setData(List<String> datas) {
        items = datas;
        // The starting index is a quarter of the size, e.g. 12 items give index 3, with no
        // rotation.
        selectedIndex = datas.size() / 4;
        invalidate();
    }

    // 循环模式下将选中项旋转到列表中间
    public void setSelected(int selected) {
        selectedIndex = selected;
        if (isLoop) {
            // Example: 12 items and selection 9 give a distance of 6 − 9 = −3. Three forward
            // rotations move the first three entries to the end, and the chosen entry ends at
            // index 6.
            int distance = items.size() / 2 - selectedIndex;
            if (distance < 0) {
                for (int i = 0; i < -distance; i++) {
                    rotateForward();
                    selectedIndex--;
                }
            } else if (distance > 0) {
                for (int i = 0; i < distance; i++) {
                    rotateBackward();
                    selectedIndex++;
                }
            }
        }
        invalidate();
    }

    /**
     * Selects the first equal string; with no match the selection is left as it was.
     */
    public void setSelected(String selectedtime) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(selectedtime)) {
                setSelected(i);
                break;
            }
        }
    }

    /**
     * Shifts every entry up one place and moves the first to the end; does nothing outside loop
     * mode.
     */
    private void rotateForward() {
        if (isLoop) {
            String first = items.get(0);
            items.remove(0);
            items.add(first);
        }
    }

    private void rotateBackward() {
        if (isLoop) {
            String last = items.get(items.size() - 1);
            items.remove(items.size() - 1);
            items.add(0, last);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();

        // Example: a height of 700 gives a maximum of 100 and a minimum of about 45.45, so a row
        // (2.8 × minimum) is about 127.3.
        maxTextSize = viewHeight / 7f;
        minTextSize = maxTextSize / 2.2f;
        measured = true;

        invalidate();
    }

    private void init() {
        timer = new Timer();
        items = new ArrayList<>();
        //选中项 Text 的画笔
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(ContextCompat.getColor(context,R.color.colorAccent));

        //其他Picker Text 的画笔
        otherPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        otherPaint.setStyle(Paint.Style.FILL);
        otherPaint.setTextAlign(Paint.Align.CENTER);
        //非选中项的颜色
        otherPaint.setColor(ContextCompat.getColor(context,R.color.black_38));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!measured) {
            return;
        }
        drawCenterText(canvas);

    }

    // 绘制选中项及其上下各项的Text
    private void drawCenterText(Canvas canvas) {
        // With target a quarter of the height, the scale is 1 at offset 0 and falls to 0 at a
        // quarter-height offset.
        float scale = calcScale(viewHeight / 4f, scrollOffset);//得到缩放比例,范围在0到1之间
        float size = (maxTextSize - minTextSize) * scale + minTextSize;//根据缩放比例，计算字体应该有的大小
        centerPaint.setTextSize(size);
        int a = (int) ((maxAlpha - minAlpha) * scale + minAlpha);//根据缩放比例，计算字体的Alpha应该值
        centerPaint.setAlpha(a);

        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + scrollOffset);

        Paint.FontMetricsInt fontMetrics = centerPaint.getFontMetricsInt();
        // Subtracting the mean of the font's top and bottom centers the glyphs vertically on y.
        float baseline = (float) (y - (fontMetrics.bottom / 2.0 + fontMetrics.top / 2.0));
        canvas.drawText(items.get(selectedIndex), x, baseline, centerPaint);
        // Every entry above and below is drawn; those beyond a quarter height use the minimum size
        // and alpha.
        for (int i = 1; (selectedIndex - i) >= 0; i++) {
            drawItem(canvas, i, -1);
        }
        for (int i = 1; (selectedIndex + i) < items.size(); i++) {
            drawItem(canvas, i, 1);
        }
    }

    private void drawItem(Canvas canvas, int position, int type) {
        // Row distance from the center is position × row height; adding type × scrollOffset and
        // then multiplying by type in y moves rows on both sides down by scrollOffset.
        float startVariable = minTextSize * 2.8f * position;
        float offsetVal = startVariable + type * scrollOffset;
        float scale = calcScale(viewHeight / 4f, offsetVal);//得到缩放比例,范围在0到1之间
        float size = (maxTextSize - minTextSize) * scale + minTextSize;//根据缩放比例，计算字体应该有的大小
        otherPaint.setTextSize(size);
        int a = (int) ((maxAlpha - minAlpha) * scale + minAlpha);//根据缩放比例，计算字体的Alpha应该值
        otherPaint.setAlpha(a);

        float y = (float) (viewHeight / 2.0  + type * offsetVal);
        Paint.FontMetricsInt fontMetrics = otherPaint.getFontMetricsInt();
        float baseline = (float) (y - (fontMetrics.bottom / 2.0 + fontMetrics.top / 2.0));
        canvas.drawText(items.get(selectedIndex + type * position),
                (float) (viewWidth / 2.0), baseline, otherPaint);
    }

    private float calcScale(float target, float end) {
        // 偏移越接近0，缩放比例越接近1
        float scale = (float) (1 - Math.pow(end / target, 2));
        return scale < 0 ? 0 : scale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                float dY = event.getY() - lastTouchY;
                scrollOffset += dY;
                // 超过半行距离即切换到相邻一项
                float clickScrollArea = (float) (2.8f * minTextSize / 2.0);
                if (scrollOffset > clickScrollArea) {
                    // 非循环模式下已到第一项
                    if (!isLoop && (selectedIndex == 0)) {
                        lastTouchY = event.getY();
                        invalidate();
                        break;
                    }
                    if (!isLoop) {
                        selectedIndex--;
                    }
                    // In loop mode this moves the last entry to the front so the same index shows
                    // the previous item; otherwise it does nothing and the index has already
                    // moved.
                    rotateBackward();
                    // A full row is removed so drawing continues without a jump, e.g. 70 becomes
                    // about −57.3 with rows of 127.3.
                    scrollOffset -= 2.8f * minTextSize;
                } else if (scrollOffset < -clickScrollArea) {
                    // 已到最后一项
                    if (selectedIndex == items.size() - 1) {
                        lastTouchY = event.getY();
                        invalidate();
                        break;
                    }
                    if (!isLoop) {
                        selectedIndex++;
                    }
                    rotateForward();
                    scrollOffset += 2.8f * minTextSize;
                }
                lastTouchY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                startScroll();
                break;
        }
        return true;
    }

    private void onTouchDown(MotionEvent event) {
        // handle the touch down,first stop the timer task
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        lastTouchY = event.getY();
    }

    private void startScroll() {
        // An offset already at rest snaps to zero without calling the listener.
        if (Math.abs(scrollOffset) < 0.0001) {
            scrollOffset = 0;
            return;
        }
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        // The previous task is cancelled first so only one task drives the offset. The task runs
        // on the Timer thread and only posts to uiHandler, so scrollOffset changes on the
        // handler's thread.
        scrollTask = new ScrollTask(uiHandler);
        //开始回弹滚动
        timer.schedule(scrollTask, 0, 10);
    }


    // 逐步将偏移量归零，结束后回调选中项
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Within 10 px the offset snaps to zero; the listener fires once, because scrollTask
            // is cleared here.
            if (Math.abs(scrollOffset) < 10f) {
                scrollOffset = 0;
                if (scrollTask != null) {

                    scrollTask.cancel();
                    scrollTask = null;

                    //滑动结束，回调当前选中项
                    notifySelectChanged();
                }
            } else {
                // Moves 10 px toward zero, e.g. 57.3, 47.3 … 7.3, then it snaps.
                scrollOffset -= scrollOffset / Math.abs(scrollOffset) * 10;
            }
            invalidate();
        }
    };


    // 定时发送消息驱动滚动
    class ScrollTask extends TimerTask {
        Handler handler;

        public ScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            // Runs on the Timer thread every 10 ms and only posts an empty message.
            handler.sendMessage(handler.obtainMessage());
        }
    }


    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When scrolling is off, events never reach onTouchEvent and the view reports them
        // unhandled.
        if (canScroll) {
            return super.dispatchTouchEvent(ev);
        } else {
            return false;
        }
    }

    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    public interface OnSelectListener {
        void onSelect(String text);
    }
}
