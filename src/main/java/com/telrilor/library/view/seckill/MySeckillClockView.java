/*
 * Builds a countdown clock in a RelativeLayout from SeckillClockView digit cells and two colon
 * AmountTextViews laid out in a row. Construction reads the MyClock styled attributes, creates and
 * styles the cells, then positions them with RIGHT_OF rules that chain on their ids.
 * setTimeByCalucate splits a millisecond duration into hour, minute and second pairs and hands
 * each pair to a tens cell. updateView then advances the countdown one step per call, borrowing
 * from higher digits, and reports the end through DownCountTimerListener. The value getters feed
 * updateView's borrow checks.
 */
package com.telrilor.library.view.seckill;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import com.telrilor.library.R;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.view.AmountTextView;

public class MySeckillClockView extends RelativeLayout {
    private SeckillClockView hourShiTextView, hourGeTextView, minShiTextView, minGeTextView, secShiTextView, secGeTextView;
    private AmountTextView tvPoint1, tvPoint2;
    /**
     * Each cell gets its own params so its RIGHT_OF anchor and left margin can differ; the left
     * margin is non-zero only for the cells that follow a colon.
     */
    private RelativeLayout.LayoutParams hSLayoutParams, hGLayoutParams, mSLayoutParams, mGLayoutParams, sSLayoutParams
            , sGLayoutParams;
    private long totalTime = 0;
    /**
     * Text size in pixels, read from MyClock_commonTextSize; it must be set before initTextView
     * runs, since each cell copies it there.
     */
    private float commonTextSize;
    private DownCountTimerListener mDownCountTimerListener;

    public MySeckillClockView(Context context) {
        this(context, null);
    }

    public MySeckillClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public MySeckillClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Callback for the end of the countdown; updateView calls onFinish once every digit is
     * exhausted and no borrow is possible.
     */
    public static interface DownCountTimerListener {
        public void onFinish();

        public void onTick(long millisUntilFinished);
    }

    /**
     * Reads the attributes and recycles the TypedArray, then builds the cells before laying them
     * out, because initLayoutParams adds the views that initTextView creates and relies on the ids
     * it assigns.
     */
    public void initView(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyClock);
        // getDimension returns pixels, and the 12.0f fallback is likewise taken as pixels when the
        // attribute is absent.
        commonTextSize = typedArray.getDimension(R.styleable.MyClock_commonTextSize, 12.0f);
        int textColor = typedArray.getColor(R.styleable.MyClock_commonTextColor, 0xffffffff);
        // May be null when the attribute is absent; whatever is returned, the same instance is
        // passed to all six cells.
        Drawable drawable = typedArray.getDrawable(R.styleable.MyClock_commonTextBackground);
        typedArray.recycle();
        initTextView(context, drawable, textColor);
        initLayoutParams(context);
    }

    private void initLayoutParams(Context context) {

        // Sizes are converted from dp through DensityUtils: each cell is 16.5dp square, and the
        // colons and the cells after them get a 2dp left margin.
        int width = DensityUtils.dip2px(context, 16.5f);
        int height = DensityUtils.dip2px(context, 16.5f);
        int margin = DensityUtils.dip2px(context, 2f);
        hSLayoutParams = new RelativeLayout.LayoutParams(width,
                height);
        // -1 is RelativeLayout.TRUE, pinning the first hours cell to the left edge; every later
        // view chains off it.
        hSLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,-1);
        hSLayoutParams.setMargins(0,0,0,0);
        addView(hourShiTextView, hSLayoutParams);
        hGLayoutParams = new RelativeLayout.LayoutParams(width,
                height);
        hGLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.hourShiTextView);

        hGLayoutParams.setMargins(0,0,0,0);
        // The colon views are created and added at this point, between the hours cells and the
        // minutes cells.
        initPoint(context, width, height, margin);
        mSLayoutParams = new RelativeLayout.LayoutParams(width,
                height);
        mSLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tvPoint1);
        mSLayoutParams.setMargins(margin,0,0,0);
        addView(minShiTextView, mSLayoutParams);
        mGLayoutParams = new RelativeLayout.LayoutParams(width,
                height);
        mGLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.minShiTextView);
        mGLayoutParams.setMargins(0,0,0,0);
        sSLayoutParams = new RelativeLayout.LayoutParams(width,
                height);
        sSLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tvPoint2);
        sSLayoutParams.setMargins(margin,0,0,0);
        addView(secShiTextView, sSLayoutParams);
        sGLayoutParams = new RelativeLayout.LayoutParams(width,
                height);
        sGLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.secShiTextView);
        sGLayoutParams.setMargins(0,0,0,0);
        // Each tens cell starts at "0", so the clock reads zero before any time is set.
        hourShiTextView.setClockTime("0");
        minShiTextView.setClockTime("0");
        secShiTextView.setClockTime("0");
    }

    /**
     * Both colons share text, color and a 12sp size; each is anchored right of the tens cell
     * before it with the same left margin, tvPoint1 after the hours and tvPoint2 after the
     * minutes.
     */
    private void initPoint(Context context, int width, int height, int marginWidth) {
        tvPoint1 = new AmountTextView(context);
        tvPoint1.setId(R.id.tvPoint1);
        tvPoint1.setText(":");
        tvPoint1.setTextColor(Color.parseColor("#FF3B30"));
        tvPoint1.setTextSize(12);
        RelativeLayout.LayoutParams tvLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.hourShiTextView);
        tvLayoutParams.setMargins(marginWidth, 0, 0, 0);
        addView(tvPoint1, tvLayoutParams);
        tvPoint2 = new AmountTextView(context);
        tvPoint2.setId(R.id.tvPoint2);
        tvPoint2.setText(":");
        tvPoint2.setTextColor(Color.parseColor("#FF3B30"));
        tvPoint2.setTextSize(12);
        RelativeLayout.LayoutParams tvlayoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvlayoutParams2.addRule(RelativeLayout.RIGHT_OF, R.id.minShiTextView);
        tvlayoutParams2.setMargins(marginWidth, 0, 0, 0);
        addView(tvPoint2, tvlayoutParams2);
    }

    /**
     * Creates the six cells, gives each the id that the RIGHT_OF rules refer to, and applies the
     * shared background, size and color.
     */
    private void initTextView(Context context, Drawable drawable, int textColor) {
        hourShiTextView = new SeckillClockView(context);
        hourGeTextView = new SeckillClockView(context);
        minShiTextView = new SeckillClockView(context);
        minGeTextView = new SeckillClockView(context);
        secShiTextView = new SeckillClockView(context);
        secGeTextView = new SeckillClockView(context);

        hourShiTextView.setId(R.id.hourShiTextView);
        hourGeTextView.setId(R.id.hourGeTextView);
        minShiTextView.setId(R.id.minShiTextView);
        minGeTextView.setId(R.id.minGeTextView);
        secShiTextView.setId(R.id.secShiTextView);
        secGeTextView.setId(R.id.secGeTextView);

        hourShiTextView.setClockBackground(drawable);
        hourShiTextView.setClockTextSize(commonTextSize);
        hourShiTextView.setClockTextColor(textColor);


        hourGeTextView.setClockBackground(drawable);
        hourGeTextView.setClockTextSize(commonTextSize);
        hourGeTextView.setClockTextColor(textColor);

        minShiTextView.setClockBackground(drawable);
        minShiTextView.setClockTextSize(commonTextSize);
        minShiTextView.setClockTextColor(textColor);

        minGeTextView.setClockBackground(drawable);
        minGeTextView.setClockTextSize(commonTextSize);
        minGeTextView.setClockTextColor(textColor);

        secShiTextView.setClockBackground(drawable);
        secShiTextView.setClockTextSize(commonTextSize);
        secShiTextView.setClockTextColor(textColor);

        secGeTextView.setClockBackground(drawable);
        secGeTextView.setClockTextSize(commonTextSize);
        secGeTextView.setClockTextColor(textColor);
    }
    /**
     * Resets the three tens cells to "0", the same display initLayoutParams leaves after
     * construction.
     */
    public void finishUpdateView() {
        hourShiTextView.setClockTime("0");
        minShiTextView.setClockTime("0");
        secShiTextView.setClockTime("0");
    }
    // Counts down one step, borrowing from the higher digits when a lower one is exhausted.
    public void updateView() {
        try {
            // Each nested branch tries the next higher digit only after every lower one is
            // exhausted: the seconds units read 0, and each higher value minus 1 is below 0.
            int secGeVaule = secGeTextView.getCurrentValue();
            if(secGeVaule>0){
                secGeTextView.smoothFlip();
            }else{
                int secShiValue = getClockSecShiValue() - 1;
                if (secShiValue >= 0 && secGeVaule == 0) {
                    secShiTextView.smoothFlip();
                    secGeTextView.setMaxClockTime(9);
                    secGeTextView.smoothFlip();
                }else{
                    int minGeValue = getClockMinGeValue() - 1;
                    if (minGeValue >= 0 && secShiValue < 0 && secGeVaule == 0) {
                        minGeTextView.smoothFlip();
                        // The maxima set before each flip are 5 for the tens of minutes and
                        // seconds and 9 for every units cell, matching 0–59 ranges.
                        secShiTextView.setMaxClockTime(5);
                        secShiTextView.smoothFlip();
                        secGeTextView.setMaxClockTime(9);
                        secGeTextView.smoothFlip();
                    } else {
                        int minShiValue = getClockMinShiValue() - 1;
                        if (minShiValue >= 0 && minGeValue < 0 && secShiValue < 0 && secGeVaule == 0) {
                            minShiTextView.smoothFlip();
                            minGeTextView.setMaxClockTime(9);
                            minGeTextView.smoothFlip();
                            secShiTextView.setMaxClockTime(5);
                            secShiTextView.smoothFlip();
                            secGeTextView.setMaxClockTime(9);
                            secGeTextView.smoothFlip();
                        } else {
                            int hourGeValue = getClockHourGeValue() - 1;
                            // Example: at 01:00:00 the seconds units read 0, the seconds tens and
                            // both minute digits give -1, and hourGeValue is 0, so this branch
                            // flips the hours units and resets the minutes and seconds with maxima
                            // 5 and 9 before flipping them.
                            if (hourGeValue >= 0 && minShiValue < 0 && minGeValue < 0 && secShiValue < 0 && secGeVaule == 0) {
                                hourGeTextView.smoothFlip();
                                minShiTextView.setMaxClockTime(5);
                                minShiTextView.smoothFlip();
                                minGeTextView.setMaxClockTime(9);
                                minGeTextView.smoothFlip();
                                secShiTextView.setMaxClockTime(5);
                                secShiTextView.smoothFlip();
                                secGeTextView.setMaxClockTime(9);
                                secGeTextView.smoothFlip();
                            } else {
                                int hourShiValue = getClockHourShiValue() - 1;
                                // The countdown ends only when the hours tens cell also has
                                // nothing to lend; onFinish fires on this call and again on any
                                // later call, since no digit changes here.
                                if (hourShiValue < 0) {
                                    if (mDownCountTimerListener != null) {
                                        mDownCountTimerListener.onFinish();
                                    }
                                } else {
                                    hourShiTextView.smoothFlip();
                                    hourGeTextView.setMaxClockTime(9);
                                    hourGeTextView.smoothFlip();
                                    minShiTextView.setMaxClockTime(5);
                                    minShiTextView.smoothFlip();
                                    minGeTextView.setMaxClockTime(9);
                                    minGeTextView.smoothFlip();
                                    secShiTextView.setMaxClockTime(5);
                                    secShiTextView.smoothFlip();
                                    secGeTextView.setMaxClockTime(9);
                                    secGeTextView.smoothFlip();
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from the cells is printed and swallowed, so updateView never throws to
            // its caller.
            e.printStackTrace();
        }
    }

    /**
     * Reads the display width in pixels from the context's resources; the result does not depend
     * on this view's size or state.
     */
    public int getScreenWidth(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * Splits a duration in milliseconds by integer division: for 3,725,000 ms, hourtime is 1,
     * mintTime is 2 and sedTimes is 5, giving "01", "02" and "05". Each pair goes as one string to
     * the tens cell only. Hours are not capped, so 100 hours or more yields three characters, and
     * a negative time puts a minus sign into the strings.
     */
    public void setTimeByCalucate(long time) {

        long hourtime = time / (1000 * 60 * 60);
        long hourTime = hourtime / 10;
        long hourGeTime = hourtime - hourTime * 10;
        long mintTime = (time - hourtime * (1000 * 60 * 60)) / (60 * 1000);
        long minShiTime = mintTime / 10;
        long minGeTime = mintTime - minShiTime * 10;
        long sedTimes = (time - hourtime * (1000 * 60 * 60) - mintTime * (60 * 1000)) / 1000;
        long sedShiTimes = sedTimes / 10;
        long sedGeTimes = sedTimes - sedShiTimes * 10;

        hourShiTextView.setClockTime(hourTime + "" + hourGeTime);
        minShiTextView.setClockTime(minShiTime + "" + minGeTime);
        secShiTextView.setClockTime(sedShiTimes + "" + sedGeTimes);

    }

    /**
     * These getters read each cell's current value for updateView's borrow checks; the seconds
     * units cell has no getter and is read directly in updateView.
     */
    public int getClockSecShiValue() {
        return secShiTextView.getCurrentValue();
    }

    public int getClockMinShiValue() {
        return minShiTextView.getCurrentValue();
    }

    public int getClockMinGeValue() {
        return minGeTextView.getCurrentValue();
    }

    public int getClockHourShiValue() {
        return hourShiTextView.getCurrentValue();
    }

    public int getClockHourGeValue() {
        return hourGeTextView.getCurrentValue();
    }


}
