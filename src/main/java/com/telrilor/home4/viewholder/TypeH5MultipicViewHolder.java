/*
 * Builds a vertical stack of full-width images, one for each entry of the floor's
 * staticData.images, and rebuilds it on every bind. Each image's height comes from its original
 * aspect ratio. A tap first sends a GrowingIO event through cxLocationClick, then a dot event
 * through a DotService looked up with ARouter using the pt_type and ev_typeModule given to the
 * constructor, and finally routes through LinkRouterUtils. A floor with no images hides the
 * container.
 */
package com.telrilor.home4.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.home4.R;
import com.telrilor.home4.base.BaseHomeViewHolder;
import com.telrilor.home4.bean.HomeFragmentBean;
import com.telrilor.home4.bean.ImageBean;
import com.telrilor.home4.utils.LinkRouterUtils;
import com.telrilor.home4.utils.LinkUtils;
import com.telrilor.library.commons.dot.bean.UbtPageData;
import com.telrilor.library.commons.service.DotService;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.GrowingIOUtils;

import java.util.HashMap;
import java.util.Map;

public class TypeH5MultipicViewHolder extends BaseHomeViewHolder<HomeFragmentBean.FloorData> {
    public LinearLayout linear_home_pic;
    /**
     * Passed as the first argument of DotService.addEvent on image taps.
     */
    public String pt_type;
    public String ev_typeModule;

    public TypeH5MultipicViewHolder(Context mContext, View itemView, String pt_type, String ev_typeModule) {
        super(mContext, itemView);
        linear_home_pic = itemView.findViewById(R.id.linear_home_pic);
        this.pt_type = pt_type;
        this.ev_typeModule = ev_typeModule;
    }

    @Override
    public void bindViewHolder(int firstVisibleItem, HomeFragmentBean.FloorData data) {
        try {
            if (data.staticData != null && data.staticData.images != null && data.staticData.images.size() > 0) {
                linear_home_pic.setVisibility(View.VISIBLE);
                // The holder is reused, so the old children are removed first; otherwise images
                // from earlier binds would pile up.
                linear_home_pic.removeAllViews();
                for (int i = 0; i < data.staticData.images.size(); i++) {
                    ImageBean bean = data.staticData.images.get(i);
                    // A final copy of the index for the click listener, where it selects the image
                    // and becomes pnum.
                    final int finalI = i;
                    ImageView imageView = new ImageView(mContext);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Images after the first get a top margin of half of staticData.margin in dp,
                    // cast to int: a margin of 20 gives 10dp and a margin of 5 gives 2dp.
                    if (i == 0) {
                        lp.setMargins(0, 0, 0, 0);
                    } else {
                        lp.setMargins(0, DensityUtils.dip2px(mContext,
                                (int) ((data.staticData.margin) / 2)), 0, 0);
                    }
                    lp.width = RunningEnv.getDisplayMetrics().widthPixels;
                    if (bean.oriHeight > 0 && bean.oriWidth > 0) {
                        // Height scales the screen width by the original ratio, then adds 0.8 and
                        // truncates. With a width of 1080 and an original size of 750x375, the
                        // result is 540.8, which becomes 540.
                        lp.height = (int) (RunningEnv.getDisplayMetrics().widthPixels *
                                bean.oriHeight / bean.oriWidth + 0.8);
                    } else {
                        // Without both original sizes the image is still added and loaded, but at
                        // 0x0 it takes no space.
                        lp.width = 0;
                        lp.height = 0;
                    }
                    GlideUtil.load(mContext, bean.src, 0, imageView);
                    linear_home_pic.addView(imageView, lp);
                    imageView.setOnClickListener(new ViewClickProxy(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Images without a link ignore taps.
                            if (data.staticData.images.get(finalI).link != null) {
                                String data2 = data.staticData.images.get(finalI).link.data;
                                String type = data.staticData.images.get(finalI).link.type;
                                try {
                                    // The product id is the text after "?itemId=", so
                                    // "...?itemId=123" gives "123". If the marker is missing,
                                    // lastIndexOf returns -1 and the substring starts at index 7.
                                    // The surrounding try keeps a failing substring from blocking
                                    // the dot event and the jump.
                                    cxLocationClick("", "", "", "", "", "",
                                            String.valueOf(finalI), data2 == null ? "" : data2.substring(data2.lastIndexOf("?itemId=") + 8), "",
                                            type == null ? "" : type.substring(type.lastIndexOf("商品|") + 3), "商品详情");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Looked up on each tap; when it is null the dot event is skipped,
                                // but the jump still happens.
                                DotService dotService= (DotService) ARouter.getInstance().build("/library/DotServiceImpl").navigation();
                                if (dotService != null) {
                                    UbtPageData ubtPageData = new UbtPageData();
                                    ubtPageData.tc = data.templateCode;
                                    ubtPageData.href=LinkUtils.getLinkUrl(data.staticData.images.get(finalI).link);
                                    ubtPageData.type=LinkUtils.getLinkType(data.staticData.images.get(finalI).link);
                                    // pnum is the zero-based image index and tnum is the floor's
                                    // position.
                                    ubtPageData.pnum=""+finalI;
                                    ubtPageData.tnum=""+data.floorPosition;
                                    dotService.addEvent(pt_type,ev_typeModule,ubtPageData);
                                }
                                // The jump runs last, after both tracking calls.
                                LinkRouterUtils.jumpToActivityByLink(data.staticData.images.get(finalI).link);
                            }
                        }
                    }));
                }
            } else {
                linear_home_pic.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the GrowingIO "cxLocationClick" event with the given variables.
     */
    private void cxLocationClick(String sourcePage_var, String sourceArea_var, String sourcePosition_var,
                           String sourcePositionId_var, String pageHead_var, String flowArea_var,
                           String position_var, String productId_var, String contentId_var, String flowName_var,
                           String buttonName_var) {
        // All values are strings; note that pageHead_var is stored under the key "pageName_var".
        Map values = new HashMap<String, Object>();
        values.put("sourcePage_var", sourcePage_var);
        values.put("sourceArea_var", sourceArea_var);
        values.put("sourcePosition_var", sourcePosition_var);
        values.put("sourcePositionId_var", sourcePositionId_var);
        values.put("pageName_var", pageHead_var);
        values.put("flowArea_var", flowArea_var);
        values.put("position_var", position_var);
        values.put("productId_var", productId_var);
        values.put("contentId_var", contentId_var);
        values.put("flowName_var", flowName_var);
        values.put("buttonName_var", buttonName_var);
        GrowingIOUtils.growingOne("cxLocationClick",values);
    }
}
