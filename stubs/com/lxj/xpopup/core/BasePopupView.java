/*
 * Stand-in for XPopup (com.lxj.xpopup.core.BasePopupView): a popup drawn over its activity's
 * window. The first show() inflates the subclass's getImplLayoutId() (else getInnerLayoutId())
 * layout into it and calls onCreate; every show() lays it over the window (content centred on the
 * shadow colour, or at the top for PopupPosition.Top), plays the builder's custom animator on the
 * content, then calls onShow and the builder's callback. A tap on the shadow outside the content
 * dismisses it (unless turned off); dismiss() plays the animator's dismiss part, takes the popup off
 * the window and calls onDismiss and the callback.
 */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.enums.PopupPosition;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo;
    private boolean created;
    private boolean showing;

    public BasePopupView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (popupInfo == null || popupInfo.dismissOnTouchOutside) {
                dismiss();
            }
        });
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected int getInnerLayoutId() {
        return 0;
    }

    /** Once, after the content is inflated. */
    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    /** For a subclass that lays its content in itself: show() then inflates nothing. */
    protected void markCreated() {
        created = true;
    }

    public boolean isShow() {
        return showing;
    }

    public BasePopupView show() {
        if (showing) {
            return this;
        }
        Activity activity = activityOf(getContext());
        if (activity == null || activity.getWindow() == null) {
            return this;
        }
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        if (!created) {
            created = true;
            int layoutId = getImplLayoutId() != 0 ? getImplLayoutId() : getInnerLayoutId();
            if (layoutId != 0) {
                View content = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
                // The content takes its own taps, so only taps on the shadow dismiss.
                content.setClickable(true);
                LayoutParams params = (LayoutParams) content.getLayoutParams();
                if (popupInfo.popupPosition == PopupPosition.Top) {
                    params.gravity = Gravity.TOP;
                } else if (params.gravity == LayoutParams.UNSPECIFIED_GRAVITY) {
                    params.gravity = Gravity.CENTER;
                }
                addView(content, params);
            }
            onCreate();
        }
        setBackgroundColor(popupInfo.hasShadowBg ? popupInfo.shadowBgColor : Color.TRANSPARENT);
        if (getParent() instanceof ViewGroup) {
            // still on the window while a dismiss animation runs
            ((ViewGroup) getParent()).removeView(this);
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showing = true;
        final PopupAnimator animator = popupInfo.customAnimator;
        if (animator != null && getChildCount() > 0) {
            animator.targetView = getChildAt(0);
            post(() -> {
                animator.initAnimator();
                animator.animateShow();
            });
        }
        onShow();
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onShow(this);
        }
        return this;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        PopupAnimator animator = popupInfo != null ? popupInfo.customAnimator : null;
        if (animator != null && animator.targetView != null) {
            animator.animateDismiss();
            postDelayed(this::removeFromWindow, animator.duration);
        } else {
            removeFromWindow();
        }
        onDismiss();
        if (popupInfo != null && popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onDismiss(this);
        }
    }

    private void removeFromWindow() {
        if (!showing && getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
