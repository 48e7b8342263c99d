/*
 * Inflates home5_top_bigmall and adds no binding beyond the base class, so the item only takes
 * that layout's space.
 */
package com.telrilor.home6.top.holder;

import android.content.Context;
import android.view.ViewGroup;

import com.telrilor.home4.R;
import com.telrilor.home5.top.holder.base.BaseHome5TopViewHolder;
import com.telrilor.home6.bean.Home6TopDataBean;

public class SpaceView6Holder extends BaseHome5TopViewHolder<Home6TopDataBean> {


    public SpaceView6Holder(Context context, ViewGroup parent) {
        super(parent, R.layout.home5_top_bigmall);
    }

}
