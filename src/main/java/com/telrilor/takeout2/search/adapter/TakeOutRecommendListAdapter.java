/*
 * Binds recommended store cards: store picture, name, distance, opening hours, a closed marker, a
 * horizontal strip of the store's products, and promotion labels in a float layout that can expand
 * beyond one line. Each bind creates a fresh layout manager and Takeout2StoreListAdapter for the
 * inner list. A tap on any product reports the whole store to the listener. The expand state lives
 * on the bean, so it survives recycling and is reapplied on every bind.
 */
package com.telrilor.takeout2.search.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.ItemDecoration.GridSpacingItemDecoration;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.bean.RecommendStoreBean;
import com.telrilor.takeout2.view.widget.TakeOutQMUIFloatLayout;

/**
 * TakeOut 推荐商家列表
 */

public class TakeOutRecommendListAdapter extends BaseQuickAdapter<RecommendStoreBean, BaseViewHolder> {


    private TakeOutRecommendListAdapter.OnClickProductsListListener onClickProductsListListener;
    private GridSpacingItemDecoration gridSpacingItemDecoration;

    public TakeOutRecommendListAdapter(int id) {
        super(id);
    }

    public void setOnClickProductsListListener(OnClickProductsListListener onClickProductsListListener) {
        this.onClickProductsListListener = onClickProductsListListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, RecommendStoreBean item) {
        if (item == null) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(item.getStoreImageUrl())) {
                GlideUtil.load(mContext, item.getStoreImageUrl(), (ImageView) holder.getView(R.id.rv_icon));
            } else {
                ((ImageView) holder.getView(R.id.rv_icon)).setImageDrawable(null);
            }

            // Empty strings replace missing values so recycled cards do not keep old text. The
            // closed marker shows only when the business status is exactly 0.
            holder.setText(R.id.store_name, !TextUtils.isEmpty(item.getStoreName()) ? item.getStoreName() : "")
                    .setText(R.id.shop_distance_text, !TextUtils.isEmpty(item.getDistance()) ? item.getDistance() : "")
                    .setText(R.id.store_open_time, !TextUtils.isEmpty(item.getBusinessTimeStr()) ? item.getBusinessTimeStr() : "")
                    .setVisible(R.id.store_status_disable, item.getBusinessStatus() == 0);


            RecyclerView mRecyclerView = holder.getView(R.id.mRecyclerView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(layoutManager);
            // A new inner adapter replaces the previous one on every bind, so click handling from
            // an earlier store goes with it.
            Takeout2StoreListAdapter goodsAdapter = new Takeout2StoreListAdapter(R.layout.takeout2_store_item_horizontal);
            mRecyclerView.setAdapter(goodsAdapter);
            // The position is ignored: the callback gets the store item whichever product was
            // tapped.
            goodsAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    //点击商品列表
                    if (onClickProductsListListener != null) {
                        onClickProductsListListener.onClickProductsList(item);
                    }
                }
            });

            goodsAdapter.setNewData(item.getProductList());

            final int lines = 1;
            TakeOutQMUIFloatLayout floatLayout = holder.getView(R.id.qfl_benefit);
            // The one-line limit is applied before the labels are added, then set again from the
            // expand state below.
            floatLayout.setMaxLines(lines);
            if (item.getPromotionList() != null && item.getPromotionList().size() > 0) {
                floatLayout.setVisibility(View.VISIBLE);
                // Old labels are removed first because the float layout is reused across cards;
                // without this, labels would pile up.
                if (floatLayout.getChildCount() > 0) {
                    floatLayout.removeAllViews();
                }
                for (int i = 0; i < item.getPromotionList().size(); i++) {
                    // Entries are cast to String, so the promotion list must hold strings or the
                    // catch below swallows the failure.
                    String title = item.getPromotionList().get(i);
                    TextView tv = new TextView(mContext);
                    tv.setText(title);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextSize(10);
                    tv.setIncludeFontPadding(false);
                    tv.setTextColor(mContext.getResources().getColor(R.color.mainColor));
                    tv.setBackgroundResource(R.drawable.takeout2_recommend_lable_list_bg);
                    // 4 dp horizontal and 2 dp vertical padding, converted to pixels for the
                    // device.
                    tv.setPadding(DensityUtils.dip2px(mContext, 4),DensityUtils.dip2px(mContext, 2),DensityUtils.dip2px(mContext, 4),DensityUtils.dip2px(mContext, 2) );
                    floatLayout.addView(tv);
                }
            } else {
                floatLayout.setVisibility(View.GONE);
            }

            // 点击出现更多
            floatLayout.setMaxLines(item.isExpand() ? Integer.MAX_VALUE : lines);
            holder.setImageResource(R.id.imageExpand, item.isExpand() ? R.drawable.takeout2_icon_more_up :R.drawable.takeout2_recommend_icon_more );
            // The tap flips the bean's flag and updates the arrow and the limit in place, without
            // rebinding the row.
            holder.getView(R.id.viewExpand).setOnClickListener(view -> {
                item.setExpand(!item.isExpand());
                holder.setImageResource(R.id.imageExpand, item.isExpand() ? R.drawable.takeout2_icon_more_up :R.drawable.takeout2_recommend_icon_more );
                floatLayout.setMaxLines(item.isExpand() ? Integer.MAX_VALUE : lines);
            });

            // 判断是否应该显示展开图标
            floatLayout.post(() -> holder.setVisible(R.id.imageExpand, floatLayout.isShowExpandImage())
                    .setVisible(R.id.viewExpand, floatLayout.isShowExpandImage()));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public interface OnClickProductsListListener {
        void onClickProductsList(RecommendStoreBean item);
    }
}
