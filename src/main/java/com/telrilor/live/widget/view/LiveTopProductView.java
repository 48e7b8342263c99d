/*
 * Renders the product card shown during a live stream: image, status badge, name and remark,
 * current price and struck-through original price, an action label and a full-image corner mark.
 * initView inflates the layout, binds all child views and wires the close button to an optional
 * OnCloseClickListener. setProduct then fills the views from a LiveRoomBean.LiveProductInfo and
 * can be called again for each new product, resetting the optional parts each time. Images load
 * through GlideUtil.
 */
package com.telrilor.live.widget.view;

import static com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.view.AmountTextView;
import com.telrilor.library.view.widget.RoundAngleImageView;
import com.telrilor.live.R;
import com.telrilor.live.bean.LiveRoomBean;

/**
 * 这是直播时对应的商品显示界面
 */
public class LiveTopProductView extends RelativeLayout {
    /**
     * Corner-mark views for each position plus the full-image mark; setProduct hides all five
     * before deciding which to show.
     */
    private ImageView image_close_product, ivStatus,ivLT,ivRT,ivLB,ivRB,ivFull;
    private TextView hintText;
    private RoundAngleImageView sendPImage;
    private TextView sendProductTitle,live_add_car;
    private TextView sendPName,sendPName1;
    private TextView carNums;
    private AmountTextView sendPPrice,priceOriginal;
    private OnCloseClickListener onCloseClickListener;
    private Context context;
    /**
     * Can be set before or after inflation, because the click lambda reads the field at click time
     * and so always uses the latest listener.
     */
    public void setOnCloseClickListener(OnCloseClickListener onCloseClickListener){
        this.onCloseClickListener=onCloseClickListener;
    }

    public LiveTopProductView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public LiveTopProductView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        initView();
    }

    public LiveTopProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {

        inflate(context, R.layout.live_send_pop_window_layout,this);
        sendProductTitle = (TextView) findViewById(R.id.send_p_title);
        ivStatus = (ImageView) findViewById(R.id.iv_status);
        sendPImage = (RoundAngleImageView) findViewById(R.id.p_image);
        image_close_product = (ImageView) findViewById(R.id.image_close_product);
        live_add_car = (TextView) findViewById(R.id.live_add_car);
        sendPName = (TextView) findViewById(R.id.send_p_name);
        sendPName1 = (TextView) findViewById(R.id.send_p_name_1);
        sendPPrice = (AmountTextView) findViewById(R.id.send_p_price);
        priceOriginal = (AmountTextView) findViewById(R.id.price_original);
        ivLT=findViewById(R.id.iv_lt);
        ivRT=findViewById(R.id.iv_rt);
        ivRB=findViewById(R.id.iv_rb);
        ivLB=findViewById(R.id.iv_lb);
        ivFull=findViewById(R.id.iv_full);

        // Records that the child views are bound. Field initializers run before the constructor
        // body, so the false initializer on isInit cannot overwrite this true.
        isInit=true;
        // Draws the original price with a line through it to set it apart from the current price.
        priceOriginal.getPaint().setFlags(priceOriginal.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        image_close_product.setOnClickListener(view -> {
            if(onCloseClickListener!=null){
                onCloseClickListener.onCloseClick();
            }
        });
    }

    private boolean isInit=false;
    /**
     * liveProduct must be non-null. Each call rewrites text and visibility, so a status badge,
     * remark or corner mark from the previous product does not linger; only the price keeps its
     * old text when both price fields are empty.
     */
    public void setProduct(LiveRoomBean.LiveProductInfo liveProduct){
        if(!isInit){
            initView();
        }
        GlideUtil.load(context,liveProduct.productPhoto,sendPImage);
        if (TextUtils.isEmpty(liveProduct.statusUrl)) {
            ivStatus.setVisibility(GONE);
        } else {
            ivStatus.setVisibility(VISIBLE);
            GlideUtil.loadNoReplace(context, liveProduct.statusUrl, ivStatus);
        }
        sendPName.setText(liveProduct.productName);
        if(!TextUtils.isEmpty(liveProduct.remark)){
            sendPName1.setText(liveProduct.remark);
            sendPName1.setVisibility(VISIBLE);
        }else {
            sendPName1.setVisibility(GONE);
        }
        // price takes priority over skuPrice; with price "" and skuPrice "9.9" the view shows 9.9.
        if(!TextUtils.isEmpty(liveProduct.price)){
            sendPPrice.setText(liveProduct.price);
        }else if(!TextUtils.isEmpty(liveProduct.skuPrice)){
            sendPPrice.setText(liveProduct.skuPrice);
        }
        // serviceType 2 shows 去拼团; every other value, including 0, shows 去抢购.
        if(liveProduct.serviceType==2){
            live_add_car.setText("去拼团");
        }else {
            live_add_car.setText("去抢购");
        }

        ivLT.setVisibility(GONE);
        ivRT.setVisibility(GONE);
        ivRB.setVisibility(GONE);
        ivLB.setVisibility(GONE);
        ivFull.setVisibility(GONE);
        // A null list or null entries leave every mark hidden. If several type 0 entries appear,
        // the last one's url is loaded last into the same view.
        if(liveProduct.cornerMarkList!=null){
            for (LiveRoomBean.CornerMark cornerMark:liveProduct.cornerMarkList){
                if(cornerMark==null){
                    continue;
                }
                // 只显示整图角标，其余位置的角标不显示
                if(cornerMark.type==0){
                    ivFull.setVisibility(VISIBLE);
                    GlideUtil.loadNoReplace(context,cornerMark.url,ivFull);
                }else if(cornerMark.type==1){
                }else if(cornerMark.type==2){
                }else if(cornerMark.type==3){
                }else if(cornerMark.type==4){
                }
            }
        }
    }

    /**
     * Loads the image at its full source size, then sizes ivMark to 0.63 of its intrinsic size
     * times screen density. For example, a 40x20 drawable at density 3 gives round(75.6)=76 by
     * round(37.8)=38 pixels. ivMark's layout params must be FrameLayout.LayoutParams or the cast
     * throws.
     */
    private void loadImg(ImageView ivMark,String url){
        Glide.with(context)
                .load(url)
                .override(SIZE_ORIGINAL,SIZE_ORIGINAL)
                .into(new SimpleTarget<Drawable>() {

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {

                        float density = context.getResources().getDisplayMetrics().density;
                        int width = Math.round((resource.getIntrinsicWidth()*density)*0.63f);
                        int height = Math.round((resource.getIntrinsicHeight()*density)*0.63f);
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivMark.getLayoutParams();
                        layoutParams.width = width;
                        layoutParams.height = height;
                        ivMark.setLayoutParams(layoutParams);
                        ivMark.setImageDrawable(resource);
                    }
                });
    }
    /**
     * Fired when the close image is tapped; the owner decides what closing does.
     */
    public interface OnCloseClickListener{
        void onCloseClick();
    }

}
