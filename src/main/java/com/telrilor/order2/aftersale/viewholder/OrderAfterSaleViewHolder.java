/*
 * Binds one after-sale order row in a list. The constructor looks up the row's child views and
 * registers this holder as the click listener for the row, the shop link, the three action
 * buttons, the more icon and the navigation icon. It also prepares a popup builder anchored on the
 * more icon. bind stores the order bean and fills the merchant, item count, product pictures,
 * group tag and action buttons from it; onClick later reads that same stored bean, so bind must
 * run before clicks are handled. Button and popup clicks pass the chosen operation bean, the order
 * and the row's adapter position to the listener from setOnItemOperateListener, and errors in
 * setup, binding or clicking are caught and printed rather than thrown.
 */
package com.telrilor.order2.aftersale.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.view.widget.RoundAngleImageView;
import com.telrilor.order.R;
import com.telrilor.order2.orderitemlist.adapter.OrderMoreActionAdapter;
import com.telrilor.order2.orderitemlist.beans.OrderItemBean;
import com.telrilor.order2.orderitemlist.beans.ProductListPicBean;
import com.telrilor.order2.orderitemlist.mvp.OnItemOperateListener;
import com.telrilor.order2.orderitemlist.view.CustomBubbleAttachPopup;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 售后单列表
 */
public class OrderAfterSaleViewHolder extends BaseViewHolder implements View.OnClickListener {
    //店铺跳转
    private View v_shop_home;
    //更多
    public ImageView iv_more;
    /**
     * Action buttons filled from the right: btn_end shows operation 0, btn_middle operation 1,
     * btn_start operation 2, and each button's tag holds the operation bean it shows.
     */
    public CheckedTextView btn_end;
    public CheckedTextView btn_start;
    public CheckedTextView btn_middle;
    //门店logo
    public ImageView iv_merchant_icon;
    //门店名称
    public TextView tv_merchant_name;
    //配送时效类型
    public TextView iv_get_type;
    //跳转门店的导航
    public ImageView iv_go;
    //状态
    public TextView tv_status;
    //状态图标
    public ImageView iv_status;
    //金额
    public View tv_total_price;
    //图片
    public RoundAngleImageView iv_image_one;
    public RoundAngleImageView iv_image_two;
    public RoundAngleImageView iv_image_three;
    /**
     * Fixed order one, two, three, filled in the constructor; bind walks it by index so slot i
     * shows product i.
     */
    public List<ImageView> imageViewList = new ArrayList<>();

    public TextView tv_product_name; //商品名称

    public TextView tv_product_name_des; //商品描述

    public TextView tv_total; //共xx件

    public View cl_transport;

    /**
     * Created once per holder and anchored at iv_more; onClick sets the horizontal offset and the
     * popup content again on every tap of the more icon.
     */
    private XPopup.Builder builder;
    private OnItemOperateListener onItemOperateListener;
    /**
     * Set by bind and read by onClick; it is null until the first bind.
     */
    public OrderItemBean orderItemBean; //订单详情


    /**
     * Any view missing from the layout comes back null, so most listener setup is guarded; an
     * exception is caught and printed, leaving a holder with only the steps done before it.
     */
    public OrderAfterSaleViewHolder(View itemView) {
        super(itemView);
        try {
            v_shop_home = itemView.findViewById(R.id.v_shop_home);
            iv_more = itemView.findViewById(R.id.iv_more);
            btn_end = itemView.findViewById(R.id.btn_end);
            btn_start = itemView.findViewById(R.id.btn_start);
            btn_middle = itemView.findViewById(R.id.btn_middle);
            iv_merchant_icon = itemView.findViewById(R.id.iv_merchant_icon);
            tv_merchant_name = itemView.findViewById(R.id.tv_merchant_name);
            iv_get_type = itemView.findViewById(R.id.iv_get_type);
            iv_go = itemView.findViewById(R.id.iv_go);
            tv_status = itemView.findViewById(R.id.tv_status);
            iv_status = itemView.findViewById(R.id.iv_status);
            tv_total_price = itemView.findViewById(R.id.tv_total_price);
            iv_image_one = itemView.findViewById(R.id.iv_image_one);
            iv_image_two = itemView.findViewById(R.id.iv_image_two);
            iv_image_three = itemView.findViewById(R.id.iv_image_three);

            tv_product_name = itemView.findViewById(R.id.tv_product_name);
            tv_product_name_des = itemView.findViewById(R.id.tv_product_name_des);
            tv_total = itemView.findViewById(R.id.tv_total);

            cl_transport = itemView.findViewById(R.id.cl_transport);

            if (v_shop_home != null) {
                v_shop_home.setOnClickListener(this);
            }

            // The popup attaches to iv_more and is not centered horizontally over it.
            builder = new XPopup.Builder(itemView.getContext())
                    .hasShadowBg(false)// 去掉半透明背景
                    .atView(iv_more)
                    .isCenterHorizontal(false)
                    .hasShadowBg(false)
            ;

            // Order here decides which product picture each slot shows in bind.
            imageViewList.add(iv_image_one);
            imageViewList.add(iv_image_two);
            imageViewList.add(iv_image_three);

            // Navigation and group tag start hidden; bind shows them only when the bean has a
            // merchant routing or a group tag.
            if (iv_go != null) {
                iv_go.setVisibility(View.GONE);
            }
            if (iv_get_type != null) {
                iv_get_type.setVisibility(View.GONE);
            }
            if (btn_end != null) {
                btn_end.setOnClickListener(this);
            }

            if (btn_start != null) {
                btn_start.setOnClickListener(this);
            }

            if (btn_middle != null) {
                btn_middle.setOnClickListener(this);
            }

            if (iv_more != null) {
                iv_more.setOnClickListener(this);
            }

            if (iv_go != null) {
                iv_go.setOnClickListener(this);
            }
            // A tap anywhere else on the row opens the order detail route.
            itemView.setOnClickListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //初始化操作按钮
    private void initButton(OrderItemBean orderItemBean) {
        // A null or empty list hides every button and the more icon; the early return keeps the
        // branches below from indexing an empty list.
        if (orderItemBean.operationButtonList == null || orderItemBean.operationButtonList.size() == 0) {
            btn_middle.setVisibility(View.GONE);
            btn_start.setVisibility(View.GONE);
            btn_end.setVisibility(View.GONE);
            iv_more.setVisibility(View.GONE);
            return;
        }
        // Example: two entries [A, B] give btn_end A and btn_middle B, with btn_start and the more
        // icon hidden.
        if (orderItemBean.operationButtonList.size() == 1) {
            btn_start.setVisibility(View.GONE);
            btn_middle.setVisibility(View.GONE);
            btn_end.setVisibility(View.VISIBLE);
            iv_more.setVisibility(View.GONE);
            // The highlight flag drives the checked state, and the tag is what onClick hands to
            // the listener.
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
            // Four or more entries show all three buttons plus the more icon; entries from index 3
            // onward are reached only through the popup, so with five entries the popup lists
            // operations 3 and 4.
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

    public void bind(OrderItemBean orderItemBean) {
        try {
            // Stored first so that later clicks act on this order.
            this.orderItemBean = orderItemBean;
            // With no logo URL the icon is cleared.
            if (!TextUtils.isEmpty(orderItemBean.getMerchantLogo())) {
                GlideUtil.load(iv_merchant_icon.getContext(), orderItemBean.getMerchantLogo(), iv_merchant_icon);
            } else {
                iv_merchant_icon.setImageDrawable(null);
            }
            tv_merchant_name.setText(orderItemBean.getMerchantName());
            tv_status.setText(orderItemBean.getOrderStatusName());
            // Status text is filled but always hidden here.
            tv_status.setVisibility(View.GONE);
            // The navigation icon is shown only when a merchant route exists.
            if (!TextUtils.isEmpty(orderItemBean.merchantRouting)) {
                iv_go.setVisibility(View.VISIBLE);
            } else {
                iv_go.setVisibility(View.GONE);
            }
            // The count is formatted with %d, so a total of 3 shows 共3件.
            tv_total.setText(String.format("共%d件", orderItemBean.getTotalCount()));

            // Hidden by default; only the single-product branch can show it again.
            tv_product_name_des.setVisibility(View.GONE);
            // With a null product list, the name and pictures are left as they were.
            if (orderItemBean.getProductList() != null) {
                int count = orderItemBean.getProductList().size();
                // Exactly one product: its name and first picture are shown, the other two slots
                // are hidden, and the receiver mobile appears in the description line.
                if (count == 1) {
                    ProductListPicBean productListPicBean = orderItemBean.getProductList().get(0);
                    if (!TextUtils.isEmpty(productListPicBean.getProductCname())) {
                        tv_product_name.setText(productListPicBean.getProductCname());
                        tv_product_name.setVisibility(View.VISIBLE);
                    } else {
                        tv_product_name.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(productListPicBean.getProductPicPath())) {
                        GlideUtil.load(iv_image_one.getContext(), productListPicBean.getProductPicPath(), iv_image_one);
                    } else {
                        // Placeholder drawable when the product has no picture path.
                        iv_image_one.setImageResource(R.drawable.lib_replactimage);
                    }
                    iv_image_one.setVisibility(View.VISIBLE);
                    iv_image_two.setVisibility(View.GONE);
                    iv_image_three.setVisibility(View.GONE);

                    //如果有收货人信息，则展示
                    if (!TextUtils.isEmpty(productListPicBean.getGoodReceiverMobile())) {
                        tv_product_name_des.setVisibility(View.VISIBLE);
                        tv_product_name_des.setText(productListPicBean.getGoodReceiverMobile());
                    } else {
                        tv_product_name_des.setVisibility(View.GONE);
                    }

                } else {
                    // Zero or several products: the name is hidden and slot i is shown only when i
                    // is below the count, so a count of 2 shows slots one and two, a count of 5
                    // shows all three, and 0 hides all.
                    tv_product_name.setVisibility(View.GONE);
                    for (int i = 0; i < imageViewList.size(); i++) {
                        ImageView imageView = imageViewList.get(i);
                        if (orderItemBean.getProductList() != null && i < count) {
                            ProductListPicBean productListPicBean = orderItemBean.getProductList().get(i);
                            if (!TextUtils.isEmpty(productListPicBean.getProductPicPath())) {
                                GlideUtil.load(imageView.getContext(), productListPicBean.getProductPicPath(), imageView);
                                imageView.setVisibility(View.VISIBLE);
                            } else {
                                // The slot stays visible with a placeholder so pictures keep their
                                // positions.
                                imageView.setVisibility(View.VISIBLE);
                                imageView.setImageResource(R.drawable.lib_replactimage);
                            }
                        } else {
                            imageView.setVisibility(View.GONE);
                        }

                    }
                }
            }

            // The group tag decides the visibility set in the constructor on every bind.
            if (!TextUtils.isEmpty(orderItemBean.getGroupTag())) {
                iv_get_type.setVisibility(View.VISIBLE);
                iv_get_type.setText(orderItemBean.getGroupTag());
            } else {
                iv_get_type.setVisibility(View.GONE);
            }

            // Buttons are rebuilt last from the same bean, replacing texts and tags from any
            // earlier bind.
            initButton(orderItemBean);
        } catch (Exception e) {
            // A failure part-way leaves the row partly filled with this order's data.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // The more icon is visible only for four or more operations, so the popup normally
            // lists entries from index 3 on.
            if (v == iv_more) {
                if (orderItemBean.operationButtonList != null && orderItemBean.operationButtonList.size() >= 3) {
                    // Final so the anonymous listener can use it; popup position maps to this
                    // list, so position 0 is operation 3 of the full list.
                    final List<OrderItemBean.OperationButtonListBean> arrayList = new ArrayList<>();
                    for (int i = 3; i < orderItemBean.operationButtonList.size(); i++) {
                        arrayList.add(orderItemBean.operationButtonList.get(i));
                    }
                    OrderMoreActionAdapter moreActionAdapter = new OrderMoreActionAdapter(arrayList);
                    // Shifts the popup left by half the icon width, for example -24 for a 48 px
                    // wide icon.
                    builder.offsetX(-(iv_more.getWidth() / 2))
                            .asCustom(new CustomBubbleAttachPopup(iv_more.getContext(), moreActionAdapter, iv_more, new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    if (onItemOperateListener == null) return;
                                    // The adapter position is read at tap time, so it reflects
                                    // where the row sits when the entry is chosen.
                                    onItemOperateListener.onItemOperate(arrayList.get(position), orderItemBean, getAdapterPosition());
                                }
                            })).show();
                }
            } else if (v == itemView) {//订单详情
                // The detail route goes to JumpUtils only when non-empty; an empty route makes the
                // tap do nothing.
                if (!TextUtils.isEmpty(orderItemBean.orderDetailRouting)) {
                    JumpUtils.toActivity(orderItemBean.orderDetailRouting);
                }
            } else if (v == v_shop_home || v == iv_go) {//店铺主页
                // Same rule for the shop route: nothing happens without a merchant routing.
                if (!TextUtils.isEmpty(orderItemBean.merchantRouting)) {
                    JumpUtils.toActivity(orderItemBean.merchantRouting);
                }
            } else if (v == btn_start || v == btn_middle || v == btn_end) {
                // All three buttons share one path; the operation is taken from the tag that
                // initButton set.
                if (onItemOperateListener == null) return;
                // A button that was never filled by initButton has no tag and is ignored.
                if (v.getTag() == null) return;
                // The cast relies on initButton storing an OperationButtonListBean as the tag.
                onItemOperateListener.onItemOperate((OrderItemBean.OperationButtonListBean) v.getTag(), orderItemBean, getAdapterPosition());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Can be set at any time; while it is null, button and popup taps are ignored.
     */
    public void setOnItemOperateListener(OnItemOperateListener onItemOperateListener) {
        this.onItemOperateListener = onItemOperateListener;
    }
}
