/*
 * Vertical index bar: draws the strings of crList from top to bottom, highlights the one under the
 * finger, and reports changes through OnTouchingLetterChangedListener. onMeasure forces the height
 * to getMaxHeight, which sums the same per-row step that onDraw uses. Touches map y proportionally
 * onto crList indexes. The shared choose index links touch handling to drawing through invalidate.
 */
package com.telrilor.address2.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telrilor.address.R;
import com.telrilor.library.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectCitySideBar extends View {
    String TAG = "sideBar";
    // 触摸事件
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    // 26个字母
    public String[] b = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M"
            , "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"
    };
    /**
     * Every constructor fills this with the A–Z letters. setCrList swaps in the caller's list
     * object itself, not a copy.
     */
    public List<String> crList = new ArrayList<>();
    /**
     * Index of the highlighted entry, or -1 when nothing is pressed.
     */
    private int choose;// 选中
    private Paint paint;
    private Paint.FontMetrics fontMetrics;


    public SelectCitySideBar(Context context) {
        super(context);
        crList.addAll(Arrays.asList(b));
        choose = -1;
        paint = new Paint();
    }

    public SelectCitySideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        crList.addAll(Arrays.asList(b));
        choose = -1;
        paint = new Paint();
    }

    public SelectCitySideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        crList.addAll(Arrays.asList(b));
        choose = -1;
        paint = new Paint();
    }

    public void setCrList(List<String> crList) {
        this.crList = crList;
        // The height follows the list length, so a new list needs a new measure pass.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent spec, but height is always exactly what getMaxHeight computes
        // for the current list.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getMaxHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            //屏幕上字母的位置间距
            float interval = 0;
            for (int i = 0; i < crList.size(); i++) {
                paint.setTypeface(Typeface.DEFAULT);// 设置字体
                paint.setAntiAlias(true);// 设置画笔的锯齿效果
                paint.setTextSize(DensityUtils.sp2px(getContext(), 12));
                fontMetrics = paint.getFontMetrics();
                // fontMetrics.top is negative, so each row moves the baseline down by 3dp plus the
                // text's top extent. interval is therefore the running baseline y of row i.
                interval += (DensityUtils.dp2px(getContext(), 3f) - fontMetrics.top);

                if (i == choose) {
                    paint.setColor(getResources().getColor(R.color.colorPrimary));
                    paint.setFakeBoldText(true);
                } else {
                    paint.setColor(getResources().getColor(R.color.c999999));
                }

                float xPos = getWidth() / 2.0F - paint.measureText(crList.get(i)) / 2;

                canvas.drawText(crList.get(i), xPos, interval, paint);

                // Reset clears the colour and fake bold set for the chosen row, so the next row
                // starts from a plain paint; the style is reapplied on each iteration.
                paint.reset();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            final int action = event.getAction();
            final float y = event.getY();
            final int oldChoose = choose;
            final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
            // Proportional mapping: with a height of 520 px and 26 entries, y = 100 gives
            // (int)(100 / 520 * 26) = 5, the sixth entry. A slightly negative y truncates to 0,
            // and a y at or past the height gives an index that the range check below rejects.
            final int c = (int) (y / getHeight() * crList.size());// 计算点击的位置到底是 crList中的位置

            switch (action) {
                case MotionEvent.ACTION_UP:
                    choose = -1;
                    if (listener != null) {
                        listener.onTouchingUp();
                    }
                    invalidate();
                    break;
                default:
                    // The listener fires only when the index changes, so dragging within one row
                    // reports that row once.
                    if (oldChoose != c) {
                        if (c >= 0 && c < crList.size()) {
                            if (listener != null) {
                                listener.onTouchingLetterChanged(crList.get(c), event.getRawX(), event.getRawY());
                            }
                            choose = c;
                            invalidate();
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always consumes the event, so this view keeps receiving the whole gesture.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public int getMaxHeight() {
        int maxHeight = 0;
        if (paint == null) {
            return maxHeight;
        }

        float interval = DensityUtils.dp2px(getContext(), 3f);
        float height = 0;

        paint.setTypeface(Typeface.DEFAULT);// 设置字体
        paint.setAntiAlias(true);// 设置画笔的锯齿效果
        paint.setTextSize(DensityUtils.sp2px(getContext(), 12));
        fontMetrics = paint.getFontMetrics();

        for (int i = 0; i < crList.size(); i++) {
            height += (interval - fontMetrics.top);
        }

        paint.reset();

        // The result is the entry count times (3dp - top), plus the int-truncated 3dp padding
        // twice. For example, 26 entries at a step of 19.5 px with 3 px padding give 507 + 6 =
        // 513.
        return (int) height + (int) interval * 2 ;
    }

    /**
     * 向外公开的接口
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s, float x, float y);

        void onTouchingUp();
    }
}
