/*
 * Shows a merged-forward chat message: binding parses the attachment's JSON content into a model
 * and shows its title and emoticon-expanded detail. A click opens ForwardMsgRecordActivity with
 * the raw content and title. Both values are saved in fields during binding, so a click depends on
 * an earlier bind.
 */
package com.netease.nim.imlib.session.viewholder;

import android.text.SpannableString;
import android.widget.TextView;

import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.imlib.session.activity.ForwardMsgRecordActivity;
import com.netease.nim.imlib.session.emoji.MoonUtil;
import com.netease.nim.imlib.session.extension.MergerForwardAttachment;
import com.netease.nim.imlib.session.module.MergerForwardModel;
import com.netease.nim.imlib.util.GsonUtils;

public class MsgViewHolderMergerForward extends MsgViewHolderBase {

    private TextView tvTitle,tvDetail;

    /**
     * Set in bindContentView and read in onItemClick. They stay null until a bind succeeds.
     */
    private String content,mTitle;
    public MsgViewHolderMergerForward(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }
    @Override
    protected int getContentResId() {
        return R.layout.nim_custom_custom_merger_forward;
    }

    @Override
    protected boolean isSystemMessage() {
        return false;
    }


    @Override
    protected void inflateContentView() {
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvDetail = (TextView) view.findViewById(R.id.tv_detail);
    }

    @Override
    protected void onItemClick() {
        super.onItemClick();
        ForwardMsgRecordActivity.start(context, content, mTitle);
    }

    @Override
    protected void bindContentView() {
        try {
            content = ((MergerForwardAttachment)message.getAttachment()).getContent();
        } catch (Exception e){
            content = ((MergerForwardAttachment)message.getAttachment()).getContent();
        }

        // Any failure is swallowed, whether from a parse error, a null model or a null detail. The
        // views are cleared first so they show nothing left over from a previous binding.
        mTitle = null;
        tvTitle.setText("");
        tvDetail.setText("");
        try {
            MergerForwardModel model = GsonUtils.GsonToBean(content,MergerForwardModel.class);
            mTitle = model.getTitle();
            tvTitle.setText(mTitle);
            String showContent = model.getDetail();
            // The whole detail string, from index 0 to its length, is scanned for emoticon codes
            // and converted to spans.
            SpannableString emotionStr = MoonUtil.replaceSTREmoticons(context, showContent, 0, showContent.length(),0.4f);
            tvDetail.setText(emotionStr, TextView.BufferType.SPANNABLE);
        } catch (Exception e){

        }

    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }
}
