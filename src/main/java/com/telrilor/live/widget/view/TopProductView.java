/*
 * Shows one live-room product card: image, optional status badge, name, remark, price, a
 * struck-through original price, an add-to-cart control and a corner-mark overlay. setProduct
 * fills these from a LiveRoomBean.LiveProductInfo each time it is called, hiding every corner-mark
 * view first so marks from an earlier product never remain. The child views are inflated once in
 * each constructor, and isInit lets setProduct inflate them if that has not happened.
 */
package com.telrilor.live.widget.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.view.AmountTextView;
import com.telrilor.library.view.widget.RoundAngleImageView;
import com.telrilor.live.R;
import com.telrilor.live.bean.LiveRoomBean;

public class TopProductView extends RelativeLayout {

    private TextView sendProductTitle;
    private ImageView ivStatus;
    private RoundAngleImageView sendPImage;
    private TextView sendPName;
    private TextView sendPName1;
    private AmountTextView sendPPrice;
    private AmountTextView priceOriginal;
    private ImageView ivLT;
    private ImageView ivRT;
    private ImageView ivRB;
    private ImageView ivLB;
    private ImageView ivFull;
    private Context context;
    /**
     * Set true at the end of initView; setProduct checks it before touching any child view.
     */
    private boolean isInit = false;
    private TextView carNums;
    private TextView hintText;

    public TopProductView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public TopProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public TopProductView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        inflate(context, R.layout.live_send_p_pop_window_layout, this);
        sendProductTitle = findViewById(R.id.send_p_title);
        ivStatus = findViewById(R.id.iv_status);
        sendPImage = findViewById(R.id.p_image);
        sendPName = findViewById(R.id.send_p_name);
        sendPName1 = findViewById(R.id.send_p_name_1);
        sendPPrice = findViewById(R.id.send_p_price);
        priceOriginal = findViewById(R.id.price_original);
        ivLT = findViewById(R.id.iv_lt);
        ivRT = findViewById(R.id.iv_rt);
        ivRB = findViewById(R.id.iv_rb);
        ivLB = findViewById(R.id.iv_lb);
        ivFull = findViewById(R.id.iv_full);
        isInit = true;
        // setFlags adds strike-through to the paint's other flags, so every original price set
        // later shows crossed out.
        priceOriginal.getPaint().setFlags(priceOriginal.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public void setProduct(LiveRoomBean.LiveProductInfo product) {
        if (!isInit) {
            initView();
        }
        GlideUtil.load(context, product.productPhoto, sendPImage);
        // The status badge shows only when statusUrl is non-empty; otherwise it is GONE and takes
        // no space.
        if (TextUtils.isEmpty(product.statusUrl)){
            ivStatus.setVisibility(View.GONE);
        }else {
            ivStatus.setVisibility(View.VISIBLE);
            GlideUtil.loadNoReplace(context, product.statusUrl,  ivStatus);
        }
        sendPName.setText(product.productName);
        sendPName1.setText(product.remark);
        sendPPrice.setText(product.price);
        // An empty or null skuPrice clears the original price; otherwise a yuan sign is prefixed,
        // so "59.90" shows as "¥59.90".
        priceOriginal.setText(TextUtils.isEmpty(product.skuPrice) ? "" : "¥" + String.format(product.skuPrice));

        // The add-to-cart control is hidden when liveType is "1", and for other live types when
        // serviceType is 2, 4 or 5; every other case shows it. Comparing as "1".equals keeps a
        // null liveType from throwing.
        if ("1".equals(product.liveType)) {
            findViewById(R.id.live_add_car).setVisibility(View.GONE);
        } else {
            if (product.serviceType == 2 || product.serviceType == 4 || product.serviceType == 5 ){
                findViewById(R.id.live_add_car).setVisibility(View.GONE);
            }else {
                findViewById(R.id.live_add_car).setVisibility(View.VISIBLE);
            }
        }


        // All corner views are reset before the new list is applied, so marks from a previously
        // bound product do not persist.
        ivLT.setVisibility(View.GONE);
        ivRT.setVisibility(View.GONE);
        ivRB.setVisibility(View.GONE);
        ivLB.setVisibility(View.GONE);
        ivFull.setVisibility(View.GONE);

        // With no list, every corner view stays hidden.
        if (product.cornerMarkList == null) {
            return;
        }
        // Null entries are skipped; if several type 0 marks appear, each loads into the same
        // full-size view and the later request replaces the earlier one.
        for (final LiveRoomBean.CornerMark cornerImgBean : product.cornerMarkList) {
            if (cornerImgBean == null) {
                continue;
            }
            // 只有类型 0 的角标会显示
            if (cornerImgBean.type == 0) {
                ivFull.setVisibility(View.VISIBLE);
                GlideUtil.loadNoReplace(context, cornerImgBean.url, ivFull);
            } else if (cornerImgBean.type == 1) {

            } else if (cornerImgBean.type == 2) {

            } else if (cornerImgBean.type == 3) {

            } else {

            }
        }
    }

    /**
     * Loads the image at its original size, then sizes the view to the drawable's intrinsic size
     * times screen density times 0.63; a 100x40 image at density 3 gives 189x76 (75.6 rounds to
     * 76). ivMark must carry FrameLayout.LayoutParams or the cast throws.
     */
    private void loadImg(final ImageView ivMark, String url) {
        Glide.with(context)
                .load(url).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(final Drawable resource, Transition<? super Drawable> transition) {
                        float density = context.getResources().getDisplayMetrics().density;
                        int intrinsicWidth = Math.round(resource.getIntrinsicWidth() * density * 0.63f);
                        int intrinsicHeight = Math.round(resource.getIntrinsicHeight() * density * 0.63f);
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivMark.getLayoutParams();
                        layoutParams.width = intrinsicWidth;
                        layoutParams.height = intrinsicHeight;
                        ivMark.setLayoutParams(layoutParams);
                        ivMark.setImageDrawable(resource);
                    }
                });
    }
}
