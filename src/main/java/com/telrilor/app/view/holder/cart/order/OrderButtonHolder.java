/*
 * Shows the payable amount at the bottom of the order confirmation screen and forwards the submit
 * click. refreshView adds the goods total and freight, subtracts the combined discounts and prints
 * the result. subOrder casts the stored context to OrderComfirmActivity2, so the holder must be
 * built with that activity or the click throws ClassCastException.
 */
package com.telrilor.app.view.holder.cart.order;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrilor.app.activity.order.OrderComfirmActivity2;
import com.telrilor.app.entity.php.cart.order.OrderInitEntity;
import com.telrilor.app.utils.ArithUtils;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.view.holder.BaseHolder;
import com.umaman.telrilor.R;

/**
 * 结算购物车
 * 订单初始化
 */
public class OrderButtonHolder extends BaseHolder<OrderInitEntity> {

    private Context mContext;
    @Bind(R.id.common_tv_horizontal_number_1)
    TextView mCommonTvHorizontalNumber1;

    public OrderButtonHolder(Context context) {
        this.mContext=context;
    }

    @Override
    protected View initView() {
        View orderView =  View.inflate(UIUtils.getContext(),R.layout.order_bottom_comfirm, null);
        ButterKnife.bind(this,orderView);

        return  orderView ;
    }

    @Override
    public void refreshView() {
        OrderInitEntity orderInitEntity=getData();
        // With points in use, the discount is promotion plus points plus coupon; otherwise it is
        // promotion plus coupon. ArithUtils.add returns a string, which is why each result is
        // parsed back to double. couponAmount is also parsed from a string, so a non-numeric value
        // throws NumberFormatException.
        if (orderInitEntity.isUserPoint){
            double total=Double.parseDouble(ArithUtils.add(orderInitEntity.data.total_amount,orderInitEntity.data.cost_freight));
            double dcAmount=Double.parseDouble(ArithUtils.add(orderInitEntity.data.defaultPayment.promotionAmount,Double.parseDouble(ArithUtils.add(orderInitEntity.data.pointAmount,Double.parseDouble(orderInitEntity.data.couponAmount)))));

            // A discount larger than the total clamps the display to zero. For example, a total of
            // 100 plus 10 freight gives 110, and against 120 of discounts the view shows 0.00.
            if(total>=dcAmount){
                mCommonTvHorizontalNumber1.setText("￥"+ArithUtils.sub(total,dcAmount));

            }else{
                mCommonTvHorizontalNumber1.setText("￥0.00");

            }
        }else {
            double total = Double.parseDouble(ArithUtils.add(orderInitEntity.data.total_amount, orderInitEntity.data.cost_freight));
            double dcAmount=Double.parseDouble(ArithUtils.add(Double.parseDouble(orderInitEntity.data.couponAmount),orderInitEntity.data.defaultPayment.promotionAmount));

            if(total>=dcAmount){
                mCommonTvHorizontalNumber1.setText("￥"+ArithUtils.sub(total,dcAmount));

            }else{
                mCommonTvHorizontalNumber1.setText("￥0.00");

            }
        }
    }
    @OnClick(R.id.common_tv_ok)
    public void subOrder(){
        ((OrderComfirmActivity2)mContext).submitOrder();
    }
}
