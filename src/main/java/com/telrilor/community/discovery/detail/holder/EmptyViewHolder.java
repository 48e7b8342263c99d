/*
 * Detail holder that binds nothing: the constructor only passes the view to BaseDetailsHolder and
 * setPublicData ignores all its arguments, leaving the row as inflated.
 */
package com.telrilor.community.discovery.detail.holder;

import android.app.Activity;
import android.view.View;

import com.telrilor.community.discovery.detail.bean.DetailsBean;

/**
 * Holder for an empty item that shows no data.
 */
public class EmptyViewHolder extends BaseDetailsHolder {

    public EmptyViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setPublicData(Activity activity, DetailsBean momentNews, int maxWidth) {

    }
}
