/*
 * Renders one floor of the cloud-store home feed as a vertical stack of full-width images, each of
 * which is a tap target. bindViewHolder rebuilds the LinearLayout from data.staticData.images on
 * every bind and sizes each ImageView from that image's original aspect ratio. Each image gets a
 * click listener that captures its index. A tap first sends a GrowingIO event through
 * cxLocationClick, then a DotService event tagged with the pt_type and ev_typeModule given at
 * construction. It then navigates, preferring the cloud-store product detail page when a
 * skuCodeUnit and channelCode are both present.
 */
package com.telrilor.home4.viewholder.cloudstore;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.home4.R;
import com.telrilor.home4.base.BaseHomeViewHolder;
import com.telrilor.home4.bean.HomeFragmentBean;
import com.telrilor.home4.bean.ImageBean;
import com.telrilor.home4.utils.LinkRouterUtils;
import com.telrilor.home4.utils.LinkUtils;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.dot.bean.UbtPageData;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.DotService;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.GrowingIOUtils;

import java.util.HashMap;
import java.util.Map;

public class CSTypeH5MultipicViewHolder extends BaseHomeViewHolder<HomeFragmentBean.FloorData> {
    /**
     * Prefix of the SMPID sent to the product detail page; when it is null, taps always fall back
     * to generic link routing.
     */
    public String channelCode;

    /**
     * Container that bindViewHolder empties and refills; it is hidden when there are no images.
     */
    public LinearLayout linear_home_pic;
    public String pt_type;
    public String ev_typeModule;
    public CSTypeH5MultipicViewHolder(Context context, View itemView,String pt_type, String ev_typeModule,String cc) {
        super(context, itemView);
        this.channelCode = cc;
        linear_home_pic = (LinearLayout) itemView.findViewById(R.id.linear_home_pic);
        this.pt_type = pt_type;
        this.ev_typeModule = ev_typeModule;
    }

    @Override
    public void bindViewHolder(int adapterPosition, final HomeFragmentBean.FloorData data) {
        try {
            // Null or empty image data hides the floor instead of leaving a stale one visible.
            if (data.staticData != null && data.staticData.images != null && data.staticData.images.size() > 0) {
                linear_home_pic.setVisibility(View.VISIBLE);
                // The holder is reused for other floors, so without this the old images would pile
                // up under the new ones.
                linear_home_pic.removeAllViews();
                for (int i = 0; i < data.staticData.images.size(); i++) {
                    final ImageBean image = data.staticData.images.get(i);
                    ImageView imageView = new ImageView(mContext);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    if (i == 0) {
                        lp.setMargins(0, 0, 0, 0);
                    }else{
                        // Only images after the first get a top gap, of half of margin in dp; the
                        // cast binds to margin before the division, so a margin of 7 gives 3 dp.
                        lp.setMargins(0, DensityUtils.dip2px(mContext, (int)data.staticData.margin/2), 0, 0);
                    }
                    // The fixed screen width replaces the MATCH_PARENT set above, so the height
                    // below is computed against the real pixel width.
                    lp.width = RunningEnv.getDisplayMetrics().widthPixels;
                    if(image.oriHeight > 0 && image.oriWidth >0) {
                        // Height keeps the original aspect ratio at screen width; for example 1080
                        // wide with a 750x500 original gives 1080*500/750 = 720 px.
                        lp.height = (int) ((RunningEnv.getDisplayMetrics().widthPixels * image.oriHeight) / image.oriWidth+0.8);
                    }else{
                        // With no usable original size the image is still loaded and added, but at
                        // 0x0 it takes no space and cannot be tapped.
                        lp.width = 0;
                        lp.height = 0;
                    }
                    GlideUtil.load(mContext, image.src, 0, imageView);
                    linear_home_pic.addView(imageView, lp);
                    // The listener uses this index to read the image from the data captured at
                    // bind time and to report its position.
                    final int finalI = i;
                    imageView.setOnClickListener(new ViewClickProxy(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap on an image with no link does nothing, so no events are sent
                            // either.
                            if (data.staticData.images.get(finalI).link != null) {
                                String link=data.staticData.images.get(finalI).link.data;
                                String source=data.staticData.images.get(finalI).link.type;
                                try {
                                    // "?itemId=" is 8 characters long, so adding 8 takes the text
                                    // after it; for example "...?itemId=123" gives "123". Failures
                                    // here are caught so that tracking never blocks the navigation
                                    // below.
                                    cxLocationClick("","","","",
                                            "","",
                                            String.valueOf(finalI),link==null?"":link.substring(link.lastIndexOf("?itemId=")+8),
                                            "",source==null?"":source.substring(source.lastIndexOf("商品|")+3),
                                            "商品详情");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The tracking service is looked up by router path on every tap,
                                // and the event is skipped when the lookup returns null.
                                DotService dotService = (DotService) ARouter.getInstance().build("/library/DotServiceImpl").navigation();
                                if (dotService != null) {
                                    UbtPageData mUbtPageData = new UbtPageData();
                                    mUbtPageData.tc = data.templateCode;
                                    mUbtPageData.href = LinkUtils.getLinkUrl(data.staticData.images.get(finalI).link);
                                    mUbtPageData.type = LinkUtils.getLinkType(data.staticData.images.get(finalI).link);
                                    // pnum is the image's index within the floor and tnum is the
                                    // floor's position on the page.
                                    mUbtPageData.pnum = finalI + "";
                                    mUbtPageData.tnum = data.floorPosition + "";
                                    dotService.addEvent(pt_type, ev_typeModule, mUbtPageData);

                                }

                                // A non-empty skuCodeUnit together with a channelCode selects the
                                // cloud-store detail page; otherwise the link is routed
                                // generically.
                                String skuCodeUnit = data.staticData.images.get(finalI).link.skuCodeUnit;
                                if (!TextUtils.isEmpty(skuCodeUnit) && channelCode != null) {
                                    //云店商品详情
                                    Bundle bundle = new Bundle();
                                    // The product id is channelCode and skuCodeUnit joined by an
                                    // underscore, for example "C01_S99".
                                    bundle.putString("SMPID", channelCode + "_" + skuCodeUnit);
                                    bundle.putString("SOURCEPAGE", "云店CMS");
                                    bundle.putString("SOURCEAREA", "云店CMS");
                                    bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("云店CMS", "", "", "APP", ""));

                                    JumpUtils.toActivity("lyf://csproductdetail",bundle);
                                } else {
                                    LinkRouterUtils.jumpToActivityByLink(data.staticData.images.get(finalI).link);
                                }
                            }




                        }
                    }));



                }
            }else{
                linear_home_pic.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *  云店GIO打点
     */
    private void cxLocationClick(String sourcePage,String sourceArea,String sourcePosition,String sourcePositionId,
                                 String pageName,String flowArea,String position,String productId,
                                 String contentId,String flowName,String buttonName){
        // Each argument is stored under its own name plus "_var", and the whole map is sent as a
        // single "cxLocationClick" event; empty strings are kept as values.
        Map<String,String> param=new HashMap<>();
        param.put("sourcePage_var",sourcePage);
        param.put("sourceArea_var",sourceArea);
        param.put("sourcePosition_var",sourcePosition);
        param.put("sourcePositionId_var",sourcePositionId);

        param.put("pageName_var",pageName);
        param.put("flowArea_var",flowArea);
        param.put("position_var",position);
        param.put("productId_var",productId);

        param.put("contentId_var",contentId);
        param.put("flowName_var",flowName);
        param.put("buttonName_var",buttonName);
        GrowingIOUtils.growingOne("cxLocationClick",param);
    }


}
