/*
 * Shows one row per supplier on the order confirmation screen, with that supplier's product, gift
 * and package lists and a footer of coupon, freight, delivery time and total. The owner calls
 * setData(entity, serverTime, address) before the list is shown, because getItemCount and
 * onBindViewHolder read suppliers directly. It may also call setSelectPayment so that a coupon tap
 * asks for confirmation first. The constructor reads cached home-init JSON once from preferences.
 * Each bind parses it into the shared mHomeInitEntity, matches the address against its city names
 * to pick arrival and expiry times, and fills the footer from the supplier entry.
 */
package com.telrilor.app.view.adapter.order;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.activity.member.card.MyOrderCouponActivity;
import com.telrilor.app.activity.order.OrderComfirmActivity2;
import com.telrilor.app.entity.php.HomeInitEntity;
import com.telrilor.app.entity.php.cart.order.OrderInitEntity;
import com.telrilor.app.utils.ACache;
import com.telrilor.app.utils.ArrayTimeUtils;
import com.telrilor.app.utils.GsonUtils;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.view.MyListView;
import com.telrilor.app.view.adapter.DefaultAdapter;
import com.telrilor.app.view.holder.BaseHolder;
import com.telrilor.app.view.holder.cart.order.OrderSubGiftHolder;
import com.telrilor.app.view.holder.cart.order.OrderSubPkgHolder;
import com.telrilor.app.view.holder.cart.order.OrderSubProductHolder;
import com.telrilor.app.view.sweet.SweetAlertDialog;
import com.telrilor.lyfframework.utils.PreferenceUtils;
import com.umaman.telrilor.R;

import java.text.DecimalFormat;

public class OrderComfirmInitAdapter extends RecyclerView.Adapter<OrderComfirmInitAdapter.ListViewHolder> {

    private Context mContext;
    private OrderInitEntity suppliers;
    /**
     * show decides the coupon row's visibility at the end of every bind, after the coupon_num
     * check has already run.
     */
    boolean show;

    /**
     * Raw JSON read once from the preference key home_init_crash when the adapter is created;
     * while it is empty, mHomeInitEntity is never parsed and no city lookup happens.
     */
    private String mAsString;
    private HomeInitEntity mHomeInitEntity;
    private String mServerTime;
    private String mAddress;
    /**
     * Shared by every holder: each bind points it at that holder's footer text view, so after
     * several binds it refers to the most recently bound footer.
     */
    private TextView mTv4;
    private ACache mACache;
    /**
     * Set through setSelectPayment and read only when the coupon row is tapped, so a change
     * applies on the next tap without a rebind.
     */
    private boolean isSelectPayment;

    public OrderComfirmInitAdapter(Context context, boolean show) {
        this.show = show;
        this.mContext = context;
        mAsString = PreferenceUtils.getString("home_init_crash", "");

    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with no parent drops the layout_ attributes on the root of
        // item_order_comfrim_init, and the RecyclerView's layout manager gives the row its default
        // layout params.
        View inflate = View.inflate(mContext, R.layout.item_order_comfrim_init, null);
        return new ListViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, int position) {
        // position indexes suppliers.data.suppliers directly, the same list whose size
        // getItemCount reports.
        holder.setData(suppliers.data.suppliers.get(position));
    }

    @Override
    public int getItemCount() {
        // Dereferences suppliers with no null check, so setData must have been called before the
        // RecyclerView asks for the count.
        return suppliers.data.suppliers.size();
    }

    public void setSelectPayment(boolean isSelectPayment) {
        this.isSelectPayment = isSelectPayment;
    }

    public class ListViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.common_tv_horizontal_number_1)
        TextView mCommonTvHorizontalNumber1;
        @Bind(R.id.common_tv_horizontal_number_2)
        TextView mCommonTvHorizontalNumber2;
        @Bind(R.id.common_tv_horizontal_number_3)
        TextView mCommonTvHorizontalNumber3;
        @Bind(R.id.common_fllayout_horizontal_number_1)
        FrameLayout mCommonFllayoutHorizontalNumber1;
        @Bind(R.id.common_fllayout_horizontal_number_2)
        FrameLayout mCommonFllayoutHorizontalNumber2;
        @Bind(R.id.common_fllayout_horizontal_number_3)
        FrameLayout mCommonFllayoutHorizontalNumber3;
        @Bind(R.id.common_fllayout_horizontal_number_4)
        FrameLayout mCommonFllayoutHorizontalNumber4;
        /**
         * One list view per kind, created once per holder and reused on every bind; a view can sit
         * in only one parent, which is why the containers are emptied before the lists are added
         * again.
         */
        private MyListView mProductListView;
        private MyListView mGiftListView;
        private MyListView mPkgListView;
        private View foot;
        /**
         * Arrival and expiry times found by the city match. They are holder fields, so when no
         * city matches they keep whatever an earlier bind stored, starting as null.
         */
        private String mArrivalTime1;
        private String mArrivalTime2;
        private String mExpirytime;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mProductListView = new MyListView(mContext);
            mGiftListView = new MyListView(mContext);
            mPkgListView = new MyListView(mContext);
            foot = View.inflate(mContext, R.layout.item_order_comfrim_sub_price_detail, null);

        }

        public void setData(final OrderInitEntity.DataEntity.SuppliersEntity data) {

            if (!TextUtils.isEmpty(mAsString)) {
                // Parsed again on every bind and stored on the adapter, so all holders read the
                // same entity.
                mHomeInitEntity = GsonUtils.json2Bean(mAsString, HomeInitEntity.class);
            }

            if (!TextUtils.isEmpty(data.supplier_name)) {
                mCommonTvHorizontalNumber1.setText(data.supplier_name);
            }

            if (!TextUtils.isEmpty(data.number)) {
                // Name and count are written only when non-empty, so a recycled row keeps the
                // previous supplier's text when the new value is blank.
                mCommonTvHorizontalNumber2.setText(data.number + "件");
            }

            //处理商品列表数据
            // Containers are cleared before the lists are checked, so a recycled row with an
            // empty list shows nothing from the previous supplier.
            mCommonFllayoutHorizontalNumber1.removeAllViews();
            mCommonFllayoutHorizontalNumber2.removeAllViews();
            mCommonFllayoutHorizontalNumber3.removeAllViews();
            if (data != null && data.items != null && data.items.product != null && data.items.product.size() != 0) {
                // A new DefaultAdapter is built on each bind around the supplier's list; the
                // anonymous subclass only chooses the holder type, here OrderSubProductHolder,
                // that draws each row.
                mProductListView.setAdapter(new DefaultAdapter<OrderInitEntity.DataEntity.SuppliersEntity.ItemsEntity.ProductEntity>(mPkgListView, data.items.product) {
                    @Override
                    protected BaseHolder getHolder() {
                        return new OrderSubProductHolder(mContext);
                    }
                });

                mCommonFllayoutHorizontalNumber1.addView(mProductListView);
            }

            if (data != null && data.items != null && data.items.gift != null && data.items.gift.size() != 0) {
                mGiftListView.setAdapter(new DefaultAdapter<OrderInitEntity.DataEntity.SuppliersEntity.ItemsEntity.GiftEntity>(mGiftListView, data.items.gift) {
                    @Override
                    protected BaseHolder getHolder() {
                        return new OrderSubGiftHolder(mContext);
                    }
                });
                mCommonFllayoutHorizontalNumber2.addView(mGiftListView);
            }

            if (data != null && data.items != null && data.items.pkg != null && data.items.pkg.size() != 0) {
                mPkgListView.setAdapter(new DefaultAdapter<OrderInitEntity.DataEntity.SuppliersEntity.ItemsEntity.PkgEntity>(mPkgListView, data.items.pkg) {
                    @Override
                    protected BaseHolder getHolder() {
                        return new OrderSubPkgHolder(mContext);
                    }
                });
                mCommonFllayoutHorizontalNumber3.addView(mPkgListView);
            }

            //处理下部分内容
            if (data != null) {
                //找到id
                TextView mTv1 = (TextView) foot.findViewById(R.id.common_tv_horizontal_number_1);
                TextView mTv2 = (TextView) foot.findViewById(R.id.common_tv_vertical_number_2);
                TextView mTv3 = (TextView) foot.findViewById(R.id.common_tv_vertical_number_3);
                mTv4 = (TextView) foot.findViewById(R.id.common_tv_vertical_number_4);
                TextView mTv5 = (TextView) foot.findViewById(R.id.common_tv_vertical_number_5);
                TextView mTv6 = (TextView) foot.findViewById(R.id.common_tv_vertical_number_6);


                //配送时间
                final LinearLayout mlladdress = (LinearLayout) foot.findViewById(R.id.common_lllayout_horizontal_number_2);


                LinearLayout ll1 = (LinearLayout) foot.findViewById(R.id.common_lllayout_horizontal_number_1);
                // The listener is replaced on each bind and captures this bind's data, so a tap
                // uses the supplier_id of the supplier currently shown.
                foot.findViewById(R.id.common_lllayout_horizontal_number_1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When a payment method is selected, the user must first confirm that a
                        // coupon cancels the payment-method discount; otherwise the coupon picker
                        // opens at once. Both paths start MyOrderCouponActivity with request code
                        // 0, and the cast needs mContext to be an OrderComfirmActivity2.
                        if (isSelectPayment) {
                            // The dialog is built on the activity (mContext), whose window it
                            // shows in.
                            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(mContext, 3);
                            sweetAlertDialog
                                    .setTitleText("温馨提示")
                                    .setContentText("选择优惠券，支付方式优惠将不能使用")
                                    .setCancelText("取消")
                                    .setConfirmText("确定")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismiss();
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            Intent intent = new Intent(mContext, MyOrderCouponActivity.class);
                                            intent.putExtra("supplier_id", data.supplier_id);

                                            ((OrderComfirmActivity2) mContext).startActivityForResult(intent, 0);
                                            sweetAlertDialog.dismiss();
                                        }
                                    })
                                    .show();
                        } else {
                            Intent intent = new Intent(mContext, MyOrderCouponActivity.class);
                            intent.putExtra("supplier_id", data.supplier_id);

                            ((OrderComfirmActivity2) mContext).startActivityForResult(intent, 0);
                        }
                    }
                });

                // The show flag further down sets ll1's visibility last, so it decides over this
                // coupon_num check.
                if (data.coupon_num > 0) {
                    ll1.setVisibility(View.VISIBLE);
                } else {
                    ll1.setVisibility(View.GONE);
                }

                // couponAmount is a string that must parse as a number. For example, "5" shows a
                // discount of ¥-5 in the price colour, while "0" with coupon_num 2 shows that 2
                // coupons can be used.
                if (Double.parseDouble(data.couponAmount) > 0) {
                    mTv1.setText("优惠 ¥-" + data.couponAmount);
                    mTv1.setTextColor(UIUtils.getColor(R.color.app_price));
                } else {
                    if (!TextUtils.isEmpty("" + data.coupon_num) && data.coupon_num > 0) {
                        mTv1.setText(data.coupon_num + "张优惠券可用");
                    } else {
                        mTv1.setText("");
                    }
                }

                if (!TextUtils.isEmpty(data.supplier_name)) {

                    // A cost_freight of 8 shows postage ¥8, and 0 or less shows free shipping;
                    // nothing is set when supplier_name is empty.
                    if (data.cost_freight > 0) {
                        mTv3.setText("邮费 ¥" + data.cost_freight);
                    } else {
                        mTv3.setText("包邮");
                    }

                }


                if (mHomeInitEntity != null && mHomeInitEntity.citys != null) {

                    // The outer loop starts at index 1, so the first entry of citys is never
                    // searched. Each match overwrites the three times, so the last city name
                    // contained in mAddress wins.
                    for (int i = 1; i < mHomeInitEntity.citys.size(); i++) {

                        for (int j = 0; j < mHomeInitEntity.citys.get(i).citys.size(); j++) {
                            if (mAddress.contains(mHomeInitEntity.citys.get(i).citys.get(j).name)) {
                                mArrivalTime1 = mHomeInitEntity.citys.get(i).citys.get(j).arrival_time1;
                                mArrivalTime2 = mHomeInitEntity.citys.get(i).citys.get(j).arrival_time2;
                                mExpirytime = mHomeInitEntity.citys.get(i).citys.get(j).expiry_time;
                            }

                        }
                    }
                }

                //处理expiry——time  supplier_id,
                if (data != null && data.supplier_id.equals("1")) {
                    mlladdress.setVisibility(View.VISIBLE);

                    final String arrayTime = ArrayTimeUtils.getArrayTime(mArrivalTime1, mArrivalTime2, mExpirytime, mServerTime);
                    mTv4.setText(arrayTime);

                } else {
                    mlladdress.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(data.number)) {
                    mTv5.setText("共" + data.number + "商品");
                }
                if (!TextUtils.isEmpty(data.total_amount + "")) {

                    // The "0.00" pattern keeps the leading zero: 0.5 formats as "0.50", 12 plus 3
                    // freight as "15.00".
                    DecimalFormat df = new DecimalFormat("0.00");
                    String format = df.format(data.total_amount + data.cost_freight);
                    mTv6.setText("¥" + format);
                }

                // Clearing first detaches foot from this container after an earlier bind; adding a
                // view that still has a parent throws IllegalStateException.
                mCommonFllayoutHorizontalNumber4.removeAllViews();
                mCommonFllayoutHorizontalNumber4.addView(foot);

                //显示隐藏优惠券
                ll1.setVisibility(show ? View.VISIBLE : View.GONE);

            }

        }


    }

    /**
     * Only stores the three values and does not notify the RecyclerView, so the caller must set
     * the adapter or call notifyDataSetChanged afterwards for new data to appear.
     */
    public void setData(OrderInitEntity suppliers, String serverTime, String address) {

        this.mServerTime = serverTime;
        this.mAddress = address;
        this.suppliers = suppliers;
    }
}
