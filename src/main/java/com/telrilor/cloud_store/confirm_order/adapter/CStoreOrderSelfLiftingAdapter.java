/*
 * Binds the self-pickup part of a cloud-store confirm-order screen. Each OrdersBean row shows the
 * pickup contact and address, the distance and pickup time, a discount tip and a horizontal
 * product strip. It also shows either one product's price with a quantity stepper or a tappable
 * total count. convert sets the row background, then calls setAddress and setProductInfo, which
 * passes the first pre-order to setRightNumViews. The store code, activity and listeners are set
 * by the owner and shared by every row. Taps go to mListener, to routes opened through JumpUtils,
 * or to a server quantity update, after which onQuantityChangedListener lets the owner reload.
 */
package com.telrilor.cloud_store.confirm_order.adapter;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.cloud_store.R;
import com.telrilor.cloud_store.confirm_order.bean.CStoreConfirmOrderBean;
import com.telrilor.library.base.ActivityUtilsKt;
import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.commons.bean.lib.LocateBean;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.manager.OrderQuantityManager;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.utils.AntiShakeUtils;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.view.widget.QuantityView;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public class CStoreOrderSelfLiftingAdapter extends BaseQuickAdapter<CStoreConfirmOrderBean.OrdersBean, BaseViewHolder> {

    /**
     * Only handed to each row's CStoreOrderProductsAdapter when the product strip is built.
     */
    private FragmentActivity mActivity;

    /**
     * Store code sent with every quantity update and added as SHOPCODE to the product-list and
     * consignee routes.
     */
    private String mStoreCode;

    private OnSelfLiftingClickListener mListener;

    private OnEmptyUserInfoListener onEmptyUserInfoListener;

    /**
     * Run after the server accepts a quantity change so the owner can reload the order; it never
     * runs when the update returns false or fails.
     */
    private Runnable onQuantityChangedListener;

    /**
     * Picks the first row's background: true gives it the same shape as every other row, false
     * gives it round_buttom_12dp_wirth_bg.
     */
    private boolean hindTag = false;

    public CStoreOrderSelfLiftingAdapter(List<CStoreConfirmOrderBean.OrdersBean> list, String storeCode, FragmentActivity activity) {
        super(R.layout.cstore_self_lifting_item_layout, list);
        this.mStoreCode = storeCode;
        this.mActivity = activity;
    }

    public void setListener(OnEmptyUserInfoListener listener) {
        this.onEmptyUserInfoListener = listener;
    }

    public void setOnQuantityChangedListener(Runnable listener) {
        this.onQuantityChangedListener = listener;
    }

    /**
     * Takes effect the next time position 0 is bound; it does not refresh the list by itself.
     */
    public void setTabIsHind(boolean isShowTopBar) {
        this.hindTag = isShowTopBar;
    }

    @Override
    protected void convert(BaseViewHolder helper, CStoreConfirmOrderBean.OrdersBean item) {
        if (item == null) return;
        // Any exception while binding is printed and swallowed, so one malformed row does not stop
        // the rest of the list from rendering.
        try {
            ViewGroup rootView = helper.getView(R.id.mRootItem);
            // Only position 0 depends on hindTag; for example, position 0 with hindTag false gets
            // the bottom-rounded drawable, while position 3 always gets write_round_12dp_bg_shape.
            if (helper.getAdapterPosition() == 0) {
                if (this.hindTag) {
                    rootView.setBackgroundResource(R.drawable.write_round_12dp_bg_shape);
                } else {
                    rootView.setBackgroundResource(R.drawable.round_buttom_12dp_wirth_bg);
                }
            } else {
                rootView.setBackgroundResource(R.drawable.write_round_12dp_bg_shape);
            }

            // Listeners are set again on every bind because holders are recycled. AntiShakeUtils
            // drops repeated taps before the address callback runs.
            helper.getView(R.id.mTvSelectAddress).setOnClickListener(v -> {
                if (AntiShakeUtils.isInvalidClick(v)) return;

                if (mListener != null) {
                    mListener.onClickUpdateAddress();
                }
            });

            // setProductInfo repeats the same hasAddress check to choose the text of the
            // pickup-time line.
            setAddress(helper, item);

            setProductInfo(helper, item);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setProductInfo(BaseViewHolder helper, CStoreConfirmOrderBean.OrdersBean item) {
        try {
            // Only the first pre-order is shown; with none, the distance, time, discount and
            // product views are not touched.
            if (item.preOrders == null || item.preOrders.isEmpty()) return;
            CStoreConfirmOrderBean.OrdersBean.PreOrdersBean preOrders = item.preOrders.get(0);

            if (preOrders == null) return;

            helper.getView(R.id.mCLGotoNavigation).setOnClickListener(v -> {
                if (AntiShakeUtils.isInvalidClick(v)) return;

                Bundle bundle = new Bundle();
                // The first two coordinates are fixed at -1.0; the pickup address supplies
                // longitude, latitude, name and detail for the navigation route.
                LocateBean locateBean = new LocateBean(-1.0, -1.0, item.address.longitude, item.address.latitude, item.address.addressName, item.address.detailAddress, null);
                bundle.putSerializable("Key_Around_Shop_Bean", locateBean);
                JumpUtils.toActivity("lyf://takeoutnavigation", bundle);
            });

            ((TextView) helper.getView(R.id.mTvDistance)).setText(preOrders.distance);

            TextView mTvTime = helper.getView(R.id.mTvTime);

            // With no address, the time line shows a prompt to choose a store first. With an
            // address, an empty arriveTimeText shows a choose-time prompt; otherwise it shows the
            // prefix and the time joined by a space.
            if (!hasAddress(item)) {
                mTvTime.setText("请先选择门店");
            } else {
                String arriveTimeText = preOrders.getArriveTimePrefixText() + " " + preOrders.arriveTimeText;

                mTvTime.setText(TextUtils.isEmpty(preOrders.arriveTimeText) ? "请选择自提时间" : arriveTimeText);
            }
            // Time picking goes to the listener only for rows whose type is 0; taps on other rows
            // are ignored.
            mTvTime.setOnClickListener(v -> {
                if (AntiShakeUtils.isInvalidClick(v)) return;

                if (item.type == 0) {
                    if (mListener != null)
                        mListener.onClickSelectTime(item);
                }
            });

            TextView tvDiscountTipsTv=helper.getView(R.id.mTvDiscountTips);
            // A zero or negative discount hides the tip; a positive amount is shown after the ¥
            // sign as formatted by StringUtils.removeZero.
            if (item.discountAmount<=0)
            {
                tvDiscountTipsTv.setVisibility(View.GONE);
            }else {
                tvDiscountTipsTv.setText("已优惠 ¥"+ StringUtils.removeZero(item.discountAmount+""));
                tvDiscountTipsTv.setVisibility(View.VISIBLE);
            }

            // Each bind creates a new CStoreOrderProductsAdapter and a horizontal
            // LinearLayoutManager, then fills them with every item of the first pre-order.
            if (productNotNull(preOrders)) {
                RecyclerView mRVProductList = helper.getView(R.id.mRVGoods);

                CStoreOrderProductsAdapter cStoreOrderProductsAdapter = new CStoreOrderProductsAdapter(null, mActivity);
                mRVProductList.setAdapter(cStoreOrderProductsAdapter);

                mRVProductList.setLayoutManager(new LinearLayoutManager(mRVProductList.getContext(), LinearLayoutManager.HORIZONTAL, false));

                cStoreOrderProductsAdapter.setNewData(preOrders.items);
            }

            // The row's amount is passed along only for the analytics event fired from the
            // multi-product count.
            setRightNumViews(helper, preOrders, item.amount, item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the layout by item count: one item shows its price and a stepper, or a fixed count
     * for gifts; more items show a tappable total. item is the first pre-order, and adapterItem is
     * its parent row, used for coordinates.
     */
    private void setRightNumViews(BaseViewHolder helper, CStoreConfirmOrderBean.OrdersBean.PreOrdersBean item, double productsAmount, CStoreConfirmOrderBean.OrdersBean adapterItem) {

        try {
            TextView mTVQuantityText = helper.getView(R.id.mTvNumber);
            LinearLayout mLlSingle = helper.getView(R.id.mLlSingle);
            TextView mTvSinglePrice = helper.getView(R.id.mTvSinglePrice);
            TextView mTvSingleOriginPrice = helper.getView(R.id.mTvSingleOriginPrice);

            QuantityView mQuantityView = helper.getView(R.id.mQuantityView);
            TextView mTvGiftQuantity = helper.getView(R.id.mGiftQuantity);
            // Exactly one item counts as a single product; two or more take the else branch.
            if (item.items.size() == 1) {//单品

                mTVQuantityText.setVisibility(View.GONE);
                mLlSingle.setVisibility(View.VISIBLE);

                CStoreConfirmOrderBean.OrdersBean.PreOrdersBean.ItemsBean itemsBean = item.items.get(0);

                if (itemsBean != null) {
                    mTvSinglePrice.setText(String.format("¥%s", StringUtils.trimPrice(itemsBean.salesAmount + "")));
                    // Invalid SKUs get the grey price colour and valid ones the dark colour.
                    if (itemsBean.invalidSku) {
                        mTvSinglePrice.setTextColor(helper.getView(R.id.mTvSinglePrice).getContext().getResources().getColor(R.color.ff999999));
                    } else {
                        mTvSinglePrice.setTextColor(helper.getView(R.id.mTvSinglePrice).getContext().getResources().getColor(R.color.ff333333));
                    }

                    // The original price appears struck through only when it is higher than the
                    // sale price; for example, sale 8.5 and origin 10 show both prices, with 10
                    // struck through.
                    if (itemsBean.salesAmount < itemsBean.originAmount) {//显示原价 划线
                        mTvSingleOriginPrice.setText(String.format("¥%s", StringUtils.trimPrice(itemsBean.originAmount + "")));

                        mTvSingleOriginPrice.setVisibility(View.VISIBLE);

                        mTvSingleOriginPrice.getPaint().setFlags(mTvSingleOriginPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        mTvSingleOriginPrice.setVisibility(View.GONE);
                    }
                    // Gift items show a fixed x-count and return early, so no quantity listener is
                    // installed for them.
                    if (itemsBean.isGift == 1) {
                        mTvGiftQuantity.setVisibility(View.VISIBLE);
                        mQuantityView.setVisibility(View.GONE);
                        mTvGiftQuantity.setText(String.format(Locale.getDefault(), "x%d", item.totalQuantity));
                        return;
                    }
                }

                // Reached for non-gift items and also when the single item is null, so the stepper
                // is shown in both cases.
                mTvGiftQuantity.setVisibility(View.GONE);
                mQuantityView.setVisibility(View.VISIBLE);

                mQuantityView.setQuantity(item.totalQuantity);
                mQuantityView.setOnQuantityChangeListener(new QuantityView.OnQuantityChangeListener() {
                    @Override
                    public void onAfterChanged(int quantity) {

                    }

                    @Override
                    public Object onBeforeChange(int currentQuantity, int quantity, Continuation<? super Boolean> continuation) {
                        CStoreConfirmOrderBean.OrdersBean.PreOrdersBean.ItemsBean itemsBean = item.items.get(0);
                        // Both coordinates are null when the row has no address.
                        String lg = adapterItem.address != null ? String.valueOf(adapterItem.address.longitude) : null;
                        String lat = adapterItem.address != null ? String.valueOf(adapterItem.address.latitude) : null;

                        return OrderQuantityManager.INSTANCE.updateCloudStoreQuantity(mQuantityView.getContext(), itemsBean.smpId, quantity, mStoreCode, "1", lg, lat, new Continuation<Boolean>() {
                            @Override
                            public CoroutineContext getContext() {
                                return continuation.getContext();
                            }

                            @Override
                            public void resumeWith(Object o) {
                                try {
                                    // Starts as false, so a failure result or any non-Boolean
                                    // value rejects the change.
                                    boolean result = false;
                                    //成功修改数量之后，再次刷新列表
                                    if (o instanceof Boolean) {
                                        result = (Boolean) o;
                                    } else if (o instanceof Result.Failure) {
                                        Throwable throwable = ((Result.Failure) o).exception;
                                        throwable.printStackTrace();
                                    }

                                    // QuantityView is resumed before the owner's refresh runs, and
                                    // the refresh only happens when the server returned true.
                                    continuation.resumeWith(result);
                                    if (result) {
                                        if (onQuantityChangedListener != null) {
                                            onQuantityChangedListener.run();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();

                                    // If the result handling throws, the change is reported as
                                    // rejected with false.
                                    continuation.resumeWith(false);
                                }
                            }
                        });
                    }
                });
            } else {
                mTVQuantityText.setVisibility(View.VISIBLE);
                mLlSingle.setVisibility(View.GONE);
                // For example, several items totalling 5 pieces show the count 5 inside the 共…件
                // text.
                mTVQuantityText.setText("共" + item.totalQuantity + "件");

                // A tap fires the count analytics event, then opens the product-list route. It
                // passes the whole first pre-order serialized, plus the store code, delivery way
                // "1" and the row's coordinates.
                mTVQuantityText.setOnClickListener(new ViewClickProxy(v -> {
                    if (productNotNull(item)) {
                        gioProductCountClick(String.valueOf(item.totalQuantity), String.valueOf(productsAmount));

                        String lat = adapterItem.address != null ? String.valueOf(adapterItem.address.latitude) : null;
                        String lg = adapterItem.address != null ? String.valueOf(adapterItem.address.longitude) : null;

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("cloud_order_product_list", item);
                        bundle.putString("SHOPCODE", mStoreCode);
                        bundle.putString("cloud_delivery_way", "1");
                        bundle.putString("LATITUDE", lat);
                        bundle.putString("LONGITUDE", lg);
                        JumpUtils.toActivity("lyf://csconfirmorderproductlist", bundle);
                    }
                }));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has two states keyed on hasAddress. With no address it hides the address block, shows the
     * select button and a grey placeholder. Otherwise it shows name and mobile in the main colour,
     * plus the detail address.
     */
    private void setAddress(BaseViewHolder helper, CStoreConfirmOrderBean.OrdersBean item) {
        try {
            TextView mTvUserInFo = helper.getView(R.id.mTvUserInFo);
            TextView mTvAddressDetail = helper.getView(R.id.mTvAddress);

            if (!hasAddress(item)) {
                helper.getView(R.id.mClAddress).setVisibility(View.GONE);
                helper.getView(R.id.mTvSelectAddress).setVisibility(View.VISIBLE);
                mTvUserInFo.setText("请填写提货人信息");
                mTvUserInFo.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.ff999999));
            } else {
                helper.getView(R.id.mClAddress).setVisibility(View.VISIBLE);
                helper.getView(R.id.mTvSelectAddress).setVisibility(View.GONE);
                CStoreConfirmOrderBean.OrdersBean.AddressBean addressBean = item.address;

                mTvUserInFo.setText(String.format("%s %s", addressBean.userName, addressBean.userMobile));
                mTvUserInFo.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.mainColor));
                mTvAddressDetail.setText(addressBean.detailAddress);
            }
            // Tapping the contact line always opens the consignee editor, which is prefilled with
            // name and phone only when an address exists.
            mTvUserInFo.setOnClickListener(new ViewClickProxy(v -> {
                gioConsigneeClick(item);

                Bundle bundle = new Bundle();
                bundle.putString("SHOPCODE", mStoreCode);
                if (item.address != null) {
                    bundle.putString("userName", item.address.userName);
                    bundle.putString("userPhone", item.address.userMobile);
                }
                JumpUtils.toActivity("lyf://csconfirmorderupdateconsignee", bundle);
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only for a non-empty items list; a null pre-order throws inside the try and gives
     * false.
     */
    private boolean productNotNull(CStoreConfirmOrderBean.OrdersBean.PreOrdersBean item) {
        try {
            return item.items != null && item.items.size() > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A non-null address object is the only test here; its fields are not checked.
     */
    private boolean hasAddress(CStoreConfirmOrderBean.OrdersBean item) {
        return item != null && item.address != null;
    }

    public void setSelfLiftingClickListener(OnSelfLiftingClickListener listener) {
        this.mListener = listener;
    }


    /**
     * Sends the APPZTshangpinmingxi event with a fixed flow area, a blank page id and SKU id, and
     * the given count and total as strings.
     */
    private void gioProductCountClick(String totalQuantity, String productTotlePrice) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("flowArea_var", "APP确单自提商品明细");
            params.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            params.put("pageId_var", "");
            params.put("goodsAmount_var", totalQuantity);//商品总件数
            params.put("skuId_var", "");
            params.put("productTotlePrice_var", productTotlePrice);//商品总价
            GrowingIOUtils.growingOne("APPZTshangpinmingxi", params);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The count and pickup time come from the first pre-order, falling back to 0 and an empty
     * string when there is none; amount is sent as the total price.
     */
    private void gioConsigneeClick(CStoreConfirmOrderBean.OrdersBean confirmOrderInfoModel) {
        if (confirmOrderInfoModel == null) return;
        try {
            int totalQuantity = 0;
            String estimateDeliveryTimeString = "";
            if (confirmOrderInfoModel.preOrders != null && confirmOrderInfoModel.preOrders.size() > 0) {
                totalQuantity = confirmOrderInfoModel.preOrders.get(0).totalQuantity;
            }
            Map<String, String> params = new HashMap<>();
            params.put("flowArea_var", "APP确单提货人切换模块");//流程区域
            params.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());//上一个追踪点
            params.put("pageId_var", "");//页面ID
            params.put("campaignName_var", "");
            params.put("skuId_var", "");
            params.put("goodsAmount_var", String.valueOf(totalQuantity));//商品总件数
            if (confirmOrderInfoModel.preOrders != null && confirmOrderInfoModel.preOrders.size() > 0) {
                params.put("order_receive_time_var", confirmOrderInfoModel.preOrders.get(0).arriveTimeText);//预计配送时间
            } else {
                params.put("order_receive_time_var", estimateDeliveryTimeString);//预计配送时间
            }
            params.put("productTotlePrice_var", String.valueOf(confirmOrderInfoModel.amount));//商品总价

            GrowingIOUtils.growingOne("APPZTtihuorenqiehuan", params);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Implemented by the owner; onClickSelectTime is only called for rows whose type is 0.
     */
    public interface OnSelfLiftingClickListener {
        /**
         * 选择地址
         */
        void onClickUpdateAddress();

        /**
         * 选择时间
         */
        void onClickSelectTime(CStoreConfirmOrderBean.OrdersBean item);
    }

    public interface OnEmptyUserInfoListener {
        /**
         * 空的用户信息
         */
        void onEmptyUserInfo(CStoreConfirmOrderBean.OrdersBean self);
    }
}
