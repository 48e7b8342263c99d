/*
 * Binds each FriendsUserGroupedBean to a list row, showing its group name followed by its member
 * count in parentheses, with its sub_title in the second text view.
 */
package com.netease.nim.imlib.label.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.label.model.LabelListModel;

import java.util.ArrayList;
import java.util.List;

public class LabelListAdapter extends BaseQuickAdapter<LabelListModel.DataBean.FriendsUserGroupedBean, BaseViewHolder> {

    private List<LabelListModel.DataBean.FriendsUserGroupedBean> mData = new ArrayList<>();

    public LabelListAdapter(int layoutResId, @Nullable List<LabelListModel.DataBean.FriendsUserGroupedBean> data) {
        super(layoutResId, data);
    }

    public LabelListAdapter(@Nullable List<LabelListModel.DataBean.FriendsUserGroupedBean> data) {
        super(data);
        mData = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, LabelListModel.DataBean.FriendsUserGroupedBean item) {
        // Name and count are joined with no space, so a group "Family" with count 3 shows as
        // "Family(3)".
        helper.setText(R.id.tv_label_name, item.getGroupName() + "(" + item.getCount() + ")");
        helper.setText(R.id.tv_member, item.getSub_title());
    }
}
