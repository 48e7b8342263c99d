/*
 * Binds a member entry, the leaf level of the organization tree, to its row: name, position, a
 * round avatar and a chat button. bindView fills in the views and sets the chat button to open a
 * one-to-one session with the member's IM id. onNodeToggled opens the member's detail screen
 * instead of expanding anything, and selection changes are ignored.
 */
package com.netease.nim.imlib.organization.factory;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.organization.activity.OrgInfoActivity;
import com.netease.nim.imlib.organization.model.OrgContactModel;
import com.netease.nim.imlib.organization.treeview.TreeNode;
import com.netease.nim.imlib.organization.treeview.base.CheckableNodeViewBinder;
import com.netease.nim.imlib.session.SessionHelper;

public class ThirdLevelNodeViewBinder extends CheckableNodeViewBinder {
    TextView tvTitle;
    TextView department;
    ImageView shortphone;
    ImageView im_Chat;
    ImageView mycollection;
    ImageView circleImageview;
    Context mContext;
    TextView tvLetter;

    public ThirdLevelNodeViewBinder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        tvTitle = (TextView) itemView.findViewById(R.id.title);
        circleImageview = (ImageView) itemView.findViewById(R.id.circleImageview);
        department = (TextView) itemView.findViewById(R.id.department);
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
        return R.layout.nim_item_third_level;
    }

    @Override
    public void bindView(TreeNode treeNode) {
        // The node value must be a MembersListBean; any other value type makes this cast fail.
        OrgContactModel.BlocListBean.CompanyListBean.DepartmentListBean.MembersListBean Node = (OrgContactModel.BlocListBean.CompanyListBean.DepartmentListBean.MembersListBean) treeNode.getValue();
        tvTitle.setText(Node.getEname());
        // The department TextView holds the member's position name here.
        department.setText(Node.getPosition_name());
        // Glide loads the photo as a centre-cropped bitmap and shows the default avatar until it
        // arrives; the custom target wraps the bitmap in a circular RoundedBitmapDrawable instead
        // of setting it as is.
        Glide.with(mContext).asBitmap()
                .load(Node.getPhoto_url())
                .apply(new RequestOptions().centerCrop().placeholder(R.drawable.nim_avatar_default))
                .into(new BitmapImageViewTarget(circleImageview) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        circleImageview.setImageDrawable(circularBitmapDrawable);
                    }
                });
        if (Node.getIsIM() == 1) {
            // The account is compared with the numeric user id turned into a string, so an id of
            // 1001 matches the account "1001"; the button is then hidden on the current user's own
            // row.
            if (NimUIKit.getAccount().equals("" + Node.getImUserId())) {
                im_Chat.setVisibility(View.GONE);
            } else {
                im_Chat.setVisibility(View.VISIBLE);
            }
        } else if (Node.getIsIM() == 2) {
            im_Chat.setVisibility(View.GONE);
        }

        // Each bind sets a new listener in place of the previous one, so a click always opens a
        // session with the member bound last.
        im_Chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionHelper.startP2PSession(mContext, Node.getImUserId() + "");
            }
        });
    }

    @Override
    public boolean onNodeToggled(TreeNode treeNode, boolean flag) {
        OrgContactModel.BlocListBean.CompanyListBean.DepartmentListBean.MembersListBean Node = (OrgContactModel.BlocListBean.CompanyListBean.DepartmentListBean.MembersListBean) treeNode.getValue();
        // Toggling a member opens OrgInfoActivity with that member's data and returns true.
        OrgInfoActivity.start(mContext, Node);
        return true;
    }

    @Override
    public void onNodeSelectedChanged(TreeNode treeNode, boolean selected) {

    }
}
