/*
 * Shows a horizontal, spaced list of hot items from a floor's result list and reports item taps
 * through dotService. When that list is missing or empty, the floor instead offers only a details
 * image, shown when displayNav is 1. Tapping that image routes to the floor's link and reports the
 * tap with pnum "0". The divider and horizontal layout manager are set once in the constructor.
 * Each bind makes a new HotAdapter that gets both the items and the whole staticData.
 */
package com.telrilor.home4.cms.homecategory.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.home4.R;
import com.telrilor.home4.base.BaseHomeViewHolder;
import com.telrilor.home4.bean.HomeFragmentBean;
import com.telrilor.home4.cms.helper.HotSpace;
import com.telrilor.home4.cms.homecategory.adapter.HotAdapter;
import com.telrilor.library.commons.dot.bean.UbtEvent;
import com.telrilor.library.commons.dot.bean.UbtPageData;
import com.telrilor.library.commons.router.JumpUtils;

public class TypeHotViewHolder extends BaseHomeViewHolder<HomeFragmentBean.FloorData> {
    public RecyclerView recycler_hot;
    public ImageView item_img_home_rank_details;

    public TypeHotViewHolder(Context context, View itemview) {
        super(context, itemview);
        recycler_hot = itemview.findViewById(R.id.recycler_hot);
        item_img_home_rank_details = itemview.findViewById(R.id.item_img_home_rank_details);
        // The decoration is added here, not in bindViewHolder, so repeated binds do not stack
        // extra spacing on the list.
        recycler_hot.addItemDecoration(new HotSpace(context, 1));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemview.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_hot.setLayoutManager(linearLayoutManager);
        recycler_hot.setFocusableInTouchMode(false);
        recycler_hot.requestFocus();
    }

    @Override
    public void bindViewHolder(int position, HomeFragmentBean.FloorData homeData) {
        // This is reset first because holders are reused: a floor that showed the details image
        // must not leave it visible for the next floor.
        item_img_home_rank_details.setVisibility(View.GONE);
        if (homeData.staticData == null || homeData.staticData.resultBean == null || homeData.staticData.resultBean.listObj == null || homeData.staticData.resultBean.listObj.size() <= 0) {
            recycler_hot.setVisibility(View.GONE);
            // displayNav equal to 1 is the only value that shows the image; any other value, or a
            // null staticData, hides it.
            if (homeData.staticData != null && homeData.staticData.displayNav == 1) {
                item_img_home_rank_details.setVisibility(View.VISIBLE);
                item_img_home_rank_details.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no link the tap does nothing, neither navigation nor tracking.
                        if (homeData.staticData.link != null) {
                            JumpUtils.toActivity(homeData.staticData.link.appData);
                            if (dotService != null) {
                                UbtEvent ubtEvent = UbtEvent.getInstance();
                                UbtPageData ubtPageData = new UbtPageData();
                                ubtPageData.tc = homeData.templateCode;
                                ubtPageData.href = homeData.staticData.link.appData;
                                ubtPageData.pnum = "0";
                                ubtEvent.setCommonParams("cmspage", "0", "event", ubtPageData);
                                dotService.commonDotEvent(ubtEvent);
                            }
                        }
                    }
                });
            } else {
                item_img_home_rank_details.setVisibility(View.GONE);
            }
            return;
        }
        // This line is reached only with at least one item in listObj.
        recycler_hot.setVisibility(View.VISIBLE);
        HotAdapter hotAdapter = new HotAdapter(mContext, homeData.staticData.resultBean.listObj, homeData.staticData);
        hotAdapter.setClick(new HotAdapter.ItemClick() {
            @Override
            public void itemClick(int position) {
                if (dotService != null) {
                    UbtEvent ubtEvent = UbtEvent.getInstance();
                    UbtPageData ubtPageData = new UbtPageData();
                    ubtPageData.tc = homeData.templateCode;
                    // The tracked href comes from the tapped item's linkUrl at the adapter
                    // position, and the same index fills pnum.
                    ubtPageData.href = homeData.staticData.resultBean.listObj.get(position).linkUrl;
                    ubtPageData.pnum = position + "";
                    ubtEvent.setCommonParams("cmspage", position + "", "event", ubtPageData);
                    dotService.commonDotEvent(ubtEvent);
                }
            }
        });
        recycler_hot.setAdapter(hotAdapter);
    }
}
