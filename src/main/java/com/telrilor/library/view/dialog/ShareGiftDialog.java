/*
 * Shows a promotional gift-sharing popup for a completed payment. The constructor inflates the
 * layout, loads a remote background image into it and wires two click handlers, so the dialog is
 * ready as soon as it is built. Tapping the background passes the payment bean's order code and
 * promotion type to the gift-share route and then closes the dialog; tapping the close icon only
 * closes it.
 */
package com.telrilor.library.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;
import com.telrilor.library.R;
import com.telrilor.library.commons.bean.pay.PaySuccessInfoBean;
import com.telrilor.library.commons.router.JumpUtils;

public class ShareGiftDialog extends Dialog {


    private Context context;
    /**
     * Read only when the background is tapped, so it must be non-null by then.
     */
    private PaySuccessInfoBean bean;

    public ShareGiftDialog(Context context, int themeResId, PaySuccessInfoBean bean) {
        super(context, themeResId);
        this.context = context;
        this.bean = bean;

        initDialog();
    }


    private void initDialog() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_share_gift, null);


        RelativeLayout rl_bg = contentView.findViewById(R.id.rl_bg);
        ImageView image_close = contentView.findViewById(R.id.image_close);

        ImageView iv_bg = contentView.findViewById(R.id.iv_bg);

        // Static images decode as RGB_565, which uses two bytes per pixel instead of four, while
        // GIFs keep ARGB_8888. Hardware bitmaps are disallowed, and both source and transformed
        // results are disk-cached.
        Glide.with(context).load("https://cdn.shop.example/files/cms/image/1560504990155_5384.png")
                .apply(new RequestOptions()
                        .disallowHardwareConfig()
                        .set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
                        .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(iv_bg);

        setContentView(contentView);

        rl_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();


                bundle.putString("ORDERCODE", bean.orderCode);
                // Concatenating with an empty string turns the promotion type into text, because
                // the bundle entry is a String.
                bundle.putString("GIFTTYPE", bean.orderPromotionType + "");
                JumpUtils.toActivity("lyf://giftshare", bundle);

                dismiss();

            }
        });


        image_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });
    }


}
