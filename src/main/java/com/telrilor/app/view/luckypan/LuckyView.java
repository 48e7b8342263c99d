package com.telrilor.app.view.luckypan;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The lucky draw panel: eight prizes (LuckyItem) round a centre start button (mStart) on a 3x3
 * grid. start() moves the highlight round the prizes; after stop(index) it goes on at most one more
 * round, comes to rest on that prize and tells the listener (start(), then stop()).
 */
public class LuckyView extends LinearLayout {

    /** grid cell (row * 3 + column) of each prize, clockwise from the top left */
    private static final int[] CELLS = {0, 1, 2, 5, 8, 7, 6, 3};
    private static final int STEP_MILLIS = 100;

    public TextView mStart;
    private final LuckyItem[] mItems = new LuckyItem[CELLS.length];
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mCurrent = -1;
    private int mTarget = -1;
    private int mStepsLeft;
    private boolean mRunning;
    private OnLuckyDrawListener mListener;

    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            select((mCurrent + 1) % mItems.length);
            if (mTarget >= 0 && --mStepsLeft <= 0 && mCurrent == mTarget) {
                mRunning = false;
                mTarget = -1;
                if (mListener != null) {
                    mListener.start();
                    mListener.stop();
                }
            } else {
                mHandler.postDelayed(this, STEP_MILLIS);
            }
        }
    };

    public LuckyView(Context context) {
        this(context, null);
    }

    public LuckyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        View[] cells = new View[9];
        for (int i = 0; i < CELLS.length; i++) {
            mItems[i] = new LuckyItem(context);
            cells[CELLS[i]] = mItems[i];
        }
        mStart = new TextView(context);
        mStart.setText("抽奖");
        mStart.setGravity(Gravity.CENTER);
        cells[4] = mStart;
        for (int row = 0; row < 3; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int column = 0; column < 3; column++) {
                line.addView(cells[row * 3 + column], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** The prizes' pictures, in the prizes' order. */
    public void setPrizeImgUrl(List<String> urls) {
        for (int i = 0; i < mItems.length && i < urls.size(); i++) {
            mItems[i].setImageUrl(urls.get(i));
        }
    }

    /** The prizes' names, in the prizes' order. */
    public void setText(List<String> texts) {
        for (int i = 0; i < mItems.length && i < texts.size(); i++) {
            mItems[i].setText(texts.get(i));
        }
    }

    public void start() {
        if (mRunning) return;
        mRunning = true;
        mTarget = -1;
        mHandler.postDelayed(mStep, STEP_MILLIS);
    }

    /** Come to rest on the prize at index (in the prizes' order). */
    public void stop(int index) {
        if (!mRunning || index < 0 || index >= mItems.length) return;
        mTarget = index;
        mStepsLeft = mItems.length;
    }

    public void setOnLuckyDrawListener(OnLuckyDrawListener listener) {
        mListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRunning) {
            mHandler.removeCallbacks(mStep);
            mHandler.postDelayed(mStep, STEP_MILLIS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mStep);
        super.onDetachedFromWindow();
    }

    private void select(int index) {
        if (mCurrent >= 0) mItems[mCurrent].setSelected(false);
        mCurrent = index;
        mItems[index].setSelected(true);
    }

    public interface OnLuckyDrawListener {
        void start();

        void stop();
    }
}
