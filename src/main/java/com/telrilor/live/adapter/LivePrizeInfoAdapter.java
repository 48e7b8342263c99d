/*
 * Shows the winners of a prize draw, with the row layout switched by the prize type set through
 * showUIByPrizeType. Type 1 means a goods prize, which shows the goods block and shipping details.
 * Any other type shows only the coupon phone line.
 */
package com.telrilor.live.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.live.R;
import com.telrilor.live.bean.LivePrizeInfoBean;

public class LivePrizeInfoAdapter extends BaseQuickAdapter<LivePrizeInfoBean.UserListBean,BaseViewHolder> {

    private int prizeType = 0;

    public LivePrizeInfoAdapter() {
        super(R.layout.live_prize_info_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, LivePrizeInfoBean.UserListBean item) {
        GlideUtil.load(mContext, item.getPic(), (ImageView) helper.getView(R.id.iv_image));

        helper.setText(R.id.tv_nick,item.getName());
        helper.setText(R.id.tv_address,item.getAddress());
        helper.setText(R.id.tv_name,item.getConsignee());
        helper.setText(R.id.tv_like_phone,item.getPhone());
        // The phone goes into both views, and the prize type decides which one is visible.
        helper.setText(R.id.tv_coupon_phone,item.getPhone());

        boolean isGoodsPrize = prizeType==1;//是否是商品奖品
        helper.setVisible(R.id.rl_goods,isGoodsPrize);//商品方案类
        helper.setVisible(R.id.tv_coupon_phone,!isGoodsPrize);//优惠券方案类

        // Address, consignee and phone appear only for a goods prize that has an address. In every
        // other case, coupon prizes included, the no-address note shows instead.
        isGoodsPrize = isGoodsPrize && !StringUtils.isEmpty(item.getAddress());//当前是否有地址信息

        helper.setVisible(R.id.tv_address,isGoodsPrize);//地址信息
        helper.setVisible(R.id.tv_name,isGoodsPrize);//名称
        helper.setVisible(R.id.tv_like_phone,isGoodsPrize);//手机号

        helper.setVisible(R.id.tv_no_address,!isGoodsPrize);//无地址说明

    }

    /**
     * Redraws every row, because the type changes the layout of all of them.
     */
    public void showUIByPrizeType(int type){
        this.prizeType = type;
        notifyDataSetChanged();
    }
}
