/*
 * Adapter that binds one contact per row and groups rows under a letter header. Each row shows an
 * avatar, name, mobile and flag, and the header letter appears only on the first row of each key
 * group. It relies on the data arriving already sorted by the same first-letter key, because
 * showKey compares each row only with the one before it.
 */
package com.telrilor.wallet.contact.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.wallet.R;
import com.telrilor.wallet.contact.bean.ContactBean;
import com.netease.nim.imlib.contact.core.query.PinYin;

import java.util.List;

public class ContactistAdapter extends BaseQuickAdapter<ContactBean, ContactistAdapter.LfAddressListViewHolder> {

    public ContactistAdapter(List<ContactBean> data) {
        super(R.layout.wallet_list_item_address_list, data);
    }


    @Override
    protected void convert(ContactistAdapter.LfAddressListViewHolder helper, ContactBean contactBean) {

        GlideUtil.load(mContext, contactBean.getPhotoUrl(), helper.ivHead);
        helper.tvName.setText(contactBean.getName());
        // The name is hidden when it equals the mobile, which happens when the list screen filled
        // a blank name with the number, so the number is not shown twice.
        if (contactBean.getName().equals(contactBean.getMobile())) {
            helper.tvName.setVisibility(View.GONE);
        } else {
            helper.tvName.setVisibility(View.VISIBLE);
        }
        helper.tvPhone.setText(contactBean.getMobile());
        // The flag shows only for a walletFlag of exactly "1". Null or any other value hides it.
        if ("1".equals(contactBean.getWalletFlag())) {
            helper.tvFlag.setVisibility(View.VISIBLE);
        } else {
            helper.tvFlag.setVisibility(View.GONE);
        }


        helper.tvTag.setText(getAlpha(contactBean.getName()));
        // Visibility is set in both directions here and above because recycled rows would
        // otherwise keep an earlier row's state.
        helper.tvTag.setVisibility(showKey(helper.getAdapterPosition()) ? View.VISIBLE : View.GONE);

    }

    private boolean showKey(int position) {

        // Row 0 always shows its letter. Later rows show it only when their key differs from the
        // previous row's, so "Bob" after "Amy" shows B and "Ben" after "Bob" shows nothing.
        if (position == 0) {
            return true;
        }
        ContactBean bean1 = mData.get(position - 1);//上一个对象
        ContactBean bean2 = mData.get(position);//当前对象
        String name1 = getAlpha(bean2.getName());
        String name2 = getAlpha(bean1.getName());
        return !name1.equals(name2);
    }

    /**
     * 获取首拼
     */
    private String getAlpha(String str) {
        // Uses the same first-letter rule as the list screen's getAlpha, but without its null,
        // blank and exception fallbacks.
        String pinyin = PinYin.getPinYin(str.trim().substring(0, 1).toUpperCase());
        String alpha = pinyin.substring(0, 1).toUpperCase();
        if (alpha.matches("[A-Z]")) {
            return alpha;
        }
        return "#";
    }

    /**
     * Caches the five row views once, so convert does not look them up on every bind.
     */
    public static class LfAddressListViewHolder extends BaseViewHolder {
        private final ImageView ivHead;
        private final TextView tvName;
        private final TextView tvPhone;
        private final TextView tvFlag;
        private final TextView tvTag;
        public LfAddressListViewHolder(View view) {
            super(view);
            ivHead = view.findViewById(R.id.iv_head);
            tvName = view.findViewById(R.id.tv_name);
            tvPhone = view.findViewById(R.id.tv_phone);
            tvFlag = view.findViewById(R.id.tv_flag);
            tvTag = view.findViewById(R.id.tv_tag);
        }
    }
}
