/*
 * Bottom-sheet dialog that shows a grid of share channels for one ShareBean and routes each tap to
 * a share service, the clipboard, or an in-dialog poster card. setShareBean must run before show:
 * it configures the window, inflates and binds the views, then calls updateData. updateData fills
 * in missing ShareBean fields and builds the adapter from the bean's channel list. Item taps go
 * through the click listener built in updateData; most dismiss the dialog and hand the bean to the
 * routed share service, with this dialog as the callback. Results, dismissal and showing are all
 * forwarded to the caller's ShareCallBack when one is set.
 */
package com.telrilor.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.library.commons.bean.share.ShareBean;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.ShareSdkService;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.FileUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.ImageUtils;
import com.telrilor.library.utils.NumberUtils;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.AmountTextView;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends Dialog implements ShareSdkService.ShareCallBack, View.OnClickListener {
    private static final String TAG = "ShareDialog";
    /**
     * Owning activity, used for inflating, as the context for share calls, and for Glide loads and
     * pixel conversions.
     */
    private final Activity context;
    /**
     * Set by setShareBean and changed in place: updateData fills in fallback fields and the poster
     * capture stores a saved image path on it, so the caller's object sees these changes.
     */
    private ShareBean shareBean;

    /**
     * This listener is told after every show, before the ShareCallBack's show runs.
     */
    public void setOnBottomSheetShowListener(OnBottomSheetShowListener onBottomSheetShowListener) {
        mOnBottomSheetShowListener = onBottomSheetShowListener;
    }

    /**
     * May be null; show checks for that before calling it.
     */
    private OnBottomSheetShowListener mOnBottomSheetShowListener;

    /**
     * 获取需要分享的列表
     *
     * @return 需要分享的列表
     */
    public List<ItemBean> getShareItem(List<String> params) {
        // Null or empty params give the default IM, Wechat and WechatMoments items. Otherwise
        // items follow the order of params, a repeated tag yields a repeated cell, and unknown
        // tags as well as QQ, QZone and ShortMessage add nothing. For example, ["Poster", "QQ",
        // "Wechat"] yields Poster, then Wechat.
        List<ItemBean> shareItems = new ArrayList<>();
        if (params == null || params.size() == 0) {
            shareItems.add(new ItemBean("IM", R.drawable.share_wuliao, "聊聊"));
            shareItems.add(new ItemBean("Wechat", R.drawable.share_wechat, "微信"));
            shareItems.add(new ItemBean("WechatMoments", R.drawable.share_friend, "朋友圈"));
        } else {
            for (String param : params) {
                if ("Wechat".equals(param)) {
                    shareItems.add(new ItemBean("Wechat", R.drawable.share_wechat, "微信"));
                } else if ("WechatMoments".equals(param)) {
                    shareItems.add(new ItemBean("WechatMoments", R.drawable.share_friend, "朋友圈"));
                } else if ("QQ".equals(param)) {
                    // 不展示
                } else if ("QZone".equals(param)) {
                    // 不展示
                } else if ("ShortMessage".equals(param)) {
                    // 不展示
                } else if ("IM".equals(param)) {
                    shareItems.add(new ItemBean("IM", R.drawable.share_wuliao, "聊聊"));
                } else if ("IM_LOVE".equals(param)) {
                    // Uses the same icon and label as IM but a distinct tag, so a tap on it
                    // reaches a different branch of the click handler.
                    shareItems.add(new ItemBean("IM_LOVE", R.drawable.share_wuliao, "聊聊"));
                } else if ("Poster".equals(param)) {
                    shareItems.add(new ItemBean("Poster", R.drawable.share_create_poster, "生成海报"));
                } else if ("SavePoster".equals(param)) {
                    shareItems.add(new ItemBean("SavePoster", R.drawable.share_save_photo, "保存相册"));
                } else if ("SavePosterLove".equals(param)) {
                    shareItems.add(new ItemBean("SavePosterLove", R.drawable.share_save_photo, "保存相册"));
                } else if ("YiQiZhuan".equals(param)) {
                    // Reuses the save-photo icon but has its own label.
                    shareItems.add(new ItemBean("YiQiZhuan", R.drawable.share_save_photo, "保存海报"));
                }
            }
        }
        return shareItems;
    }

    /**
     * Rebuilt on every updateData; loadShareInfo replaces its data in place.
     */
    private ShareAdapter shareAdapter;
    private View mContentView;
    private RecyclerView rv_content;
    private TextView tv_desc;
    private TextView tv_title;
    private TextView tv_cancel;//取消分享
    private LinearLayout ll_root_view;
    /**
     * The views prefixed with p_ belong to the poster card that loadShareInfo fills.
     */
    private ImageView p_iv_top;
    private TextView p_title;
    private TextView p_des;
    private ImageView p_qr;

    private LinearLayout p_ll_price;
    private AmountTextView p_productprice;
    private AmountTextView p_blackprice;
    private ImageView p_black_icon;
    /**
     * Poster card container. loadShareInfo shows or hides it, and it is the view captured into the
     * saved image.
     */
    private QMUILinearLayout cardview;

    /**
     * Only stores the activity; no content view exists until setShareBean is called.
     */
    public ShareDialog(Activity context) {
        super(context, R.style.Theme_Light_NoTitle_Dialog);
        this.context = context;
    }

    /**
     * The caller's receiver for selection, result, show and dismiss events. It may be null, and
     * every use checks for that.
     */
    private ShareSdkService.ShareCallBack shareCallBack;

    /**
     * Must be called before show, because it is the only place that inflates the layout and sets
     * the content view. Calling it again inflates a fresh layout and rebinds every view field.
     */
    public void setShareBean(ShareBean shareBean, ShareSdkService.ShareCallBack shareCallBack) {
        this.shareBean = shareBean;
        this.shareCallBack = shareCallBack;
        Window window = getWindow();
        window.setWindowAnimations(R.style.Animation_Bottom_Rising);//设置窗口弹出动画，底部进出动画
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Full width, content height and bottom gravity make the dialog sit as a sheet along the
        // bottom edge.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setDimAmount(0.3f);//设置对话框背景的暗度
        window.setGravity(Gravity.BOTTOM);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Inflated with a null parent, so the root's XML layout params are not applied; the window
        // attributes above control its size.
        mContentView = LayoutInflater.from(context).inflate(R.layout.share_popwindow_photo_share, null);
        rv_content = (RecyclerView) mContentView.findViewById(R.id.rv_content);
        tv_desc = mContentView.findViewById(R.id.tv_distribution_desc);
        tv_title = mContentView.findViewById(R.id.tv_title);
        tv_cancel = mContentView.findViewById(R.id.tv_cancel);
        ll_root_view = mContentView.findViewById(R.id.ll_root_view);

        p_iv_top = mContentView.findViewById(R.id.p_iv_top);
        p_title = mContentView.findViewById(R.id.p_title);
        p_des = mContentView.findViewById(R.id.p_des);
        p_qr = mContentView.findViewById(R.id.p_qr);

        p_ll_price = mContentView.findViewById(R.id.p_ll_price);
        p_productprice = mContentView.findViewById(R.id.p_productprice);
        p_blackprice = mContentView.findViewById(R.id.p_blackprice);
        p_black_icon = mContentView.findViewById(R.id.p_black_icon);
        cardview = mContentView.findViewById(R.id.cardview);

        // Only the cancel text gets this dialog as its click listener, so onClick only needs to
        // check for it.
        tv_cancel.setOnClickListener(this);

        setContentView(mContentView);
        // Binds the bean's texts and builds the channel grid now that all views exist.
        updateData();
    }

    @Override
    public void onClick(View v) {
        if (v == tv_cancel) {
            dismiss();
        }
    }


    public void updateData() {
        // With no bean nothing is bound, and the title, description and grid stay as inflated.
        if (shareBean == null) {
            return;
        }
        // Falls back to a fixed title when the bean gives none.
        if (!TextUtils.isEmpty(shareBean.shareDialogTitle)) {
            tv_title.setText(shareBean.shareDialogTitle);
        } else {
            tv_title.setText("分享到");
        }
        // When there is no text, the description row is removed from layout, not just hidden.
        if (!TextUtils.isEmpty(shareBean.distributeStr)) {
            tv_desc.setVisibility(View.VISIBLE);
            tv_desc.setText(shareBean.distributeStr);
        } else {
            tv_desc.setVisibility(View.GONE);
        }
        
        // Fills each share field from an alternate bean field only when the primary field is
        // empty, so a value the caller set always wins.
        if (StringUtils.isEmpty(shareBean.content) && !StringUtils.isEmpty(shareBean.description)) {
            shareBean.content = shareBean.description;
        }

        if (StringUtils.isEmpty(shareBean.linkUrl) && !StringUtils.isEmpty(shareBean.url)) {
            shareBean.linkUrl = shareBean.url;
        }

        // Picture URL fallbacks are checked in the order url160x160, shareImgUrl, pic, picUrl. The
        // first non-empty one sticks, because each later step checks sharePicUrl again. With only
        // pic set to "p" and picUrl set to "q", sharePicUrl becomes "p".
        if (StringUtils.isEmpty(shareBean.sharePicUrl) && !StringUtils.isEmpty(shareBean.url160x160)) {
            shareBean.sharePicUrl = shareBean.url160x160;
        }

        if (StringUtils.isEmpty(shareBean.sharePicUrl) && !StringUtils.isEmpty(shareBean.shareImgUrl)) {
            shareBean.sharePicUrl = shareBean.shareImgUrl;
        }

        if (StringUtils.isEmpty(shareBean.sharePicUrl) && !StringUtils.isEmpty(shareBean.pic)) {
            shareBean.sharePicUrl = shareBean.pic;
        }

        if (StringUtils.isEmpty(shareBean.sharePicUrl) && !StringUtils.isEmpty(shareBean.picUrl)) {
            shareBean.sharePicUrl = shareBean.picUrl;
        }

        // Four cells per row. A fresh adapter built from the bean's channel list replaces any
        // previous one.
        rv_content.setLayoutManager(new GridLayoutManager(getContext(), 4));
        shareAdapter = new ShareAdapter(getShareItem(shareBean.channel));
        shareAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // Positions refer to the current adapter data, which loadShareInfo may have
                    // replaced with the IM, Wechat and WechatMoments set.
                    ItemBean shareItem = shareAdapter.getItem(position);
                    if (shareItem == null)
                        return;
                    // The caller hears the selected tag before any branch acts, including the
                    // branches that only dismiss.
                    if (shareCallBack != null) {
                        shareCallBack.selectItem(shareItem.Tag);
                    }
                    // Most channels dismiss first, which also fires the caller's dismiss callback.
                    // They then look up the share service by its route path and pass this dialog
                    // as the callback, so the outcome arrives in shareResult.
                    if ("Wechat".equals(shareItem.Tag)) {
                        dismiss();
                        ((ShareSdkService)ARouter.getInstance().build("/app/MobSdkServiceImpl").navigation()).mobShare(context, "Wechat", shareBean, ShareDialog.this);

                    } else if ("WechatMoments".equals(shareItem.Tag)) {
                        dismiss();
                        ((ShareSdkService)ARouter.getInstance().build("/app/MobSdkServiceImpl").navigation()).mobShare(context, "WechatMoments",  shareBean, ShareDialog.this);

                    } else if ("QQ".equals(shareItem.Tag)) {
                        dismiss();
                        ((ShareSdkService)ARouter.getInstance().build("/app/MobSdkServiceImpl").navigation()).mobShare(context, "QQ",  shareBean, ShareDialog.this);
                    } else if ("QZone".equals(shareItem.Tag)) {
                        dismiss();
                        ((ShareSdkService)ARouter.getInstance().build("/app/MobSdkServiceImpl").navigation()).mobShare(context, "QZone", shareBean, ShareDialog.this);
                    } else if ("ShortMessage".equals(shareItem.Tag)) {
                        dismiss();
                        ((ShareSdkService)ARouter.getInstance().build("/app/MobSdkServiceImpl").navigation()).mobShare(context, "ShortMessage", shareBean, ShareDialog.this);

                    } else if ("Poster".equals(shareItem.Tag)) {
                        dismiss();
                        ((ShareSdkService)ARouter.getInstance().build("/app/MobSdkServiceImpl").navigation()).mobShare(context, "Poster", shareBean, ShareDialog.this);
                    } else if ("PosterV2".equals(shareItem.Tag)) {
                        // Keeps the dialog open and turns it into the poster view instead of
                        // sharing.
                        loadShareInfo();
                    } else if ("SavePoster".equals(shareItem.Tag)) {
                        dismiss();
                        ((ShareSdkService)ARouter.getInstance().build("/app/MobSdkServiceImpl").navigation()).mobShare(context, "SavePoster", shareBean, ShareDialog.this);
                    } else if ("YiQiZhuan".equals(shareItem.Tag)) {
                        dismiss();
                        ((ShareSdkService)ARouter.getInstance().build("/app/MobSdkServiceImpl").navigation()).mobShare(context, "YiQiZhuan", shareBean, ShareDialog.this);
                    } else if ("copylink".equals(shareItem.Tag)) {
                        try {
                            ClipboardManager cm = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            if (cm != null) {
                                // The clipboard text is a fixed prefix, the title and the link,
                                // separated by spaces. The toast only shows when a clipboard
                                // service exists, but the dialog is dismissed either way unless an
                                // exception is thrown first.
                                ClipData mClipData = ClipData.newPlainText("Label", "来伊份，新鲜零食，来自上海全国2800家专卖店 " + shareBean.title + " " + shareBean.linkUrl);
                                cm.setPrimaryClip(mClipData);
                                ToastLibUtils.show("链接已复制，快去粘贴吧～");
                            }
                            dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if ("IM".equals(shareItem.Tag)) {
                        dismiss();
                        // The dialog is already dismissed, so when login is needed the tap simply
                        // ends without a share.
                        if(JumpUtils.needLogin()){
                            return;
                        }
                        ((ShareSdkService)ARouter.getInstance().build("/app/MobSdkServiceImpl").navigation()).mobShare(context, "IM", shareBean, ShareDialog.this);


                    } else if ("SavePosterLove".equals(shareItem.Tag) || "IM_LOVE".equals(shareItem.Tag)) {
                        // These tags only close the dialog; the caller acts on them through the
                        // selectItem notification sent above.
                        dismiss();
                    }
                } catch (Exception e) {
                    // Any failure while handling a tap is logged and swallowed, leaving the dialog
                    // in whatever state it had reached.
                    e.printStackTrace();
                }
            }
        });
        rv_content.setAdapter(shareAdapter);
    }

    /**
     * Turns the open dialog into a poster view. The grid is reduced to IM, Wechat and
     * WechatMoments, and the card is filled according to _local_type. A QR code of the share link
     * is drawn, and once the top image loads the card is captured to a file whose path is stored
     * on the bean.
     */
    public void loadShareInfo() {
        try {

            ArrayList<String> channel = new ArrayList<>();
            channel.add("IM");
            channel.add("Wechat");
            channel.add("WechatMoments");
            List<ItemBean> shareItem = getShareItem(channel);
            // Needs updateData to have created shareAdapter first; otherwise the exception is
            // caught below and nothing else here runs.
            shareAdapter.setNewData(shareItem);
            // Type 1 shows a text description and type 2 shows the price row. Any other type hides
            // the card and returns, so no QR code or capture happens.
            if (shareBean._local_type == 1) {
                p_des.setText(shareBean.getContentText());
                p_ll_price.setVisibility(View.GONE);
                p_des.setVisibility(View.VISIBLE);
            } else if (shareBean._local_type == 2) {
                p_ll_price.setVisibility(View.VISIBLE);
                p_des.setVisibility(View.GONE);
                // An empty price string leaves whatever text the view already holds; a non-empty
                // one goes through NumberUtils.subZeroAndDot first.
                if (!TextUtils.isEmpty(shareBean._productPrice.price)) {
                    p_productprice.setText(NumberUtils.subZeroAndDot(shareBean._productPrice.price));
                }
                if (!TextUtils.isEmpty(shareBean._productPrice.blackPrice)) {
                    p_blackprice.setText(NumberUtils.subZeroAndDot(shareBean._productPrice.blackPrice));
                }
                if (!TextUtils.isEmpty(shareBean._productPrice.iconUrl)) {
                    GlideUtil.load(context, shareBean._productPrice.iconUrl, p_black_icon);
                }
            } else {
                cardview.setVisibility(View.GONE);
                return;
            }
            cardview.setVisibility(View.VISIBLE);
            // Corner radius 14dp and shadow 4dp are converted to pixels for the current density;
            // 0.28 is the shadow alpha.
            int radius = DensityUtils.dip2px(context, 14);
            int shadow = DensityUtils.dip2px(context, 4);
            if (cardview != null) {
                cardview.setRadiusAndShadow(radius, shadow, .28f);
            }
            // Side length of the QR code: 54dp in pixels.
            int size = DensityUtils.dip2px(context, 54f);
            String shareLinkUrl = shareBean.getShareLinkUrl();
            // Appends the URL-encoded schema as appschemekey, using & when the link already has a
            // query and ? otherwise. For example, "page?id=1" becomes
            // "page?id=1&appschemekey=...", while "page" becomes "page?appschemekey=...".
            if (shareLinkUrl.contains("?")) {
                shareLinkUrl = shareLinkUrl+"&appschemekey=" + URLEncoder.encode(shareBean._schema,"utf-8") ;
            } else {
                shareLinkUrl = shareLinkUrl+"?appschemekey=" + URLEncoder.encode(shareBean._schema,"utf-8");
            }
            // The app's round launcher icon is decoded and placed on the QR code as its logo.
            p_qr.setImageBitmap(ImageUtils.createQRImageWithLogo(shareLinkUrl, size, BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.lib_ic_launcher_round)));
            // The title is set before the image load starts, so it is already in place when the
            // card is captured.
            p_title.setText(shareBean.getTitleText());
            // The top image is loaded into p_iv_top. The listener only reacts to success, and
            // returning false in both callbacks leaves Glide's normal handling in place.
            Glide.with(context).load(shareBean.getSharePicUrl()).apply(GlideUtil.getRequestOptions()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // 稍后将海报卡片保存为图片
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs 30 ms after the image is ready, giving the card a moment to
                            // draw it before the capture.
                            FileUtils.downloadPictureByViewBg(context, cardview, new FileUtils.SavePictureCallBack<String>() {
                                @Override
                                public void downLoadSuccess(String imageString) {
                                    // On success the bean gets the saved image path and
                                    // isSharePhoto is set, so later share calls from this dialog,
                                    // which pass the same bean, carry the poster. On failure the
                                    // bean is left unchanged.
                                    shareBean.isSharePhoto = true;
                                    shareBean._localPath = imageString;
                                }

                                @Override
                                public void downLoadFail() {
                                }
                            });
                        }
                    }, 30);
                    return false;
                }
            }).into(p_iv_top);
        } catch (Exception e) {
            // Covers encoding, QR and image-load setup errors; the card stays as far as it got.
            e.printStackTrace();
        }
    }

    @Override
    public void shareResult(String channel, boolean result, String desc) {
        // Only a successful share closes the dialog; a failure leaves it open. The result is
        // forwarded to the caller in both cases.
        if (result) {
            dismiss();
        }
        if (shareCallBack != null) {
            shareCallBack.shareResult(channel, result, desc);
        }
    }

    /**
     * This dialog is handed to the share service only as a result receiver, so selections reported
     * to it are ignored.
     */
    @Override
    public void selectItem(String channel) {

    }

    @Override
    public void dismiss() {
        // Every dismissal, including the ones issued before a share starts, is reported to the
        // caller's callback after the dialog closes.
        super.dismiss();
        if (shareCallBack != null) {
            shareCallBack.dismiss();
        }
    }

    @Override
    public void show() {
        // The dialog is already visible before either listener runs.
        super.show();
        if (null != mOnBottomSheetShowListener) {
            mOnBottomSheetShowListener.onShow();
        }
        if (shareCallBack != null) {
            shareCallBack.show();
        }
    }

    /**
     * Notified each time the dialog is shown, before the ShareCallBack's show.
     */
    public interface OnBottomSheetShowListener {
        void onShow();
    }

}
