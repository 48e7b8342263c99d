/*
 * Bottom input bar where the user types a reason for a linked-mic request. onCreate inflates the
 * layout, watches the text length and opens the keyboard after a short delay. onStart applies the
 * window layout every time the dialog starts. The send button checks the trimmed text, dismisses
 * the dialog and hands the reason to the InCallBack set through setCallBack; dismiss is overridden
 * so the keyboard always closes with the dialog.
 */
package com.telrilor.live.dailog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.live.R;

/**
 * 连麦理由输入框
 */
public class LianMaiReasonInputDialog extends Dialog {

    /**
     * Kept as an Activity because setWindow reads the display metrics through its window manager.
     */
    private Activity context;
    /**
     * Field initializers run after the Dialog constructor returns, so getContext() is already
     * available here.
     */
    private InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    private EditText mInput;
    private TextView sendText;

    public LianMaiReasonInputDialog(Activity context) {
        super(context, R.style.CustomDialog);
        this.context = context;
    }

    /**
     * 设置宽度全屏，要设置在show的后面
     */
    private void setWindow() {
        Window window = getWindow();
        DisplayMetrics d = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(d);
        window.setLayout(d.widthPixels, getWindow().getAttributes().height);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Bottom gravity, zero dim and a transparent background place the bar at the lower edge
        // without shading the content behind it.
        lp.gravity = Gravity.BOTTOM;
        lp.dimAmount = 0;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Asks for the keyboard when the window shows and stops the window from resizing or
        // panning when the keyboard opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, after onCreate, so the window settings are applied each time the
        // dialog is shown.
        setWindow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_input_lianmai_reason);
        mInput = findViewById(R.id.edit);
        sendText = findViewById(R.id.send_text);
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only warns when the length is exactly 15; the watcher does not cut the text.
                if (mInput.getText().toString().length() == 15){
                    ToastLibUtils.show("最多只能输入15个字");
                }
            }
        });
        mInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                mInput.requestFocus();
                mInputMethodManager.showSoftInput(mInput, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 200);
        sendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A blank or whitespace-only reason keeps the dialog open with a toast. Otherwise
                // the dialog closes first and the callback receives the trimmed text, which the
                // EditText still holds after dismiss.
                if (TextUtils.isEmpty(mInput.getText().toString().trim())) {
                    ToastLibUtils.show("理由不能为空");
                    return;
                }
                dismiss();
                if (callBack != null) {
                    callBack.onIn(mInput.getText().toString().trim());
                }
            }
        });
    }

    /**
     * 点击确定后的监听
     */
    public interface InCallBack {
        void onIn(String reason);
    }

    /**
     * Optional: while it is unset, sending only closes the dialog.
     */
    private InCallBack callBack;

    public void setCallBack(InCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void dismiss() {
        // Hides the keyboard through the input field's window token before the dialog window goes
        // away.
        if(mInputMethodManager != null){
            mInputMethodManager.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
        }
        super.dismiss();
    }
}
