/*
 * Shows a full-screen share poster for a finished live room and handles its share buttons.
 * setWindowAttributes builds the whole view: it reads the LiveRoomBean passed under
 * "liveRoomBean", fills in the poster, and asks ShareApiTools for a code image. Clicks render the
 * rounded poster layout to an image file through FileUtils and pass it to image-share intents or
 * to the routed ShareSdkService. Every share attempt reports counts through LiveingPresenterImp,
 * which also receives this fragment as its ILivingView even though every view callback here is
 * empty.
 */
package com.telrilor.live.dailog;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.net.Uri;
import android.os.Build;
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

import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.share.ShareBean;
import com.telrilor.library.commons.bean.user.UserBean;
import com.telrilor.library.commons.service.ShareSdkService;
import com.telrilor.library.commons.service.impl.ShareCallBackImpl;
import com.telrilor.library.config.HttpConfig;
import com.telrilor.library.helper.AccountLoginHelper;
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

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LiveBackShareDialogFragment extends LiveBaseDialogFragment implements ILivingView,View.OnClickListener {

    /**
     * Built at the start of setWindowAttributes; shareCount relies on it for the share-count
     * requests.
     */
    private LiveingPresenterImp liveingPresenterImp;
    private LinearLayout hintImageLayout;

    private LiveRoomBean roomBean;
    private TextView roomName, roomStarTime,userName;
    private CircleImageView headImage;
    private ImageView saveLayoutImage, qdImage, liveBgImage;
    private TextView twShanre, weChatShare, wuliaoShare, friendShare;
    private ShareBean shareBean;
    private CircleImageView shareHeadImage;
    private TextView shareNameTv;
    private TextView disMissText;
    private RxManager rxManager;
    /**
     * Set to false after the first shareCount call, so the "3" count is sent at most once per
     * dialog instance.
     */
    private boolean isFirstShare = true;

    @Override
    protected int getLayoutId() {
        return R.layout.live_new_share_dialog_layout;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected boolean canCancel() {
        return false;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        // Created before any view setup, so click handlers that call shareCount always find it
        // set.
        liveingPresenterImp = new LiveingPresenterImp(getActivity(), this);
        WindowManager.LayoutParams params = window.getAttributes();
        window.setWindowAnimations(R.style.bottomToTopAnim);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        saveLayoutImage = findViewById(R.id.save_layout_image);
        saveLayoutImage.setOnClickListener(this);
        hintImageLayout = findViewById(R.id.hint_image_layout);

        // Clips the poster container to a 10dp rounded rectangle on API 21 and up, so both the
        // on-screen poster and the image rendered from it have rounded corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            hintImageLayout.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                            LiveDensityUtil.dp2px(getActivity(),10));
                    view.setClipToOutline(true);
                }
            });
        }

        roomName = findViewById(R.id.room_name_text);
        roomStarTime = findViewById(R.id.live_time_text);
        headImage = findViewById(R.id.head_image);
        userName = findViewById(R.id.name_text);
        liveBgImage = findViewById(R.id.live_bg_image);
        twShanre = findViewById(R.id.share_tw);
        twShanre.setOnClickListener(this);
        weChatShare = findViewById(R.id.share_wechat);
        weChatShare.setOnClickListener(this);
        friendShare = findViewById(R.id.share_friend);
        friendShare.setOnClickListener(this);
        qdImage = findViewById(R.id.qd_image);
        shareHeadImage = findViewById(R.id.share_head_image);
        shareNameTv = findViewById(R.id.share_name);

        // The sharer's own nickname and avatar come from the logged-in account; when nobody is
        // logged in, these views keep their layout defaults.
        UserBean userBean = AccountLoginHelper.getAccountInfo();
        if (userBean != null) {
            shareNameTv.setText(userBean.nickname);
            GlideUtil.load(getActivity(),userBean.headPicUrl,shareHeadImage);
        }
        LiveRoomBean roomBean = (LiveRoomBean) getArguments().getSerializable("liveRoomBean");
        this.roomBean = roomBean;
        // With no room argument, this returns before the dismiss text is wired, the share code is
        // requested and the anchor and bill images are loaded.
        if (roomBean == null)
            return;
        roomName.setText(roomBean.title);
        userName.setText(roomBean.anchorName);
        try {
            // A numeric startTime is read as epoch milliseconds and shown as "yyyy-MM-dd HH:mm";
            // any other value is shown as given. Either way, the suffix marking the broadcast
            // start is appended. A parse failure is caught, and the text is left unset.
            roomStarTime.setText((StringUtils.isNumeric(roomBean.startTime) ? (formatDateTime(Long.parseLong(roomBean.startTime))) : roomBean.startTime) + "开播");
        } catch (Exception e) {
            e.printStackTrace();
        }

        disMissText = findViewById(R.id.dismiss_text);

        disMissText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Created before getShareCode, because the request is registered with this manager.
        rxManager = new RxManager();
        getShareCode(roomBean.type, roomBean.number);
        GlideUtil.load(getActivity(),roomBean.anchorPic,headImage);
        GlideUtil.load(getActivity(),roomBean.spreadBill,liveBgImage);
    }

    @Override
    public void onNetStart(String tag, String message) {

    }

    @Override
    public void onNetFinish(String tag, String message) {

    }

    @Override
    public void onNetError(String tag, String message) {

    }

    @Override
    public void setLiveInfo(LiveRoomBean data, boolean isCollect) {

    }

    @Override
    public void setLiver(LiverInfoBean data) {

    }

    @Override
    public void setCarNums(int goods) {

    }

    @Override
    public void setLiveExtendInfo(LiveRoomExtendBean liveRoomExtendBean) {

    }

    @Override
    public void getLikes(String likes) {

    }

    @Override
    public void followSuccess() {

    }

    @Override
    public void setTopProduct(LiveRoomBean.LiveProductInfo liveProductInfo) {

    }

    @Override
    public void setLiveList(List<LiveRoomBean> list) {

    }

    @Override
    public void setDrowRecord(LiveDrawRecordBean data, String type) {

    }

    /**
     * Save, moments, friend and tw all render hintImageLayout to a file asynchronously. The dialog
     * is dismissed as soon as the request is started, so the callbacks run after dismiss.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        final Context activity = getActivity();
        if (id == R.id.save_layout_image) {
            FileUtils.downloadPictureByViewBg(getActivity(), hintImageLayout, new FileUtils.SavePictureCallBack<String>() {
                @Override
                public void downLoadSuccess(String imagePath) {

                }

                @Override
                public void downLoadFail() {
                    ToastLibUtils.show("保存失败");
                }
            });
        }else if (id == R.id.share_wechat) {
            FileUtils.downloadPictureByViewBg(getActivity(), hintImageLayout, new FileUtils.SavePictureCallBack<String>() {
                @Override
                public void downLoadSuccess(String imagePath) {
                    shareWechatFriend(activity, new File(imagePath));
                    // Counted on success and on failure alike, so a share is reported even when
                    // the poster could not be saved.
                    shareCount();
                }

                @Override
                public void downLoadFail() {
                    ToastLibUtils.show("保存图片失败");
                    shareCount();
                }
            });
        }  else if (id == R.id.share_wuliao) {
            initShareBean("IM");
            shareCount();
        } else if (id == R.id.share_friend) {
            FileUtils.downloadPictureByViewBg(getActivity(), hintImageLayout, new FileUtils.SavePictureCallBack<String>() {
                @Override
                public void downLoadSuccess(String imagePath) {
                    shareWechatMoment(activity, new File(imagePath));
                    shareCount();
                }

                @Override
                public void downLoadFail() {
                    ToastLibUtils.show("保存图片失败");
                    shareCount();
                }
            });
        } else if (id == R.id.share_tw) {
            FileUtils.downloadPictureByViewBg(getActivity(), hintImageLayout, new FileUtils.SavePictureCallBack<String>() {
                @Override
                public void downLoadSuccess(String imagePath) {

                }

                @Override
                public void downLoadFail() {
                    ToastLibUtils.show("保存失败");
                }
            });
        }
        dismiss();
    }

    /**
     * Targets the com.tencent.mm image-share activity explicitly, but still wraps the intent in a
     * chooser. When the file is null or missing, the intent is sent with no stream.
     */
    public void shareWechatFriend(Context context, File file) {
        Intent sendIntent = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        sendIntent.setComponent(comp);
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("image/*");
        if (null != file && file.isFile() && file.exists()) {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
        }
        // Needed because the passed Context may not be an Activity; startActivity from a
        // non-activity context requires a new task.
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(sendIntent, "Share"));
    }

    /**
     * Same intent setup as shareWechatFriend, but it targets the timeline activity and starts it
     * directly, without a chooser.
     */
    public void shareWechatMoment(Context context, File file) {
        Intent sendIntent = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        sendIntent.setComponent(comp);
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("image/*");
        if (null != file && file.isFile() && file.exists()) {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
        }
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(sendIntent);
        } catch (ActivityNotFoundException e) {
            ToastLibUtils.show("分享失败");
        }
    }

    /**
     * Each call sends count type "2" for the room number; the first call per dialog also sends
     * type "3". For example, three shares send four requests in total: 2, 3, 2, 2.
     */
    public void shareCount() {
        if (roomBean == null) {
            return;
        }
        //分享
        liveingPresenterImp.liveCount(roomBean.number,"2","");
        if(isFirstShare){
            isFirstShare = false;
            liveingPresenterImp.liveCount(roomBean.number,"3","");
        }
    }

    /**
     * Fills a ShareBean for the routed share service, using shreType as the channel key (the only
     * caller passes "IM"). Both url and linkUrl point to the H5 live page for this room number.
     */
    public void initShareBean(String shreType) {
        shareBean = new ShareBean();
        shareBean.title = "错过精彩直播不用怕";
        shareBean.url = HttpConfig.H5URL + "/activity/live/live?id=" + roomBean.number;

        // Prefers the square cover for the share picture and falls back to the home cover when the
        // square one is empty.
        if(!TextUtils.isEmpty(roomBean.squareCover)){
            shareBean.sharePicUrl = roomBean.squareCover;
        }else {
            shareBean.sharePicUrl = roomBean.homeCover;
        }
        //直接传链接的参数
        shareBean.linkUrl = HttpConfig.H5URL + "/activity/live/live?id=" + roomBean.number;
        shareBean.isMiniProgram = true;

        String[] custemerChannel = new String[]{
                "copylink", "PosterV2"
        };
        shareBean.channel = ShareBean.getCustemerChannel(custemerChannel);
        shareBean.content = "全球好品质,健康好生活,我要来伊份!";

        // Builds the in-app deep link with the room number embedded unquoted as live_num in a JSON
        // body.
        shareBean._schema = "lyf://liveroom?body={\"live_num\":"+roomBean.number+"}";
        // The share call below is reached only when the room carries mini-program data; otherwise
        // the bean is filled but nothing is shared.
        if(roomBean.miniProgram == null)
            return;
        shareBean.originalId = roomBean.miniProgram.originId;
        shareBean.miniProgramPage = roomBean.miniProgram.pageUrl + "?number=" + roomBean.number;

        // The share implementation is resolved at runtime through its ARouter path and cast to
        // ShareSdkService.
        ShareSdkService shareSDKService = (ShareSdkService) ARouter.getInstance().build("/app/MobSdkServiceImpl").navigation();
        shareSDKService.mobShare(getActivity(), shreType, shareBean, new ShareCallBackImpl());
    }

    /**
     * Builds a new formatter on each call using the device's default time zone and locale, so one
     * timestamp can render differently across devices.
     */
    public String formatDateTime(long timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(new Date(timeStamp));
    }

    /**
     * Requests the share-code image URL for this room type and number. Only a non-empty data
     * string is loaded into qdImage; errors and empty responses leave it unchanged.
     */
    public void getShareCode(int type, String number) {
        ShareApiTools.getShareDataApi(type, number, rxManager, new RxObservableListener<BaseResponse<String>>(this) {
            @Override
            public void onNetStart(String threadFlag) {

            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {

            }

            @Override
            public void onNext(BaseResponse<String> shareCodeBaseResponse) {
                if (shareCodeBaseResponse == null) {
                    return;
                }
                if (!TextUtils.isEmpty(shareCodeBaseResponse.data)) {
                    GlideUtil.load(LiveBackShareDialogFragment.this.getActivity(),shareCodeBaseResponse.data,qdImage);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
