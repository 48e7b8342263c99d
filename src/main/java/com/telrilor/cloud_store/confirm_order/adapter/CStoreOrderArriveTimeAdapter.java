/*
 * Binds each order group on a cloud-store confirm-order screen: the delivery address block, the
 * arrival-time line, a horizontal strip of the group's products, and a right-hand area. That area
 * is either a price plus quantity stepper for one product or a total count that opens a product
 * list for several. Only the first pre-order of each group is shown. Clicks go to the host through
 * OnArriveTimeClickListener, and stepper changes go to OrderQuantityManager through a coroutine
 * continuation, after which the optional quantity-changed Runnable runs. Each binding step catches
 * and prints its own exceptions, so one malformed row does not stop the others.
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

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public class CStoreOrderArriveTimeAdapter extends BaseQuickAdapter<CStoreConfirmOrderBean.OrdersBean, BaseViewHolder> {
    private final FragmentActivity mActivity;
    private String mStoreCode;
    /**
     * Read at click time rather than bind time, so a listener set after rows are bound still
     * receives their clicks.
     */
    private OnArriveTimeClickListener mListener;
    /**
     * Read only when binding position 0; setTabIsHind changes it, but rows already on screen keep
     * their background until they are bound again.
     */
    private boolean hindTag = false;
    /**
     * Runs after a stepper change that the server accepted; it is read when the update completes,
     * so it can be set after binding.
     */
    private Runnable onQuantityChangedListener;

    public CStoreOrderArriveTimeAdapter(List<CStoreConfirmOrderBean.OrdersBean> data,
                                        FragmentActivity activity, String storeCode) {
        super(R.layout.cstore_arrive_time_item_layout, data);
        this.mActivity = activity;
        this.mStoreCode = storeCode;
    }

    @Override
    protected void convert(BaseViewHolder helper, CStoreConfirmOrderBean.OrdersBean item) {
        // Null entries are skipped without binding anything.
        if (item == null) {
            return;
        }
        try {
            ViewGroup mRootItem = helper.getView(R.id.mRootItem);
            // The first row gets a different background unless hindTag is set, in which case it
            // matches the others; e.g. with hindTag false, position 0 uses
            // round_buttom_12dp_wirth_bg and every other row uses write_round_12dp_bg_shape.
            if (helper.getAdapterPosition() == 0) {
                if (hindTag) {
                    mRootItem.setBackgroundResource(R.drawable.write_round_12dp_bg_shape);
                } else {
                    mRootItem.setBackgroundResource(R.drawable.round_buttom_12dp_wirth_bg);
                }
            } else {
                mRootItem.setBackgroundResource(R.drawable.write_round_12dp_bg_shape);
            }
            // Listeners are reattached on every bind because holders are recycled; both the
            // select-address prompt and the filled address block lead to onClickUpdateAddress, and
            // AntiShakeUtils drops clicks it judges invalid.
            helper.getView(R.id.mTvSelectAddress).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(AntiShakeUtils.isInvalidClick(v)) return;
                    if (mListener != null) {
                        mListener.onClickUpdateAddress();
                    }
                }
            });
            helper.getView(R.id.mRlAddressDetail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(AntiShakeUtils.isInvalidClick(v)) return;
                    if (mListener != null) {
                        mListener.onClickUpdateAddress();
                    }
                }
            });
            // The address is bound first, and setProductInfo checks hasAddress again on its own
            // for the time text.
            setAddress(helper, item);
            setProductInfo(helper, item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setProductInfo(BaseViewHolder helper, CStoreConfirmOrderBean.OrdersBean item) {
        try {
            // Only preOrders.get(0) is displayed; a missing or empty list, or a null first entry,
            // leaves the time line, products and quantity area unbound.
            List<CStoreConfirmOrderBean.OrdersBean.PreOrdersBean> preOrders = item.preOrders;
            if (preOrders == null || preOrders.isEmpty()) {
                return;
            }
            CStoreConfirmOrderBean.OrdersBean.PreOrdersBean ordersBean = preOrders.get(0);
            if (ordersBean == null) {
                return;
            }
            TextView mTvTime = helper.getView(R.id.mTvTime);
            // item.type is read when the tap happens, and only type 0 lets the user pick a time.
            mTvTime.setOnClickListener(v -> {
                if(AntiShakeUtils.isInvalidClick(v)) return;
                int mState = item.type;
                if (mState == 0) {
                    if (mListener != null) {
                        mListener.onClickSelectTime(item);
                    }
                }
            });
            // Without an address the time line shows a prompt to fill in the shipping address
            // instead of a time.
            if (!hasAddress(item)) {
                mTvTime.setText("需先填写收货地址");
            } else {
                String preText = ordersBean.getArriveTimePrefixText();
                String timeText = ordersBean.arriveTimeText;
                // The prefix and time are joined with one space, e.g. prefix P and time T give "P
                // T".
                String text = TextUtils.isEmpty(timeText) ? "" : String.format("%s %s", preText, timeText);
                mTvTime.setText(TextUtils.isEmpty(text) ? "请选择自提时间" : text);
            }
            if (productNotNull(ordersBean)) {
                // A new horizontal LinearLayoutManager and CStoreOrderProductsAdapter are created
                // on each bind, so the strip always reflects this row's items; the nested adapter
                // receives mActivity for its image viewer.
                RecyclerView mRVGoods = helper.getView(R.id.mRVGoods);
                mRVGoods.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext(),
                        LinearLayoutManager.HORIZONTAL, false));
                CStoreOrderProductsAdapter adapter = new CStoreOrderProductsAdapter(null, mActivity);
                mRVGoods.setAdapter(adapter);
                List<CStoreConfirmOrderBean.OrdersBean.PreOrdersBean.ItemsBean> items = ordersBean.items;
                adapter.setNewData(items);
            }
            // item.amount is passed through only for the analytics event sent when the count label
            // is tapped.
            setRightNumViews(helper, ordersBean, item.amount, item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 右侧数量相关设置
     */
    private void setRightNumViews(BaseViewHolder helper, CStoreConfirmOrderBean.OrdersBean.PreOrdersBean ordersBean, double productTotalPrice, CStoreConfirmOrderBean.OrdersBean bean) {
        try {
            TextView mTvNumber = helper.getView(R.id.mTvNumber);
            LinearLayout mLlSingle = helper.getView(R.id.mLlSingle);
            TextView mTvSinglePrice = helper.getView(R.id.mTvSinglePrice);
            TextView mTvSingleOriginPrice = helper.getView(R.id.mTvSingleOriginPrice);
            QuantityView mQuantity = helper.getView(R.id.mQuantityView);
            TextView mGiftQuantity = helper.getView(R.id.mGiftQuantity);
            // Exactly one item selects the single layout with price and stepper; any other count
            // shows the total-quantity label.
            if (ordersBean.items.size() == 1) {
                mTvNumber.setVisibility(View.GONE);
                mLlSingle.setVisibility(View.VISIBLE);
                CStoreConfirmOrderBean.OrdersBean.PreOrdersBean.ItemsBean itemsBean
                        = ordersBean.items.get(0);
                if (itemsBean != null) {
                    // salesAmount is turned into a string, formatted by StringUtils.trimPrice and
                    // prefixed with ¥; invalid SKUs are drawn in grey.
                    mTvSinglePrice.setText(String.format("¥%s", StringUtils.trimPrice(itemsBean.salesAmount + "")));
                    if (itemsBean.invalidSku) {
                        mTvSinglePrice.setTextColor(mTvSinglePrice.getContext().getResources().getColor(R.color.ff999999));
                    } else {
                        mTvSinglePrice.setTextColor(mTvSinglePrice.getContext().getResources().getColor(R.color.ff333333));
                    }
                    //原价
                    if (itemsBean.salesAmount < itemsBean.originAmount) {
                        // Reached only when the sale price is below the origin price, e.g. sales
                        // 9.9 against origin 12.0 shows the 12.0 price struck through; an equal or
                        // lower origin hides it.
                        String originPrice = itemsBean.originAmount + "";
                        mTvSingleOriginPrice.setText(String.format("¥%s", StringUtils.trimPrice(originPrice)));
                        mTvSingleOriginPrice.setVisibility(View.VISIBLE);
                        mTvSingleOriginPrice.getPaint().setFlags(mTvSingleOriginPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        mTvSingleOriginPrice.setVisibility(View.GONE);
                    }
                    // Gift items show a fixed "x" plus totalQuantity label and return early, so no
                    // stepper or change listener is installed; e.g. totalQuantity 2 reads x2.
                    if (itemsBean.isGift == 1) {
                        mGiftQuantity.setVisibility(View.VISIBLE);
                        mQuantity.setVisibility(View.GONE);
                        mGiftQuantity.setText(String.format(Locale.getDefault(), "x%d", ordersBean.totalQuantity));
                        return;
                    }
                }
                mGiftQuantity.setVisibility(View.GONE);
                mQuantity.setVisibility(View.VISIBLE);
                // The stepper starts at the group's totalQuantity, not at any per-item field.
                mQuantity.setQuantity(ordersBean.totalQuantity);
                mQuantity.setOnQuantityChangeListener(new QuantityView.OnQuantityChangeListener() {
                    @Override
                    public Object onBeforeChange(int oldValue, int newValue, Continuation<? super Boolean> $completion) {
                        // The update is sent for the first item's smpId with the new value, the
                        // store code and delivery way "0"; both coordinates are passed as strings,
                        // or both as null when the group has no address.
                        CStoreConfirmOrderBean.OrdersBean.PreOrdersBean.ItemsBean firstItem = ordersBean.items.get(0);
                        String longitude = bean.address != null ? String.valueOf(bean.address.longitude) : null;
                        String latitude = bean.address != null ? String.valueOf(bean.address.latitude) : null;
                        return OrderQuantityManager.INSTANCE.updateCloudStoreQuantity(mQuantity.getContext(),
                                firstItem.smpId, newValue, mStoreCode, "0", longitude, latitude,
                                new Continuation<Boolean>() {
                            @Override
                            public CoroutineContext getContext() {
                                return $completion.getContext();
                            }

                            @Override
                            public void resumeWith(Object o) {
                                // Kotlin hands a successful Result to resumeWith as the bare value
                                // and a failure as Result.Failure, so anything other than a
                                // Boolean counts as false; e.g. a network exception prints its
                                // stack trace and resumes with false.
                                boolean result = false;
                                try {
                                    if (o instanceof Boolean) {
                                        result = (boolean) o;
                                    } else {
                                        if (o instanceof Result.Failure) {
                                            ((Result.Failure) o).exception.printStackTrace();
                                        }
                                    }
                                    // $completion is resumed before the Runnable runs, so the
                                    // stepper gets its answer first; the Runnable fires only for
                                    // true.
                                    $completion.resumeWith(result);
                                    if (result) {
                                        if (onQuantityChangedListener != null) {
                                            onQuantityChangedListener.run();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Exceptions thrown while handling the result resume the
                                    // stepper with false.
                                    $completion.resumeWith(false);
                                }
                            }
                        });
                    }

                    @Override
                    public void onAfterChanged(int newValue) {

                    }
                });
            } else {
                // With several items the label shows the total count, e.g. totalQuantity 5 gives
                // 共5件.
                mTvNumber.setVisibility(View.VISIBLE);
                mLlSingle.setVisibility(View.GONE);
                mTvNumber.setText(String.format(Locale.getDefault(), "共%d件", ordersBean.totalQuantity));

                // The list page opens only when there are items, and only after the analytics
                // event. The bundle carries the whole pre-order as a Serializable plus the store
                // code, delivery way "0" and the coordinates.
                mTvNumber.setOnClickListener(new ViewClickProxy(v -> {
                    if (productNotNull(ordersBean)) {
                        gioProductCountClick(String.valueOf(ordersBean.totalQuantity),String.valueOf(productTotalPrice));
                        String latitude = bean.address != null ? String.valueOf(bean.address.latitude) : null;
                        String longitude = bean.address != null ? String.valueOf(bean.address.longitude) : null;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("cloud_order_product_list", ordersBean);
                        bundle.putString("SHOPCODE", mStoreCode);
                        bundle.putString("cloud_delivery_way", "0");
                        bundle.putString("LATITUDE", latitude);
                        bundle.putString("LONGITUDE", longitude);
                        JumpUtils.toActivity("lyf://csconfirmorderproductlist", bundle);
                    }
                }));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only for a non-null, non-empty items list.
     */
    private boolean productNotNull(CStoreConfirmOrderBean.OrdersBean.PreOrdersBean ordersBean) {
        try {
            return ordersBean.items != null && !ordersBean.items.isEmpty();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void setAddress(BaseViewHolder helper, CStoreConfirmOrderBean.OrdersBean item) {
        try {
            // Exactly one of the address detail block and the select-address prompt is visible.
            if (!hasAddress(item)) {
                helper.getView(R.id.mRlAddressDetail).setVisibility(View.GONE);
                helper.getView(R.id.mTvSelectAddress).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.mRlAddressDetail).setVisibility(View.VISIBLE);
                helper.getView(R.id.mTvSelectAddress).setVisibility(View.GONE);
            }
            if (hasAddress(item)) {
                CStoreConfirmOrderBean.OrdersBean.AddressBean address = item.address;
                // The region line joins the province, city and area names with no separator.
                helper.getView(R.id.mTvDefaultAddressTag).setVisibility(address.defaultX ? View.VISIBLE : View.GONE);
                ((TextView) helper.getView(R.id.mTvReceiveAddressMain)).setText(address.provinceName + address.cityName + address.areaName);
                ((TextView) helper.getView(R.id.mTvReceiveAddress)).setText(address.detailAddress);
                TextView mTvReceiverName = helper.getView(R.id.mTvReceiverName);
                // Names longer than ten characters are cut to the first ten plus "...", e.g. a
                // 12-character name keeps its first 10.
                if (address.userName.length() > 10) {
                    mTvReceiverName.setText(String.format("%s...", address.userName.substring(0, 10)));
                } else {
                    mTvReceiverName.setText(address.userName);
                }
                ((TextView) helper.getView(R.id.mTvPhone)).setText(address.userMobile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Protected so subclasses can change what counts as having an address; both setAddress and
     * setProductInfo rely on it.
     */
    protected boolean hasAddress(CStoreConfirmOrderBean.OrdersBean item) {
        return item != null && item.address != null;
    }

    public void setArriveTimeClickListener(OnArriveTimeClickListener listener) {
        this.mListener = listener;
    }

    public void setTabIsHind(boolean hindTag) {
        this.hindTag = hindTag;
    }

    public interface OnArriveTimeClickListener {
        void onClickUpdateAddress();
        void onClickSelectTime(CStoreConfirmOrderBean.OrdersBean ordersBean);
    }

    public void setOnQuantityChangedListener(Runnable runnable) {
        this.onQuantityChangedListener = runnable;
    }

    private void gioProductCountClick(String mProductTotalCount, String productTotalPrice) {
        // Builds the payload for the product-count click: pageId and skuId are sent empty, pre
        // Tracking comes from the previous page id, and the count and total price arrive as
        // strings.
        HashMap<String, String> gioMap = new HashMap<>();
        gioMap.put("flowArea_var", "APP确单外卖商品明细");
        gioMap.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
        gioMap.put("pageId_var", "");
        gioMap.put("goodsAmount_var", mProductTotalCount);
        gioMap.put("skuId_var", "");
        gioMap.put("productTotlePrice_var", productTotalPrice);
        GrowingIOUtils.growingOne("APPQDwaimaishangpinmingxi", gioMap);
    }
}
