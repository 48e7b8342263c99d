/*
 * Shows the Y-bean rules: it only sets up the shared title bar with its caption, and all other
 * content comes from the bound layout.
 */
package com.telrilor.user.activity.wallet;

import android.app.Activity;
import android.content.Context;

import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.user.R;

public class YiBeanRuleActivity extends CommonActivity {


    @Override
    public int bindLayout() {
        return R.layout.user_activity_yi_bean;
    }

    @Override
    public void initView(Activity act) {
        initTitle();
        setTitleText("伊豆规则");
    }

    @Override
    public void initData(Context context) {

    }
}
