/*
 * Draws one row of the organisation tree for a node of its level; onNodeToggled is told when the
 * row is tapped (true: the node opened) and answers whether it handled the tap itself.
 */
package com.netease.nim.imlib.organization.treeview.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.imlib.organization.treeview.TreeNode;

public abstract class BaseNodeViewBinder extends RecyclerView.ViewHolder {
    public BaseNodeViewBinder(View itemView) {
        super(itemView);
    }

    public abstract int getLayoutId();

    public abstract void bindView(TreeNode treeNode);

    public boolean onNodeToggled(TreeNode treeNode, boolean expand) {
        return false;
    }
}
