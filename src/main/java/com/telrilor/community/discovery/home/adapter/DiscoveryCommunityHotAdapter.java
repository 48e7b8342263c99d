/*
 * Adapter for hot items: every view type uses the same layout and holder, and binding only hands
 * the activity, the item and its data position to the holder.
 */
package com.telrilor.community.discovery.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.telrilor.community.R;
import com.telrilor.library.commons.discovery.bean.HotBean;
import com.telrilor.library.commons.discovery.holder.HeaderADHotHolder;

import java.util.List;

public class DiscoveryCommunityHotAdapter extends BaseMultiItemQuickAdapter<HotBean, HeaderADHotHolder> {
    private LayoutInflater layoutInflater;
    private static final String TAG = "DiscoveryCommunityAdapter";
    private Activity activity;

    /**
     * Read in convert, so set it before items bind.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public DiscoveryCommunityHotAdapter(List<HotBean> data, Context context) {
        super(data);
        this.mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
    }



    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    protected HeaderADHotHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; all items share one layout.
        return new HeaderADHotHolder(layoutInflater.inflate(R.layout.discovery_home_hot_item_adactivity, parent, false));
    }

    @Override
    protected void convert(HeaderADHotHolder helper, HotBean item) {
        // Header rows are subtracted so the holder gets the item's index in the data list, e.g.
        // adapter position 1 with one header gives 0.
        int position = helper.getAdapterPosition() - getHeaderLayoutCount();
        helper.setPublicData(activity,item, position);
    }
}
