/*
 * Binds a home-page floor of special goods into a three-column grid inside one list row. The
 * constructor finds the inner RecyclerView. bindViewHolder installs a non-scrolling grid once,
 * trims the floor's item list to whole rows, and then either builds a SpecGoodsAdapter with a
 * click handler or hands the new list to the existing adapter. The adapter and the layout-manager
 * flag last for the life of this holder, so the first bind decides how the grid is set up.
 */
package com.telrilor.home4.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.home4.R;
import com.telrilor.home4.base.BaseHomeViewHolder;
import com.telrilor.home4.bean.HomeFragmentBean;
import com.telrilor.home4.interfaces.ClickAddCart;
import com.telrilor.home4.viewholder.adapter.SpecGoodsAdapter;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.TrackingPointUtils;

public class TypeSpGoodsViewHolder extends BaseHomeViewHolder<HomeFragmentBean.FloorData> {
    public RecyclerView recycler_special_goods;
    private SpecGoodsAdapter adapter;
    private ClickAddCart mClickAddCart;
    /**
     * Makes sure the grid layout manager is installed only on the first bind; later binds reuse
     * it.
     */
    private boolean isLayoutManagerSet = false;
    private String pt_type;
    private String ev_type;
    private HomeFragmentBean.FloorData mData;

    public TypeSpGoodsViewHolder(Context context, View itemView, ClickAddCart clickAddCart, String pt_type, String ev_type) {
        super(context, itemView);
        this.mClickAddCart = clickAddCart;
        this.pt_type = pt_type;
        this.ev_type = ev_type;
        recycler_special_goods = itemView.findViewById(R.id.recycler_special_goods);
        recycler_special_goods.setFocusableInTouchMode(false);
        recycler_special_goods.requestFocus();
    }


    @Override
    public void bindViewHolder(int position, HomeFragmentBean.FloorData data) {
        try {
            // An absent or empty list returns before any setup, so the holder keeps whatever it
            // last showed. Any exception thrown while binding is swallowed by the catch below.
            if (null == data.moduleData.spModuleDataList || data.moduleData.spModuleDataList.isEmpty()) {
                return;
            }
            if (!isLayoutManagerSet) {
                // Vertical scrolling is turned off so the grid does not scroll by itself inside
                // the enclosing list.
                GridLayoutManager g = new GridLayoutManager(mContext, 3) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                recycler_special_goods.setLayoutManager(g);
                isLayoutManagerSet = true;
            }
            // Trim the list to a multiple of 3 so the grid rows stay full
            int num = data.moduleData.spModuleDataList.size() % 3;
            if (num == 1) {
                data.moduleData.spModuleDataList.remove(data.moduleData.spModuleDataList.size() - 1);
            } else if (num == 2) {
                data.moduleData.spModuleDataList.remove(data.moduleData.spModuleDataList.size() - 1);
                data.moduleData.spModuleDataList.remove(data.moduleData.spModuleDataList.size() - 1);
            }

            mData = data;
            if (adapter == null) {
                adapter = new SpecGoodsAdapter(mContext, data.moduleData.spModuleDataList, mClickAddCart);
                // A tapped index opens that item's linkUrl and records a card_click point with its
                // mpId and cmsModuleId.
                adapter.setItemClick(index -> {
                    JumpUtils.toActivity(mData.moduleData.spModuleDataList.get(index).linkUrl);
                    TrackingPointUtils.INSTANCE.trackingMallGoodsPoint("cms_activity", mData.moduleData.spModuleDataList.get(index).mpId, "card_click", String.valueOf(mData.moduleData.spModuleDataList.get(index).cmsModuleId));
                });
                recycler_special_goods.setAdapter(adapter);
            } else {
                adapter.setDatas(data.moduleData.spModuleDataList);
            }
        } catch (Exception ignored) {
        }

    }
}
