/*
 * Shows a countdown as a day count plus six flip digits laid out HH:MM:SS, all built in code
 * inside a RelativeLayout. Construction reads the styled attributes, creates the day label and the
 * six FlipClockView digits with ids, then chains them left to right with RIGHT_OF rules and places
 * two colon labels between them. A caller seeds the digits from a millisecond span with
 * setTimeByCalucate or setTimeByCalucateWithDay, then calls updateView once per step. updateView
 * reads the digits' current values back and decides which ones to flip, borrowing from higher
 * digits as in a subtraction, and from the day count once the digits reach zero. When every digit
 * is zero and no day remains it reports onFinish to the listener, if one is set.
 */
package com.telrilor.library.view.seckill;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrilor.library.R;
import com.telrilor.library.utils.DensityUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class MyClockView extends RelativeLayout {
    private RelativeLayout.LayoutParams dayLayoutParams;
    private RelativeLayout.LayoutParams hSLayoutParams;//时-十位
    private RelativeLayout.LayoutParams hGLayoutParams;//时-个位
    private RelativeLayout.LayoutParams mSLayoutParams;//分-十位
    private RelativeLayout.LayoutParams mGLayoutParams;//分-个位
    private RelativeLayout.LayoutParams sSLayoutParams;//秒-十位
    private RelativeLayout.LayoutParams sGLayoutParams;//秒-个位
    //天数
    private TextView dayTextView;
    //时间-十位-个位
    private FlipClockView hourShiTextView,hourGeTextView, minShiTextView, minGeTextView, secShiTextView, secGeTextView;
    private TextView tvPoint1;
    private TextView tvPoint2;

    /**
     * Stays null unless assigned; updateView checks for null before calling onFinish.
     */
    private DownCountTimerListener mDownCountTimerListener;

    /**
     * Holds a dp value converted back from the pixel dimension read in initView; it must be set
     * before initTextView runs, because every digit copies it there.
     */
    private float commonTextSize;//时间字体大小

    private long totalTime = 0;

    //剩余天数
    private long dayCount = 0;

    /**
     * Pixel size of each digit cell, read from attributes with defaults of 16dp high and 12dp
     * wide; the day label uses only the height and the colon labels wrap their content.
     */
    int viewHeight;//翻页时钟高度
    int viewWidth;//翻页时钟宽度


    /**
     * Only onFinish is called within this class, from updateView.
     */
    public interface DownCountTimerListener{
        void onTick(long millisUntilFinished);
        void onFinish();
    }

    /**
     * Passing null attributes makes every styled attribute fall back to the defaults given in
     * initView.
     */
    public MyClockView(Context context) {
        this(context,null);
    }


    public MyClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * defStyleAttr goes only to the superclass; initView reads the attributes with no default
     * style.
     */
    public MyClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }


    // 初始化属性
    public void initView(Context context, AttributeSet attrs) {
        // 获取属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyClock);
        // 初始化
        float dimensionPixelSize = typedArray.getDimension(R.styleable.MyClock_commonTextSize,
                DensityUtils.dip2px(context,13));
        // getDimension returns pixels, so viewHeight and viewWidth are pixel sizes, truncated to
        // int.
        viewHeight = (int) typedArray.getDimension(R.styleable.MyClock_viewHeight, DensityUtils.dip2px(context,16));
        viewWidth = (int) typedArray.getDimension(R.styleable.MyClock_viewWidth, DensityUtils.dip2px(context,12));

        // The pixel text size is turned back into dp here, so the default of 13dp round-trips to
        // about 13 and setClockTextSize receives a dp value.
        commonTextSize =  QMUIDisplayHelper.px2dp(context, (int) dimensionPixelSize);

        // 取出字体颜色值和drawable
        int commonTextColor = typedArray.getColor(R.styleable.MyClock_commonTextColor, 0xFFFFFFFF);
        // Null when the attribute is absent; the same Drawable object is handed to all six digits.
        Drawable commonTextBackground = typedArray.getDrawable(R.styleable.MyClock_commonTextBackground);

        //回收资源
        typedArray.recycle();

        // Must run before initLayoutParams, which adds these views and points its RIGHT_OF rules
        // at the ids assigned here.
        initTextView(context, commonTextBackground, commonTextColor);

        initLayoutParams(context);

    }

    /**
     * Adds the children in left-to-right order, and each RIGHT_OF rule names the id of the view
     * just before it. The literal 2 margins are raw pixels, while margin is 2dp converted to
     * pixels.
     */
    private void initLayoutParams(Context context) {
        int margin = DensityUtils.dip2px(context,2);

        dayLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,viewHeight );
        // -1 is RelativeLayout.TRUE, which pins the day label to the parent's left edge.
        dayLayoutParams.addRule(ALIGN_PARENT_LEFT, -1);
        dayLayoutParams.setMargins(0, 0, DensityUtils.dip2px(context,4), 0);
        addView(dayTextView, dayLayoutParams);

        hSLayoutParams = new LayoutParams(viewWidth,viewHeight);
        hSLayoutParams.addRule(RIGHT_OF,R.id.dayTextView);
        hSLayoutParams.setMargins(0, 0, 0, 0);
        addView(hourShiTextView, hSLayoutParams);

        hGLayoutParams = new LayoutParams(viewWidth,viewHeight);
        hGLayoutParams.addRule(RIGHT_OF,R.id.hourShiTextView);
        hGLayoutParams.setMargins(2, 0, 0, 0);
        addView(hourGeTextView, hGLayoutParams);

        // The colons go between hours and minutes and between minutes and seconds; the minute-tens
        // and second-tens rules below anchor to the colon ids set there.
        initPoint(context, viewWidth, viewHeight, margin);

        mSLayoutParams = new LayoutParams(viewWidth,viewHeight);
        mSLayoutParams.addRule(RIGHT_OF,R.id.tvPoint1);
        mSLayoutParams.setMargins(margin, 0, 0, 0);
        addView(minShiTextView, mSLayoutParams);

        mGLayoutParams = new LayoutParams(viewWidth,viewHeight);
        mGLayoutParams.addRule(RIGHT_OF,R.id.minShiTextView);
        mGLayoutParams.setMargins(2, 0, 0, 0);
        addView(minGeTextView, mGLayoutParams);

        sSLayoutParams = new LayoutParams(viewWidth,viewHeight);
        sSLayoutParams.addRule(RIGHT_OF,R.id.tvPoint2);
        sSLayoutParams.setMargins(margin, 0, 0, 0);
        addView(secShiTextView, sSLayoutParams);

        sGLayoutParams = new LayoutParams(viewWidth,viewHeight);
        sGLayoutParams.addRule(RIGHT_OF,R.id.secShiTextView);
        sGLayoutParams.setMargins(2, 0, 0, 0);
        addView(secGeTextView, sGLayoutParams);

        // Every digit shows 0 until one of the setTime methods seeds it.
        hourShiTextView.setClockTime("0");
        hourGeTextView.setClockTime("0");
        minShiTextView.setClockTime("0");
        minGeTextView.setClockTime("0");
        secShiTextView.setClockTime("0");
        secGeTextView.setClockTime("0");
    }

    /**
     * The colon labels are black at 10sp and wrap their content, so their height follows the text,
     * not viewHeight.
     */
    private void initPoint(Context context, int viewWidth, int viewHeight, int margin) {
        tvPoint1 = new TextView(context);//时间分割点
        tvPoint1.setId(R.id.tvPoint1);
        tvPoint1.setText(":");
        tvPoint1.setTextColor(Color.parseColor("#000000"));
        tvPoint1.setTextSize(10);
        LayoutParams pointParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        pointParams1.addRule(RIGHT_OF,R.id.hourGeTextView);
        pointParams1.setMargins(margin, 0, 0, 0);
        addView(tvPoint1, pointParams1);

        tvPoint2 = new TextView(context);//时间分割点
        tvPoint2.setId(R.id.tvPoint2);
        tvPoint2.setText(":");
        tvPoint2.setTextColor(Color.parseColor("#000000"));
        tvPoint2.setTextSize(10);
        LayoutParams pointParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        pointParams2.addRule(RIGHT_OF,R.id.minGeTextView);
        pointParams2.setMargins(margin, 0, 0, 0);
        addView(tvPoint2, pointParams2);
    }

    //初始化视图
    private void initTextView(Context context, Drawable commonTextBackground, int commonTextColor) {
        dayTextView = new TextView(context);
        hourShiTextView = new FlipClockView(context);
        hourGeTextView = new FlipClockView(context);
        minShiTextView = new FlipClockView(context);
        minGeTextView = new FlipClockView(context);
        secShiTextView = new FlipClockView(context);
        secGeTextView = new FlipClockView(context);

        // The RIGHT_OF rules in initLayoutParams refer to these ids, so each view needs its own id
        // for the chain to hold.
        dayTextView.setId(R.id.dayTextView);
        hourShiTextView.setId(R.id.hourShiTextView);
        hourGeTextView.setId(R.id.hourGeTextView);
        minShiTextView.setId(R.id.minShiTextView);
        minGeTextView.setId(R.id.minGeTextView);
        secShiTextView.setId(R.id.secShiTextView);
        secGeTextView.setId(R.id.secGeTextView);

        //天数的颜色和大小
        dayTextView.setTextSize(12);
        // The day label keeps its own fixed size and colour; only the six digits take the styled
        // attributes.
        dayTextView.setTextColor(Color.parseColor("#333333"));

        //时十位
        hourShiTextView.setClockBackground(commonTextBackground);
        hourShiTextView.setClockTextSize(commonTextSize);
        hourShiTextView.setClockTextColor(commonTextColor);

        //时个位
        hourGeTextView.setClockBackground(commonTextBackground);
        hourGeTextView.setClockTextSize(commonTextSize);
        hourGeTextView.setClockTextColor(commonTextColor);

        //分十位
        minShiTextView.setClockBackground(commonTextBackground);
        minShiTextView.setClockTextSize(commonTextSize);
        minShiTextView.setClockTextColor(commonTextColor);

        //分个位
        minGeTextView.setClockBackground(commonTextBackground);
        minGeTextView.setClockTextSize(commonTextSize);
        minGeTextView.setClockTextColor(commonTextColor);

        //秒十位
        secShiTextView.setClockBackground(commonTextBackground);
        secShiTextView.setClockTextSize(commonTextSize);
        secShiTextView.setClockTextColor(commonTextColor);

        //秒个位
        secGeTextView.setClockBackground(commonTextBackground);
        secGeTextView.setClockTextSize(commonTextSize);
        secGeTextView.setClockTextColor(commonTextColor);
    }

    //强制停止更新View
    public void finishUpdateView(){
        //更新view
        hourShiTextView.setClockTime("0");
        // Resets every digit to 0 without touching the day label or calling the listener.
        hourGeTextView.setClockTime("0");
        minShiTextView.setClockTime("0");
        minGeTextView.setClockTime("0");
        secShiTextView.setClockTime("0");
        secGeTextView.setClockTime("0");
    }

    /**
     * 更新view
     */
    public void updateView() {
        // Each call is one countdown step: the first branch whose test passes names the lowest
        // digit that can still be lowered. Every digit below it gets its cap (9 for units, 5 for
        // minute and second tens) and is flipped, as in decimal borrowing. Example: 01:20:00 fails
        // the second-units, second-tens and minute-units tests and passes the minute-tens test, so
        // minute tens flips and the three digits below it are reset from their caps.
        try {
            int secGeValue = secGeTextView.getCurrentValue();
            // A nonzero second-units digit flips by itself, and no borrow is needed.
            if (secGeValue > 0) {
                secGeTextView.smoothFlip();
            } else if (getClockSecShiValue() - 1 >= 0 && secGeValue == 0) {
                secShiTextView.smoothFlip();
                //更新个位
                secGeTextView.setMaxClockTime(9);
                secGeTextView.smoothFlip();

            } else if(getClockMinGeValue() - 1 >= 0 && getClockSecShiValue() - 1 < 0 && secGeValue == 0){
                minGeTextView.smoothFlip();

                //更新秒十位
                secShiTextView.setMaxClockTime(5);
                secShiTextView.smoothFlip();
                //更新秒个位
                secGeTextView.setMaxClockTime(9);
                secGeTextView.smoothFlip();

            }else if(getClockMinShiValue()-1 >= 0 && getClockMinGeValue() - 1 < 0 && getClockSecShiValue() - 1 < 0 && secGeValue == 0){
                minShiTextView.smoothFlip();

                //更新分个位
                minGeTextView.setMaxClockTime(9);
                minGeTextView.smoothFlip();

                //更新秒十位
                secShiTextView.setMaxClockTime(5);
                secShiTextView.smoothFlip();

                //更新秒个位
                secGeTextView.setMaxClockTime(9);
                secGeTextView.smoothFlip();
            }else if(getClockHourGeValue()-1>=0 && getClockMinShiValue()-1 < 0 && getClockMinGeValue() - 1 < 0 && getClockSecShiValue() - 1 < 0 && secGeValue == 0){
                hourGeTextView.smoothFlip();

                //更新分十位
                minShiTextView.setMaxClockTime(5);
                minShiTextView.smoothFlip();

                //更新分个位
                minGeTextView.setMaxClockTime(9);
                minGeTextView.smoothFlip();

                //更新秒十位
                secShiTextView.setMaxClockTime(5);
                secShiTextView.smoothFlip();

                //更新秒个位
                secGeTextView.setMaxClockTime(9);
                secGeTextView.smoothFlip();
            }else if(getClockHourShiValue() - 1 < 0){
                //结束倒计时
                if (dayCount > 0){
                    //借一天
                    dayCount--;
                    dayTextView.setText(dayCount > 0 ? dayCount + "天" : "");

                    hourShiTextView.setMaxClockTime(2);
                    hourShiTextView.smoothFlip();

                    hourGeTextView.setMaxClockTime(3);
                    hourGeTextView.smoothFlip();

                    minShiTextView.setMaxClockTime(5);
                    minShiTextView.smoothFlip();

                    minGeTextView.setMaxClockTime(9);
                    minGeTextView.smoothFlip();

                    secShiTextView.setMaxClockTime(5);
                    secShiTextView.smoothFlip();

                    secGeTextView.setMaxClockTime(9);
                    secGeTextView.smoothFlip();
                }else if (mDownCountTimerListener != null){
                    // Reached only when seconds, minutes and hours all read 0 and no day
                    // remains, so at 00:00:00 no digit is flipped.
                    mDownCountTimerListener.onFinish();
                }
            }else{
                //更新其余高位
                hourShiTextView.smoothFlip();

                // Hour units borrows with a cap of 9, so 10:00:00 steps toward 09:59:59.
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
        }catch (Exception e){
            // Any exception from a digit is printed and swallowed, so the step stops part-way and
            // the digits after it in that branch keep their old values.
            e.printStackTrace();
        }
    }

    /**
     * 获取屏幕宽度
     * @param context
     * @return
     */
    public int getScreenWidth(Context context){
        // Reads the display metrics of the context's resources, so the result is the screen width
        // in pixels, not this view's width.
        DisplayMetrics dm =  context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    //时间格式
    public void setTimeByCalucate(long resOrderTime){
        // Splits the span by integer division into hours, then the remaining minutes, then the
        // remaining seconds, and drops the milliseconds below a second. Example: 3,723,000 ms
        // gives 1 h with 123,000 ms left, then 2 min with 3,000 ms left, then 3 s, shown as
        // 01:02:03. Hours are not reduced by days, so 100 hours or more puts a value above 9 in
        // the hour-tens digit.
        long hourMillis = 3600*1000;
        long clockHour = resOrderTime / hourMillis;
        long clockHS = clockHour / 10;//时间-十位
        long hminusH = resOrderTime - clockHour * hourMillis;
        long minuteMillis = 60 * 1000;
        long clockMin = hminusH / minuteMillis;
        long clockMS = clockMin / 10;//分钟-十位
        long mminusM = hminusH - clockMin * minuteMillis;
        long secondMillis = 1000;
        long clockSec = mminusM / secondMillis;
        long clockSS = clockSec / 10;//秒-十位

        hourShiTextView.setClockTime(clockHS + "");
        // The units digit is the value minus ten times its tens, which is the value mod 10.
        hourGeTextView.setClockTime((clockHour - (clockHS * 10)) + "");

        minShiTextView.setClockTime(clockMS + "");
        minGeTextView.setClockTime((clockMin - (clockMS *10))+ "");

        secShiTextView.setClockTime(clockSS+ "");
        secGeTextView.setClockTime((clockSec - (clockSS *10))+ "");
        dayCount = 0;
    }

    //带天数的时间格式
    public void setTimeByCalucateWithDay(long resOrderTime){
        // Uses the same split as setTimeByCalucate, but removes whole days first so the hours stay
        // below 24. Example: 90,061,000 ms is 1 day (86,400,000) plus 3,661,000 ms, shown as 1天
        // and 01:01:01.
        long hourMillis = 3600*1000;
        long day = 24*hourMillis;

        long clockDay = resOrderTime  / day;
        long hminusD = resOrderTime - (day * clockDay);

        long clockHour = hminusD / hourMillis;
        long clockHS = clockHour / 10;
        long clockHG = clockHour - (clockHS * 10);//时-个位
        long hminusH = hminusD - clockHour * hourMillis;
        long minuteMillis = 60 * 1000;
        long clockMin = hminusH / minuteMillis;
        long clockMS = clockMin / 10;//分钟-十位
        long clockMG = clockMin - (clockMS * 10);//分钟-个位
        long mminusM = hminusH - clockMin * minuteMillis;

        long secondMillis = 1000;
        long clockSec = mminusM / secondMillis;
        long clockSS = clockSec / 10;//秒-十位
        long clockSG = clockSec - (clockSS * 10);//秒-个位

        // With zero days the label's text is cleared.
        dayCount = clockDay;
        if (clockDay > 0){
            dayTextView.setText(clockDay + "天");
        }else{
            dayTextView.setText("");
        }
        hourShiTextView.setClockTime(clockHS + "");
        hourGeTextView.setClockTime(clockHG + "");

        minShiTextView.setClockTime(clockMS + "");
        minGeTextView.setClockTime(clockMG + "");

        secShiTextView.setClockTime(clockSS+ "");
        secGeTextView.setClockTime(clockSG + "");
    }

    /**
     * These getters read back what the digit views currently show; updateView bases all its
     * decisions on them rather than on a stored time.
     */
    public int getClockSecShiValue(){
        return secShiTextView.getCurrentValue();
    }

    public int getClockMinGeValue(){
        return minGeTextView.getCurrentValue();
    }

    public int getClockMinShiValue(){
        return minShiTextView.getCurrentValue();
    }

    public int getClockHourGeValue(){
        return hourGeTextView.getCurrentValue();
    }

    public int getClockHourShiValue(){
        return hourShiTextView.getCurrentValue();
    }
}
