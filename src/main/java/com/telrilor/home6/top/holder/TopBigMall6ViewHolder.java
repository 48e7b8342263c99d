/*
 * Sizes and shows the full-width area viewBg for srcData.bullyScreen, and hides it when there is
 * no picture URL. The bound PicBean is kept in a field so that a tap can report a click event and
 * then follow that bean's link through JumpLink.
 */
package com.telrilor.home6.top.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.home4.R;
import com.telrilor.home5.top.bean.floor.PicBean;
import com.telrilor.home5.top.holder.JumpLink;
import com.telrilor.home5.top.holder.base.BaseHome5TopViewHolder;
import com.telrilor.home6.bean.Home6TopDataBean;
import com.telrilor.library.base.ActivityUtilsKt;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GrowingIOUtils;

import java.util.HashMap;
import java.util.Map;

public class TopBigMall6ViewHolder extends BaseHome5TopViewHolder<Home6TopDataBean> implements View.OnClickListener {
    private Activity context;
    public View viewBg;
    private PicBean bullyScreen;
    /**
     * Set during bind; only the derived layout height uses it.
     */
    private int bullyScreenHeight;

    public TopBigMall6ViewHolder(Activity context, ViewGroup parent) {
        super(parent, R.layout.home9_bullyscreen_item);
        this.context = context;
        viewBg = itemView.findViewById(R.id.viewBg);
        viewBg.setOnClickListener(this);
    }

    @Override
    public void bindViewHolder(int position, final Home6TopDataBean srcData) {
        super.bindViewHolder(position, srcData);
        try {
            int windowWidth = RunningEnv.getWindowWidth(context);
            this.bullyScreen = srcData.bullyScreen;
            if (null != bullyScreen && !TextUtils.isEmpty(bullyScreen.picUrl)) {
                viewBg.setVisibility(View.VISIBLE);
                //获取控件的布局属性
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewBg.getLayoutParams();
                layoutParams.width = windowWidth;
                // Uses the picture's ratio when both sides are positive, otherwise 280/375. For
                // example, a window of 1080 with a 750x560 picture gives 806, and the fallback
                // gives (int) 806.4 = 806.
                if (bullyScreen.getHeight() > 0 && bullyScreen.getWidth() > 0) {
                    bullyScreenHeight = (int) (windowWidth * bullyScreen.getHeight() * 1.0 / bullyScreen.getWidth() * 1.0);
                } else {
                    bullyScreenHeight = (int) (windowWidth * 280f / 375f);
                }
                // The area is 48dp shorter than the scaled picture height; at density 3, 806 - 144
                // = 662 px.
                layoutParams.height = bullyScreenHeight - DensityUtils.dip2px(context, 48);
                layoutParams.topMargin = DensityUtils.dip2px(context, 5);
                viewBg.setLayoutParams(layoutParams);
            } else {
                viewBg.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == viewBg) {
            try {
               // A null activityName is reported as an empty string. The event is sent before the
               // jump, and any exception skips the jump and is printed.
               gioLocationClick(bullyScreen.activityName == null ? "" : bullyScreen.activityName);
                JumpLink.Jump(bullyScreen);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
    }

    /**
     * 霸屏Banner点击埋点
     *
     * @param pageName 活动名称
     */
    private void gioLocationClick(String pageName) {
        try {
            // Position is always "1", pageId and productId are sent empty, and the previous page
            // id comes from ActivityUtilsKt. Failures are printed and never reach onClick.
            Map variables = new HashMap<>();
            variables.put("flowArea_var", "APP首页霸屏Banner");
            variables.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            variables.put("position_var", "1");
            variables.put("flowName_var", pageName);
            variables.put("pageId_var", "");
            variables.put("productId_var", "");

            GrowingIOUtils.growingOne("APPSYbaping", variables);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
