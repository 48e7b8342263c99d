/*
 * Adds a back-to-top image button to a FrameLayout and ties it to a scrolling view. showFlag
 * builds the button, anchors it to the bottom right, and installs a scroll listener on a
 * RecyclerView or LyfScrollView. That listener shows the button once the view has left its top and
 * hides it on return. A click scrolls the supported view types back to the start. Each getInstance
 * call returns a fresh object, so every instance owns at most one button.
 */
package com.telrilor.library.view.widget;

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

import com.telrilor.library.R;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.view.scrollview.LyfScrollView;

/**
 * 返回顶部悬浮按钮
 */
public class HoverView {
    protected ImageView iv_top;
    /**
     * Mirrors the last showBtnTop or hideBtnTop call, and is reset to false each time the showFlag
     * method runs.
     */
    protected boolean showFlag;

    private HoverView() {
    }

    public static HoverView getInstance() {
        return new HoverView();
    }

    /**
     * 需要返回顶部的控件
     */
    public void showFlag(final Activity act, final View viewScrolled, ViewGroup parentView) {
        showFlag = false;
        // Any other parent type makes the call a no-op: no button is created and no listener is
        // installed.
        if (parentView instanceof FrameLayout) {
            iv_top = new ImageView(act);
            iv_top.setImageResource(R.drawable.bg_bt_top);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            // Margins of 15 dp from the right and 105 dp from the bottom, converted to pixels for
            // the activity's screen density.
            layoutParams.setMargins(0, 0, DensityUtils.dp2px(act, 15), DensityUtils.dp2px(act, 105));
            iv_top.setLayoutParams(layoutParams);
            iv_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the RecyclerView branch also hides the button on click.
                    if (viewScrolled instanceof RecyclerView) {
                        ((RecyclerView) viewScrolled).scrollToPosition(0);
                        hideBtnTop(act);
                    } else if (viewScrolled instanceof ScrollView) {
                        ((ScrollView) viewScrolled).scrollTo(0, 0);
                    } else if (viewScrolled instanceof WebView) {
                        ((WebView) viewScrolled).scrollTo(0, 0);
                    } else if (viewScrolled instanceof ListView) {
                        ((ListView) viewScrolled).scrollTo(0, 0);
                    } else if (viewScrolled instanceof GridView) {
                        ((GridView) viewScrolled).scrollTo(0, 0);
                    }
                }
            });
            ((FrameLayout) parentView).addView(iv_top, parentView.getChildCount());
            // The button starts hidden; it was added as the last child of the frame, so it draws
            // above the other children once shown.
            iv_top.setVisibility(View.GONE);
            if (viewScrolled instanceof RecyclerView) {
                ((RecyclerView) viewScrolled).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // Runs on scroll state changes, not on every scrolled pixel, and skips an
                        // empty list. Position -1 means no item is completely visible, for example
                        // one item taller than the list, and is treated like being scrolled down.
                        if (recyclerView.getChildCount() > 0) {
                            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                                int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                                if (position > 0 || position == -1) {
                                    showBtnTop(act);
                                } else {
                                    hideBtnTop(act);
                                }
                            }
                            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                                int position = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                                if (position > 0 || position == -1) {
                                    showBtnTop(act);
                                } else {
                                    hideBtnTop(act);
                                }
                            }
                        }
                    }
                });
            } else if (viewScrolled instanceof LyfScrollView) {
                ((LyfScrollView) viewScrolled).setScrollListener(new LyfScrollView.ScrollViewListener() {
                    @Override
                    public void onScrollChanged(LyfScrollView lyfScrollView, int x, int y, int oldx, int oldy) {
                        // Any vertical offset above zero counts as scrolled away from the top.
                        if (y > 0) {
                            showBtnTop(act);
                        } else {
                            hideBtnTop(act);
                        }
                    }
                });
            }
        }
    }

    /**
     * Acts only when the button is visible, so repeated calls do not replay the exit animation;
     * iv_top is always set before any listener that calls this exists.
     */
    private void hideBtnTop(Activity activity) {
        showFlag = false;
        if (iv_top.getVisibility() == View.VISIBLE) {
            iv_top.setVisibility(View.GONE);
            iv_top.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.lib_btn_exit));
        }
    }

    /**
     * The enter resource is loaded with AnimatorInflater and the exit one with AnimationUtils, so
     * lib_btn_enter must be a property animator and lib_btn_exit a view animation.
     */
    private void showBtnTop(Activity activity) {
        showFlag = true;
        if (iv_top.getVisibility() == View.GONE) {
            iv_top.setVisibility(View.VISIBLE);
            Animator animator = AnimatorInflater.loadAnimator(activity, R.anim.lib_btn_enter);
            animator.setTarget(iv_top);
            animator.start();
        }
    }
}
