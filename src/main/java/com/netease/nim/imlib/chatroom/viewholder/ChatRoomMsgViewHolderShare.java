/*
 * Renders a chat-room message that carries a ShareAttachment as a product card, and handles taps
 * on it. Binding casts the attachment, keeps it in a field and fills the title, image and subtitle
 * views found during inflation. onItemClick reads that stored attachment, so it depends on a bind
 * having run first. A tap opens the product-detail route when the goods URL carries an id, and a
 * web page otherwise.
 */
package com.netease.nim.imlib.chatroom.viewholder;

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

public class ChatRoomMsgViewHolderShare extends ChatRoomMsgViewHolderBase {
    private ImageView imageView;
    private TextView title;
    private TextView tv_content;

    private ShareAttachment attachment;

    private ShareGoodsModel mModel;

    public ChatRoomMsgViewHolderShare(BaseMultiItemFetchLoadAdapter adapter) {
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
        // Any exception during binding is printed and stops the bind at that step, for example a
        // cast failure when the attachment is another type.
        try {
            if (message.getAttachment() == null) {
                return;
            }

            attachment = (ShareAttachment) message.getAttachment();

            String title_str = attachment.getGoodsName();

            String goodsPrice = attachment.getGoodsPrice();

            // The price is prepended only when it is non-null and non-empty: price "99.00" with
            // name "Cup" becomes the subZeroAndDot result for "99.00", then 元 and two spaces, then
            // Cup inside 【】.
            if (goodsPrice != null && !"".equals(goodsPrice)) {
                title_str = NumberUtils.subZeroAndDot(attachment.getGoodsPrice()) + "元  【" + title_str + "】";
            }

            title.setText(title_str);

            String imageUrl = attachment.getGoodsImg();
            // The literal text "null" counts as a missing URL, so the image is hidden instead of
            // loaded.
            if (!TextUtils.isEmpty(imageUrl) && !TextUtils.equals("null", imageUrl)) {
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.nim_replactimage);
                // The placeholder drawable shows until Glide finishes loading the URL.
                Glide.with(context).load(imageUrl).apply(options).into(imageView);
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }



            String desc = attachment.getGoodsSubtitle();

            // A null subtitle sets an empty string, so earlier text does not stay in the view.
            if (desc != null) {
                tv_content.setText("" + desc);
            } else {
                tv_content.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onItemClick() {
        super.onItemClick();
        Log.e("getGoodsUrl", "" + attachment.getGoodsUrl());
        String goodsUrl = attachment.getGoodsUrl();

        try {
            // The ids are checked in the order itemId, paramId, then mpId, and the first one found
            // wins: a query with itemId=5 and paramId=7 calls jump("5", url).
            String paramId = Uri.parse(goodsUrl).getQueryParameter("paramId");
            String itemId = Uri.parse(goodsUrl).getQueryParameter("itemId");

            if (itemId != null) {
                jump(itemId, goodsUrl);
                return;
            }

            if (paramId != null) {
                jump(paramId, goodsUrl);
                return;
            }

            String mpId = Uri.parse(goodsUrl).getQueryParameter("mpId");

            if (mpId != null) {
                jump(mpId, goodsUrl);
                return;
            }

            // With no id in the query, the URL opens as a web page titled with the goods name.
            JumpUtils.toWebActivity(context, goodsUrl, true, attachment.getGoodsName());
        } catch (Exception e) {
            // A parse failure, or the RuntimeException that jump rethrows, ends up here and opens
            // the URL as a web page with an empty title.
            JumpUtils.toWebActivity(context, goodsUrl, true, "");
        }
    }

    /**
     * Puts the id under MPID, together with the full URL and fixed source-page and GIO tags, then
     * routes to the product-detail scheme. Any error is rethrown unchecked for the caller to
     * handle.
     */
    private void jump(String MPID, String url) {
        try {
            String tag = "聊聊";
            Bundle bundle = new Bundle();
            bundle.putString("MPID", MPID);
            bundle.putString("url", url);
            bundle.putString("SOURCEPAGE", tag);
            bundle.putString("SOURCEAREA", tag);
            bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("聊聊聊天室", "", "", "APP", ""));
            JumpUtils.toActivity("lyf://productdetail", bundle);
        } catch (Exception e) {
            throw new RuntimeException(e);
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
