/*
 * Shows a tip overlay whose content is pushed down by a top padding that the caller passes in as
 * the window's data value, with fixed top and bottom images. A tap anywhere on the root notifies
 * the optional listener and then dismisses the window.
 */
package com.telrilor.address2.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrilor.address.R;
import com.telrilor.library.view.basepopupwindow.BasePopupWindow;

/**
 * 收货地址
 */
public class EditeAddressTipPopWindow extends BasePopupWindow<Integer> implements View.OnClickListener {
    private ConstraintLayout rootView;
    private ImageView imageTopBg;
    private ImageView imageBottomBg;
    private OnClickRootListener onClickRootListener;

    /**
     * paddingTop goes to the base class as the data value, and view() later reads it back as
     * mData.
     */
    public EditeAddressTipPopWindow(Context context, int paddingTop) {
        super(context, paddingTop);
        init(context, R.layout.address_layout_tips);
        this.setAnimationStyle(0);
        view();
    }

    public void setOnClickRootListener(OnClickRootListener onClickRootListener) {
        this.onClickRootListener = onClickRootListener;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    private void view() {
        try {
            rootView = mMenuView.findViewById(R.id.rootView);
            imageTopBg = mMenuView.findViewById(R.id.imageTopBg);
            imageBottomBg = mMenuView.findViewById(R.id.imageBottomBg);
            rootView.setOnClickListener(this);
            // mData is used as the root's top padding in pixels, so the tip starts that far below
            // the window's top edge.
            rootView.setPadding(0, mData, 0, 0);
            imageTopBg.setImageResource(R.drawable.address_edite_top_bg);
            imageBottomBg.setImageResource(R.drawable.address_edite_bottom_bg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // The listener runs before dismiss; with no listener set, a tap only dismisses.
        if (view.getId() == R.id.rootView) {
            if (onClickRootListener != null) {
                onClickRootListener.onRoot();
            }
            dismiss();
        }
    }

    public interface OnClickRootListener {
        public void onRoot();
    }
}
