/*
 * Hosts a single YunXinFragment inside imContentLayout and forwards activity results to it.
 * CommonActivity2 supplies the lifecycle that calls bindLayout, initView and initData.
 */
package com.netease.nim.imlib.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telrilor.library.commons.common.CommonActivity2;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.main.fragment.YunXinFragment;

public class YunXinActivity extends CommonActivity2 {

    private YunXinFragment mYunXinFragment;

    @Override
    public int bindLayout() {
        return R.layout.activity_yun_xin;
    }

    @Override
    public void initView(Activity baseActivity) {
        try {
            // Any exception while attaching the fragment is only printed, which would leave the
            // container empty.
            FragmentManager mFragmentManager = getSupportFragmentManager();
            mYunXinFragment  = YunXinFragment.newInstance();
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            // When the fragment is neither added nor listed by the manager it is added; otherwise
            // it is only shown.
            if (!mYunXinFragment.isAdded() && !mFragmentManager.getFragments().contains(mYunXinFragment)) {
                // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws
                // once the activity state has been saved.
                fragmentTransaction.add(R.id.imContentLayout,  mYunXinFragment).commitAllowingStateLoss();
            } else {
                fragmentTransaction.show( mYunXinFragment).commitAllowingStateLoss();
            }
            // Runs the queued transaction immediately, so the fragment is attached when initView
            // returns.
            mFragmentManager.executePendingTransactions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData(Context baseActivity) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded explicitly so the fragment receives results for requests started through this
        // activity.
        if (mYunXinFragment != null) {
            mYunXinFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
