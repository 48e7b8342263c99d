/*
 * Anchor-side waiting sheet shown after the anchor invites a user to a LianMai link. It reads the
 * target from the LiveHuDongBean argument and shows that person's name and photo. It then builds a
 * LianMaiLaunchData request from the room's LiveRoomBean, sends it through AnchorIm and waits for
 * the IM callback: code 0 closes the sheet and hands the answer to CallBack, code 1 only shows a
 * message, and any other code shows a message and closes. A cancel button sends a cancel message
 * of the kind that matches the invite, and back or outside touch cannot close the sheet.
 */
package com.telrilor.live.dailog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.widget.CircleImageView;
import com.telrilor.live.R;
import com.telrilor.live.bean.ImFromUser;
import com.telrilor.live.bean.LianMaiAnswerData;
import com.telrilor.live.bean.LianMaiLaunchData;
import com.telrilor.live.bean.LiveHuDongBean;
import com.telrilor.live.bean.LiveRoomBean;
import com.telrilor.live.bean.UserAA;
import com.telrilor.live.liveIm.AnchorIm;
import com.telrilor.live.liveIm.BaseImManager;

/**
 * 等待对方响应
 */
public class LianMaiLaunchByAnchorDialogFragment extends LiveBaseDialogFragment {
    /**
     * 1 when the target has a non-empty liveNumber, 0 otherwise. It is set in initData and read by
     * the cancel button to choose the cancel flag, and it stays at its default of 1 until initData
     * runs.
     */
    private int launchType = 1;
    private String lmtype;
    /*
     * 直播间
     */
    private LiveRoomBean liveRoomBean;
    /**
     * 用户
     */
    private LiveHuDongBean huDongBean;
    /**
     * imManager
     */
    private AnchorIm anchorIm;

    /**
     * 取消
     */
    private LinearLayout hudong_accpet_break;
    private TextView hudong_accpet_name;
    private TextView hudong_accpet_explain;
    private CircleImageView hudong_accpet_photo;

    /**
     * anchorIm is put straight on the instance rather than in the arguments. A fragment rebuilt
     * from its arguments alone therefore has a null anchorIm and dismisses itself in
     * setWindowAttributes, while the other three values are kept as Bundle entries.
     */
    public static LianMaiLaunchByAnchorDialogFragment newInstance(AnchorIm anchorIm, String lmtype, LiveRoomBean liveRoomBean, LiveHuDongBean huDongBean) {
        Bundle args = new Bundle();
        LianMaiLaunchByAnchorDialogFragment fragment = new LianMaiLaunchByAnchorDialogFragment();
        fragment.anchorIm = anchorIm;
        args.putString("lmtype", lmtype);
        args.putSerializable("liveRoomBean", liveRoomBean);
        args.putSerializable("huDongBean", huDongBean);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * callBack
     */
    public CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            lmtype = bundle.getString("lmtype");
            // Read back from the arguments rather than set in newInstance, so the values are
            // restored too when the system recreates the fragment.
            liveRoomBean = (LiveRoomBean) bundle.getSerializable("liveRoomBean");
            huDongBean = (LiveHuDongBean) bundle.getSerializable("huDongBean");
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_lianmai_accpet_dialog;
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
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();

        window.setWindowAnimations(R.style.bottomToTopAnim);
        getActivity().getWindowManager().getDefaultDisplay();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        setCancelable(false);
        hudong_accpet_break = findViewById(R.id.hudong_accpet_break);
        hudong_accpet_name = findViewById(R.id.hudong_accpet_name);
        hudong_accpet_photo = findViewById(R.id.hudong_accpet_photo);
        hudong_accpet_explain = findViewById(R.id.hudong_accpet_explain);

        // Without AnchorIm nothing can be sent or cancelled, so the sheet closes before any
        // listener is wired or any request is built.
        if (anchorIm == null) {
            dismiss();
            return;
        }
        initListener();
        initData();
    }

    private void initListener() {
        //取消
        hudong_accpet_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a cancel for the pending invite, with true when launchType is 0 and false
                // when it is 1. The dismiss and toast follow at once, because nothing here waits
                // for a result of the send.
                anchorIm.sendCanalLianMai(launchType == 0);
                dismiss();
                ToastLibUtils.showCustom(getActivity(), "连麦已取消");

            }
        });
    }

    private void initData() {
        if (huDongBean == null) {
            dismiss();
            return;
        }
        // A non-empty liveNumber selects launchType 1 and launchLianMaiToAnchor. An empty or null
        // one selects launchType 0 and launchLianMaiToFans.
        String liveNumber = huDongBean.getLiveNumber();
        if (!TextUtils.isEmpty(liveNumber)) {
            launchType = 1;
            hudong_accpet_explain.setText("正在等待对方接受邀请…");
            hudong_accpet_name.setText(huDongBean.getNickName());
            // The photo is loaded only when both the photo and the nickname are non-empty.
            // Otherwise the photo view keeps its layout default until the profile lookup below
            // answers.
            if (!TextUtils.isEmpty(huDongBean.getHandPhoto()) && !TextUtils.isEmpty(huDongBean.getNickName())) {
                hudong_accpet_name.setText(huDongBean.getNickName());
                GlideUtil.load(mContext, huDongBean.getHandPhoto(), hudong_accpet_photo);
            }
            //获取用户信息
            BaseImManager.getUserHead(huDongBean.getUid(), new BaseImManager.UserCallBack() {
                @Override
                public void onSuccess(UserAA userAA) {
                    GlideUtil.load(mContext, userAA.getPic(), hudong_accpet_photo);
                    hudong_accpet_name.setText(userAA.getUserName());
                }

                @Override
                public void onFail() {

                }
            });
            LianMaiLaunchData liveLianMaiBData = new LianMaiLaunchData();
            liveLianMaiBData.setTo(huDongBean.getUid());
            liveLianMaiBData.setLmtype(lmtype);
            liveLianMaiBData.setReason("");
            // Room fields become strings by concatenation, e.g. an onlineNum of 120 is sent as
            // "120". Only this branch sets pullAddress on the request.
            liveLianMaiBData.setOnlinenum(liveRoomBean.onlineNum + "");
            liveLianMaiBData.setFansnum(liveRoomBean.followNum + "");
            liveLianMaiBData.setPusher("1");//主播1 粉丝0
            liveLianMaiBData.setLiveNumber(liveRoomBean.number + "");
            liveLianMaiBData.setPullAddress(liveRoomBean.pullAddress + "");
            liveLianMaiBData.setLianMeiType(liveRoomBean.type + "");
            liveLianMaiBData.setTimestamp(System.currentTimeMillis() + "");
            // The target's own getLianMeiType is passed as a separate argument, while the request
            // itself carries the room's type.
            anchorIm.launchLianMaiToAnchor(huDongBean.getLianMeiType(), liveLianMaiBData, new BaseImManager.CallBack() {
                @Override
                public boolean onBack(int code, Object... args) {
                    // Code 0 closes the sheet first, then forwards args[0] as ImFromUser and
                    // args[1] as LianMaiAnswerData. Code 1 shows args[0] as a message and keeps
                    // the sheet waiting. Any other code shows args[0] and closes.
                    switch (code) {
                        case 0:
                            dismiss();
                            if (callBack != null) {
                                callBack.onSuccess((ImFromUser) args[0], (LianMaiAnswerData) args[1]);
                            }
                            break;
                        case 1:
                            ToastLibUtils.showCustom(getActivity(), (String) args[0]);
                            break;
                        default:
                            ToastLibUtils.showCustom(getActivity(), (String) args[0]);
                            dismiss();
                            break;
                    }
                    // The callback always reports itself as handled, whatever the code.
                    return true;
                }
            });
        } else {
            // Same display and request as the branch above, except that no pullAddress is set and
            // the request goes through launchLianMaiToFans without a separate type argument.
            launchType = 0;
            hudong_accpet_explain.setText("正在等待对方接受邀请…");
            hudong_accpet_name.setText(huDongBean.getNickName());
            if (!TextUtils.isEmpty(huDongBean.getHandPhoto()) && !TextUtils.isEmpty(huDongBean.getNickName())) {
                hudong_accpet_name.setText(huDongBean.getNickName());
                GlideUtil.load(mContext, huDongBean.getHandPhoto(), hudong_accpet_photo);
            }
            //获取用户信息
            BaseImManager.getUserHead(huDongBean.getUid(), new BaseImManager.UserCallBack() {
                @Override
                public void onSuccess(UserAA userAA) {
                    GlideUtil.load(mContext, userAA.getPic(), hudong_accpet_photo);
                    hudong_accpet_name.setText(userAA.getUserName());
                }

                @Override
                public void onFail() {

                }
            });
            LianMaiLaunchData liveLianMaiBData = new LianMaiLaunchData();
            liveLianMaiBData.setTo(huDongBean.getUid());
            liveLianMaiBData.setLmtype(lmtype);
            liveLianMaiBData.setReason("");
            liveLianMaiBData.setOnlinenum(liveRoomBean.onlineNum + "");
            liveLianMaiBData.setFansnum(liveRoomBean.followNum + "");
            liveLianMaiBData.setPusher("1");//主播1 粉丝0
            liveLianMaiBData.setLiveNumber(liveRoomBean.number + "");
            liveLianMaiBData.setLianMeiType(liveRoomBean.type + "");
            liveLianMaiBData.setTimestamp(System.currentTimeMillis() + "");
            anchorIm.launchLianMaiToFans(liveLianMaiBData,new BaseImManager.CallBack() {
                @Override
                public boolean onBack(int code, Object... args) {
                    // Codes are handled exactly as in the other branch: 0 closes and forwards, 1
                    // only shows a message, anything else shows a message and closes.
                    switch (code) {
                        case 0:
                            dismiss();
                            if (callBack != null) {
                                callBack.onSuccess((ImFromUser) args[0], (LianMaiAnswerData) args[1]);
                            }
                            break;
                        case 1:
                            ToastLibUtils.showCustom(getActivity(), (String) args[0]);
                            break;
                        default:
                            ToastLibUtils.showCustom(getActivity(), (String) args[0]);
                            dismiss();
                            break;
                    }
                    return true;
                }
            });
        }
    }


    /**
     * Implemented by whoever opens the sheet, so it can continue once the IM callback reports code
     * 0.
     */
    public interface CallBack {
        void onSuccess(ImFromUser imFromUser, LianMaiAnswerData lianMaiAnswerData);
    }

}
