/*
 * Builds the share sheet for a live room and shares or saves a poster made from it.
 * setWindowAttributes reads the LiveRoomBean argument and fills the poster views: anchor, title,
 * start time, cover, the current user's avatar and name, and a QR image fetched by getShareCode.
 * onClick first renders hintImageLayout to an image file through FileUtils. It then hands that
 * file to the share-image or timeline screen of the com.tencent.mm app, or only saves it.
 * Successful and failed share attempts are both reported through shareCount. The presenter is
 * created before anything else because shareCount relies on it, and most other view callbacks are
 * left empty.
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

/*分享*/
public class LiveShareDialogFragment extends LiveBaseDialogFragment implements ILivingView, View.OnClickListener {

    private TextView disMissText;
    private LiveRoomBean roomBean;
    private ImageView liveBgImage;
    private CircleImageView headImage;
    private TextView roomName;
    private TextView userName;
    private TextView roomStarTime;
    private TextView twShanre;
    private TextView friendShare;
    private TextView weChatShare;
    private RxManager rxManager;
    private LiveingPresenterImp liveingPresenterImp;
    private TextView wuliaoShare;
    private CircleImageView shareHeadImage;
    private TextView shareNameTv;
    private ImageView qdImage;
    private ShareBean shareBean;
    private LinearLayout hintImageLayout;
    private ImageView saveLayoutImage;
    /**
     * Cleared by the first shareCount call, so the extra "3" count is sent at most once per dialog
     * instance.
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
    protected void setWindowAttributes(Window window) {
        // Created first because shareCount depends on it and can run from any share button.
        liveingPresenterImp = new LiveingPresenterImp(getActivity(), this);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setWindowAnimations(R.style.bottomToTopAnim);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        saveLayoutImage = (ImageView) findViewById(R.id.save_layout_image);
        saveLayoutImage.setOnClickListener(this);
        hintImageLayout = (LinearLayout) findViewById(R.id.hint_image_layout);
        // Outline providers and clipToOutline exist only from API 21, so older devices get the
        // poster with square corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            hintImageLayout .setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // rounded corners so the saved poster is clipped
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), LiveDensityUtil.dp2px(getActivity(),10));
                    view.setClipToOutline(true);
                }
            });
        }
        roomName = (TextView) findViewById(R.id.room_name_text);
        roomStarTime = (TextView) findViewById(R.id.live_time_text);
        headImage = (CircleImageView) findViewById(R.id.head_image);
        userName = (TextView) findViewById(R.id.name_text);
        liveBgImage = (ImageView) findViewById(R.id.live_bg_image);
        twShanre = (TextView) findViewById(R.id.share_tw);
        twShanre.setOnClickListener(this);
        weChatShare = (TextView) findViewById(R.id.share_wechat);
        weChatShare.setOnClickListener(this);
        friendShare = (TextView) findViewById(R.id.share_friend);
        friendShare.setOnClickListener(this);
        shareHeadImage = (CircleImageView) findViewById(R.id.share_head_image);
        shareNameTv = (TextView) findViewById(R.id.share_name);
        // With no logged-in account, the sharer's name and avatar keep whatever the layout
        // defines.
        UserBean userBean = AccountLoginHelper.getAccountInfo();
        if (userBean != null) {
            shareNameTv.setText(userBean.nickname);
            GlideUtil.load(getActivity(), userBean.headPicUrl, shareHeadImage);
        }
        qdImage = (ImageView) findViewById(R.id.qd_image);
        // Without a room bean the method stops here, so the dismiss text never gets a listener,
        // rxManager stays null, and no QR code or cover image is loaded.
        roomBean = (LiveRoomBean) getArguments().getSerializable("liveRoomBean");
        if (roomBean == null) {
            return;
        }
        roomName.setText(roomBean.title);
        userName.setText(roomBean.anchorName);
        String startTime = "";
        try {
            // A purely numeric startTime is taken as epoch milliseconds and shown in "yyyy-MM-dd
            // HH:mm" form. Any other text is shown as it is, and parse failures only skip the
            // label.
            startTime = StringUtils.isNumeric(roomBean.startTime) ? formatDateTime(Long.parseLong(roomBean.startTime)) : roomBean.startTime;
            roomStarTime.setText(startTime + "开播");
        } catch (Exception e) {
            e.printStackTrace();
        }
        disMissText = (TextView) findViewById(R.id.dismiss_text);
        disMissText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // getShareCode passes this manager to ShareApiTools, so it must exist before that request.
        rxManager = new RxManager();
        getShareCode(roomBean.type, roomBean.number);
        GlideUtil.load(getActivity(), roomBean.anchorPic, headImage);
        // The spread poster image takes priority, and squareCover is used only when spreadBill is
        // empty.
        GlideUtil.load(getActivity(), StringUtils.isEmpty(roomBean.spreadBill) ? roomBean.squareCover : roomBean.spreadBill, liveBgImage);
    }

    @Override
    protected boolean canCancel() {
        return false;
    }

    @Override
    public void onNetError(String tag, String netMessage) {

    }

    @Override
    public void onNetStart(String tag, String netMessage) {

    }

    @Override
    public void onNetFinish(String tag, String netMessage) {

    }


    @Override
    public void onClick(View v) {
        // Every branch except share_wuliao first renders hintImageLayout to a file, and each one
        // acts in its own callback.
        int id = v.getId();
        final Context context = getActivity();
        if (id == R.id.save_layout_image) {
            //保存
            FileUtils.downloadPictureByViewBg(getActivity(), hintImageLayout, new FileUtils.SavePictureCallBack<String>() {
                @Override
                public void downLoadSuccess(String s) {
                }

                @Override
                public void downLoadFail() {
                    ToastLibUtils.show("保存失败");
                }
            });
        } else if (id == R.id.share_wechat) {
            // Success sends the file to the chat share screen. The share is counted whether or not
            // the image was saved.
            FileUtils.downloadPictureByViewBg(getActivity(), hintImageLayout, new FileUtils.SavePictureCallBack<String>() {
                @Override
                public void downLoadSuccess(String filePath) {
                    shareWechatFriend(context, new File(filePath));
                    shareCount();
                }

                @Override
                public void downLoadFail() {
                    ToastLibUtils.show("保存图片失败");
                    shareCount();
                }
            });
        } else if (id == R.id.share_wuliao) {
            // This id is compared but never bound to a listener in this class; it would build a
            // share bean for the "IM" channel.
            initShareBean("IM");
            shareCount();
        } else if (id == R.id.share_friend) {
            // Same as the chat share, but the file goes to the timeline screen.
            FileUtils.downloadPictureByViewBg(getActivity(), hintImageLayout, new FileUtils.SavePictureCallBack<String>() {
                @Override
                public void downLoadSuccess(String filePath) {
                    shareWechatMoment(context, new File(filePath));
                    shareCount();
                }

                @Override
                public void downLoadFail() {
                    ToastLibUtils.show("保存图片失败");
                    shareCount();
                }
            });
        } else if (id == R.id.share_tw) {
            // This button only saves the poster and shows a toast. It does not call shareCount.
            FileUtils.downloadPictureByViewBg(getActivity(), hintImageLayout, new FileUtils.SavePictureCallBack<String>() {
                @Override
                public void downLoadSuccess(String filePath) {
                    ToastLibUtils.show("保存成功");
                }

                @Override
                public void downLoadFail() {
                    ToastLibUtils.show("保存失败");
                }
            });
        }
        // Runs for every click right after the save is started, so the dialog is already dismissed
        // by the time the save callbacks fire.
        dismiss();
    }

    /**
     * Targets one explicit activity in the com.tencent.mm package and wraps the intent in a
     * chooser. If the file is null or missing, the intent is still sent, just with no stream.
     */
    public void shareWechatFriend(Context context, File file) {
        Uri uri;
        Intent shareIntent = new Intent();
        ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        shareIntent.setComponent(componentName);
        shareIntent.setAction(Intent.ACTION_SEND);

        shareIntent.setType("image/*");
        if (file != null && file.isFile() && file.exists()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        }
        // NEW_TASK lets startActivity work even when the context passed in is not an Activity.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(shareIntent, "Share"));

    }

    /**
     * Same URI handling as shareWechatFriend, but it starts the timeline activity directly with no
     * chooser. If that app is not installed, a toast says the share failed.
     */
    public void shareWechatMoment(Context context, File file) {
        Uri uri;
        Intent shareIntent = new Intent();
        ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        shareIntent.setComponent(componentName);
        shareIntent.setAction(Intent.ACTION_SEND);

        shareIntent.setType("image/*");

        if (file != null && file.isFile() && file.exists()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        }
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(shareIntent);
        } catch (ActivityNotFoundException e) {
            ToastLibUtils.show("分享失败");
        }

    }

    /**
     * Always reports "2" for the room. Only the first call also reports "3". For example, two
     * shares give three liveCount calls: "2" and "3", then "2".
     */
    public void shareCount() {
        if (roomBean == null) {
            return;
        }
        liveingPresenterImp.liveCount(roomBean.number, "2", "");
        if(isFirstShare){
            isFirstShare = false;
            liveingPresenterImp.liveCount(roomBean.number, "3", "");
        }
    }

    /**
     * Fills a ShareBean with the room title, the H5 live page URL (also used as linkUrl), a cover,
     * a deep-link schema and mini-program data. It then sends it through the share service looked
     * up by ARouter.
     */
    public void initShareBean(String channel) {
        shareBean = new ShareBean();
        shareBean.title = "来伊份直播正在进行【" + roomBean.title + "】";
        shareBean.url = HttpConfig.H5URL +"/activity/live/live?id=" + roomBean.number;

        // The square cover is preferred, and homeCover is the fallback when it is empty.
        if (!TextUtils.isEmpty(roomBean.squareCover)) {
            shareBean.sharePicUrl = roomBean.squareCover;
        } else {
            shareBean.sharePicUrl = roomBean.homeCover;//直播间封面图
        }

        shareBean.linkUrl = HttpConfig.H5URL +"/activity/live/live?id=" + roomBean.number;
        shareBean.isMiniProgram = true;
        String[] customChannels = {"copylink", "PosterV2"};
        shareBean.channel = ShareBean.getCustemerChannel(customChannels);
        shareBean.content = "全球好品质,健康好生活,我要来伊份!";
        shareBean._schema = "lyf://liveroom?body={\"live_num\":" + roomBean.number + "}";
        // Without mini-program data the bean is built but mobShare is never reached, so nothing is
        // shared.
        if (roomBean.miniProgram == null) {
            return;
        }
        shareBean.originalId = roomBean.miniProgram.originId;
        shareBean.miniProgramPage = roomBean.miniProgram.pageUrl + "?number=" + roomBean.number;
        ShareSdkService shareSdkService = (ShareSdkService) ARouter.getInstance().build("/app/MobSdkServiceImpl").navigation();
        shareSdkService.mobShare(getActivity(), channel, shareBean, new ShareCallBackImpl());
    }

    @Override
    public void setLiveInfo(LiveRoomBean roomBean, boolean isRefresh) {

    }

    /**
     * 设置直播列表
     */
    @Override
    public void setLiveList(List<LiveRoomBean> liveRoomBeans) {

    }

    @Override
    public void setLiver(LiverInfoBean liverInfoBean) {
    }

    @Override
    public void setLiveExtendInfo(LiveRoomExtendBean extendBean) {
    }

    @Override
    public void getLikes(String likes) {

    }

    @Override
    public void followSuccess() {

    }

    public String formatDateTime(long time) {
        // A new formatter on every call, using the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(new Date(time));
    }

    /**
     * Fetches a share code for the room's type and number. A non-empty data string is loaded as an
     * image URL into qdImage. Errors and empty replies leave the QR view unchanged.
     */
    public void getShareCode(int type, String number) {
        ShareApiTools.getShareDataApi(type, number, rxManager, new RxObservableListener<BaseResponse<String>>(this) {
            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable exception) {

            }

            @Override
            public void onNetStart(String code) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(BaseResponse<String> stringBaseResponse) {
                if (stringBaseResponse == null) return;
                if (!TextUtils.isEmpty(stringBaseResponse.data)) {
                    GlideUtil.load(getActivity(), stringBaseResponse.data, qdImage);
                }
            }
        });
    }

    @Override
    public void setCarNums(int count) {

    }

    @Override
    public void setDrowRecord(LiveDrawRecordBean recordBeanList, String tag) {

    }

    @Override
    public void setTopProduct(LiveRoomBean.LiveProductInfo liveProductInfo) {

    }



}
