/*
 * Shows a popup where the user picks a red packet type and reports the choice as 0 (luck) or 1
 * (normal). The constructor inflates the layout, finds the views and checks the radio button that
 * matches the starting type. setType can move that check later. Confirm reads the checked button
 * in the group, passes the mapped value to the registered listener and dismisses the popup, while
 * the close icon only dismisses it.
 */
package com.netease.nim.imlib.redpacket;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telrilor.library.view.widget.BasePopupWindow;
import com.netease.nim.imlib.R;

/**
 * 红包类型选择
 */

public class RedPacketTypePopWindow extends BasePopupWindow {

    /**
     * 类型 0 拼手气红包  1 普通红包
     */
    private int type;

    private RadioGroup rb_group;
    private Button btn_confirm;
    private RadioButton rb_luck;
    private RadioButton rb_normal;
    private ImageView iv_close;

    public void setOnRedPacketTypeSelectListener(OnRedPacketTypeSelectListener onRedPacketTypeSelectListener) {
        this.onRedPacketTypeSelectListener = onRedPacketTypeSelectListener;
    }

    /**
     * @param context 当前context
     * @param type    类型
     */
    public RedPacketTypePopWindow(Activity context, int type) {
        super(context);
        // type is stored before initView runs, because initView reads it to choose which button
        // starts checked.
        this.type = type;
        init(context, R.layout.nim_redpacket_type_select_layout);
        mContext = context;
        initView();
    }

    public void setType(int type) {
        this.type = type;
        // The field is updated even if either button is missing; only the visible check is
        // skipped.
        if (null == rb_luck) return;
        if (null == rb_normal) return;

        // Any value other than 0 checks the normal button, so 2 behaves like 1.
        if (type == 0) {
            rb_luck.setChecked(true);
        } else {
            rb_normal.setChecked(true);
        }
    }

    private void initView() {
        rb_group = mMenuView.findViewById(R.id.rb_group);
        btn_confirm = mMenuView.findViewById(R.id.btn_confirm);
        iv_close = mMenuView.findViewById(R.id.iv_close);

        rb_luck = mMenuView.findViewById(R.id.rb_luck);
        rb_normal = mMenuView.findViewById(R.id.rb_normal);

        iv_close.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);

        if (type == 0) {
            rb_luck.setChecked(true);
        } else {
            rb_normal.setChecked(true);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_confirm) {
            // With no listener set, confirm returns early and the popup stays open.
            if (null == onRedPacketTypeSelectListener) {
                return;
            }
            // Any checked id other than rb_luck, including -1 when nothing is checked, is reported
            // as 1.
            if (rb_group.getCheckedRadioButtonId() == R.id.rb_luck) {
                onRedPacketTypeSelectListener.onRedPacketTypeSelect(0);

            } else {
                onRedPacketTypeSelectListener.onRedPacketTypeSelect(1);
            }
            dismiss();

        } else if (v.getId() == R.id.iv_close) {
            dismiss();
        }
    }


    public interface OnRedPacketTypeSelectListener {
        void onRedPacketTypeSelect(int type);
    }

    private OnRedPacketTypeSelectListener onRedPacketTypeSelectListener;

}
