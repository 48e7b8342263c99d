/*
 * The organisation tree's rows by level: companies (0), departments (1) and members (2).
 */
package com.netease.nim.imlib.organization.factory;

import android.view.View;

import com.netease.nim.imlib.R;
import com.netease.nim.imlib.organization.treeview.base.BaseNodeViewBinder;
import com.netease.nim.imlib.organization.treeview.base.BaseNodeViewFactory;

public class MyNodeViewFactory extends BaseNodeViewFactory {
    @Override
    public int getNodeLayoutId(int level) {
        switch (level) {
            case 0:
                return R.layout.nim_item_first_level;
            case 1:
                return R.layout.nim_item_second_level;
            default:
                return R.layout.nim_item_third_level;
        }
    }

    @Override
    public BaseNodeViewBinder getNodeViewBinder(View view, int level) {
        switch (level) {
            case 0:
                return new FirstLevelNodeViewBinder(view);
            case 1:
                return new SecondLevelNodeViewBinder(view);
            default:
                return new ThirdLevelNodeViewBinder(view);
        }
    }
}
