/*
 * Viewer-side waiting sheet shown after a fan asks the anchor for a LianMai link. It shows the
 * anchor from the LiveRoomBean argument and sends a LianMaiLaunchData request with the chosen
 * lmtype and reason through ViewerIM. It then reacts to the IM callback as the anchor-side sheet
 * does: code 0 closes and forwards the answer, code 1 shows a message, and other codes show a
 * message and close. Back and outside touch cannot close it, so only the cancel button or a reply
 * ends the wait.
 */
package com.telrilor.live.dailog;

import android.os.Bundle;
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
import com.telrilor.live.bean.LiveRoomBean;
import com.telrilor.live.bean.UserAA;
import com.telrilor.live.liveIm.BaseImManager;
import com.telrilor.live.liveIm.ViewerIM;

/**
 * 粉丝发起连麦后等待主播响应
 */
public class LianMaiLaunchByFansDialogFragment extends LiveBaseDialogFragment {
    /*
     * 直播间
     */
    private LiveRoomBean liveRoomBean;
    private String lmtype;
    private String reason;
    private LinearLayout hudong_accpet_break;
    private TextView hudong_accpet_name;
    private TextView hudong_accpet_explain;
    private CircleImageView hudong_accpet_photo;
    /**
     * Not stored in the arguments. It must be supplied through setCallBack before initData runs,
     * or the sheet dismisses itself; a fragment rebuilt from its arguments alone also lacks it.
     */
    public ViewerIM viewerIM;

    public static LianMaiLaunchByFansDialogFragment newInstance(LiveRoomBean liveRoomBean, String lmtype, String reason) {
        Bundle args = new Bundle();
        LianMaiLaunchByFansDialogFragment fragment = new LianMaiLaunchByFansDialogFragment();
        args.putSerializable("liveRoomBean", liveRoomBean);
        args.putString("lmtype", lmtype);
        args.putString("reason", reason);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * callBack
     */
    public CallBack callBack;

    /**
     * Sets the IM sender and the answer callback in one call. callBack may be null, since every
     * use is null-checked.
     */
    public void setCallBack(ViewerIM viewerIM, CallBack callBack) {
        this.viewerIM = viewerIM;
        this.callBack = callBack;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            liveRoomBean = (LiveRoomBean) bundle.getSerializable("liveRoomBean");
            lmtype = bundle.getString("lmtype");
            reason = bundle.getString("reason");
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
        initListener();
        initData();
    }

    private void initListener() {
        //取消
        hudong_accpet_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewerIM != null) {
                    // Always sends the cancel flag true from the fan side. The dismiss and toast
                    // happen even when viewerIM is null.
                    viewerIM.sendCanalLianMai(true);
                }
                dismiss();
                ToastLibUtils.showCustom(getActivity(), "连麦已取消");

            }
        });
    }

    private void initData() {
        // Both the room data and the IM sender are needed to build and send the request, so the
        // sheet closes before showing anything if either is missing.
        if ((liveRoomBean == null || viewerIM == null)) {
            dismiss();
            return;
        }
        // The anchor's name and photo from the room bean show first. The profile lookup by the
        // anchor's uid replaces them on success and leaves them on failure.
        GlideUtil.load(mContext, liveRoomBean.anchorPic, hudong_accpet_photo);
        hudong_accpet_name.setText(liveRoomBean.anchorName);
        //获取用户信息
        BaseImManager.getUserHead(liveRoomBean.uid, new BaseImManager.UserCallBack() {
            @Override
            public void onSuccess(UserAA userAA) {
                GlideUtil.load(mContext, userAA.getPic(), hudong_accpet_photo);
                hudong_accpet_name.setText(userAA.getUserName());
            }

            @Override
            public void onFail() {

            }
        });
        hudong_accpet_explain.setText("正在等待对方接受邀请…");
        LianMaiLaunchData liveLianMaiBData = new LianMaiLaunchData();
        liveLianMaiBData.setTo(liveRoomBean.uid);
        liveLianMaiBData.setLmtype(lmtype);
        liveLianMaiBData.setReason(reason);
        // The fan request sends empty strings for the online and fan counts and sets neither
        // liveNumber nor pullAddress, unlike the anchor-side request.
        liveLianMaiBData.setOnlinenum( "");
        liveLianMaiBData.setFansnum( "");
        liveLianMaiBData.setPusher("0");//主播1 粉丝0
        liveLianMaiBData.setLianMeiType(liveRoomBean.type + "");
        liveLianMaiBData.setTimestamp(System.currentTimeMillis() + "");
        // Code 0 closes the sheet and forwards args[0] as ImFromUser and args[1] as
        // LianMaiAnswerData. Code 1 shows args[0] and keeps waiting. Any other code shows args[0]
        // and closes.
        viewerIM.launchLianMaiToAnchor(liveLianMaiBData, new BaseImManager.CallBack() {
            @Override
            public boolean onBack(int code, Object... args) {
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


    /**
     * Implemented by whoever opens the sheet, so it can proceed once the IM callback reports code
     * 0.
     */
    public interface CallBack {
        void onSuccess(ImFromUser imFromUser, LianMaiAnswerData lianMaiAnswerData);
    }

}
