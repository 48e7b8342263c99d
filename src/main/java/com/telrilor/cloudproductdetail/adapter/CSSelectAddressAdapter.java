/*
 * Shows a shipping address list with two row kinds: address rows (type 0) from a layout, and a
 * text header row (type 1) built in code, saying the addresses below are beyond the current
 * store's delivery range. Address rows put a default-address icon and a label badge as spans
 * before the address and grey out unavailable entries. Taps, long presses and taps on a separate
 * "right" view go to listeners registered on the adapter. The row position is read from the holder
 * at click time, not captured at bind time.
 */
package com.telrilor.cloudproductdetail.adapter;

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
import com.telrilor.library.commons.bean.address.AddressBean;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.view.RoundBackgroundColorSpan;
import com.telrilor.library.view.imagespan.OdyImageSpan;
import com.telrilor.productdetail2.R;

import java.util.List;

public class CSSelectAddressAdapter extends BaseMultiItemQuickAdapter<AddressBean, BaseViewHolder> {

    /**
     * Separate from the base adapter's long-click listener; it also receives the bound AddressBean
     * and is fired by a click on the "right" view, not by a long press.
     */
    private OnItemLongClickListener longClickListener ;

    public CSSelectAddressAdapter(List<AddressBean> data){
        super(data);
    }


    public void setLongClickListener(OnItemLongClickListener longClickListener){
        this.longClickListener = longClickListener;
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored in the shared mContext because both the header built below and the spans in
        // convert read it.
        mContext = parent.getContext();
        // viewType comes from AddressBean.getItemType(); 0 is an address row.
        if (viewType == 0) return new BaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.address_cs_my_address_item,parent,false));
        // The header is one TextView with a 12dp left margin and 12dp top padding, so it needs no
        // layout file, and convert binds nothing for it.
        if (viewType == 1){
            TextView textView = new TextView(mContext);
            textView.setText("以下地址超出当前门店的配送范围");
            textView.setTextSize(14);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT);
            params.setMargins(DensityUtils.dip2px(mContext,12),0,0,0);
            textView.setLayoutParams(params);
            textView.setTextColor(mContext.getResources().getColor(R.color.c999999));
            textView.setPadding(0,DensityUtils.dp2px(mContext,12),0,0);
            return new BaseViewHolder(textView);
        }
        // Any other view type falls back to the base adapter's own creation.
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void convert(final BaseViewHolder helper, AddressBean item) {
        // Any exception while binding is only printed, leaving the row with whatever was set
        // before it failed.
        try {
            if (item.getItemType() == 0) {
                if (item.getIsDefault()==1) {  //默认地址
                    if (!TextUtils.isEmpty(item.getLabel())){   //标签显示
                        // Three leading spaces: the icon span covers the first (0 to 1) and the
                        // label starts at index 3. For a label of "Home", the badge span covers
                        // indexes 3 to 7.
                        SpannableStringBuilder s = new SpannableStringBuilder("   "+item.getLabel()+"  " + item.getShowAddress());
                        OdyImageSpan imageSpan = new OdyImageSpan(helper.itemView.getContext(), R.drawable.address_default_icon);
                        RoundBackgroundColorSpan colorSpan = new RoundBackgroundColorSpan(mContext, ContextCompat.getColor( helper.itemView.getContext(),R.color.color_FFF5E6), ContextCompat.getColor( helper.itemView.getContext(),R.color.mainColor), 6);
                        s.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        s.setSpan(colorSpan,3,item.getLabel().length()+3,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        helper.setText(R.id.tv_address, s);
                    } else {
                        // Without a label the icon still replaces the first space and the address
                        // follows the other two.
                        SpannableStringBuilder s = new SpannableStringBuilder("   "+item.getShowAddress());

                        OdyImageSpan imageSpan = new OdyImageSpan(helper.itemView.getContext(), R.drawable.address_default_icon);

                        s.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        helper.setText(R.id.tv_address, s);
                    }
                } else  {  //非默认地址
                    if (!TextUtils.isEmpty(item.getLabel())){   //标签显示
                        // Non-default rows have no icon, so the label starts at 0 and the badge
                        // span covers exactly its characters.
                        SpannableStringBuilder s = new SpannableStringBuilder(item.getLabel()+"  " + item.getShowAddress());
                        RoundBackgroundColorSpan colorSpan = new RoundBackgroundColorSpan(mContext, ContextCompat.getColor(helper.itemView.getContext(),R.color.color_FFF5E6), ContextCompat.getColor(helper.itemView.getContext(),R.color.mainColor), 6);
                        s.setSpan(colorSpan,0,item.getLabel().length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        helper.setText(R.id.tv_address, s);
                    }else {
                        helper.setText(R.id.tv_address, item.getShowAddress());
                    }
                }
                StringBuilder builder = new StringBuilder();
                // A null consignee is appended as the text "null" by StringBuilder.
                builder.append(item.getConsignee());
                // Sex 1 and 2 add a title suffix; any other value leaves the name bare.
                if (item.getSex() == 1) {
                    builder.append("(先生)");
                } else if (item.getSex() == 2) {
                    builder.append("(女士)");
                }
                helper.setText(R.id.tv_my_name, builder.toString());
                helper.setText(R.id.tv_my_phone, item.getPhone());
                // One listener serves both the edit button and the whole row; the child-click
                // listener tells them apart by view id.
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getOnItemChildClickListener() != null) {
                            int position = helper.getAdapterPosition();
                            // The holder has no position while its row is being removed or re-laid
                            // out; such clicks are dropped.
                            if (position == RecyclerView.NO_POSITION) {
                                return;
                            }
                            getOnItemChildClickListener().onItemChildClick(CSSelectAddressAdapter.this, v, position);
                        }
                    }
                };

                helper.setOnClickListener(R.id.edit_my_addr_btn, clickListener);
                helper.setOnClickListener(R.id.rcl_root, clickListener);
                helper.getView(R.id.rcl_root).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (getOnItemLongClickListener() != null) {
                            int position = helper.getAdapterPosition();
                            return getOnItemLongClickListener().onItemLongClick(CSSelectAddressAdapter.this, v, position);
                        }
                        // Returning false reports the long press as not consumed.
                        return false;
                    }
                });
                // Passes the item captured at bind time together with the holder's current
                // position.
                helper.getView(R.id.right).setOnClickListener(v -> {
                    if(longClickListener!=null){
                        int position = helper.getAdapterPosition();
                        longClickListener.onItemLongClick(this,v,item,position);
                    }
                });
                // Only the name and address change colour; the phone keeps its layout colour.
                if (item.isAilviliable()){
                    helper.setTextColor(R.id.tv_my_name,helper.itemView.getContext().getResources().getColor(R.color.c333333));
                    helper.setTextColor(R.id.tv_address,helper.itemView.getContext().getResources().getColor(R.color.c333333));
                }else{
                    helper.setTextColor(R.id.tv_my_name,helper.itemView.getContext().getResources().getColor(R.color.c999999));
                    helper.setTextColor(R.id.tv_address,helper.itemView.getContext().getResources().getColor(R.color.c999999));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(BaseQuickAdapter adapter, View view,AddressBean item, int position);
    }


}
