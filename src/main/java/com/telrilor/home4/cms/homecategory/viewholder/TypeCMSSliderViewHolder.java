/*
 * Shows a CMS floor's static images as an auto-playing, looping BannerPager, sized full window
 * width with the first image's aspect ratio. Each bind rebuilds the BannerBean list from the
 * images. A click on a slide that has a link opens that link and logs a dot-service event with the
 * slide index and floor position.
 */
package com.telrilor.home4.cms.homecategory.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.home4.R;
import com.telrilor.home4.base.BaseHomeViewHolder;
import com.telrilor.home4.bean.HomeFragmentBean;
import com.telrilor.home4.utils.LinkRouterUtils;
import com.telrilor.home4.utils.LinkUtils;
import com.telrilor.library.commons.dot.bean.UbtPageData;
import com.telrilor.library.commons.service.DotService;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.view.slidepager.BannerBean;
import com.telrilor.library.view.slidepager.BannerPager;

import java.util.ArrayList;

public class TypeCMSSliderViewHolder extends BaseHomeViewHolder<HomeFragmentBean.FloorData> {

  private BannerPager banner_slider;

  public TypeCMSSliderViewHolder(Context context, View itemView) {
    super(context, itemView);
    banner_slider = itemView.findViewById(R.id.banner_slider);
    // Border mode, touch mode and indicator placement are set once here; bindViewHolder does not
    // change them.
    banner_slider.setslideBorderMode(1);
    banner_slider.setslidetouchMode(3);
    banner_slider.setIndicatorPosition(BannerPager.GRAVITY_CENTER, DensityUtils.dip2px(mContext, 8), 0, 0);
  }

  public void bindViewHolder(final int position, HomeFragmentBean.FloorData homeData) {
    // Missing or empty images hide the whole banner; a later bind with images makes it visible
    // again at the end.
    if (homeData.staticData == null || homeData.staticData.images == null || homeData.staticData.images.size() <= 0) {
      banner_slider.setVisibility(View.GONE);
      return;
    }

    final HomeFragmentBean.FloorData parentData = homeData;

    // Only the first image's original size sets the banner height, so all slides share that ratio.
    int imgWidth = (int) homeData.staticData.images.get(0).oriWidth;
    int imgHeight = (int) homeData.staticData.images.get(0).oriHeight;
    ArrayList<BannerBean> urlList = new ArrayList<>();
    for (int i = 0; i < homeData.staticData.images.size(); i++) {
      BannerBean bannerBean = new BannerBean();
      bannerBean.image = homeData.staticData.images.get(i).src;
      bannerBean.title = homeData.staticData.images.get(i).desc;
      // A slide without a link keeps its url unset.
      if(homeData.staticData.images.get(i).link != null){
        bannerBean.url = homeData.staticData.images.get(i).link.data;
      }

      urlList.add(bannerBean);
    }

    int width = RunningEnv.getWindowWidth(itemView.getContext());
    // Always true here, because the guard above returned on an empty image list.
    if (urlList.size() > 0) {
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) banner_slider.getLayoutParams();
      layoutParams.width = width;
      if (imgWidth > 0) {
        // Height equals width times the image ratio: a 1080px window and a 750x300 first image
        // give 1080 * 0.4 = 432px.
        layoutParams.height = (int) (width * (imgHeight * 1.0f / imgWidth));
      } else {
        // A non-positive original width gives the banner zero height instead of dividing by zero.
        layoutParams.height = 0;
      }
      banner_slider.setLayoutParams(layoutParams);

      // 设置指示点
      banner_slider.setIndicator(R.drawable.lib_index_banner_white, R.drawable.lib_index_banner_orange);
      banner_slider.setEasyData(urlList);
      banner_slider.setAuto(true);
      banner_slider.setDuring(5000);
      banner_slider.setLooper(true);
      banner_slider.setImageClickListener(new BannerPager.ImageClickLintener() {
        @Override
        public void click(int newPosition) {
          // newPosition indexes straight into images. Slides without a link ignore the click, and
          // navigation happens before the event is logged.
          if(homeData.staticData.images.get(newPosition).link != null){
            LinkRouterUtils.jumpToActivityByLink(homeData.staticData.images.get(newPosition).link);
            DotService dotService = (DotService) ARouter.getInstance().build("/library/DotServiceImpl").navigation();
            if(dotService != null){
              UbtPageData ubtPageData = new UbtPageData();
              ubtPageData.tc = parentData.templateCode;
              ubtPageData.href = LinkUtils.getLinkUrl(homeData.staticData.images.get(newPosition).link);
              ubtPageData.type = LinkUtils.getLinkType(homeData.staticData.images.get(newPosition).link);
              ubtPageData.pnum = newPosition+"";
              ubtPageData.tnum = parentData.floorPosition+"";
              dotService.addEvent("cmspage", "115", ubtPageData);
            }
          }

        }
      });

    }
    // Reached on every non-empty bind, undoing the GONE set by an earlier empty bind.
    banner_slider.setVisibility(View.VISIBLE);
  }
}
