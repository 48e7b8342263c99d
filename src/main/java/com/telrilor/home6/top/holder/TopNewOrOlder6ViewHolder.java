/*
 * Shows the newOrOlder picture from the bound data at nearly full screen width, with a height
 * taken from its aspect ratio. The view is hidden when there is no such picture. A tap sends two
 * GrowingIO click events. When the bean has a link, the tap also jumps through JumpLink and adds
 * an event through a DotService looked up via ARouter.
 */
package com.telrilor.home6.top.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.home4.R;
import com.telrilor.home5.top.bean.floor.PicBean;
import com.telrilor.home5.top.holder.JumpLink;
import com.telrilor.home5.top.holder.base.BaseHome5TopViewHolder;
import com.telrilor.home6.bean.Home6TopDataBean;
import com.telrilor.library.commons.dot.bean.UbtPageData;
import com.telrilor.library.commons.service.DotService;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.GrowingIOUtils;

import java.util.HashMap;
import java.util.Map;

public class TopNewOrOlder6ViewHolder extends BaseHome5TopViewHolder<Home6TopDataBean> implements View.OnClickListener {
    private Context context;
    public ImageView linear_home_pic;
    /**
     * Holds bean.newOrOlder from the last bind; onClick reads it.
     */
    private PicBean bullyScreen;

    public TopNewOrOlder6ViewHolder(Context context, ViewGroup parent) {
        super(parent, R.layout.home5_top_bigmall);
        this.context = context;
        linear_home_pic = itemView.findViewById(R.id.linear_home_pic);
        linear_home_pic.setOnClickListener(this);
    }

    @Override
    public void bindViewHolder(int position, Home6TopDataBean bean) {
        super.bindViewHolder(position, bean);
        try {
            bullyScreen = bean.newOrOlder;
            if (bullyScreen == null) {
                linear_home_pic.setVisibility(View.GONE);
            } else {
                linear_home_pic.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = linear_home_pic.getLayoutParams();
                // Screen width minus 28dp, for example 1080 - 84 = 996 px at density 3.
                layoutParams.width = RunningEnv.getDisplayMetrics().widthPixels - DensityUtils.dip2px(context, 28);
                if (bullyScreen.getHeight() > 0 && bullyScreen.getWidth() > 0) {
                    // Uses the picture ratio when both sides are positive, otherwise 109/347. For
                    // example 996 * 109 / 347 = 312.86; adding 0.8 gives 313.66, truncated to 313.
                    layoutParams.height = (int) (layoutParams.width * bullyScreen.getHeight() / bullyScreen.getWidth() + 0.8d);
                } else {
                    layoutParams.height = (int) (layoutParams.width * 109 * 1.0 / 347.0 + 0.8d);
                }
                // FIT_XY stretches the picture into the computed box, since the box already
                // follows its ratio.
                linear_home_pic.setScaleType(ImageView.ScaleType.FIT_XY);
                linear_home_pic.setLayoutParams(layoutParams);
                GlideUtil.loadNoReplace(context, bullyScreen.picUrl, linear_home_pic);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            if (v == linear_home_pic) {
                // The inner catch means failing analytics never stop the jump below.
                try {
                    scjnLocationClick("1", "", "", bullyScreen.activityName == null ? "" : bullyScreen.activityName);
                    newztLocationClick(bullyScreen.activityName == null ? "" : bullyScreen.activityName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The two GrowingIO events above are sent even without a link; the jump and the
                // dot event need a non-empty linkUrl.
                if (!TextUtils.isEmpty(bullyScreen.linkUrl)) {
                    JumpLink.Jump(bullyScreen);

                    // The service is looked up on every click, and a null result only skips the
                    // dot event.
                    DotService dotService = (DotService) ARouter.getInstance().build("/library/DotServiceImpl").navigation();

                    if (dotService != null) {

                        UbtPageData pageData = new UbtPageData();

                        pageData.tc = "newOrOlder";

                        pageData.href = bullyScreen.linkUrl;

                        // Both href and type carry linkUrl; the event goes to page "mainpage" with
                        // code "32".
                        pageData.type = bullyScreen.linkUrl;

                        dotService.addEvent("mainpage", "32", pageData);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * @desc 坑位点击埋点
     */
    private void newztLocationClick(String pageName) {
        // There is no catch of its own, so failures fall to the caller's inner catch and skip
        // scjnLocationClick's sibling call only if they happen first.
        Map variables = new HashMap<>();
        variables.put("pagePitName_var", pageName);
        GrowingIOUtils.growingOne("newztLocationClick", variables);

    }

    /**
     * @desc 新老客位置点击埋点
     * @param position 排序位置
     * @param productId 商品ID
     * @param contentId 内容ID
     * @param flowName 流的名称
     */
    private void scjnLocationClick(String position, String productId, String contentId, String flowName) {
        // 事件变量
        Map variables = new HashMap<>();
        // The only caller passes position "1" and empty product and content IDs.
        variables.put("flowArea_var", "新老客");
        variables.put("position_var", position);
        variables.put("productId_var", productId);
        variables.put("contentId_var", contentId);
        variables.put("flowName_var", flowName);
        // 上报事件
        GrowingIOUtils.growingOne("scjnLocationClick", variables);
    }

}
