/*
 * Shows the coupons usable for one supplier's order and lets the user put one into the cart, swap
 * it or remove it, or add a new one by number and password. Every change posts cart.add or
 * cart.remove and then reloads the list through initCoupon, which rebuilds the adapter data and
 * the total shown in couponAmount. The fields cart, cardno and pwd track which coupon is applied;
 * the first load seeds them from the server's list, and item clicks update them. The back key and
 * title-bar paths hand the loaded entity back to the caller as the bean extra.
 */
package com.telrilor.app.activity.member.card;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.activity.order.OrderComfirmActivity2;
import com.telrilor.app.api.FireflightPhp;
import com.telrilor.app.entity.php.cart.order.OrderInitEntity;
import com.telrilor.app.utils.ProgressDialogUtils;
import com.telrilor.app.utils.ThreeDes;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.ViewUtils;
import com.telrilor.app.utils.protocol.OrderCouponListProtocol;
import com.telrilor.app.utils.protocol.StringProtocol;
import com.telrilor.app.view.EditUtils;
import com.telrilor.app.view.LoadingPage;
import com.telrilor.app.view.adapter.DefaultAdapter;
import com.telrilor.app.view.holder.BaseHolder;
import com.telrilor.app.view.holder.OrderCouponListHolder;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.telrilor.lyfframework.views.action.TextAction;
import com.umaman.telrilor.R;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MyOrderCouponActivity extends ActionBarActivity {
    @Bind(R.id.couponAmount)
    TextView couponAmount;
    @Bind(R.id.no)
    EditText no;
    @Bind(R.id.password)
    EditText password;
    @Bind(R.id.add)
    TextView add;
    @Bind(R.id.coupon)
    ListView coupon;

    private OrderInitEntity orderCouponListBean;   //全部数据
    private OrderCouponListAdatper adatper;
    /**
     * True until a load returns a coupon list; while true, the next load seeds cart, cardno and
     * pwd from that list.
     */
    private boolean isFirst;
    private String cardno;
    private String pwd;
    /**
     * Whether a coupon is taken to be in the cart; cardno and pwd then hold that coupon's
     * credentials for a later cart.remove.
     */
    private boolean cart;
    /**
     * Sent with every request, so all three calls act on this supplier's cart.
     */
    private String mSupplier_id;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myorder_coupon);
        ButterKnife.bind(this);
        getActionTitleBar().setTitle("使用优惠券");
        EditUtils.bankCardNumAddSpace(no);
        mSupplier_id = getIntent().getStringExtra("supplier_id");

        ViewUtils.textChange(no, password, add);
        add.setOnClickListener(view -> {
            // Strips every space, including any inserted while typing, so the number is sent with
            // no spaces.
            String No = no.getText().toString().trim().replaceAll(" ", "");
            String pWd = password.getText().toString().trim();
            // Typed passwords are encrypted here, whereas coupons picked from the list are sent
            // with the pwd the server returned.
            couponAdd(No, ThreeDes.encryResult(pWd));
        });
        isFirst = true;
        // The first load shows the progress dialog; later reloads after an add or remove do not
        // open one of their own.
        initCoupon(true);

    }

    private void couponAdd(String no, String password) {
        ProgressDialogUtils.showDialog(this, null);

        LoadingPage loadingPage = new LoadingPage(this) {
            @Override
            public View createLoadedView() {
                ProgressDialogUtils.cancleDialog();
                // Refreshes the list and total so they show the cart after the add.
                initCoupon(false);
                return null;
            }

            @Override
            public LoadResult load() {
                Map<String, String> param = new ConcurrentHashMap<String, String>();
                param.put("method", "cart.add");
                param.put("type", "coupon");
                param.put("cardNO", no);
                param.put("cardPWD", password);
                param.put("supplier_id", mSupplier_id);
                StringProtocol protocol = new StringProtocol(MyOrderCouponActivity.this);
                protocol.HOST = FireflightPhp.cartAdd;
                String result = protocol.load("couponadd", param);

                return TextUtils.isEmpty(result) ? LoadResult.ERROR : LoadResult.SUCCEED;
            }
        };
        loadingPage.show();
    }

    /**
     * Unlike couponAdd, this opens no progress dialog.
     */
    private void couponCancle(String no, String password) {
        LoadingPage loadingPage = new LoadingPage(this) {
            @Override
            public View createLoadedView() {
                // cart is read when the request finishes; if it is true then, the refresh is left
                // to the couponAdd that a swap also starts.
                if (!cart) {
                    initCoupon(false);
                }
                return null;
            }

            @Override
            public LoadResult load() {
                Map<String, String> param = new ConcurrentHashMap<String, String>();
                param.put("method", "cart.remove");
                param.put("supplier_id", mSupplier_id);
                param.put("type", "coupon");
                param.put("cardNO", no);
                param.put("cardPWD", password);
                StringProtocol protocol = new StringProtocol(MyOrderCouponActivity.this);
                protocol.HOST = FireflightPhp.cartRemove;
                String result = protocol.load("couponadd", param);
                return TextUtils.isEmpty(result) ? LoadResult.ERROR : LoadResult.SUCCEED;
            }
        };
        loadingPage.show();
    }

    private void initCoupon(boolean isShow) {
        if (isShow) {
            ProgressDialogUtils.showDialog(this, null);
        }

        LoadingPage loadingPage = new LoadingPage(this) {
            @Override
            public View createLoadedView() {
                ProgressDialogUtils.cancleDialog();
                if (adatper == null) {
                    adatper = new OrderCouponListAdatper(MyOrderCouponActivity.this, coupon, orderCouponListBean.data.coupons);
                    coupon.setAdapter(adatper);

                } else {
                    adatper.setData(orderCouponListBean.data.coupons);
                    adatper.notifyDataSetChanged();
                }
                // Shows ￥0.00 when data is missing or couponAmount is empty; otherwise the server
                // string is shown unchanged.
                couponAmount.setText("￥" + (orderCouponListBean.data == null || TextUtils.isEmpty(orderCouponListBean.data.couponAmount) ? "0.00" : orderCouponListBean.data.couponAmount));
                // Takes the first coupon flagged cart as the applied one; if none is flagged, cart
                // keeps its current value.
                if (isFirst && orderCouponListBean.data != null && orderCouponListBean.data.coupons != null) {
                    for (OrderInitEntity.DataEntity.CouponBean coupon : orderCouponListBean.data.coupons
                            ) {
                        if (coupon.cart) {
                            cart = coupon.cart;
                            cardno = coupon.cardno;
                            pwd = coupon.pwd;
                            break;
                        }

                    }
                    // Cleared only after a list arrives, so a first load with no data leaves the
                    // seeding to the next load.
                    isFirst = false;
                }
                return null;
            }

            @Override
            public LoadResult load() {
                Map<String, String> param = new ConcurrentHashMap<String, String>();
                param.put("method", "order.coupon");
                param.put("supplier_id", mSupplier_id);
                OrderCouponListProtocol protocol = new OrderCouponListProtocol(MyOrderCouponActivity.this);
                protocol.HOST = FireflightPhp.orderCoupon;
                orderCouponListBean = protocol.load("inintordercoupon", param);
                // A null entity from the protocol marks the load as failed.
                return MyOrderCouponActivity.this.orderCouponListBean == null ? LoadResult.ERROR : LoadResult.SUCCEED;

            }
        };
        loadingPage.show();
    }


    //单击Item事件
    public class OrderCouponListAdatper extends DefaultAdapter<OrderInitEntity.DataEntity.CouponBean> {

        public OrderCouponListAdatper(Context context, AbsListView view, List<OrderInitEntity.DataEntity.CouponBean> data) {
            super(context, view, data);
        }

        @Override
        protected BaseHolder getHolder() {
            return new OrderCouponListHolder();
        }

        /**
         * Example: with coupon A applied (cart true, cardno A), tapping B removes A with the saved
         * credentials, adds B and records B as applied; tapping A instead sets cart to false and
         * removes A.
         */
        @Override
        public void onItemClickInner(View view, int position) {
            super.onItemClickInner(view, position);
            OrderInitEntity.DataEntity.CouponBean bean = getData().get(position);
            if (bean.cart) {
                cart = false;
                couponCancle(bean.cardno, bean.pwd);
            } else {
                if (cart) {
                    couponCancle(cardno, pwd);
                }
                couponAdd(bean.cardno, bean.pwd);
                cardno = bean.cardno;
                pwd = bean.pwd;
                cart = true;
            }

        }

        @Override
        public boolean hasMore() {
            // The whole list comes in one request, so no further pages are asked for.
            return false;
        }
    }

    @Override
    public void finish() {
        super.finish();
        Intent intent = new Intent();
        // The bean extra and result 1004 are set only once the list has loaded.
        if (orderCouponListBean!=null){
            intent.putExtra("bean",orderCouponListBean);
            setResult(1004,intent);
        }
        // The back key and title-bar paths also set this flag before closing.
        UIUtils.getContext().setCatNumberChaneg(true);

    }

    /**
     * Every back key event returns true, so the base class never handles back; any other key goes
     * to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key is handled, so holding the key does not send the
        // result and finish again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            Intent intent = new Intent();
            if (orderCouponListBean!=null){
                intent.putExtra("bean",orderCouponListBean);
            }
            setResult(OrderComfirmActivity2.GET_COUPON_INTO,intent);
            UIUtils.getContext().setCatNumberChaneg(true);
            finish();
        }
        //拦截事件传递,从而屏蔽back键。
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }


    /**
     * Replaces the default title-bar back action with one that returns the same result as the back
     * key, using finishAfterTransition from Lollipop on and finish before it.
     */
    @Override
    public void addDefaultReturnAction() {
        // Built once; later calls reuse the existing action.
        if (mReturnAction == null) {
            mReturnAction = new TextAction(this, "", R.drawable.icon_back_white, 0);
            mReturnAction.setHorizontalRule(0);
            mReturnAction.getView().setOnClickListener(v -> {
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                    Intent intent = new Intent();
                    if (orderCouponListBean!=null){
                        intent.putExtra("bean",orderCouponListBean);
                    }
                    setResult(OrderComfirmActivity2.GET_COUPON_INTO,intent);
                    UIUtils.getContext().setCatNumberChaneg(true);
                    finishAfterTransition();
                }else{
                    Intent intent = new Intent();
                    if (orderCouponListBean!=null){
                        intent.putExtra("bean",orderCouponListBean);
                    }
                    setResult(OrderComfirmActivity2.GET_COUPON_INTO,intent);
                    UIUtils.getContext().setCatNumberChaneg(true);
                    finish();
                }

            });

        }
        // Without a title bar, the action is built but not shown.
        if (getActionTitleBar() != null) {
            getActionTitleBar().addAction(mReturnAction);
        }
    }
}
