/*
 * Binds the home search bar. bindViewHolder restyles the box in one of two looks, chosen by
 * topDataBean.hasBullyScreen, and feeds the rolling hint texts to UpRollView. onClick handles both
 * the search box and the scan area, because the constructor registers this holder as the listener
 * for each. searchHintData is stored on every bind and read at tap time, using UpRollView's
 * current index, to pass the hint now on screen to the search page.
 */
package com.telrilor.home6.top.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.telrilor.home4.R;
import com.telrilor.home5.top.holder.base.BaseHome5TopViewHolder;
import com.telrilor.home6.bean.Home6TopDataBean;
import com.telrilor.library.commons.bean.search.SearchHint;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.view.UpRollView;
import com.telrilor.library.view.widget.IconFontTextView;
import com.telrilor.library.view.widget.RoundConstraintLayout;

import java.util.List;

public class SearchV4ViewHolder extends BaseHome5TopViewHolder<Home6TopDataBean> implements View.OnClickListener {
    private final TextView tv_search;
    private final Context context;
    private final View view_line_vertical_home;
    private final IconFontTextView image_scan_home;
    private RoundConstraintLayout rcl_home_search;//搜索框
    private UpRollView mUpRollView;//滚动提示词
    private View viewScanHome;
    /**
     * Replaced on each bind and indexed in onClick by the hint position currently shown.
     */
    private List<SearchHint> searchHintData;

    public SearchV4ViewHolder(Context context, ViewGroup parent) {
        super(parent, R.layout.home9_search_v4);
        this.context = context;
        tv_search = itemView.findViewById(R.id.tv_search);
        view_line_vertical_home = itemView.findViewById(R.id.view_line_vertical_home);
        image_scan_home = itemView.findViewById(R.id.image_scan_home);
        mUpRollView = itemView.findViewById(R.id.mUpRollView_home);
        rcl_home_search = itemView.findViewById(R.id.rcl_home_search);//搜索框
        viewScanHome = itemView.findViewById(R.id.viewScanHome);//扫一扫
        // Listeners are set once here; bind only changes the content and the styling.
        rcl_home_search.setOnClickListener(this);
        viewScanHome.setOnClickListener(this);
    }

    @Override
    public void bindViewHolder(int position, Home6TopDataBean topDataBean) {
        super.bindViewHolder(position, topDataBean);
        searchHintData = topDataBean.searchHintData;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tv_search.getLayoutParams();
        // Each branch sets every color, border, background and margin, so a reused holder never
        // keeps properties from the other look.
        if (topDataBean.hasBullyScreen) {
            mUpRollView.setTextColor(ContextCompat.getColor(context, R.color.white));
            image_scan_home.setTextColor(ContextCompat.getColor(context, R.color.white));
            view_line_vertical_home.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            rcl_home_search.setBorderColor(ContextCompat.getColor(context, R.color.transparent));
            rcl_home_search.setBorderWidth(DensityUtils.dip2px(context,0));
            rcl_home_search.setBackgroundColor(ContextCompat.getColor(context, R.color.color_4D000000));
            layoutParams.setMargins(0, DensityUtils.dip2px(context, 3), DensityUtils.dip2px(context, 3), DensityUtils.dip2px(context, 3));
        } else {
            mUpRollView.setTextColor(ContextCompat.getColor(context, R.color.c999999));
            view_line_vertical_home.setBackgroundColor(ContextCompat.getColor(context, R.color.cd9d9d9));
            image_scan_home.setTextColor(ContextCompat.getColor(context, R.color.mainColor));
            rcl_home_search.setBorderColor(ContextCompat.getColor(context, R.color.mainColor));
            rcl_home_search.setBorderWidth(DensityUtils.dip2px(context, 1));
            rcl_home_search.setBackgroundColor(0);
            layoutParams.setMargins(0, 0, 0, 0);
        }
        // The margins were changed on the existing params object; setting it again makes the view
        // apply them.
        tv_search.setLayoutParams(layoutParams);

        // The duration is in seconds, and 0 means unset. For example 0 gives 5000 ms and 3 gives
        // 3000 ms.
        double configDuration = topDataBean.homeSearchHintDuration != 0 ? topDataBean.homeSearchHintDuration : 5;
        mUpRollView.setInterval((configDuration * 1000));
        // The texts shown come from searchTipList, while the tap payload comes from searchHintData
        // at the same index.
        mUpRollView.setData(topDataBean.searchTipList);
    }

    @Override
    public void onClick(View v) {
        if (v == rcl_home_search) {
            try {
                Bundle bundle = new Bundle();
                int currentIndex = mUpRollView.getCurrentIndex();
                // If the shown index is past the end of searchHintData, the search opens without a
                // keyword object. Any exception here is printed and no navigation happens.
                if (searchHintData != null && searchHintData.size() > currentIndex) {
                    bundle.putParcelable("search_keyword_obj", searchHintData.get(currentIndex));
                }
                bundle.putString("search_type", "home_enter_search");
                bundle.putParcelable("GIO_DATA",new GIOSourcePageInfo("首页", "", "", "APP", "搜索框"));
                JumpUtils.toActivity("lyf://search", bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v == viewScanHome) {
            // The scan path only attaches page info for the source and opens the scan route.
            Bundle bundle = new Bundle();
            bundle.putParcelable("GIO_DATA",
                    new GIOSourcePageInfo("首页", "", "", "APP", "扫码"));
            JumpUtils.toActivity("lyf://scancode", bundle);
        }
    }

}
