/*
 * Drives the footer row under a category's goods. It listens to a ClassRefreshFooterV2's state
 * changes and updates a tip text and an arrow icon. Each state maps to a tip and to a wanted arrow
 * direction. dealFilterViewAnimation turns the arrow 180 degrees only when that direction differs
 * from the current one and no earlier turn is still running. isOpenFolder and isEnd are the state
 * shared between the callback, bindViewHolder and the animation listener.
 */
package com.telrilor.classification.mainclassification2.views.viewHolder;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrilor.classification.R;
import com.telrilor.classification.mainclassification2.beans.GoodsClassificationBean;
import com.telrilor.classification.mainclassification2.views.ClassRefreshFooterV2;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class FooterV2ViewHolder extends BaseClassViewHolderV2<GoodsClassificationBean.GoodsBean> {
    private final ImageView iv_icon;
    private final TextView tv_tip;
    private final ConstraintLayout mFooterMain;
    /**
     * Holds the direction last applied: true after a 0→180 turn, false after turning back to 0.
     */
    public boolean isOpenFolder = false;
    /**
     * False while a rotation runs and set back to true by the animation listener. The latest
     * request that arrives in between is held and applied then.
     */
    public boolean isEnd = true;
    private boolean wantedOpen = false;
    private Context mContext;

    public FooterV2ViewHolder(Context context, View itemView, ClassRefreshFooterV2 classRefreshFooterV2) {
        super(itemView);
        mContext = context;
        iv_icon = itemView.findViewById(R.id.iv_icon);
        tv_tip = itemView.findViewById(R.id.tv_tip);
        mFooterMain = itemView.findViewById(R.id.food_main);

        // Assigning the field replaces any callback set before, so only the most recently built
        // holder reacts to this footer.
        if (classRefreshFooterV2 != null) {
            classRefreshFooterV2.movingCallBback = new ClassRefreshFooterV2.MovingCallBback() {
                @Override
                public void onStateChanged(RefreshState state) {
                    // Example: PullUpToLoad asks for true and turns the arrow 0→180. A following
                    // ReleaseToLoad asks for false and turns it back.
                    if (state == RefreshState.PullUpToLoad) {
                        tv_tip.setText("上拉 至下一个分类");
                        dealFilterViewAnimation(true,iv_icon);
                    } else if (state ==  RefreshState.ReleaseToLoad) {
                        tv_tip.setText("释放 至下一个分类");
                        dealFilterViewAnimation(false,iv_icon);
                    } else if (state == RefreshState.LoadReleased) {
                        // LoadReleased only changes the text. The arrow keeps the direction set by
                        // the previous state.
                        tv_tip.setText("释放 至下一个分类");
                    } else if (state == RefreshState.Loading) {
                        tv_tip.setText("加载数据中");
                        dealFilterViewAnimation(false,iv_icon);
                    } else if (state == RefreshState.LoadFinish) {
                        tv_tip.setText("数据已经更新");
                    }  else if (state == RefreshState.None) {
                        tv_tip.setText("上拉 至下一个分类");
                        dealFilterViewAnimation(true,iv_icon);
                    }
                }
            };
        }
    }


    @Override
    public void bindViewHolder(GoodsClassificationBean.GoodsBean goodsBean) {
        super.bindViewHolder(goodsBean);
        // Forcing isEnd lets a rebound holder turn the arrow even if an earlier rotation has not
        // yet reported its end.
        isEnd = true;
        dealFilterViewAnimation(true,iv_icon);
    }


    private void dealFilterViewAnimation(boolean isUpVisiable, ImageView imageView) {
        wantedOpen = isUpVisiable;
        if (!isEnd) {
            return;
        }
        // Example: isOpenFolder false and a call with true rotates and flips the flag to true. A
        // second call with true then returns here.
        if (isUpVisiable == isOpenFolder) {
            return;
        }
        RotateAnimation animation;
        isEnd = false;
        if (isOpenFolder) {
            animation = new RotateAnimation(180, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            animation = new RotateAnimation(0, 180f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        }
        isOpenFolder = !isOpenFolder;
        animation.setInterpolator(new LinearInterpolator());//不停顿
        animation.setDuration(100);
        animation.setRepeatCount(0);
        // fillAfter keeps the arrow at its final angle after the 100 ms run, so the next turn
        // starts from where this one stopped.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isEnd = true;
                dealFilterViewAnimation(wantedOpen, imageView);
            }
        });
        imageView.startAnimation(animation);
    }
}
