/*
 * Adds a floating back-to-top ImageView to a FrameLayout container and shows or hides it according
 * to how far a list has scrolled. getInstance returns a new object on every call, so each call to
 * showFlag owns its own button and state. showFlag builds the button, adds it to the container
 * hidden, and for a RecyclerView installs a scroll listener that calls showBtnTop or hideBtnTop.
 * Those two methods record the visibility in the showFlag field and run their animation only when
 * the visibility really changes. Containers that are not a FrameLayout get no button at all.
 */
package com.telrilor.merchant.storefragment.all;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.utils.DensityUtils;
import com.telrilor.merchant.R;

public class HoverView {

    private HoverView hoverView;
    /**
     * Null until showFlag runs with a FrameLayout container; the show and hide methods rely on it
     * being set.
     */
    protected ImageView iv_top;
    /**
     * True while the button is meant to be visible.
     */
    protected boolean showFlag;

    private HoverView() {
    }

    public static HoverView getInstance() {
        return new HoverView();
    }

    /**
     * 在可滚动视图所在的FrameLayout中添加回到顶部按钮
     */
    public void showFlag(Activity act, View viewScrolled, ViewGroup viewContent) {
        showFlag = false;
        if (viewContent instanceof FrameLayout) {
            iv_top = new ImageView(act);
            iv_top.setImageResource(R.drawable.merchant_icon_top);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            // Places the button 15dp from the right edge and 110dp above the bottom.
            params.setMargins(0, 0,
                    DensityUtils.dip2px(act, 15),
                    DensityUtils.dip2px(act, 110));
            params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            iv_top.setLayoutParams(params);
            iv_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the RecyclerView branch hides the button right after the jump; the
                    // other view types keep it until they scroll again.
                    if (viewScrolled instanceof RecyclerView) {
                        ((RecyclerView) viewScrolled).scrollToPosition(0);
                        hideBtnTop(act);
                    } else if (viewScrolled instanceof ScrollView) {
                        ((ScrollView) viewScrolled).scrollTo(0, 0);
                    } else if (viewScrolled instanceof WebView) {
                        viewScrolled.scrollTo(0, 0);
                    } else if (viewScrolled instanceof ListView) {
                        ((ListView) viewScrolled).scrollTo(0, 0);
                    } else if (viewScrolled instanceof GridView) {
                        ((GridView) viewScrolled).scrollTo(0, 0);
                    }
                }
            });
            // Added as the last child so it is drawn above the scrolling content.
            viewContent.addView(iv_top, viewContent.getChildCount());
            iv_top.setVisibility(View.GONE);
            if (viewScrolled instanceof RecyclerView) {
                ((RecyclerView) viewScrolled).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        if (recyclerView.getChildCount() > 0) {
                            //当前RecyclerView显示出来的条目中，第一个完全显示条目的位置
                            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager){
                                int lastVisiblePosition1 = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                                // Position 0 hides the button, while position 5 or NO_POSITION
                                // (nothing fully visible) shows it.
                                if (lastVisiblePosition1 <= 0 && lastVisiblePosition1 != RecyclerView.NO_POSITION) {
                                    hideBtnTop(act);
                                } else {
                                    showBtnTop(act);
                                }
                            }
                            if (recyclerView.getLayoutManager() instanceof  GridLayoutManager){
                                int lastVisiblePosition = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                                if (lastVisiblePosition <= 0 && lastVisiblePosition != RecyclerView.NO_POSITION) {
                                    hideBtnTop(act);
                                } else {
                                    showBtnTop(act);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Clears the flag and plays the exit animation only if the button was visible.
     */
    private void hideBtnTop(Activity act) {
        showFlag = false;
        if(iv_top.getVisibility()==View.VISIBLE){
            iv_top.setVisibility(View.GONE);
            iv_top.startAnimation(AnimationUtils.loadAnimation(act, R.anim.lib_btn_exit));
        }
    }

    /**
     * Plays the enter Animator only when the button was hidden, so repeated scroll events do not
     * restart it.
     */
    private void showBtnTop(Activity act) {
        showFlag = true;
        if(iv_top.getVisibility()==View.GONE) {
            iv_top.setVisibility(View.VISIBLE);
            Animator showAnimation = AnimatorInflater.loadAnimator(act, R.anim.lib_btn_enter);
            showAnimation.setTarget(iv_top);
            showAnimation.start();
        }
    }

}
