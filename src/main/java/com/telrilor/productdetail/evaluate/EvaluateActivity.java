/*
 * Hosts the evaluation list screen. It inflates its layout, obtains the evaluation fragment
 * through its ARouter path, passes the MPID intent extra on as an argument, and places the
 * fragment in the fl_content container.
 */
package com.telrilor.productdetail.evaluate;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.productdetail2.R;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class EvaluateActivity extends CommonActivity {
    @Override
    public int bindLayout() {
        return R.layout.productdetail2_evaluate_details_activity;
    }

    @Override
    public void initView(Activity activity) {
        String mpid = getIntent().getStringExtra("MPID");
        EvaluateFragment fragment= (EvaluateFragment) ARouter.getInstance().build("/productdetail2/ProductDetails2EvaluateFragment").navigation();
        // When MPID is absent or empty, the fragment is added with no arguments at all.
        if(!TextUtils.isEmpty(mpid)){
            Bundle bundle=new Bundle();
            bundle.putString("MPID",mpid);
            fragment.setArguments(bundle);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content,fragment).commit();
    }

    @Override
    public void initData(Context context) {

    }

    @Override
    protected boolean setStatusBar() {
        // Makes the status bar translucent before returning true to the base class.
        QMUIStatusBarHelper.translucent(this);
        return true;
    }
}
