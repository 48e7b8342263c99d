/*
 * Turns a floor's ad list into BannerPager entries and shows the pager with auto-play, looping and
 * indicators when there is at least one ad, hiding it otherwise. Each tapped slide opens its ad
 * through JumpUtils. When dotService is present, the tap is also reported with the floor's
 * template code. The pager starts hidden in the constructor, so a floor without ads never shows an
 * empty banner.
 */
package com.telrilor.home4.cms.homecategory.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.telrilor.home4.R;
import com.telrilor.home4.base.BaseHomeViewHolder;
import com.telrilor.home4.bean.HomeFragmentBean;
import com.telrilor.library.commons.dot.bean.UbtEvent;
import com.telrilor.library.commons.dot.bean.UbtPageData;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.view.slidepager.BannerBean;
import com.telrilor.library.view.slidepager.BannerPager;

import java.util.ArrayList;

public class TypeHeadBannerViewHolder extends BaseHomeViewHolder<HomeFragmentBean.FloorData> {
    public BannerPager page_banner;
    public LinearLayout ll_item;

    public TypeHeadBannerViewHolder(Context context, View itemview) {
        super(context, itemview);
        ll_item =  itemview.findViewById(R.id.ll_item);
        page_banner =  itemview.findViewById(R.id.page_banner);
        page_banner.setslideBorderMode(1);
        page_banner.setslidetouchMode(3);
        page_banner.setVisibility(View.GONE);
    }

    @Override
    public void bindViewHolder(int position, HomeFragmentBean.FloorData homeData) {
        if(homeData.staticData!=null && homeData.staticData.adList!=null && homeData.staticData.adList.size()>0){
            // The list is final because the click listener reads it later to get the tapped
            // slide's url.
            final ArrayList<BannerBean> list=new ArrayList<>();
            // Each ad maps to one BannerBean in the same order, so a pager index n refers to both
            // list.get(n) and adList.get(n).
            for (int i = 0; i < homeData.staticData.adList.size(); i++) {
                BannerBean bean = new BannerBean();
                bean.image= homeData.staticData.adList.get(i).imageUrl;
                bean.title= homeData.staticData.adList.get(i).name;
                bean.url = homeData.staticData.adList.get(i).linkUrl;
                list.add(bean);
            }
            if(list.size()>0){
                page_banner.setEasyData(list);
                page_banner.setAuto(true);
                page_banner.setDuring(5000);
                page_banner.setLooper(true);
                page_banner.setIndicator(R.drawable.lib_index_banner_white, R.drawable.lib_index_banner_orange);
                // The indicator offset is 8dp converted to pixels for the current screen density.
                page_banner.setIndicatorPosition(BannerPager.GRAVITY_CENTER, DensityUtils.dip2px(mContext, 8), 30, 20);
                page_banner.setImageClickListener(new BannerPager.ImageClickLintener() {
                    @Override
                    public void click(int position) {
                        // Navigation takes the ad object at the tapped index itself, while the
                        // tracking href below comes from the matching BannerBean url.
                        JumpUtils.toActivity(mContext,homeData.staticData.adList.get(position));
                        if(dotService!=null){
                            UbtEvent ubtEvent = UbtEvent.getInstance();
                            UbtPageData ubtPageData = new UbtPageData();
                            ubtPageData.tc=homeData.templateCode;
                            ubtPageData.href=list.get(position).url;
                            ubtPageData.pnum=position+"";
                            ubtEvent.setCommonParams("mainpage", position+"", "event", ubtPageData);
                            dotService.commonDotEvent(ubtEvent);
                        }
                    }
                });
            }
            // This line is reached only when adList had entries, so list is never empty here.
            page_banner.setVisibility(View.VISIBLE);
        }else{
            page_banner.setVisibility(View.GONE);
        }
    }
}
