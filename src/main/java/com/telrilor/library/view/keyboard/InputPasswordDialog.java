/*
 * Asks for the six-digit pay password of a payment: shows the amount (argument Key_Pay_Money), the
 * password field and the number pad, and tells the activity (its OnTextChangeListener) each change,
 * the sixth digit, or the cancel button (or the listener set on it).
 */
package com.telrilor.library.view.keyboard;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.telrilor.library.view.PwdEditText;

public class InputPasswordDialog extends DialogFragment {

    public interface OnTextChangeListener extends PwdEditText.OnTextChangeListener {
        void inputCancel();
    }

    private OnTextChangeListener listener;

    /** The listener of a dialog that a helper, not the activity, shows; else the activity listens. */
    public void setOnTextChangeListener(OnTextChangeListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        OnTextChangeListener listener = this.listener != null ? this.listener : (OnTextChangeListener) requireActivity();
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        TextView cancel = new TextView(requireContext());
        cancel.setText("取消");
        cancel.setPadding(30, 30, 30, 30);
        cancel.setOnClickListener(v -> listener.inputCancel());
        root.addView(cancel);
        TextView money = new TextView(requireContext());
        money.setGravity(Gravity.CENTER);
        money.setText("请输入支付密码" + (getArguments() == null ? "" : "\n¥" + getArguments().getString("Key_Pay_Money", "")));
        root.addView(money);
        PwdEditText password = new PwdEditText(requireContext(), null);
        password.setOnTextChangeListener(listener);
        root.addView(password);
        PwdKeyboardView keyboard = new PwdKeyboardView(requireContext(), null);
        keyboard.setOnKeyListener(new PwdKeyboardView.OnKeyListener() {
            @Override
            public void onInput(String key) {
                password.getText().append(key);
            }

            @Override
            public void onDelete() {
                String text = password.getText().toString();
                if (!text.isEmpty()) {
                    password.setText(text.substring(0, text.length() - 1));
                }
            }
        });
        root.addView(keyboard);
        return root;
    }
}
