/*
 * Acts as a pull-down header for a SmartRefreshLayout that shows a tip text and flips an arrow
 * icon while the user drags down to move to the previous category. onStateChanged maps each
 * handled state transition to a tip and a target icon orientation. dealFilterViewAnimation turns
 * the icon 180 degrees only when that target differs from the current orientation and no turn is
 * running. isOpenFolder and isEnd carry that state between calls and are public, so outside code
 * can change them. Drag movement is relayed to an optional listener.
 */
package com.telrilor.classification.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.telrilor.classification.R;
import com.telrilor.library.refresh.LyfRefreshHeaderV2;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

/**
 * 自定义头布局
 */


public class ClassRefreshHeader extends InternalAbstract implements RefreshHeader {

    private TextView tv_tip;
    private View iv_icon;
    /**
     * Optional; while null, movement only reaches the base class.
     */
    private LyfRefreshHeaderV2.HeaderRefreshOnMoveingListener onMoveingListener;
    /**
     * True once a turn to 180 degrees has started; false means the icon is at, or turning back to,
     * 0 degrees.
     */
    public boolean isOpenFolder=false;

    /**
     * False while a turn is running; cleared when one starts and set again in onAnimationEnd.
     */
    public boolean isEnd=true;
    private boolean wantedOpen=false;

    /**
     * The only constructor that builds the content; the shorter ones chain here.
     */
    public ClassRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);

    }

    public ClassRefreshHeader(Context context) {
        this(context, null);
    }

    public ClassRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflating against this view with attachToRoot false keeps the layout's own size params,
        // and addView then attaches it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.classification_item_footer, this, false);
        iv_icon = view.findViewById(R.id.iv_icon);
        tv_tip = view.findViewById(R.id.tv_tip);
        addView(view);
    }


    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
        super.onMoving(isDragging, percent, offset, headerHeight, extendHeight);

        if (onMoveingListener != null) {
            onMoveingListener.onMoving(isDragging, percent, offset, headerHeight, extendHeight);
        }
    }


    //状态改变
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        super.onStateChanged(refreshLayout, oldState, newState);

        // Pulling shows the pull tip with the icon at 0 degrees. Passing the release threshold or
        // releasing shows the release tip at 180, and loading and finishing keep it at 180. Pairs
        // not listed, such as a drag cancelled back to None, change neither tip nor icon.
        if(oldState==RefreshState.None && newState==RefreshState.PullDownToRefresh){
            tv_tip.setText("下拉 至上一个分类");
            dealFilterViewAnimation(false);
        }
        if(oldState==RefreshState.ReleaseToRefresh && newState==RefreshState.PullDownToRefresh){
            tv_tip.setText("下拉 至上一个分类");
            dealFilterViewAnimation(false);
        }
        if(oldState==RefreshState.PullDownToRefresh && newState==RefreshState.ReleaseToRefresh){
            tv_tip.setText("释放 至上一个分类");
            dealFilterViewAnimation(true);
        }
        if(oldState==RefreshState.ReleaseToRefresh && newState==RefreshState.RefreshReleased){
            tv_tip.setText("释放 至上一个分类");
            dealFilterViewAnimation(true);
        }
        if(oldState==RefreshState.RefreshReleased && newState==RefreshState.Refreshing){
            tv_tip.setText("加载数据中");
            dealFilterViewAnimation(true);
        }
        if(oldState==RefreshState.Refreshing && newState==RefreshState.RefreshFinish){
            dealFilterViewAnimation(true);
            tv_tip.setText("数据已经更新");

        }
        if(oldState==RefreshState.RefreshFinish && newState==RefreshState.None){
            tv_tip.setText("下拉 至上一个分类");
            dealFilterViewAnimation(false);

        }
    }



    private void dealFilterViewAnimation(boolean rotate) {
        wantedOpen = rotate;
        // 动画未结束时先记下，结束后再转
        if (!isEnd) {
            return;
        }
        // 如果动画需要的状态 == 当前状态, 不做动画动作
        if (rotate == isOpenFolder) {
            return;
        }

        // 正在执行动画
        isEnd = false;



        RotateAnimation rotaONremoveListener;
        // The direction follows the current orientation: open turns 180 to 0, closed turns 0 to
        // 180, both around the icon's centre.
        if (isOpenFolder) {
            // 以自身中心为轴旋转
            rotaONremoveListener = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);


        } else {
            rotaONremoveListener = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        }
        // Flipped as soon as the turn starts, so it already holds the target orientation while the
        // animation runs.
        isOpenFolder = !isOpenFolder;

        // 补帧
        rotaONremoveListener.setInterpolator(new LinearInterpolator());
        // 执行 100 毫秒
        rotaONremoveListener.setDuration(100);
        // 保持旋转后效果
        rotaONremoveListener.setFillAfter(true);

        rotaONremoveListener.setRepeatCount(0);


        rotaONremoveListener.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Re-enables turns once this one finishes and makes the turn asked for meanwhile.
                isEnd = true;
                dealFilterViewAnimation(wantedOpen);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        iv_icon.startAnimation(rotaONremoveListener);
    }

    public void setOnMoveingListener(LyfRefreshHeaderV2.HeaderRefreshOnMoveingListener onMoveingListener) {
        this.onMoveingListener = onMoveingListener;
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // The layout waits 1000 ms on the finished tip before closing the header.
        return 1000;
    }
}
