/*
 * Shows one coupon from order-init data. It inflates item_order_coupon and binds four views with
 * ButterKnife. refreshView then copies the card number, description and password into text views,
 * and shows a select mark when the coupon's cart flag is set.
 */
package com.telrilor.app.view.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.entity.php.cart.order.OrderInitEntity;
import com.telrilor.app.utils.ThreeDes;
import com.telrilor.app.utils.UIUtils;
import com.umaman.telrilor.R;

public class OrderCouponListHolder extends BaseHolder<OrderInitEntity.DataEntity.CouponBean> {

    @Bind(R.id.couponNo)
    TextView couponNo;
    @Bind(R.id.couponPass)
    TextView couponPass;
    @Bind(R.id.couponDes)
    TextView couponDes;
    @Bind(R.id.couponSelect)
    ImageView couponSelect;

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.item_order_coupon);
        // Binding must happen here, before refreshView touches the fields.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void refreshView() {
        OrderInitEntity.DataEntity.CouponBean bean = getData();
        // Each text is set only when its field is non-empty; otherwise the view keeps the text it
        // already had.
        if (!TextUtils.isEmpty(bean.cardno)){
            couponNo.setText(bean.cardno);
        }
        if (!TextUtils.isEmpty(bean.intro)){
            couponDes.setText(bean.intro);
        }
        if (!TextUtils.isEmpty(bean.pwd)){
            // The password passes through ThreeDes.decryptResult, and the returned text is what is
            // shown.
            couponPass.setText(ThreeDes.decryptResult(bean.pwd));
        }
        // GONE, unlike INVISIBLE, removes the mark from the layout when cart is false.
        if (bean.cart){
            couponSelect.setVisibility(View.VISIBLE);
        }else {
            couponSelect.setVisibility(View.GONE);
        }
    }
}
