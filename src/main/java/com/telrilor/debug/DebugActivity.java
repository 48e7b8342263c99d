/*
 * Debug screen that inflates activity_debug and sends clicks on the debug_update view to this
 * activity's onClick, which hands them on to CommonActivity.
 */
package com.telrilor.debug;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.telrilor.R;
import com.telrilor.library.commons.common.CommonActivity;

public class DebugActivity extends CommonActivity {
    @Override
    public void initView(Activity aty) {
        findViewById(R.id.debug_update).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_debug;
    }

    @Override
    public void initData(Context context) {

    }
}
