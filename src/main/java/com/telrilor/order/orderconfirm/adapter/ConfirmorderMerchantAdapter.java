/*
 * Renders one list row per merchant on an order confirmation screen, showing the merchant name, a
 * horizontal strip of its products, the delivery fee, the default delivery mode name and an
 * expected delivery time. Callers fill rows through setData and supply per-merchant delivery data
 * through setDeliveryMode. getView pairs each row with its delivery entry by matching the merchant
 * id to the entry id. The quick-purchase flag and the quantity callback are passed down to each
 * row's nested image adapter on every bind. setDeliveryMode does not refresh the list, so it
 * should be called before setData or be followed by a redraw.
 */
package com.telrilor.order.orderconfirm.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.commons.bean.order.ConfirmOrderBean;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.order.R;

import java.util.ArrayList;
import java.util.List;

public class ConfirmorderMerchantAdapter extends BaseAdapter {

    /**
     * Holds its own copy of the references passed to setData, so later edits to the caller's list
     * stay hidden until setData runs again.
     */
    private List<ConfirmOrderBean.MerchantListEntity> mData = new ArrayList<>();

    private List<ConfirmOrderBean.MerchantDeliveryModeListEntity> deliveryModes;

    /**
     * Never run here; it is handed unchanged to every row's nested image adapter.
     */
    private Runnable onQuantityChangedListener;

    public void setData(boolean isQuickpurchase,List<ConfirmOrderBean.MerchantListEntity> data) {
        this.isQuickpurchase = isQuickpurchase;
        // The list is cleared before addAll, so a null data argument throws after the old rows are
        // already gone and before any refresh.
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void setDeliveryMode(List<ConfirmOrderBean.MerchantDeliveryModeListEntity> deliveryModes){
        this.deliveryModes = deliveryModes;
    }

    public void setOnQuantityChangedListener(Runnable onQuantityChangedListener) {
        this.onQuantityChangedListener = onQuantityChangedListener;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public ConfirmOrderBean.MerchantListEntity getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids do not stay stable when setData replaces the
        // rows.
        return position;
    }

    /**
     * Set only by setData and read on each bind.
     */
    private boolean isQuickpurchase;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The nested RecyclerView, its horizontal layout manager and its image adapter are built
        // once per inflated row and reused whenever the row view is recycled.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.order_item_merchant_order, parent, false);

            holder.tvMerchantName = convertView.findViewById(R.id.tv_merchant_name);
            holder.rvProductImages = convertView.findViewById(R.id.rv_product_images);
            holder.tv_delievry = convertView.findViewById(R.id.tv_delievry);
            holder.tv_delievryfee = convertView.findViewById(R.id.tv_delievryfee);
            holder.tvDeliveryTime = convertView.findViewById(R.id.tv_delivery_time);
            // 初始化 RecyclerView
            LinearLayoutManager layoutManager = new LinearLayoutManager(parent.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.rvProductImages.setLayoutManager(layoutManager);

            // 创建适配器
            OrderProductImageAdapter imageAdapter = new OrderProductImageAdapter(
                    new ArrayList<>(), parent.getContext());
            holder.rvProductImages.setAdapter(imageAdapter);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            // 获取并绑定数据
            ConfirmOrderBean.MerchantListEntity data = mData.get(position);
            // A merchant with no products is hidden rather than dropped, so getCount still counts
            // it. The VISIBLE branch is needed because a recycled view may have been hidden by an
            // earlier empty row.
            if (data.productList == null || data.productList.isEmpty()){
                convertView.setVisibility(View.GONE);
                return convertView;
            }else {
                convertView.setVisibility(View.VISIBLE);
            }
            holder.tvMerchantName.setText(data.merchantName);
            holder.tv_delievryfee.setText("");
            holder.tv_delievry.setText("");

            // 设置产品图片列表
            if (holder.rvProductImages.getAdapter() instanceof OrderProductImageAdapter) {
                OrderProductImageAdapter adapter = (OrderProductImageAdapter) holder.rvProductImages.getAdapter();
                adapter.setNewData(data.productList);
                adapter.setQuickpurchase(isQuickpurchase);
                adapter.setOnQuantityChangedListener(onQuantityChangedListener);
                // The footer with total count and amount appears only for two or more products.
                // With one product the footer is removed, because a recycled row may still carry
                // it from a merchant with several products.
                if (data.productList.size()>1){
                    adapter.addFooterView(holder.rvProductImages);
                    adapter.setFooterData(data.totalNum,String.valueOf(data.amount));
                }else {
                    adapter.removeFooterView(holder.rvProductImages);
                }
            }

            ConfirmOrderBean.MerchantDeliveryModeListEntity merchantDeliveryModeListEntity = findDeliveryMode(data.id);
            if (merchantDeliveryModeListEntity != null){
                // The fee is formatted from its string value and shown with a yen prefix.
                holder.tv_delievryfee.setText("¥"+StringUtils.formatAmount(String.valueOf(merchantDeliveryModeListEntity.deliveryFee)));
            }
            if (merchantDeliveryModeListEntity != null &&
                    merchantDeliveryModeListEntity.deliveryModeList != null &&
                    !merchantDeliveryModeListEntity.deliveryModeList.isEmpty()){
                // The loop does not stop at the first match, so if several modes have isDefault
                // equal to 1, the last one's name is shown.
                for (int i = 0; i < merchantDeliveryModeListEntity.deliveryModeList.size(); i++) {
                    ConfirmOrderBean.MerchantDeliveryModeListEntity.DeliveryModeListEntity deliveryModeListEntity =
                            merchantDeliveryModeListEntity.deliveryModeList.get(i);
                    if (deliveryModeListEntity.isDefault == 1){
                        holder.tv_delievry.setText(deliveryModeListEntity.name);
                    }
                }
            }
            // Both time and isToday must be non-empty. An isToday of "1" shows the plain same-day
            // text, while "0" shows the text formatted with data.time. Any other value hides the
            // view.
            if (!TextUtils.isEmpty(data.time) && !TextUtils.isEmpty(data.isToday) && data.isToday.equals("1")) {
                holder.tvDeliveryTime.setVisibility(View.VISIBLE);
                holder.tvDeliveryTime.setText(BaseApplication.getInstance().getResources().getString(R.string.expected_delivery_on_same_day));
            }else if (!TextUtils.isEmpty(data.time) && !TextUtils.isEmpty(data.isToday) && data.isToday.equals("0")){
                holder.tvDeliveryTime.setVisibility(View.VISIBLE);
                holder.tvDeliveryTime.setText(BaseApplication.getInstance().getResources().getString(R.string.expected_delivery_on_same_day_,data.time));
            }else {
                holder.tvDeliveryTime.setVisibility(View.GONE);
            }



        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Linear search that returns the first entry whose id equals the merchant id. It returns null
     * when no delivery list is set, the list is empty, or nothing matches.
     */
    private ConfirmOrderBean.MerchantDeliveryModeListEntity findDeliveryMode(String merchantid){
        if (deliveryModes == null || deliveryModes.isEmpty()){
            return null;
        }
        for (int i = 0; i < deliveryModes.size(); i++) {
            ConfirmOrderBean.MerchantDeliveryModeListEntity deliveryModeListEntity =
                    deliveryModes.get(i);
            if (deliveryModeListEntity.id != null && deliveryModeListEntity.id.equals(merchantid)){
                return deliveryModeListEntity;
            }
        }
        return null;
    }

    /**
     * Stored as the row view's tag so recycled rows skip the findViewById lookups.
     */
    class ViewHolder {
        private TextView tvMerchantName;
        private RecyclerView rvProductImages;
        private TextView tv_delievry;
        private TextView tv_delievryfee;
        private TextView tvDeliveryTime;
    }
}
