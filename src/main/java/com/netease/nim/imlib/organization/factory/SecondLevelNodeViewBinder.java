/*
 * Binds a department entry of the organization tree to its row, showing the department name and an
 * arrow that turns with expansion. The constructor looks up the row's views once. bindView then
 * fills in the name, sets the arrow angle from the node's state and decides which of the two
 * layouts is visible. onNodeToggled animates the arrow when the node is expanded or collapsed.
 */
package com.netease.nim.imlib.organization.factory;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.imlib.R;
import com.netease.nim.imlib.organization.model.OrgContactModel;
import com.netease.nim.imlib.organization.treeview.TreeNode;
import com.netease.nim.imlib.organization.treeview.base.CheckableNodeViewBinder;

public class SecondLevelNodeViewBinder extends CheckableNodeViewBinder {
    TextView tvTitle;
    TextView position;
    ImageView shortphone;
    ImageView im_Chat;
    ImageView mycollection;
    Context mContext;
    TextView tvLetter;
    TextView textView;
    ImageView imageView;
    LinearLayout node_container;
    LinearLayout Leader_layout;

    public SecondLevelNodeViewBinder(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.department);
        imageView = (ImageView) itemView.findViewById(R.id.arrow_img);
        node_container = (LinearLayout) itemView.findViewById(R.id.node_container);
        Leader_layout = (LinearLayout) itemView.findViewById(R.id.Leader_layout);
        // mContext comes from the row view, so it is the context the row was inflated with.
        mContext = itemView.getContext();
        tvTitle = (TextView) itemView.findViewById(R.id.title);
        position = (TextView) itemView.findViewById(R.id.position);
        shortphone = (ImageView) itemView.findViewById(R.id.shortphone);
        im_Chat = (ImageView) itemView.findViewById(R.id.im_Chat);
        mycollection = (ImageView) itemView.findViewById(R.id.mycollection);
    }

    @Override
    public int getCheckableViewId() {
        return R.id.checkBox;
    }

    @Override
    public int getLayoutId() {
        return R.layout.nim_item_second_level;
    }

    @Override
    public void bindView(TreeNode treeNode) {
        OrgContactModel.BlocListBean.CompanyListBean.DepartmentListBean dirNode = (OrgContactModel.BlocListBean.CompanyListBean.DepartmentListBean) treeNode.getValue();
        textView.setText(dirNode.getDepartment_name());
        imageView.setRotation(treeNode.isExpanded() ? 90 : 0);
        // Both layouts are set on every bind, so a department row always shows node_container and
        // hides Leader_layout, whatever the layout's initial visibility.
        node_container.setVisibility(View.VISIBLE);
        Leader_layout.setVisibility(View.GONE);
    }


    @Override
    public boolean onNodeToggled(TreeNode treeNode, boolean flag) {
        if (flag) {
            // Uses the same 90 and 0 degree angles as bindView, animated over 200 ms; the method
            // returns true.
            imageView.animate().rotation(90).setDuration(200).start();
        } else {
            imageView.animate().rotation(0).setDuration(200).start();
        }
        return true;
    }
}
