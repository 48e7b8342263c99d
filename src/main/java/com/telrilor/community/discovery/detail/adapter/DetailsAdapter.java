/*
 * Drives a post-detail list in which each DetailsBean's type picks one of four holder layouts: the
 * post body, first-level comments, second-level comments and an empty row. The host must call
 * setActivity before items bind, because convert hands that activity, the image-watcher helper and
 * the shared DiscoveryDetailP to every holder. The details holder is remembered so that
 * onActivityDestroy can forward teardown to it.
 */
package com.telrilor.community.discovery.detail.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.telrilor.community.R;
import com.telrilor.community.discovery.detail.DiscoveryDetailP;
import com.telrilor.community.discovery.detail.bean.DetailsBean;
import com.telrilor.community.discovery.detail.holder.BaseDetailsHolder;
import com.telrilor.community.discovery.detail.holder.CommentL1ViewHolder;
import com.telrilor.community.discovery.detail.holder.CommentL2ViewHolder;
import com.telrilor.community.discovery.detail.holder.DetailsViewHolder;
import com.telrilor.community.discovery.detail.holder.EmptyViewHolder;
import com.telrilor.library.view.imagewatcher.ImageWatcherHelper;

import java.util.List;

public class DetailsAdapter extends BaseMultiItemQuickAdapter<DetailsBean, BaseDetailsHolder> {
    private static final String TAG = "DetailsAdapter";
    /**
     * Only the most recently created details holder is kept, so onActivityDestroy reaches no
     * earlier one.
     */
    private DetailsViewHolder detailsViewHolder;
    private Activity activity;
    private LayoutInflater layoutInflater;
    private ImageWatcherHelper imageWatcherHelper;

    public void setActivity(Activity activity) {
        this.activity = activity;
        // The image-watcher helper is taken from the activity only when it implements
        // ImageWatcherHelper.Provider; otherwise the field keeps its previous value, null at
        // first.
        if (activity instanceof ImageWatcherHelper.Provider) {
            imageWatcherHelper = ((ImageWatcherHelper.Provider) activity).iwHelper();
        }
    }

    public void onActivityDestroy() {
        if (detailsViewHolder != null) {
            detailsViewHolder.onActivityDestroy();
        }
    }

    /**
     * Public so the host can assign it; it is copied into each holder on every bind.
     */
    public DiscoveryDetailP discoveryDetailP;

    public DetailsAdapter(List<DetailsBean> data, Context mContext) {
        super(data);
        // Sets the base adapter's mContext directly and builds the single inflater used for all
        // four layouts from the same context.
        this.mContext = mContext;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    protected BaseDetailsHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseDetailsHolder baseDetailsHolder = null;
        // The viewType is the item's getItemType value, so these cases follow the DetailsBean type
        // constants.
        switch (viewType) {
            case DetailsBean.DetailsBean_CommentL1:
                baseDetailsHolder = new CommentL1ViewHolder(layoutInflater.inflate(R.layout.discovery_item_postdetails_commentlevel1, parent, false));
                break;
            case DetailsBean.DetailsBean_Details:
                detailsViewHolder = new DetailsViewHolder(layoutInflater.inflate(R.layout.discovery_item_postdetails_details, parent, false));
                baseDetailsHolder = detailsViewHolder;
                break;
            case DetailsBean.DetailsBean_CommentL2:
                baseDetailsHolder = new CommentL2ViewHolder(layoutInflater.inflate(R.layout.discovery_item_postdetails_commentlevel2, parent, false));
                break;
            case DetailsBean.DetailsBean_Empty:
                baseDetailsHolder = new EmptyViewHolder(layoutInflater.inflate(R.layout.discovery_item_postdetails_empty, parent, false));
                break;
            default:
                break;
        }
        return baseDetailsHolder;
    }

    @Override
    protected void convert(BaseDetailsHolder helper, DetailsBean item) {
        // Subtracts header rows so the position indexes the data list: a holder at adapter
        // position 3 under one header gets 2.
        int adapterPosition = helper.getAdapterPosition() - getHeaderLayoutCount();
        // setPublicData runs before the presenter and helper are copied in below, so during it the
        // holder still sees the values from its previous binding, null on first use.
        helper.setPublicData(activity, item, adapterPosition);
        helper.discoveryDetailP = discoveryDetailP;
        helper.setImageWatcherHelper(imageWatcherHelper);
    }
}
