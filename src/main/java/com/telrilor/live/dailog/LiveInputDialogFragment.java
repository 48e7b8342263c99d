/*
 * Shows a full-width input bar, 50 dp tall, at the bottom of the screen, animated in from the
 * bottom. Shortly after creation it focuses the field and forces the keyboard open. The send
 * button only closes the dialog, and dismiss hides the keyboard first.
 */
package com.telrilor.live.dailog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.telrilor.live.R;

public class LiveInputDialogFragment extends LiveBaseDialogFragment{
    private InputMethodManager imm;
    private EditText mInput;
    private TextView sendText;

    @Override
    protected int getLayoutId() {
        return R.layout.live_input_dialog;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        Context context = getActivity().getApplicationContext();
        float scale = context.getResources().getDisplayMetrics().density;
        // Converts 50 dp to pixels, adding 0.5 before truncation to round; at density 2.0 this
        // gives 100.5, which becomes 100 px.
        int height = (int) (50 * scale + 0.5);
        lp.height = height;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        mInput = (EditText) mRootView.findViewById(R.id.edit);
        sendText=(TextView) findViewById(R.id.send_text);
        // The delay lets the window attach before focus and the keyboard are requested.
        mInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                mInput.requestFocus();
                imm.showSoftInput(mInput, InputMethodManager.SHOW_FORCED);
            }
        },200);
        sendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // Hides the keyboard before super.dismiss, while the input still holds a window token.
        if(imm!=null){
            //强制隐藏
            imm.hideSoftInputFromWindow(mInput.getWindowToken(),0);
        }
        super.dismiss();
    }

    @Override
    protected boolean canCancel() {
        // Reports the dialog to LiveBaseDialogFragment as not cancelable, so tapping send is the
        // only way the code shown closes it.
        return false;
    }
}
