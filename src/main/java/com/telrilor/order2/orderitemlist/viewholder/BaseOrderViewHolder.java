/*
 * Binds one order row in a list: the merchant header, the status, the total price and up to three
 * action buttons, plus a bubble popup for any further actions. The constructor looks up the views
 * and sets one ViewClickProxy on the buttons, the more icon, the shop link and the whole row. bind
 * stores the current OrderItemBean in a shared field and fills the views. onClick later reads that
 * field and the tags that initButton left on the buttons, so bind must run before any click is
 * handled. Operation clicks go to an OnItemOperateListener set by the owner, and navigation clicks
 * open routes through JumpUtils.
 */
package com.telrilor.order2.orderitemlist.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.PriceUtils;
import com.telrilor.order.R;
import com.telrilor.order2.orderitemlist.adapter.OrderMoreActionAdapter;
import com.telrilor.order2.orderitemlist.beans.OrderItemBean;
import com.telrilor.order2.orderitemlist.mvp.OnItemOperateListener;
import com.telrilor.order2.orderitemlist.view.CustomBubbleAttachPopup;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseOrderViewHolder extends BaseViewHolder implements View.OnClickListener {

    /**
     * Optional. While it is null, button and popup clicks are ignored.
     */
    private OnItemOperateListener onItemOperateListener;

    public ImageView iv_merchant_icon;//头像
    public TextView tv_merchant_name;//商家名

    public TextView iv_get_type;//加呗

    public ImageView iv_go;//去商店

    public TextView tv_status;//订单状态
    public ImageView iv_status;

    public TextView tv_total_price;//订单总价

    public CheckedTextView btn_end;
    public CheckedTextView btn_start;
    public CheckedTextView btn_middle;
    public ImageView iv_more;//更多操作

    /**
     * Set by each bind and read by onClick, so a recycled holder acts on the order it bound last.
     */
    public OrderItemBean orderItemBean;

    /**
     * Built once per holder, anchored to iv_more, and reused for every popup this row shows.
     */
    private XPopup.Builder builder;

    private final View v_shop_home;

    public BaseOrderViewHolder(View itemView) {
        super(itemView);

        v_shop_home = itemView.findViewById(R.id.v_shop_home);

        iv_more = (ImageView) itemView.findViewById(R.id.iv_more);
        btn_end = (CheckedTextView) itemView.findViewById(R.id.btn_end);
        btn_start = (CheckedTextView) itemView.findViewById(R.id.btn_start);
        btn_middle = (CheckedTextView) itemView.findViewById(R.id.btn_middle);

        iv_merchant_icon = (ImageView) itemView.findViewById(R.id.iv_merchant_icon);
        tv_merchant_name = (TextView) itemView.findViewById(R.id.tv_merchant_name);

        iv_get_type = (TextView) itemView.findViewById(R.id.iv_get_type);

        iv_go = (ImageView) itemView.findViewById(R.id.iv_go);
        tv_status = (TextView) itemView.findViewById(R.id.tv_status);
        iv_status = (ImageView) itemView.findViewById(R.id.iv_status);

        tv_total_price = (TextView) itemView.findViewById(R.id.tv_total_price);

        builder = new XPopup.Builder(iv_more.getContext())
                .hasShadowBg(false)
                .atView(iv_more)
                .hasShadowBg(false);

        // One proxy built around this holder is set on every clickable view below. onClick tells
        // those views apart by reference.
        ViewClickProxy clickProxy = new ViewClickProxy(this);

        if (btn_end != null) {
            btn_end.setOnClickListener(clickProxy);
        }
        if (btn_start != null) {
            btn_start.setOnClickListener(clickProxy);
        }
        if (btn_middle != null) {
            btn_middle.setOnClickListener(clickProxy);
        }
        if (iv_more != null) {
            iv_more.setOnClickListener(clickProxy);
        }
        if (iv_go != null) {
            iv_go.setOnClickListener(clickProxy);
        }
        // itemView and v_shop_home get the listener without a null check, so the layout must
        // contain v_shop_home.
        itemView.setOnClickListener(clickProxy);
        v_shop_home.setOnClickListener(clickProxy);
    }


    public void bind(OrderItemBean orderItemBean) {
        // Any exception from here on is caught and printed, so a bad field leaves the row partly
        // bound instead of stopping the list.
        try {
            this.orderItemBean = orderItemBean;

            if (!TextUtils.isEmpty(orderItemBean.getMerchantLogo())) {
                GlideUtil.load(iv_merchant_icon.getContext(), orderItemBean.getMerchantLogo(), iv_merchant_icon);
            } else {
                iv_merchant_icon.setImageDrawable(null);
            }

            if (TextUtils.isEmpty(orderItemBean.getMerchantName())) {
                tv_merchant_name.setVisibility(View.GONE);
            } else {
                tv_merchant_name.setText(orderItemBean.getMerchantName());
                tv_merchant_name.setVisibility(View.VISIBLE);
            }


            // Puts the ¥ sign in front of the amount returned by PriceUtils.getNoZeroStr.
            tv_total_price.setText(String.format("¥%s", PriceUtils.getNoZeroStr(orderItemBean.getPaymentAmount())));

            if (!TextUtils.isEmpty(orderItemBean.merchantRouting)) {
                iv_go.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the arrow's space, so the header keeps the same
                // layout whether or not a shop route exists.
                iv_go.setVisibility(View.INVISIBLE);
            }

            initButton(orderItemBean);

            // A non-empty subscript image URL replaces the text status, and otherwise the status
            // name is shown as text. After bind exactly one of the two is visible.
            if (!TextUtils.isEmpty(orderItemBean.subscript)) {
                iv_status.setVisibility(View.VISIBLE);
                tv_status.setVisibility(View.GONE);
                GlideUtil.load(iv_status.getContext(), orderItemBean.subscript, iv_status);
            } else {
                iv_status.setVisibility(View.GONE);
                tv_status.setVisibility(View.VISIBLE);
                tv_status.setText(orderItemBean.getOrderStatusName());
            }

            if (!TextUtils.isEmpty(orderItemBean.getGroupTag())) {
                iv_get_type.setVisibility(View.VISIBLE);
                iv_get_type.setText(orderItemBean.getGroupTag());
            } else {
                iv_get_type.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps operationButtonList onto three fixed buttons, filling from the right: index 0 goes to
     * btn_end, 1 to btn_middle and 2 to btn_start. Each button keeps its bean as its tag for
     * onClick and shows the highlight through its checked state. With four or more entries iv_more
     * also appears, and the entries from index 3 on go into the popup. For example, five entries
     * give three buttons and a popup with two rows.
     */
    private void initButton(OrderItemBean orderItemBean) {
        // A null list and an empty list are treated alike: no buttons and no more icon.
        if (orderItemBean.operationButtonList == null || orderItemBean.operationButtonList.size() == 0) {
            btn_middle.setVisibility(View.GONE);
            btn_start.setVisibility(View.GONE);
            btn_end.setVisibility(View.GONE);
            iv_more.setVisibility(View.GONE);
        } else if (orderItemBean.operationButtonList.size() == 1) {
            // Buttons hidden here may keep older tags, but as GONE views they receive no clicks.
            btn_start.setVisibility(View.GONE);
            btn_middle.setVisibility(View.GONE);
            btn_end.setVisibility(View.VISIBLE);
            iv_more.setVisibility(View.GONE);

            btn_end.setChecked(orderItemBean.operationButtonList.get(0).getIsHighlight());
            btn_end.setText(orderItemBean.operationButtonList.get(0).operationName);
            btn_end.setTag(orderItemBean.operationButtonList.get(0));
        } else if (orderItemBean.operationButtonList.size() == 2) {
            btn_start.setVisibility(View.GONE);
            btn_middle.setVisibility(View.VISIBLE);
            btn_end.setVisibility(View.VISIBLE);
            iv_more.setVisibility(View.GONE);

            btn_end.setChecked(orderItemBean.operationButtonList.get(0).getIsHighlight());
            btn_end.setText(orderItemBean.operationButtonList.get(0).operationName);
            btn_end.setTag(orderItemBean.operationButtonList.get(0));

            btn_middle.setChecked(orderItemBean.operationButtonList.get(1).getIsHighlight());
            btn_middle.setText(orderItemBean.operationButtonList.get(1).operationName);
            btn_middle.setTag(orderItemBean.operationButtonList.get(1));

        } else if (orderItemBean.operationButtonList.size() == 3) {
            btn_start.setVisibility(View.VISIBLE);
            btn_middle.setVisibility(View.VISIBLE);
            btn_end.setVisibility(View.VISIBLE);
            iv_more.setVisibility(View.GONE);

            btn_end.setChecked(orderItemBean.operationButtonList.get(0).getIsHighlight());
            btn_end.setText(orderItemBean.operationButtonList.get(0).operationName);
            btn_end.setTag(orderItemBean.operationButtonList.get(0));

            btn_middle.setChecked(orderItemBean.operationButtonList.get(1).getIsHighlight());
            btn_middle.setText(orderItemBean.operationButtonList.get(1).operationName);
            btn_middle.setTag(orderItemBean.operationButtonList.get(1));

            btn_start.setChecked(orderItemBean.operationButtonList.get(2).getIsHighlight());
            btn_start.setText(orderItemBean.operationButtonList.get(2).operationName);
            btn_start.setTag(orderItemBean.operationButtonList.get(2));

        } else {
            // This is the only case that shows iv_more, which matches the popup that onClick
            // builds from index 3.
            iv_more.setVisibility(View.VISIBLE);
            btn_start.setVisibility(View.VISIBLE);
            btn_middle.setVisibility(View.VISIBLE);
            btn_end.setVisibility(View.VISIBLE);

            btn_end.setChecked(orderItemBean.operationButtonList.get(0).getIsHighlight());
            btn_end.setText(orderItemBean.operationButtonList.get(0).operationName);
            btn_end.setTag(orderItemBean.operationButtonList.get(0));

            btn_middle.setChecked(orderItemBean.operationButtonList.get(1).getIsHighlight());
            btn_middle.setText(orderItemBean.operationButtonList.get(1).operationName);
            btn_middle.setTag(orderItemBean.operationButtonList.get(1));

            btn_start.setChecked(orderItemBean.operationButtonList.get(2).getIsHighlight());
            btn_start.setText(orderItemBean.operationButtonList.get(2).operationName);
            btn_start.setTag(orderItemBean.operationButtonList.get(2));
        }
    }

    @Override
    public void onClick(View v) {
        try {
            if (v == iv_more) {
                // Rows from index 3 onward form the popup. With exactly three entries the popup
                // list would be empty, but iv_more is hidden in that case.
                if (orderItemBean.operationButtonList != null && orderItemBean.operationButtonList.size() >= 3) {
                    // listData keeps the beans in popup order, so popup position p maps to
                    // operationButtonList index p + 3. For example, position 0 is entry 3.
                    List<OrderItemBean.OperationButtonListBean> listData = new ArrayList<>();
                    List<String> data = new ArrayList<>();
                    for (int i = 3; i < orderItemBean.operationButtonList.size(); i++) {
                        listData.add(orderItemBean.operationButtonList.get(i));
                        data.add(orderItemBean.operationButtonList.get(i).operationName);
                    }
                    OrderMoreActionAdapter orderMoreActionAdapter = new OrderMoreActionAdapter(listData);

                    builder.atView(iv_more)
                            .asCustom(new CustomBubbleAttachPopup(iv_more.getContext(), orderMoreActionAdapter, iv_more, new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The listener is read at tap time, so a listener set after
                                    // the popup opened is still used.
                                    OnItemOperateListener onItemOperateListener = BaseOrderViewHolder.this.onItemOperateListener;
                                    if (onItemOperateListener == null) {
                                        return;
                                    }
                                    // getAdapterPosition is read at tap time and gives the row's
                                    // current position in the list.
                                    onItemOperateListener.onItemOperate(listData.get(position),orderItemBean, getAdapterPosition());
                                }
                            })).show();
                }
            } else if (v == itemView) {
                // Tapping the row body opens the order detail route. An empty route does nothing.
                if (!TextUtils.isEmpty(orderItemBean.orderDetailRouting)) {
                    JumpUtils.toActivity(orderItemBean.orderDetailRouting);
                }
            } else if (v == btn_end || v == btn_middle || v == btn_start) {

                final OnItemOperateListener onItemOperateListener = this.onItemOperateListener;

                if (onItemOperateListener == null) {
                    return;
                }
                // Buttons get their tags only in initButton, so an untagged button is ignored.
                if (v.getTag() == null) {
                    return;
                }

                // The tag is the OperationButtonListBean that initButton assigned to this button's
                // slot.
                OrderItemBean.OperationButtonListBean operationButtonListBean = (OrderItemBean.OperationButtonListBean) v.getTag();

                onItemOperateListener.onItemOperate(operationButtonListBean, orderItemBean, getAdapterPosition());
            } else if (v == v_shop_home || v == iv_go) {
                // The shop header opens the merchant route, which is the same route that decides
                // in bind whether iv_go is visible.
                if (!TextUtils.isEmpty(orderItemBean.merchantRouting)) {
                    JumpUtils.toActivity(orderItemBean.merchantRouting);
                }
            }
        } catch (Exception e) {
            // Errors, such as a click that comes before bind while orderItemBean is still null,
            // are printed and the tap is dropped.
            e.printStackTrace();
        }
    }

    /**
     * Can be called before or after bind, because onClick reads the field at tap time.
     */
    public void setOnItemOperateListener(OnItemOperateListener onItemOperateListener) {
        this.onItemOperateListener = onItemOperateListener;
    }
}
