/*
 * Order confirmation screen. It loads an order preview as JSON, either fetched with
 * order.confirmorder or passed in through the "bean" extra for redemption orders, and parses it
 * into the shared mOrderInitEntity. That entity is shown through a head holder, a supplier list
 * adapter, a foot holder and a button bar in the bound frame. Later choices (coupon, address,
 * store pickup, invoice, identity details, payment, points) change that one entity in place and
 * then either refresh the views or call initFreight to re-price through order.freight. Choosing a
 * discounted payment while coupons are applied removes every coupon and reruns initOrder.
 * submitOrder checks the delivery target and the payment before orderCreate posts order.create and
 * opens payment or the order list.
 */
package com.telrilor.app.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.activity.member.LoginHelper;
import com.telrilor.app.activity.member.address.MyaddressActivity;
import com.telrilor.app.activity.pay.PayActivity;
import com.telrilor.app.api.FireflightPhp;
import com.telrilor.app.api.RunaboutPhp;
import com.telrilor.app.api.SnapdragonPhp;
import com.telrilor.app.entity.php.AddressListBean;
import com.telrilor.app.entity.php.ChoseCityBeen;
import com.telrilor.app.entity.php.OrderBean;
import com.telrilor.app.entity.php.PaymentBean;
import com.telrilor.app.entity.php.ShopBeen;
import com.telrilor.app.entity.php.cart.order.OrderFreightEntity;
import com.telrilor.app.entity.php.cart.order.OrderInitEntity;
import com.telrilor.app.utils.ArithUtils;
import com.telrilor.app.utils.GsonUtils;
import com.telrilor.app.utils.LogUtils;
import com.telrilor.app.utils.ProgressDialogUtils;
import com.telrilor.app.utils.TalkingdataHelp;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.protocol.CityChoseProtocol;
import com.telrilor.app.utils.protocol.OrderCreateProtocol;
import com.telrilor.app.utils.protocol.StringProtocol;
import com.telrilor.app.view.LoadingPage;
import com.telrilor.app.view.adapter.order.OrderComfirmInitAdapter;
import com.telrilor.app.view.holder.cart.order.OrderButtonHolder;
import com.telrilor.app.view.holder.cart.order.OrderFootHolder;
import com.telrilor.app.view.holder.cart.order.OrderHeadHolder;
import com.telrilor.app.view.sweet.SweetAlertDialog;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.telrilor.lyfframework.recyclerview.RefreshRecyclerView;
import com.telrilor.lyfframework.recyclerview.manager.RecyclerMode;
import com.telrilor.lyfframework.recyclerview.manager.RecyclerViewManager;
import com.telrilor.lyfframework.utils.PreferenceUtils;
import com.tendcloud.appcpa.Order;
import com.umaman.telrilor.R;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderComfirmActivity2 extends ActionBarActivity {
    /**
     * Both views are filled when onCreate binds the inflated layout. The frame holds the bottom
     * button bar and the recycler view holds the supplier list with its header and footer.
     */
    @Bind(R.id.common_fllayout_horizontal_number_1)
    FrameLayout mCommonFllayoutHorizontalNumber1;
    @Bind(R.id.common_refresh_recyclerView_1)
    RefreshRecyclerView mCommonRefreshRecyclerView1;

    /**
     * Inflated once in onCreate and returned by initOrder's page each time it loads, so later runs
     * of initOrder reuse the same view tree.
     */
    private View content;
    private OrderComfirmInitAdapter mOrderComfirmInitAdapter;
    /**
     * 是否使用积分
     */
    private boolean isUserPoint;
    /**
     * Holds the order state. initOrder parses it, and initFreight, onActivityResult and
     * paymentDiscount then change it in place. The holders, the adapter and the requests all read
     * from it, so it must be set before any of them run.
     */
    private OrderInitEntity mOrderInitEntity;
    /**
     * A non-empty value marks a redemption order: the first fetch is skipped, and order.freight
     * and order.create then also send orderType, cardNo and cardPwd.
     */
    private String mOrderType;
    /**
     * Picks storeReceive or express shipping, and with it the addressID source, in both the
     * freight request and the create request.
     */
    private boolean isSelectShopSend = false;//是否选择的门店配送
    private OrderFootHolder mOrderFootHolder;
    private OrderHeadHolder mOrderHeadHolder;
    private ShopBeen.ShopList mShopList;//选择的门店
    private String mAddress;
    /**
     * Survives removeCoupons so that the next initOrder run can put this payment back after the
     * reload; that run then clears it.
     */
    private PaymentBean mChosenPayment;//确认移除优惠券时选择的支付方式

    /**
     * These codes are compared with resultCode, not requestCode, in onActivityResult, so each
     * child screen must finish with one of these values as its result code.
     */
    public static final int GET_INVOICE_INFO = 0x1A0A;//申请发票
    public static final int GET_SHOP_INTO = 0x22b8;//门店自提
    public static final int GET_AUTH_INFO = 0x1E61;//获取授权
    public static final int GET_ADDRESS_INFO = 0x15b3;//获取收获地址
    public static final int GET_COUPON_INTO = 0x115C;//获取优惠券


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionTitleBar().setTitle("确认订单");
        // The layout is inflated rather than set directly, because the LoadingPage built in
        // initOrder becomes the content view and returns this view once it has loaded.
        content = View.inflate(this, R.layout.activity_order_comfirm, null);
        ButterKnife.bind(this, content);

        mOrderType = getIntent().getStringExtra("orderType");
        // For redemption orders this extra is the only source of the preview, because initOrder's
        // load does not fetch one for them.
        load = getIntent().getStringExtra("bean");
        initOrder();
    }

    /**
     * Holds the preview JSON. It is seeded from the "bean" extra, replaced by initOrder's fetch
     * for ordinary orders, and parsed again on every initOrder run.
     */
    String load = "";

    /**
     * Builds a LoadingPage whose load gets the preview and whose createLoadedView parses it and
     * builds the screen. The page becomes the content view, so each run replaces what is on
     * screen.
     */
    private void initOrder() {
        LoadingPage loadingPage = new LoadingPage(this) {
            @Override
            public View createLoadedView() {
                if (!TextUtils.isEmpty(load)) {

                    // Parsing again replaces the entity, so changes made in place to the previous
                    // one, such as a chosen address or invoice data, are not carried over.
                    mOrderInitEntity = GsonUtils.json2Bean(load, OrderInitEntity.class);
                    // A payment kept by paymentDiscount overrides the server's default once. It is
                    // then cleared, so later reloads use the server's default again.
                    if (mChosenPayment != null) {
                        mOrderInitEntity.data.defaultPayment = mChosenPayment;
                        mChosenPayment = null;
                    }
                    isUserPoint = mOrderInitEntity.isUserPoint;
                    // isSelectPayment follows the default payment's promotionAmount: 5.0 sets it
                    // true and 0 sets it false. With no default payment it keeps the parsed value.
                    if (mOrderInitEntity.data.defaultPayment != null) {
                        if (mOrderInitEntity.data.defaultPayment.promotionAmount > 0) {
                            mOrderInitEntity.isSelectPayment = true;//表示支付方式有优惠
                        } else {
                            mOrderInitEntity.isSelectPayment = false;//表示支付方式没有优惠
                        }
                    }
                    // The total is total_amount with couponAmount added back, parsed from the text
                    // ArithUtils.add returns. For example, 90.0 and "10" give 100.0. couponAmount
                    // must be numeric text.
                    double v = Double.parseDouble(ArithUtils.add(mOrderInitEntity.data.total_amount, Double.parseDouble(mOrderInitEntity.data.couponAmount)));
                    mOrderInitEntity.data.total_amount = v;
                    // The button bar is rebuilt from the same entity before the holders are
                    // created.
                    initButtonHolder(mOrderInitEntity);

                    // The head and foot holders are recreated on every run. Both receive
                    // TextUtils.isEmpty(mOrderType), which is true for ordinary orders.
                    mOrderHeadHolder = new OrderHeadHolder(OrderComfirmActivity2.this, TextUtils.isEmpty(mOrderType));
                    mOrderHeadHolder.setData(mOrderInitEntity);
                    mOrderHeadHolder.refreshView();

                    mOrderFootHolder = new OrderFootHolder(OrderComfirmActivity2.this, TextUtils.isEmpty(mOrderType));
                    mOrderFootHolder.setData(mOrderInitEntity);
                    mOrderFootHolder.refreshView();


                    // The list, header and footer are attached only when the preview has at least
                    // one supplier.
                    if (null != mOrderInitEntity && null != mOrderInitEntity.data && mOrderInitEntity.data.suppliers.size() != 0) {
                        if (mOrderComfirmInitAdapter == null) {
                            // The delivery label is area plus addr from the default address. When
                            // either is empty, it falls back to the saved city, which defaults to
                            // "上海". A null defaultAddress falls back the same way.
                            if (mOrderInitEntity.data.defaultAddress != null
                                    && !TextUtils.isEmpty(mOrderInitEntity.data.defaultAddress.area)
                                    && !TextUtils.isEmpty(mOrderInitEntity.data.defaultAddress.addr)) {
                                mAddress = mOrderInitEntity.data.defaultAddress.area + mOrderInitEntity.data.defaultAddress.addr;
                            } else {
                                mAddress = PreferenceUtils.getString("chose_city", "上海");
                            }
                            mOrderComfirmInitAdapter = new OrderComfirmInitAdapter(OrderComfirmActivity2.this, TextUtils.isEmpty(mOrderType));
                            mOrderComfirmInitAdapter.setData(mOrderInitEntity, mOrderInitEntity.servertime, mAddress);
                            mOrderComfirmInitAdapter.setSelectPayment(mOrderInitEntity.isSelectPayment);
                            // RecyclerMode.NONE is set, and the header and footer are the root
                            // views of the holders created in this run.
                            RecyclerViewManager.with(mOrderComfirmInitAdapter, new LinearLayoutManager(OrderComfirmActivity2.this))
                                    .setMode(RecyclerMode.NONE)
                                    .addHeaderView(mOrderHeadHolder.getRootView())
                                    .addFooterView(mOrderFootHolder.getRootView())
                                    .into(mCommonRefreshRecyclerView1, OrderComfirmActivity2.this);
                        } else {
                            // When the adapter already exists it is only refreshed. Its data is
                            // not reset, so it keeps the entity it was given earlier.
                            mOrderComfirmInitAdapter.notifyDataSetChanged();
                        }
                    }
                }
                // When area_error is exactly "1", showAreaErro shows the server's area_msg. It
                // offers the default address's receive_name and receive_area_id as the city to
                // switch to.
                if (!TextUtils.isEmpty(mOrderInitEntity.data.area_error) && "1".equals(mOrderInitEntity.data.area_error)) {
                    showAreaErro(mOrderInitEntity.data.area_msg, mOrderInitEntity.data.defaultAddress.receive_name, mOrderInitEntity.data.defaultAddress.receive_area_id);
                }
                return content;
            }

            @Override
            public LoadingPage.LoadResult load() {
                // For redemption orders, load keeps the "bean" extra, and the page reports success
                // without making a request.
                if (!TextUtils.isEmpty(mOrderType)) {
                    // 兑换订单无需首次加载
                    return LoadingPage.LoadResult.SUCCEED;
                }
                Map<String, String> map = new ConcurrentHashMap<>();
                map.put("method", "order.confirmorder");
                StringProtocol stringProtocol = new StringProtocol(OrderComfirmActivity2.this);
                stringProtocol.HOST = FireflightPhp.orderConfirmorder;
                // A non-empty reply is kept in load for createLoadedView to parse; an empty one
                // makes the page report EMPTY.
                load = stringProtocol.load("order.confirmorder", map);
                if (!TextUtils.isEmpty(load))
                    return LoadingPage.LoadResult.SUCCEED;
                else
                    return LoadingPage.LoadResult.EMPTY;
            }
        };
        // show starts the load cycle, and setContentView puts this page on screen in place of any
        // earlier content.
        loadingPage.show();
        setContentView(loadingPage);
    }

    //计算运费或者总价
    public void initFreight(final String name, final String province_id, final String shop_id) {
        // The progress dialog opened here is closed at the end of createLoadedView.
        ProgressDialogUtils.showDialog(OrderComfirmActivity2.this, null);
        //网络请求
        LoadingPage loadingPage = new LoadingPage(OrderComfirmActivity2.this) {
            // Local to this page and hiding the activity's load field, so a freight reply never
            // replaces the stored preview JSON.
            String load = "";

            @Override
            public View createLoadedView() {
                // With an empty reply nothing in the entity changes, and only the progress dialog
                // is closed.
                if (!TextUtils.isEmpty(load)) {
                    OrderFreightEntity freightEntity = GsonUtils.json2Bean(load, OrderFreightEntity.class);
                    mOrderInitEntity.data.cost_freight = freightEntity.data.cost_freight;
                    mOrderInitEntity.servertime = freightEntity.servertime;
                    mOrderInitEntity.data.couponAmount = freightEntity.data.couponAmount;
                    // Same add-back as in initOrder, but from the freight reply: total_amount 80.0
                    // and couponAmount "5" give 85.0.
                    double v = Double.parseDouble(ArithUtils.add(freightEntity.data.total_amount, Double.parseDouble(freightEntity.data.couponAmount)));
                    mOrderInitEntity.data.total_amount = v;
                    // Suppliers are matched by index. The reply must therefore list the suppliers
                    // in the entity's order, and no more of them than the entity holds.
                    for (int i = 0; i < freightEntity.data.suppliers.size(); i++) {
                        mOrderInitEntity.data.suppliers.get(i).cost_freight = freightEntity.data.suppliers.get(i).cost_freight;
                        mOrderInitEntity.data.suppliers.get(i).total_amount = freightEntity.data.suppliers.get(i).total_amount;
                        mOrderInitEntity.data.suppliers.get(i).couponAmount = freightEntity.data.suppliers.get(i).couponAmount;
                    }
                    initButtonHolder(mOrderInitEntity);
                    if (mOrderComfirmInitAdapter != null) {
                        // The adapter gets name as its delivery label, so the label follows the
                        // last address or store passed in.
                        mOrderComfirmInitAdapter.setData(mOrderInitEntity, mOrderInitEntity.servertime, name);
                        mOrderComfirmInitAdapter.notifyDataSetChanged();
                    }
                    mOrderHeadHolder.setData(mOrderInitEntity);
                    mOrderHeadHolder.refreshView();
                    mOrderFootHolder.setData(mOrderInitEntity);
                    mOrderFootHolder.refreshView();
                    if (!TextUtils.isEmpty(freightEntity.data.area_error) && "1".equals(freightEntity.data.area_error)) {
                        // The id passed on is shop_id when one was given, otherwise province_id.
                        // For example, a store pick passes its shop_id even though province_id is
                        // also set.
                        showAreaErro(freightEntity.data.area_msg, name, !TextUtils.isEmpty(shop_id) ? shop_id : province_id);

                    }
                }
                ProgressDialogUtils.cancleDialog();
                // Returns null because this page is never set as the content view; only its load
                // and callback are used.
                return null;
            }

            @Override
            public LoadingPage.LoadResult load() {
                Map<String, String> map = new ConcurrentHashMap<>();
                map.put("method", "order.freight");
                if (!TextUtils.isEmpty(mOrderType)) {
                    map.put("orderType", "redemption");
                    map.put("cardNo", getIntent().getStringExtra("cardNo"));
                    map.put("cardPwd", getIntent().getStringExtra("cardPwd"));
                }
                // addressID follows shipping. Store pickup sends the chosen store's shop_id and
                // express sends the default address's addr_id; a missing store or address sends
                // "". For example, pickup with no store chosen sends "".
                map.put("shipping", isSelectShopSend ? "storeReceive" : "express");
                map.put("addressID", isSelectShopSend ? mShopList == null ? "" : mShopList.shop_id : mOrderInitEntity.data.defaultAddress == null || TextUtils.isEmpty(mOrderInitEntity.data.defaultAddress.addr_id) ? "" : mOrderInitEntity.data.defaultAddress.addr_id);
                StringProtocol protocol = new StringProtocol(OrderComfirmActivity2.this);
                protocol.HOST = FireflightPhp.orderFreight;
                load = protocol.load("order.ffff",map);
                // load reports SUCCEED whatever the reply, so an empty reply is handled by the
                // check in createLoadedView.
                return LoadingPage.LoadResult.SUCCEED;
            }
        };
        loadingPage.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case GET_COUPON_INTO://优惠劵使用
                LogUtils.i("result4444");
                if (data != null) {
                    OrderInitEntity couponAmount = (OrderInitEntity) data.getSerializableExtra("bean");
                    if (couponAmount != null) {
                        // A returned entity only triggers a re-price. Coupon amounts then come
                        // from the freight reply, and the default address's receive_name and
                        // receive_area_id are used as the label and area id.
                        initFreight(mOrderInitEntity.data.defaultAddress.receive_name, mOrderInitEntity.data.defaultAddress.receive_area_id, null);
                    }
                }
                break;
            case GET_AUTH_INFO://填写实名认证信息
                LogUtils.i("result7777");
                // Each identity field is replaced only when its returned extra is non-empty, so a
                // blank value keeps the earlier one.
                if (!TextUtils.isEmpty(data.getStringExtra("username")))
                    mOrderInitEntity.data.memberInfo.username = data.getStringExtra("username");
                if (!TextUtils.isEmpty(data.getStringExtra("shengfenzheng")))
                    mOrderInitEntity.data.memberInfo.shengfenzheng = data.getStringExtra("shengfenzheng");
                if (!TextUtils.isEmpty(data.getStringExtra("zhengjianleixin")))
                    mOrderInitEntity.data.memberInfo.zhengjianleixin = data.getStringExtra("zhengjianleixin");
                if (!TextUtils.isEmpty(data.getStringExtra("mobile")))
                    mOrderInitEntity.data.memberInfo.mobile = data.getStringExtra("mobile");
                if (!TextUtils.isEmpty(data.getStringExtra("email")))
                    mOrderInitEntity.data.memberInfo.email = data.getStringExtra("email");
                mOrderFootHolder.setData(mOrderInitEntity);
                mOrderFootHolder.refreshView();
                mOrderComfirmInitAdapter.notifyDataSetChanged();
                break;
            case GET_INVOICE_INFO://申请发票
                LogUtils.i("result6666");
                if (!TextUtils.isEmpty(data.getBooleanExtra("isinvoice", false) + ""))
                    mOrderInitEntity.data.isinvoice = data.getBooleanExtra("isinvoice", false);
                // Invoice type, title and remarks likewise change only when the returned value is
                // non-empty.
                if (!TextUtils.isEmpty(data.getStringExtra("invoiceType")))
                    mOrderInitEntity.data.invoiceType = data.getStringExtra("invoiceType");
                if (!TextUtils.isEmpty(data.getStringExtra("invoiceTitle")))
                    mOrderInitEntity.data.invoiceTitle = data.getStringExtra("invoiceTitle");
                if (!TextUtils.isEmpty(data.getStringExtra("remarks")))
                    mOrderInitEntity.data.remarks = data.getStringExtra("remarks");
                mOrderFootHolder.setData(mOrderInitEntity);
                mOrderFootHolder.refreshView();
                mOrderComfirmInitAdapter.notifyDataSetChanged();
                break;
            case GET_SHOP_INTO://获取门店自提
                // Store pickup: the store goes to the head holder and its name into tv_shopname.
                // Freight is then re-priced with the store's province as the label and shop_id for
                // the area prompt.
                mShopList = data.getParcelableExtra("bean");
                mOrderHeadHolder.setShopList(mShopList);
                // Set before initFreight so that its request sends storeReceive together with this
                // store's shop_id.
                isSelectShopSend = true;
                TextView name = (TextView) mOrderHeadHolder.getRootView().findViewById(R.id.tv_shopname);
                name.setText(mShopList.name);
                //设置运费
                initFreight(mShopList.province, mShopList.province_id, mShopList.shop_id);
                break;
            case GET_ADDRESS_INFO:
                AddressListBean.AddressBean resultbean = (AddressListBean.AddressBean) data.getSerializableExtra("bean");
                // An address with both addr_id and addr becomes the delivery address and switches
                // shipping back to express before freight is re-priced.
                if (resultbean != null && !(TextUtils.isEmpty(resultbean.addr_id)) && !(TextUtils.isEmpty(resultbean.addr))) {
                    mOrderInitEntity.data.defaultAddress = resultbean;
                    isSelectShopSend = false;
                    mOrderHeadHolder.setData(mOrderInitEntity);
                    mOrderFootHolder.refreshView();
                    initFreight(resultbean.receive_name, resultbean.receive_area_id, null);
                    mOrderComfirmInitAdapter.notifyDataSetChanged();
                } else {
                    // Without a usable address, the list in the "beans" extra is searched for its
                    // default entry. isExist also records whether the order's current address is
                    // still listed.
                    boolean isExist = false;
                    AddressListBean addressListBean = (AddressListBean) data.getSerializableExtra("beans");
                    if (addressListBean != null) {
                        for (AddressListBean.AddressBean address : addressListBean.data) {
                            // For example, with [A whose isdefault is "0" and whose addr_id
                            // matches the current one, B with "1"], A only sets isExist and B
                            // becomes the order address, which ends the loop.
                            if (!address.isdefault.equals("1")) {
                                if (mOrderInitEntity.data.defaultAddress != null && mOrderInitEntity.data.defaultAddress.addr_id.equals(address.addr_id))//订单里已选中的地址仍在列表中
                                    isExist = true;
                                continue;
                            }
                            mOrderInitEntity.data.defaultAddress = address;
                            isSelectShopSend = false;
                            isExist = true;
                            // Re-pricing for the found default also requires the "bean" extra to
                            // be non-null, even when it lacked addr_id or addr.
                            if (resultbean != null) {
                                // This passes the found default address's receive_name and
                                // receive_area_id, like the other initFreight calls.
                                initFreight(address.receive_name, address.receive_area_id, null);
                            }
                            break;
                        }
                        // When neither a default nor the current address is listed, shipping stays
                        // express. Freight is re-priced only if the returned bean carries a name
                        // and an area id.
                        if (!isExist) {
                            isSelectShopSend = false;
                            if (resultbean != null && !TextUtils.isEmpty(resultbean.name) && !TextUtils.isEmpty(resultbean.receive_area_id)) {//没有默认地址这取消时传回上一个点击的地址
                                initFreight(resultbean.name, resultbean.receive_area_id, null);
                            }
                            mOrderHeadHolder.setData(mOrderInitEntity);
                            mOrderFootHolder.refreshView();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the activity flag and the entity in step: isPoint in order.create reads the field, and
     * the button bar is rebuilt from the entity.
     */
    public void setUserPoint(boolean userPoint) {
        isUserPoint = userPoint;
        mOrderInitEntity.isUserPoint = userPoint;
        initButtonHolder(mOrderInitEntity);
    }

    /**
     * Replaces whatever the frame holds with a newly built button holder, so repeated calls never
     * stack bars.
     */
    private void initButtonHolder(OrderInitEntity orderInitEntity) {
        OrderButtonHolder orderButtonHolder = new OrderButtonHolder(this);
        orderButtonHolder.setData(orderInitEntity);
        mCommonFllayoutHorizontalNumber1.removeAllViews();
        mCommonFllayoutHorizontalNumber1.addView(orderButtonHolder.getRootView());
    }

    /**
     * selectId indexes payments, so it must be a valid position. A discounted payment while
     * couponAmount is above zero asks for confirmation, because accepting removes all coupons.
     * Otherwise the payment is applied at once: promotionAmount 5 with couponAmount "0" sets
     * isSelectPayment true with no dialog.
     */
    public void paymentDiscount(final List<PaymentBean> payments, final int selectId) {
        if (payments.get(selectId).promotionAmount > 0) {
            if (Double.parseDouble(mOrderInitEntity.data.couponAmount) > 0) {
                new SweetAlertDialog(this, 3)
                        .setTitleText("温馨提示")
                        .setContentText("选择支付优惠，优惠券优惠将不能使用，确定?")
                        .setCancelText("取消")
                        .setConfirmText("确定")
                        .showCancelButton(true)
                        .setCancelClickListener(sDialog -> sDialog.dismiss())
                        .setConfirmClickListener(sDialog -> {
                            // isSelectPayment is not set here. Coupon removal calls initOrder,
                            // which restores this payment and recomputes isSelectPayment from it.
                            mChosenPayment = payments.get(selectId);
                            // Also set on the current entity so the head holder shows it straight
                            // away; the reload started by removeCoupons then restores it from
                            // mChosenPayment.
                            mOrderInitEntity.data.defaultPayment = payments.get(selectId);
                            // removeCoupons ends by calling initOrder, which rebuilds the whole
                            // screen from a new parse.
                            removeCoupons();
                            sDialog.setTitleText("已完成")
                                    .setConfirmText("OK")
                                    .setContentText("")
                                    .showCancelButton(false)
                                    .setCancelClickListener(null)
                                    .setConfirmClickListener(null)
                                    .changeAlertType(2);
                            // The dialog is dismissed right after being switched to its finished
                            // state.
                            sDialog.dismiss();
                            mOrderHeadHolder.setData(mOrderInitEntity);
                        }).show();
            } else {
                mOrderInitEntity.isSelectPayment = true;//表示支付方式有优惠
                mOrderInitEntity.data.defaultPayment = payments.get(selectId);
                mOrderHeadHolder.setData(mOrderInitEntity);
            }
        } else {
            mOrderInitEntity.isSelectPayment = false;//表示支付方式没有优惠
            mOrderInitEntity.data.defaultPayment = payments.get(selectId);
            mOrderHeadHolder.setData(mOrderInitEntity);
        }
    }

    /**
     * Sends cart.remove to drop every coupon ("allcard"). It then discards the adapter and reruns
     * initOrder, which rebuilds the list from the preview it loads.
     */
    private void removeCoupons() {
        ProgressDialogUtils.showDialog(this, null);
        LoadingPage loadingPage = new LoadingPage(this) {

            @Override
            public View createLoadedView() {
                // Nulling the adapter makes initOrder build a new one with the new header and
                // footer, instead of only refreshing the old one.
                mOrderComfirmInitAdapter = null;
                initOrder();
                ProgressDialogUtils.cancleDialog();
                return null;
            }

            @Override
            public LoadingPage.LoadResult load() {
                final Map<String, String> map = new ConcurrentHashMap<>();
                map.put("method", "cart.remove");
                map.put("type", "coupon");//删除类型：优惠券
                map.put("cardNO", "allcard");//删除全部优惠券
                StringProtocol protocol = new StringProtocol(OrderComfirmActivity2.this);
                protocol.HOST = FireflightPhp.cartRemove;
                String result = protocol.load("couponremove",map);
                // load reports SUCCEED for any reply, so the reload follows every removal request.
                return LoadingPage.LoadResult.SUCCEED;
            }
        };
        loadingPage.show();
    }

    /**
     * 确认订单
     */
    public void submitOrder() {
        // Checks run in order: the store for pickup, or an address with both addr and addr_id for
        // express, then a payment. The first failure shows a toast and stops before any request.
        if (isSelectShopSend) {
            if (mShopList == null) {
                UIUtils.showToastSafe("请选择门店");
                return;
            }
        } else {
            if (mOrderInitEntity.data.defaultAddress == null || TextUtils.isEmpty(mOrderInitEntity.data.defaultAddress.addr) || TextUtils.isEmpty(mOrderInitEntity.data.defaultAddress.addr_id)) {
                UIUtils.showToastSafe("请选择配送地址");
                return;
            }
        }
        if (mOrderInitEntity.data.defaultPayment == null) {
            UIUtils.showToastSafe("请选择支付方式");
            return;
        }
        orderCreate();
    }


    private void orderCreate() {
        UIUtils.getContext().setCatNumberChaneg(true);
        ProgressDialogUtils.showDialog(OrderComfirmActivity2.this, null);
        LoadingPage loadingPage = new LoadingPage(OrderComfirmActivity2.this) {
            // Set by load and read by createLoadedView. A null value means no order came back, and
            // then only the dialog is closed.
            private OrderBean mOrderBean;

            @Override
            public View createLoadedView() {
                // The analytics order uses the displayed total, which includes couponAmount.
                // A null mOrderBean only closes the progress dialog.
                if (mOrderBean == null) {
                    ProgressDialogUtils.cancleDialog();
                    return null;
                }
                Order order = TalkingdataHelp.createOrder(mOrderBean.data.order_id, mOrderInitEntity.data.total_amount + "");
                TalkingdataHelp.addItem(mOrderInitEntity, order);
                TalkingdataHelp.onPlaceOrder(LoginHelper.getUserName(), order);
                ProgressDialogUtils.cancleDialog();
                // Redemption orders open the order list and leave this screen open. Ordinary
                // orders open PayActivity with the new order_id and payment, set result 1001 and
                // finish this screen.
                if (!TextUtils.isEmpty(mOrderType)) {
                    Intent intent = new Intent(OrderComfirmActivity2.this, MyorderActivity.class);
                    startActivity(intent);
                } else {
                    //跳转至支付页
                    Intent intent = new Intent(OrderComfirmActivity2.this, PayActivity.class);
                    intent.putExtra("orderId", mOrderBean.data.order_id);
                    intent.putExtra("payment", mOrderInitEntity.data.defaultPayment.payment);
                    startActivityForResult(intent, 0);
                    setResult(1001);
                    finish();
                }
                return null;
            }

            @Override
            public LoadingPage.LoadResult load() {
                Map<String, String> map = new ConcurrentHashMap<>();
                map.put("method", "order.create");
                if (!TextUtils.isEmpty(mOrderType)) {
                    map.put("orderType", "redemption");
                    map.put("cardNo", getIntent().getStringExtra("cardNo"));
                    map.put("cardPwd", getIntent().getStringExtra("cardPwd"));
                }
                // submitOrder has already checked defaultPayment. memberInfo is read directly, so
                // the parsed preview must include it.
                map.put("payMethod", mOrderInitEntity.data.defaultPayment.payment + "");
                map.put("isInvoice", mOrderInitEntity.data.isinvoice + "");
                map.put("invoiceType", mOrderInitEntity.data.invoiceType);
                map.put("invoiceTitle", mOrderInitEntity.data.invoiceTitle);
                map.put("remark", mOrderInitEntity.data.remarks);
                map.put("isPoint", isUserPoint + "");
                map.put("username", mOrderInitEntity.data.memberInfo.username);
                map.put("shengfenzheng", mOrderInitEntity.data.memberInfo.shengfenzheng);
                map.put("zhengjianleixin", mOrderInitEntity.data.memberInfo.zhengjianleixin);
                map.put("mobile", mOrderInitEntity.data.memberInfo.mobile);
                map.put("email", mOrderInitEntity.data.memberInfo.email);
                // For store pickup, mobile is put again with the saved telephone preference; the
                // map keeps only the later value, which replaces the memberInfo mobile put above.
                if (isSelectShopSend) {
                    map.put("shipping", "storeReceive");
                    if (mShopList != null)
                        map.put("addressID", mShopList.shop_id);
                    map.put("mobile", PreferenceUtils.getString("telephone", ""));
                } else {
                    map.put("shipping", "express");
                    if (mOrderInitEntity.data.defaultAddress != null)
                        map.put("addressID", mOrderInitEntity.data.defaultAddress.addr_id);
                }
                OrderCreateProtocol protocol = new OrderCreateProtocol(OrderComfirmActivity2.this);
                protocol.HOST = SnapdragonPhp.orderCreate;
                mOrderBean = protocol.load("ordercreate,remark", map);
                return LoadingPage.LoadResult.SUCCEED;
            }
        };
        loadingPage.show();
    }

    /**
     * Shows the server's msg under a title naming the saved city chose_city, which defaults to
     * "上海". Cancel opens MyaddressActivity with isFrom "order", and that screen's result comes
     * back through onActivityResult. Confirm saves receive_name and province_id as the new city
     * and reports the choice to the server.
     */
    private void showAreaErro(String msg, final String receive_name, final String province_id) {
        // Skipped while the activity is finishing, since a dialog cannot be shown on a closing
        // window.
        if (!isFinishing()) {
            String chose_city = PreferenceUtils.getString("chose_city", "上海");
            new SweetAlertDialog(OrderComfirmActivity2.this, 5)
                    .setTitleText("提示当前选择省份为" + chose_city)
                    .setContentText(msg)
                    .setCancelText("修改配送地址")
                    .setConfirmText("切换定位至" + receive_name)
                    .showCancelButton(true)
                    .setCancelClickListener(sDialog -> {
                        sDialog.dismiss();
                        Intent intent = new Intent(OrderComfirmActivity2.this, MyaddressActivity.class);
                        intent.putExtra("isFrom", "order");
                        startActivityForResult(intent, 0);
                    })
                    .setConfirmClickListener(sDialog -> {
                        // Non-empty values overwrite chose_city and chose_city_code; empty ones
                        // leave the saved values as they were.
                        if (!TextUtils.isEmpty(receive_name) && !TextUtils.isEmpty(receive_name))
                            PreferenceUtils.edit().putString("chose_city", receive_name).apply();
                        if (!TextUtils.isEmpty(province_id) && !TextUtils.isEmpty(province_id))
                            PreferenceUtils.edit().putString("chose_city_code", province_id).apply();
                        // city.selected is sent on the io scheduler, and the dialog is dismissed
                        // on the main thread once the reply arrives. An empty province_id sends
                        // the fixed fallback code instead.
                        Observable.create(new Observable.OnSubscribe<ChoseCityBeen>() {
                            @Override
                            public void call(Subscriber<? super ChoseCityBeen> subscriber) {
                                Map<String, String> map1 = new ConcurrentHashMap<>();
                                map1.put("method", "city.selected");
                                map1.put("code", TextUtils.isEmpty(province_id) ? "310000" : province_id);
                                CityChoseProtocol cityChoseProtocol = new CityChoseProtocol(OrderComfirmActivity2.this);
                                cityChoseProtocol.HOST = RunaboutPhp.selectRegions;
                                subscriber.onNext(cityChoseProtocol.load("city.selected", map1));
                                subscriber.onCompleted();
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(choseCityBeen -> {
                            sDialog.dismiss();
                        });
                    })
                    .show();
        }
    }

    /**
     * Only switches the shipping mode and does not call initFreight; the next freight or create
     * request picks up the new mode.
     */
    public void setIsSelectShopSend(boolean selectShopSend) {
        isSelectShopSend = selectShopSend;
        LogUtils.i("isSelectShopSend" + selectShopSend);
    }
}
