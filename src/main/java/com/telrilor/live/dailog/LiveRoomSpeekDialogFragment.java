/*
 * Bottom input dialog that hands a trimmed, non-empty message to a LiveInputCallback without any
 * network call of its own. Only a click on cancel, or a send with no callback set, closes it.
 */
package com.telrilor.live.dailog;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.live.R;
import com.telrilor.live.callback.LiveInputCallback;

/**
 * 直播：互动-发言输入框
 */
public class LiveRoomSpeekDialogFragment extends LiveBaseDialogFragment {
    /**
     * When it is null, pressing send with valid text just closes the dialog.
     */
    private LiveInputCallback callback;

    public void setCallback(LiveInputCallback callback) {
        this.callback = callback;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_interaction_speek_dialog;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setWindowAnimations(R.style.bottomToTopAnim);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = DensityUtils.dip2px(getContext(), 480);
        lp.gravity = Gravity.BOTTOM;
        lp.dimAmount = 0.0f;
        window.setAttributes(lp);

        EditText editText = (EditText) findViewById(R.id.edit_text);

        findViewById(R.id.cancel_tv).setOnClickListener(v -> dismiss());
        findViewById(R.id.send_tv).setOnClickListener(v -> {
            // Trimmed, so whitespace-only input is rejected with a toast.
            String content = editText.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastLibUtils.show("请输入消息内容");
            } else {
                // With a callback set, the content is passed on and the dialog stays open. Closing
                // it is left to the callback's owner or the cancel button.
                if (callback == null) {
                    dismiss();
                } else {
                    callback.back(content);
                }
            }
        });
    }

    @Override
    protected boolean canCancel() {
        return false;
    }
}
