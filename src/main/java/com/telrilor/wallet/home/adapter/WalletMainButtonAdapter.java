/*
 * Binds each AccountListBean to a list row, setting the title text and loading iconUrl into the
 * image view through GlideUtil. Row taps go through ViewClickProxy and are forwarded to the
 * ItemClick callback given at construction, along with the row's adapter position and the bound
 * item.
 */
package com.telrilor.wallet.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.wallet.R;
import com.telrilor.wallet.home.bean.WalletHomeBean;

import java.util.ArrayList;

/**
 * Desc: 钱包首页功能入口适配器
 */

public class WalletMainButtonAdapter extends BaseQuickAdapter<WalletHomeBean.AccountListBean,BaseViewHolder> {

    private Context context;

    /**
     * Optional callback; when it is null, taps are dropped silently.
     */
    ItemClick itemClick;

    public WalletMainButtonAdapter(Context context, int layoutResId, ArrayList<WalletHomeBean.AccountListBean> data, ItemClick itemClick) {
        super(layoutResId, data);
        this.context = context;
        this.itemClick = itemClick;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final WalletHomeBean.AccountListBean item) {
        helper.setText(R.id.tv_title,item.title);
        GlideUtil.load(context,item.iconUrl, (ImageView) helper.getView(R.id.iv_img));
        helper.itemView.setOnClickListener(new ViewClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick!=null){
                    // getAdapterPosition is read at tap time, so the reported position is the
                    // row's current place in the adapter, not the one it had when bound.
                    itemClick.clickItem(helper.getAdapterPosition(),item);
                }
            }
        }));
    }

    public interface ItemClick{
        void clickItem(int position, WalletHomeBean.AccountListBean item);
    }
}
