/*
 * Builds the mixed-type item list for the bottom of the home page. It maps numeric view types to
 * specific holder classes and forwards binding and the RecyclerView lifecycle callbacks to each
 * holder. Types without their own branch fall back to the library's multi-item handling, which
 * builds a plain BaseHome5BottomViewHolder through createBaseViewHolder. Two TabBean values travel
 * separately: the one given to the constructor reaches holders at creation, while the public
 * tabBean field is pushed into holders on every bind.
 */
package com.telrilor.home5.bottom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.telrilor.home4.R;
import com.telrilor.home4.interfaces.ClickAddCart;
import com.telrilor.home5.bottom.bean.BottomType;
import com.telrilor.home5.bottom.bean.Home5BottomBean;
import com.telrilor.home5.bottom.holder.BaseHome5BottomViewHolder;
import com.telrilor.home5.bottom.holder.Home5ADViewHolder;
import com.telrilor.home5.bottom.holder.Home5LiveSquareViewHolder;
import com.telrilor.home5.bottom.holder.Home5LiveViewHolder;
import com.telrilor.home5.bottom.holder.Home5PreviewProductViewHolder;
import com.telrilor.home5.bottom.holder.Home5TypeProductViewHolder;
import com.telrilor.home5.bottom.holder.Home5VideoViewHoderM;
import com.telrilor.home5.top.bean.floor.TabBean;

import java.util.List;

public class Home5BottomAdapter extends BaseMultiItemQuickAdapter<Home5BottomBean, BaseHome5BottomViewHolder> {
    /**
     * Passed only to type-1 holders when they are created, so it must be set before those rows are
     * first inflated.
     */
    public ClickAddCart clickAddCart;
    public TabBean tabBean;

    /**
     * Holds the constructor's TabBean; the tabBean field above is not set by the constructor and
     * stays null until assigned from outside.
     */
    public TabBean tabBeanGIO;

    public Home5BottomAdapter(List<Home5BottomBean> data,TabBean tabBean) {
        super(data);
        this.tabBeanGIO = tabBean;
    }

    @Override
    public BaseHome5BottomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This must run before the super call in the last branch, because that path reaches
        // createBaseViewHolder, which reads mContext.
        mContext = parent.getContext();
        Context context = parent.getContext();
        if (viewType == BottomType.Type_Product_preview) {
            return new Home5PreviewProductViewHolder(context, LayoutInflater.from(context).inflate(R.layout.home5_item_preview, parent, false));
        } else if (viewType == BottomType.Type_Product) {
            return new Home5TypeProductViewHolder(context, LayoutInflater.from(context).inflate(R.layout.home5_item_goods, parent, false), clickAddCart,this.tabBeanGIO);
        } else if (viewType == BottomType.Type_AD) {
            return new Home5ADViewHolder(context, LayoutInflater.from(context).inflate(R.layout.home5_item_ad, parent, false),this.tabBeanGIO);
        } else if (viewType == BottomType.Type_Video) {
            return new Home5VideoViewHoderM(context, LayoutInflater.from(context).inflate(R.layout.home5_item_exo_player, parent, false));
        } else if (viewType == BottomType.Type_Live) {
            return new Home5LiveViewHolder(context, LayoutInflater.from(context).inflate(R.layout.home5_item_live, parent, false));
        } else if (viewType == BottomType.Type_LiveSquare) {
            return new Home5LiveSquareViewHolder(context, LayoutInflater.from(context).inflate(R.layout.home5_item_livesquare, parent, false));
        } else {
            // Types 2 and 5 and any other unlisted value go here, so their layouts must have been
            // registered with the base multi-item adapter.
            return super.onCreateViewHolder(parent, viewType);
        }
    }


    @Override
    protected void convert(BaseHome5BottomViewHolder helper, Home5BottomBean item) {
        try {
            helper.tabBean = tabBean;
            // Binding failures are caught per row, so one bad item leaves that row unbound without
            // stopping the list.
            helper.bindViewHolder(helper.getAdapterPosition(), item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected BaseHome5BottomViewHolder createBaseViewHolder(View view) {
        return new BaseHome5BottomViewHolder(mContext, view);
    }

    @Override
    public void onViewRecycled(BaseHome5BottomViewHolder holder) {
        super.onViewRecycled(holder);
        // Lets holders release per-row resources, such as players, after the base adapter has
        // finished its own recycling work.
        holder.onRecycleViewHolder();
    }

    @Override
    public void onViewAttachedToWindow(BaseHome5BottomViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.onViewAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(BaseHome5BottomViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onViewDetachedFromWindow();
    }
}
