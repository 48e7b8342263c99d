/*
 * Shows a single row of service entrances from bean.serviceEntranceV2 in a RecyclerView grid. When
 * the list is null or empty, it hides the grid and instead shows a tip image and plays a Lottie
 * animation.
 */
package com.telrilor.home6.top.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.telrilor.home4.R;
import com.telrilor.home5.top.holder.base.BaseHome5TopViewHolder;
import com.telrilor.home6.bean.Home6TopDataBean;
import com.telrilor.home6.bean.floor.ServiceEntranceBean;
import com.telrilor.home6.top.adapter.EntranceV2Adapter;

import java.util.List;

public class ServiceEntranceViewHolderV2 extends BaseHome5TopViewHolder<Home6TopDataBean> {
    private final Context context;
    private LottieAnimationView mIvYZLogo;
    private RecyclerView rv_list;
    private ImageView imageTip;

    public ServiceEntranceViewHolderV2(Context context, ViewGroup parent) {
        super(parent, R.layout.home9_service_entrance_v2);
        this.context = context;
        //一栽动画
        mIvYZLogo = itemView.findViewById(R.id.mIvYZLogo);
        rv_list = itemView.findViewById(R.id.rv_list);
        imageTip = itemView.findViewById(R.id.imageTip);
    }

    @Override
    public void bindViewHolder(int position, Home6TopDataBean bean) {
        super.bindViewHolder(position, bean);
        List<ServiceEntranceBean> serviceEntranceV2 = bean.serviceEntranceV2;
        if (serviceEntranceV2 != null && !serviceEntranceV2.isEmpty()) {
            // The grid is made visible and the animation cancelled before the new adapter is set.
            showYiZaiAnim(false);
            // The span count equals the list size, so all entries share one row; for example 4
            // entries give 4 columns. A new layout manager and adapter are created on every bind.
            rv_list.setLayoutManager(new GridLayoutManager(context, serviceEntranceV2.size()));
            EntranceV2Adapter entranceV2Adapter = new EntranceV2Adapter(serviceEntranceV2);
            rv_list.setAdapter(entranceV2Adapter);
        } else {
            showYiZaiAnim(true);
        }
    }

    /**
     * 一栽动画
     *
     * @param isShow 是否展示动画
     */
    private void showYiZaiAnim(boolean isShow) {
        // 无数据时展示一栽动画，有数据时展示入口列表
        if (isShow) {
            rv_list.setVisibility(View.GONE);
            mIvYZLogo.setVisibility(View.VISIBLE);
            imageTip.setVisibility(View.VISIBLE);
            // Restarted on every bind that has no entries.
            mIvYZLogo.playAnimation();
        } else {
            // Cancelling stops the animation from running while it is hidden behind the grid.
            mIvYZLogo.cancelAnimation();
            rv_list.setVisibility(View.VISIBLE);
            mIvYZLogo.setVisibility(View.GONE);
            imageTip.setVisibility(View.GONE);
        }
    }
}
