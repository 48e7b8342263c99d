/*
 * Common base for the detail-list holders: each subclass fills its views in setPublicData, and the
 * adapter sets the shared presenter and image-watcher helper through these public members after
 * that call.
 */
package com.telrilor.community.discovery.detail.holder;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.community.discovery.detail.DiscoveryDetailP;
import com.telrilor.community.discovery.detail.bean.DetailsBean;
import com.telrilor.library.view.imagewatcher.ImageWatcherHelper;

public abstract class BaseDetailsHolder extends BaseViewHolder {
    public DiscoveryDetailP discoveryDetailP;

    public ImageWatcherHelper imageWatcherHelper;

    public BaseDetailsHolder(View view) {
        super(view);
    }

    /**
     * adapterPosition already excludes the adapter's header rows.
     */
    public abstract void setPublicData( Activity activity , DetailsBean detailsBean , int adapterPosition );

    public void setImageWatcherHelper(ImageWatcherHelper imageWatcherHelper) {
        this.imageWatcherHelper = imageWatcherHelper;
    }
}
