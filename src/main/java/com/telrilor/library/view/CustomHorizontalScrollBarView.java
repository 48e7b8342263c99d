/*
 * Draws a thin track with a sliding thumb that follows the horizontal scroll position of a
 * RecyclerView or HorizontalScrollView. The constructor reads colors, corner radius and widths
 * from XML attributes, then paints the track and the thumb. A bind method attaches one scroll
 * listener. Each scroll event posts a delayed runnable that turns the scrolled fraction into a
 * translationX for the thumb, and collapses the whole view to zero height when the content does
 * not overflow. mIsBind and endX are shared by every binding path, and resetBind and
 * syncScrollBarPosition reset or resynchronise them.
 */
package com.telrilor.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.R;
import com.telrilor.library.utils.DensityUtils;

public class CustomHorizontalScrollBarView extends RelativeLayout {
    private int mBgColor = Color.parseColor("#EAEAEA");
    private int mBarViewColor = Color.parseColor("#FD6800");
    private float mRadius;
    private float mBgWidth;
    private float mBarViewWidth;
    private FrameLayout mBg;
    private View mBarView;
    /**
     * Set by either bind method. Each bind method first removes the listener added by the
     * previous bind.
     */
    private boolean mIsBind=false;
    private RecyclerView mBoundRecyclerView;
    private RecyclerView.OnScrollListener mRecyclerScrollListener;
    private HorizontalScrollView mBoundScrollView;
    private ViewTreeObserver.OnScrollChangedListener mScrollChangedListener;
    /**
     * Running horizontal offset for the RecyclerView path, built by summing onScrolled dx values;
     * the HorizontalScrollView path only resets it to 0.
     */
    private int endX;

    public CustomHorizontalScrollBarView(Context context) {
        this(context, null);
    }

    public CustomHorizontalScrollBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomHorizontalScrollBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //默认数值单位是dp
        mRadius = DensityUtils.dip2px(context, 100.0F);
        mBgWidth = DensityUtils.dip2px(context, 100.0F);
        mBarViewWidth = DensityUtils.dip2px(context, 10.0F);

        inflate(context, R.layout.custom_scrollbar_view_layout, this);
        mBg = findViewById(R.id.mBg);
        mBarView = findViewById(R.id.mBarView);
        // Attribute values override the defaults above; getDimension already returns pixels, so no
        // further conversion is applied.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomHorizontalScrollBarView);
        mBgColor = typedArray.getColor(R.styleable.CustomHorizontalScrollBarView_scroll_bar_bg_color, mBgColor);
        mBarViewColor = typedArray.getColor(R.styleable.CustomHorizontalScrollBarView_scroll_bar_color, mBarViewColor);
        mRadius = typedArray.getDimension(R.styleable.CustomHorizontalScrollBarView_scroll_bar_radius, mRadius);
        mBgWidth = typedArray.getDimension(R.styleable.CustomHorizontalScrollBarView_scroll_bar_bg_width, mBgWidth);
        mBarViewWidth = typedArray.getDimension(R.styleable.CustomHorizontalScrollBarView_scroll_bar_view_width, mBarViewWidth);
        typedArray.recycle();
        // Must run after the attributes are read, because both drawables are built from the final
        // color, radius and width fields.
        setBgRec();
        setBarViewRec();
    }

    /**
     * Clears only the bound flag and the accumulated offset; listeners already registered stay
     * attached and the thumb keeps its current translation.
     */
    public void resetBind(){
        mIsBind=false;
        endX=0;
    }

    private void unbindListeners() {
        if (mBoundRecyclerView != null) {
            mBoundRecyclerView.removeOnScrollListener(mRecyclerScrollListener);
            mBoundRecyclerView = null;
            mRecyclerScrollListener = null;
        }
        if (mBoundScrollView != null) {
            mBoundScrollView.getViewTreeObserver().removeOnScrollChangedListener(mScrollChangedListener);
            mBoundScrollView = null;
            mScrollChangedListener = null;
        }
    }
    /**
     * Replaces endX with the RecyclerView's absolute offset 50 ms later, so later onScrolled
     * deltas add onto the real position. Example: range 1000 and width 400 give maxScrollX 600;
     * offset 300 gives ratio 0.5, and with a 100 px track and a 10 px thumb the thumb moves 90 ×
     * 0.5 = 45 px.
     */
    public void syncScrollBarPosition(RecyclerView recyclerView){
        try {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        int scrollRange = recyclerView.computeHorizontalScrollRange();
                        int viewWidth = recyclerView.getWidth();
                        float maxScrollX = scrollRange - viewWidth;

                        // No overflow means there is nothing to scroll, so the view collapses to
                        // height 0 and the thumb keeps its last translation.
                        if (maxScrollX<=0){
                            setViewHeight(0);
                            return;
                        }else {
                            setViewHeight(LayoutParams.WRAP_CONTENT);
                        }

                        int currentScrollPosition = recyclerView.computeHorizontalScrollOffset();
                        endX = currentScrollPosition;
                        float ratio =  (float)endX / maxScrollX;
                        int bgWidth = mBg.getWidth();
                        int barViewWidth = mBarView.getWidth();
                        // The thumb can travel only the track width minus its own width, so ratio
                        // 1 puts its right edge at the track's end.
                        int maxDistance = bgWidth - barViewWidth;
                        float translationX = maxDistance * ratio;
                        mBarView.setTranslationX(translationX);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 50);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posting defers the width change to a later pass of the main-thread queue; the float width is
     * truncated, e.g. 27.6 px becomes 27.
     */
    private void setBarViewRec() {
        try {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(mRadius);
            gradientDrawable.setColor(mBarViewColor);
            mBarView.setBackgroundDrawable(gradientDrawable);
            mBarView.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams = mBarView.getLayoutParams();
                    layoutParams.width = (int) mBarViewWidth;
                    mBarView.setLayoutParams(layoutParams);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while styling collapses the whole bar to zero height.
            setViewHeight(0);
        }
    }

    private void setBgRec() {
        try {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(mRadius);
            gradientDrawable.setColor(mBgColor);
            mBg.setBackgroundDrawable(gradientDrawable);
            mBg.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams = mBg.getLayoutParams();
                    layoutParams.width = (int) mBgWidth;
                    mBg.setLayoutParams(layoutParams);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            setViewHeight(0);
        }
    }

    /**
     * 设置绑定 recyclerView
     *
     * @param recyclerView
     */
    public void bindRecyclerView(RecyclerView recyclerView) {
        try {
            // Only the listener this view added to the previously bound RecyclerView or
            // HorizontalScrollView is removed; listeners added by other code stay.
            unbindListeners();
            // Rebinding starts the thumb and the accumulated offset from zero, whatever the list's
            // current scroll position is.
            endX=0;
            mBarView.setTranslationX(0);
            mIsBind = true;
            mRecyclerScrollListener = new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    setProcess(recyclerView, dx, dy);
                }
            };
            recyclerView.addOnScrollListener(mRecyclerScrollListener);
            mBoundRecyclerView = recyclerView;
        } catch (Exception e) {
            e.printStackTrace();
            setViewHeight(0);
        }
    }

    /**
     * 设置绑定 horizontalScrollView
     *
     * @param horizontalScrollView
     */
    public void bindHorizontalScrollView(HorizontalScrollView horizontalScrollView) {
        try {
            // The earlier listener is removed first, so a repeated call moves the thumb back to
            // the start but never leaves a second listener registered.
            endX=0;
            mBarView.setTranslationX(0);
            unbindListeners();
            mIsBind = true;
            // The listener is on the ViewTreeObserver, so it fires for scroll changes anywhere in
            // the window's view tree; it always reads this HorizontalScrollView's absolute
            // scrollX.
            mScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener(){
                @Override
                public void onScrollChanged() {
                    int scrollX = horizontalScrollView.getScrollX();
                    Log.d("Scroll", "Horizontal scroll position: " + scrollX);
                    setProcess(horizontalScrollView,scrollX);
                }
            };
            horizontalScrollView.getViewTreeObserver().addOnScrollChangedListener(mScrollChangedListener);
            mBoundScrollView = horizontalScrollView;
        } catch (Exception e) {
            e.printStackTrace();
            setViewHeight(0);
        }
    }

    /**
     * getLayoutParams is null before the view has a parent; in that case the exception is printed
     * and the height stays unchanged. Callers pass 0 to hide or WRAP_CONTENT to show.
     */
    private void setViewHeight(int height) {
        try {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height=height;
            setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each onScrolled event posts its own runnable 200 ms later, so dx values are added to endX in
     * event order. Example: endX 100 and dx 50 give 150; with maxScrollX 600 the ratio is 0.25,
     * and a 90 px travel gives 22.5 px.
     */
    private void setProcess(RecyclerView recyclerView, int dx, int dy) {
        try {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int scrollRange = recyclerView.computeHorizontalScrollRange();
                    if (scrollRange<=recyclerView.getWidth()){
                        setViewHeight(0);
                    } else {
                        setViewHeight(LayoutParams.WRAP_CONTENT);
                    }

                    int viewWidth = recyclerView.getWidth();
                    float maxScrollX = scrollRange - viewWidth;
                    // dx is a delta, so endX holds the sum of all deltas since the last bind,
                    // reset or sync.
                    endX = endX+dx;

                    float ratio =  (float)endX / maxScrollX;
                    int bgWidth = mBg.getWidth();
                    int barViewWidth = mBarView.getWidth();
                    int maxDistance = bgWidth - barViewWidth;
                    float translationX = maxDistance * ratio;
                    mBarView.setTranslationX(translationX);
                }
            }, 200);
        } catch (Exception e) {
            e.printStackTrace();
            setViewHeight(0);
        }
    }
    /**
     * Here dx is the absolute scrollX, not a delta, so no running total is kept; the content width
     * comes from the scroll view's first child.
     */
    private void setProcess(HorizontalScrollView recyclerView, int dx) {
        try {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int scrollRange = recyclerView.getChildAt(0).getWidth();
                    if (scrollRange<=recyclerView.getWidth()){
                        setViewHeight(0);
                    } else {
                        setViewHeight(LayoutParams.WRAP_CONTENT);
                    }

                    float maxScrollX = scrollRange - recyclerView.getWidth();
                    float ratio =  (float)dx / maxScrollX;
                    int bgWidth = mBg.getWidth();
                    int barViewWidth = mBarView.getWidth();
                    int maxDistance = bgWidth - barViewWidth;
                    float translationX = maxDistance * ratio;
                    mBarView.setTranslationX(translationX);
                }
            }, 200);
        } catch (Exception e) {
            e.printStackTrace();
            setViewHeight(0);
        }
    }
}
