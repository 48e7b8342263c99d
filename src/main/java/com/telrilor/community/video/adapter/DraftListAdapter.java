/*
 * Binds each VideoDraft to a list row, showing its cover image, its creation time and a check
 * icon. A single selection-mode flag decides, for every row, whether the check icon or the time is
 * shown. convert reads that flag only when a row binds, so rows already on screen change only
 * after the adapter is refreshed. Clicks on the check icon are registered as child clicks, so the
 * host's child-click listener receives them.
 */
package com.telrilor.community.video.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.community.R;
import com.telrilor.library.dbbean.VideoDraft;
import com.telrilor.library.utils.GlideUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DraftListAdapter extends BaseQuickAdapter<VideoDraft, BaseViewHolder> {
    private boolean isSelect;
    /**
     * Drafts from another year get the two-digit year; drafts from the current year get the
     * shorter pattern below it.
     */
    private SimpleDateFormat simpleDateFormat=new SimpleDateFormat("HH:mm yy-MM-dd");
    private SimpleDateFormat simpleDateFormat2=new SimpleDateFormat("HH:mm MM-dd");

    public DraftListAdapter(List<VideoDraft> data) {
        super(R.layout.community_draft_item_layout, data);
    }

    public void setSelect(boolean select) {
        this.isSelect = select;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoDraft item) {
        // A null entry is skipped, so the recycled row keeps whatever it showed before.
        if (item == null) {
            return;
        }
        try {
            // The cover path is preferred, and the video path is passed to the same loader only
            // when there is no cover; with neither, the image view is left untouched.
            if(!TextUtils.isEmpty(item.getCoverPath())){
                GlideUtil.load(helper.itemView.getContext(),
                        item.getCoverPath(),
                        (ImageView) helper.getView(R.id.iv_cover));
            }else if(!TextUtils.isEmpty(item.getVideoPath())){
                GlideUtil.load(helper.itemView.getContext(),
                        item.getVideoPath(),
                        (ImageView) helper.getView(R.id.iv_cover));
            }
            // In BaseViewHolder, setGone(id, true) means visible, so selection mode shows the
            // check icon and hides the time.
            if (isSelect) {
                helper.setGone(R.id.iv_check, true);
                helper.setGone(R.id.tv_time, false);
            } else {
                helper.setGone(R.id.iv_check, false);
                helper.setGone(R.id.tv_time, true);
            }
            // isNowYear picks the pattern, for example "HH:mm MM-dd" this year and "HH:mm
            // yy-MM-dd" otherwise, both applied to getCreateTime as epoch milliseconds.
            if(item.isNowYear()){
                helper.setText(R.id.tv_time,simpleDateFormat2.format(new Date(
                        item.getCreateTime())));
            }else{
            helper.setText(R.id.tv_time,simpleDateFormat.format(new Date(
                      item.getCreateTime())));}
            if (item.isCheck()) {
                helper.setImageResource(R.id.iv_check,
                        R.drawable.lib_common_selected_true);
            } else {
                helper.setImageResource(R.id.iv_check,
                        R.drawable.lib_common_selected_false);
            }
            // Registered on every bind so the adapter's child-click callback fires for the check
            // icon.
            helper.addOnClickListener(R.id.iv_check);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
