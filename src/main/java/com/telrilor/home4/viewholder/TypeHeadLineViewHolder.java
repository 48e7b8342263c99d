/*
 * Binds a headline floor to a LyfScrollBanner: it passes the headLinesBean, starts scrolling and
 * sets a "more" listener. That listener opens the category link and sends a mainpage dot event
 * through the dotService field inherited from BaseHomeViewHolder. When headLinesBean is missing,
 * the banner is left as it was.
 */
package com.telrilor.home4.viewholder;

import android.content.Context;
import android.view.View;

import com.telrilor.home4.R;
import com.telrilor.home4.base.BaseHomeViewHolder;
import com.telrilor.home4.bean.HomeFragmentBean;
import com.telrilor.library.commons.dot.bean.UbtEvent;
import com.telrilor.library.commons.dot.bean.UbtPageData;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.view.scrollbanner.LyfScrollBanner;
import com.telrilor.library.view.scrollbanner.ScrollBanner;

public class TypeHeadLineViewHolder extends BaseHomeViewHolder<HomeFragmentBean.FloorData> {

    private LyfScrollBanner sb_banner;

    public TypeHeadLineViewHolder(Context mContext, View itemView) {
        super(mContext, itemView);
        sb_banner = itemView.findViewById(R.id.sb_banner);
    }

    @Override
    public void bindViewHolder(int firstVisibleItem, HomeFragmentBean.FloorData data) {
        try {
            if (data.staticData != null&&data.staticData.headLinesBean != null) {
                sb_banner.setList(data.staticData.headLinesBean);
                sb_banner.startScroll();
                // Replaced on every bind so the listener captures the data currently bound.
                sb_banner.setMoreClickListener(new ScrollBanner.MoreClickListener() {
                    @Override
                    public void clickMore() {
                        // Checked again at tap time; nothing happens when categoryLink's parent
                        // data is missing.
                        if(data != null&&data.staticData != null&&data.staticData.headLinesBean !=null
                                &&data.staticData.headLinesBean.data != null){
                            // The jump happens before the dot event, and it still happens when
                            // dotService is null.
                            JumpUtils.toActivity(data.staticData.headLinesBean.data.categoryLink);
                            if (dotService != null) {
                                UbtEvent ubtEvent = UbtEvent.getInstance();
                                UbtPageData ubtPageData = new UbtPageData();
                                ubtPageData.tc = data.templateCode;
                                ubtPageData.href = data.staticData.headLinesBean.data.categoryLink;
                                // The more button is a single target, so pnum is fixed at "0";
                                // tnum is the floor position.
                                ubtPageData.pnum = "0";
                                ubtPageData.tnum = data.floorPosition + "";
                                ubtEvent.setCommonParams("mainpage", "0", "event", ubtPageData);
                                dotService.commonDotEvent(ubtEvent);
                            }
                        }
                    }
                });

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
