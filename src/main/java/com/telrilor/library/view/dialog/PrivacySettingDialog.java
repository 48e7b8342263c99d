/*
 * Shows the user privacy policy, or its update notice, in a centered dialog whose body scrolls and
 * whose footer carries two tappable links that open web pages. The constructor hands the layout to
 * CustomDialog, records isUpdate and then runs initView. initView chooses the title and text,
 * builds the clickable spans, sizes the window and wires the two buttons. Button taps go to the
 * OnExitClick set by setOnExitClick: cancel notifies and dismisses, while confirm only notifies
 * and leaves closing to the listener.
 */
package com.telrilor.library.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telrilor.library.R;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.config.RunningEnv;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * 用户隐私政策
 */
public class PrivacySettingDialog extends CustomDialog implements View.OnClickListener {
    private TextView tvDialogMessagetitle;
    private TextView tv_content;
    private TextView tvPrivacyProtocal;
    private LinearLayout llOperate;
    private TextView tvDialogCancel;
    private View viewLine;
    private TextView tvDialogConfirm;
    private OnExitClick onExitClick;
    private boolean isUpdate;

    public PrivacySettingDialog(Context context, boolean isUpdate) {
        super(context, R.layout.user_privacy_setting_dialog);
        // isUpdate is stored before initView runs, because initView reads it to choose the update
        // or first-time wording.
        this.isUpdate = isUpdate;
        initView();
    }

    private void initView() {
        tvDialogMessagetitle = (TextView) findViewById(R.id.tv_dialog_messagetitle);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tvPrivacyProtocal = (TextView) findViewById(R.id.tv_privacy_protocal);
        llOperate = (LinearLayout) findViewById(R.id.ll_operate);
        tvDialogCancel = (TextView) findViewById(R.id.tv_dialog_cancel);
        viewLine = findViewById(R.id.view_line);
        tvDialogConfirm = (TextView) findViewById(R.id.tv_dialog_confirm);
        // The body is capped at a third of the screen height and scrolls past that; a 2400px-tall
        // screen gives an 800px cap.
        tv_content.setMaxHeight(QMUIDisplayHelper.getScreenHeight(tv_content.getContext()) / 3);
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        if (isUpdate) {
            tvDialogMessagetitle.setText("用户隐私协议更新");
            tv_content.setText(R.string.user_privacy_text_update);
        } else {
            tvDialogMessagetitle.setText("用户隐私政策");
            tv_content.setText(R.string.user_privacy_text);
        }
        // The two spans sit at fixed character offsets of privacy_tips, 29 to 35 and 36 to 42.
        // Rewording that string means moving these offsets, and a string shorter than 42
        // characters would make setSpan throw.
        SpannableString spannable = new SpannableString(getContext().getString(R.string.privacy_tips));
        // Both spans open a web page through JumpUtils and put HIDESHARE true in the bundle.
        ClickableSpan spanPrivacy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("HIDESHARE", true);
                JumpUtils.toWebActivity(getContext(), "https://m.shop.example/view/h5/article/1003025700000016.html?hideHeader=1", bundle);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setColor(getContext().getResources().getColor(R.color.mainColor));
                textPaint.setUnderlineText(false);
                textPaint.clearShadowLayer();
            }
        };
        ClickableSpan spanProtocol = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("HIDESHARE", true);
                JumpUtils.toWebActivity(getContext(), "https://m.shop.example/view/h5/article/1420347790532608.html?hideHeader=1", bundle);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setColor(getContext().getResources().getColor(R.color.mainColor));
                textPaint.setUnderlineText(false);
                textPaint.clearShadowLayer();
            }
        };
        spannable.setSpan(spanPrivacy, 29, 35, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(spanProtocol, 36, 42, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvPrivacyProtocal.setText(spannable);
        // LinkMovementMethod is what lets the ClickableSpans receive taps.
        tvPrivacyProtocal.setMovementMethod(LinkMovementMethod.getInstance());
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is the window width minus 5 percent, truncated to int; a 1080px window gives 1080
        // - 54 = 1026.
        lp.width = (int) (RunningEnv.getWindowWidth(tvPrivacyProtocal.getContext()) - RunningEnv.getWindowWidth(tvPrivacyProtocal.getContext()) * 0.05);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        // A transparent window background means only the layout's own drawing is visible.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tvDialogCancel.setOnClickListener(this);
        tvDialogConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_dialog_cancel) {
            if (onExitClick != null) {
                onExitClick.cancel();
            }
            dismiss();
        } else if (v.getId() == R.id.tv_dialog_confirm) {
            if (onExitClick != null) {
                onExitClick.confirm();
            }
        }

    }

    public void setOnExitClick(OnExitClick onExitClick) {
        this.onExitClick = onExitClick;
    }


    /**
     * Receives the cancel and confirm button taps.
     */
    public interface OnExitClick {
        void cancel();

        void confirm();
    }

}
