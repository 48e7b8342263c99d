package com.telrilor.library.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A question with two answers: a title, a text and a left and a right button. The callback hears
 * true for the left button and false for the right one; the dialog closes either way.
 */
public class ChooseDialogV2 extends DialogFragment {

    public interface ChrooseCallBack {
        void call(boolean selectLeft);
    }

    private ChrooseCallBack callBack;
    private String title;
    private String content;
    private String leftText = "确认";
    private String rightText = "取消";
    private boolean showTitle = true;

    public static ChooseDialogV2 getInstance(ChrooseCallBack callBack) {
        ChooseDialogV2 dialog = new ChooseDialogV2();
        dialog.callBack = callBack;
        return dialog;
    }

    public ChooseDialogV2 setTextDes(String title, String content, String leftText, String rightText) {
        this.title = title;
        this.content = content;
        this.leftText = leftText;
        this.rightText = rightText;
        return this;
    }

    public ChooseDialogV2 setText(String title, String content, String leftText, String rightText, boolean showTitle, boolean cancelable) {
        setTextDes(title, content, leftText, rightText);
        this.showTitle = showTitle;
        setCancelable(cancelable);
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout box = new LinearLayout(requireContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(pad, pad, pad, pad);
        TextView tvTitle = new TextView(requireContext());
        tvTitle.setText(title);
        tvTitle.setTextSize(17);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setVisibility(showTitle && !TextUtils.isEmpty(title) ? View.VISIBLE : View.GONE);
        TextView tvContent = new TextView(requireContext());
        tvContent.setText(content);
        tvContent.setGravity(Gravity.CENTER);
        tvContent.setPadding(0, pad, 0, pad);
        LinearLayout buttons = new LinearLayout(requireContext());
        buttons.addView(button(leftText, true), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(button(rightText, false), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        box.addView(tvTitle);
        box.addView(tvContent);
        box.addView(buttons);
        return new AlertDialog.Builder(requireContext()).setView(box).create();
    }

    private TextView button(String text, boolean left) {
        TextView button = new TextView(requireContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(left ? 0xFF666666 : 0xFFD5540F);
        button.setOnClickListener(v -> {
            dismiss();
            if (callBack != null) {
                callBack.call(left);
            }
        });
        return button;
    }
}
