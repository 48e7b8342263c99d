/*
 * Renders the live-square entry of the bottom waterfall as a rounded cover image with a title.
 * Tapping it opens the live square page and then reports a home position click. The constructor
 * fixes the root height from the base cell size, and bindViewHolder fills the views and sets the
 * click handler each time it runs.
 */
package com.telrilor.home5.bottom.holder;

import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrilor.home4.R;
import com.telrilor.home5.bottom.bean.Home5BottomBean;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.GrowingIOUtils;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 直播广场holder
 */
public class Home5LiveSquareViewHolder extends BaseHome5BottomViewHolder<Home5BottomBean> {

    public RelativeLayout preview_root;
    private ImageView homeImage;
    private TextView title_text;
    /**
     * Same value as the inherited mContext; only Glide loading uses this copy.
     */
    private Context context;

    public Home5LiveSquareViewHolder(Context context, View itemView) {
        super(context, itemView);
        preview_root = itemView.findViewById(R.id.preview_root);
        homeImage = itemView.findViewById(R.id.home_image);
        title_text = itemView.findViewById(R.id.title_text);
        this.context = context;
        // Only the height is forced; the width comes from the layout and the grid column.
        preview_root.getLayoutParams().height = height;

    }

    @Override
    public void bindViewHolder(final int position, final Home5BottomBean data) {

        try {
            // Outline clipping exists only from API 21; on older devices the corners stay square.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                preview_root.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        // The outline is recomputed from the view's current size, so the 6dp
                        // corners follow layout changes. Clipping is switched on here rather than
                        // at setup.
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DensityUtil.dp2px(6));
                        view.setClipToOutline(true);
                    }
                });

            }
            GlideUtil.load(context, data.homeCover, homeImage);
            title_text.setText(data.title);

            // A new listener on each bind, so the click captures the current position rather than
            // a stale one.
            preview_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle bundle = new Bundle();
                    // Page-source data sent with the jump under the "GIO_DATA" key, marking the
                    // home page and app as origin.
                    bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("首页", "", "", "APP", ""));
                    JumpUtils.toActivity("lyf://livesquare", bundle);
                    // tabBean may still be null at click time; the catch stops that from escaping,
                    // but the jump has already happened.
                    try {
                        scLocationClick(tabBean.name, String.valueOf(position), "", "", "", "伊直播");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //首页位置点击埋点
    private void scLocationClick(String flowArea, String position, String flowName, String productId, String contentId, String buttonName) {

        // Builds the six event fields, which are empty strings unless passed, and sends them as
        // one "hpLocationClick" analytics event.
        Map map = new HashMap();
        map.put("flowArea_var", flowArea);
        map.put("position_var", position);
        map.put("flowName_var", flowName);
        map.put("productId_var", productId);
        map.put("contentId_var", contentId);
        map.put("buttonName_var", buttonName);
        GrowingIOUtils.growingOne("hpLocationClick", map);

    }

}
