/*
 * The cart's promotion countdown: setCountTime takes a product's running promotion and shows
 * leftText, the time left (countdown, in milliseconds) in the given pattern, and rightText, the
 * texts being HTML (font colours), and lowers it once a second until it runs out. setStop ends
 * the ticking and clears both texts, so a recycled row starts empty.
 */
package com.telrilor.library.view.countdown;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.telrilor.library.commons.bean.shopcart.ShopCartBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CountDownTextView extends AppCompatTextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String leftText = "";
    private String rightText = "";
    private SimpleDateFormat format;
    private long remaining;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining = Math.max(0, remaining - 1000);
            showTime();
            if (remaining > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText == null ? "" : leftText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText == null ? "" : rightText;
    }

    public void setCountTime(ShopCartBean.Promotions promotion, String pattern) {
        handler.removeCallbacks(tick);
        format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        remaining = promotion == null ? 0 : promotion.getCountdown();
        if (remaining > 0) {
            showTime();
            handler.postDelayed(tick, 1000);
        }
    }

    public void setStop() {
        handler.removeCallbacks(tick);
        remaining = 0;
        leftText = "";
        rightText = "";
        setText("");
    }

    private void showTime() {
        setText(Html.fromHtml(leftText + format.format(new Date(remaining)) + rightText));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(tick);
    }
}
