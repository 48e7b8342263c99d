/*
 * A popup with four text rows that reports the tapped row's index and current text to an
 * onItemClickListener. Tapping the popup_click area dismisses the popup when it is showing, while
 * the container's own listener takes taps on the panel. Choosing a row does not dismiss the popup
 * by itself, so the listener must do that if needed.
 */
package com.telrilor.user.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrilor.library.view.widget.BasePopupWindow;
import com.telrilor.user.R;

public class SexPopupWindow extends BasePopupWindow {
    private LinearLayout llSexContainer;
    private View popupClick;
    /**
     * 第一项
     */
    private TextView tvItemOne;
    /**
     * 第二项
     */
    private TextView tvItemTwo;
    /**
     * 第三项
     */
    private TextView tvItemThree;
    /**
     * 第四项
     */
    private TextView tv_item_four;
    private onItemClickListener clickListener;

    public SexPopupWindow(Context context) {
        super(context);
        init(context, R.layout.user_simple_view);
        // These lookups read mMenuView and come after init has been given the layout.
        popupClick = mMenuView.findViewById(R.id.popup_click);
        llSexContainer = mMenuView.findViewById(R.id.ll_sex_container);
        tvItemOne = mMenuView.findViewById(R.id.tv_item_one);
        tvItemTwo = mMenuView.findViewById(R.id.tv_item_two);
        tvItemThree = mMenuView.findViewById(R.id.tv_item_three);
        tv_item_four = mMenuView.findViewById(R.id.tv_item_four);

        popupClick.setOnClickListener(this);
        llSexContainer.setOnClickListener(this);
        tvItemOne.setOnClickListener(this);
        tvItemTwo.setOnClickListener(this);
        tvItemThree.setOnClickListener(this);
        tv_item_four.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for every tap, before the id checks.
        super.onClick(v);
        if (v.getId() == R.id.popup_click) {
            if (isShowing()) {
                dismiss();
            }
        } else if (v.getId() == R.id.ll_sex_container) {
        } else if (v.getId() == R.id.tv_item_one) {
            if (clickListener != null) {
                clickListener.onItemClick(0, tvItemOne.getText().toString());
            }
        } else if (v.getId() == R.id.tv_item_two) {
            if (clickListener != null) {
                clickListener.onItemClick(1, tvItemTwo.getText().toString());
            }
        } else if (v.getId() == R.id.tv_item_three) {
            if (clickListener != null) {
                clickListener.onItemClick(2, tvItemThree.getText().toString());
            }
        } else if (v.getId() == R.id.tv_item_four) {
            if (clickListener != null) {
                clickListener.onItemClick(3, tv_item_four.getText().toString());
            }
        }
    }


    /**
     * 定义item点击事件接口
     */
    public interface onItemClickListener {
        void onItemClick(int position, String value);
    }

    /**
     * Covers positions 0 to 2 only; any other position changes nothing, so the fourth row's text
     * comes from the layout.
     */
    public void setText(int position, String value) {
        if (position == 0) {
            tvItemOne.setText(value);
        } else if (position == 1) {
            tvItemTwo.setText(value);
        } else if (position == 2) {
            tvItemThree.setText(value);
        }
    }

    /**
     * Returns null for any position other than 0, 1 or 2, including the fourth row.
     */
    public TextView getTextView(int position) {
        if (position == 0) {
            return tvItemOne;
        } else if (position == 1) {
            return tvItemTwo;
        } else if (position == 2) {
            return tvItemThree;
        }
        return null;
    }

    /**
     * 设置点击事件
     */
    public void setOnItemClickListener(onItemClickListener clickListener) {
        // Without a listener, row taps are ignored; passing null later turns them off again.
        this.clickListener = clickListener;
    }

}
