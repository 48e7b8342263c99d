/*
 * Binds one store search result per row: the store image, name, distance, opening hours and a
 * closed marker, then a nested three-column grid with at most three of the store's products, then
 * a float layout of promotion labels that can be expanded. Each bind rebuilds the row from its
 * StoreListDTO because holders are recycled. Text, the nested adapter and the label views are all
 * reset on every bind, and the expand state is kept on the item rather than on the view.
 */
package com.telrilor.search2.borrowArrows.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.ItemDecoration.GridSpacingItemDecoration;
import com.telrilor.library.search.adapter.StoreListAdapter;
import com.telrilor.library.search.bean.StoreListDTO;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.view.widget.MyQMUIFloatLayout;
import com.telrilor.library.view.widget.NoInterceptRecyclerView;
import com.telrilor.search2.R;

import java.util.List;

/**
 * *****************************************************************
 *
 * @Description: 借箭搜索结果的列表
 * *****************************************************************
 */
public class BorrowArrowsSearchListAdapter extends BaseQuickAdapter<StoreListDTO, BaseViewHolder> {
    /**
     * One decoration instance is shared by every row's nested grid and created lazily on the first
     * bind. Because it is the same instance, the remove-then-add below can find and drop the copy
     * a recycled row already carries.
     */
    private GridSpacingItemDecoration gridSpacingItemDecoration;

    public BorrowArrowsSearchListAdapter(List<StoreListDTO> data){
        super(R.layout.borrow_arrows_search_item_layout,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreListDTO item) {
        if (item == null){return;}
        try {
            if (!TextUtils.isEmpty(item.getStoreImageUrl())) {
                GlideUtil.load(mContext, item.getStoreImageUrl(), (ImageView) helper.getView(R.id.rv_icon));
            } else {
                ((ImageView) helper.getView(R.id.rv_icon)).setImageDrawable(null);
            }
            // Null or empty fields become "" so a recycled row never keeps the previous store's
            // text. The disabled marker shows only when businessStatus is 0.
            helper.setText(R.id.store_name, !TextUtils.isEmpty(item.getStoreName()) ? item.getStoreName() : "")
                    .setText(R.id.shop_distance_text, !TextUtils.isEmpty(item.getDistance()) ? item.getDistance() : "")
                    .setText(R.id.store_open_time, !TextUtils.isEmpty(item.getBusinessTimeStr()) ? item.getBusinessTimeStr() : "")
                    .setVisible(R.id.store_status_disable, item.getBusinessStatus() == 0);

            NoInterceptRecyclerView mRecyclerView = helper.getView(R.id.mRecyclerView);
            if (gridSpacingItemDecoration == null) {
                gridSpacingItemDecoration = new GridSpacingItemDecoration(3, DensityUtils.dip2px(mContext, 8), false);
            }
            // Removing before adding keeps exactly one decoration on a recycled RecyclerView.
            // Adding alone would stack another 8dp spacing on every rebind.
            mRecyclerView.removeItemDecoration(gridSpacingItemDecoration);
            mRecyclerView.addItemDecoration(gridSpacingItemDecoration);

            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
            mRecyclerView.setLayoutManager(gridLayoutManager);
            // A new layout manager and adapter are created on each bind, so the nested grid
            // carries no state from the row it last showed.
            StoreListAdapter storeListAdapter = new StoreListAdapter(R.layout.search2_store_item);
            mRecyclerView.setAdapter(storeListAdapter);
            // 最多展示三个商品
            storeListAdapter.setNewData((item.getProductList() != null && item.getProductList().size() > 3) ? item.getProductList().subList(0, 3) : item.getProductList());

            final MyQMUIFloatLayout mwlLable= helper.getView(R.id.qfl_benefit);
            mwlLable.setMaxLines(1);
            if (item.getPromotionList()!=null&&item.getPromotionList().size()>0){
                mwlLable.setVisibility(View.VISIBLE);
                // The layout may come from a recycled row, so its old labels are cleared first.
                // Without this, labels from earlier stores would pile up.
                if (mwlLable.getChildCount()>0){ mwlLable.removeAllViews();}
                for (int i=0; i<item.getPromotionList().size(); i++){
                    String data = item.getPromotionList().get(i);
                    TextView tvProduct = new TextView(mContext);
                    tvProduct.setText(data);
                    tvProduct.setGravity(Gravity.CENTER);
                    tvProduct.setTextSize(10);
                    tvProduct.setIncludeFontPadding(false);
                    tvProduct.setTextColor(mContext.getResources().getColor(R.color.mainColor));
                    tvProduct.setBackgroundResource(R.drawable.search2_lable_list_bg);
                    tvProduct.setPadding(DensityUtils.dip2px(mContext,4), DensityUtils.dip2px(mContext,2),
                            DensityUtils.dip2px(mContext,4), DensityUtils.dip2px(mContext,2));
                    mwlLable.addView(tvProduct);
                }
            }else {
                mwlLable.setVisibility(View.GONE);
            }
            // 设置活动标签列表的展开状态
            mwlLable.setMaxLines(item.isExpand() ? Integer.MAX_VALUE : 1);
            helper.setImageResource(R.id.imageExpand,item.isExpand() ? R.drawable.search2_icon_more_up : R.drawable.search_icon_more);

            // The toggle writes to the item itself, so when the row is bound again the isExpand
            // checks above restore the same state. The click only changes the max lines and the
            // arrow and does not rebind the row.
            helper.getView(R.id.viewExpand).setOnClickListener(v -> {
                item.setExpand(!item.isExpand());
                helper.setImageResource(R.id.imageExpand, item.isExpand() ? R.drawable.search2_icon_more_up : R.drawable.search_icon_more);
                mwlLable.setMaxLines(item.isExpand() ? Integer.MAX_VALUE : 1);
            });

            // Posting waits until the float layout has laid out its labels, so isShowExpandImage
            // reflects the real line count. The arrow and its click area are shown only when it
            // returns true.
            mwlLable.post(() -> helper.setVisible(R.id.imageExpand, mwlLable.isShowExpandImage()).setVisible(R.id.viewExpand, mwlLable.isShowExpandImage()));
        }catch (Exception e){
            // Any exception while binding is printed and swallowed, leaving the row as far as it
            // got before the failure.
            e.printStackTrace();
        }

    }
}
