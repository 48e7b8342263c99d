/*
 * Turns a list of PanicItemBean rows into views for the lower product list. The library asks each
 * row for its item type, onCreateDefViewHolder builds a holder for that type, and convert hands
 * the row to that holder's bind. One SaleTimeListBean, fixed at construction, is shared by every
 * started holder, cloud-store or not, so all rows here belong to one sale session. A listener set
 * through setOnPanicBuyListener reaches a holder only on its next convert.
 */
package com.telrilor.activity.panicbuying.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.telrilor.activity.R;
import com.telrilor.activity.panicbuying.bean.PanicItemBean;
import com.telrilor.activity.panicbuying.bean.PanicItemType;
import com.telrilor.activity.panicbuying.bean.RushTimeBean;
import com.telrilor.activity.panicbuying.callback.OnPanicBuyListener;
import com.telrilor.activity.panicbuying.cloudstore.viewholder.CSPanicBottomStartedViewHolder;
import com.telrilor.activity.panicbuying.viewholder.PanicBaseViewHolder;
import com.telrilor.activity.panicbuying.viewholder.PanicBottomStartedViewHolder;

import java.util.List;

public class PanicBuyBottomAdapter extends BaseMultiItemQuickAdapter<PanicItemBean, PanicBaseViewHolder> {

    /**
     * Never replaced after construction; each started holder keeps the reference it was built
     * with.
     */
    private RushTimeBean.SaleTimeListBean saleTimeListBean;
    private OnPanicBuyListener onPanicBuyListener;

    public void setOnPanicBuyListener(OnPanicBuyListener onPanicBuyListener) {
        this.onPanicBuyListener = onPanicBuyListener;
    }

    public PanicBuyBottomAdapter(List<PanicItemBean> data, RushTimeBean.SaleTimeListBean bean) {
        super(data);
        this.saleTimeListBean = bean;
    }

    @Override
    protected PanicBaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        PanicBaseViewHolder holder = null;
        // Bottom types are 0 to 3. Anything else, such as 4, falls to the default and is drawn as
        // a plain started row.
        switch (viewType) {
            case PanicItemType.BOTTOM_ITEM_STARTED:
                holder = new PanicBottomStartedViewHolder(LayoutInflater.from(mContext).inflate(R.layout.activity_panicbuy_bottom_started_item, parent, false), saleTimeListBean, this);
                break;
            case PanicItemType.BOTTOM_ITEM_LOAD_FINISH:
                holder = new PanicBaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.activity_panic_item_footer, parent, false));
                break;
            case PanicItemType.BOTTOM_ITEM_STARTED_CLOUD_STORE:
                holder = new CSPanicBottomStartedViewHolder(LayoutInflater.from(mContext).inflate(R.layout.activity_panicbuy_bottom_started_item, parent, false), saleTimeListBean, this);
                break;
            case PanicItemType.ITEM_VIRTUAL:
                holder = new PanicBaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.activity_panic_bottom_item_virtual, parent, false));
                break;
            default:
                holder = new PanicBottomStartedViewHolder(LayoutInflater.from(mContext).inflate(R.layout.activity_panicbuy_bottom_started_item, parent, false), saleTimeListBean, this);
                break;
        }
        return holder;
    }

    @Override
    protected void convert(PanicBaseViewHolder helper, PanicItemBean item) {
        // With no listener set, the call is skipped, so a recycled holder keeps any listener it
        // was given before.
        if (onPanicBuyListener != null) {
            helper.setOnPanicBuyListener(onPanicBuyListener);
        }
        // Bottom rows always get 0 as the end time, where the top adapter passes its own endTime.
        helper.bind(item, 0);
    }

}
