/*
 * Shows a short bottom sheet offering two PK types by reusing the interaction-forbidden layout.
 * The lianmai row is hidden, and the two remaining text views are relabelled as PK like and PK
 * add-to-cart. Each choice closes the dialog and reports through OnClick, while the cancel button
 * only dismisses.
 */
package com.telrilor.live.dailog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.telrilor.library.utils.DensityUtils;
import com.telrilor.live.R;

/**
 * Description:PK类型选择
 */
public class LianMaiPKTypeDialogFragment extends LiveBaseDialogFragment {
    private OnClick onClick;

    public void setListener(OnClick onClick) {
        this.onClick = onClick;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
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
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setWindowAnimations(R.style.bottomToTopAnim);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Fixed at 175 dp converted to pixels, so the sheet height does not follow the screen
        // size.
        layoutParams.height = DensityUtils.dip2px(getContext(), 175);
        layoutParams.gravity = Gravity.BOTTOM;
        // A dim of zero leaves the screen behind the sheet undarkened.
        layoutParams.dimAmount = 0;
        window.setAttributes(layoutParams);
        findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
        //隐藏连麦
        LinearLayout lianmai_lin = findViewById(R.id.lianmai_lin);
        lianmai_lin.setVisibility(View.GONE);
        TextView name_text = findViewById(R.id.name_text);
        name_text.setText("PK点赞");

        TextView del_tv = findViewById(R.id.del_tv);
        del_tv.setVisibility(View.VISIBLE);
        del_tv.setText("PK加购");

        name_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set the tap does nothing and the dialog stays open. With a
                // listener, the dialog is dismissed before the callback runs.
                if (onClick != null) {
                    dismiss();
                    onClick.OnClickLaud();
                }
            }
        });

        del_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClick != null) {
                    dismiss();
                    onClick.OnClickBuy();
                }
            }
        });

    }

    /**
     * OnClickLaud answers the PK like choice and OnClickBuy answers the PK add-to-cart choice.
     */
    public interface OnClick {
        void OnClickLaud();

        void OnClickBuy();
    }

    @Override
    protected boolean canCancel() {
        return false;
    }
}
