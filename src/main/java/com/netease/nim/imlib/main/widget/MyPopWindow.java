/*
 * The IM home's "+" menu: start a team chat (pick its members), add a friend, scan a code, or a
 * multi-party call (the item listener of the host).
 */
package com.netease.nim.imlib.main.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.zxing.integration.android.IntentIntegrator;
import com.netease.nim.imlib.contact.activity.AddFriendActivity;
import com.netease.nim.imlib.contact_selector.activity.ContactSelectActivity;
import com.netease.nim.imlib.main.fragment.YunXinFragment;
import com.netease.nim.imlib.team.helper.TeamHelper;

public class MyPopWindow extends PopupWindow {
    public interface OnItemClickListener {
        void onCallClick();
    }

    private static final int TEAM_CAPACITY = 200;

    private OnItemClickListener onItemClickListener;

    public MyPopWindow(final Activity activity, final Fragment fragment) {
        super(activity);
        LinearLayout menu = new LinearLayout(activity);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(0xFF4C4C4C);
        addItem(menu, "发起群聊", () -> ContactSelectActivity.startActivityForResult(fragment,
                TeamHelper.getCreateContactSelectOption(null, TEAM_CAPACITY), YunXinFragment.REQUEST_CODE_ADVANCED));
        addItem(menu, "添加朋友", () -> AddFriendActivity.start(activity));
        addItem(menu, "扫一扫", () -> new IntentIntegrator(activity).initiateScan());
        addItem(menu, "多人通话", () -> {
            if (onItemClickListener != null) {
                onItemClickListener.onCallClick();
            }
        });
        setContentView(menu);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    private void addItem(LinearLayout menu, String text, Runnable action) {
        TextView item = new TextView(menu.getContext());
        item.setText(text);
        item.setTextColor(0xFFFFFFFF);
        item.setTextSize(15);
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setPadding(40, 28, 60, 28);
        item.setOnClickListener(v -> {
            dismiss();
            action.run();
        });
        menu.addView(item);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
