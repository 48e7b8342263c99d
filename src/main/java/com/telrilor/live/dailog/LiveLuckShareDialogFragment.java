/*
 * Shows a bottom share sheet that invites others to join a lucky-draw group in a live room. During
 * setup it reads the room and the group from the arguments and leaves only the IM and WeChat
 * buttons visible. It then fetches a share code in the background. A tap that arrives before the
 * code exists fetches the code and replays that same tap once the code is stored. Once the code is
 * known, the tapped channel is mapped to a channel name, a ShareBean carrying the room number,
 * share code and group numbers is built, and it is passed to a share service resolved through
 * ARouter.
 */
package com.telrilor.live.dailog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.share.ShareBean;
import com.telrilor.library.commons.service.ShareSdkService;
import com.telrilor.library.commons.service.impl.ShareCallBackImpl;
import com.telrilor.library.config.HttpConfig;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.live.R;
import com.telrilor.live.apiservice.LiveApiService;
import com.telrilor.live.bean.GiftShare;
import com.telrilor.live.bean.LiveRoomBean;
import com.telrilor.live.bean.LuckGroup;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LiveLuckShareDialogFragment extends LiveBaseDialogFragment implements View.OnClickListener {
    private ShareBean shareBean;
    private LiveRoomBean roomBean;
    private LuckGroup luckGroup;
    /**
     * Stays null until a fetch succeeds with code "0"; while it is empty, every button tap turns
     * into a fetch instead of a share.
     */
    private String shareCode;
    private TextView disMissText;
    private TextView wuliaoShare;
    private TextView weChatShare;
    private TextView friendShare;
    private TextView copyShare;
    private TextView twShare;
    private RxManager rxManager;



    /**
     * Both beans go into the arguments as Serializable, so they are read back in
     * setWindowAttributes rather than kept as fields here.
     */
    public static LiveLuckShareDialogFragment newInstance(LiveRoomBean roomBean, LuckGroup luckGroup) {

        Bundle args = new Bundle();
        args.putSerializable("roomBean", roomBean);
        args.putSerializable("luckGroup", luckGroup);
        LiveLuckShareDialogFragment fragment = new LiveLuckShareDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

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


    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        window.setWindowAnimations(R.style.bottomToTopAnim);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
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

        // With either argument missing the method returns here, so the button visibilities below
        // are not applied and the dismiss listener and rxManager are not created.
        roomBean = (LiveRoomBean) getArguments().getSerializable("roomBean");
        luckGroup = (LuckGroup) getArguments().getSerializable("luckGroup");
        if (luckGroup == null || roomBean == null) {
            return;
        }
        wuliaoShare.setVisibility(View.VISIBLE);
        weChatShare.setVisibility(View.VISIBLE);
        friendShare.setVisibility(View.GONE);
        copyShare.setVisibility(View.GONE);
        twShare.setVisibility(View.GONE);


        disMissText = (TextView)findViewById(R.id.dismiss_text);
        disMissText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });

        // Passing a null view makes this an early prefetch: on success the code is only stored,
        // and on failure no toast is shown.
        rxManager = new RxManager();
        getShareCode(null);

    }

    @Override
    public void onClick(View view) {

        // The tapped view is handed to getShareCode so that onNext can call onClick(view) again
        // after the code arrives; the second pass then finds shareCode set and falls through to
        // the channel mapping.
        if (TextUtils.isEmpty(shareCode)) {
            getShareCode(view);
            return;
        }
        int id = view.getId();
        // Only these three ids start a share; the copy and tw buttons do nothing here even after
        // the code is present.
        if (id == R.id.share_wechat) {
            initShareBean("Wechat");
        } else if (id == R.id.share_wuliao) {
            initShareBean("IM");
        } else if (id == R.id.share_friend) {
            initShareBean("WechatMoments");
        }
    }


    public void initShareBean(String channelName) {
        shareBean = new ShareBean();
        shareBean.title = "快加入我的队伍一起抽奖，中奖后人人有份";
        // Example: room number 123, share code abc, group number 5 and groupNumber 7 give H5URL +
        // "/activity/live/live?id=123&shareCode=abc&LuckNumber=5&LuckGroupNumber=7".
        shareBean.url = "" + HttpConfig.H5URL + "/activity/live/live?id=" + roomBean.number+"&shareCode="+shareCode+"&LuckNumber="+luckGroup.number+"&LuckGroupNumber="+luckGroup.groupNumber;
        shareBean.sharePicUrl = luckGroup.prizeImg;
        shareBean.linkUrl = "" + HttpConfig.H5URL + "/activity/live/live?id=" + roomBean.number+"&shareCode="+shareCode+"&LuckNumber="+luckGroup.number+"&LuckGroupNumber="+luckGroup.groupNumber;
        shareBean.isMiniProgram = true;
        shareBean.isSharePhoto = false;
        String[] customChannels = {"copylink", "PosterV2"};
        shareBean.channel = ShareBean.getCustemerChannel(customChannels);
        shareBean.content = "全球好品质,健康好生活,我要来伊份!";
        // The schema body is JSON: live_num is written without quotes, so it must be numeric to
        // stay valid JSON, while the other three values are quoted strings.
        shareBean._schema = "lyf://liveroom?body={\"live_num\":" + roomBean.number + ",\"shareCode\":\"" + shareCode+ "\",\"LuckNumber\":\""+luckGroup.number+"\",\"LuckGroupNumber\":\""+luckGroup.groupNumber+"\"}";
        // Without mini-program data the method returns before the share service is called, so that
        // tap shares nothing.
        if (roomBean.miniProgram == null) {
            return;
        }
        shareBean.originalId = roomBean.miniProgram.originId;
        // The mini-program page carries the room under "number", where the H5 links above use
        // "id".
        shareBean.miniProgramPage = roomBean.miniProgram.pageUrl + "?number=" + roomBean.number+"&shareCode="+shareCode +"&LuckNumber="+luckGroup.number+"&LuckGroupNumber="+luckGroup.groupNumber;
        //调用分享
        ShareSdkService shareSdkService = (ShareSdkService) ARouter.getInstance().build("/app/MobSdkServiceImpl").navigation();
        shareSdkService.mobShare(getActivity(), channelName, shareBean, new ShareCallBackImpl());
    }

    /**
     * Formats epoch milliseconds to minute precision in the device's default zone; a new formatter
     * is built on each call, so no formatter state is shared between callers.
     */
    public String formatDateTime(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        Date date = new Date(time);
        return simpleDateFormat.format(date);
    }

    private void getShareCode(View view) {

        Map<String, String> params = new HashMap<>();
        params.put("liveNumber", roomBean.number);
        // The null passed to the listener's constructor is forwarded to its super class as is.
        RxObservableListener observableListener = new RxObservableListener<BaseResponse<GiftShare>>(null) {
            @Override
            public void onNext(BaseResponse<GiftShare> baseResponse) {
                super.onNext(baseResponse);
                if (baseResponse != null && "0".equals(baseResponse.getCode())) {
                    // getData() is dereferenced without a check, so a response with code "0" must
                    // carry a non-null GiftShare.
                    LiveLuckShareDialogFragment.this.shareCode = baseResponse.getData().getShareCode();
                    if (view != null) {
                        LiveLuckShareDialogFragment.this.onClick(view);
                    }
                } else {
                    if (view != null)
                        ToastLibUtils.show("分享码获取失败，请重试");
                }
            }
        };
        // The request runs through rxManager, which is only created after both arguments have been
        // read successfully.
        rxManager.addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).getShareCode(params), observableListener);
    }

}
