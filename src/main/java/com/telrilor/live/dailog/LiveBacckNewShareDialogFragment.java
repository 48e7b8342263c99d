/*
 * Shows a full-screen share sheet for one live room, read from the "liveRoomBean" argument, with a
 * poster card that displays the room title, anchor name, start time, cover images and a share-code
 * image fetched from the server. All setup happens in setWindowAttributes: it creates the
 * presenter, binds the views, fills the card from the room and starts the share-code request.
 * Clicks go through onClick, which saves the card as a picture, shares through an SDK service
 * looked up by ARouter, opens another share dialog, or copies the room link. SDK shares also
 * report counts through the presenter; the ILivingView callbacks stay empty because only liveCount
 * is used.
 */
package com.telrilor.live.dailog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.share.ShareBean;
import com.telrilor.library.commons.service.ShareSdkService;
import com.telrilor.library.commons.service.impl.ShareCallBackImpl;
import com.telrilor.library.config.HttpConfig;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.FileUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.widget.CircleImageView;
import com.telrilor.live.R;
import com.telrilor.live.bean.LiveDrawRecordBean;
import com.telrilor.live.bean.LiveRoomBean;
import com.telrilor.live.bean.LiveRoomExtendBean;
import com.telrilor.live.bean.LiverInfoBean;
import com.telrilor.live.presenter.LiveingPresenterImp;
import com.telrilor.live.presenter.view.ILivingView;
import com.telrilor.live.utils.LiveDensityUtil;
import com.telrilor.live.utils.ShareApiTools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 新版分享dialog
 */
public class LiveBacckNewShareDialogFragment extends LiveBaseDialogFragment implements ILivingView, View.OnClickListener {
    /**
     * Which of these share buttons are visible depends on roomBean.type, set in
     * setWindowAttributes.
     */
    private TextView wuliaoShare;
    private TextView weChatShare;
    private TextView twShare;
    private TextView copyShare;
    private TextView friendShare;
    private TextView disMissText;

    private TextView roomName;
    private TextView roomStarTime;
    private TextView userName;
    /**
     * The whole card inside this layout is what gets rendered to an image when the save button is
     * tapped.
     */
    private LinearLayout hintImageLayout;//保存为图片的View

    private CircleImageView headImage;//主播头像
    private ImageView qdImage, liveBgImage;//二维码，直播封面
    private ImageView saveLayoutImage;//保存按钮 图片

    private LiveRoomBean roomBean;

    private ShareBean shareBean;

    private LiveingPresenterImp liveingPresenterImp;
    private RxManager rxManager;

    /**
     * Makes the second liveCount report in shareCount happen at most once for each dialog
     * instance.
     */
    private boolean isFirstShare = true;//是否第一次分享

    @Override
    protected int getLayoutId() {
        return R.layout.live_share_dialog_layout;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        // The presenter is created here because all setup for this dialog runs in this method, and
        // shareCount needs it later.
        liveingPresenterImp = new LiveingPresenterImp(getActivity(), this);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setWindowAnimations(R.style.bottomToTopAnim);
        // Both dimensions are MATCH_PARENT with bottom gravity, so the window fills the screen and
        // plays the bottomToTopAnim style.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        saveLayoutImage = (ImageView) findViewById(R.id.save_layout_image);
        saveLayoutImage.setOnClickListener(this);

        hintImageLayout = (LinearLayout) findViewById(R.id.hint_image_layout);

        // Outline clipping needs API 21, so on older devices the card keeps square corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            hintImageLayout.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The 10dp radius is converted to pixels on every outline query, so the
                    // rounded rect always follows the view's current size.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                            LiveDensityUtil.dp2px(getActivity(), 10.0F));
                    view.setClipToOutline(true);
                }
            });
        }

        roomName = (TextView) findViewById(R.id.room_name_text);
        roomStarTime = (TextView) findViewById(R.id.live_time_text);
        headImage = (CircleImageView) findViewById(R.id.head_image);
        userName = (TextView) findViewById(R.id.name_text);
        liveBgImage = (ImageView) findViewById(R.id.live_bg_image);

        wuliaoShare = (TextView) findViewById(R.id.share_wuliao);
        wuliaoShare.setOnClickListener(this);
        weChatShare = (TextView) findViewById(R.id.share_wechat);
        weChatShare.setOnClickListener(this);
        friendShare = (TextView) findViewById(R.id.share_friend);
        friendShare.setOnClickListener(this);
        copyShare = (TextView) findViewById(R.id.share_copy);
        copyShare.setOnClickListener(this);
        twShare = (TextView) findViewById(R.id.share_tw);
        twShare.setOnClickListener(this);

        qdImage = (ImageView) findViewById(R.id.qd_image);

        // If the argument is missing, setup stops here: the texts stay empty, the dismiss text
        // gets no listener, rxManager stays null and no share code is fetched.
        roomBean = (LiveRoomBean) getArguments().getSerializable("liveRoomBean");
        if (roomBean == null) {
            return;
        }
        // Type 1 hides WeChat, type 2 hides the tw button and shows WeChat and moments, and any
        // other type shows WeChat; buttons not named here keep their layout visibility.
        if (roomBean.type == 1){
            weChatShare.setVisibility(View.GONE);
        }else if (roomBean.type == 2){
            twShare.setVisibility(View.GONE);
            weChatShare.setVisibility(View.VISIBLE);
            friendShare.setVisibility(View.VISIBLE);
        }else {
            weChatShare.setVisibility(View.VISIBLE);
        }
        roomName.setText(roomBean.title);
        userName.setText(roomBean.anchorName);
        try {
            // startTime may be a digit string of epoch milliseconds, which gets formatted, or
            // ready-made text such as "tonight", which is kept as it is; either way the suffix is
            // appended, and a digit string too long for a long throws, is caught, and leaves the
            // text unset.
            roomStarTime.setText((StringUtils.isNumeric(roomBean.startTime) ? formatDateTime(Long.parseLong(roomBean.startTime)) : roomBean.startTime) + "开播");
        } catch (Exception e) {
            e.printStackTrace();
        }
        disMissText = (TextView) findViewById(R.id.dismiss_text);
        disMissText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The RxManager has to exist before getShareCode, because the request is registered with
        // it.
        rxManager = new RxManager();
        getShareCode(roomBean.type, roomBean.number);

        GlideUtil.load(getActivity(), roomBean.anchorPic, headImage);
        GlideUtil.load(getActivity(), roomBean.spreadBill, liveBgImage);


    }

    @Override
    protected boolean canCancel() {
        return false;
    }

    /**
     * Network state callbacks from the presenter are ignored; nothing in this dialog shows
     * progress.
     */
    @Override
    public void onNetStart(String url, String desc) {

    }

    @Override
    public void onNetFinish(String url, String desc) {

    }

    @Override
    public void onNetError(String url, String desc) {

    }


    @Override
    public void followSuccess() {

    }

    @Override
    public void setTopProduct(LiveRoomBean.LiveProductInfo productInfo) {

    }

    @Override
    public void setLiveInfo(LiveRoomBean liveRoomBean, boolean isRefreshVideo) {

    }

    @Override
    public void setLiver(LiverInfoBean liverInfoBean) {

    }

    @Override
    public void getLikes(String allCount) {

    }

    @Override
    public void setDrowRecord(LiveDrawRecordBean liveDrawRecordBean, String liveMold) {

    }

    @Override
    public void setCarNums(int carNums) {

    }

    @Override
    public void setLiveList(List<LiveRoomBean> liveRoomBean) {

    }

    @Override
    public void setLiveExtendInfo(LiveRoomExtendBean liveRoomExtendBean) {

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.save_layout_image) {
            // Renders hintImageLayout into a picture; success gives no feedback and failure shows
            // a toast.
            FileUtils.downloadPictureByViewBg(getActivity(), hintImageLayout, new FileUtils.SavePictureCallBack<String>() {
                @Override
                public void downLoadSuccess(String bean) {

                }

                @Override
                public void downLoadFail() {
                    ToastLibUtils.show("保存失败");
                }
            });
        } else if (id == R.id.share_wechat) {
            // Each SDK share builds and launches the share and then reports the count, so the
            // count is reported even when initShareBean stopped for want of mini-program data.
            initShareBean("Wechat");
            shareCount();
        } else if (id == R.id.share_wuliao) {
            initShareBean("IM");
            shareCount();
        } else if (id == R.id.share_friend) {
            initShareBean("WechatMoments");
            shareCount();
        } else if (id == R.id.share_tw) {
            // Hands the same room to LiveBackShareDialogFragment under the same argument key, then
            // closes this sheet so only one share dialog stays open.
            LiveBackShareDialogFragment dialogFragment = new LiveBackShareDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("liveRoomBean",roomBean);
            if (!dialogFragment.isAdded() && !dialogFragment.isVisible() && !dialogFragment.isRemoving()) {
                dialogFragment.setArguments(bundle);
                dialogFragment.show(getActivity().getSupportFragmentManager(), "LiveShareDialogFragment");
            }
            dismiss();

        } else if (id == R.id.share_copy && roomBean != null) {
            // Copies the same H5 link that the share bean uses; for example, number "123" gives
            // H5URL + "/activity/live/live?id=123".
            ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText(null, HttpConfig.H5URL
                    + "/activity/live/live?id=" + roomBean.number));
            ToastLibUtils.show("复制成功");
        }
    }


    /**
     * 分享增加数量
     */
    public void shareCount() {

        // Every share reports type "2", and only the first share in this dialog's lifetime also
        // reports "3".
        if (roomBean == null) {
            return;
        }
        liveingPresenterImp.liveCount(roomBean.number, "2", "");
        if (isFirstShare) {
            isFirstShare = false;
            liveingPresenterImp.liveCount(roomBean.number, "3", "");
        }


    }

    /**
     * Fills the bean, using squareCover and falling back to homeCover when it is empty, but only
     * launches the share when the room has miniProgram data; any exception, including one from the
     * service lookup or the share call, is caught and printed.
     */
    public void initShareBean(String style) {
        try {
            if (roomBean == null) {
                return;
            }
            shareBean = new ShareBean();
            shareBean.title = "错过精彩直播不用怕";
            shareBean.url = HttpConfig.H5URL + "/activity/live/live?id=" + roomBean.number;
            if (!TextUtils.isEmpty(roomBean.squareCover)) {
                shareBean.sharePicUrl = roomBean.squareCover;
            } else {
                shareBean.sharePicUrl = roomBean.homeCover;
            }
            shareBean.linkUrl = HttpConfig.H5URL + "/activity/live/live?id=" + roomBean.number;
            shareBean.isMiniProgram = true;
            shareBean.channel = ShareBean.getCustemerChannel(new String[]{"copylink", "PosterV2"});
            shareBean.content = "全球好品质,健康好生活,我要来伊份!";
            // The room number is placed unquoted into the JSON body, so number "123" gives
            // {"live_num":123}.
            shareBean._schema = "lyf://liveroom?body={\"live_num\":" + roomBean.number + "}";

            if (roomBean.miniProgram == null) {
                return;
            }
            shareBean.originalId = roomBean.miniProgram.originId;
            // The mini program page gets the room number as a query string, for example pageUrl +
            // "?number=123".
            shareBean.miniProgramPage = roomBean.miniProgram.pageUrl + "?number=" + roomBean.number;

            // The share service is looked up by route path each time, and the style string selects
            // the target platform.
            ShareSdkService shareSdkService = (ShareSdkService) ARouter.getInstance().build("/app/MobSdkServiceImpl").navigation();
            shareSdkService.mobShare(getActivity(), style, shareBean, new ShareCallBackImpl());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Formats epoch milliseconds as "yyyy-MM-dd HH:mm" in the default time zone and locale, with a
     * new formatter on every call.
     */
    public String formatDateTime(long mss) {
        String DateTimes = null;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        DateTimes = formatter.format(new Date(mss));
        return DateTimes;

    }

    /**
     * The room number is passed as the productId argument, together with the room type.
     */
    public void getShareCode(int type, String productId) {
        // On success, a non-empty data string is loaded as an image URL into qdImage; errors are
        // ignored, so the image keeps its layout default.
        ShareApiTools.getShareDataApi(type, productId, rxManager, new RxObservableListener<BaseResponse<String>>(this) {
            @Override
            public void onNetStart(String url) {

            }

            @Override
            public void onNext(BaseResponse<String> baseResponse) {
                if (baseResponse == null || !isAdded() || getActivity() == null) {
                    return;
                }
                if (!TextUtils.isEmpty(baseResponse.data)) {
                    GlideUtil.load(getActivity(), baseResponse.data, qdImage);
                }

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {

            }
        });
    }
}
