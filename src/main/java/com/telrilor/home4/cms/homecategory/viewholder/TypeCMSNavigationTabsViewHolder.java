/*
 * Binds a navigation-tabs floor into a CMSNavigationTabsLayout that shares one
 * CMSNavigationTabsManager with its owner. On each bind, the adapter index is stored in the
 * manager when the floor has tabs, and the floor is passed to the layout. When the manager has a
 * click callback and templateCode is "navigation-tabs", the floor is also handed on as
 * sticky-navigation data.
 */
package com.telrilor.home4.cms.homecategory.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.telrilor.home4.R;
import com.telrilor.home4.base.BaseHomeViewHolder;
import com.telrilor.home4.bean.HomeFragmentBean;
import com.telrilor.home4.utils.CMSNavigationTabsManager;
import com.telrilor.home4.view.CMSNavigationTabsLayout;

public class TypeCMSNavigationTabsViewHolder extends BaseHomeViewHolder<HomeFragmentBean.FloorData> {

    public final CMSNavigationTabsLayout mCMSNavigationTabsLayout;
    private CMSNavigationTabsManager mCMSNavigationTabsManager;

    public TypeCMSNavigationTabsViewHolder(Context context, View itemView, CMSNavigationTabsManager mCMSNavigationTabsManager) {
        super(context, itemView);
        this.mCMSNavigationTabsManager = mCMSNavigationTabsManager;
        this.mCMSNavigationTabsLayout = itemView.findViewById(R.id.mCMSNavigationTabsLayout);
        // Wired once, here, so the layout already has its manager before the first setData call.
        mCMSNavigationTabsLayout.setCMSNavigationTabsManager(mCMSNavigationTabsManager);
    }

    @Override
    public void bindViewHolder(int index, HomeFragmentBean.FloorData item) {
        super.bindViewHolder(index, item);
        // Any exception while binding is only printed, so a bad floor leaves the layout as it was.
        try {
            if (item != null && item.staticData != null && item.staticData.tabs != null && item.staticData.tabs.size() > 0) {
                // Records where the tab floor sits in the list. It is updated only for floors with
                // at least one tab, so an empty floor keeps the earlier index.
                mCMSNavigationTabsManager.mCMSNavigationLocationIndex = index;
            }
            mCMSNavigationTabsLayout.setData(item);
            // Sticky data is passed on only when the callback is set, the template code matches
            // exactly, and the floor has tabs.
            if(mCMSNavigationTabsManager.getOnCMSNavigationItemClick() != null && TextUtils.equals("navigation-tabs", item.templateCode)) {
                if(item != null && item.staticData != null && item.staticData.tabs != null && item.staticData.tabs.size() > 0) {
                    mCMSNavigationTabsManager.getOnCMSNavigationItemClick().setStickNavigationData(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
