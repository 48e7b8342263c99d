/*
 * Shows a one-time tip popup to the left of an anchor view, with a hand icon that slides back and
 * forth horizontally. Creating the object inflates and measures the layout and dims the host
 * Activity window at once. Showing the popup records in SharedPreferences that the tip was seen,
 * and getTipVoiceControlState reads that flag back. Dismissing the popup restores the window and
 * stops the icon animation. The context must be an Activity; otherwise the casts throw, and those
 * errors are caught and printed.
 */
package com.telrilor.library.view.video;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.telrilor.library.R;
import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.utils.DensityUtils;

public class TipVoiceControlPop {

    private final Context mContext;
    private PopupWindow popupWindow;
    public static final String TIP_VOICE_CONTROL_POP_TAB="TipVoiceControlPop";
    public static final String TIP_VOICE_CONTROL_POP_KEY="TipVoiceControlPopKey";
    private final int popupWidth;
    private final int popupHeight;
    private final int mShowMorePopupWindowWidth;
    private final ImageView mIvIcon;
    private ObjectAnimator mTranslationX;

    public TipVoiceControlPop(Context context) {
        this.mContext = context;
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_screening_voice_pop, null);
        mIvIcon = (ImageView) inflate.findViewById(R.id.mIvIcon);
        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
                if (mTranslationX != null) {
                    mTranslationX.cancel();
                    mTranslationX = null;
                }
            }
        });
        // Measures with unspecified sizes so the popup's natural width and height are known before
        // it is shown.
        inflate.measure(0, 0);
        popupWidth = inflate.getMeasuredWidth();
        popupHeight = inflate.getMeasuredHeight();
        // The dim is applied here, when the object is built, not when show is called.
        setBackgroundAlpha(0.6f);

        // A negative x offset equal to the popup width puts the popup's right edge at the anchor's
        // left edge.
        mShowMorePopupWindowWidth = -inflate.getMeasuredWidth();
    }

    /**
     * @param alpha 调整透明度–半透明效果
     */
    private void setBackgroundAlpha(float alpha) {
        try {
            Window window = ((Activity) mContext).getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = alpha;
            // A full alpha of 1 also removes the dim flag, which is how dismissal undoes the
            // dimming.
            if (alpha == 1) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            window.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show(View view) {
        try {
            Activity activity = (Activity) mContext;
            if (activity.isFinishing()) {
                return;
            }
            if (popupWindow != null) {
                // A y offset of minus the anchor height lines the popup's top up with the anchor's
                // top instead of its bottom.
                popupWindow.showAsDropDown(view, mShowMorePopupWindowWidth,  -view.getHeight());
            }
            //记录提示已显示过
            mContext.getSharedPreferences(TIP_VOICE_CONTROL_POP_TAB, Context.MODE_PRIVATE)
                    .edit().putBoolean(TIP_VOICE_CONTROL_POP_KEY, true)
                    .commit();
            // A null check keeps repeated show calls from stacking animators; the dismiss listener
            // clears it, so the next show starts a new one.
            if (popupWindow.isShowing()&&mTranslationX==null){
                int imageHeight = DensityUtils.dp2px(view.getContext(), 25);
                mTranslationX = ObjectAnimator.ofFloat(mIvIcon, "translationX", 0, -imageHeight, 0f);
                mTranslationX.setRepeatCount(ValueAnimator.INFINITE);
                // Ties duration to distance. Example: 25dp at 3px per dp is 75px, so one swing to
                // the left and back takes 750ms.
                mTranslationX.setDuration(imageHeight*10);
                mTranslationX.setInterpolator(new LinearInterpolator());
                mTranslationX.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false until show has run at least once. It uses the application context, so it works
     * without an Activity.
     */
    public static boolean getTipVoiceControlState(){
        return BaseApplication.getInstance().getSharedPreferences(TIP_VOICE_CONTROL_POP_TAB, Context.MODE_PRIVATE)
                .getBoolean(TIP_VOICE_CONTROL_POP_KEY, false);
    }

}
