/*
 * Dialog-style activity that shows the TOKEN_EXPIRE_MESSAGE extra and offers two buttons: one
 * opens the phone number verify route with tracking data, the other only closes it.
 */
package com.telrilor.library.commons.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telrilor.library.R;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.router.JumpUtils;

/**
 * 通用退出单点登录弹框提示实现
 */
public class CommonSSODialogActivity extends CommonActivity {
    @Override
    public int bindLayout() {
        return R.layout.common_sso_dialog_activity;
    }

    @Override
    public void initView(Activity activity) {
        // A missing or empty extra keeps the layout's default sub text.
        String expire = getIntent().getStringExtra("TOKEN_EXPIRE_MESSAGE");
        if (!TextUtils.isEmpty(expire)) {
            TextView subTextView = activity.findViewById(R.id.tv_sub_text);
            subTextView.setText(expire);
        }
        View loginTextView = activity.findViewById(R.id.tv_login);
        loginTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tracking info travels in the bundle under GIO_DATA. The route is opened
                // before finish, so the target screen starts as this dialog closes, and the lyf
                // scheme matches the SCHEME set in CommonApplication.initConfig.
                Bundle bundle = new Bundle();
                bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("下线通知", "", "", "APP", "重新登录"));
                JumpUtils.toActivity("lyf://phonenumberverify", bundle);
                finish();
            }
        });

        // Cancel closes the dialog without navigating anywhere.
        View cancelTextView = activity.findViewById(R.id.tv_cancel);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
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
