/*
 * Shows a list of orders, one OrderDetailData per RecyclerView row, and turns each order's pay,
 * ship, logistics, review and refund flags into a status label and a set of action buttons.
 * onCreateViewHolder inflates a row and wraps it in LvAdapter, whose constructor binds the views
 * through ButterKnife, and onBindViewHolder hands the order at that position to setData. setData
 * fills the texts, decides which bottom bar, logistics, pay/remind/review and rebuy buttons show,
 * nests a product view, and attaches click handlers that open details, a delivery page, payment,
 * review or the cart. The row click casts the context to MyorderActivity, so the adapter has to be
 * built with that activity.
 */
package com.telrilor.app.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.activity.hybird.LyfWebViewActivity;
import com.telrilor.app.activity.order.EvaluationOrderActivity;
import com.telrilor.app.activity.order.MyorderActivity;
import com.telrilor.app.activity.order.OrderDetailActivity;
import com.telrilor.app.activity.pay.PayActivity;
import com.telrilor.app.api.FireflightPhp;
import com.telrilor.app.entity.php.OrderDetailBean.OrderDetailData;
import com.telrilor.app.entity.php.PaymentBean;
import com.telrilor.app.utils.ProgressDialogUtils;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.protocol.StringProtocol;
import com.telrilor.app.view.LoadingPage;
import com.telrilor.app.view.holder.OrderListProductsHolder;
import com.telrilor.shopcart.ShopCartActivity;
import com.umaman.telrilor.R;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.LvAdapter> {
    /**
     * The list is used as passed, not copied. getItemCount reports its size and onBindViewHolder
     * reads it by position, so it must not be null.
     */
    List<OrderDetailData> data;
    /**
     * Used to build the product and loading views and to start activities. Button clicks cast it
     * to Activity, and the row click casts it to MyorderActivity.
     */
    Context context;

    public MyOrderAdapter(Context activity, List<OrderDetailData> data) {
        this.data = data;
        this.context = activity;
    }

    @Override
    public MyOrderAdapter.LvAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, and the RecyclerView attaches it later.
        View view = View.inflate(parent.getContext(), R.layout.orderlist_item, null);
        return new LvAdapter(view);
    }

    @Override
    public void onBindViewHolder(MyOrderAdapter.LvAdapter holder, int position) {
        holder.setData(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class LvAdapter extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_qname)
        TextView tv_qname;
        @Bind(R.id.tv1)
        TextView orderId;
        @Bind(R.id.tv2)
        TextView orderStute;
        @Bind(R.id.productFragment)
        LinearLayout productFragment;
        @Bind(R.id.tv3)
        TextView num;
        @Bind(R.id.tv4)
        TextView costFrgeit;
        @Bind(R.id.tv5)
        TextView totalAmount;
        @Bind(R.id.iv_middleline)
        ImageView iv_middleline;
        @Bind(R.id.repurchase)
        TextView repurchase;
        @Bind(R.id.tv_jump)
        TextView tv_jump;
        @Bind(R.id.tv6)
        TextView logistics;
        @Bind(R.id.tv7)
        TextView evaluation;
        @Bind(R.id.ll_bottom)
        LinearLayout ll_bottom;
        @Bind(R.id.iv_bottomline)
        ImageView iv_bottomline;

        public LvAdapter(View view){
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Writes every label and button state for one order, then registers click listeners that
         * capture this bean. refund_status is compared with equals on the instance itself, so it
         * must be non-null for every order.
         */
        public void setData(final OrderDetailData bean) {
            if(!TextUtils.isEmpty(bean.supplier_name)){
                tv_qname.setText(bean.supplier_name);
            }
            if (!TextUtils.isEmpty(bean.order_id)) {
                orderId.setText("订单号:" + bean.order_id);
            }

            if (!TextUtils.isEmpty(bean.orderstatus)) {
                // Delivered orders are labelled by review state alone. For example, logi_status 1
                // with ass_status 0 gives 待评价, and any other ass_status gives 已评价.
                if (bean.logi_status == 1) {
                    if (bean.ass_status == 0) {
                        orderStute.setText("待评价");
                    } else {
                        orderStute.setText("已评价");
                    }
                } else {
                    // Checks run in order. With ship_status 0, pay_status 1 and refund_status "-1"
                    // the label is 待发货. With ship_status 1 and refund "-1" it is 待收货. Otherwise
                    // refund_status "0", "1" and "2" pick the three after-sale labels, and
                    // anything else falls back to the server's orderstatus text.
                    if (bean.ship_status == 0 && bean.pay_status == 1 && bean.refund_status.equals("-1")) {
                        orderStute.setText("待发货");
                    } else if (bean.ship_status == 1 && bean.refund_status.equals("-1")) {
                        orderStute.setText("待收货");
                    }else if (bean.refund_status.equals("0")) {
                        orderStute.setText("售后申请中");
                    }else if (bean.refund_status.equals("1")) {
                        orderStute.setText("申请已受理");
                    }else if (bean.refund_status.equals("2")) {
                        orderStute.setText("申请已完成");
                    } else {
                        orderStute.setText(bean.orderstatus);
                    }
                }

                // For supplier_id "4" the label set above is replaced by a pay-based one.
                // pay_status values other than 0, 1 and 3 keep the earlier label. This check only
                // runs when orderstatus is non-empty.
                if (!TextUtils.isEmpty(bean.supplier_id) && "4".equals(bean.supplier_id)) {
                    if (bean.pay_status == 0) {
                        orderStute.setText("未支付");
                    } else if (bean.pay_status == 1) {
                        orderStute.setText("已完成");
                    } else if (bean.pay_status == 3) {
                        orderStute.setText("部分付款");
                    }
                }
            }
            // A null or empty product list leaves the count text as it was.
            if (bean.products != null && bean.products.size() > 0) {
                num.setText("共" + bean.products.size() + "件商品");
            }
            if (!TextUtils.isEmpty(bean.cost_freight)) {
                costFrgeit.setText("运费: ￥" + bean.cost_freight);
            }
            if (!TextUtils.isEmpty(bean.total_amount)) {
                totalAmount.setText("实付: ￥" + bean.total_amount);
            }

            // A recycled row may come from an order that hid the bar, so it starts shown.
            ll_bottom.setVisibility(View.VISIBLE);
            iv_bottomline.setVisibility(View.VISIBLE);
            iv_middleline.setVisibility(View.VISIBLE);
            // Supplier "4" never shows logistics. Unpaid (0) or partly paid (3) orders turn
            // evaluation into a pay button, and paid (1) orders hide the whole bottom bar.
            if (!TextUtils.isEmpty(bean.supplier_id) && "4".equals(bean.supplier_id)) {
                logistics.setVisibility(View.GONE);
                if (bean.pay_status == 0 || bean.pay_status == 3) {//待付款
                    evaluation.setVisibility(View.VISIBLE);
                    evaluation.setText("付款");
                } else if (bean.pay_status == 1) {//已完成
                    ll_bottom.setVisibility(View.GONE);
                }
            } else {
                // For other suppliers, pay_status 0 or 3 shows only the pay button. Paid and
                // unshipped shows a remind-to-ship button. Paid and shipped (ship_status 1), or
                // ship_status 6, shows only logistics.
                if (bean.pay_status == 0 || bean.pay_status == 3) {//待付款
                    evaluation.setVisibility(View.VISIBLE);
                    evaluation.setText("付款");
                    logistics.setVisibility(View.GONE);
                } else if (bean.pay_status == 1 && bean.ship_status == 0) {//提醒发货
                    evaluation.setVisibility(View.VISIBLE);
                    evaluation.setText("提醒发货");
                } else if (bean.pay_status == 1 && bean.ship_status == 1) {//待收货
                    logistics.setVisibility(View.VISIBLE);
                    evaluation.setVisibility(View.GONE);
                } else if (bean.ship_status == 6) {
                    logistics.setVisibility(View.VISIBLE);
                    evaluation.setVisibility(View.GONE);
                }
            }

            // Any refund_status other than "-1" means an after-sale request exists. It hides the
            // bar and both divider lines, overriding the choices above.
            if (!bean.refund_status.equals("-1")) {//申请售后中
                ll_bottom.setVisibility(View.GONE);
                iv_bottomline.setVisibility(View.GONE);
                iv_middleline.setVisibility(View.GONE);
            }
            //待评价
            if (bean.logi_status == 1) {
                // Runs after the branches above, so a delivered order always loses the logistics
                // button. If it is not yet reviewed (ass_status 0), evaluation becomes the review
                // button.
                logistics.setVisibility(View.GONE);
                if (bean.ass_status == 0) {
                    evaluation.setVisibility(View.VISIBLE);
                    evaluation.setText("评价订单");
                }
            }

            if (!TextUtils.isEmpty(bean.jumptitle)) {
                // tv_jump is set both ways on every bind, so it never keeps a previous order's
                // state.
                tv_jump.setVisibility(View.VISIBLE);
                tv_jump.setText(bean.jumptitle);
            } else {
                tv_jump.setVisibility(View.GONE);
            }

            // A fresh products holder is built on each bind. removeAllViews drops the view left by
            // the order this row showed before, so product views do not pile up when the row is
            // reused.
            OrderListProductsHolder holder = new OrderListProductsHolder(context);
            holder.setData(bean.products);
            this.productFragment.removeAllViews();
            this.productFragment.addView(holder.getRootView());
            //点击整条进入订单详情
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens order details with both the id and the whole bean as extras. The
                    // request is started on MyorderActivity with request code 0, so that activity
                    // receives the result.
                    Intent intent = new Intent(context, OrderDetailActivity.class);
                    intent.putExtra("orderId", bean.order_id);
                    intent.putExtra("bean", bean);
                    ((MyorderActivity) context).startActivityForResult(intent,0);
                }
            });

            logistics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a web view on a delivery-info page, with the order id appended as the
                    // orderid query value.
                    Intent intent = new Intent(context, LyfWebViewActivity.class);
                    String url= "http://touch.store.example/snapdragon/express/toDeliveryInfo.do?orderid=" + bean.order_id;
                    intent.putExtra("url",url);
                    ((Activity) context).startActivityForResult(intent, 0);

                }
            });
            evaluation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click handler re-checks the flags in a fixed order: pay, then remind,
                    // then review of a delivered unreviewed order, then review of a paid supplier
                    // "4" order. For example, pay_status 1 with ship_status 0 reaches the remind
                    // branch even though the same button may be showing other text.
                    if (bean.pay_status == 0 || bean.pay_status == 3) {//待付款
                        //去付款
                        PaymentBean payment = new PaymentBean();
                        // Passes the order's payment code and method name to PayActivity inside a
                        // PaymentBean, together with the order id.
                        payment.payment=bean.payment;
                        payment.name=bean.paymethod;
                        Intent intent = new Intent(context, PayActivity.class);
                        intent.putExtra("orderId", bean.order_id);
                        intent.putExtra("payment",payment);
                        ((Activity) context).startActivityForResult(intent,0);
                    } else if (bean.pay_status == 1 && bean.ship_status == 0) {//提醒发货
                        // Reminding only shows a toast; no request is made.
                        UIUtils.showToastSafe("提醒成功！");
                    } else if (bean.logi_status == 1 && bean.ass_status == 0) {
                        Intent intent = new Intent(context, EvaluationOrderActivity.class);
                        intent.putExtra("bean", bean);
                        ((Activity) context).startActivityForResult(intent,0);
                    }else if("4".equals(bean.supplier_id) && bean.pay_status==1){
                        //评论订单
                        Intent intent = new Intent(context, EvaluationOrderActivity.class);
                        intent.putExtra("bean", bean);
                        ((Activity) context).startActivityForResult(intent,0);
                    }
                }
            });
            // Supplier "4" orders hide rebuy, and delivered orders show it with an add-to-cart
            // click. In other cases its visibility and listener are left unchanged here.
            if (!TextUtils.isEmpty(bean.supplier_id) && "4".equals(bean.supplier_id)) {
                repurchase.setVisibility(View.GONE);
            } else if (bean.logi_status == 1) {
                repurchase.setVisibility(View.VISIBLE);
                repurchase.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addCart(bean);
                    }
                });
            }
            //已取消 重新购买
            if(bean.iscancel){
                // Runs last for cancelled orders. It shows 重新购买 and hides evaluation and
                // logistics, overriding every earlier choice for those buttons.
                repurchase.setVisibility(View.VISIBLE);
                repurchase.setText("重新购买");
                evaluation.setVisibility(View.GONE);
                logistics.setVisibility(View.GONE);

                repurchase.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addCart(bean);
                    }
                });
            }
        }
        /**
         * 向服务器加购物车
         */
        private void addCart(final OrderDetailData bean){

            // Shows a progress dialog that createLoadedView below cancels.
            ProgressDialogUtils.showDialog(context, null);
            //访问网络加载数据显示
            LoadingPage loadingPage = new LoadingPage(context) {
                // Sends cart.add with the order id and type "order" to the cartAdd host. A null
                // body is reported as EMPTY, and any body at all as SUCCEED, so the response
                // content is not checked. The first argument to load joins "addcart" with the
                // order id.
                @Override
                public LoadResult load() {
                    ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
                    params.put("method", "cart.add");
                    params.put("order_id", bean.order_id);
                    params.put("type", "order");
                    StringProtocol protocol = new StringProtocol(context);
                    protocol.HOST= FireflightPhp.cartAdd;
                    String body = protocol.load("addcart"+bean.order_id,params);
                    if (body == null) {
                        return LoadResult.EMPTY;
                    } else {
                        return LoadResult.SUCCEED;
                    }
                }

                @Override
                public View createLoadedView() {
                    // Cancels the dialog, flags the app context so the cart count is refreshed,
                    // and opens ShopCartActivity with gotocar set to "goto". It returns null, so
                    // no loaded view is produced.
                    ProgressDialogUtils.cancleDialog();
                    UIUtils.getContext().setCatNumberChaneg(true);

                    // Opens the cart.
                    Intent intent = new Intent(context, ShopCartActivity.class);
                    intent.putExtra("gotocar","goto");
                    context.startActivity(intent);
                    return null;
                }

            };

            // The page is only defined above; show is the call made on it here.
            loadingPage.show();
        }
    }
}
