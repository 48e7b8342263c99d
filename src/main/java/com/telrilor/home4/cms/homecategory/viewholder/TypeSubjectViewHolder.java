/*
 * Shows a floor's items as a horizontal, spaced list through SubjectAdapter. Each tap is routed
 * through LinkRouterUtils by the item's link before being reported to dotService. The whole
 * section is hidden when there are no items and shown again only after a new adapter is set. Image
 * width and aspect ratio reach the adapter only when the floor supplies both as positive values.
 */
package com.telrilor.home4.cms.homecategory.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.home4.R;
import com.telrilor.home4.base.BaseHomeViewHolder;
import com.telrilor.home4.bean.HomeFragmentBean;
import com.telrilor.home4.cms.helper.HotSpace;
import com.telrilor.home4.cms.homecategory.adapter.SubjectAdapter;
import com.telrilor.home4.utils.LinkRouterUtils;
import com.telrilor.library.commons.dot.bean.UbtEvent;
import com.telrilor.library.commons.dot.bean.UbtPageData;

public class TypeSubjectViewHolder extends BaseHomeViewHolder<HomeFragmentBean.FloorData> {
    private RecyclerView recycler_subject;
    private LinearLayout linear_item_subject;

    public TypeSubjectViewHolder(final Context context, View itemview) {
        super(context, itemview);
        linear_item_subject = itemview.findViewById(R.id.linear_item_subject);
        recycler_subject = itemview.findViewById(R.id.recycler_subject);
        // The spacing decoration is added once here, so rebinding the holder does not add more.
        recycler_subject.addItemDecoration(new HotSpace(context, 5));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemview.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_subject.setLayoutManager(linearLayoutManager);
        recycler_subject.setFocusableInTouchMode(false);
        recycler_subject.requestFocus();

    }

    @Override
    public void bindViewHolder(int position, final HomeFragmentBean.FloorData homeData) {
        if (homeData.staticData == null || homeData.staticData.items == null || homeData.staticData.items.size() <= 0) {
            // Hiding the container, rather than only returning, keeps a reused holder from showing
            // an earlier floor's items.
            linear_item_subject.setVisibility(View.GONE);
            return;
        }

        SubjectAdapter subjectAdapter = new SubjectAdapter(mContext, homeData.staticData.items);
        subjectAdapter.setItemClick(new SubjectAdapter.ItemClick() {
            @Override
            public void itemClick(int position) {
                // Any exception from routing or tracking is printed and the tap is otherwise
                // dropped. If routing throws, tracking is skipped because it comes after.
                try {
                    LinkRouterUtils.jumpToActivityByLink(homeData.staticData.items.get(position).link);
                    if (dotService != null) {
                        UbtEvent ubtEvent = UbtEvent.getInstance();
                        UbtPageData ubtPageData = new UbtPageData();
                        ubtPageData.tc = homeData.templateCode;
                        // Here href is the link's data field, unlike the linkUrl or appData used
                        // by the other floors.
                        ubtPageData.href = homeData.staticData.items.get(position).link.data;
                        ubtPageData.pnum = position + "";
                        ubtEvent.setCommonParams("cmspage", position + "", "event", ubtPageData);
                        dotService.commonDotEvent(ubtEvent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Both values must be positive; if either is zero or less, neither is passed and the
        // adapter keeps its own sizing.
        if (homeData.staticData.imgWidth > 0 && homeData.staticData.aspectRatio > 0) {
            subjectAdapter.setImgWidth(homeData.staticData.imgWidth);
            subjectAdapter.setAspectRatio(homeData.staticData.aspectRatio);
        }
        recycler_subject.setAdapter(subjectAdapter);
        linear_item_subject.setVisibility(View.VISIBLE);
    }
}
