/*
 * Shows a house-number tip overlay that the caller offsets from the top by a padding value passed
 * in as the window's data. A tap anywhere on the root notifies the optional listener and then
 * dismisses the window.
 */
package com.telrilor.address2.pop;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrilor.address.R;
import com.telrilor.library.view.basepopupwindow.BasePopupWindow;
import com.telrilor.library.view.widget.RoundConstraintLayout;

/**
 * 门牌号提示
 */
public class HouseNunTipPopWindow extends BasePopupWindow<Integer> implements View.OnClickListener {
    private ConstraintLayout rootView;
    private OnClickRootListener onClickRootListener;

    /**
     * paddingTop becomes the base class's mData, which view() applies as the root's top padding.
     */
    public HouseNunTipPopWindow(Context context, int paddingTop) {
        super(context, paddingTop);
        init(context, R.layout.address_layout_house_num_tips);
        this.setAnimationStyle(0);
        view();
    }

    public void setOnClickRootListener(OnClickRootListener onClickRootListener) {
        this.onClickRootListener = onClickRootListener;
    }

    private void view() {
        try {
            rootView = mMenuView.findViewById(R.id.rootView);
            RoundConstraintLayout tipConstraintLayout = mMenuView.findViewById(R.id.tipConstraintLayout);
            tipConstraintLayout.getLayoutParams();
            rootView.setOnClickListener(this);
            // The top padding is mData in pixels, so the tip sits that far below the window's top
            // edge.
            rootView.setPadding(0, mData, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // The listener is called before dismiss; if none is set, the tap just dismisses.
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
