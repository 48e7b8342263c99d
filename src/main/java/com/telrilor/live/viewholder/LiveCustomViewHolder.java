/*
 * Builds and binds the pages of a banner. createView inflates a page and keeps its image, and
 * onBind loads the banner picture into that image. onBind also sets a click handler that sends a
 * tracking event and then opens the banner's target. The list passed to the constructor must be
 * the same list the banner shows, because the click reads type and URL from it by position.
 */
package com.telrilor.live.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.telrilor.library.base.ActivityUtilsKt;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.view.banner.BannerViewHolder;
import com.telrilor.library.view.widget.RoundAngleImageView;
import com.telrilor.live.R;
import com.telrilor.live.bean.LiveBannerBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveCustomViewHolder implements BannerViewHolder<LiveBannerBean> {

    private List<LiveBannerBean> banners;
    /**
     * Set by createView and read by onBind, so createView must run before the page is bound.
     */
    private RoundAngleImageView image;

    public LiveCustomViewHolder(List<LiveBannerBean> banners){
        this.banners = banners;
    }

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.live_top_banner, null);
        image = view.findViewById(R.id.image);
        return view;
    }

    @Override
    public void onBind(final Context context,final int position, final LiveBannerBean data) {
        if(data != null){
            if (!TextUtils.isEmpty(data.getPic())){
                GlideUtil.load(context, data.getPic(),image);
            }
        }
        image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position is zero-based, so the first banner is reported as "1"; no product
                    // id applies, so an empty one is sent.
                    appYZBlunb(String.valueOf(position + 1), data.getName(), "");
                    // Type "0" opens the URL in a web page, and any other type, null included,
                    // goes through JumpUtils.toActivity.
                    if("0".equals(banners.get(position).getType())){
                        JumpUtils.toWebActivity(context,banners.get(position).getUrl());
                    }else {
                          JumpUtils.toActivity(banners.get(position).getUrl());
                    }
                }
            });

    }

    private void appYZBlunb(String position, String placeName, String productId) {
        // Errors while building or sending the event are caught and printed, so the navigation
        // after this call in the click handler still runs.
        try {
            Map<String, String> map = new HashMap<>();
            map.put("flowArea_var", "APP伊直播轮播Banner");
            map.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            map.put("position_var", position);
            map.put("flowName_var", placeName);
            map.put("pageId_var", "");
            map.put("productId_var", productId);
            GrowingIOUtils.growingOne("APPYZBlunb", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
