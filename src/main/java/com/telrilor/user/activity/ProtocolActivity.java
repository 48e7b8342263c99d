/*
 * Displays the software license agreement screen from its layout, setting up only the title bar;
 * it loads no data.
 */
package com.telrilor.user.activity;

import android.app.Activity;
import android.content.Context;

import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.user.R;

public class ProtocolActivity extends CommonActivity {
    @Override
    public int bindLayout() {
        return R.layout.user_activity_protocol;
    }

    @Override
    public void initView(Activity activity) {
        initTitle();
        setTitleText("软件使用许可协议");

    }

    @Override
    public void initData(Context context) {

    }
}
