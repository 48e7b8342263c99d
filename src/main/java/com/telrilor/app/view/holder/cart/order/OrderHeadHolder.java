/*
 * Builds the header of the order-confirm screen: delivery mode, receiver details, pickup shop and
 * payment method. initView inflates the layout and binds the views, and refreshView then fills
 * them from getData() and installs the click listeners. The listeners cast mContext to
 * OrderComfirmActivity2 and pass delivery mode, freight, screen launches and payment choice to
 * that activity. setShopList stores the chosen shop, which the pickup button reads only when it is
 * clicked.
 */
package com.telrilor.app.view.holder.cart.order;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.activity.member.address.MyaddressActivity;
import com.telrilor.app.activity.order.OrderComfirmActivity2;
import com.telrilor.app.activity.other.GaodeMapActivity;
import com.telrilor.app.entity.php.PaymentBean;
import com.telrilor.app.entity.php.ShopBeen;
import com.telrilor.app.entity.php.cart.order.OrderInitEntity;
import com.telrilor.app.utils.PopWindowsUtils;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.view.holder.BaseHolder;
import com.telrilor.lyfframework.utils.PreferenceUtils;
import com.telrilor.lyfframework.views.clickshow.ClickShowLinearLayout;
import com.telrilor.lyfframework.views.clickshow.ClickShowRelativeLayout;
import com.umaman.telrilor.R;

import java.util.List;

/**
 * 订单确认页头部的View 和 数据绑定的类
 */
public class OrderHeadHolder extends BaseHolder<OrderInitEntity> {

    /**
     * Filled by ButterKnife.bind in initView; each id must exist in the inflated layout and each
     * field type must match its view, or binding fails.
     */
    @Bind(R.id.tv_post)
    TextView mTvPost;
    @Bind(R.id.tv_shop)
    TextView mTvShop;
    @Bind(R.id.common_tv_horizontal_number_1)
    TextView mCommonTvHorizontalNumber1;
    @Bind(R.id.common_tv_horizontal_number_2)
    TextView mCommonTvHorizontalNumber2;
    @Bind(R.id.iv1)
    ImageView mIv1;
    @Bind(R.id.common_tv_horizontal_number_3)
    TextView mCommonTvHorizontalNumber3;
    @Bind(R.id.common_lllayout_horizontal_number_1)
    LinearLayout mCommonLllayoutHorizontalNumber1;
    @Bind(R.id.tv_shoptitle)
    TextView mTvShoptitle;
    @Bind(R.id.tv_shopname)
    TextView mTvShopname;
    @Bind(R.id.common_rllayout_horizontal_number_1)
    ClickShowRelativeLayout mCommonRllayoutHorizontalNumber1;
    @Bind(R.id.common_tv_horizontal_number_4)
    TextView mCommonTvHorizontalNumber4;
    @Bind(R.id.common_lllayout_horizontal_number_4)
    ClickShowLinearLayout mCommonLllayoutHorizontalNumber4;

    /**
     * Set on every click of the payment row and read later by the popup's selection callback, so
     * the callback sees the list from the latest click.
     */
    private List<PaymentBean> paymentBeans;
    /**
     * Null until setShopList is called; while it is null or has no province_id, the pickup button
     * switches the mode without recalculating freight.
     */
    private ShopBeen.ShopList shopList;
    /**
     * Every listener casts this to OrderComfirmActivity2, so any other context fails with a
     * ClassCastException on the first click.
     */
    private Context mContext;
    /**
     * Chooses whether the payment-method row is shown; the constructor fills it from its empty
     * argument.
     */
    boolean show;

    public OrderHeadHolder(Context context, boolean empty) {
        this.mContext = context;
        this.show = empty;

    }

    @Override
    protected View initView() {
        // Inflates with the context from UIUtils rather than mContext and with no parent; bind
        // must run before refreshView touches any field.
        View inflate = View.inflate(UIUtils.getContext(), R.layout.order_head_shopping_model, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void refreshView() {

        // Runs on every refresh, so the payment row's visibility always follows the current value
        // of show.
        mCommonLllayoutHorizontalNumber4.setVisibility(show ? View.VISIBLE : View.GONE);
        final OrderInitEntity data = getData();
        // The receiver name falls back to the stored "loginname" preference; like every line
        // below, it assumes data.data.defaultAddress is not null.
        mCommonTvHorizontalNumber1.setText(!TextUtils.isEmpty(data.data.defaultAddress.name) ? data.data.defaultAddress.name : PreferenceUtils.getString("loginname",""));
        mCommonTvHorizontalNumber2.setText(!TextUtils.isEmpty(data.data.defaultAddress.mobile) ? data.data.defaultAddress.mobile : "");
        // A null area or addr counts as empty; both empty, or exactly "null", falls back to the
        // prompt text.
        String area = data.data.defaultAddress.area == null ? "" : data.data.defaultAddress.area;
        String addr = data.data.defaultAddress.addr == null ? "" : data.data.defaultAddress.addr;
        mCommonTvHorizontalNumber3.setText((TextUtils.isEmpty(area + addr) || "null".equals(area + addr)) ? "请先选择收货地址" : area + addr);


        // 到店取货按钮
        mTvShop.setOnClickListener(view -> {
            // The pickup mode hides the address row, shows the shop row and gives the pickup
            // button the filled style while the post button gets the outlined style.
            mCommonLllayoutHorizontalNumber1.setVisibility(View.GONE);
            mCommonRllayoutHorizontalNumber1.setVisibility(View.VISIBLE);
            mTvShop.setBackground(UIUtils.getDrawable(R.drawable.shape_grey_line_grey_bg));
            mTvShop.setTextColor(UIUtils.getColor(R.color.white));
            mTvPost.setBackground(UIUtils.getDrawable(R.drawable.shape_grey_line_tran_bg));
            mTvPost.setTextColor(UIUtils.getColor(R.color.text_med_grey));
            final OrderComfirmActivity2 a = (OrderComfirmActivity2) mContext;
            // The mode flag is set before freight is recalculated, so initFreight runs with pickup
            // mode already selected.
            a.setIsSelectShopSend(true);

            if (shopList != null && !TextUtils.isEmpty(shopList.province_id)) {
                a.initFreight(shopList.province, shopList.province_id, shopList.shop_id);
            }
        });
        // 邮寄商品按钮
        mTvPost.setOnClickListener(view -> {
            mCommonLllayoutHorizontalNumber1.setVisibility(View.VISIBLE);
            mCommonRllayoutHorizontalNumber1.setVisibility(View.GONE);
            mTvPost.setBackground(UIUtils.getDrawable(R.drawable.shape_grey_line_grey_bg));
            mTvPost.setTextColor(UIUtils.getColor(R.color.white));
            mTvShop.setBackground(UIUtils.getDrawable(R.drawable.shape_grey_line_tran_bg));
            mTvShop.setTextColor(UIUtils.getColor(R.color.text_med_grey));
            final OrderComfirmActivity2 a = (OrderComfirmActivity2) mContext;
            a.setIsSelectShopSend(false);
            // Post freight is calculated from the default address's receive_name and
            // receive_area_id, with no shop id.
            a.initFreight(data.data.defaultAddress.receive_name,data.data.defaultAddress.receive_area_id,null);
        });
        // 到店取货跳转地图
        mCommonRllayoutHorizontalNumber1.setOnClickListener(view -> {
            // A phone number saved by an earlier confirm pre-fills the dialog; an empty stored
            // value leaves the field blank.
            String telephone= PreferenceUtils.getString("telephone","");
            final Dialog dialog=new Dialog(mContext,R.style.transparentDialog);
            dialog.setContentView(R.layout.telephone);
            EditText telephone1=(EditText)dialog.findViewById(R.id.telephone);
            if(!telephone.equals("")){
                telephone1.setText(telephone);
            }
            TextView cancle=(TextView)dialog.findViewById(R.id.tv_cancle);
            TextView commit=(TextView)dialog.findViewById(R.id.tv_sure);
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            });
            commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String telephones=telephone1.getText().toString();
                    // Only the length is checked: "1380000000" has 10 characters, so it shows the
                    // toast and the dialog stays open. Any 11 characters pass.
                    if(telephones.length()==11){
                        // The number is saved before the map opens, so the next dialog starts
                        // pre-filled with it.
                        PreferenceUtils.edit().putString("telephone",telephones).apply();
                        //地图
                        Intent intent = new Intent(mContext, GaodeMapActivity.class);
                        intent.putExtra("isFrom", "orderComfirm");
                        final OrderComfirmActivity2 a = (OrderComfirmActivity2) mContext;
                        // The map result is delivered to the activity, not to this holder; both
                        // the map and the address screen use request code 0.
                        a.startActivityForResult(intent, 0);
                        dialog.cancel();
                    }else{
                        Toast.makeText(mContext,"请输入正确的手机号码",Toast.LENGTH_SHORT).show();
                    }
                }
            });
            dialog.show();

        });
        // 邮寄商品选择返回地址页
        mCommonLllayoutHorizontalNumber1.setOnClickListener(view -> {
            // The "order" value of isFrom is passed to the address screen, whose result also goes
            // back to the activity.
            final Intent intent = new Intent(mContext, MyaddressActivity.class);
            intent.putExtra("isFrom", "order");
            ((OrderComfirmActivity2) mContext).startActivityForResult(intent, 0);
        });
        // 选择支付方式
        if(!TextUtils.isEmpty(data.data.defaultPayment.name)){
            mCommonTvHorizontalNumber4.setText(data.data.defaultPayment.name);
        }
        mCommonLllayoutHorizontalNumber4.setOnClickListener(view -> {
            // The null check is part of the loop condition, so a null list skips the marking; an
            // entry is checked when its payment value equals the default payment.
            for (int i = 0; data.data.paymentList != null && i < data.data.paymentList.size(); i++) {
                if (data.data.defaultPayment.payment.equals(data.data.paymentList.get(i).payment)) {
                    // 选中
                    data.data.paymentList.get(i).isCheck = true;
                } else {
                    // 未选中
                    data.data.paymentList.get(i).isCheck = false;
                }
            }
            paymentBeans = data.data.paymentList;
            if (paymentBeans != null && paymentBeans.size() > 0) {
                String[] names = new String[paymentBeans.size()];
                for (int i = 0; i < paymentBeans.size(); i++) {
                    names[i] = paymentBeans.get(i).name;
                }
                // The popup shows the marked list, and the chosen index goes to paymentDiscount
                // together with that same list.
                PopWindowsUtils.popwindow(mContext, paymentBeans, "支付方式", new PopWindowsUtils.OnItemClickDeal() {

                    @Override
                    public void dealClick(int selectId) {
                        final OrderComfirmActivity2 a = (OrderComfirmActivity2) mContext;
                        a.paymentDiscount(paymentBeans, selectId);
                    }
                });
            }
        });

    }

    /**
     * Stores the chosen shop that the pickup button uses later.
     */
    public void setShopList(ShopBeen.ShopList shopList) {
        this.shopList = shopList;
    }
}
