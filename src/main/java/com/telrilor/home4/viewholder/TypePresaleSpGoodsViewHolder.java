/*
 * Hosts a three-column grid of presale goods that does not scroll on its own. Each bind trims the
 * floor's spModuleDataList in place to a multiple of three. The first bind creates a
 * PresaleSpecGoodsAdapter whose item clicks open the goods link and send a dot event tagged with
 * the constructor's pt_type and ev_type. Later binds only hand the list to that adapter through
 * setDatas. The layout manager is installed once, guarded by isLayoutManagerSet.
 */
package com.telrilor.home4.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.home4.R;
import com.telrilor.home4.base.BaseHomeViewHolder;
import com.telrilor.home4.bean.HomeFragmentBean;
import com.telrilor.home4.interfaces.ClickAddCart;
import com.telrilor.home4.viewholder.adapter.ChannelAdapter;
import com.telrilor.library.commons.dot.bean.UbtPageData;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.DotService;

public class TypePresaleSpGoodsViewHolder extends BaseHomeViewHolder<HomeFragmentBean.FloorData> {
    public RecyclerView recycler_special_goods;
    private ClickAddCart mClickAddCart;
    private PresaleSpecGoodsAdapter adapter;
    private String pt_type;
    private String ev_type;
    private HomeFragmentBean.FloorData mData;
    /**
     * The holder is reused across binds, so this keeps each bind from replacing the grid's layout
     * manager.
     */
    private boolean isLayoutManagerSet = false; // 标记布局管理器是否已设置

    public TypePresaleSpGoodsViewHolder(Context mContext, View itemView, ClickAddCart mClickAddCart, String pt_type, String ev_type) {
        super(mContext, itemView);
        this.mClickAddCart = mClickAddCart;
        this.pt_type = pt_type;
        this.ev_type = ev_type;

        recycler_special_goods = itemView.findViewById(R.id.recycler_special_goods);
        recycler_special_goods.setFocusableInTouchMode(false);
        recycler_special_goods.requestFocus();
    }

    @Override
    public void bindViewHolder(int firstVisibleItem, HomeFragmentBean.FloorData data) {
        try {
            // moduleData itself is not checked; a null throws and lands in the catch below. A null
            // or empty list leaves the previous grid unchanged.
            if(data.moduleData.spModuleDataList != null && !data.moduleData.spModuleDataList.isEmpty()){
            if (!isLayoutManagerSet) { // 仅在未设置时初始化布局管理器
                recycler_special_goods.setLayoutManager(new GridLayoutManager(mContext, 3) {
                    @Override
                    public boolean canScrollVertically() {
                        // The grid never scrolls vertically by itself; its rows are laid out
                        // inside the enclosing list.
                        return false;
                    }
                });
                isLayoutManagerSet = true; // 标记已设置
            }
            // 去掉多余的数据，使数量为3的倍数
            int mod = data.moduleData.spModuleDataList.size() % 3;
            // Trims from the end: 7 items (mod 1) lose one and become 6, and 5 items (mod 2) lose
            // two and become 3. The trim changes the floor's own list, so a later bind finds a
            // remainder of 0.
            if (mod == 1) {
                data.moduleData.spModuleDataList.remove(data.moduleData.spModuleDataList.size() - 1);
            } else if (mod == 2) {
                data.moduleData.spModuleDataList.remove(data.moduleData.spModuleDataList.size() - 1);
                data.moduleData.spModuleDataList.remove(data.moduleData.spModuleDataList.size() - 1);
            }
            // The adapter is created only once per holder, together with its click listener.
            mData = data;
            if (adapter == null) {
                adapter = new PresaleSpecGoodsAdapter(mContext, data.moduleData.spModuleDataList, mClickAddCart);
                adapter.setItemClick(new ChannelAdapter.ItemClick() {
                    @Override
                    public void itemClick(int position) {
                        HomeFragmentBean.FloorData data = mData;
                        // The position indexes spModuleDataList. The jump comes first, and the dot
                        // event is sent only when the service lookup returns one.
                        JumpUtils.toActivity(data.moduleData.spModuleDataList.get(position).linkUrl);
                        DotService dotService = (DotService) ARouter.getInstance().build("/library/DotServiceImpl").navigation();
                        if (dotService != null) {
                            UbtPageData ubtPageData = new UbtPageData();
                            ubtPageData.tc = data.templateCode;
                            ubtPageData.href = data.moduleData.spModuleDataList.get(position).linkUrl;
                            ubtPageData.pnum = position + "";
                            ubtPageData.tnum = data.floorPosition + "";
                            dotService.addEvent(pt_type, ev_type, ubtPageData);
                        }
                    }
                });
                recycler_special_goods.setAdapter(adapter);
            } else {
                adapter.setDatas(data.moduleData.spModuleDataList);
            }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
