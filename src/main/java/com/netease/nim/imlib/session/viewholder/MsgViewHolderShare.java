/*
 * Renders a shared-goods message as a card whose title, optional image and subtitle come from a
 * ShareAttachment, and turns a tap on it into navigation. bindContentView stores the attachment in
 * a field that onItemClick reads later, so click routing relies on an earlier bind. On a tap, an
 * "lyf:" schema path wins, then an "lyf:" goods URL, then a product ID taken from the goods URL's
 * query string, and a web page is the last resort.
 */
package com.netease.nim.imlib.session.viewholder;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.NumberUtils;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.imlib.session.extension.ShareAttachment;
import com.netease.nim.imlib.session.model.ShareGoodsModel;

public class MsgViewHolderShare extends MsgViewHolderBase {

    private ShareGoodsModel mModel;
    private ImageView imageView;
    private TextView title,tv_content;
    /**
     * Replaced on each bind and read by onItemClick.
     */
    private ShareAttachment attachment;

    public MsgViewHolderShare(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.custom_system_share_ui;
    }

    @Override
    protected void inflateContentView() {
        imageView = view.findViewById(R.id.image_view);
        title = view.findViewById(R.id.tv_title);
        tv_content = view.findViewById(R.id.tv_content);
    }

    @Override
    protected void bindContentView() {
        try {
            if (message.getAttachment() == null) {
                return;
            }
            // The cast assumes the attachment is a ShareAttachment; a ClassCastException is caught
            // below and leaves the views as they were.
            attachment = (ShareAttachment) message.getAttachment();
            String initStr = attachment.getGoodsName();

            String goodsPrice = attachment.getGoodsPrice();
            // The price prefix is added only when the price is non-empty and not the literal "0".
            // In that case the price, formatted by NumberUtils.subZeroAndDot, goes in front of the
            // bracketed goods name; otherwise the title is the bare name.
            if (!TextUtils.isEmpty(goodsPrice) && !"0".equalsIgnoreCase(goodsPrice)) {
                initStr = NumberUtils.subZeroAndDot(attachment.getGoodsPrice()) + "元  【" + initStr + "】";
            }
            title.setText(initStr);

            String goodsImgStr = attachment.getGoodsImg();
            // The literal string "null" is treated like a missing URL, and the image is hidden.
            if (!TextUtils.isEmpty(goodsImgStr) && !TextUtils.equals("null",goodsImgStr)) {
                RequestOptions mOptions = new RequestOptions().placeholder(R.drawable.nim_replactimage);
                Glide.with(context).load(goodsImgStr).apply(mOptions).into(imageView);
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }

            String goodsSubtitle = attachment.getGoodsSubtitle();
            // When the subtitle is null, the view's text is cleared.
            if (goodsSubtitle !=null){
                tv_content.setText(""+goodsSubtitle);
            } else {
                tv_content.setText("");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isSystemMessage() {
        return false;
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    @Override
    protected void onItemClick() {
        super.onItemClick();
        if (attachment == null) {
            return;
        }

        Log.e("getGoodsUrl", "" + attachment.getGoodsUrl());
        String goodsUrl = attachment.getGoodsUrl();
        String schemaPash = attachment.getSchemaPash();
        try {
            // The schema path is checked before the goods URL, so a message carrying both opens
            // the schema path.
            if (!TextUtils.isEmpty(schemaPash) && schemaPash.startsWith("lyf:")) {
                JumpUtils.toActivity(schemaPash);
            } else if(!TextUtils.isEmpty(goodsUrl) && goodsUrl.startsWith("lyf:")){
                JumpUtils.toActivity(goodsUrl);
            }else {
                // The query parameters are tried in the order itemId, paramId, mpId. For
                // "...?paramId=5&itemId=7" the product detail opens with 7. A null goodsUrl makes
                // Uri.parse throw, which lands in the catch below.
                String paramId = Uri.parse(goodsUrl).getQueryParameter("paramId");
                String itemId = Uri.parse(goodsUrl).getQueryParameter("itemId");
                if (itemId !=null){
                    jump(itemId,goodsUrl);
                }else if (paramId != null) {
                    jump(paramId,goodsUrl);
                } else {
                    String mpId = Uri.parse(goodsUrl).getQueryParameter("mpId");
                    if (mpId != null) {
                        jump(mpId,goodsUrl);
                    } else {
                        JumpUtils.toWebActivity(context, goodsUrl, true, attachment.getGoodsName());
                    }
                }
            }
        }catch (Exception e){
            // Any failure during routing still opens the goods URL as a web page, with an empty
            // title.
            JumpUtils.toWebActivity(context, goodsUrl, true, "");
        }
    }

    /**
     * Whichever query parameter supplied the ID, it is always stored under "MPID", next to the
     * full URL and fixed source-page tags, before the product-detail route is opened.
     */
    private void jump(String mpId,String goodsUrl){
        try {
            Bundle bundle = new Bundle();
            bundle.putString("MPID", mpId);
            bundle.putString("url", goodsUrl);
            bundle.putString("SOURCEPAGE", "聊聊");
            bundle.putString("SOURCEAREA", "聊聊");
            bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("聊聊", "", "", "APP", ""));
            JumpUtils.toActivity("lyf://productdetail", bundle);
        } catch (Exception e) {
        }
    }

}
