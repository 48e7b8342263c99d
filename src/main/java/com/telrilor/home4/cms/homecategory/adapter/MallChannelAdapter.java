/*
 * Shows up to five ad entries as equal-width cells across the window, each with an optional label
 * and an image, and opens the entry's link on tap while logging a tracking event. The constructor
 * fixes the cell count once from the list it receives. showViewHolder then uses that count both to
 * size each cell and to bound which positions get bound.
 */
package com.telrilor.home4.cms.homecategory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.home4.R;
import com.telrilor.library.base.BaseRecyclerViewAdapter;
import com.telrilor.library.base.BaseRecyclerViewHolder;
import com.telrilor.library.commons.bean.homepager.Ad;
import com.telrilor.library.commons.dot.bean.UbtPageData;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.DotService;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.utils.GlideUtil;

import java.util.List;

public class MallChannelAdapter extends BaseRecyclerViewAdapter {
    private List<Ad> list;

    /**
     * Capped at five, and left at 0 when the list is null, so no rows are shown in that case.
     */
    private int itemCount = 0;

    public MallChannelAdapter(Context context, List dataList) {
        super(context, dataList);
        this.list = dataList;
        if (list != null) {
            // For example, seven ads give 5 cells and three ads give 3; later changes to the list
            // do not update this count.
            if (list.size() >= 5) {
                itemCount = 5;
            } else {
                itemCount = list.size();
            }
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder baseHolder, final int position) {
        try {
            MallChannelHolder viewHolder = (MallChannelHolder) baseHolder;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) viewHolder.llRoot.getLayoutParams();
            // Each cell takes an equal share of the window width, e.g. 1080 px over 5 cells gives
            // 216 px.
            params.width = RunningEnv.getWindowWidth(mContext) / itemCount;
            viewHolder.llRoot.setLayoutParams(params);
            final Ad ad = list.get(position);
            // The label is hidden rather than left blank when the ad has no name.
            if (!TextUtils.isEmpty(ad.name)) {
                viewHolder.ic_tx.setVisibility(View.VISIBLE);
                viewHolder.ic_tx.setText(ad.name);
            } else {
                viewHolder.ic_tx.setVisibility(View.GONE);
            }
            GlideUtil.load(mContext, ad.imageUrl, viewHolder.ic_img);
            //点击事件
            viewHolder.llRoot.setOnClickListener(new ViewClickProxy(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ads without a link do nothing on tap and log no event.
                    if (!TextUtils.isEmpty(ad.linkUrl)) {
                        JumpUtils.toActivity(ad.linkUrl);
                        // The tracking service is looked up on every click; if it resolves to
                        // null, the jump still happens but nothing is logged.
                        DotService dotService = (DotService) ARouter.getInstance().build("/library/DotServiceImpl").navigation();
                        if (dotService != null) {
                            UbtPageData ubtPageData = new UbtPageData();
                            ubtPageData.tc = "new_channel";
                            ubtPageData.href = ad.linkUrl;
                            // The position captured at bind time is sent as text.
                            ubtPageData.pnum = "" + position;
                            dotService.addEvent("cmspage", "115", ubtPageData);
                        }
                    }
                }
            }));
        } catch (Exception e) {
            // Any failure while binding a row is only printed, so that cell may keep its earlier
            // content.
            e.printStackTrace();
        }
    }

    @Override
    protected BaseRecyclerViewHolder createViewHold(ViewGroup parent, int viewType) {
        return new MallChannelHolder(LayoutInflater.from(mContext).inflate(R.layout.home4_item_mall_channel, parent, false));
    }

    /**
     * Caches the root, label and image views from the inflated item layout so binding need not
     * look them up again.
     */
    public static class MallChannelHolder extends BaseRecyclerViewHolder {
        public LinearLayout llRoot;
        public TextView ic_tx;
        public ImageView ic_img;

        public MallChannelHolder(View itemView) {
            super(itemView);
            llRoot = (LinearLayout) itemView.findViewById(R.id.ll_root);
            ic_tx = (TextView) itemView.findViewById(R.id.ic_tx);
            ic_img = (ImageView) itemView.findViewById(R.id.ic_img);
        }
    }
}
