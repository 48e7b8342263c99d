/*
 * Dialog-style activity showing a logout notice: the LOGOUT_TIPS_EXPIRE extra, when present,
 * replaces the sub text, and the single button closes it.
 */
package com.telrilor.library.commons.common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telrilor.library.R;

/**
 * 通用退出登录提示弹框
 */
public class CommonLogOutTipDialogActivity extends CommonActivity {
    @Override
    public int bindLayout() {
        return R.layout.common_logout_tip_dialog_activity;
    }

    @Override
    public void initView(Activity activity) {
        // A missing or empty extra leaves the layout's default message in place.
        String expire = getIntent().getStringExtra("LOGOUT_TIPS_EXPIRE");
        if(!TextUtils.isEmpty(expire)){
            TextView subTextView =  activity.findViewById(R.id.tv_sub_text);
            subTextView.setText(expire);
        }
        // Despite the view id, this button only finishes the activity; no login screen is opened.
        View loginTextView =  activity.findViewById(R.id.tv_login);
        loginTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData(Context context) {

    }
}
