/*
 * Displays one takeout order: its status, products, prices, payments, delivery details and a row
 * of action buttons. It reads an order code, an optional tracking flag and an optional preloaded
 * order from its arguments, then either renders that order at once or asks the presenter to fetch
 * it. ShowOrderDetail is the single rendering path, and it reruns whenever a fresh order arrives.
 * The presenter callbacks feed results back into it or into dialogs. Action buttons are built from
 * the order's buttonList and dispatched by dealbuttonlist on their buttonType code. The loading
 * flag ties a jump to the cancel-reason page to a refetch in onVisibleToUserChanged.
 */
package com.telrilor.takeout2.order.orderdetail;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telrilor.library.commons.common.CommonFragment;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.config.HttpConfig;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.utils.ClipboardUtils;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.PhoneUtils;
import com.telrilor.library.utils.ServiceExtToolKt;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.AmountTextView;
import com.telrilor.library.view.dialog.CommonDialog;
import com.telrilor.library.view.widget.RoundAngleImageView;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.order.beans.SubmitOrderBean;
import com.telrilor.takeout2.order.beans.TrackInfoBean;
import com.telrilor.takeout2.order.beans.orderdetail.ButtonListBean;
import com.telrilor.takeout2.order.beans.orderdetail.OrderDetailsPhone;
import com.telrilor.takeout2.order.beans.orderdetail.OrderDetailsTakeout;
import com.telrilor.takeout2.order.beans.orderdetail.ProductListBean;
import com.telrilor.takeout2.order.orderconfirm.ImageViewAdapter;
import com.telrilor.takeout2.view.dialog.TakeOut2TrackDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description 外卖订单详情fragment
 */
@Deprecated
public class TakeOut2OrderDetailFragment extends CommonFragment<TakeoutOrderDetailM, TakeoutOrderDetailP>
        implements TakeoutOrderDetail.TakeoutOrderDetailV, View.OnClickListener {

    /**
     * Badge drawn over the single-product image. It shows one drawable for product status 1,
     * another for status 2, and is hidden for any other status.
     */
    private ImageView img_pre_one;
    /**
     * status_order_complete_content, status_sender_getting_more and pay_list start empty and are
     * filled with inflated child views on every render.
     */
    private LinearLayout status_sender_getting,status_order_complete_content,status_sender_getting_more,pay_list;
    private ConstraintLayout status_order_complete,pay_info;
    private NestedScrollView ns_content;
    private RecyclerView product_img_list;
    private TextView tv_order_status_title,
            tv_finish_tip, //完成状态下的小贴士
            single_product_title, //单商品标题
            single_product_money, //单商品金额
            single_product_count, //单商品数量
            tv_products_count, //多商品数量
            tv_total_price, //商品总额
            tv_promote_sales, //优惠总额
            tv_coupon, //优惠券金额
            tv_total_last_price, //实付金额
            tv_send_money, //配送金额
            tv_time_wish_to_arrive, //期望达到时间
            tv_send_address, //配送地址
            tv_oder_id, //订单号
            tv_copy_order_id, //复制订单号
            tv_order_time, //下单时间
            tv_send_address_phone, //收货人 手机号
            tv_shop_name,tv_pay_type; //店铺名称;支付方式

    /**
     * Only one of these two groups is visible at a time, depending on whether the order has
     * exactly one product or more than one.
     */
    private Group product_single_group, product_multiple_group;
    private RoundAngleImageView single_product_img;
    /**
     * orderCode is the key for every presenter request made here. orderOperate equal to "1" asks
     * for one automatic tracking request after the first render.
     */
    private String orderCode,orderOperate;
    /**
     * Set to true only when a cancel-reason page is opened, then consumed and reset by
     * onVisibleToUserChanged to force a refetch.
     */
    private boolean loading;
    /**
     * The order currently rendered. It stays null until it arrives from the arguments or the
     * presenter, and it is cleared again to force a network reload.
     */
    private OrderDetailsTakeout orderDetailsTakeout;

    @Override
    public int bindLayout() {
        return R.layout.takeout2_order_detail_fragment;
    }

    @Override
    public void initView(View rootView) {
        // Any failure here is only printed, so views looked up after the failing lookup stay null
        // and the arguments are not read.
        try {
            ns_content = rootView.findViewById(R.id.ns_content);
            tv_order_status_title = rootView.findViewById(R.id.tv_order_status_title);
            tv_finish_tip = rootView.findViewById(R.id.tv_finish_tip);
            status_order_complete_content = rootView.findViewById(R.id.status_order_complete_content);
            tv_shop_name = rootView.findViewById(R.id.tv_shop_name);
            single_product_img = rootView.findViewById(R.id.single_product_img);
            single_product_title = rootView.findViewById(R.id.single_product_title);
            single_product_money = rootView.findViewById(R.id.single_product_money);
            single_product_count = rootView.findViewById(R.id.single_product_count);
            product_single_group = rootView.findViewById(R.id.product_single_group);
            status_sender_getting = rootView.findViewById(R.id.status_sender_getting);
            status_sender_getting_more = rootView.findViewById(R.id.status_sender_getting_more);
            status_order_complete = rootView.findViewById(R.id.status_order_complete);
            product_img_list = rootView.findViewById(R.id.product_img_list);
            tv_products_count = rootView.findViewById(R.id.tv_products_count);
            img_pre_one = rootView.findViewById(R.id.img_pre_one);
            product_multiple_group= rootView.findViewById(R.id.product_multiple_group);
            tv_total_price = rootView.findViewById(R.id.tv_total_price);
            tv_coupon = rootView.findViewById(R.id.tv_coupon);
            tv_promote_sales = rootView.findViewById(R.id.tv_promote_sales);
            tv_send_money = rootView.findViewById(R.id.tv_send_money);
            tv_total_last_price = rootView.findViewById(R.id.tv_total_last_price);
            tv_time_wish_to_arrive = rootView.findViewById(R.id.tv_time_wish_to_arrive);
            tv_send_address = rootView.findViewById(R.id.tv_send_address);
            tv_oder_id = rootView.findViewById(R.id.tv_oder_id);
            tv_copy_order_id = rootView.findViewById(R.id.tv_copy_order_id);
            tv_order_time = rootView.findViewById(R.id.tv_order_time);
            tv_send_address_phone = rootView.findViewById(R.id.tv_send_address_phone);
            tv_pay_type = rootView.findViewById(R.id.tv_pay_type);
            pay_list = rootView.findViewById(R.id.pay_list);
            pay_info = rootView.findViewById(R.id.pay_info);

            // Horizontal list that shows the product thumbnails in the multi-product layout.
            product_img_list.setLayoutManager(new LinearLayoutManager(getActivity(),
                    RecyclerView.HORIZONTAL, false));
            // The status title, product count and shop name get their clicks through the proxy,
            // while the copy button calls onClick on this fragment directly; both paths end in the
            // same onClick.
            ViewClickProxy viewClickProxy= new ViewClickProxy(this);
            tv_order_status_title.setOnClickListener(viewClickProxy);
            tv_copy_order_id.setOnClickListener(this);
            tv_products_count.setOnClickListener(viewClickProxy);
            tv_shop_name.setOnClickListener(viewClickProxy);
            // Reads the arguments here, so initData depends on initView having run first to have
            // orderCode and any preloaded order.
            getIntentParams();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * With no arguments bundle, all three fields stay null and initData requests the detail with a
     * null order code.
     */
    private void getIntentParams() {
        Bundle bundle= getArguments();
        if(bundle!= null){
            orderCode= bundle.getString("ORDERCODE");
            orderOperate= bundle.getString("SHOWTRACK");
            orderDetailsTakeout= bundle.getParcelable("TAKEOUT_ORDER_DETAILS");

        }
    }

    /**
     * A preloaded order is rendered without a request. Otherwise the order is fetched and arrives
     * later through orderDetail.
     */
    @Override
    public void initData() {
        if(orderDetailsTakeout== null){
            mPresenter.getO2OOrderDetail(orderCode);
        }else {
            ShowOrderDetail(orderDetailsTakeout);
        }
    }
    @Override
    public void onNetStart(String url, String method) {
        super.onNetStart(url, method);
        // Every presenter request starts the loading indicator through this hook.
        showLoading();
    }

    /**
     * Dispatches on view id. An id that matches no branch does nothing, and any exception is
     * printed instead of thrown.
     */
    @Override
    public void onClick(View view) {
        try {
            int id= view.getId();
            if(id== R.id.tv_products_count){
               if(orderDetailsTakeout!= null){
                   Bundle bundle= new Bundle();
                   // Passes the whole product list to the product-list route. The branch does
                   // nothing if no order has been loaded yet.
                   bundle.putSerializable("productlist",orderDetailsTakeout.productList);
                   JumpUtils.startActivity(getActivity(),
                           "lyf://otoorderproductlist",bundle);
               }
            }else if(id== R.id.tv_copy_order_id){
                // Copies the text currently shown in the order number view, not the field, and
                // shows the toast only when the copy reports success.
                if(ClipboardUtils.copy(getActivity(),tv_oder_id.getText().toString())){
                    ToastLibUtils.show("订单号已复制");
                }
            }else if(id== R.id.tv_order_status_title){
                // Tapping the status title requests the delivery track; the result arrives in
                // orderDeliveryDetail.
                mPresenter.getO2ODeliveryDetail(orderCode);
            }else if(id== R.id.tv_shop_name){
                if(orderDetailsTakeout!= null){
                    Bundle bundle= new Bundle();
                    bundle.putString("STORECODE",orderDetailsTakeout.storeCode);
                    JumpUtils.toActivity("lyf://otohome",bundle);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Entry point for rendering, called both for a preloaded order and after every fetch. It
     * stores the order first so that clicks and buttons act on the latest data. The whole body
     * sits in one try block, so an exception partway leaves the remaining views as they were.
     */
    public void ShowOrderDetail(OrderDetailsTakeout orderDetailsTakeout) {
        try{
            ns_content.setVisibility(View.VISIBLE);
            this.orderDetailsTakeout= orderDetailsTakeout;
            // The tracking request runs once; clearing orderOperate stops later re-renders, such
            // as the refetch after a cancel, from opening the track dialog again.
            if("1".equals(orderOperate)){
                mPresenter.getO2ODeliveryDetail(orderCode);
                orderOperate= null;
            }
            tv_order_status_title.setText(orderDetailsTakeout.orderStatusDescription);
            tv_oder_id.setText(orderDetailsTakeout.orderNo);
            tv_order_time.setText(orderDetailsTakeout.orderCreateTime);
            tv_time_wish_to_arrive.setText(orderDetailsTakeout.expectReceiveTime);
            tv_send_address.setText(orderDetailsTakeout.deliveryAddress);
            // Receiver name and phone joined by a single space, for example "Li 138xxxx" from a
            // name and a phone field.
            tv_send_address_phone.setText(String.format("%s %s",orderDetailsTakeout.consigneeName,
                    orderDetailsTakeout.phone));
            tv_shop_name.setText(orderDetailsTakeout.storeName);
            // The %d conversion needs an integral totalProductNum. The multi-product branch below
            // sets this text again by string concatenation.
            tv_products_count.setText(String.format("共%d件",orderDetailsTakeout.totalProductNum));
            tv_total_price.setText(getMoney(orderDetailsTakeout.orderAmount));
            // Coupon and promotion amounts go through getCouponMoney, so they get a leading minus
            // sign. The other amounts use getMoney.
            tv_coupon.setText(getCouponMoney(orderDetailsTakeout.couponAmount));
            tv_promote_sales.setText(getCouponMoney(orderDetailsTakeout.promotionSavedAmount));
            tv_send_money.setText(getMoney(orderDetailsTakeout.deliveryFee));
            tv_total_last_price.setText(getMoney(orderDetailsTakeout.orderTotalAmount));
            if(orderDetailsTakeout.payDetailDTOList == null
                    || orderDetailsTakeout.payDetailDTOList.size() == 0){
                pay_info.setVisibility(View.GONE);
            }else{
                pay_info.setVisibility(View.VISIBLE);
                // Clearing first keeps rows from piling up when the same order view is rendered
                // again after a refetch.
                pay_list.removeAllViews();
                ConstraintLayout child;
                TextView pay_name;
                AmountTextView pay_amount;
                for(OrderDetailsTakeout.payDetail payValue: orderDetailsTakeout.payDetailDTOList){
                    // Null payment entries are skipped, so a list holding only nulls shows the
                    // payment section with no rows.
                    if(payValue== null){
                        continue;
                    }
                    child= (ConstraintLayout) LayoutInflater.from(getActivity())
                            .inflate(R.layout.takeout2_order_detail_info_pay_item,null,false);
                    pay_name = child.findViewById(R.id.pay_name);
                    pay_amount = child.findViewById(R.id.pay_amount);
                    pay_name.setText(payValue.payTypeName);
                    pay_amount.setText(getMoney(payValue.transMoney));
                    pay_list.addView(child);
                }
            }
            // A null or empty product list leaves both product groups at whatever visibility they
            // already had.
            if(orderDetailsTakeout.productList!= null){
                if(orderDetailsTakeout.productList.size()==1){
                    product_single_group.setVisibility(View.VISIBLE);
                    product_multiple_group.setVisibility(View.GONE);
                    ProductListBean product= orderDetailsTakeout.productList.get(0);
                    GlideUtil.load(getActivity(),product.imgUrl,single_product_img);
                    single_product_title.setText(product.productName);
                    // The single-product price is plain text with a "¥ " prefix, unlike the styled
                    // amounts in the price summary.
                    single_product_money.setText("¥ "+StringUtils.trimPrice(product.skuPrice));
                    single_product_count.setText("x"+product.skuQuantity);

                    if(product.status== 1){
                        img_pre_one.setVisibility(View.VISIBLE);
                        img_pre_one.setImageResource(R.drawable.takeout2_sell_out);
                    }else if(product.status== 2){
                        img_pre_one.setVisibility(View.VISIBLE);
                        img_pre_one.setImageResource(R.drawable.takeout2_sold_out);
                    }else {
                        img_pre_one.setVisibility(View.GONE);
                    }
                }else if(orderDetailsTakeout.productList.size() > 1){
                    product_single_group.setVisibility(View.GONE);
                    product_multiple_group.setVisibility(View.VISIBLE);
                    tv_products_count.setText("共"+orderDetailsTakeout.totalProductNum+"件");
                    ImageViewAdapter adapter = new ImageViewAdapter(
                            orderDetailsTakeout.productList,getActivity());
                    product_img_list.setAdapter(adapter);
                }
            }

            // With no buttons, all three button bars are hidden.
            if(orderDetailsTakeout.buttonList== null || orderDetailsTakeout.buttonList.size()== 0){
                status_sender_getting.setVisibility(View.GONE);
                status_order_complete.setVisibility(View.GONE);
                status_sender_getting_more.setVisibility(View.GONE);
            }else {
                // receivedIs equal to 1 selects the completed-order bar and the
                // takeout2_order_item_complete item layout; any other value selects the
                // status_sender_getting_more bar with its own item layout.
                if(orderDetailsTakeout.receivedIs== 1){
                    status_sender_getting.setVisibility(View.GONE);
                    status_sender_getting_more.setVisibility(View.GONE);
                    status_order_complete.setVisibility(View.VISIBLE);
                    status_order_complete_content.setVisibility(View.VISIBLE);
                    status_order_complete_content.removeAllViews();
                    ImageView iv_ad;
                    TextView tv_asset_des;

                    ArrayList<ButtonListBean> buttonList= orderDetailsTakeout.buttonList;
                    // Separators go only between buttons: with 3 buttons the children are button,
                    // line, button, line, button, because i < size-1 fails only for the last
                    // index. Each button has weight 1; each line is 1dp by 16dp with a 6dp top
                    // margin.
                    for(int i=0; i<buttonList.size(); i++){
                        // Declared final so that the click listener below captures this exact
                        // button.
                        final ButtonListBean buttonListBean= orderDetailsTakeout.buttonList.get(i);
                        LinearLayout child= (LinearLayout) LayoutInflater
                                .from(getActivity()).inflate(R.layout.takeout2_order_item_complete,
                                        null,false);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.weight = 1;
                        status_order_complete_content.addView(child, params);

                        if(i< buttonList.size()-1) {
                            View view = LayoutInflater.from(getActivity())
                                    .inflate(R.layout.takeout2_order_item_line,null,false);
                            LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(
                                    DensityUtils.dip2px(getContext(),1),
                                    DensityUtils.dip2px(getContext(),16)
                            );
                            l.topMargin= DensityUtils.dip2px(getContext(),6);
                            view.setLayoutParams(l);

                            status_order_complete_content.addView(view);
                        }

                        tv_asset_des = child.findViewById(R.id.tv_asset_des);
                        iv_ad = child.findViewById(R.id.iv_ad);

                        tv_asset_des.setText(buttonListBean.buttonName);
                        // Glide is bound to this fragment, so icon loads follow its lifecycle.
                        Glide.with(this).load(buttonListBean.iconUrl).into(iv_ad);

                        // Each button click goes through dealbuttonlist; exceptions there are
                        // printed and the page keeps running.
                        child.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try{
                                    dealbuttonlist(buttonListBean);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }else {
                    // The delivering bar is rebuilt the same way as the completed bar, separators
                    // included, with each button still wired to dealbuttonlist.
                    status_sender_getting_more.setVisibility(View.VISIBLE);
                    status_sender_getting.setVisibility(View.GONE);
                    status_order_complete.setVisibility(View.GONE);

                    ImageView iv_ad;
                    TextView tv_asset_des;

                    ArrayList<ButtonListBean> buttonList= orderDetailsTakeout.buttonList;
                    // Cleared before rebuilding for the same reason as the payment rows.
                    status_sender_getting_more.removeAllViews();
                    for(int i=0; i<orderDetailsTakeout.buttonList.size(); i++){
                        final ButtonListBean buttonListBean= orderDetailsTakeout.buttonList.get(i);
                        LinearLayout child= (LinearLayout) LayoutInflater
                                .from(getActivity()).inflate(R.layout.takeout2_order_item_complete_more,
                                        null,false);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.weight = 1;
                        status_sender_getting_more.addView(child, params);

                        if(i< buttonList.size()-1) {
                            View view = LayoutInflater.from(getActivity())
                                    .inflate(R.layout.takeout2_order_item_line,null,false);
                            LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(
                                    DensityUtils.dip2px(getContext(),1),
                                    DensityUtils.dip2px(getContext(),16)
                            );
                            l.topMargin= DensityUtils.dip2px(getContext(),6);
                            view.setLayoutParams(l);

                            status_sender_getting_more.addView(view);
                        }

                        tv_asset_des = child.findViewById(R.id.tv_asset_des);
                        iv_ad = child.findViewById(R.id.iv_ad);

                        tv_asset_des.setText(buttonListBean.buttonName);
                        Glide.with(this).load(buttonListBean.iconUrl).into(iv_ad);

                        child.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try{
                                    dealbuttonlist(buttonListBean);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Maps the server's buttonType string to an action. "1" and "3" both open the cancel-reason
     * page, "2" opens payment, "4" and "5" fetch a phone number, "6" opens the store, "7" starts
     * customer service and "8" changes the address. Any other value does nothing.
     */
    private void dealbuttonlist(ButtonListBean buttonListBean) {
        try{
                if("1".equals(buttonListBean.buttonType)){
                    if(orderDetailsTakeout!= null){
                        // Marks that the page is being left for cancellation, so the order is
                        // fetched again when this page becomes visible.
                        loading= true;
                        Bundle bundle= new Bundle();
                        bundle.putInt("ORDERSTATUS",orderDetailsTakeout.orderStatus);
                        bundle.putString("ORDERNO",orderDetailsTakeout.orderNo);
                        JumpUtils.toActivity("lyf://takeoutcancleorderreason",bundle);
                    }
                }else if("2".equals(buttonListBean.buttonType)){
                    if(orderDetailsTakeout!= null){
                        Bundle bundle = new Bundle();
                        // The payment page gets the base URL, the order amount (the goods total,
                        // not the paid total) and the order number.
                        bundle.putString("TakeURL", HttpConfig.BASE_URL);
                        bundle.putString("amount",orderDetailsTakeout.orderAmount);
                        bundle.putString("orderCode",orderDetailsTakeout.orderNo);
                        JumpUtils.toActivity("lyf://pay",bundle);
                    }
                }else if("3".equals(buttonListBean.buttonType)){
                    if(orderDetailsTakeout!= null){
                        loading= true;
                        Bundle bundle= new Bundle();
                        bundle.putInt("ORDERSTATUS",orderDetailsTakeout.orderStatus);
                        bundle.putString("ORDERNO",orderDetailsTakeout.orderNo);
                        JumpUtils.toActivity("lyf://takeoutcancleorderreason",bundle);
                    }
                }else if("5".equals(buttonListBean.buttonType)){
                    // Type 1 asks for the deliveryman's phone and type 0 (next branch) for the
                    // store's. O2OOrderDeliveryPhone receives the same type back and picks the
                    // dialog text from it.
                    mPresenter.getO2OOrderDeliveryPhone(orderDetailsTakeout.storeCode,1,orderCode);
                }else if("4".equals(buttonListBean.buttonType)){
                    mPresenter.getO2OOrderDeliveryPhone(orderDetailsTakeout.storeCode,0,orderCode);
                }else if("6".equals(buttonListBean.buttonType)){
                    if(orderDetailsTakeout!= null){
                        Bundle bundle= new Bundle();
                        bundle.putString("ORDERCODE",orderDetailsTakeout.orderNo);
                        bundle.putString("STORECODE",orderDetailsTakeout.storeCode);
                        JumpUtils.toActivity("lyf://otohome",bundle);
                    }
                }else if("7".equals(buttonListBean.buttonType)){
                    if(orderDetailsTakeout!= null){
                        // The card is built from the first product. If the product list is empty
                        // or null, the exception is swallowed and the partly filled card is still
                        // sent.
                        JSONObject cardInfo = new JSONObject();
                        try {
                            ProductListBean product= orderDetailsTakeout.productList.get(0);
                            cardInfo.put("type","order");
                            cardInfo.put("order_num", orderCode);
                            cardInfo.put("title",product.productName);
                            if(!TextUtils.isEmpty(orderDetailsTakeout.storeCode)){
                                // The desc entry is added only when the store code is non-empty.
                                cardInfo.put("desc","店铺："+orderDetailsTakeout.storeCode);
                            }
                            cardInfo.put("img_url",product.imgUrl);
                            cardInfo.put("order_amount",
                                    StringUtils.trimPrice(orderDetailsTakeout.orderAmount));
                        }catch (Exception e){

                        }
                        Map<String,String> customParams = new HashMap<>();
                        customParams.put("card_info",cardInfo.toString());
                        ServiceExtToolKt.getCustomerServiceTool().activateCustomerService(customParams);
                    }
                }else if("8".equals(buttonListBean.buttonType)){
                    // The toast appears only when an order is loaded and forbids another change.
                    // With no order loaded, jumpSelectAddress is reached but does nothing.
                    if(orderDetailsTakeout!= null && !orderDetailsTakeout.addressIsAllowUpdate){
                        ToastLibUtils.show("订单地址仅支持一次修改哦~");
                        return;
                    }
                    jumpSelectAddress();
                }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void orderDetail(boolean success, String message, OrderDetailsTakeout orderDetailsTakeout) {
        // On success the fetched order goes through the same rendering path as a preloaded one; on
        // failure only the message is shown.
        if(success){
            ShowOrderDetail(orderDetailsTakeout);
        }else {
            ToastLibUtils.show(message);
        }
    }

    @Override
    public void orderDeliveryDetail(boolean success, String message, List<TrackInfoBean> data) {
       try{
           if(!success){
               ToastLibUtils.show(message);
               return;
           }
           // An empty or missing track list is ignored without any message.
           if(data== null || data.size()==0){
               return;
           }
           TakeOut2TrackDialog takeOut2TrackDialog= new TakeOut2TrackDialog(getActivity(),data);
           // The track dialog can be dismissed by tapping outside it.
           takeOut2TrackDialog.setCanceledOnTouchOutside(true);
           takeOut2TrackDialog.show();
       }catch (Exception e){
           e.printStackTrace();
       }
    }
    /**
     * type matches the value passed from dealbuttonlist: 1 is the deliveryman, anything else the
     * store.
     */
    @Override
    public void O2OOrderDeliveryPhone(boolean success, String message, int type,
                                      OrderDetailsPhone orderDetailsPhone) {
        try{
            if(!success){
                ToastLibUtils.show(message);
                return;
            }
            // A successful reply with an empty phone number still counts as a failure and only
            // shows a toast.
            if(TextUtils.isEmpty(orderDetailsPhone.getPhone())){
                ToastLibUtils.show("信息获取异常");
                return;
            }
            CommonDialog commonDialog= new CommonDialog(getActivity());
            if(type== 1){
                commonDialog.setTitle(orderDetailsPhone.getPhone())
                        .setMessage("外卖员："+orderDetailsPhone.getDeliveryman());
            }else {
                // The store dialog shows the business hours of the order loaded here, as
                // start-end, for example "09:00-22:00".
                commonDialog.setTitle(orderDetailsPhone.getPhone()).setMessageSize(15)
                        .setMessage("门店营业时间：每日"+orderDetailsTakeout.businessStartTime+
                                "-"+orderDetailsTakeout.businessEndTime);
            }

            commonDialog.setPositive("拨打").setNegtive("取消")
                    .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    // The dialog is dismissed before the dialer is opened.
                    commonDialog.dismiss();
                    PhoneUtils.toCallPhoneActivity(getActivity(),orderDetailsPhone.getPhone());
                }

                @Override
                public void onNegativeClick() {
                    commonDialog.dismiss();
                }
            }).setCanceledOnTouch(true).show();

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void getO2OOrderDetailCancel(boolean success, String message) {
        if(!success){
            ToastLibUtils.show(message);
            return;
        }
        // After a successful cancel, the detail is fetched again so the status and buttons match
        // the new state.
        mPresenter.getO2OOrderDetail(orderCode);
    }

    @Override
    public void showAddressSubmit(boolean success, SubmitOrderBean data,boolean isHelpResolveCart) {

    }

    /**
     * @Description 选择收货地址发生错误时提示
     */
    public void showSelectAddressFialDialog() {
        // Offers a retry that reopens address selection through jumpSelectAddress.
        try{
            CommonDialog commonDialog = new CommonDialog(getActivity());
            commonDialog.setTitle("地址变更发生了点小问题").setNegtive("取消").setMessage("重新选择地址试试吧～")
                    .setPositive("重新选择").setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    commonDialog.dismiss();
                    jumpSelectAddress();
                }

                @Override
                public void onNegativeClick() {
                    commonDialog.dismiss();
                }
            });
            // Shows the dialog only if it is not already showing.
            if (!commonDialog.isShowing()) {
                commonDialog.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until an order is loaded. It sends the order number, address id and store code
     * with a fixed line type "2" and select type 2, under the request code given.
     */
    private void jumpSelectAddress() {
        if(orderDetailsTakeout!= null){
            Bundle bundle= new Bundle();
            bundle.putString("ORDERCODE",orderDetailsTakeout.orderNo);
            bundle.putString("BUSINESSLINETYPE","2");
            bundle.putString("ADDRESSID",orderDetailsTakeout.orderAddressId);
            bundle.putInt("SELECTTYPE",2);
            bundle.putString("STORECODE",orderDetailsTakeout.storeCode);
            JumpUtils.startActivityForResult(getActivity(),203336,
                    "lyf://selectaddress",bundle);
        }
    }
    /**
     * Returns "¥ " plus the trimmed price, with the symbol at index 0 at 14sp and everything from
     * index 1 onward at 18sp bold.
     */
    private SpannableString getMoney(String money){
        SpannableString spannableString= new SpannableString("¥ "+ StringUtils.trimPrice(money));
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(getActivity(),14)),
                0,1,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(getActivity(),18)),
                1,spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                1,spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * Same as getMoney with a leading minus: for "-¥ 5", indices 0..2 ("-¥") are 14sp and indices
     * 2..4 (" 5") are 18sp bold.
     */
    private SpannableString getCouponMoney(String money){
        SpannableString spannableString= new SpannableString("-¥ "+ StringUtils.trimPrice(money));
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(getActivity(),14)),
                0,2,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(getActivity(),18)),
                2,spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                2,spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        super.onVisibleToUserChanged(isVisibleToUser, invokeInResumeOrPause);
        // 从取消订单页返回后重新拉取订单详情
        if(loading && isVisibleToUser){
            // Clearing the order makes initData fetch it again instead of re-rendering the old
            // data.
            orderDetailsTakeout= null;
            initData();
            // Reset so that the next visibility change does not fetch again.
            loading= false;
        }
    }
}
