/*
 * Abstract base for feed-square view holders: subclasses bind one FriendMessage at a list position
 * through setPublicData, and every tap is reported through a callback that the owner assigns.
 */
package com.telrilor.community.home.viewholder;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.community.home.FriendCircleOptions;
import com.telrilor.library.commons.discovery.CommCallBack;
import com.telrilor.library.commons.discovery.bean.FriendMessage;

/**
 * 广场ViewHolder介绍
 */
public abstract class BaseCommunityViewHolder extends BaseViewHolder {

    public CommCallBack communityCallBack;

    public BaseCommunityViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * options may be null; the friend-circle subclass loads the author avatar only in that case.
     */
    public abstract void setPublicData(Context mContext, FriendMessage friendCircleBean, int position, FriendCircleOptions options);

}
