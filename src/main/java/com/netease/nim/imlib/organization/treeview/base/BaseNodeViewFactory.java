/*
 * Makes the row binder, and names the row layout, for each level of the organisation tree.
 */
package com.netease.nim.imlib.organization.treeview.base;

import android.view.View;

public abstract class BaseNodeViewFactory {
    public abstract int getNodeLayoutId(int level);

    public abstract BaseNodeViewBinder getNodeViewBinder(View view, int level);
}
