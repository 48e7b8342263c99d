/*
 * Collects a text from a bottom dialog, sends it through LiveRoomMarqueePresenterImlp for the live
 * number passed in the arguments, and, once the presenter reports success via pushLiveLanternInfo,
 * hands the text to an optional LiveInputCallback and closes. An empty or whitespace-only input
 * never reaches the presenter.
 */
package com.telrilor.live.dailog;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.live.R;
import com.telrilor.live.callback.LiveInputCallback;
import com.telrilor.live.presenter.LiveRoomMarqueePresenterImlp;
import com.telrilor.live.presenter.view.ILiveRoomMarqueeView;
import com.telrilor.live.utils.LiveConstants;

/**
 * 直播：互动-走马灯输入框
 */
public class LiveRoomMarqueeDialogFragment extends LiveBaseDialogFragment implements ILiveRoomMarqueeView {
    /**
     * Optional. When it is null, a successful send still closes the dialog but reports nothing.
     */
    private LiveInputCallback callback;
    private String liveNumber;

    public void setCallback(LiveInputCallback callback) {
        this.callback = callback;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        // Read with getSerializable and cast, so the caller must store a String under LIVE_NUMBER
        // before show. Any other type fails the cast.
        liveNumber = (String) getArguments().getSerializable(LiveConstants.LIVE_NUMBER);
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_marquee_input_dialog;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setWindowAnimations(R.style.bottomToTopAnim);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Fixed 480dp height, full width, bottom-anchored, with no dimming.
        lp.height = DensityUtils.dip2px(getContext(), 480);
        lp.gravity = Gravity.BOTTOM;
        lp.dimAmount = 0.0f;
        window.setAttributes(lp);

        EditText editText = (EditText) findViewById(R.id.edit_text);

        findViewById(R.id.cancel_tv).setOnClickListener(v -> dismiss());
        findViewById(R.id.send_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so input made only of spaces counts as empty and only shows the
                // toast.
                String content = editText.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastLibUtils.show("请输入公告内容");
                } else {
                    send(content);
                }
            }
        });
    }

    private void send(String content) {
        // Each send builds a new presenter. The dialog is dismissed only from pushLiveLanternInfo,
        // so it stays open until the presenter reports success.
        new LiveRoomMarqueePresenterImlp(this).pushLiveLanternInfo(liveNumber, content);
    }

    @Override
    protected boolean canCancel() {
        return false;
    }

    /**
     * These network lifecycle callbacks do nothing, so this dialog shows no progress or error
     * state of its own.
     */
    @Override
    public void onNetStart(String invokeMethod, String url) {

    }

    @Override
    public void onNetError(String invokeMethod, String url) {

    }

    @Override
    public void onNetFinish(String invokeMethod, String url) {

    }

    /**
     * Called by the presenter after a successful push. The callback runs first if one is set, and
     * the dialog closes in both cases.
     */
    @Override
    public void pushLiveLanternInfo(String content) {
        if (callback != null) {
            callback.back(content);
        }
        dismiss();
    }

}
