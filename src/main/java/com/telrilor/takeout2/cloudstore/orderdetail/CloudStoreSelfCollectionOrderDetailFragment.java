package com.telrilor.takeout2.cloudstore.orderdetail;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.library.base.ActivityUtilsKt;
import com.telrilor.library.commons.bean.lib.LocateBean;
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
import com.telrilor.library.utils.ImageUtils;
import com.telrilor.library.utils.PhoneUtils;
import com.telrilor.library.utils.ServiceExtToolKt;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.dialog.CommonDialog;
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
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Serves as the presenter's view, as click and item-click listener for its own views and adapters,
 * and as the touch callback of CloudStoreOrderDetailActivity, so that a tap outside the
 * more-options popup can close it.
 */
public class CloudStoreSelfCollectionOrderDetailFragment extends CommonFragment2 implements CloudStoreOrderDetail.CloudStoreOrderDetailV, View.OnClickListener, BaseQuickAdapter.OnItemClickListener, TouchEventCallBack {
    private TextView store_name;
    private TextView store_open_time;
    private ImageView icon_time;
    private TextView shop_distance_text;
    private TextView store_address;
    private ConstraintLayout cl_splash_loading;
    private Group group_wait_collection;
    private TextView tv_order_status_title;
    private TextView tv_status_hint;
    private TextView tv_make_state;
    private TextView tv_shop_name;
    private RoundAngleImageView single_product_img;
    private TextView single_product_title;
    private TextView single_product_money;
    private TextView single_product_count;
    private Group product_single_group;

    private RecyclerView product_img_list;
    private TextView tv_products_count;
    private ImageView img_pre_one;
    private Group product_multiple_group;

    private TextView tv_total_last_price;
    private TextView tv_splash_hint;

    private QMUIRoundButton qrb_visit;

    private ImageView iv_splash;
    private ImageView iv_qrcode;

    /**
     * Host activity captured in initView. It is used for lookups of views that live in the
     * activity layout, and showFullLight checks it before doing anything.
     */
    private FragmentActivity activity;
    /**
     * Set just before navigating to a page that can change the order, such as cancel, after-sale
     * or refund detail. onVisibleToUserChanged clears it after one detail refresh.
     */
    private boolean loading;
    private RecyclerView orderRecyclerView;
    private RecyclerView payInfoRecyclerView;

    private OrderInfoListAdapter orderInfoListAdapter;
    private PayInfoListAdapter payInfoListAdapter;

    /**
     * smpId and combineType are set only when the order has exactly one goods item. The
     * view_product click reads them to choose the product route, so with several items they keep
     * whatever an earlier render stored.
     */
    private String smpId;

    private int combineType;
    private TemporaryView temp_time;
    private TextView mTvTemp;
    /**
     * Latest rendered order. It is replaced on each successful ShowOrderDetail, and every click
     * handler reads it, so actions always use the most recent server data.
     */
    private CloudStoreOrderDetailBean orderDetails;
    /**
     * Comes from the arguments and is reused for every presenter request, the invoice query and
     * the delivery H5 link, independent of the code inside orderDetails.
     */
    private String orderCode;
    private String orderOperate;

    private TextView tvRefund;
    /**
     * Location strings taken from the arguments and passed unchanged to every detail request. They
     * are never parsed here.
     */
    private String current_lat, current_lon;
    private TextView tvContent;

    private RoundConstraintLayout mRefundModule;
    private RoundConstraintLayout mRcInvoice;
    private TextView tvRefundValue;
    private TextView tvTitle;
    private TextView tvSubTitle;
    private ImageView ivRight;
    private RoundConstraintLayout listRoundConstraintLayout;
    private RoundConstraintLayout mRoundConstraintLayout;
    private RecyclerView mRecyclerView;

    private RoundAngleImageView iv_promotion_img;
    private View view_look_more;
    private ImageView image_look_more;
    private ImageView hr2;
    /**
     * At most one timer runs: startCountDownTime cancels the previous one, and initStatus and
     * onDestroy cancel it when it is no longer wanted.
     */
    private CountDownTimer countDownTimer;

    private RecyclerView bottomRecyclerView;
    private BottomButtonListAdapter bottomButtonListAdapter;
    private ConstraintLayout viewBottom;
    private RoundAngleImageView rv_icon;
    private TextView tvContactHead;
    private TextView tvServiceHotline;

    private View viewServiceHotline;
    private View view_product;
    private TextView subItemTxt;

    /**
     * Holds the last successful invoice response. The mRcInvoice click opens its appInvoiceUrl,
     * and it stays null until that response arrives.
     */
    private InvoiceStatusBean invoiceStatusBean;

    private TextView tvGoNavigate;

    private NestedScrollView ns_content;

    @Override
    public int bindLayout() {
        return R.layout.takeout2_cloudstore_order_detail_self_collection_fragment;
    }


    @Override
    public void initView(View view) {
        // Without an attached activity neither the activity-level lookups nor the adapters can be
        // set up, so initialisation is skipped.
        activity = getActivity();
        if (activity == null) return;
        try {
            // These lookups go through the host activity, not the fragment view, so these widgets
            // belong to the activity layout. If the host lacks one, its first use below throws and
            // the catch ends setup.
            tvRefundValue = activity.findViewById(R.id.tvRefundValue);
            tvContent = activity.findViewById(R.id.tvContent);
            tvRefund = activity.findViewById(R.id.tvRefund);
            mRecyclerView = activity.findViewById(R.id.mRecyclerView);
            mRefundModule = activity.findViewById(R.id.mRefundModule);
            mRcInvoice = activity.findViewById(R.id.mRcInvoice);
            tvTitle = activity.findViewById(R.id.tvTitle);
            tvSubTitle = activity.findViewById(R.id.tvSubTitle);
            ivRight = activity.findViewById(R.id.ivRight);
            listRoundConstraintLayout = activity.findViewById(R.id.listRoundConstraintLayout);
            mRoundConstraintLayout = activity.findViewById(R.id.mRoundConstraintLayout);
            iv_promotion_img = activity.findViewById(R.id.iv_promotion_img);
            view_look_more = activity.findViewById(R.id.view_look_more);
            image_look_more = activity.findViewById(R.id.image_look_more);
            hr2 = activity.findViewById(R.id.hr2);
            bottomRecyclerView = activity.findViewById(R.id.bottomRecyclerView);
            viewBottom = activity.findViewById(R.id.viewBottom);
            tvContactHead = activity.findViewById(R.id.tvContactHead);
            tvServiceHotline = activity.findViewById(R.id.tvServiceHotline);
            viewServiceHotline = activity.findViewById(R.id.viewServiceHotline);
            // From here on, lookups go through the fragment's own inflated layout.
            ns_content = view.findViewById(R.id.ns_content);

            rv_icon = view.findViewById(R.id.rv_icon);
            store_name = view.findViewById(R.id.store_name);
            shop_distance_text = view.findViewById(R.id.shop_distance_text);
            tvGoNavigate = view.findViewById(R.id.tvGoNavigate);

            store_open_time = view.findViewById(R.id.store_open_time);
            icon_time = view.findViewById(R.id.icon_time);
            store_address = view.findViewById(R.id.store_address);
            cl_splash_loading = view.findViewById(R.id.cl_splash_loading);
            group_wait_collection = view.findViewById(R.id.group_wait_collection);
            tv_order_status_title = view.findViewById(R.id.tv_order_status_title);
            tv_status_hint = view.findViewById(R.id.tv_status_hint);
            tv_make_state = view.findViewById(R.id.tv_make_state);
            tv_shop_name = view.findViewById(R.id.tv_shop_name);
            single_product_img = view.findViewById(R.id.single_product_img);
            view_product = view.findViewById(R.id.view_product);
            single_product_title = view.findViewById(R.id.single_product_title);
            subItemTxt = view.findViewById(R.id.subItemTxt);
            temp_time = view.findViewById(R.id.temp_time);
            mTvTemp = view.findViewById(R.id.mTvTemp);
            single_product_money = view.findViewById(R.id.single_product_money);
            single_product_count = view.findViewById(R.id.single_product_count);
            product_single_group = view.findViewById(R.id.product_single_group);

            product_img_list = view.findViewById(R.id.product_img_list);
            tv_products_count = view.findViewById(R.id.tv_products_count);
            img_pre_one = view.findViewById(R.id.img_pre_one);
            product_multiple_group = view.findViewById(R.id.product_multiple_group);

            tv_total_last_price = view.findViewById(R.id.tv_total_last_price);
            qrb_visit = view.findViewById(R.id.qrb_visit);
            iv_splash = view.findViewById(R.id.iv_splash);
            tv_splash_hint = view.findViewById(R.id.tv_splash_hint);
            iv_qrcode = view.findViewById(R.id.iv_qrcode);

            orderRecyclerView = activity.findViewById(R.id.orderRecyclerView);
            payInfoRecyclerView = activity.findViewById(R.id.payInfoRecyclerView);

            // Horizontal strip of thumbnails, used only when the order has more than one goods
            // item.
            product_img_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));


            // Adapters start with no data. ShowOrderDetail later fills them with setNewData, so no
            // list shows anything before the first render.
            orderInfoListAdapter = new OrderInfoListAdapter(null);
            orderRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            orderRecyclerView.setAdapter(orderInfoListAdapter);

            payInfoListAdapter = new PayInfoListAdapter(null);
            payInfoRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            payInfoRecyclerView.setAdapter(payInfoListAdapter);


            // One proxy is shared by all the plain view clicks and forwards them to onClick.
            // mRcInvoice is not registered here; it gets this fragment as its listener only once
            // invoice status arrives.
            ViewClickProxy viewClickProxy = new ViewClickProxy(this);

            tv_products_count.setOnClickListener(viewClickProxy);
            tv_shop_name.setOnClickListener(viewClickProxy);
            tvContactHead.setOnClickListener(viewClickProxy);
            qrb_visit.setOnClickListener(viewClickProxy);
            tvGoNavigate.setOnClickListener(viewClickProxy);

            view_look_more.setOnClickListener(viewClickProxy);
            // The hotline row and hr2 start hidden. Of the status branches, only status 3 shows
            // hr2 again.
            tvServiceHotline.setVisibility(View.GONE);
            viewServiceHotline.setVisibility(View.GONE);
            hr2.setVisibility(View.GONE);
            mRefundModule.setOnClickListener(viewClickProxy);
            view_product.setOnClickListener(viewClickProxy);


            bottomRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            bottomButtonListAdapter = new BottomButtonListAdapter(null);
            bottomRecyclerView.setAdapter(bottomButtonListAdapter);
            bottomButtonListAdapter.setOnItemClickListener(this);

            // Lets the activity hand raw touch events to touchEvent, which closes the more-options
            // popup on outside taps. Other hosts get no such forwarding.
            if (getActivity() != null && getActivity() instanceof CloudStoreOrderDetailActivity) {
                ((CloudStoreOrderDetailActivity) getActivity()).setTouchEventCallBack(this);
            }


            // Arguments are read last. Any exception earlier in the try skips this call, leaving
            // orderCode and orderDetails null for initData.
            getIntentParams();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getIntentParams() {
        // Without arguments every field stays null, and initData then asks the presenter for a
        // null order code.
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderCode = bundle.getString("ORDERCODE");
            orderOperate = bundle.getString("SHOWTRACK");
            current_lat = bundle.getString("cloudstore_lat");
            current_lon = bundle.getString("cloudstore_lon");
            // A parcelled order lets initData render at once without a network round trip.
            orderDetails = bundle.getParcelable("TAKEOUT_ORDER_DETAILS");
        }
    }

    @Override
    public void initData() {
        // Passed-in details are shown directly; otherwise the presenter fetches them and
        // orderDetail calls ShowOrderDetail with the result.
        if (orderDetails == null) {
            getPresenter(CloudStoreOrderDetailP.class).getCloudstoreOrderdetail(current_lat, current_lon, orderCode);
        } else {
            ShowOrderDetail(orderDetails);
        }
    }


    @Override
    public void onNetStart(String url, String msg) {
        super.onNetStart(url, msg);
        // Every presenter request that reports its start shows the loading state through the base
        // fragment.
        showLoading();
    }

    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            // Copies each goods DTO field by field into a ProductListBean for the product-list
            // page. skuPrice becomes text through String.valueOf, so a price of 9.9 is sent as
            // "9.9".
            if (id == R.id.tv_products_count) {
                if (orderDetails != null) {
                    Bundle bundle = new Bundle();
                    List<ProductListBean> list = new ArrayList<>();
                    for (CloudStoreOrderDetailBean.GoodsListDTO bean : orderDetails.getGoodsList()) {
                        ProductListBean productListBean = new ProductListBean();
                        productListBean.productName = bean.getSkuName();
                        productListBean.subItemTxt = bean.getSubItemTxt();
                        productListBean.skuPrice = String.valueOf(bean.getSkuPrice());
                        productListBean.imgUrl = bean.getSkuPicPath();
                        productListBean.skuQuantity = bean.getNum();
                        productListBean.status = bean.getStatus();
                        productListBean.expirationDate = bean.getExpirationDate();
                        productListBean.activityTag = bean.getActivityTag();
                        productListBean.smpId = bean.getSmpId();
                        productListBean.combineType = bean.getCombineType();
                        list.add(productListBean);
                    }
                    // The cast works because the list is an ArrayList, which implements
                    // Serializable.
                    bundle.putSerializable("productlist", (Serializable) list);
                    JumpUtils.startActivity(getActivity(), "lyf://csotoorderproductlist", bundle);
                }
            } else if (id == R.id.tv_shop_name || id == R.id.qrb_visit) {
                if (orderDetails != null && orderDetails.getStore() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("STORECODE", orderDetails.getStore().getCode());
                    JumpUtils.toActivity("lyf://otohome", bundle);
                }

            } else if (id == R.id.tvContactHead) {
                if (orderDetails.getStore() != null) {
                    callPhoneDialog(0, orderDetails.getMerchantPhone(), "", orderDetails.getStore().getBusinessHoursStart(), orderDetails.getStore().getBusinessHoursEnd());
                }

            } else if (id == R.id.tvGoNavigate) {
                Bundle bundle = new Bundle();
                // The two -1 values and the argument order lon then lat are what LocateBean
                // receives. A non-numeric coordinate makes parseDouble throw, and the catch below
                // turns the tap into a no-op.
                bundle.putSerializable("Key_Around_Shop_Bean", new LocateBean(-1,
                        -1, Double.parseDouble(orderDetails.getStore().getLon()), Double.parseDouble(orderDetails.getStore().getLat()), orderDetails.getStore().getName(), orderDetails.getStore().getAddress(), null));
                JumpUtils.toActivity("lyf://takeoutnavigation", bundle);

            } else if (id == R.id.view_look_more) {
                // The popup appears only when the order has more than three buttons. It lists all
                // of them, including the three already shown on the bottom bar.
                if (orderDetails != null && orderDetails.getLabList() != null && orderDetails.getLabList().size() > 3) {
                    listRoundConstraintLayout.setVisibility(View.VISIBLE);
                    mRoundConstraintLayout.setVisibility(View.VISIBLE);
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    // subList(0, size) is a view over the whole list. Its clicks come back through
                    // onItemClick, which hides the popup before acting.
                    MoreOptionListAdapter moreOptionListAdapter = new MoreOptionListAdapter(orderDetails.getLabList().subList(0, orderDetails.getLabList().size()));
                    mRecyclerView.setAdapter(moreOptionListAdapter);
                    moreOptionListAdapter.setOnItemClickListener(this);
                }
            } else if (id == R.id.mRefundModule) {
                if (orderDetails == null || orderDetails.getAfterSale() == null) return;
                if (!TextUtils.isEmpty(orderDetails.getAfterSale().getReverseCode())) {
                    // Set before leaving, so coming back to this page refreshes the refund state.
                    loading = true;
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("ORDER_AFTERSALES_TIMES", orderDetails.getReverseOrderNos());
                    JumpUtils.toActivity("lyf://aftersaledetail", bundle);
                }
            } else if (id == R.id.mRcInvoice) {
                // The listener for mRcInvoice is attached only in getInvoiceStatus, so this branch
                // runs only after a successful invoice response.
                if (invoiceStatusBean != null) {
                    JumpUtils.toActivity(invoiceStatusBean.appInvoiceUrl);
                }
            } else if (id == R.id.view_product) {
                Bundle bundle = new Bundle();
                bundle.putString("SMPID", smpId);
                // Products with combineType 5 open the specification-selection route; every other
                // value opens the plain product detail.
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
     * Builds a call dialog titled with the phone number. Type 1 shows a rider line with the given
     * name; any other type shows the store hours assembled from the start and end values.
     */
    private void callPhoneDialog(int type, String phone, String Deliveryman, String businessHoursStart, String businessHoursEnd) {
        CommonDialog dialog = new CommonDialog(getActivity());

        if (type == 1) {
            dialog.setTitle(phone).setMessage("外卖员：" + Deliveryman);
        } else {
            dialog.setTitle(phone).setMessageSize(15).setMessage("门店营业时间：每日" + businessHoursStart + "-" + businessHoursEnd);
        }

        // The anonymous listener captures the local dialog and the phone number, so the positive
        // button dismisses this exact dialog and dials the number it was built with.
        dialog.setPositive("拨打").setNegtive("取消")
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        PhoneUtils.toCallPhoneActivity(getActivity(), phone);
                    }

                    @Override
                    public void onNegativeClick() {
                        dialog.dismiss();
                    }
                }).setCanceledOnTouch(true).show();
    }


    public void ShowOrderDetail(CloudStoreOrderDetailBean bean) {
        try {
            // Invoice status is requested on every render, including each refresh, and its answer
            // arrives later in getInvoiceStatus.
            getPresenter(CloudStoreOrderDetailP.class).getInvoiceStatus(orderCode);

            ns_content.setVisibility(View.VISIBLE);

            // The bottom bar is updated before the null check, so a null bean hides the bar but
            // leaves everything else, including orderDetails, as it was. With 5 labels, the bar
            // gets the first 3 and the look-more button opens the full 5.
            if (bean != null && bean.getLabList() != null && bean.getLabList().size() > 0) {
                viewBottom.setVisibility(View.VISIBLE);
                bottomButtonListAdapter.setNewData(bean.getLabList().size() > 3 ? bean.getLabList().subList(0, 3) : bean.getLabList());
            } else {
                viewBottom.setVisibility(View.GONE);
            }

            if (bean == null) return;

            orderDetails = bean;


            // The refund texts below are set only when the server sends non-empty values. Empty
            // fields keep the text from an earlier render or the layout.
            mRefundModule.setVisibility(bean.isReverse() ? View.VISIBLE : View.GONE);
            if (bean.getAfterSale() != null) {

                if (!TextUtils.isEmpty(bean.getAfterSale().getReturnAmount())) {
                    tvRefundValue.setText(String.format("退款：%s元", bean.getAfterSale().getReturnAmount()));
                }

                if (!TextUtils.isEmpty(bean.getAfterSale().getAfterSaleResult())) {
                    tvContent.setVisibility(View.VISIBLE);
                    tvContent.setText(bean.getAfterSale().getAfterSaleResult());
                } else {
                    tvContent.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(bean.getAfterSale().getReturnStatus())) {
                    tvRefund.setText(bean.getAfterSale().getReturnStatus());
                }

            }


            if (!TextUtils.isEmpty(bean.getMakeStatusDesc())) {
                tv_make_state.setText(bean.getMakeStatusDesc());
                tv_make_state.setVisibility(View.VISIBLE);
            } else {
                tv_make_state.setVisibility(View.GONE);
            }


            // Uses the same more-than-three rule as the bottom bar, so the look-more control
            // appears exactly when labels are left off the bar.
            if (bean.getLabList() != null && bean.getLabList().size() > 3) {
                image_look_more.setVisibility(View.VISIBLE);
                view_look_more.setVisibility(View.VISIBLE);
            } else {
                image_look_more.setVisibility(View.GONE);
                view_look_more.setVisibility(View.GONE);
            }


            if (bean.getRaffleActivity() != null) {
                iv_promotion_img.setVisibility(View.VISIBLE);
                GlideUtil.loadNoReplace(getActivity(), bean.getRaffleActivity().getRaffleActivityPic(), iv_promotion_img);
                // A new listener is set on each render. It reads the link when clicked and ignores
                // taps when the link is empty.
                iv_promotion_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(bean.getRaffleActivity().getActivityLinkUrl())) {
                            JumpUtils.toActivity(bean.getRaffleActivity().getActivityLinkUrl());
                        }
                    }
                });
            } else {
                iv_promotion_img.setVisibility(View.GONE);
            }


            // Without store data, the store texts keep their previous values and the logo is
            // loaded only for a non-empty logo path.
            if (bean.getStore() != null) {
                if (!TextUtils.isEmpty(bean.getStore().getLogo())) {
                    GlideUtil.load(requireContext(), bean.getStore().getLogo(), rv_icon);
                }
                store_name.setText(bean.getStore().getName());
                shop_distance_text.setText(bean.getStore().getDistances());

                // INVISIBLE rather than GONE keeps the pickup-time row's space, so the layout
                // around it does not shift.
                if (!TextUtils.isEmpty(bean.getStore().getPickupTime())) {
                    icon_time.setVisibility(View.VISIBLE);
                    store_open_time.setVisibility(View.VISIBLE);
                    store_open_time.setText(bean.getStore().getPickupTime());
                } else {
                    icon_time.setVisibility(View.INVISIBLE);
                    store_open_time.setVisibility(View.INVISIBLE);
                }
                store_address.setText(bean.getStore().getAddress());
            }

            payInfoListAdapter.setNewData(bean.getGoodsCardList());
            orderInfoListAdapter.setNewData(bean.getOrderCardList());
            tv_order_status_title.setText(bean.getOrderStatusName());
            // The total count fills the %d placeholder. For the multi-item case it is set again
            // below with the same number.
            tv_products_count.setText(String.format("共%d件", bean.getTotalCount()));
            // The pay price is turned into text and then into the two-size styled amount from
            // getMoney.
            tv_total_last_price.setText(getMoney(String.valueOf(bean.getPayPrice())));


            // A single item gets the detailed row and several items get the thumbnail strip. An
            // empty list matches neither branch, so both groups keep their previous visibility.
            if (bean.getGoodsList() != null) {
                if (bean.getGoodsList().size() == 1) {
                    product_single_group.setVisibility(View.VISIBLE);
                    product_multiple_group.setVisibility(View.GONE);
                    CloudStoreOrderDetailBean.GoodsListDTO bean1 = bean.getGoodsList().get(0);
                    this.smpId = bean1.getSmpId();
                    this.combineType = bean1.getCombineType();

                    GlideUtil.load(getActivity(), bean1.getSkuPicPath(), single_product_img);
                    single_product_money.setText("¥ " + StringUtils.trimPrice(bean1.getSkuPrice()));
                    single_product_count.setText("x" + bean1.getNum());

                    String txt = bean.getGoodsList().get(0).getActivityTag();

                    String one = bean.getGoodsList().get(0).getSkuName();
                    // A non-empty activity tag is drawn before the name at 10dp inside a dashed
                    // border, separated from the name by two spaces. For a 3-character tag, the
                    // spans cover characters 0 to 3 only, so the name keeps the normal style.
                    if (txt != null && !txt.equals("")) {
                        SpannableStringBuilder ss = new SpannableStringBuilder(txt + "  " + one);

                        Drawable d = getContext().getDrawable(R.drawable.takeout2_shape_tag);
                        DashedBorderSpan focusBackgroundSpan = new DashedBorderSpan(d, 0, getContext().getResources().getColor(R.color.mainColor));
                        ss.setSpan(new AbsoluteSizeSpan(10, true), 0, txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new TypefaceSpan("default"), 0, txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(focusBackgroundSpan, 0, txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        single_product_title.setText(ss);
                    } else {
                        single_product_title.setText(one);
                    }
                    // The sub-item text is set even when hidden, so the view never keeps text from
                    // an earlier item.
                    if (TextUtils.isEmpty(bean1.getSubItemTxt())) {
                        subItemTxt.setVisibility(View.GONE);
                    } else {
                        subItemTxt.setVisibility(View.VISIBLE);
                    }
                    subItemTxt.setText(bean1.getSubItemTxt());

                    // A non-empty expiration date is handed to TemporaryView, and its label is
                    // shown together with it. An empty date hides both.
                    if (TextUtils.isEmpty(bean1.getExpirationDate())) {
                        temp_time.setVisibility(View.GONE);
                        mTvTemp.setVisibility(View.GONE);
                    } else {
                        mTvTemp.setVisibility(View.VISIBLE);
                        temp_time.setVisibility(View.VISIBLE);
                        temp_time.setTime(bean1.getExpirationDate());
                    }

                } else if (bean.getGoodsList().size() > 1) {
                    product_single_group.setVisibility(View.GONE);
                    product_multiple_group.setVisibility(View.VISIBLE);
                    tv_products_count.setText("共" + bean.getTotalCount() + "件");

                    // A new adapter is created on each render. Item taps route by each item's own
                    // combineType, like view_product does for a single item.
                    CloudStoreImageViewAdapter adapter = new CloudStoreImageViewAdapter(bean.getGoodsList(), getActivity());
                    product_img_list.setAdapter(adapter);
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            CloudStoreOrderDetailBean.GoodsListDTO bean1 = (CloudStoreOrderDetailBean.GoodsListDTO) adapter.getData().get(position);
                            Bundle bundle = new Bundle();
                            bundle.putString("SMPID", bean1.getSmpId());
                            if (bean1.getCombineType() == 5) {
                                JumpUtils.toActivity("lyf://csselectspecifications", bundle);
                            } else {
                                JumpUtils.toActivity("lyf://csproductdetail", bundle);
                            }
                        }
                    });

                }
            }
            // initStatus reads orderDetails, so it must run after the assignment above; the
            // page-load tracking then reports the same order's count and price.
            initStatus();
            gioOnPageLoad();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Counts down the order's remaining cancel time and writes it into the status hint once per
     * second.
     */
    private void startCountDownTime(CloudStoreOrderDetailBean bean) {


        // Cancelling first keeps one timer per page; without it, each refresh of an unpaid order
        // would add another timer writing to the same view.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // getCancelTime is in seconds, so it is scaled to milliseconds. A value of 0 gives a timer
        // that finishes at once and shows the finish text.
        countDownTimer = new CountDownTimer(bean.getCancelTime() * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                StringBuilder sb = new StringBuilder();
                long second = millisUntilFinished / 1000;//剩余秒数
                long day = second / (24 * 60 * 60);//剩余天数
                long hour = second / 3600 - day * 24;//剩余小时数
                long minute = second / 60 - day * 24 * 60 - hour * 60;//剩余分钟数
                long sec = second - day * 24 * 60 * 60 - hour * 60 * 60 - minute * 60;
                // Days are appended only when day is above 0, and hours when day or hour is above 0,
                // each padded to two digits.
                // Example: 90061 seconds gives day 1, hour 1, minute 1, sec 1, shown as
                // 01天01:01:01; 3725 seconds gives day 0, hour 1, minute 2, sec 5, shown as 01:02:05.
                if (day > 0) {
                    if (String.valueOf(day).length() == 1) {
                        sb.append("0");
                    }
                    sb.append(day);
                    sb.append("天");
                }
                if (day > 0 || hour > 0) {
                    if (String.valueOf(hour).length() == 1) {
                        sb.append("0");
                    }
                    sb.append(hour);
                    sb.append(":");
                }

                if (String.valueOf(minute).length() == 1) {
                    sb.append("0");
                }
                sb.append(minute);
                sb.append(":");
                if (String.valueOf(sec).length() == 1) {
                    sb.append("0");
                }
                sb.append(sec);
                // The status description is the format pattern, and the built countdown string
                // fills its placeholder. A description with no placeholder is shown unchanged.
                tv_status_hint.setText(String.format(Locale.CHINA, bean.getOrderStatusDesc(), sb.toString()));

            }

            @Override
            public void onFinish() {
                // At the end, the same pattern is filled with a fixed zero time.
                tv_status_hint.setText(String.format(Locale.CHINA, bean.getOrderStatusDesc(), "00:00"));

            }
        };

        countDownTimer.start();
    }

    /**
     * Chooses the status panel from orderStatus. It must run after orderDetails is set, since it
     * reads no argument.
     */
    private void initStatus() {
        // Only status 1 counts down. Every other status stops any running timer first, so a stale
        // countdown cannot overwrite the plain description.
        if (orderDetails.getOrderStatus() == 1) {
            startCountDownTime(orderDetails);
        } else {
            if (countDownTimer != null) countDownTimer.cancel();
            tv_status_hint.setText(orderDetails.getOrderStatusDesc());

        }
        // Statuses without a branch here (for example 2, 4, 6 and 7) keep whatever visibility the
        // panels already had. Status 1 also leaves qrb_visit untouched.
        if (orderDetails.getOrderStatus() == 0) {
            hr2.setVisibility(View.GONE);
            cl_splash_loading.setVisibility(View.GONE);
            group_wait_collection.setVisibility(View.GONE);
            qrb_visit.setVisibility(View.GONE);
            showFullLight(false);

        } else if (1 == orderDetails.getOrderStatus()) {
            hr2.setVisibility(View.GONE);
            group_wait_collection.setVisibility(View.GONE);
            cl_splash_loading.setVisibility(View.GONE);
            showFullLight(false);

        } else if (3 == orderDetails.getOrderStatus()) {
            hr2.setVisibility(View.VISIBLE);
            // Without a pickup code, a loading panel with an animated image stands in for the QR
            // code until a later refresh delivers the code.
            if (TextUtils.isEmpty(orderDetails.getPickupCode())) {
                group_wait_collection.setVisibility(View.GONE);
                qrb_visit.setVisibility(View.GONE);
                cl_splash_loading.setVisibility(View.VISIBLE);
                tv_splash_hint.setText("二维码生成中...");
                GlideUtil.load(getActivity(), R.drawable.takeout2_order_pay_load, iv_splash);
                showFullLight(false);
            } else {
                group_wait_collection.setVisibility(View.VISIBLE);
                qrb_visit.setVisibility(View.GONE);
                cl_splash_loading.setVisibility(View.GONE);
                // Posting waits until the image view has been laid out, so getWidth returns its
                // real size. The square QR bitmap then has that width on both sides and encodes
                // the order code.
                iv_qrcode.post(new Runnable() {
                    @Override
                    public void run() {
                        // background is white with zero alpha
                        Bitmap bitmap = ImageUtils.createQRImage(orderDetails.getOrderCode(), iv_qrcode.getWidth(),
                                iv_qrcode.getWidth(), Color.BLACK, 0x00FFFFFF);
                        iv_qrcode.setImageBitmap(bitmap);
                        showFullLight(true);
                    }
                });

            }

        } else if (5 == orderDetails.getOrderStatus()) {
            hr2.setVisibility(View.GONE);
            cl_splash_loading.setVisibility(View.GONE);
            group_wait_collection.setVisibility(View.GONE);
            qrb_visit.setVisibility(View.GONE);
            showFullLight(false);
        }
        // A separate if chain; statuses 8 and 9 hide the same panels as 0 and 5.
        if (8 == orderDetails.getOrderStatus()) {
            hr2.setVisibility(View.GONE);
            cl_splash_loading.setVisibility(View.GONE);
            group_wait_collection.setVisibility(View.GONE);
            qrb_visit.setVisibility(View.GONE);
            showFullLight(false);
        } else if (9 == orderDetails.getOrderStatus()) {
            hr2.setVisibility(View.GONE);
            cl_splash_loading.setVisibility(View.GONE);
            group_wait_collection.setVisibility(View.GONE);
            qrb_visit.setVisibility(View.GONE);
            showFullLight(false);
        }
    }

    /**
     * Maps a button's type to its action. Types 0 and 9 do the same thing, and types 3, 10 and 12
     * share the after-sale branch.
     */
    private void dealbuttonlist(CloudStoreOrderDetailBean.LabListDTO item) {

        try {
            if (item.getType() == 0) {//返回首页
                JumpUtils.toActivity("lyf://mainpage");
                // After returning to the main page, the event asks it to switch to the home tab.
                MainPageTipEvent event = new MainPageTipEvent(0, "", "lyf://index_home", true);
                EventBus.getDefault().post(event);
            } else if (1 == item.getType()) {//取消订单
                gioBottomButtonOptionClick("APPWMdaifuquxiaodingd", "APP自提待付取消订单");
                if (orderDetails != null) {
                    // Set only when the order exists, so returning from the cancel page refreshes
                    // the detail.
                    loading = true;
                    Bundle bundle = new Bundle();
                    bundle.putString("ORDERNO", orderDetails.getOrderCode());
                    bundle.putBoolean("isFromCloudStore", true);
                    JumpUtils.toActivity("lyf://cancelorder", bundle);
                }
            } else if (4 == item.getType()) { //确认收货
                confirmOrder();
            } else if (5 == item.getType()) {
                // Opens the H5 after-sale detail page for the order's reverse number. With no
                // reverse number, the tap does nothing.
                if (orderDetails != null && !TextUtils.isEmpty(orderDetails.getReverseOrderNo())) {
                    loading = true;
                    JumpUtils.toWebActivity(getContext(), EvnConstants.CurrentEvn.H5URL + "/order/afterSale/detail?reverseOrderNo=" + orderDetails.getReverseOrderNo());
                }
            } else if (2 == item.getType()) {
                gioBottomButtonOptionClick("APPWMdaifulijizhifu", "APP自提待付立即支付");
                if (orderDetails != null) {
                    Bundle bundle = new Bundle();
                    // The pay page gets the API base URL, the amount as text, the order code and
                    // tracking source data.
                    bundle.putString("TakeURL", HttpConfig.BASE_URL);
                    bundle.putString("amount", String.valueOf(orderDetails.getPayPrice()));
                    bundle.putString("orderCode", orderDetails.getOrderCode());
                    bundle.putParcelable("GIO_DATA", new
                            GIOSourcePageInfo("云店订单详情", "", "", "APP", "立即支付"));
                    JumpUtils.toActivity("lyf://pay", bundle);
                }
            } else if (3 == item.getType() || //申请售后
                    10 == item.getType() ||
                    12 == item.getType()) {

                // A new after-sale is submitted when the order has no reverse record, or when the
                // existing after-sale is complete. Otherwise the progress page opens, but only if
                // a reverse code exists.
                if (orderDetails != null && (!orderDetails.isReverse() || (orderDetails.getAfterSale() != null && orderDetails.getAfterSale().isComplete()))) {
                    //无历史售后记录,提交售后
                    loading = true;
                    Bundle bundle = new Bundle();
                    bundle.putString("ORDERNO", orderDetails.getOrderCode());
                    // Only type 12 marks the after-sale request as an order cancellation with "1";
                    // types 3 and 10 send "0".
                    bundle.putString("CANCELORDER", item.getType() == 12 ? "1" : "0");
                    JumpUtils.toActivity("lyf://aftersaleconfirm", bundle);
                } else {
                    //有售后记录-售后进度
                    if (orderDetails != null && orderDetails.getAfterSale() != null && !TextUtils.isEmpty(orderDetails.getAfterSale().getReverseCode())) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("ORDER_AFTERSALES_TIMES", orderDetails.getReverseOrderNos());
                        JumpUtils.toActivity("lyf://aftersaledetail", bundle);
                    }
                }

            } else if (6 == item.getType()) {//看配送
                // The logistics page is keyed by the orderCode field from the arguments.
                JumpUtils.toWebActivity(getContext(), EvnConstants.CurrentEvn.H5URL + "/order/logistics/index?orderCode=" + orderCode);
            } else if (7 == item.getType()) { // 联系门店
                if (orderDetails.getStore() != null) {
                    callPhoneDialog(0, orderDetails.getMerchantPhone(), "", orderDetails.getStore().getBusinessHoursStart(), orderDetails.getStore().getBusinessHoursEnd());
                }
            } else if (8 == item.getType()) { //联系配送员
                // Type 1 gives the rider variant of the call dialog, here with an empty rider
                // name.
                callPhoneDialog(1, orderDetails.getRiderPhone(), "", "", "");
            } else if (9 == item.getType()) {//返回首页
                JumpUtils.toActivity("lyf://mainpage");
                MainPageTipEvent event = new MainPageTipEvent(0, "", "lyf://index_home", true);
                EventBus.getDefault().post(event);
            } else if (11 == item.getType()) {// 联系客服
                // The customer-service card is filled from the first goods item. The inner catch
                // keeps any keys added before a failure, so an empty goods list ends with an empty
                // card "{}".
                JSONObject orderInfoJson = new JSONObject();
                try {
                    CloudStoreOrderDetailBean.GoodsListDTO orderGoodsModel = orderDetails.getGoodsList().get(0);
                    orderInfoJson.put("type", "order");
                    orderInfoJson.put("order_num", orderCode);
                    orderInfoJson.put("title", orderGoodsModel.getSkuName());
                    if (!TextUtils.isEmpty(orderDetails.getStore().getCode())) {
                        orderInfoJson.put("desc", "店铺：" + orderDetails.getStore().getCode());
                    }
                    orderInfoJson.put("img_url", orderGoodsModel.getSkuPicPath());
                    orderInfoJson.put("order_amount", StringUtils.trimPrice(orderDetails.getPayPrice()));
                } catch (Exception e) {
                }

                // The card travels as a JSON string under card_info, and the tracking event is
                // sent after the service is activated.
                Map attributeMap = new HashMap();
                attributeMap.put("card_info", orderInfoJson.toString());
                ServiceExtToolKt.getCustomerServiceTool().activateCustomerService(attributeMap);
                gioBottomButtonOptionClick("APPWMdaifuzhaokefu", "APP自提待付找客服");

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation before telling the presenter the goods were received. When the
     * activity is missing or finishing, no dialog is shown.
     */
    private void confirmOrder() {

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        CommonDialog dialog = new CommonDialog(getActivity());
        dialog.setTitle("是否已收到商品？").setPositive("确认")
                .setNegtive("取消").setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                // The presenter's answer arrives in setOrderConfirm, which refreshes the page and
                // checks for an evaluation prompt.
                getPresenter(CloudStoreOrderDetailP.class).orderConfirm(orderCode);
            }

            @Override
            public void onNegativeClick() {
                dialog.dismiss();
            }
        }).setCanceledOnTouch(true).show();
    }


    @Override
    public void orderDetail(boolean s, String msg, CloudStoreOrderDetailBean bean) {
        if (s) {
            ShowOrderDetail(bean);
        } else {
            ToastLibUtils.show(msg);
        }
    }

    @Override
    public void getInvoiceStatus(boolean s, String msg, InvoiceStatusBean bean) {
        if (s) {
            this.invoiceStatusBean = bean;
            mRcInvoice.setVisibility(bean.isVisible == 0 ? View.GONE : View.VISIBLE);
            tvTitle.setText(bean.mainTitle);
            tvSubTitle.setText(bean.subTitle);
            ivRight.setVisibility(bean.appInvoiceUrl == null || "".equals(bean.appInvoiceUrl) ? View.GONE : View.VISIBLE);
            // The fragment itself, not the click proxy, handles this view, and the listener is set
            // only after the data exists.
            mRcInvoice.setOnClickListener(this);
        }
    }

    @Override
    public void orderDeliveryDetail(boolean s, String msg, List<TrackInfoBean> list) {
        try {
            if (!s) {
                ToastLibUtils.show(msg);
                return;
            }
            if (list != null && list.size() != 0) {
                TakeOut2TrackDialog takeOut2TrackDialog = new TakeOut2TrackDialog(getActivity(), list);
                takeOut2TrackDialog.setCanceledOnTouchOutside(true);
                takeOut2TrackDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void O2OOrderDeliveryPhone(boolean s, String msg, int type, OrderDetailsPhone bean) {
        try {
            if (!s) {
                ToastLibUtils.show(msg);
                return;
            }
            if (TextUtils.isEmpty(bean.getPhone())) {
                ToastLibUtils.show("信息获取异常");
                return;
            }
            CommonDialog dialog = new CommonDialog(getActivity());
            if (type == 1) {
                dialog.setTitle(bean.getPhone()).setMessage("外卖员：" + bean.getDeliveryman());
            }
            dialog.setPositive("拨打").setNegtive("取消")
                    .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            dialog.dismiss();
                            PhoneUtils.toCallPhoneActivity(getActivity(), bean.getPhone());
                        }

                        @Override
                        public void onNegativeClick() {
                            dialog.dismiss();
                        }
                    }).setCanceledOnTouch(true).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getO2OOrderDetailCancel(boolean s, String msg) {
        if (!s) {
            ToastLibUtils.show(msg);
        } else {
            getPresenter(CloudStoreOrderDetailP.class).getCloudstoreOrderdetail(current_lat, current_lon, orderCode);
        }
    }

    @Override
    public void setOrderConfirm(boolean s, String msg) {
        if (s) {
            getPresenter(CloudStoreOrderDetailP.class).getCloudstoreOrderdetail(current_lat, current_lon, orderCode);
            getPresenter(CloudStoreOrderDetailP.class).checkEvaluate(orderCode);
        }
    }


    @Override
    public void checkEvaluate(boolean s, String orderNo) {
        if (s) {
            new XPopup.Builder(getContext()).asCustom(new ToEvaluatePopView(mContextView.getContext(), new ToEvaluatePopView.OnEvaluateListener() {
                @Override
                public void onConfirm() {
                    Bundle bundle = new Bundle();
                    bundle.putString("ORDERNO", orderNo);
                    JumpUtils.toActivity("lyf://evaluate", bundle);
                }

                @Override
                public void onCancel() {
                }
            })).show();

            getPresenter(CloudStoreOrderDetailP.class).getCloudstoreOrderdetail(current_lat, current_lon, orderCode);
        }
    }

    /**
     * Builds "¥ " plus the trimmed price. The currency sign at index 0 is 14sp, and everything
     * from index 1 on, including the space, is 18sp and bold. For a 6-character result, the large
     * style covers characters 1 to 5.
     */
    private SpannableString getMoney(String money) {
        String money_ph = "¥ " + StringUtils.trimPrice(money);
        SpannableString spannableString = new SpannableString(money_ph);
        AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(DensityUtils.sp2px(getActivity(), 14));
        spannableString.setSpan(span2, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(DensityUtils.sp2px(getActivity(), 18));
        spannableString.setSpan(span1, 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        StyleSpan ss = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(ss, 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * Same idea with a minus prefix: the two characters "-¥" are 14sp, and the rest from index 2
     * is 18sp and bold.
     */
    private SpannableString getCouponMoney(String money) {
        String money_ph = "-¥ " + StringUtils.trimPrice(money);
        SpannableString spannableString = new SpannableString(money_ph);
        AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(DensityUtils.sp2px(getActivity(), 14));
        spannableString.setSpan(span2, 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(DensityUtils.sp2px(getActivity(), 18));
        spannableString.setSpan(span1, 2, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        StyleSpan ss = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(ss, 2, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }


    /**
     * Cancelling the timer stops onTick from writing to views after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    /**
     * Returns early when the activity is gone or finishing. initStatus passes true only after the
     * QR bitmap has been set.
     */
    private void showFullLight(boolean isShowFullLight) {
        try {
            if (activity == null) {
                return;
            }
            if (activity.isFinishing()) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof BottomButtonListAdapter) {
            CloudStoreOrderDetailBean.LabListDTO item = (CloudStoreOrderDetailBean.LabListDTO)
                    adapter.getData().get(position);
            dealbuttonlist(item);
        } else if (adapter instanceof MoreOptionListAdapter) {
            listRoundConstraintLayout.setVisibility(View.GONE);
            mRoundConstraintLayout.setVisibility(View.GONE);
            CloudStoreOrderDetailBean.LabListDTO item = (CloudStoreOrderDetailBean.LabListDTO)
                    adapter.getData().get(position);
            dealbuttonlist(item);
        }
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeFromNetWork) {
        super.onVisibleToUserChanged(isVisibleToUser, invokeFromNetWork);
        if (loading && isVisibleToUser) {
            getPresenter(CloudStoreOrderDetailP.class).getCloudstoreOrderdetail(current_lat, current_lon, orderCode);
            loading = false;
        }
    }

    @Override
    public boolean touchEvent(MotionEvent ev) {
        try {
            int y = (int) ev.getY();
            int x = (int) ev.getX();
            int top = listRoundConstraintLayout.getTop() + QMUIStatusBarHelper.getStatusbarHeight(getContext()) + DensityUtils.dip2px(getContext(), 44);
            int left = listRoundConstraintLayout.getLeft();
            int right = listRoundConstraintLayout.getRight();
            int bottom = listRoundConstraintLayout.getBottom() + QMUIStatusBarHelper.getStatusbarHeight(getContext()) + DensityUtils.dip2px(getContext(), 44) + DensityUtils.dip2px(getContext(), 8);
            // Strict comparisons treat a touch exactly on an edge as outside. An inside touch
            // returns true; an outside one closes a visible popup and returns false.
            if (y > top && y < bottom && x > left && x < right) {
                return true;
            } else if (listRoundConstraintLayout.getVisibility() == View.VISIBLE) {
                listRoundConstraintLayout.setVisibility(View.GONE);
                mRoundConstraintLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }




    /**
     * Sends a click-tracking event with the order's total count and pay price. Both stay 0 when no
     * order is loaded, and several keys are sent empty.
     */
    private void gioBottomButtonOptionClick(String type, String msg) {
        int count = 0;
        double price = 0;
        try {
            if (orderDetails != null) {
                count = orderDetails.getTotalCount();
                price = orderDetails.getPayPrice();
            }

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("flowArea_var", msg);
            hashMap.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            hashMap.put("goodsAmount_var", String.valueOf(count));
            hashMap.put("skuId_var", "");
            hashMap.put("pageId_var", "");
            hashMap.put("productId_var", "");
            hashMap.put("campaignName_var", "");
            hashMap.put("productTotlePrice_var", String.valueOf(price));
            GrowingIOUtils.growingOne(type, hashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the page-load tracking event after each render, merging in the source-page data for
     * this fragment. Count and cost default to 0 without an order.
     */
    private void gioOnPageLoad() {
        int count = 0;
        double cost = 0;
        try {

            if (orderDetails != null) {
                count = orderDetails.getTotalCount();
                cost = orderDetails.getPayPrice();
            }
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("flowArea_var", "APP外卖自提待付款加载");
            hashMap.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            hashMap.put("goodsAmount_var", String.valueOf(count));
            hashMap.put("skuId_var", "");
            hashMap.put("productTotlePrice_var", String.valueOf(cost));
            hashMap.putAll(ActivityUtilsKt.getGioSourcePageData(this));
            GrowingIOUtils.growingOne("APPJZwaimaizitidf", hashMap);
        } catch (
                Exception e) {
            e.printStackTrace();
        }

    }


}
