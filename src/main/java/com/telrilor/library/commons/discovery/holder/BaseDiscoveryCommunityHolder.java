/*
 * Base of the discovery feed cards: binds one FriendMessage at a list position, sizes the card to
 * its content, and reports taps to the CommCallBack its adapter hands over.
 */
package com.telrilor.library.commons.discovery.holder;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.commons.discovery.CommCallBack;
import com.telrilor.library.commons.discovery.bean.FriendMessage;

public abstract class BaseDiscoveryCommunityHolder extends BaseViewHolder {

    public CommCallBack communityCallBack;

    public BaseDiscoveryCommunityHolder(View itemView) {
        super(itemView);
    }

    public void setCommunityCallBack(CommCallBack communityCallBack) {
        this.communityCallBack = communityCallBack;
    }

    public abstract void setPublicData(Context context, FriendMessage friendCircleBean, int position);

    /**
     * Sets the card's height from what setPublicData bound.
     */
    public abstract void updateHeight();
}
