/*
 * Binds rows of an interaction list in which a placeholder item shows an empty state and a real
 * item shows one of two layouts. Items that report a live number show it with a people icon and a
 * title line. Items without one show their uid with a different icon and hide the title parts.
 * Button taps are routed through BaseQuickAdapter's child-click mechanism, and the first item
 * additionally shows a hint view.
 */
package com.telrilor.live.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.live.R;
import com.telrilor.live.bean.LiveHuDongBean;

public class LiveHudongAdapter extends BaseQuickAdapter<LiveHuDongBean,BaseViewHolder> {
    public LiveHudongAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveHuDongBean item) {
        // Placeholder items show only the empty view and stop here, so no data fields or click
        // targets are bound for them.
        if (item.isEmpty()){
            helper.getView(R.id.v_empty).setVisibility(View.VISIBLE);
            helper.getView(R.id.v_data).setVisibility(View.GONE);
            return;
        }
        // Resets both containers, because a recycled row may have come from a placeholder.
        helper.getView(R.id.v_empty).setVisibility(View.GONE);
        helper.getView(R.id.v_data).setVisibility(View.VISIBLE);
        // The branch depends on whether getLiveNumber is empty: with a number, the row shows that
        // number and the title; without one, it shows the uid and hides the title and its label.
        if(!TextUtils.isEmpty(item.getLiveNumber())){
            GlideUtil.load(mContext, item.getHandPhoto(), (ImageView) helper.getView(R.id.hudong_photo));
            helper.setText(R.id.hudong_name, item.getNickName());
            helper.setText(R.id.hudong_people, item.getLiveNumber());
            helper.setText(R.id.hudong_text, item.getTitle());
            helper.setImageResource(R.id.iv_num_label, R.drawable.live_icon_people);
            helper.getView(R.id.iv_title_label).setVisibility(View.VISIBLE);
            helper.getView(R.id.hudong_text).setVisibility(View.VISIBLE);

        }else {
            GlideUtil.load(mContext, item.getHandPhoto(), (ImageView) helper.getView(R.id.hudong_photo));
            helper.setText(R.id.hudong_name, item.getNickName());
            helper.setText(R.id.hudong_people, item.getUid()+"");
            helper.setImageResource(R.id.iv_num_label, R.drawable.icon_lianmai_id);
            helper.getView(R.id.iv_title_label).setVisibility(View.GONE);
            helper.getView(R.id.hudong_text).setVisibility(View.GONE);

        }


        // Registers the invite and refresh buttons, so their taps reach the adapter's
        // OnItemChildClickListener rather than the row click.
        helper.addOnClickListener(R.id.hudong_yaoqing,R.id.tv_btn_refresh);
        // The hint view is toggled in both directions so that recycled rows do not keep it.
        if (item.isFirst()) {
            helper.getView(R.id.hudong_himtview).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.hudong_himtview).setVisibility(View.GONE);
        }

    }
}
