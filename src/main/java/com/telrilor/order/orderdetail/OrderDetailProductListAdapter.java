/*
 * Builds an order's product list: each ProductListBean's view type picks an item row, a shop title
 * row or a shop footer, and setPublicData on that holder does the binding. The promotion type from
 * setPromotionType is read only when a footer holder is created, so it must be set before footers
 * are built.
 */
package com.telrilor.order.orderdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.telrilor.order.R;
import com.telrilor.order.bean.ProductListBean;
import com.telrilor.order.orderdetail.holder.BaseProductViewHolder;
import com.telrilor.order.orderdetail.holder.OrderDetailProductListViewHolder;
import com.telrilor.order.orderdetail.holder.ShopFooterEmptyViewHolder;
import com.telrilor.order.orderdetail.holder.ShopFooterViewHolder;
import com.telrilor.order.orderdetail.holder.ShoptitleViewHolder;

import java.util.List;

public class OrderDetailProductListAdapter extends BaseMultiItemQuickAdapter<ProductListBean, BaseProductViewHolder> {

    private final LayoutInflater layoutInflater;
    /**
     * Read only in onCreateDefViewHolder, so a footer holder that already exists keeps its layout
     * after this changes.
     */
    private int orderPromotionType;//活动状态

    public OrderDetailProductListAdapter(Context context, List<ProductListBean> data) {
        super(data);
        // mContext is assigned here rather than left to the library, so the inflater below can be
        // built before any holder exists.
        mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    protected BaseProductViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseProductViewHolder baseProductViewHolder = null;
        // View types 0, 1 and 2 map to item, title and footer holders; type 2 gets the empty
        // footer layout when the promotion type is 9.
        switch (viewType) {
            case 0:
                baseProductViewHolder = new OrderDetailProductListViewHolder(layoutInflater.inflate(R.layout.order_order_detail_product_list_item, parent, false));
                break;
            case 1:
                baseProductViewHolder = new ShoptitleViewHolder(layoutInflater.inflate(R.layout.order_order_detail_product_list_item_title, parent, false));
                break;
            case 2:
                if (orderPromotionType == 9) {
                    baseProductViewHolder = new ShopFooterEmptyViewHolder(layoutInflater.inflate(R.layout.order_order_detail_product_list_footer_empty, parent, false));
                } else {
                    baseProductViewHolder = new ShopFooterViewHolder(layoutInflater.inflate(R.layout.order_order_detail_product_list_footer, parent, false));
                }
                break;
        }
        return baseProductViewHolder;
    }

    @Override
    protected void convert(BaseProductViewHolder helper, ProductListBean item) {
        // Subtracting the header count turns the adapter position into a data-list index, e.g.
        // adapter position 3 with one header gives 2.
        int position = helper.getAdapterPosition() - getHeaderLayoutCount();
        helper.setPublicData(mContext, item, position);
    }

    public void setPromotionType(int type) {
        this.orderPromotionType = type;
    }
}
