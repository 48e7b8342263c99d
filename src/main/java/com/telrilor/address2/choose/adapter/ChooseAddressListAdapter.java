/*
 * Renders saved addresses in two row types. Type 0 is an address card. Type 1 is a text header
 * saying the addresses below are outside the current store's delivery range. Cards may start with
 * a default icon and a rounded label tag. The row whose id equals selectedAddressid gets a tick,
 * and unavailable addresses are greyed. Card and edit taps go to the inherited child-click
 * listener, long presses to the inherited long-click listener, and the right view to this
 * adapter's own listener.
 */
package com.telrilor.address2.choose.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.address.R;
import com.telrilor.library.commons.bean.address.AddressBean;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.view.RoundBackgroundColorSpan;
import com.telrilor.library.view.imagespan.OdyImageSpan;

import java.util.List;

public class ChooseAddressListAdapter extends BaseMultiItemQuickAdapter<AddressBean, BaseViewHolder> {

    private int dp16;
    /**
     * Rows whose AddressBean id equals this show the tick and background views; setting it redraws
     * nothing.
     */
    private String selectedAddressid;
    /**
     * Constructor context used for colours and the icon, kept apart from the inherited mContext
     * that onCreateViewHolder replaces.
     */
    private Context context;

    public String getSelectedAddressid() {
        return selectedAddressid;
    }

    public void setSelectedAddressid(String selectedAddressid) {
        this.selectedAddressid = selectedAddressid;
    }

    /**
     * Gets taps on the right view together with the bound AddressBean.
     */
    private OnItemLongClickListener longClickListener;

    public void setLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public ChooseAddressListAdapter(List<AddressBean> data, Context mContext) {
        super(data);
        this.context = mContext;
        dp16 = DensityUtils.dip2px(mContext, 16);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Replaces the inherited mContext with the parent's context before inflating.
        mContext = parent.getContext();
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.address_my_address_item, parent, false);
            return new BaseViewHolder(view);
        } else if (viewType == 1) {
            // Type 1 is built in code: full width, wrapping height, 14sp grey text and a small top
            // padding.
            TextView textView = new TextView(mContext);
            textView.setText("以下地址超出当前门店的配送范围");
            textView.setTextSize(14);
            textView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            textView.setTextColor(mContext.getResources().getColor(R.color.c999999));
            textView.setPadding(0, DensityUtils.dp2px(mContext, 4), 0, 0);
            return new BaseViewHolder(textView);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean item) {
        try {
            // Header rows have fixed text, so only type 0 rows are bound here.
            if (item.getItemType() == 0) {
                if (item.getIsDefault() == 1) {
                    if (!TextUtils.isEmpty(item.getLabel())) {
                        // For the default address the text starts with three spaces, and the icon
                        // span covers the first one. With the label "Home" the text is "   Home  "
                        // plus the address; the icon spans 0 to 1 and the tag spans 3 to 7.
                        SpannableStringBuilder ssb = new SpannableStringBuilder("   " + item.getLabel() + "  " + item.getShowAddress());
                        //默认地址图标
                        OdyImageSpan odyImageSpan = new OdyImageSpan(context, R.drawable.address_default_icon);
                        RoundBackgroundColorSpan defaultRoundSpan = new RoundBackgroundColorSpan(mContext, ContextCompat.getColor(context, R.color.color_FFF5E6), ContextCompat.getColor(context, R.color.mainColor), 6);
                        ssb.setSpan(odyImageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The tag starts after the three-space prefix and covers exactly the
                        // label's length.
                        ssb.setSpan(defaultRoundSpan, "   ".length(), (item.getLabel().length() + "   ".length()), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        helper.setText(R.id.tv_address, ssb);
                    } else {
                        SpannableStringBuilder ssb = new SpannableStringBuilder("   " + item.getShowAddress());
                        OdyImageSpan odyImageSpan = new OdyImageSpan(context, R.drawable.address_default_icon);
                        ssb.setSpan(odyImageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        helper.setText(R.id.tv_address, ssb);
                    }
                } else {
                    if (!TextUtils.isEmpty(item.getLabel())) {
                        SpannableStringBuilder ssb = new SpannableStringBuilder(item.getLabel() + "  " + item.getShowAddress());
                        RoundBackgroundColorSpan defaultRoundSpan = new RoundBackgroundColorSpan(mContext, ContextCompat.getColor(context, R.color.color_FFF5E6), ContextCompat.getColor(context, R.color.mainColor), 6);
                        // Non-default addresses have no prefix, so the tag runs from 0 to the
                        // label length.
                        ssb.setSpan(defaultRoundSpan, 0, item.getLabel().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        helper.setText(R.id.tv_address, ssb);
                    } else {
                        helper.setText(R.id.tv_address, item.getShowAddress());

                    }
                }
                // Sex 1 appends (先生) and sex 2 appends (女士); any other value adds nothing.
                helper.setText(R.id.tv_my_name, item.getConsignee() + (item.getSex() == 1 ? "(先生)" : (item.getSex() == 2 ? "(女士)" : "")));
                // The tick and background are shown only when selectedAddressid is non-empty and
                // equals this item's id; setGone with false collapses them.
                helper.setText(R.id.tv_my_phone, item.getPhone())
                        .setGone(R.id.image_selected, !TextUtils.isEmpty(selectedAddressid) && selectedAddressid.equals(item.getId()))
                        .setGone(R.id.viewBg, !TextUtils.isEmpty(selectedAddressid) && selectedAddressid.equals(item.getId()));
                // One listener serves both the edit button and the whole card, so the receiver
                // tells them apart by the view it is passed.
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getOnItemChildClickListener() != null) {
                            int position = helper.getAdapterPosition();
                            // -1 is RecyclerView's no-position value, returned once the holder no
                            // longer maps to an item; the tap is dropped then.
                            if (position == -1) {
                                return;
                            }
                            getOnItemChildClickListener().onItemChildClick(ChooseAddressListAdapter.this, v, position);
                        }
                    }
                };
                helper.setOnClickListener(R.id.edit_my_addr_btn, onClickListener);
                helper.setOnClickListener(R.id.rcl_root, onClickListener);
                View view = helper.getView(R.id.rcl_root);
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (getOnItemLongClickListener() != null) {
                            int position = helper.getAdapterPosition();
                            getOnItemLongClickListener().onItemLongClick(ChooseAddressListAdapter.this, v, position);
                        }
                        // Returning true consumes the long press, so the card's click does not
                        // also fire on release.
                        return true;
                    }
                });
                // Passes the item captured at bind time with the position read at tap time.
                helper.getView(R.id.right).setOnClickListener(v -> {
                    if (longClickListener != null) {
                        int position = helper.getAdapterPosition();
                        longClickListener.onItemLongClick(ChooseAddressListAdapter.this, v, item, position);
                    }

                });
                // Name and address turn dark for available addresses and grey for the others; the
                // phone colour is left unchanged.
                if (item.isAilviliable()) {
                    helper.setTextColor(R.id.tv_my_name, context.getResources().getColor(R.color.c333333));
                    helper.setTextColor(R.id.tv_address, context.getResources().getColor(R.color.c333333));
                } else {
                    helper.setTextColor(R.id.tv_my_name, context.getResources().getColor(R.color.c999999));
                    helper.setTextColor(R.id.tv_address, context.getResources().getColor(R.color.c999999));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(BaseQuickAdapter adapter, View view, AddressBean addressBean, int position);
    }
}
