/*
 * Shows a static notes screen: binds its layout, sets up the common title bar with a special-notes
 * title, and loads no data.
 */
package com.telrilor.user.activity;

import android.app.Activity;
import android.content.Context;

import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.user.R;

// 特别说明
public class StateActivity extends CommonActivity  {

    @Override
    public int bindLayout() {
        return R.layout.user_activity_state;
    }

    @Override
    public void initView(Activity mContext) {
        initTitle();
        setTitleText("特别说明");
    }

    @Override
    public void initData(Context mContext) {

    }

}
