/*
 * Hosts order search by placing SearchOrderFragment into this activity's content container when it
 * starts.
 */
package com.telrilor.order2.ordersearch;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.order.R;

public class SearchOrderlistActivity extends CommonActivity {

    @Override
    public int bindLayout() {
        return R.layout.order2_search_activity;
    }

    @Override
    public void initView(Activity activity) {
        // The fragment is looked up by its ARouter path and added only if it is not already
        // attached. The commit tolerates saved state and is flushed at once.
        SearchOrderFragment searchOrderFragment = (SearchOrderFragment) ARouter.getInstance().build("/order/SearchOrderFragment").navigation();
        if (!searchOrderFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content, searchOrderFragment).commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    @Override
    public void initData(Context context) {

    }

}
