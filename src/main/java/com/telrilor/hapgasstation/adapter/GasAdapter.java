/*
 * Binds a list of GasBean items to list rows through the quick-adapter base class. Each row
 * inflates one layout into a GasViewHolder that carries the shared click callback, and each bind
 * hands the activity, the item, its adapter position and the current list size to the holder's
 * dealData.
 */
package com.telrilor.hapgasstation.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.telrilor.hapgasstation.GasListClickCallBack;
import com.telrilor.hapgasstation.R;
import com.telrilor.hapgasstation.holder.GasViewHolder;
import com.telrilor.hapgasstation.model.GasBean;

import java.util.List;

public class GasAdapter extends BaseMultiItemQuickAdapter<GasBean, GasViewHolder> {
    private final LayoutInflater from;
    private GasListClickCallBack gasListClickCallBack;
    private final Activity context;

    public GasAdapter(List<GasBean> data,Activity context,GasListClickCallBack gasListClickCallBack) {
        super(data);
        from = LayoutInflater.from(context);
        this.context = context;
        this.gasListClickCallBack = gasListClickCallBack;
    }

    @Override
    protected GasViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Passing attachToRoot as false lets the list add the view itself while the parent still
        // supplies its layout params; viewType is ignored, so every item type uses this same
        // layout.
        return new GasViewHolder(from.inflate(R.layout.hapgasstation_home_item, parent, false),gasListClickCallBack);
    }

    @Override
    protected void convert(GasViewHolder helper, GasBean item) {
        // The data size is passed so the holder can hide the divider on the last row.
        helper.dealData(context,item,helper.getAdapterPosition(),getData().size());
    }
}
