/*
 * A pull-down header that holds two inflated panels and shows one of them. One is a refresh panel
 * with a Lottie icon and tip text; the other is a switch panel with a rotating arrow and a tip
 * prompting a move to the previous category. At the start of each pull it notifies the listener
 * and asks the Classification2Fragment which panel to show. onStateChanged then updates both tips
 * and turns the arrow through dealFilterViewAnimation. onReleased starts the Lottie animation and
 * onFinish stops it on its last frame, while isOpenFolder and isEnd keep the arrow's rotation in
 * step across calls.
 */
package com.telrilor.classification.mainclassification2.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.telrilor.classification.R;
import com.telrilor.classification.mainclassification2.Classification2Fragment;
import com.telrilor.library.refresh.LyfRefreshHeaderV2;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class ClassRefreshHeaderV2 extends InternalAbstract implements RefreshHeader {

    /**
     * Flips each time a rotation starts, so it records the arrow's target orientation, with true
     * meaning 180 degrees.
     */
    public boolean isOpenFolder = false;
    private LottieAnimationView icon;
    private TextView tip;
    private OnCheckFirstItemClickListener onCheckFirstItemClickListener;
    private View iv_icon;
    private TextView tv_tip;
    private Classification2Fragment classification2Fragment;
    private ConstraintLayout mSwitchRoot;
    private LinearLayout mRefreshRoot;
    /**
     * False while a rotation is running; dealFilterViewAnimation holds the latest request until
     * onAnimationEnd sets it back.
     */
    public boolean isEnd = true;
    private boolean wantedOpen = false;

    public ClassRefreshHeaderV2(Context context) {
        this(context, null);
    }

    public ClassRefreshHeaderV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor ends here, so the panels are always inflated and the view fields set
        // before any callback arrives.
        initView(context, attrs, defStyleAttr);
    }

    public ClassRefreshHeaderV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setOnCheckFirstItemClickListener(OnCheckFirstItemClickListener onCheckFirstItemClickListener) {
        this.onCheckFirstItemClickListener = onCheckFirstItemClickListener;
    }

    public void setClassification2Fragment(Classification2Fragment classification2Fragment) {
        this.classification2Fragment = classification2Fragment;
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflated with attachToRoot false and then added, so the layout params built from the XML
        // root against this parent are kept when addView attaches it.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.classification_item_footer_v2, this, false);
        iv_icon = header.findViewById(R.id.iv_icon);
        tv_tip = header.findViewById(R.id.tv_tip);
        mSwitchRoot = header.findViewById(R.id.mSwitchRoot);
        mRefreshRoot = header.findViewById(R.id.mRefreshRoot);
        icon = header.findViewById(R.id.icon);
        tip = header.findViewById(R.id.tip);
        addView(header);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Leaves the Lottie icon paused on its final frame instead of mid-loop; returning 0
        // requests no extra finish time.
        icon.pauseAnimation();
        icon.setProgress(1f);
        return 0;
    }

    /**
     * Runs once per pull, on None to PullDownToRefresh: the listener fires first, then the
     * fragment's isRefresh picks the panel; with no fragment set, the current panel stays.
     */
    private void setHeader() {
        if (onCheckFirstItemClickListener != null) {
            onCheckFirstItemClickListener.checkFirstItemClick();
        }
        if (classification2Fragment != null) {
            boolean isRefresh = classification2Fragment.isRefresh();
            isVisibilityRefreshRoot(isRefresh);
        }
    }

    /**
     * true shows the refresh panel and hides the switch panel, and false does the reverse, so
     * exactly one of them is visible.
     */
    public void isVisibilityRefreshRoot(boolean isRefresh) {
        if (isRefresh) {
            mRefreshRoot.setVisibility(VISIBLE);
            mSwitchRoot.setVisibility(GONE);
        } else {
            mRefreshRoot.setVisibility(GONE);
            mSwitchRoot.setVisibility(VISIBLE);
        }
    }

    private LyfRefreshHeaderV2.HeaderRefreshOnMoveingListener onMoveingListener;

    @Override

    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
        super.onMoving(isDragging, percent, offset, headerHeight, maxDragHeight);
        if (onMoveingListener != null) {
            onMoveingListener.onMoving(isDragging, percent, offset, headerHeight, maxDragHeight);
        }
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        super.onStateChanged(refreshLayout, oldState, newState);

        // These blocks drive the switch panel: pulling shows the pull text with the arrow at 0,
        // crossing the release threshold shows the release text and turns it to 180, and it stays
        // turned through loading and finish until the layout returns to None.
        if (oldState == RefreshState.None && newState == RefreshState.PullDownToRefresh) {
            setHeader();
            tv_tip.setText("下拉 至上一个分类");
            dealFilterViewAnimation(false);
        }


        if (oldState == RefreshState.ReleaseToRefresh && newState == RefreshState.PullDownToRefresh) {

            tv_tip.setText("下拉 至上一个分类");
            dealFilterViewAnimation(false);

        }
        if (oldState == RefreshState.PullDownToRefresh && newState == RefreshState.ReleaseToRefresh) {
            tv_tip.setText("释放 至上一个分类");
            dealFilterViewAnimation(true);
        }

        if (oldState == RefreshState.ReleaseToRefresh && newState == RefreshState.RefreshReleased) {
            tv_tip.setText("释放 至上一个分类");
            dealFilterViewAnimation(true);
        }
        if (oldState == RefreshState.RefreshReleased && newState == RefreshState.Refreshing) {
            tv_tip.setText("加载数据中");
            dealFilterViewAnimation(true);
        }
        if (
                oldState == RefreshState.Refreshing && newState == RefreshState.RefreshFinish) {
            dealFilterViewAnimation(true);
            tv_tip.setText("数据已经更新");
        }
        if (
                oldState == RefreshState.RefreshFinish && newState == RefreshState.None) {
            tv_tip.setText("下拉 至上一个分类");
            dealFilterViewAnimation(false);
        }


        // These blocks set only the refresh panel's tip, whichever panel is visible; both panels
        // are updated, and any transition not listed leaves tip with its last text.
        if (oldState == RefreshState.None && newState == RefreshState.PullDownToRefresh) {

            tip.setText("下拉刷新");
        }
        if (oldState == RefreshState.PullDownToRefresh && newState == RefreshState.ReleaseToRefresh) {

            tip.setText("松开立即刷新");
        }
        if (oldState == RefreshState.ReleaseToRefresh && newState == RefreshState.RefreshReleased) {
            tip.setText("正在刷新");
        }
        if (oldState == RefreshState.Refreshing && newState == RefreshState.RefreshFinish) {
            tip.setText("刷新完成");
        }


    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        super.onReleased(refreshLayout, height, maxDragHeight);
        // The Lottie icon plays from release until onFinish pauses it.
        icon.playAnimation();
    }


    /**
     * Turns the arrow to 180 degrees for true or back to 0 for false, over 100 ms at linear speed.
     * A request made while a turn is still running is applied when it ends; one for the direction
     * the arrow already faces returns at once; e.g.
     * with isOpenFolder false, true builds a 0-to-180 turn and sets isOpenFolder true, and a
     * second true is then ignored.
     */
    private void dealFilterViewAnimation(boolean b) {
        wantedOpen = b;
        if (!isEnd) return;
        if (b == isOpenFolder) return;
        isEnd = false;

        RotateAnimation animation = null;
        if (isOpenFolder) {
            animation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        } else {
            animation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        }
        isOpenFolder = !isOpenFolder;

        animation.setInterpolator(new LinearInterpolator());
        //设置动画时间
        animation.setDuration(100);
        animation.setRepeatCount(0);
        //动画停留在结束位置
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isEnd = true;
                dealFilterViewAnimation(wantedOpen);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        iv_icon.startAnimation(animation);
    }

    public interface OnCheckFirstItemClickListener {
        void checkFirstItemClick();
    }

    public void setOnMoveingListener(LyfRefreshHeaderV2.HeaderRefreshOnMoveingListener onMoveingListener) {
        this.onMoveingListener = onMoveingListener;
    }

}
