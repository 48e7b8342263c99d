/*
 * Shows a two-step tip overlay with a fixed 54dp top offset. The first tap on the root swaps in a
 * second pair of top and bottom images. The second tap dismisses the window.
 */
package com.telrilor.address2.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrilor.address.R;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.view.basepopupwindow.BasePopupWindow;

/**
 * 提示
 */
public class TipPopWindow extends BasePopupWindow<String> implements View.OnClickListener {
    private ConstraintLayout rootView;
    private ImageView imageTopBg;
    private ImageView imageBottomBg;
    /**
     * This starts false and becomes true on the first tap, meaning the second pair of images is
     * now showing and the next tap will close the window.
     */
    private boolean isFirstClick;

    public TipPopWindow(Context context, String message) {
        super(context, message);
        init(context, R.layout.address_layout_tips);
        this.setAnimationStyle(0);
        view();
    }

    private void view() {
        try {
            rootView = mMenuView.findViewById(R.id.rootView);
            imageTopBg = mMenuView.findViewById(R.id.imageTopBg);
            imageBottomBg = mMenuView.findViewById(R.id.imageBottomBg);
            rootView.setOnClickListener(this);
            // Unlike the other tip windows, this offset does not come from the caller; it is
            // always 54dp converted to pixels.
            rootView.setPadding(0, DensityUtils.dip2px(mContext,54), 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rootView) {
            // The first tap only changes the images and sets the flag. Every later tap takes the
            // else branch and dismisses.
            if (!isFirstClick){
                imageTopBg.setImageResource(R.drawable.address_slide_delete_bg);
                imageBottomBg.setImageResource(R.drawable.address_slide_bottom_bg);
                isFirstClick = true;
            }else{
                dismiss();
            }
        }
    }
}
