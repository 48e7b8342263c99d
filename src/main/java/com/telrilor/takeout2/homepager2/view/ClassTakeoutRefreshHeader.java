/*
 * A SmartRefreshLayout header that shows a tip text and an arrow icon while the user pulls down
 * toward the previous category. The constructor chain inflates the row layout and keeps its icon
 * and text views. onStateChanged turns each known state transition into a tip string and a target
 * arrow direction, which dealFilterViewAnimation applies. That method rotates the icon by 180
 * degrees, records the direction in isOpenFolder and records in isEnd whether a rotation is still
 * running. onMoving forwards drag updates to an optional listener.
 */
package com.telrilor.takeout2.homepager2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.telrilor.takeout2.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class ClassTakeoutRefreshHeader extends InternalAbstract implements RefreshHeader {


        private View iv_icon;
        private TextView tv_tip;
        /**
         * True once the arrow has been turned to 180 degrees; only dealFilterViewAnimation flips
         * it.
         */
        public boolean isOpenFolder = false;
        /**
         * False from the start of a rotation until onAnimationEnd fires; while false, the latest
         * direction request is held until then.
         */
        public boolean isEnd = true;
        private boolean wantedOpen = false;

    private  ClassTakeOutHeaderRefreshOnMoveingListener onMoveingListener;
    public void setOnMoveingListener(ClassTakeOutHeaderRefreshOnMoveingListener onMoveingListener) {
        this.onMoveingListener = onMoveingListener;
    }

    public ClassTakeoutRefreshHeader(Context context) {
            this(context, null);
        }

        public ClassTakeoutRefreshHeader(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public ClassTakeoutRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            // Runs after the super constructor because it adds a child to this already built
            // layout.
            initView(context, attrs, defStyleAttr);
        }

        private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
            // Inflated with attachToRoot false and then added by hand, so the view returned is the
            // row itself and its children can be looked up on it.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.takeout2_item_footer, this, false);
            iv_icon = view.findViewById(R.id.iv_icon);
            tv_tip =  view.findViewById(R.id.tv_tip);
            this.addView(view);


        }

    public interface ClassTakeOutHeaderRefreshOnMoveingListener {
        void onMoving(boolean isDragging, float percent, int offset, int height,
                      int maxDragHeight);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        super.onMoving(isDragging, percent, offset, height, maxDragHeight);
        if (onMoveingListener != null) {
            onMoveingListener.onMoving(isDragging,percent,offset,height,maxDragHeight);
        }
    }

    @Override
    public void onReleased( RefreshLayout refreshLayout,  int height, int maxDragHeight) {
        super.onReleased(refreshLayout, height, maxDragHeight);
    }

    @Override
        public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
            super.onStateChanged(refreshLayout, oldState, newState);
            if (oldState==RefreshState.None&&newState==RefreshState.PullDownToRefresh){
                tv_tip.setText("下拉 至上一个分类");
                dealFilterViewAnimation(false);
            }
            if (oldState==RefreshState.ReleaseToRefresh&&newState==RefreshState.PullDownToRefresh){
                tv_tip.setText("下拉 至上一个分类");
                dealFilterViewAnimation(false);

            }
            if (oldState==RefreshState.PullDownToRefresh&&newState==RefreshState.ReleaseToRefresh){
                tv_tip.setText("释放 至上一个分类");
                dealFilterViewAnimation(true);
            }
            if (oldState==RefreshState.ReleaseToRefresh&&newState==RefreshState.RefreshReleased){
                tv_tip.setText("释放 至上一个分类");
                dealFilterViewAnimation(true);
            }
            if (oldState==RefreshState.RefreshReleased&&newState==RefreshState.Refreshing){
                tv_tip.setText("加载数据中");
                dealFilterViewAnimation(true);
            }
            if (oldState==RefreshState.Refreshing&&newState==RefreshState.RefreshFinish){
                dealFilterViewAnimation(true);
                tv_tip.setText("数据已经更新");
            }
            if (oldState==RefreshState.RefreshFinish&&newState==RefreshState.None){
                tv_tip.setText("下拉 至上一个分类");
                dealFilterViewAnimation(false);

            }
        }

    @Override
        public int onFinish(RefreshLayout refreshLayout, boolean success) {

            return 0;
        }

    /**
     * b is the wanted direction, true meaning 180 degrees. Example: with isOpenFolder false and
     * isEnd true, moving from PullDownToRefresh to ReleaseToRefresh calls this with true. Both
     * checks pass, the icon turns from 0 to 180 over 100 ms and isOpenFolder becomes true. A
     * second call with true then returns at the equality check. A request that arrives while a
     * rotation is still running is kept and applied when that rotation ends.
     */
    private void dealFilterViewAnimation(boolean b) {
        wantedOpen = b;
        if (!isEnd)
            return;
        if (b == isOpenFolder)
            return;
        // Cleared before the animation is built, so no second rotation can start until
        // onAnimationEnd sets it back.
        isEnd = false;
        RotateAnimation rotateAnimation ;
        if (isOpenFolder) {
            //角度  180>0
            rotateAnimation = new RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            //角度  0>180
            rotateAnimation = new RotateAnimation(0, 180f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);

        }
        // Flipped right away instead of at the end, so the next request is compared with the
        // direction the arrow is heading to.
        isOpenFolder = !isOpenFolder;
        //设置匀速
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(100);
        rotateAnimation.setRepeatCount(0);
        // Keeps the end angle once the animation stops; without it the icon would jump back to its
        // drawn 0-degree pose.
        rotateAnimation.setFillAfter(true);//设置后是否生效
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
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
        iv_icon.startAnimation(rotateAnimation);

    }
}
