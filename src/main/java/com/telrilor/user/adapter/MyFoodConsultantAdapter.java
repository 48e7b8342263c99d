/*
 * Binds food-consultant item beans into FoodConsultantItemView rows and sizes each row to half of
 * the window width minus a 24dp margin, or to the full width when it is the trailing item of an
 * odd-length list. Each row gets a debounced click handler. The handler opens the food-consultant
 * detail route with the bean's empNo under key "EMPNO", but only when JumpUtils.needLogin()
 * returns false and the bean is not flagged isBottom. Any exception while binding is caught and
 * printed, so a failing row stays as it was before the bind.
 */
package com.telrilor.user.adapter;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.utils.AntiShakeUtils;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.user.R;
import com.telrilor.user.bean.MyFoodConsultantBean;
import com.telrilor.user.bean.MySmallOrangeCardBean;
import com.telrilor.user.views.FoodConsultantItemView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFoodConsultantAdapter extends BaseQuickAdapter<MyFoodConsultantBean.MyFoodConsultantItemBean, BaseViewHolder> {

    public MyFoodConsultantAdapter(List<MyFoodConsultantBean.MyFoodConsultantItemBean> data) {
        super(R.layout.my_food_consultant_item_layout, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MyFoodConsultantBean.MyFoodConsultantItemBean bean) {
        try {
            FoodConsultantItemView foodConsultantItemView = (FoodConsultantItemView) helper.getView(R.id.mFoodConsultantItemView);
            // dataSize and position decide whether this row spans the full width. For example,
            // with 5 items the row at position 4 has 5 % 2 == 1 and is last, so it spans;
            // positions 0 to 3 each take half.
            int dataSize = getData().size();
            int position = helper.getLayoutPosition();
            // the last item of an odd-sized list spans the full width
            boolean lastIsOdd = dataSize % 2 == 1 && position == dataSize - 1 ? true : false;
            View itemView = helper.itemView;
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            // The row width is set on every bind, in both branches, because holders are recycled.
            // A view reused from a full-width row must be narrowed again. If dip2px gives 72px for
            // 24dp, a 1080px window yields 1008 for a full row or 504 for a half; integer division
            // drops any odd pixel.
            int width = RunningEnv.getWindowWidth(mContext) - DensityUtils.dip2px(mContext, 24.0f);
            if (lastIsOdd) {
                lp.width = width;
            } else {
                lp.width = width / 2;
            }
            itemView.setLayoutParams(lp);
            foodConsultantItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click rejected by AntiShakeUtils as invalid does nothing, which filters
                    // out rapid repeated taps.
                    if (AntiShakeUtils.isInvalidClick(v))
                        return;
                    // Bottom beans never navigate, whatever the login state.
                    if (!JumpUtils.needLogin() && !bean.isBottom) {
                        Bundle bundle = new Bundle();
                        bundle.putString("EMPNO", bean.empNo);
                        JumpUtils.toActivity("lyf://foodconsdetail", bundle);
                    }
                }
            });
            foodConsultantItemView.setContent(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addGIOMsg(MySmallOrangeCardBean.MySmallOrangeCardItemBean bean) {
        try {
            // Builds a one-entry map keyed pageName_var with the card title, sends it through
            // GrowingIOUtils.growingOne as PayCouponAppClick and logs it at debug level. Any
            // exception is printed rather than thrown.
            Map<String, String> map = new HashMap<>();
            map.put("pageName_var", bean.title);
            GrowingIOUtils.growingOne("PayCouponAppClick", map);
            Log.d("MySmallOrangeCard", "addGIOMsg map = " + map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
