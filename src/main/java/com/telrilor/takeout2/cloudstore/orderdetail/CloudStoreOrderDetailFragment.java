/*
 * Shows one cloud-store order's detail screen: its address, status, after-sale result, products,
 * payment and order cards, and the action buttons the server allows. Data comes either from a
 * detail object passed in the fragment arguments or from a presenter request built from the order
 * code and location. Every successful load goes through ShowOrderDetail, which also asks for the
 * invoice status. Button taps, from the bottom bar or the "more" popup, go through dealbuttonlist,
 * which maps each server button type to a screen, dialog, phone call or presenter request. The
 * loading flag, set before leaving for screens that can change the order, makes the fragment
 * reload when it becomes visible again.
 */
package com.telrilor.takeout2.cloudstore.orderdetail;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.library.base.ActivityUtilsKt;
import com.telrilor.library.commons.bean.order.InvoiceStatusBean;
import com.telrilor.library.commons.common.CommonFragment2;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.event.MainPageTipEvent;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.config.EvnConstants;
import com.telrilor.library.config.HttpConfig;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.utils.PhoneUtils;
import com.telrilor.library.utils.ServiceExtToolKt;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.dialog.CommonDialog;
import com.telrilor.library.view.widget.KFPhonePopupWindow;
import com.telrilor.library.view.widget.RoundAngleImageView;
import com.telrilor.library.view.widget.RoundConstraintLayout;
import com.telrilor.library.view.widget.TemporaryView;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.bean.CloudStoreOrderDetailBean;
import com.telrilor.takeout2.cloudstore.orderdetail.adapter.BottomButtonListAdapter;
import com.telrilor.takeout2.cloudstore.orderdetail.adapter.CloudStoreImageViewAdapter;
import com.telrilor.takeout2.cloudstore.orderdetail.adapter.MoreOptionListAdapter;
import com.telrilor.takeout2.cloudstore.orderdetail.adapter.OrderInfoListAdapter;
import com.telrilor.takeout2.cloudstore.orderdetail.adapter.PayInfoListAdapter;
import com.telrilor.takeout2.cloudstore.orderdetail.callback.TouchEventCallBack;
import com.telrilor.takeout2.cloudstore.orderdetail.dialog.ToEvaluatePopView;
import com.telrilor.takeout2.cloudstore.orderdetail.mvp.CloudStoreOrderDetail;
import com.telrilor.takeout2.cloudstore.orderdetail.mvp.CloudStoreOrderDetailP;
import com.telrilor.takeout2.order.beans.TrackInfoBean;
import com.telrilor.takeout2.order.beans.orderdetail.OrderDetailsPhone;
import com.telrilor.takeout2.order.beans.orderdetail.ProductListBean;
import com.telrilor.takeout2.view.dialog.TakeOut2TrackDialog;
import com.telrilor.takeout2.view.widget.DashedBorderSpan;
import com.lxj.xpopup.XPopup;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the view side of the presenter contract, receiving its callbacks, and also handles
 * plain view clicks, adapter item clicks and touch events forwarded by the host activity.
 */
public class CloudStoreOrderDetailFragment extends CommonFragment2 implements CloudStoreOrderDetail.CloudStoreOrderDetailV,
        View.OnClickListener, BaseQuickAdapter.OnItemClickListener, TouchEventCallBack {

    private ImageView ivRight;
    private TextView tvTitle, tvSubTitle;
    private RoundConstraintLayout mRcInvoice, listRoundConstraintLayout, mRoundConstraintLayout;
    /**
     * Holds at most one running countdown: it is cancelled before a new one is made, when a
     * non-pending status is shown, and in onDestroy.
     */
    private CountDownTimer countDownTimer;
    private RoundConstraintLayout mRefundModule;
    private TextView tvRefundValue;
    private TextView tvContent;
    private TextView tvRefund;
    private TextView tv_logistics_track;
    private TextView tv_logistics_track_time;
    private ConstraintLayout status_order_complete_content;
    private RecyclerView mRecyclerView;
    private TextView tv_modify_address;
    private View view_modify_address;
    private ImageView image_look_more;
    private View view_look_more;
    private RoundAngleImageView iv_promotion_img;
    private TextView tvAreaName;
    private TextView tvDetail;
    private TextView tvConsignee;
    private TextView tvPhone;
    private TextView tvServiceHotline;
    private TextView tv_order_status_title;
    private TextView tv_shop_name;
    private TextView tv_finish_tip;
    private TextView tv_order_status_desc;
    private RecyclerView orderRecyclerView;
    private RecyclerView bottomRecyclerView;
    private RecyclerView payInfoRecyclerView;
    private RoundAngleImageView single_product_img;
    private TextView single_product_title;
    private TextView single_product_money;
    private Group product_single_group;
    private Group product_multiple_group;
    private TextView single_product_count;
    private TextView tv_products_count;
    private TextView subItemTxt;
    private ImageView img_pre_one;
    private TemporaryView temp_time;
    private TextView mTvTemp;
    private RecyclerView product_img_list;
    private TextView tv_total_last_price;
    private View view_product;
    private NestedScrollView ns_content;
    private ConstraintLayout viewBottom;
    private View viewServiceHotline;
    /**
     * Set to true just before opening a screen that can change this order (cancel, after-sale,
     * after-sale web page). onVisibleToUserChanged reloads the detail once on return and clears
     * it.
     */
    private boolean loading;
    private KFPhonePopupWindow simplePopupWindow;
    private CommonDialog permissionDialog;
    private View view_look_logistics_track;
    /**
     * Filled only by a successful invoice status response. The invoice click does nothing while it
     * is null.
     */
    private InvoiceStatusBean invoiceStatusBean;
    private BottomButtonListAdapter bottomButtonListAdapter;
    private OrderInfoListAdapter orderInfoListAdapter;
    private PayInfoListAdapter payInfoListAdapter;
    /**
     * Either the detail passed in the arguments or the last non-null detail rendered.
     * ShowOrderDetail never overwrites it with null.
     */
    private CloudStoreOrderDetailBean orderDetails;
    /**
     * Read from the ORDERCODE argument. Every presenter request and tracking URL uses this value
     * rather than the code inside orderDetails.
     */
    private String orderCode;
    private ConstraintLayout payInfo;
    private View hr11;
    /**
     * Set only when a single-product order is rendered. The value 5 sends the product tap to the
     * spec-selection page instead of product detail.
     */
    private int combineType;
    /**
     * SMPID of the single shown product. It stays null if only multi-product orders have been
     * rendered.
     */
    private String smpId;
    /**
     * Read from the arguments and passed unchanged, with current_lon, to every detail request.
     */
    private String current_lat;
    private String current_lon;

    private String orderOperate;

    @Override
    public int bindLayout() {
        return R.layout.takeout2_cloudstore_order_detail_fragment;
    }

    /**
     * Binds views, attaches empty adapters, wires click listeners, registers with the host
     * activity and finally reads the arguments. If any step throws, the rest is skipped and the
     * exception is only printed.
     */
    @Override
    public void initView(View contentView) {
        try {
            mRefundModule = contentView.findViewById(R.id.mRefundModule);
            hr11 = contentView.findViewById(R.id.hr11);

            tvRefundValue = contentView.findViewById(R.id.tvRefundValue);
            tvContent = contentView.findViewById(R.id.tvContent);
            tvRefund = contentView.findViewById(R.id.tvRefund);
            status_order_complete_content = contentView.findViewById(R.id.status_order_complete_content);
            tv_modify_address = contentView.findViewById(R.id.tv_modify_address);
            view_modify_address = contentView.findViewById(R.id.view_modify_address);
            image_look_more = contentView.findViewById(R.id.image_look_more);

            iv_promotion_img = contentView.findViewById(R.id.iv_promotion_img);

            mRcInvoice = contentView.findViewById(R.id.mRcInvoice);

            tvTitle = contentView.findViewById(R.id.tvTitle);
            tvSubTitle = contentView.findViewById(R.id.tvSubTitle);
            ivRight = contentView.findViewById(R.id.ivRight);
            tv_logistics_track = contentView.findViewById(R.id.tv_logistics_track);
            tv_logistics_track_time = contentView.findViewById(R.id.tv_logistics_track_time);
            listRoundConstraintLayout = contentView.findViewById(R.id.listRoundConstraintLayout);
            mRoundConstraintLayout = contentView.findViewById(R.id.mRoundConstraintLayout);

            mRecyclerView = contentView.findViewById(R.id.mRecyclerView);
            view_look_logistics_track = contentView.findViewById(R.id.view_look_logistics_track);
            view_look_more = contentView.findViewById(R.id.view_look_more);
            bottomRecyclerView = contentView.findViewById(R.id.bottomRecyclerView);

            // 收货地址view
            viewBottom = contentView.findViewById(R.id.viewBottom);
            viewServiceHotline = contentView.findViewById(R.id.viewServiceHotline);
            tvAreaName = contentView.findViewById(R.id.tvAreaName);
            tvDetail = contentView.findViewById(R.id.tvDetail);
            tvConsignee = contentView.findViewById(R.id.tvConsignee);
            tvPhone = contentView.findViewById(R.id.tvPhone);
            tvServiceHotline = contentView.findViewById(R.id.tvServiceHotline);
            tv_finish_tip = contentView.findViewById(R.id.tv_finish_tip);
            tv_order_status_desc = contentView.findViewById(R.id.tv_order_status_desc);
            ns_content = contentView.findViewById(R.id.ns_content);
            orderRecyclerView = contentView.findViewById(R.id.orderRecyclerView);
            payInfoRecyclerView = contentView.findViewById(R.id.payInfoRecyclerView);
            // 订单info view
            tv_order_status_title = contentView.findViewById(R.id.tv_order_status_title);
            tv_shop_name = contentView.findViewById(R.id.tv_shop_name);
            subItemTxt = contentView.findViewById(R.id.subItemTxt);
            single_product_img = contentView.findViewById(R.id.single_product_img);
            single_product_title = contentView.findViewById(R.id.single_product_title);
            temp_time = contentView.findViewById(R.id.temp_time);
            mTvTemp = contentView.findViewById(R.id.mTvTemp);
            single_product_money = contentView.findViewById(R.id.single_product_money);
            single_product_count = contentView.findViewById(R.id.single_product_count);
            product_single_group = contentView.findViewById(R.id.product_single_group);
            product_img_list = contentView.findViewById(R.id.product_img_list);
            tv_products_count = contentView.findViewById(R.id.tv_products_count);
            img_pre_one = contentView.findViewById(R.id.img_pre_one);
            view_product = contentView.findViewById(R.id.view_product);
            product_multiple_group = contentView.findViewById(R.id.product_multiple_group);
            tv_total_last_price = contentView.findViewById(R.id.tv_total_last_price);
            payInfo = contentView.findViewById(R.id.payInfo);

            // Only the orientation is set here; the product thumbnail adapter is attached later,
            // in the multi-product branch of ShowOrderDetail.
            product_img_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));


            // The adapters start with no data; ShowOrderDetail fills them through setNewData on
            // each render.
            orderInfoListAdapter = new OrderInfoListAdapter(null);
            orderRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            orderRecyclerView.setAdapter(orderInfoListAdapter);

            payInfoListAdapter = new PayInfoListAdapter(null);
            payInfoRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            payInfoRecyclerView.setAdapter(payInfoListAdapter);

            // Each listener below is a ViewClickProxy built around this fragment, and the ids it
            // reports are handled in onClick. The invoice card is not wired here; getInvoiceStatus
            // attaches it once the status arrives.
            ViewClickProxy proxy = new ViewClickProxy(this);
            tv_products_count.setOnClickListener(proxy);
            tv_shop_name.setOnClickListener(proxy);
            tvServiceHotline.setOnClickListener(proxy);
            viewServiceHotline.setOnClickListener(proxy);
            view_look_logistics_track.setOnClickListener(proxy);
            view_look_more.setOnClickListener(proxy);
            tv_modify_address.setOnClickListener(proxy);
            view_modify_address.setOnClickListener(proxy);
            mRefundModule.setOnClickListener(proxy);
            view_product.setOnClickListener(proxy);
            bottomRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            bottomButtonListAdapter = new BottomButtonListAdapter(null);
            bottomRecyclerView.setAdapter(bottomButtonListAdapter);
            // Taps on the up to three bar buttons reach onItemClick, which tells them apart from
            // popup items by the adapter's class.
            bottomButtonListAdapter.setOnItemClickListener(this);

            // Registers only when hosted by CloudStoreOrderDetailActivity, so that touchEvent can
            // close the "more" popup on outside touches. Under any other host the popup has to be
            // closed by choosing an item.
            if (getActivity() != null && getActivity() instanceof CloudStoreOrderDetailActivity) {
                ((CloudStoreOrderDetailActivity) getActivity()).setTouchEventCallBack(this);
            }
            // initData relies on the fields filled here: orderDetails decides between rendering
            // now and loading, and orderCode with lat/lon form the request.
            getIntentParams();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the launch arguments into fields. With no bundle all of them stay null, so initData
     * then requests a detail with a null order code.
     */
    private void getIntentParams() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            orderCode = bundle.getString("ORDERCODE");
            current_lat = bundle.getString("cloudstore_lat");
            current_lon = bundle.getString("cloudstore_lon");
            orderOperate = bundle.getString("SHOWTRACK");
            // A detail object passed in by the caller. When present, no network load is made at
            // start.
            orderDetails = bundle.getParcelable("TAKEOUT_ORDER_DETAILS");
        }

    }

    /**
     * Renders the detail passed in immediately when there is one; otherwise asks the presenter,
     * whose answer arrives in orderDetail.
     */
    @Override
    public void initData() {
        if (orderDetails == null) {
            getPresenter(CloudStoreOrderDetailP.class).getCloudstoreOrderdetail(current_lat, current_lon, orderCode);
        } else {
            ShowOrderDetail(orderDetails);
        }
    }

    /**
     * Shows the loading indicator at the start of every presenter request, reloads included.
     */
    @Override
    public void onNetStart(String api, String msg) {
        super.onNetStart(api, msg);
        showLoading();
    }

    /**
     * Dispatches on the clicked view id. Any exception in a branch, for example from a missing
     * detail, is caught and only printed.
     */
    @Override
    public void onClick(View v) {
        try {
            int i = v.getId();
            if (i == R.id.tv_products_count) {
                //  商品明细点击
                gioProductCountClick();
                if (orderDetails != null) {
                    Bundle bundle = new Bundle();
                    // Converts each goods entry into a ProductListBean for the product list page,
                    // turning the price into a string with String.valueOf. A fresh list is built
                    // on every tap.
                    List<ProductListBean> productList = new ArrayList<>();
                    for (CloudStoreOrderDetailBean.GoodsListDTO goodsListDTO : orderDetails.getGoodsList()) {
                        ProductListBean beans = new ProductListBean();
                        beans.productName = goodsListDTO.getSkuName();
                        beans.skuPrice = String.valueOf(goodsListDTO.getSkuPrice());
                        beans.imgUrl = goodsListDTO.getSkuPicPath();
                        beans.subItemTxt = goodsListDTO.getSubItemTxt();
                        beans.skuQuantity = goodsListDTO.getNum();
                        beans.status = goodsListDTO.getStatus();
                        beans.expirationDate = goodsListDTO.getExpirationDate();
                        beans.activityTag = goodsListDTO.getActivityTag();
                        beans.smpId = goodsListDTO.getSmpId();
                        beans.combineType = goodsListDTO.getCombineType();
                        productList.add(beans);
                    }
                    // The list travels in the bundle as a Serializable under the key productlist.
                    bundle.putSerializable("productlist", (Serializable) productList);

                    JumpUtils.startActivity(getActivity(), "lyf://csotoorderproductlist", bundle);
                }
            } else if (i == R.id.tv_shop_name) {
                //  跳转门店页
                JumpUtils.toActivity("lyf://cshome");
            } else if (i == R.id.tvServiceHotline || i == R.id.viewServiceHotline) {
                //  拨打电话
                CloudStoreOrderDetailBean.StoreDTO store = orderDetails.getStore();
                // Without store data, the dial dialog falls back to a fixed number and to hours
                // 00:00-24:00.
                if (store != null) {
                    callPhoneDialog(0, orderDetails.getStore().getTel(), orderDetails.getStore().getBusinessHoursStart(), orderDetails.getStore().getBusinessHoursEnd());

                } else {
                    callPhoneDialog(0, "400-000-0000", "00:00", "24:00");

                }

            } else if (i == R.id.view_look_logistics_track) {
                //订单跟踪 点击
                JumpUtils.toWebActivity(getContext(), EvnConstants.CurrentEvn.H5URL + "/order/logistics/index?orderCode=" + orderCode);

            } else if (i == R.id.view_look_more) {
                //更多信息
                if (orderDetails != null && orderDetails.getLabList() != null && orderDetails.getLabList().size() > 3) {
                    // Runs only with more than three buttons: the popup lists items from index 3
                    // onward, so with five buttons it shows the fourth and fifth while the bar
                    // keeps the first three. A new adapter is built on every tap.
                    listRoundConstraintLayout.setVisibility(View.VISIBLE);
                    mRoundConstraintLayout.setVisibility(View.VISIBLE);
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    MoreOptionListAdapter adapter = new MoreOptionListAdapter(orderDetails.getLabList().subList(3, orderDetails.getLabList().size()));
                    mRecyclerView.setAdapter(adapter);
                    adapter.setOnItemClickListener(this);
                }
            } else if (i == R.id.view_modify_address) {
                //    收货地址
                if (orderDetails != null && orderDetails.getAddress() != null && !orderDetails.getAddress().isUpdateAvailable()) {
                    // An address the server marks as not editable shows the server's message and
                    // returns before the jump and before the analytics event. A missing address
                    // does not block the jump.
                    ToastLibUtils.show(orderDetails.getAddress().getUpdateAvailableMsg());
                    return;
                }
                // jumpSelectAddress may still do nothing if the order code or store code is
                // missing; the analytics event is sent either way.
                jumpSelectAddress();
                gioUpdateAddressClick();

            } else if (i == R.id.mRefundModule) {
                //售后
                if (orderDetails != null && orderDetails.getAfterSale() != null && !TextUtils.isEmpty(orderDetails.getAfterSale().getReverseCode())) {
                    // Opens after-sale detail only when a reverse code exists, and sets loading so
                    // the refund state is reloaded on return.
                    loading = true;
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("ORDER_AFTERSALES_TIMES", orderDetails.getReverseOrderNos());
                    JumpUtils.toActivity("lyf://aftersaledetail", bundle);
                }
            } else if (i == R.id.mRcInvoice) {
                //发票
                if (invoiceStatusBean != null) {
                    // Opens the link from the invoice status response; before that response
                    // arrives the tap is ignored.
                    JumpUtils.toActivity(invoiceStatusBean.appInvoiceUrl);
                }
            } else if (i == R.id.view_product) {
                //   商品明细跳转详情
                Bundle bundle = new Bundle();
                // Uses the smpId and combineType stored by the single-product render; the same
                // type-5 rule picks the page as the thumbnail clicks do.
                bundle.putString("SMPID", smpId);
                if (combineType == 5) {
                    JumpUtils.toActivity("lyf://csselectspecifications", bundle);
                } else {
                    JumpUtils.toActivity("lyf://csproductdetail", bundle);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens address selection for a result, but only when both the order code and the store code
     * are non-empty; otherwise it silently does nothing.
     */
    private void jumpSelectAddress() {
        try {
            CloudStoreOrderDetailBean.StoreDTO store;
            // The store is assigned inside the condition so that its code can be checked in the
            // same expression.
            if (orderDetails != null && !TextUtils.isEmpty(orderDetails.getOrderCode()) && (store = orderDetails.getStore()) != null && !TextUtils.isEmpty(store.getCode())) {
                Bundle bundle = new Bundle();
                bundle.putString("ORDERCODE", orderDetails.getOrderCode());
                bundle.putString("BUSINESSLINETYPE", "4");
                // ADDRESSID is added only when the current address has an id, so the picker opens
                // with no preselection otherwise.
                if (orderDetails.getAddress() != null && !TextUtils.isEmpty(orderDetails.getAddress().getAddressId())) {
                    bundle.putString("ADDRESSID", orderDetails.getAddress().getAddressId());
                }
                bundle.putInt("SELECTTYPE", 4);
                bundle.putString("STORECODE", orderDetails.getStore().getCode());
                // The picker's answer comes back as an activity result tagged with request code
                // 203336; this fragment does not read it.
                JumpUtils.startActivityForResult(getActivity(), 203336, "lyf://selectaddress", bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public so that a failed address change can be reported from outside. "Retry" closes the
     * dialog and opens address selection again with the same preconditions.
     */
    public void showSelectAddressFialDialog() {
        try {
            CommonDialog beyondDistributionDialog = new CommonDialog(getActivity());
            beyondDistributionDialog.setTitle("地址变更发生了点小问题").setNegtive("取消").setMessage("重新选择地址试试吧～").setPositive("重新选择").setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    beyondDistributionDialog.dismiss();
                    jumpSelectAddress();

                }

                @Override
                public void onNegativeClick() {
                    beyondDistributionDialog.dismiss();
                }
            });
            // Shows the dialog only if it is not already showing.
            if (!beyondDistributionDialog.isShowing()) {
                beyondDistributionDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders a full detail into every section. It runs for the initial detail and for each
     * reload, so every section sets both its visible and its hidden state.
     */
    public void ShowOrderDetail(final CloudStoreOrderDetailBean orderDetails) {
        try {
            // The invoice status is requested on every render, so reloads refresh the invoice card
            // too.
            getPresenter(CloudStoreOrderDetailP.class).getInvoiceStatus(orderCode);
            // The bottom bar is decided before the null check, so a null detail hides the bar,
            // reveals the content area and then returns.
            if (orderDetails != null && orderDetails.getLabList() != null && orderDetails.getLabList().size() > 0) {
                viewBottom.setVisibility(View.VISIBLE);
                // The bar holds at most three buttons. With five it gets the sublist of items
                // 0..2, and the rest is reached through the "more" popup.
                bottomButtonListAdapter.setNewData(orderDetails.getLabList().size() > 3 ? orderDetails.getLabList().subList(0, 3) : orderDetails.getLabList());
            } else {
                viewBottom.setVisibility(View.GONE);
            }
            // The content area stays hidden until the first render reaches this point.
            ns_content.setVisibility(View.VISIBLE);
            if (orderDetails == null) {
                return;
            }
            // Only a non-null detail replaces the field, so click handlers always see the last
            // detail that was shown.
            this.orderDetails = orderDetails;
            // The refund module follows isReverse. Each text is set only when the server value is
            // non-empty, so an empty value leaves the earlier text in place.
            mRefundModule.setVisibility(orderDetails.isReverse() ? View.VISIBLE : View.GONE);
            if (orderDetails.getAfterSale() != null) {
                if (!TextUtils.isEmpty(orderDetails.getAfterSale().getReturnAmount())) {
                    tvRefundValue.setText(String.format("退款：%s元", orderDetails.getAfterSale().getReturnAmount()));
                }
                if (!TextUtils.isEmpty(orderDetails.getAfterSale().getAfterSaleResult())) {
                    tvContent.setVisibility(View.VISIBLE);
                    tvContent.setText(orderDetails.getAfterSale().getAfterSaleResult());
                } else {
                    tvContent.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(orderDetails.getAfterSale().getReturnStatus())) {
                    tvRefund.setText(orderDetails.getAfterSale().getReturnStatus());
                }
            }
            // Picks a normal or grey icon, background and text colour from isUpdateAvailable. This
            // needs a context, so it is skipped when the fragment is detached.
            if (orderDetails.getAddress() != null && getContext() != null) {
                tv_modify_address.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), orderDetails.getAddress().isUpdateAvailable() ? R.drawable.takeout2_icon_edit : R.drawable.takeout2_icon_edit_grey), null);
                tv_modify_address.setBackgroundResource(orderDetails.getAddress().isUpdateAvailable() ? R.drawable.takeout2_modify_address_shape : R.drawable.takeout2_modify_address_grey_shape);
                tv_modify_address.setTextColor(ContextCompat.getColor(getContext(), orderDetails.getAddress().isUpdateAvailable() ? R.color.mainColor : R.color.text_min_grey));
            }
            // Address editing is offered only while the order status is 1, the same status that
            // starts the countdown below.
            tv_modify_address.setVisibility(orderDetails.getOrderStatus() == 1 ? View.VISIBLE : View.GONE);
            view_modify_address.setVisibility(orderDetails.getOrderStatus() == 1 ? View.VISIBLE : View.GONE);
            // The "more" arrow and its hit area appear only with more than three buttons, matching
            // the popup's own check in onClick.
            if (orderDetails.getLabList() != null && orderDetails.getLabList().size() > 3) {
                image_look_more.setVisibility(View.VISIBLE);
                view_look_more.setVisibility(View.VISIBLE);
            } else {
                image_look_more.setVisibility(View.GONE);
                view_look_more.setVisibility(View.GONE);
            }
            if (orderDetails.getRaffleActivity() != null) {
                iv_promotion_img.setVisibility(View.VISIBLE);
                GlideUtil.loadNoReplace(getActivity(), orderDetails.getRaffleActivity().getRaffleActivityPic(), iv_promotion_img);
                // The listener captures this render's detail, so a later reload installs a new
                // listener that reads the new activity link.
                iv_promotion_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(orderDetails.getRaffleActivity().getActivityLinkUrl())) {
                            JumpUtils.toActivity(orderDetails.getRaffleActivity().getActivityLinkUrl());
                        }
                    }
                });
            } else {
                iv_promotion_img.setVisibility(View.GONE);
            }
            if (orderDetails.getAddress() != null) {
                tvAreaName.setText(orderDetails.getAddress().getAreaName());
                tvDetail.setText(orderDetails.getAddress().getDetail());
                tvConsignee.setText(orderDetails.getAddress().getConsignee());
                tvPhone.setText(orderDetails.getAddress().getPhone());
            }
            tv_order_status_title.setText(orderDetails.getOrderStatusName());
            // Status 1 runs a live countdown inside the status text. Any other status cancels a
            // leftover timer first, so it cannot overwrite the plain description.
            if (orderDetails.getOrderStatus() == 1) {
                startCountDownTime(orderDetails);
            } else {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                tv_order_status_desc.setText(orderDetails.getOrderStatusDesc());
            }

            // Both card lists are replaced as a whole; a null list empties the section.
            payInfoListAdapter.setNewData(orderDetails.getGoodsCardList());
            orderInfoListAdapter.setNewData(orderDetails.getOrderCardList());


            // 订单信息
            if (orderDetails.getStore() != null) {
                tv_shop_name.setText(orderDetails.getStore().getName());
            }
            // %d is filled from the total count, for example 3 gives "共3件"; the multi-product
            // branch later writes the same text again.
            tv_products_count.setText(String.format("共%d件", orderDetails.getTotalCount()));
            // The pay price goes through String.valueOf and getMoney, which styles the currency
            // sign and the amount differently.
            tv_total_last_price.setText(getMoney(String.valueOf(orderDetails.getPayPrice())));
            // The latest tracking event is shown only when its name is non-empty.
            if (orderDetails.getTrackInfo() != null && !TextUtils.isEmpty(orderDetails.getTrackInfo().getEventName())) {
                status_order_complete_content.setVisibility(View.VISIBLE);
                tv_logistics_track.setText(orderDetails.getTrackInfo().getEventName());
                tv_logistics_track_time.setText(orderDetails.getTrackInfo().getCreateTimeStr());
            } else {
                status_order_complete_content.setVisibility(View.GONE);
            }
            // 商品价格信息
            if (orderDetails.getGoodsList() != null) {
                // 单商品展示
                if (orderDetails.getGoodsList().size() == 1) {
                    // Exactly one item uses the single-product layout, and more than one uses the
                    // thumbnail strip. An empty list leaves both groups as they were.
                    product_single_group.setVisibility(View.VISIBLE);
                    product_multiple_group.setVisibility(View.GONE);
                    CloudStoreOrderDetailBean.GoodsListDTO goodsDTO = orderDetails.getGoodsList().get(0);
                    GlideUtil.load(getActivity(), goodsDTO.getSkuPicPath(), single_product_img);
                    single_product_money.setText("¥ " + StringUtils.trimPrice(goodsDTO.getSkuPrice()));
                    single_product_count.setText("x" + goodsDTO.getNum());
                    // Stored for the view_product click in onClick.
                    smpId = goodsDTO.getSmpId();
                    combineType = goodsDTO.getCombineType();
                    // The expiry row appears only when the goods entry carries an expiration date.
                    if (TextUtils.isEmpty(goodsDTO.getExpirationDate())) {
                        temp_time.setVisibility(View.GONE);
                        mTvTemp.setVisibility(View.GONE);
                    } else {
                        temp_time.setVisibility(View.VISIBLE);
                        mTvTemp.setVisibility(View.VISIBLE);
                        temp_time.setTime(goodsDTO.getExpirationDate());
                    }
                    // With a tag the title becomes tag, two spaces, then name, and all spans cover
                    // only the tag's characters. For tag "新品" and name "X" the text is "新品  X" and
                    // the spans cover indices 0..2.
                    String labelName = orderDetails.getGoodsList().get(0).getActivityTag();
                    if (labelName != null && !labelName.equals("")) {
                        String skulabelName = labelName + "  " + goodsDTO.getSkuName();
                        SpannableStringBuilder spannableString = new SpannableStringBuilder(skulabelName);
                        Drawable background = getContext().getDrawable(R.drawable.takeout2_shape_tag);
                        DashedBorderSpan URLSpan = new DashedBorderSpan(background, 0, getContext().getResources().getColor(R.color.mainColor));
                        // 10 with dip set to true means a 10dp text size for the tag part only.
                        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(10, true);
                        spannableString.setSpan(sizeSpan, 0, labelName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        TypefaceSpan typefaceSpan = new TypefaceSpan("default");
                        spannableString.setSpan(typefaceSpan, 0, labelName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        // DashedBorderSpan is given the tag drawable and the main colour and is
                        // applied to the same tag range as the size and typeface spans.
                        spannableString.setSpan(URLSpan, 0, labelName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        single_product_title.setText(spannableString);
                    } else {
                        single_product_title.setText(goodsDTO.getSkuName());
                    }

                    // The sub-item line is hidden when empty, but its text is always set so no old
                    // value can show later.
                    subItemTxt.setVisibility(TextUtils.isEmpty(goodsDTO.getSubItemTxt()) ? View.GONE : View.VISIBLE);
                    subItemTxt.setText(goodsDTO.getSubItemTxt());

                } else if (orderDetails.getGoodsList().size() > 1) {
                    product_single_group.setVisibility(View.GONE);
                    product_multiple_group.setVisibility(View.VISIBLE);
                    tv_products_count.setText("共" + orderDetails.getTotalCount() + "件");
                    // A new thumbnail adapter is built on every render, so the item click always
                    // reads the current goods list.
                    CloudStoreImageViewAdapter cloudStoreAdapter = new CloudStoreImageViewAdapter(orderDetails.getGoodsList(), getActivity());
                    product_img_list.setAdapter(cloudStoreAdapter);
                    // Each thumbnail opens its own product: combine type 5 goes to spec selection,
                    // any other type to product detail.
                    cloudStoreAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            CloudStoreOrderDetailBean.GoodsListDTO goodsDTO = (CloudStoreOrderDetailBean.GoodsListDTO) adapter.getData().get(position);
                            Bundle bundle = new Bundle();
                            bundle.putString("SMPID", goodsDTO.getSmpId());
                            if (goodsDTO.getCombineType() == 5) {
                                JumpUtils.toActivity("lyf://csselectspecifications", bundle);
                            } else {
                                JumpUtils.toActivity("lyf://csproductdetail", bundle);
                            }

                        }
                    });
                }
            }

            // 底部提示
            if (orderDetails.getArrivalTimeDesc() != null && !TextUtils.isEmpty(orderDetails.getArrivalTimeDesc())) {
                // The arrival description is put into the pay_tip string resource and parsed as
                // HTML. Divider hr11 is shown and hidden together with the tip.
                tv_finish_tip.setVisibility(View.VISIBLE);
                hr11.setVisibility(View.VISIBLE);
                tv_finish_tip.setText(Html.fromHtml(getResources().getString(R.string.pay_tip, orderDetails.getArrivalTimeDesc())));
            } else {
                tv_finish_tip.setVisibility(View.GONE);
                hr11.setVisibility(View.GONE);
            }
            // The page-load analytics event is sent after each successful render, reloads
            // included.
            gioOnPageLoad();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private List<CloudStoreOrderDetailBean.LabListDTO> getButtonList(List<CloudStoreOrderDetailBean.LabListDTO> labList, int type) {
        List<CloudStoreOrderDetailBean.LabListDTO> mButtonList1 = new ArrayList<>();
        List<CloudStoreOrderDetailBean.LabListDTO> mButtonList2 = new ArrayList<>();

        if (labList != null && labList.size() > 0) {
            for (CloudStoreOrderDetailBean.LabListDTO dto : labList) {
                if (dto.getType() == 7) {
                    dto.setBackgroundImage(R.drawable.takeout2_icon_plan_phone_icon);
                    mButtonList1.add(dto);
                } else if (dto.getType() == 8) {
                    dto.setBackgroundImage(R.drawable.takeout2_icon_plan_rider);
                    mButtonList1.add(dto);
                } else if (dto.getType() == 9) {
                    dto.setBackgroundImage(R.drawable.takeout2_icon_plan_again);
                    mButtonList1.add(dto);
                } else {
                    mButtonList2.add(dto);
                }
            }
        }
        return type != 0 ? mButtonList2 : mButtonList1;
    }

    // 订单倒计时
    private void startCountDownTime(CloudStoreOrderDetailBean orderDetails) {
        // Cancels any previous timer so that only one writes to the status text; a reload of a
        // pending order therefore restarts the count from the new cancel time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // cancelTime is in seconds. The 1000L makes the multiplication use long, so large values
        // cannot overflow int. The timer ticks once per second.
        countDownTimer = new CountDownTimer(orderDetails.getCancelTime() * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                StringBuilder time = new StringBuilder();
                // Splits the remaining whole seconds into days, hours, minutes and seconds. For
                // 90061 s this gives 1 d 1 h 1 min 1 s and shows "01天01:01:01"; for 3725 s it
                // gives 0 d 1 h 2 min 5 s.
                long dt = millisUntilFinished / 1000;
                long day = dt / 24 / 60 / 60;
                long h = (dt - day * 24 * 60 * 60) / 3600;
                long m = (dt - day * 24 * 60 * 60 - h * 60 * 60) / 60;
                long s = dt - day * 24 * 60 * 60 - h * 60 * 60 - m * 60;
                if (day > 0) {
                    if (String.valueOf(day).length() == 1) {
                        time.append("0");
                    }
                    time.append(day).append("天");
                }
                // Hours are written when at least one day or one hour remains, so the 3725 s case
                // shows "01:02:05". Single-digit parts get a leading zero.
                if (day > 0 || h > 0) {
                    if (String.valueOf(h).length() == 1) {
                        time.append("0");
                    }
                    time.append(h).append(":");
                }
                if (String.valueOf(m).length() == 1) {
                    time.append("0");
                }
                time.append(m).append(":");
                if (String.valueOf(s).length() == 1) {
                    time.append("0");
                }
                time.append(s);
                // The server's status description is used as the format pattern, with the time
                // string filling its placeholder under Locale.CHINA.
                tv_order_status_desc.setText(String.format(Locale.CHINA, orderDetails.getOrderStatusDesc(), time.toString()));
            }

            @Override
            public void onFinish() {
                // At zero the placeholder gets "00:00". The status is not reloaded here; it
                // changes only on the next detail load.
                tv_order_status_desc.setText(String.format(Locale.CHINA, orderDetails.getOrderStatusDesc(), "00:00"));
            }
        };
        // Starts counting at once, so the first tick can replace the text set just before.
        countDownTimer.start();
    }

    /**
     * Maps a server button type to an action. Types 0 and 9 do the same thing, types 3, 10 and 12
     * share the after-sale logic, and unknown types do nothing.
     */
    private void dealbuttonlist(CloudStoreOrderDetailBean.LabListDTO labListDTO) {
        try {
            // Opens the main page and posts a MainPageTipEvent on the default EventBus pointing at
            // the home route.
            if (labListDTO.getType() == 0) {
                JumpUtils.toActivity("lyf://mainpage");
                MainPageTipEvent mainPageTipEvent = new MainPageTipEvent(0, "", "lyf://index_home", true);
                EventBus.getDefault().post(mainPageTipEvent);
            } else if (1 == labListDTO.getType()) {
                //取消订单
                gioBottomButtonOptionClick("APPWMdaizhifuquxiaodingd", "APP外卖待付取消订单");
                // Cancelling sets loading, so the order is reloaded when this fragment becomes
                // visible again. The result can also arrive through getO2OOrderDetailCancel.
                if (orderDetails != null)  {
                    loading = true;
                    Bundle bundle = new Bundle();
                    bundle.putString("ORDERNO", orderDetails.getOrderCode());
                    bundle.putBoolean("isFromCloudStore", true);
                    JumpUtils.toActivity("lyf://cancelorder", bundle);
                }
            } else if (2 == labListDTO.getType()) {
                //立即支付
                gioBottomButtonOptionClick("APPWMdaizhifulijizhif", "APP外卖待付立即支付");
                // The pay screen receives the base URL, the pay price as a string, the order code
                // and a source-page analytics object.
                if (orderDetails != null)  {
                    Bundle bundle = new Bundle();
                    bundle.putString("TakeURL", HttpConfig.BASE_URL);
                    bundle.putString("amount", "" + orderDetails.getPayPrice());
                    bundle.putString("orderCode", orderDetails.getOrderCode());
                    bundle.putParcelable("GIO_DATA",new GIOSourcePageInfo("云店订单详情","", "", "APP", "立即支付"));
                    JumpUtils.toActivity("lyf://pay", bundle);
                }
            } else if (3 == labListDTO.getType() || 12 == labListDTO.getType() || 10 == labListDTO.getType()) {
                //申请退货
                if (orderDetails != null && (!orderDetails.isReverse() || (orderDetails.getAfterSale() != null && orderDetails.getAfterSale().isComplete()))) {
                    // A new after-sale request is allowed when no reverse exists or the existing
                    // one is complete. CANCELORDER is "1" only for type 12 and "0" for types 3 and
                    // 10.
                    loading = true;
                    Bundle bundle = new Bundle();
                    bundle.putString("CANCELORDER", labListDTO.getType() == 12 ? "1" : "0");
                    bundle.putString("ORDERNO", orderDetails.getOrderCode());
                    JumpUtils.toActivity("lyf://aftersaleconfirm", bundle);
                } else if (orderDetails != null && orderDetails.getAfterSale() != null && !TextUtils.isEmpty(orderDetails.getAfterSale().getReverseCode())) {
                    // An open after-sale with a reverse code shows its detail instead. If neither
                    // condition holds, the tap does nothing.
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("ORDER_AFTERSALES_TIMES", orderDetails.getReverseOrderNos());
                    JumpUtils.toActivity("lyf://aftersaledetail", bundle);
                }
            } else if (4 == labListDTO.getType()) {
                //确认收货
                confirmOrder();
            } else if (5 == labListDTO.getType()) {
                //售后单
                if (orderDetails != null && !TextUtils.isEmpty(orderDetails.getReverseOrderNo())) {
                    // Sets loading before opening the after-sale web page, so the state is
                    // reloaded on return.
                    loading = true;
                    JumpUtils.toWebActivity(getContext(), EvnConstants.CurrentEvn.H5URL + "/order/afterSale/detail?reverseOrderNo=" + orderDetails.getReverseOrderNo());
                }
            } else if (6 == labListDTO.getType()) {
                //订单跟踪
                JumpUtils.toWebActivity(getContext(), EvnConstants.CurrentEvn.H5URL + "/order/logistics/index?orderCode=" + orderCode);

            } else if (7 == labListDTO.getType()) {
                //    商家打电话
                if (orderDetails.getStore() != null) {
                    // The merchant's phone comes from the order, while the hours come from the
                    // store; without store data nothing opens.
                    callPhoneDialog(0, orderDetails.getMerchantPhone(), orderDetails.getStore().getBusinessHoursStart(), orderDetails.getStore().getBusinessHoursEnd());
                }
            } else if (8 == labListDTO.getType()) {
                //    骑手打电话
                callPhoneDialog(1, orderDetails.getRiderPhone(), "", "");
            } else if (9 == labListDTO.getType()) {
                //  再次购买
                JumpUtils.toActivity("lyf://mainpage");
                // Same as type 0: main page plus a home-tab event on EventBus.
                MainPageTipEvent mainPageTipEvent = new MainPageTipEvent(0, "", "lyf://index_home", true);
                EventBus.getDefault().post(mainPageTipEvent);
            } else if (11 == labListDTO.getType()) {
                //    平台联系客服
                JSONObject jsonObject = new JSONObject();
                // Builds the card sent to customer service. If any put throws, the error is
                // swallowed and the keys already set are still sent.
                try {
                    jsonObject.put("type", "order");
                    // The create time is the value of the second order card, read at index 1 and
                    // cast to OrderCardListDTO.
                    jsonObject.put("create_time", orderDetails.getOrderCardList().get(1).getValue());
                    jsonObject.put("order_status", orderDetails.getOrderStatusName());
                    jsonObject.put("order_num", orderCode);
                    JSONArray jsonArray = new JSONArray();
                    // Each goods entry gets name, image, price, quantity and an app link whose
                    // body is URL-encoded JSON. For SMPID 123 the body is
                    // %7B%22SMPID%22%3A%22123%22%7D, and type 5 again picks spec selection.
                    for (CloudStoreOrderDetailBean.GoodsListDTO goodsListDTO : orderDetails.getGoodsList()) {
                        JSONObject jsonObject1 = new JSONObject();
                        jsonObject1.put("name", goodsListDTO.getSkuName());
                        jsonObject1.put("img", goodsListDTO.getSkuPicPath());
                        jsonObject1.put("price", String.valueOf(goodsListDTO.getSkuPrice()));
                        jsonObject1.put("quantity", String.valueOf(goodsListDTO.getNum()));
                        if (goodsListDTO.getCombineType() == 5) {
                            jsonObject1.put("url",
                                    "lyf://csselectspecifications?body=" + URLEncoder.encode("{\"SMPID\":\"" + goodsListDTO.getSmpId() + "\"}"));
                        } else {
                            jsonObject1.put("url",
                                    "lyf://csproductdetail?body=" + URLEncoder.encode("{\"SMPID\":\"" + goodsListDTO.getSmpId() + "\"}"));
                        }

                        jsonArray.put(jsonObject1);
                    }
                    jsonObject.put("goods_list", jsonArray);
                    // The amount uses the same trimPrice formatting as the product price.
                    jsonObject.put("order_amount", StringUtils.trimPrice(orderDetails.getPayPrice()));
                } catch (Exception e) {

                }

                // The card JSON goes to the customer service tool as the single entry card_info.
                Map<String, String> map = new HashMap<>();
                map.put("card_info", jsonObject.toString());
                ServiceExtToolKt.getCustomerServiceTool().activateCustomerService(map);
                // Unlike cancel and pay, this button's analytics event is sent after the service
                // call.
                gioBottomButtonOptionClick("APPWMdaizhifuzhaokefu", "APP外卖待付找客服");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Presenter result for a detail load: on success it renders, otherwise it only toasts the
     * message and leaves the screen as it was.
     */
    @Override
    public void orderDetail(boolean success, String mag, CloudStoreOrderDetailBean o2OOrderDetailResult) {
        if (success) {
            ShowOrderDetail(o2OOrderDetailResult);
        } else {
            ToastLibUtils.show(mag);
        }
    }

    /**
     * Applied only on success. The card hides when isVisible is 0, and the arrow shows only for a
     * non-empty link.
     */
    @Override
    public void getInvoiceStatus(boolean success, String msg, InvoiceStatusBean invoiceStatusBean) {
        if (success) {
            this.invoiceStatusBean = invoiceStatusBean;
            mRcInvoice.setVisibility(invoiceStatusBean.isVisible == 0 ? View.GONE : View.VISIBLE);
            tvTitle.setText(invoiceStatusBean.mainTitle);
            tvSubTitle.setText(invoiceStatusBean.subTitle);
            ivRight.setVisibility(invoiceStatusBean.appInvoiceUrl != null && !"".equals(invoiceStatusBean.appInvoiceUrl) ? View.VISIBLE : View.GONE);
            // The listener is attached directly rather than through the proxy, and only after a
            // successful status, so taps before this are not received.
            mRcInvoice.setOnClickListener(this);
        }
    }

    /**
     * Shows the delivery track dialog, which closes on an outside touch. An empty or null list
     * shows nothing, and a failure only toasts.
     */
    @Override
    public void orderDeliveryDetail(boolean success, String mag, List<TrackInfoBean> trackInfos) {
        try {
            if (!success) {
                ToastLibUtils.show(mag);
                return;
            }
            if (trackInfos != null && trackInfos.size() != 0) {
                TakeOut2TrackDialog takeOutTrackDialog = new TakeOut2TrackDialog(getContext(), trackInfos);
                takeOutTrackDialog.setCanceledOnTouchOutside(true);
                takeOutTrackDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void O2OOrderDeliveryPhone(boolean success, String mag, int type, OrderDetailsPhone orderDetailsPhone) {
        try {
            if (!success) {
                ToastLibUtils.show(mag);
                return;
            }
            // A successful response with an empty phone is reported as a fetch error instead of
            // opening an empty dialog.
            if (TextUtils.isEmpty(orderDetailsPhone.getPhone())) {
                ToastLibUtils.show("信息获取异常");
                return;
            }
            // The response's type is passed straight on, so type 1 gets the title-only dialog.
            callPhoneDialog(type, orderDetailsPhone.getPhone(), "", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the user to confirm receipt; the request goes out only through the positive button.
     */
    private void confirmOrder() {
        // Skipped when the fragment has no activity or the activity is finishing, since the dialog
        // needs a live activity.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        CommonDialog commonDialog = new CommonDialog(getActivity());
        commonDialog.setTitle("是否已收到商品？").setPositive("确认").setNegtive("取消").
                setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        commonDialog.dismiss();
                        // Uses the orderCode field. The result arrives in setOrderConfirm.
                        getPresenter(CloudStoreOrderDetailP.class).orderConfirm(orderCode);
                    }

                    @Override
                    public void onNegativeClick() {
                        commonDialog.dismiss();
                    }
                }).setCanceledOnTouch(true).
                show();
    }

    /**
     * Type 1 shows only the number; any other type adds the store hours, for example 09:00 and
     * 22:00 give "门店营业时间：每日09:00-22:00".
     */
    private void callPhoneDialog(int type, String phone, String businessHoursStart, String businessHoursEnd) {
        CommonDialog commonDialog = new CommonDialog(getActivity());
        if (type == 1) {
            commonDialog.setTitle(phone);
        } else {
            commonDialog.setTitle(phone).setMessageSize(15).setMessage("门店营业时间：每日" + businessHoursStart + "-" + businessHoursEnd);
        }
        commonDialog.setPositive("拨打").setNegtive("取消")
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        commonDialog.dismiss();
                        // Dialing happens only after the user taps the positive button.
                        PhoneUtils.toCallPhoneActivity(getActivity(), phone);
                    }

                    @Override
                    public void onNegativeClick() {
                        commonDialog.dismiss();
                    }
                }).setCanceledOnTouch(true)
                .show();
    }


    /**
     * A successful cancel reloads the detail with the stored location and code; a failure only
     * toasts.
     */
    @Override
    public void getO2OOrderDetailCancel(boolean success, String mag) {
        if (!success) {
            ToastLibUtils.show(mag);
        } else {
            getPresenter(CloudStoreOrderDetailP.class).getCloudstoreOrderdetail(current_lat,current_lon,orderCode);
        }
    }

    /**
     * On success the detail is reloaded and the evaluate check is requested; a failure is silent.
     */
    @Override
    public void setOrderConfirm(boolean success, String msg) {
        if (success) {
            getPresenter(CloudStoreOrderDetailP.class).getCloudstoreOrderdetail(current_lat, current_lon, orderCode);
            // Both requests go out together, so the evaluate prompt can appear before or after the
            // refreshed detail.
            getPresenter(CloudStoreOrderDetailP.class).checkEvaluate(orderCode);
        }
    }

    /**
     * On success shows the evaluate prompt; cancelling it does nothing.
     */
    @Override
    public void checkEvaluate(boolean success, String msg) {
        if (success) {
            new XPopup.Builder(getContext()).asCustom(new ToEvaluatePopView(mContextView.getContext(), new ToEvaluatePopView.OnEvaluateListener() {
                @Override
                public void onConfirm() {
                    Bundle bundle = new Bundle();
                    // The msg value from the check is used as the order number for the evaluate
                    // page.
                    bundle.putString("ORDERNO", msg);
                    JumpUtils.toActivity("lyf://evaluate", bundle);
                }

                @Override
                public void onCancel() {

                }
            })).show();
        }
    }

    /**
     * The first character, the currency sign, is drawn at 14sp; everything from index 1 is 18sp
     * and bold. For "¥ 25" that gives [0,1) at 14sp and [1,4) at 18sp bold.
     */
    private SpannableString getMoney(String dataStr) {
        SpannableString money = new SpannableString("¥ " + StringUtils.trimPrice(dataStr));
        money.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(getActivity(), 14)), 0, 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        money.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(getActivity(), 18)), 1, money.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        money.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 1,
                money.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return money;
    }

    private SpannableString getCouponMoney(String dataStr) {
        SpannableString money = new SpannableString("-¥ " + StringUtils.trimPrice(dataStr));
        money.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(getActivity(), 14)), 0, 2,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        money.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(getActivity(), 18)), 2, money.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        money.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 2,
                money.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return money;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        // Stops the countdown so no tick writes to the status text after the fragment is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean forceCallback) {
        super.onVisibleToUserChanged(isVisibleToUser, forceCallback);
        // Reloads only when loading was set by an earlier jump and the fragment is now visible.
        if (loading && isVisibleToUser) {
            //获取状态码、更新订单状态
            getPresenter(CloudStoreOrderDetailP.class).getCloudstoreOrderdetail(current_lat, current_lon, orderCode);
            // Cleared right after the request, so coming back once triggers exactly one reload.
            loading = false;
        }
    }

    /**
     * Both the bar and the popup use the same LabListDTO items, so both go through dealbuttonlist.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            if (adapter instanceof BottomButtonListAdapter) {
                CloudStoreOrderDetailBean.LabListDTO labListDTO = (CloudStoreOrderDetailBean.LabListDTO) adapter.getData().get(position);
                dealbuttonlist(labListDTO);
            } else if (adapter instanceof MoreOptionListAdapter) {
                // The popup and its background are hidden before the action runs, so a dialog or
                // new screen does not appear over it.
                listRoundConstraintLayout.setVisibility(View.GONE);
                mRoundConstraintLayout.setVisibility(View.GONE);
                CloudStoreOrderDetailBean.LabListDTO labListDTO = (CloudStoreOrderDetailBean.LabListDTO) adapter.getData().get(position);
                dealbuttonlist(labListDTO);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides whether a touch from the host activity falls inside the "more" popup. Inside, it
     * returns true and keeps the popup; outside, it hides the popup and returns false.
     */
    @Override
    public boolean touchEvent(MotionEvent ev) {
        try {
            // 获取事件点的y,x坐标
            int y = (int) ev.getY();
            int x = (int) ev.getX();
            // Shifts the popup's view bounds down by the status bar height plus 44dp so they can
            // be compared with the event's y. The bottom bound gets 8dp more.
            int listYRangeStart = listRoundConstraintLayout.getTop() + QMUIStatusBarHelper.getStatusbarHeight(getContext()) + DensityUtils.dip2px(getContext(), 44);
            int listXRangeStart = listRoundConstraintLayout.getLeft();
            int listXRangeEnd = listRoundConstraintLayout.getRight();
            int listYRangeEnd = listRoundConstraintLayout.getBottom() + QMUIStatusBarHelper.getStatusbarHeight(getContext()) + DensityUtils.dip2px(getContext(), 44)
                    + DensityUtils.dip2px(getContext(), 8);

            //点击区域在操作列表区域内则不操作
            if (y > listYRangeStart && y < listYRangeEnd && x > listXRangeStart && x < listXRangeEnd) {
                // Touches strictly inside the bounds keep the popup open.
                return true;
            }

            // Hides the popup only if it is showing; other touches just return false.
            if (listRoundConstraintLayout.getVisibility() == View.VISIBLE) {
                listRoundConstraintLayout.setVisibility(View.GONE);
                mRoundConstraintLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    //    ----------------------------------------------------------------------------------------------------GIO
    //修改地址
    private void gioUpdateAddressClick() {
        // Sends the address-change event with total count and pay price. Both stay 0 when no
        // detail is loaded.
        try {
            int quantity = 0;
            double totalPrice = 0;
            if (orderDetails != null) {
                quantity = orderDetails.getTotalCount();
                totalPrice = orderDetails.getPayPrice();
            }
            HashMap<String, String> gioMap = new HashMap<>();
            gioMap.put("flowArea_var", "APP外卖待付地址修改");
            gioMap.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            gioMap.put("pageId_var", "");
            gioMap.put("campaignName_var", "");
            gioMap.put("skuId_var", "");
            gioMap.put("goodsAmount_var", String.valueOf(quantity));
            gioMap.put("productTotlePrice_var", String.valueOf(totalPrice));
            GrowingIOUtils.growingOne("APPWMdaizhifudizhixiugai", gioMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //商品明细
    private void gioProductCountClick() {
        // Sends the product-list event with the same count and price fields, defaulting to 0
        // without a detail.
        try {
            int quantity = 0;
            double totalPrice = 0;
            if (orderDetails != null) {
                quantity = orderDetails.getTotalCount();
                totalPrice = orderDetails.getPayPrice();
            }
            HashMap<String, String> gioMap = new HashMap<>();
            gioMap.put("flowArea_var", "APP外卖待付商品明细");
            gioMap.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            gioMap.put("pageId_var", "");
            gioMap.put("skuId_var", "");
            gioMap.put("goodsAmount_var", String.valueOf(quantity));
            gioMap.put("productTotlePrice_var", String.valueOf(totalPrice));
            GrowingIOUtils.growingOne("APPWMdaizhifushangpingminx", gioMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //    按钮点击事件
    private void gioBottomButtonOptionClick(String gioCommandEventId, String flowArea) {
        // Shared by the bottom buttons; the caller gives the event id and flow-area label, and
        // count and price come from the current detail.
        try {
            double totalPrice = 0;
            int productAmount = 0;

            if (orderDetails != null) {
                productAmount = orderDetails.getTotalCount();
                totalPrice = orderDetails.getPayPrice();
            }
            HashMap<String, String> gioMap = new HashMap<>();

            gioMap.put("flowArea_var", flowArea);
            gioMap.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            gioMap.put("goodsAmount_var", String.valueOf(productAmount));
            gioMap.put("skuId_var", "");
            gioMap.put("pageId_var", "");
            gioMap.put("productId_var", "");
            gioMap.put("campaignName_var", "");
            gioMap.put("productTotlePrice_var", String.valueOf(totalPrice));
            GrowingIOUtils.growingOne(gioCommandEventId, gioMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //页面加载
    private void gioOnPageLoad() {
        // Sends the page-load event after each render, with count and price from the current
        // detail.
        try {
            int quantity = 0;
            double totalPrice = 0;
            if (orderDetails != null) {
                quantity = orderDetails.getTotalCount();
                totalPrice = orderDetails.getPayPrice();
            }
            HashMap<String, String> gioMap = new HashMap<>();
            gioMap.put("flowArea_var", "APP外卖待付款加载");
            gioMap.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            gioMap.put("goodsAmount_var", String.valueOf(quantity));
            gioMap.put("skuId_var", "");
            gioMap.put("productTotlePrice_var", String.valueOf(totalPrice));
            // Adds the source-page fields computed for this fragment; these overwrite any key set
            // above with the same name.
            gioMap.putAll(ActivityUtilsKt.getGioSourcePageData(this));
            GrowingIOUtils.growingOne("APPJZwaimaidf", gioMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
//    ----------------------------------------------------------------------------------------------------end GIO
}
