/*
 * Hosts the category screen. It reads the FRONTCATEGORYID string extra from the launching intent
 * and obtains the fragment registered under the ARouter path for the second category page. It
 * passes the id on under the same key and places the fragment in the content container. initData
 * does nothing.
 */
package com.telrilor.classification;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.commons.common.CommonActivity;

public class ClassificationActivity extends CommonActivity {

    @Override
    public int bindLayout() {
        return R.layout.classification_activity;
    }

    @Override
    public void initView(Activity mContext) {
        String FRONTCATEGORYID = getIntent().getStringExtra("FRONTCATEGORYID");
        Fragment fragment = (Fragment) ARouter.getInstance().build("/classification/Classification2Fragment").navigation();
        Bundle bundle = new Bundle();
        bundle.putString("FRONTCATEGORYID", FRONTCATEGORYID);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
    }

    @Override
    public void initData(Context mContext) {
    }
}
