/*
 * Footer row of the product list that shows a pull-up hint and an arrow rotating by 180 degrees.
 * The constructor registers a state callback on the ClassRefreshFooter. Each RefreshState rewrites
 * the tip text and may ask dealFilterViewAnimation for the open or closed arrow. isOpenFolder
 * tracks the arrow's direction, isEnd blocks new rotations while one runs, and binding turns the
 * arrow back toward open.
 */
package com.telrilor.classification.mainclass.viewholder;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.telrilor.classification.R;
import com.telrilor.classification.bean.ProducTitletListBean;
import com.telrilor.classification.view.ClassRefreshFooter;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class FooterViewHolder extends BaseClassViewHolder<ProducTitletListBean> {

    private final View iv_icon;
    private final TextView tv_tip;

    /**
     * True once the arrow has turned to 180 degrees; it flips when a rotation starts, not when it
     * ends.
     */
    public boolean isOpenFolder = false;
    /**
     * False while a rotation is running; dealFilterViewAnimation holds the latest request until
     * onAnimationEnd sets it back.
     */
    public boolean isEnd = true;
    private boolean wantedOpen = false;
    private Context context;

    public FooterViewHolder(Context context, ClassRefreshFooter refreshFooter, View view) {
        super(view);
        this.context = context;
        iv_icon = view.findViewById(R.id.iv_icon);
        tv_tip = view.findViewById(R.id.tv_tip);

        if (refreshFooter != null) {
            refreshFooter.movingCallBback = new ClassRefreshFooter.MovingCallBback() {
                @Override
                public void onStateChanged(RefreshState state) {
                    // PullUpToLoad and None ask for the open arrow, and ReleaseToLoad and Loading
                    // ask for the closed one; LoadReleased and LoadFinish only change the text.
                    if (state == RefreshState.PullUpToLoad) {
                        tv_tip.setText("上拉 至下一个分类");
                        dealFilterViewAnimation(true);
                    } else if (state == RefreshState.ReleaseToLoad) {
                        tv_tip.setText("释放 至下一个分类");
                        dealFilterViewAnimation(false);
                    } else if (state == RefreshState.LoadReleased) {
                        tv_tip.setText("释放 至下一个分类");
                    } else if (state == RefreshState.Loading) {
                        tv_tip.setText("加载数据中");
                        dealFilterViewAnimation(false);
                    } else if (state == RefreshState.LoadFinish) {
                        tv_tip.setText("数据已经更新");
                    } else if (state == RefreshState.None) {
                        tv_tip.setText("上拉 至下一个分类");
                        dealFilterViewAnimation(true);
                    }
                }
            };
        }

    }

    private void dealFilterViewAnimation(boolean isOpen) {
        wantedOpen = isOpen;
        if (!isEnd) {
            return;
        }

        //箭头已处于目标状态时不再旋转
        if (isOpen == isOpenFolder) {
            return;
        }

        isEnd = false;
        RotateAnimation rotateUp = null;
        // From open the arrow turns from 180 to 0, and from closed from 0 to 180, pivoting on its
        // own centre.
        if (isOpenFolder) {
            rotateUp = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        } else {
            rotateUp = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        }
        isOpenFolder = !isOpenFolder;
        rotateUp.setInterpolator(new LinearInterpolator());
        rotateUp.setDuration(100);
        rotateUp.setRepeatCount(0);
        // Keeps the final angle after the 100 ms run so the arrow does not snap back.
        rotateUp.setFillAfter(true);
        rotateUp.setAnimationListener(new Animation.AnimationListener() {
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
        iv_icon.startAnimation(rotateUp);
    }

    @Override
    public void bindViewHolder(ProducTitletListBean data) {
        super.bindViewHolder(data);
        // Clears the busy flag first, so a rotation left unfinished on a recycled holder cannot
        // block the reset to open.
        isEnd = true;
        dealFilterViewAnimation(true);
    }
}
