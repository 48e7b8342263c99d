/*
 * Binds a company entry of the organization tree to its row, showing the company name in the
 * centre text and an arrow whose angle shows whether the node is expanded.
 */
package com.netease.nim.imlib.organization.factory;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.imlib.R;
import com.netease.nim.imlib.organization.model.OrgContactModel;
import com.netease.nim.imlib.organization.treeview.TreeNode;
import com.netease.nim.imlib.organization.treeview.base.CheckableNodeViewBinder;

public class FirstLevelNodeViewBinder extends CheckableNodeViewBinder {
    TextView textView;
    ImageView imageView;

    public FirstLevelNodeViewBinder(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.centre_centre);
        imageView = (ImageView) itemView.findViewById(R.id.arrow_img);
    }

    @Override
    public int getCheckableViewId() {
        return R.id.checkBox;
    }

    @Override
    public int getLayoutId() {
        return R.layout.nim_item_first_level;
    }

    @Override
    public void bindView(TreeNode treeNode) {
        OrgContactModel.BlocListBean.CompanyListBean dirNode = (OrgContactModel.BlocListBean.CompanyListBean) treeNode.getValue();
        textView.setText(dirNode.getCompany_name());
        // An expanded node gets the arrow at 90 degrees and a collapsed one at 0, so a row that is
        // bound again matches the node's state without animating.
        imageView.setRotation(treeNode.isExpanded() ? 90 : 0);
    }

    @Override
    public boolean onNodeToggled(TreeNode treeNode, boolean flag) {
        if (flag) {
            // A true flag turns the arrow to 90 degrees over 200 ms, the same angle bindView uses
            // for expanded nodes; this binder returns false, while the department binder returns
            // true.
            imageView.animate().rotation(90).setDuration(200).start();
        } else {
            imageView.animate().rotation(0).setDuration(200).start();
        }

        return false;
    }
}
