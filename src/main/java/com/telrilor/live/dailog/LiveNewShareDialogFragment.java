/*
 * Shows a live-room share sheet that fills a poster card (room title, anchor name, start time,
 * avatar, cover and a QR image) from the "liveRoomBean" argument and routes each button to a share
 * channel, the clipboard or a second share dialog. setWindowAttributes does all setup: it binds
 * views, picks which buttons show, and starts two network calls through one RxManager. One call
 * loads the QR image and the other fetches the share code. Every share action needs shareCode,
 * because it is built into each URL; onClick fetches the code first when it is still empty and
 * then runs the same click again. The presenter is used only to send share counts.
 */
package com.telrilor.live.dailog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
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
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.FileUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.widget.CircleImageView;
import com.telrilor.live.R;
import com.telrilor.live.apiservice.LiveApiService;
import com.telrilor.live.bean.GiftShare;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveNewShareDialogFragment extends LiveBaseDialogFragment implements ILivingView, View.OnClickListener {

    /**
     * The share buttons and poster views are bound in setWindowAttributes, not in a constructor,
     * so they are null until the dialog window is set up.
     */
    private TextView roomName,roomStarTime,userName;
    private CircleImageView headImage;
    private ImageView liveBgImage;
    private TextView wuliaoShare,wechatShare,friendShare,twShare,copyShare;
    /**
     * Filled only by getShareCode on a response with code "0". While it is empty, every click goes
     * through a fetch first.
     */
    private String shareCode;
    private LiveRoomBean roomBean;
    private LiveingPresenterImp liveingPresenterImp;
    /**
     * Only clears, never resets, so the "3" count in shareCount is sent at most once per dialog
     * instance.
     */
    private boolean isFirstShare = true;
    private RxManager rxManager;
    private ImageView qdImage;
    private ShareBean shareBean;
    private ImageView saveLayoutImage;//保存图片
    private LinearLayout hintImageLayout;//保存图片的背景view
    private TextView disMissText;

    @Override
    protected int getLayoutId() {
        return R.layout.live_share_dialog_layout;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected boolean canCancel() {
        return false;
    }

    protected void setWindowAttributes(Window window) {
        // The presenter is created before the roomBean null check, so it exists even when setup
        // returns early.
        liveingPresenterImp = new LiveingPresenterImp(getActivity(), this);
        WindowManager.LayoutParams params = window.getAttributes();
        window.setWindowAnimations(R.style.bottomToTopAnim);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        saveLayoutImage = findViewById(R.id.save_layout_image);
        saveLayoutImage.setOnClickListener(this);
        hintImageLayout = findViewById(R.id.hint_image_layout);
        // On API 21 and later, the poster background is clipped to a rectangle with 10dp rounded
        // corners, so the saved image has those corners too. Earlier versions keep square corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            hintImageLayout.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
                    outline.setRoundRect(rect, LiveDensityUtil.dp2px(getActivity(),10));
                    view.setClipToOutline(true);
                }
            });
        }
        roomName = findViewById(R.id.room_name_text);
        roomStarTime = findViewById(R.id.live_time_text);
        headImage = findViewById(R.id.head_image);
        userName = findViewById(R.id.name_text);
        liveBgImage = findViewById(R.id.live_bg_image);
        wuliaoShare = findViewById(R.id.share_wuliao);
        wuliaoShare.setOnClickListener(this);
        wechatShare = findViewById(R.id.share_wechat);
        wechatShare.setOnClickListener(this);
        friendShare = findViewById(R.id.share_friend);
        friendShare.setOnClickListener(this);
        copyShare = findViewById(R.id.share_copy);
        copyShare.setOnClickListener(this);
        twShare = findViewById(R.id.share_tw);
        twShare.setOnClickListener(this);
        qdImage = findViewById(R.id.qd_image);
        // If no room bean was passed, setup stops here. The texts and images stay unfilled,
        // rxManager is never created, no request is sent, and the dismiss text gets no listener.
        roomBean = (LiveRoomBean) getArguments().getSerializable("liveRoomBean");
        if(roomBean == null){
            return;
        }
        // Type 1 hides the "Wechat" button. Type 2 hides the button that opens the second share
        // dialog and shows both "Wechat" buttons. Any other type shows "Wechat" and leaves the
        // rest as the layout declares them.
        if(roomBean.type == 1){
            wechatShare.setVisibility(View.GONE);
        }else if(roomBean.type == 2){
            twShare.setVisibility(View.GONE);
            wechatShare.setVisibility(View.VISIBLE);
            friendShare.setVisibility(View.VISIBLE);
        }else{
            wechatShare.setVisibility(View.VISIBLE);
        }
        roomName.setText(roomBean.title);
        userName.setText(roomBean.anchorName);
        // An empty start time becomes "0", which is numeric and so is formatted as epoch millis 0,
        // the start of 1970 in the device's time zone.
        if(StringUtils.isEmpty(roomBean.startTime)){
            roomBean.startTime = "0";
        }
        try {
            // A numeric start time is read as epoch milliseconds and formatted; any other text is
            // shown as given. Either way the suffix is appended, and a parse failure only logs,
            // leaving the text view unchanged.
            roomStarTime.setText((StringUtils.isNumeric(roomBean.startTime)?formatDateTime(Long.parseLong(roomBean.startTime)):roomBean.startTime)+ "开播");
        }catch (Exception e){
            e.printStackTrace();
        }
        disMissText = findViewById(R.id.dismiss_text);
        disMissText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        // rxManager must exist before both requests below, because each one registers its observer
        // with it.
        rxManager = new RxManager();
        getShareCodeQR(roomBean.type,roomBean.number);
        GlideUtil.load(getActivity(),roomBean.anchorPic,headImage);
        GlideUtil.load(getActivity(),StringUtils.isEmpty(roomBean.spreadBill)? roomBean.squareCover : roomBean.spreadBill,liveBgImage);
        // Prefetches the share code with no view, so a failed fetch here shows no toast and the
        // next click retries.
        getShareCode(null);
    }

    @Override
    public void onClick(View v) {
        // Any click before the share code is known, including save and copy, only fetches the
        // code. On success, getShareCode calls onClick again with the same view, so the action
        // runs once the code is set.
        if(TextUtils.isEmpty(shareCode)){
            getShareCode(v);
            return;
        }
        int i = v.getId();
        if (i == R.id.save_layout_image) {
            // Saves the hintImageLayout card as a picture. Success gives no feedback; failure
            // shows a toast.
            FileUtils.downloadPictureByViewBg(getActivity(), hintImageLayout, new FileUtils.SavePictureCallBack<String>() {
                @Override
                public void downLoadSuccess(String path) {

                }

                @Override
                public void downLoadFail() {
                    ToastLibUtils.show("保存失败");
                }
            });
        } else if (i == R.id.share_wechat) {
            initShareBean("Wechat");
            // The count is sent right after initShareBean returns, so it is sent even when
            // initShareBean skips the share call.
            shareCount();
            //微信好友分享
        } else if (i == R.id.share_wuliao) {
            initShareBean("IM");
            shareCount();
            //无聊分享
        } else if (i == R.id.share_friend) {
            initShareBean("WechatMoments");
            shareCount();
            //朋友圈分享
        } else if (i == R.id.share_tw) {
            // Hands the room bean and the current share code to the other share dialog, then
            // dismisses this one.
            LiveShareDialogFragment dialogFragment = new LiveShareDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("liveRoomBean", roomBean);
            bundle.putSerializable("shareCode", shareCode);
            dialogFragment.setArguments(bundle);
            dialogFragment.show(getActivity().getSupportFragmentManager(), "LiveShareDialogFragment");
            dismiss();
            //其他分享
        } else if (i == R.id.share_copy) {
            ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // The copied link is the same H5 URL built in initShareBean: base URL, live path, the
            // room number as id, and the share code.
            ClipData mClipData = ClipData.newPlainText(null, HttpConfig.H5URL + "/activity/live/live?id=" + roomBean.number + "&shareCode=" + shareCode);
            cm.setPrimaryClip(mClipData);
            ToastLibUtils.show("复制成功");
            //复制链接
        }
    }

    @Override
    public void setLiveInfo(LiveRoomBean liveBean, boolean isRedPacket) {

    }

    @Override
    public void setLiveList(List<LiveRoomBean> beans) {

    }

    @Override
    public void setLiver(LiverInfoBean liver) {

    }

    @Override
    public void getLikes(String likes) {

    }

    @Override
    public void setCarNums(int carNums) {

    }

    @Override
    public void followSuccess() {

    }

    @Override
    public void setTopProduct(LiveRoomBean.LiveProductInfo productInfo) {

    }

    @Override
    public void setDrowRecord(LiveDrawRecordBean drowRecordList, String prizeId) {

    }

    @Override
    public void onNetStart(String message, String loadingSource) {

    }

    @Override
    public void onNetFinish(String message, String loadingSource) {

    }

    @Override
    public void onNetError(String message, String loadingSource) {

    }

    @Override
    public void setLiveExtendInfo(LiveRoomExtendBean liveRoomExtendBean) {

    }

    /**
     * Every share sends count type "2" for the room. Type "3" is sent as well on the first share
     * of this dialog instance only.
     */
    public void shareCount(){
        liveingPresenterImp.liveCount(roomBean.number, "2", "");
        if (isFirstShare) {
            isFirstShare = false;
            liveingPresenterImp.liveCount(roomBean.number, "3", "");
        }
    }

    /**
     * Builds the share payload and passes it to the share service reached through the ARouter
     * path. shareCode must already be set, because it goes into the URL, the schema and the
     * mini-program page.
     */
    public void initShareBean(String shareType){
        shareBean = new ShareBean();
        shareBean.title = "来伊份直播正在进行【" + roomBean.title + "】";
        shareBean.url = HttpConfig.H5URL + "/activity/live/live?id=" + roomBean.number + "&shareCode=" + shareCode;
        // The cover image falls back from squareCover to homeCover when squareCover is empty.
        if (!TextUtils.isEmpty(roomBean.squareCover)) {
            shareBean.sharePicUrl = roomBean.squareCover;
        } else {
            shareBean.sharePicUrl = roomBean.homeCover;
        }
        shareBean.linkUrl = HttpConfig.H5URL + "/activity/live/live?id=" + roomBean.number + "&shareCode=" + shareCode;
        // Type 2 turns off both the mini-program and photo modes. Other types turn on the
        // mini-program mode and leave isSharePhoto at its default.
        if (roomBean.type == 2) {
            shareBean.isMiniProgram = false;
            shareBean.isSharePhoto = false;
        } else {
            shareBean.isMiniProgram = true;
        }
        String[] customerChannel = new String[]{"copylink", "PosterV2"};
        shareBean.channel = ShareBean.getCustemerChannel(customerChannel);
        shareBean.content = "全球好品质,健康好生活,我要来伊份!";
        shareBean._schema = "lyf://liveroom?body={\"live_num\":" + roomBean.number + ",\"shareCode\":\"" + shareCode + "\"}";
        // With no mini-program info, types other than 2 return here, so the share service is never
        // called and no share starts, while the caller still sends its counts.
        if (roomBean.miniProgram == null) {
          if (roomBean.type != 2) {
            return;
          }
        } else {
        shareBean.originalId = roomBean.miniProgram.originId;
        // The mini-program page appends number and shareCode as a query. For a pageUrl of
        // "pages/live" it gives "pages/live?number=123&shareCode=abc".
        shareBean.miniProgramPage = roomBean.miniProgram.pageUrl + "?number=" + roomBean.number + "&shareCode=" + shareCode;
        }
        ShareSdkService shareSdkService = (ShareSdkService) ARouter.getInstance().build("/app/MobSdkServiceImpl").navigation();
        shareSdkService.mobShare(getActivity(), shareType, shareBean, new ShareCallBackImpl());
    }

    public String formatDateTime(long timeStamp) {
        // A new formatter is made on each call and uses the default time zone. For example, 0
        // gives "1970-01-01 00:00" on a UTC device.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return simpleDateFormat.format(new Date(timeStamp));
    }

    public void getShareCodeQR(int type,String liveNumber) {
        // The response data is treated as an image URL for the QR view. A null response or empty
        // data leaves the view as is, and start, error and complete are ignored.
        ShareApiTools.getShareDataApi(type,liveNumber, rxManager,new RxObservableListener<BaseResponse<String>>(this) {
            @Override
            public void onNext(BaseResponse<String> response) {
                if(response == null){
                    return;
                }
                if(!TextUtils.isEmpty(response.data)){
                    GlideUtil.load(getActivity(),response.data,qdImage);
                }

            }

            @Override
            public void onNetStart(String message) {
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void getShareCode(View v){
        if (roomBean == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("liveNumber", roomBean.number);
        rxManager.addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).getShareCode(params), new RxObservableListener<BaseResponse<GiftShare>>(this) {
            @Override
            public void onNext(BaseResponse<GiftShare> response) {
                super.onNext(response);
                // A code is accepted only when the response code is "0" and data is non-null. The
                // toast on failure appears only for clicks, not for the setup prefetch.
                if (response != null && "0".equals(response.getCode()) && response.getData() != null) {
                    shareCode = response.getData().getShareCode();
                    if(v != null){
                        onClick(v);
                    }
                } else {
                    if(v != null){
                        ToastLibUtils.show("分享码获取失败，请重试");
                    }
                }
            }
        });

    }
}
