/*
 * Hosts the gas station list by fetching the fragment registered at
 * "/hapgasstation/HappyGasStationFragment" through ARouter and placing it in the container view.
 */
package com.telrilor.hapgasstation;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.commons.common.CommonActivity;

public class HappyGasStationActivity extends CommonActivity {
    @Override
    public int bindLayout() {
        return R.layout.gastation_activity;
    }

    @Override
    public void initView(Activity activity) {
        Fragment gasStationFragment = (Fragment) ARouter.getInstance().build("/hapgasstation/HappyGasStationFragment").navigation();
        // commitAllowingStateLoss lets the replace go through even if the activity state has
        // already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, gasStationFragment).commitAllowingStateLoss();
    }

    @Override
    public void initData(Context activity) {

    }
}
