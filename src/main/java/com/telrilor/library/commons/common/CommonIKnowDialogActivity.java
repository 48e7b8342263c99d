/*
 * Dialog-style activity showing an acknowledgement message: an optional title extra replaces the
 * sub text, and the single button closes it.
 */
package com.telrilor.library.commons.common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telrilor.library.R;

/**
 * 通用“我知道了”提示弹框，点击后关闭
 */
public class CommonIKnowDialogActivity extends CommonActivity {
    @Override
    public int bindLayout() {
        return R.layout.common_i_know_dialog_activity;
    }

    @Override
    public void initView(Activity activity) {
        // A missing or empty extra keeps the layout's default text.
        String expire = getIntent().getStringExtra("title");
        if(!TextUtils.isEmpty(expire)){
            TextView subTextView =  activity.findViewById(R.id.tv_sub_text);
            subTextView.setText(expire);
        }
        // The button only finishes the activity; no result is set and nothing else is opened.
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
