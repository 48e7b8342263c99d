/*
 * Shows one full-width advertisement image in the home page top list, using ztoAdvertisement1 from
 * the bound Home6TopDataBean or, when that is null, ztoAdvertisement2. bindViewHolder stores the
 * chosen PicBean in bullyScreen, sizes the image from the bean's own width and height, and loads
 * it. onClick later reads the same field to jump through JumpLink and send a GrowingIO event. The
 * image is hidden when neither ad is present.
 */
package com.telrilor.home6.top.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telrilor.home4.R;
import com.telrilor.home5.top.bean.floor.PicBean;
import com.telrilor.home5.top.holder.JumpLink;
import com.telrilor.home5.top.holder.base.BaseHome5TopViewHolder;
import com.telrilor.home6.bean.Home6TopDataBean;
import com.telrilor.library.base.ActivityUtilsKt;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.GrowingIOUtils;

import java.util.HashMap;
import java.util.Map;

public class ZTO6ViewHolder extends BaseHome5TopViewHolder<Home6TopDataBean> implements View.OnClickListener {

    private Context context;
    Home6TopDataBean data;
    public ImageView linear_home_pic;
    /**
     * The ad chosen in the latest bind, and onClick depends on it. It is null before any bind and
     * after a bind in which both ads are absent.
     */
    private PicBean bullyScreen;

    public ZTO6ViewHolder(Context context, ViewGroup parent) {
        super(parent, R.layout.home5_top_bigmall);
        this.context = context;
        linear_home_pic = itemView.findViewById(R.id.linear_home_pic);
        linear_home_pic.setOnClickListener(this);
    }

    @Override
    public void bindViewHolder(int position, Home6TopDataBean data) {
        super.bindViewHolder(position, data);
        try {
            this.data = data;
            bullyScreen = data.ztoAdvertisement1;
            if (bullyScreen == null) {
                bullyScreen = data.ztoAdvertisement2;
            }

            if (bullyScreen == null) {
                linear_home_pic.setVisibility(View.GONE);
            } else {
                linear_home_pic.setVisibility(View.VISIBLE);

                ViewGroup.LayoutParams layoutParams = linear_home_pic.getLayoutParams();
                // Width is the screen width minus 28dp, converted to pixels.
                layoutParams.width = RunningEnv.getDisplayMetrics().widthPixels - DensityUtils.dip2px(context, 28.0f);
                // Height keeps the bean's height-to-width ratio when both are positive; otherwise
                // the default ratio below is used. Adding 0.8 before truncation rounds up any
                // fraction of at least 0.2. For example, a 1000-pixel width with the default gives
                // 1000 * 109 / 347 = 314.12, plus 0.8 = 314.92, truncated to 314.
                if (bullyScreen.getHeight() > 0.0 && bullyScreen.getWidth() > 0.0) {
                    layoutParams.height = (int) (layoutParams.width * bullyScreen.getHeight() / bullyScreen.getWidth() + 0.8);
                } else {
                    // 默认宽高比 347:109
                    layoutParams.height = (int) (layoutParams.width * 109 * 1.0 / 347 + 0.8);
                }
                // FIT_XY stretches the picture to the computed box, so a wrong bean size distorts
                // it rather than cropping it.
                linear_home_pic.setScaleType(ImageView.ScaleType.FIT_XY);
                linear_home_pic.setLayoutParams(layoutParams);
                GlideUtil.load(context, bullyScreen.picUrl, linear_home_pic);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            if (v == linear_home_pic) {
                // A click with an empty link URL does nothing. When bullyScreen is null this line
                // throws, and the catch swallows the exception.
                if (!TextUtils.isEmpty(bullyScreen.linkUrl)) {
                    JumpLink.Jump(bullyScreen);
                    gioLocationClick(bullyScreen.linkUrl, bullyScreen.name == null ? "" : bullyScreen.name);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Sends the ad click with fixed area, business type and position values. pageId_var carries
     * the link URL, and flowName_var carries the bean name, or an empty string when the name is
     * null.
     */
    private void gioLocationClick(String pageId, String flowName) {
        Map<String, String> map = new HashMap<>();

        map.put("flowArea_var", "APP首页中通");
        map.put("businessType_var", "新人楼层/老用户楼层");
        map.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());      //上一用户事件页面名称
        map.put("position_var", "1");
        map.put("flowName_var", flowName);
        map.put("pageId_var", pageId);
        map.put("productId_var", "");
        GrowingIOUtils.growingOne("APPSYzhongt", map);
    }
}
