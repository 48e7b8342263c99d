/*
 * Binds small-orange-card item beans into SmallOrangeCardItemView rows. Each row gets a debounced
 * click handler. When no login is required, the handler jumps to the bean's url and then records a
 * click event carrying the bean's title. Binding and event recording each catch and print their
 * own exceptions.
 */
package com.telrilor.user.adapter;

import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.AntiShakeUtils;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.user.R;
import com.telrilor.user.bean.MySmallOrangeCardBean;
import com.telrilor.user.views.SmallOrangeCardItemView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MySmallOrangeCardAdapter extends BaseQuickAdapter<MySmallOrangeCardBean.MySmallOrangeCardItemBean, BaseViewHolder> {

    public MySmallOrangeCardAdapter(List<MySmallOrangeCardBean.MySmallOrangeCardItemBean> data) {
        super(R.layout.my_small_orange_card_item_layout, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MySmallOrangeCardBean.MySmallOrangeCardItemBean bean) {
        try {
            SmallOrangeCardItemView itemView = (SmallOrangeCardItemView) helper.getView(R.id.mSmallOrangeCardItemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that AntiShakeUtils treats as invalid are dropped, so a double tap
                    // neither navigates nor records twice.
                    if (AntiShakeUtils.isInvalidClick(v))
                        return;
                    // The event is recorded only when navigation is attempted, which happens when
                    // needLogin returns false, and it is sent after the jump call returns.
                    if (!JumpUtils.needLogin()) {
                        JumpUtils.toActivity(bean.url);
                        addGIOMsg(bean);
                    }
                }
            });
            itemView.setContent(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the card title under key pageName_var and passes the map to GrowingIOUtils.growingOne
     * as event PayCouponAppClick. HashMap accepts a null title as is.
     */
    private void addGIOMsg(MySmallOrangeCardBean.MySmallOrangeCardItemBean bean) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("pageName_var", bean.title);
            GrowingIOUtils.growingOne("PayCouponAppClick", map);
            Log.d("MySmallOrangeCard", "addGIOMsg map = " + map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
