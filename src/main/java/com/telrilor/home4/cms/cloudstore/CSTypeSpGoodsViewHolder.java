/*
 * Shows a floor of special goods as a three-column grid that never scrolls vertically itself, so
 * the surrounding list does the scrolling. The first bind that has goods installs the layout
 * manager and creates the adapter. Later binds reuse both and only hand the adapter the new goods
 * list. Tapping a card opens the product-detail route with source and position extras, then
 * records a card-click tracking point for that card's smpId and cmsModuleId.
 */
package com.telrilor.home4.cms.cloudstore;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.home4.R;
import com.telrilor.home4.base.BaseHomeViewHolder;
import com.telrilor.home4.bean.HomeFragmentBean;
import com.telrilor.home4.interfaces.ClickAddCart;
import com.telrilor.home4.viewholder.adapter.CSSpecGoodsAdapter;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.TrackingPointUtils;

public class CSTypeSpGoodsViewHolder extends BaseHomeViewHolder<HomeFragmentBean.FloorData> {

    public RecyclerView recycler_special_goods;

    private ClickAddCart mClickAddCart;

    private CSSpecGoodsAdapter adapter;

    private HomeFragmentBean.FloorData mData;

    private int mPosition;

    /**
     * Set once per holder so that rebinding a recycled holder never installs a second layout
     * manager.
     */
    private boolean isLayoutManagerSet = false;

    private String ev_type;

    private String pt_type;

    public CSTypeSpGoodsViewHolder(Context context, View view, ClickAddCart clickAddCart, String pt_type_arg, String ev_type_arg) {
        super(context, view);

        mClickAddCart = clickAddCart;

        pt_type = pt_type_arg;

        ev_type = ev_type_arg;

        recycler_special_goods = view.findViewById(R.id.recycler_special_goods);
        recycler_special_goods.setFocusableInTouchMode(false);
        recycler_special_goods.requestFocus();

    }

    @Override
    public void bindViewHolder(final int position, final HomeFragmentBean.FloorData data) {

        try {

            // A null or empty goods list returns before anything is touched, so the grid keeps
            // whatever an earlier bind put in it.
            if (data.moduleData.spModuleDataList == null || data.moduleData.spModuleDataList.isEmpty()) {
                return;
            }

            mData = data;
            mPosition = position;

            if (!isLayoutManagerSet) {

                // With canScrollVertically returning false, every row is laid out inside the
                // parent list. Six goods, for example, fill two full rows of three.
                recycler_special_goods.setLayoutManager(new GridLayoutManager(mContext, 3) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });

                isLayoutManagerSet = true;

            }

            if (adapter == null) {

                // The click listener is attached only here, when the adapter is first created, and
                // it reads the position and data of the latest bind that had goods.
                adapter = new CSSpecGoodsAdapter(mContext, data.moduleData.spModuleDataList, mClickAddCart);

                adapter.setItemClick(pos -> {

                    Bundle bundle = new Bundle();

                    bundle.putString("SOURCEPAGE", "云店CMS");
                    bundle.putString("SOURCEAREA", "云店CMS");
                    // mPosition is this floor's position from the latest bind that had goods,
                    // while pos is the index of the tapped card inside the grid.
                    bundle.putString("SOURCEPOSITION", String.valueOf(mPosition));
                    bundle.putString("GOODSCHANNEL", "电商");
                    bundle.putString("SMPID", mData.moduleData.spModuleDataList.get(pos).smpId);
                    bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("云店CMS", "", "", "APP", ""));
                    JumpUtils.toActivity("lyf://csproductdetail", bundle);

                    TrackingPointUtils.INSTANCE.trackingMallGoodsPoint("cms_activity", mData.moduleData.spModuleDataList.get(pos).smpId, "card_click", String.valueOf(mData.moduleData.spModuleDataList.get(pos).cmsModuleId));


                });

                recycler_special_goods.setAdapter(adapter);
            } else {
                adapter.setDatas(data.moduleData.spModuleDataList);
            }

        } catch (Exception e) {
        }

    }
}
