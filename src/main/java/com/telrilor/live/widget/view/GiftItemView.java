/*
 * Displays one gift message (sender avatar, name, gift name and gift image) with a slide-in
 * animation, then hides itself after a fixed delay. show marks the item busy and posts a delayed
 * message to a main-looper Handler. When message 1 arrives the item is hidden, marked idle and the
 * RunListener is told, so an owner checking isRun can reuse the slot. A static helper also loads
 * circle-cropped images through Glide.
 */
package com.telrilor.live.widget.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.live.R;
import com.telrilor.live.bean.GiftMsg;

public class GiftItemView extends RelativeLayout {
    private Context context;

    //右边的礼物父布局
    private View llItem;
    //礼物布局
    private View llItemContent;
    //头像
    private ImageView ivHead;
    //名字
    private TextView tvName;
    //送达
    private TextView tvInfo;
    //礼物图片
    private ImageView ivGiftIcon;
    //数字
    private TextView tvNumber;


    private RunListener runListener;
    /**
     * True from show until the delayed message 1 is handled; owners read it to decide whether this
     * slot is free.
     */
    private boolean isRun;
    private Handler handler;

    public GiftItemView(Context context) {
        super(context);
        initView(context);
    }

    public GiftItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GiftItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.layout_live_item_msg_gift, this);
        llItemContent = findViewById(R.id.ll_item_content);
        llItem = findViewById(R.id.ll_item);
        // Starts invisible so nothing shows before the first gift; show makes it visible and
        // message 1 sets it GONE.
        llItem.setVisibility(View.INVISIBLE);
        ivHead = findViewById(R.id.iv_head);
        tvName = findViewById(R.id.tv_name);
        tvInfo = findViewById(R.id.tv_info);
        ivGiftIcon = findViewById(R.id.iv_gift_icon);
        tvNumber = findViewById(R.id.tv_number);
        initHandler();
    }

    public void setItemBackgroundResource(int resId) {
        llItemContent.setBackgroundResource(resId);
    }

    private void initHandler() {
        // Bound to the main looper, so the view changes in handleMessage run on the UI thread
        // whichever thread posted the message.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        break;
                    case 1:
                        //结束礼物展示
                        llItem.setVisibility(View.GONE);
                        isRun = false;
                        if (runListener != null) {
                            runListener.onFinishGift();
                        }
                        break;
                    case 2:

                        break;
                }
            }
        };

    }

    public void setRunListener(RunListener runListener) {
        this.runListener = runListener;
    }

    public boolean isRun() {
        return isRun;
    }

    /**
     * Touches views directly, so it must be called on the UI thread. Each call posts its own end
     * message and does not remove earlier ones.
     */
    public void show(GiftMsg msg) {
        isRun = true;
        llItem.setVisibility(View.VISIBLE);
        GlideUtil.loadCircle(context, msg.headImage, ivHead);
        tvName.setText(msg.nickname);
        // Wraps the gift name in brackets after 送达; for example, giftName "花" gives "送达[花]".
        tvInfo.setText("送达[" + msg.giftName + "]");
        GlideUtil.load(context, msg.giftLog, ivGiftIcon);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.live_gift_in);
        llItem.startAnimation(animation);
        // Message 1 is the end-of-display signal handled in initHandler, so each gift stays on
        // screen for 3500 ms.
        handler.sendEmptyMessageDelayed(1, 3500);
    }

    /**
     * 礼物数量点点点动画
     */
    private static void startDh(Context context, int anim, final View view) {

        Animation animation = AnimationUtils.loadAnimation(context, anim);
        // Replaces whatever duration the animation resource declares, so every use runs for 200
        // ms.
        animation.setDuration(200);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);
    }

    /**
     * Non-empty URLs are trimmed of surrounding whitespace before loading, while null or empty
     * values pass through unchanged, so trim is never called on null. The res placeholder is set
     * through RequestOptions, and the image is circle-cropped and shown with a cross-fade.
     */
    public static void displayCircleImage(Context context, String imgUrl, ImageView img, int res) {
        RequestOptions requestOptions
                = new RequestOptions()
                .circleCrop()
                .placeholder(res);
        Glide
                .with(context)
                .load(!TextUtils.isEmpty(imgUrl) ? imgUrl.trim() : imgUrl)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(requestOptions)
                .into(img);

    }

    /**
     * Called once per displayed gift, on the main thread, after the item has hidden itself and
     * cleared isRun.
     */
    public interface RunListener {
        void onFinishGift();
    }

}
