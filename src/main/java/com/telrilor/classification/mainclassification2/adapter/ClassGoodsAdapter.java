/*
 * Renders the goods of one second-level category as a multi-type RecyclerView, choosing a view
 * holder from each item's type and leaving all binding to that holder. setNewData builds the list
 * the base adapter receives. It always puts a split-line item carrying the current category first,
 * and when there are no goods it adds an empty-state item, so the list is never empty. Add-to-cart
 * and ranking clicks reach the hosting screen through OnGoodsViewClickCallBack, which holders
 * capture when they are created. The footer holder shares the ClassRefreshFooterV2 passed to the
 * constructor.
 */
package com.telrilor.classification.mainclassification2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.telrilor.classification.R;
import com.telrilor.classification.mainclassification2.beans.GoodsClassificationBean;
import com.telrilor.classification.mainclassification2.beans.TowClassificationBean;
import com.telrilor.classification.mainclassification2.views.ClassRefreshFooterV2;
import com.telrilor.classification.mainclassification2.views.viewHolder.BaseClassViewHolderV2;
import com.telrilor.classification.mainclassification2.views.viewHolder.ClassificationEmptyViewHolder;
import com.telrilor.classification.mainclassification2.views.viewHolder.CoffeeViewHolder;
import com.telrilor.classification.mainclassification2.views.viewHolder.FooterV2ViewHolder;
import com.telrilor.classification.mainclassification2.views.viewHolder.GoodsEmptyViewHolder;
import com.telrilor.classification.mainclassification2.views.viewHolder.GoodsViewHolder;
import com.telrilor.classification.mainclassification2.views.viewHolder.ImageViewHolder;
import com.telrilor.classification.mainclassification2.views.viewHolder.SplitLineViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ClassGoodsAdapter extends BaseMultiItemQuickAdapter<GoodsClassificationBean.GoodsBean, BaseClassViewHolderV2> {
    public static final int HAS_STICKY_VIEW = 1;
    public static final int NO_STICKY_VIEW = 2;

    /**
     * Read only when a holder is created, so setting it later does not reach holders that already
     * exist.
     */
    private OnGoodsViewClickCallBack onGoodsViewClickCallBack;
    private ClassRefreshFooterV2 mClassRefreshFooterV2;


    public ClassGoodsAdapter(List<GoodsClassificationBean.GoodsBean> data, ClassRefreshFooterV2 classRefreshFooterV2) {
        super(data);
        mClassRefreshFooterV2 = classRefreshFooterV2;
    }

    @Override
    public BaseClassViewHolderV2 onCreateDefViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        //viewType return  itemType
        if (viewType == GoodsClassificationBean.GOODS || viewType == GoodsClassificationBean.HOT_GOODS) {
            // Types 1 and 3 share one layout and holder.
            return new GoodsViewHolder(context, LayoutInflater.from(context).inflate(R.layout.classification_item_goods2, parent, false), onGoodsViewClickCallBack);
        } else if (viewType == GoodsClassificationBean.IMAGE) {
            return new ImageViewHolder(context, LayoutInflater.from(context).inflate(R.layout.classification_item_image2, parent, false));
        } else if (viewType == GoodsClassificationBean.COFFEE) {
            // Reuses the goods layout but binds it through CoffeeViewHolder, which receives no
            // click callback.
            return new CoffeeViewHolder(context, LayoutInflater.from(context).inflate(R.layout.classification_item_goods2, parent, false));
        } else if (viewType == GoodsClassificationBean.CLASSIFICATION_SPLIT_LINE) {
            // 100001 is the type setNewData gives to the leading split-line item.
            return new SplitLineViewHolder(context, LayoutInflater.from(context).inflate(R.layout.classification_item_split_line, parent, false), onGoodsViewClickCallBack);
        } else if (viewType == GoodsClassificationBean.FOOTER) {
            return new FooterV2ViewHolder(context, LayoutInflater.from(context).inflate(R.layout.classification_item_footer, parent, false), mClassRefreshFooterV2);
        } else if (viewType == GoodsClassificationBean.CLASSIFICATION_SHOW_EMPTY_VIEW) {
            // 100002 is the type setNewData gives to the empty-state item when there are no goods.
            return new ClassificationEmptyViewHolder(context, LayoutInflater.from(context).inflate(R.layout.classification_item_empty_view_show, parent, false), onGoodsViewClickCallBack);
        } else {
            // Any type not listed above falls back to GoodsEmptyViewHolder.
            return new GoodsEmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.classification_item_empty_view, parent, false));
        }
    }


    public void setNewData(List<GoodsClassificationBean.GoodsBean> goodsBeans, TowClassificationBean towClassificationBean) {
        if (goodsBeans == null) {
            goodsBeans = new ArrayList<>();
        }
        if (goodsBeans.isEmpty()) {
            GoodsClassificationBean.GoodsBean classificationFooterBean = new GoodsClassificationBean.GoodsBean();
            // The empty-state item carries the category so its holder can show it and pass it to
            // the ranking callbacks.
            classificationFooterBean.towClassificationBean = towClassificationBean;
            classificationFooterBean.dataType = GoodsClassificationBean.CLASSIFICATION_SHOW_EMPTY_VIEW;
            goodsBeans.add(classificationFooterBean);
        }

        GoodsClassificationBean.GoodsBean goodsBean = new GoodsClassificationBean.GoodsBean();
        goodsBean.towClassificationBean = towClassificationBean;
        goodsBean.dataType = GoodsClassificationBean.CLASSIFICATION_SPLIT_LINE;
        // Inserted at index 0 only after the emptiness check, so it never counts as content.
        goodsBeans.add(0, goodsBean);
        super.setNewData(goodsBeans);
    }

    @Override
    protected void convert(BaseClassViewHolderV2 helper, GoodsClassificationBean.GoodsBean item) {
        // Every row is tagged NO_STICKY_VIEW on each bind, which overwrites any tag left over from
        // view recycling.
        helper.itemView.setTag(NO_STICKY_VIEW);
        helper.bindViewHolder(item);

    }

    public void setOnGoodsViewClickCallBack(OnGoodsViewClickCallBack onGoodsViewClickCallBack) {
        this.onGoodsViewClickCallBack = onGoodsViewClickCallBack;
    }

    /**
     * Implemented by the hosting screen. The ranking callbacks receive the category carried by the
     * split-line or empty item rather than a position.
     */
    public interface OnGoodsViewClickCallBack {
        void addCart(View animView, GoodsClassificationBean.GoodsBean cartProductBean);

        void onPriceRanking(TowClassificationBean towClassificationBean);

        void onSalesRanking(TowClassificationBean towClassificationBean);
    }

}
