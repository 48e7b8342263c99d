/*
 * Bottom sheet offering two choices, video or voice, that reports the pick through the OnClick
 * listener. It reuses the live_interaction_forbidden_dialog layout, hiding its lianmai_lin row and
 * relabelling two of its text views as the options. All view wiring happens in
 * setWindowAttributes, next to the window sizing, and the sheet cannot be cancelled by back or
 * outside touch.
 */
package com.telrilor.live.dailog;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.telrilor.library.utils.DensityUtils;
import com.telrilor.live.R;

/**
 * 连麦选择类型
 */
public class LianMaiChoiceTypeDialogFragment extends LiveBaseDialogFragment {
    /**
     * Read at click time, so setListener may be called before or after show. While it is null,
     * taps on either option do nothing and the sheet stays open.
     */
    private OnClick onClick;

    /**
     * 设置回调
     *
     * @param onClick
     */
    public void setListener(OnClick onClick) {
        this.onClick = onClick;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);
    }

    @Override
    protected boolean canCancel() {
        return false;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_interaction_forbidden_dialog;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params =   window.getAttributes();
        window.setWindowAnimations(R.style.bottomToTopAnim);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // A fixed height of 175 dp is converted to pixels for the current screen density. A
        // dimAmount of 0 leaves the content behind the sheet undimmed.
        params.height = DensityUtils.dip2px(getContext(), 175);;
        params.gravity = Gravity.BOTTOM;
        params.dimAmount = 0f;
        window.setAttributes(params);
        findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            dismiss();
        });

        LinearLayout lianmai_lin =findViewById(R.id.lianmai_lin);
        lianmai_lin.setVisibility(View.GONE);
        TextView sp_chat =findViewById(R.id.name_text);
        sp_chat.setText("视频连麦");
        TextView yy_chat =findViewById(R.id.del_tv);
        yy_chat.setText("语音连麦");

        sp_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClick != null) {
                    // The sheet is dismissed before the listener runs, so anything the listener
                    // opens appears after this sheet is gone; the voice option keeps the same
                    // order.
                    dismiss();
                    onClick.OnClickVideo();
                }
            }
        });

        yy_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClick != null) {
                    dismiss();
                    onClick.OnClickVoice();
                }
            }
        });

    }

    public interface OnClick {
        void OnClickVideo();

        void OnClickVoice();
    }


}
