/*
 * Dialog fragment that shows a RemindDeliveryBean's copyWriting text with a cancel button and a
 * confirm button whose label and action depend on remindCode. newInstance stores both beans as
 * serializable arguments and onCreate reads them back. onCreateView inflates the layout without a
 * title, onViewCreated fills the text and buttons, and onActivityCreated sizes the window to the
 * full width at wrap-content height. Cancel only dismisses; confirm either opens a route and
 * dismisses or starts customer service built from the order bean.
 */
package com.telrilor.order2.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.telrilor.library.commons.bean.qiyu.QiYuParams;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.utils.ServiceExtToolKt;
import com.telrilor.order.R;
import com.telrilor.order2.orderitemlist.beans.OrderItemBean;
import com.telrilor.order2.orderitemlist.beans.ProductListPicBean;
import com.telrilor.order2.orderitemlist.beans.RemindDeliveryBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RemindDeliveryDialogFragment extends DialogFragment {

    /**
     * Keys of the two arguments that newInstance writes and onCreate reads; both sides must use
     * the same key.
     */
    private static final String ARG_PARAM = "bean";
    private static final String ARG_PARAM2 = "orderBean";
    private TextView mTvOk;
    private RemindDeliveryBean remindDeliveryBean;
    private OrderItemBean orderItemBean;

    public static RemindDeliveryDialogFragment newInstance(RemindDeliveryBean remindDeliveryBean, OrderItemBean orderBean) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM, remindDeliveryBean);
        args.putSerializable(ARG_PARAM2, orderBean);
        RemindDeliveryDialogFragment fragment = new RemindDeliveryDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // The beans are read from the arguments rather than held from newInstance, so they return
        // when the system recreates the fragment. This requires construction through newInstance,
        // because getArguments is otherwise null.
        remindDeliveryBean = (RemindDeliveryBean) arguments.getSerializable(ARG_PARAM);
        orderItemBean = (OrderItemBean) arguments.getSerializable(ARG_PARAM2);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Window attributes are set here because the dialog's window exists by this point. The
        // width is the window width from RunningEnv and the height wraps the content.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = RunningEnv.getWindowWidth(requireActivity());
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.windowAnimations = R.style.AnimBottom;
        window.setAttributes(wl);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // A window feature must be requested before content is set, so this runs before
            // inflation; a failure is only logged.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inflater.inflate(R.layout.fragment_remind_delivery_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            TextView mTvContent = (TextView) view.findViewById(R.id.mTvContent);
            TextView mTvCancel = (TextView) view.findViewById(R.id.mTvCancel);
            mTvOk = (TextView) view.findViewById(R.id.mTvOk);
            // mTvOk must be assigned before setBeanView runs. If remindDeliveryBean is null, the
            // exception is logged and the rest of this block, including the cancel listener, is
            // skipped.
            setBeanView();
            mTvContent.setText(remindDeliveryBean.copyWriting);
            mTvCancel.setOnClickListener(v -> {
                dismissAllowingStateLoss();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 1、2 查看卡券，3 联系客服
     */
    private void setBeanView() {
        try {
            // Codes 1 and 2 open a route and close the dialog. Code 3 opens customer service and
            // leaves the dialog open. Any other code leaves the confirm button with its layout
            // text and no click action.
            if (remindDeliveryBean.remindCode == 1 || remindDeliveryBean.remindCode == 2) {
                mTvOk.setText(getResources().getString(R.string.view_card_vouchers));
                mTvOk.setOnClickListener(view -> {
                    JumpUtils.toActivity("lyf://coupon");
                    dismissAllowingStateLoss();
                });
            } else if (remindDeliveryBean.remindCode == 3) {
                mTvOk.setText(getResources().getString(R.string.contact_customer_service));
                mTvOk.setOnClickListener(view -> gotoQiyuPolicyService());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 七鱼客服
     */
    private void gotoQiyuPolicyService() {
        // Fills in a fixed source type, route and titles, plus the merchant id. Only when the
        // order has at least one product does it add the first product's name and picture with the
        // order's amount and code; an order with three products describes only the first.
        QiYuParams qiYuParams = new QiYuParams();
        qiYuParams.setSourceType(3);
        qiYuParams.setSourceUrl("lyf://myorder");
        qiYuParams.setSourceTitle("APP-商城-订单列表-催发货");
        qiYuParams.setSourceCustom("售后");
        qiYuParams.setMerchantId(orderItemBean.getMerchantId());
        if (null != orderItemBean.productList && !orderItemBean.productList.isEmpty()) {
            ProductListPicBean prBean = orderItemBean.productList.get(0);
            qiYuParams.setGoodsTitle(prBean.productCname);// 标题
            qiYuParams.setGoodsPictureUrl(prBean.productPicPath);// 商品图片
            qiYuParams.setGoodsNote(orderItemBean.paymentAmount);// 价格
            qiYuParams.setOrderId(orderItemBean.orderCode);// 订单号
            qiYuParams.setCardType("1");
        }
        // The same first-product details also go into a JSON card under card_info in the map
        // passed to activateCustomerService. JSON errors are ignored, so a partly filled object is
        // still sent.
        JSONObject object = new JSONObject();
        try {
            object.put("type", "order");
            if (null != orderItemBean.productList && !orderItemBean.productList.isEmpty()) {
                ProductListPicBean prBean = orderItemBean.productList.get(0);
                object.put("title", prBean.productCname);
                object.put("img_url", prBean.productPicPath);
                object.put("order_num", orderItemBean.orderCode);
                object.put("order_amount", orderItemBean.paymentAmount);
            }
        } catch (Exception e) {
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("card_info", object.toString());
        ServiceExtToolKt.getCustomerServiceTool().activateCustomerService(map);
    }

}
