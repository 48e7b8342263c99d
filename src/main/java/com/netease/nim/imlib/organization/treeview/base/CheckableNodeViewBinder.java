/*
 * A tree row with a check box (its view id), told when its node is ticked or unticked.
 */
package com.netease.nim.imlib.organization.treeview.base;

import android.view.View;

import com.netease.nim.imlib.organization.treeview.TreeNode;

public abstract class CheckableNodeViewBinder extends BaseNodeViewBinder {
    public CheckableNodeViewBinder(View itemView) {
        super(itemView);
    }

    public abstract int getCheckableViewId();

    public void onNodeSelectedChanged(TreeNode treeNode, boolean selected) {
    }
}
