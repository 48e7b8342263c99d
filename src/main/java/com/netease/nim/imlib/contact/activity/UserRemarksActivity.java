/*
 * Opens a remarks screen: it inflates the remarks layout and sets up the toolbar with a fixed
 * title and a save label. The static starter launches it with no extras and asks for no result.
 */
package com.netease.nim.imlib.contact.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.activity.UI;
import com.netease.nim.imlib.model.ToolBarOptions;

/**
 * 设置备注
 */
public class UserRemarksActivity extends UI {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.nim_activity_user_remarks);

        initToolBar();
    }

    private void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        setToolBar(R.id.toolbar, options);

        setTitle("备注");

        // No null check, so the layout must contain this id.
        TextView save = findView(R.id.action_bar_right_clickable_textview);
        save.setText(R.string.save);
    }

    /**
     * 打开备注
     */
    public static final void startActivity(Context activity) {
        // The context is cast to Activity, so callers must pass an Activity.
        Intent intent = new Intent();
        intent.setClass(activity, UserRemarksActivity.class);
        ((Activity) activity).startActivity(intent);
    }


}
