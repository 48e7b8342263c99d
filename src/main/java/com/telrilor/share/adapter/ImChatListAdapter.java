/*
 * Binds recent IM contacts into the share sheet's horizontal row, one avatar and one nickname per
 * item, using the layout id the creator passes in.
 */
package com.telrilor.share.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.commons.im.IMRecentContact;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.share.R;

public class ImChatListAdapter extends BaseQuickAdapter<IMRecentContact, BaseViewHolder> {


    public ImChatListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, IMRecentContact item) {
        // Null entries are skipped without binding.
        if (item == null){
            return;
        }
        // If loading the avatar or setting the name fails, the error is printed and the list keeps
        // working.
        try {
            GlideUtil.load(mContext,item.getAvatar(),(ImageView) helper.getView(R.id.imgAvatar));
            helper.setText(R.id.tvName,item.getNickName());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
