/*
 * Bottom dialog for an incoming linked-mic or PK invitation, with agree and refuse buttons and a
 * 15-second countdown shown on the refuse button. newInstance packs the invitation into arguments
 * and onCreate restores them. When the base class configures the window, setWindowAttributes
 * checks that a listener is set, then binds views, wires buttons and fills data, in that order.
 * The result goes to the LianMaiToListener as agree, refuse or timeout, and the shared
 * waitDownTimer is cancelled and cleared on each of those paths so the countdown cannot report
 * again afterwards.
 */
package com.telrilor.live.dailog;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.view.widget.CircleImageView;
import com.telrilor.live.R;
import com.telrilor.live.bean.ImFromUser;
import com.telrilor.live.bean.LianMaiLaunchData;
import com.telrilor.live.bean.UserAA;
import com.telrilor.live.callback.LiveCallback;
import com.telrilor.live.liveIm.BaseImManager;
import com.telrilor.live.liveIm.LianMaiType;
import com.telrilor.live.liveIm.LiveMangerTools;

public class LianMaiToDialogFragment extends LiveBaseDialogFragment {


    TextView tvTitle, tvTag, tvInfo, tvName;
    RadioButton radioButton;
    CircleImageView ivHead;
    TextView tvBtnRefuse;

    /**
     * Created in initData. Every path that ends the wait cancels it and sets it to null, so later
     * cancels do nothing.
     */
    private CountDownTimer waitDownTimer;

    /**
     * Must be set before the window is configured, because setWindowAttributes closes the dialog
     * without building its content when this is null.
     */
    private LianMaiToListener lianMaiToListener;


    public void setLianMaiToListener(LianMaiToListener lianMaiToListener) {
        this.lianMaiToListener = lianMaiToListener;
    }

    private int type;//0.圈友 1主播
    private ImFromUser fromUser;

    private LianMaiLaunchData launchData;


    /**
     * All three values go into the arguments Bundle so that onCreate can read them back; fromUser
     * and launchData travel as Serializable.
     */
    public static LianMaiToDialogFragment newInstance(int type, ImFromUser fromUser, LianMaiLaunchData launchData) {
        Bundle args = new Bundle();
        LianMaiToDialogFragment fragment = new LianMaiToDialogFragment();
        args.putInt("type", type);
        args.putSerializable("fromUser", fromUser);
        args.putSerializable("launchData", launchData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, type stays 0 and fromUser and launchData stay null.
        if (bundle != null) {
            type = getArguments().getInt("type");
            fromUser = (ImFromUser) getArguments().getSerializable("fromUser");
            launchData = (LianMaiLaunchData) getArguments().getSerializable("launchData");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_lianmai_to_dialog;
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
    public void show(FragmentManager manager, String tag) {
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
        // Returning here skips initView, initListener and initData. initListener reads the
        // listener without a null check, so this guard has to run first.
        if (lianMaiToListener == null) {
            dismiss();
            return;
        }
        // initListener and initData both use the views bound by initView, so initView must run
        // first.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvTag = findViewById(R.id.tv_tag);
        radioButton = findViewById(R.id.is_open_lmhd);
        ivHead = findViewById(R.id.iv_photo);
        tvName = findViewById(R.id.tv_name);
        tvInfo = findViewById(R.id.tv_info);
        tvBtnRefuse = findViewById(R.id.tv_btn_refuse);
    }

    private void initListener() {
        tvBtnRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refusing closes the dialog and then stops the countdown, so onTimeOut cannot
                // follow onRefuse.
                dismiss();
                if (lianMaiToListener != null) {
                    if (waitDownTimer != null) {
                        waitDownTimer.cancel();
                        waitDownTimer = null;
                    }
                    lianMaiToListener.onRefuse();
                }
            }
        });
        findViewById(R.id.tv_btn_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An anchor (type 1) agrees at once. Anyone else goes through
                // LiveMangerTools.skipRz and agrees only in its onSuccess; on onFail nothing
                // happens, so the dialog and its countdown keep running.
                if (type == 1) {
                    if (lianMaiToListener != null) {
                        if (waitDownTimer != null) {
                            waitDownTimer.cancel();
                            waitDownTimer = null;
                        }
                        dismiss();
                        lianMaiToListener.onAgree();
                    }
                } else {
                    LiveMangerTools.skipRz(getActivity(), new LiveCallback() {
                        @Override
                        public void onSuccess() {
                            if (lianMaiToListener != null) {
                                if (waitDownTimer != null) {
                                    waitDownTimer.cancel();
                                    waitDownTimer = null;
                                }
                                dismiss();
                                lianMaiToListener.onAgree();
                            }
                        }

                        @Override
                        public void onFail() {

                        }
                    });
                }
            }
        });

        // The toggle is inverted: checked means linked-mic requests are not accepted. The initial
        // state is set before the change listener is attached, so it is not written back into
        // setAcceptLianMai.
        radioButton.setChecked(!lianMaiToListener.isAcceptLianMai());
        radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (lianMaiToListener != null) {
                    lianMaiToListener.setAcceptLianMai(!isChecked);
                }
            }
        });
        // Only an anchor sees the accept toggle and its label.
        if (type == 1) {
            radioButton.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_lm_open_1).setVisibility(View.VISIBLE);
        } else {
            radioButton.setVisibility(View.GONE);
            findViewById(R.id.tv_lm_open_1).setVisibility(View.GONE);
        }


    }

    /**
     * Stops the countdown without dismissing the dialog or calling the listener; setCancel does
     * the same.
     */
    public void stopTimer() {
        if (waitDownTimer != null) {
            waitDownTimer.cancel();
            waitDownTimer = null;
        }
    }

    /**
     * The dialog reads and writes the accept setting through this listener and reports the
     * invitation's outcome through onAgree, onRefuse or onTimeOut.
     */
    public interface LianMaiToListener {
        //是否允许连麦
        boolean isAcceptLianMai();

        //设置是否允许连麦
        void setAcceptLianMai(boolean show);

        void onAgree();

        void onRefuse();

        //超时
        void onTimeOut();
    }


    /**
     * Maps lmtype to the title noun: voice and video give a linked-mic invitation, and pkbuy and
     * pkfans give a PK invitation. Any other value, including null, gives the placeholder "XXX".
     */
    public String showType1(String lmtype) {
        String showType = "XXX";
        if ("voice".equals(lmtype)) {
            showType = "连麦邀请";
        } else if ("video".equals(lmtype)) {
            showType = "连麦邀请";
        } else if ("pkbuy".equals(lmtype)) {
            showType = "PK邀请";
        } else if ("pkfans".equals(lmtype)) {
            showType = "PK邀请";
        }
        return showType;
    }

    /**
     * Maps lmtype to the tag text (voice, video, add-to-cart or like), with the same "XXX"
     * fallback.
     */
    public String showType2(String lmtype) {
        String showType2 = "XXX";
        if ("voice".equals(lmtype)) {
            showType2 = "语音";
        } else if ("video".equals(lmtype)) {
            showType2 = "视频";
        } else if ("pkbuy".equals(lmtype)) {
            showType2 = "加购";
        } else if ("pkfans".equals(lmtype)) {
            showType2 = "点赞";
        }
        return showType2;
    }

    /**
     * Null or empty counts are shown as "0".
     */
    private String getShow(String in) {
        if (TextUtils.isEmpty(in)) {
            return "0";
        }
        return in;
    }

    private void initData() {
        // Pusher "1" means an anchor sent the invitation, so the info line shows the sender's fan
        // and viewer counts; for example, fansnum "" and onlinenum "35" give "0粉丝 35观众". Otherwise
        // the line shows the fan's application reason.
        if ("1".equals(launchData.getPusher())) {//主播发起
            tvTitle.setText("来自主播的" + showType1(launchData.getLmtype()));
            tvTag.setText(showType2(launchData.getLmtype()));
            tvInfo.setText(getShow(launchData.getFansnum()) + "粉丝 " + getShow(launchData.getOnlinenum()) + "观众");
        } else {//圈友发起
            tvTitle.setText("来自粉丝的" + showType1(launchData.getLmtype()));
            tvTag.setText(showType2(launchData.getLmtype()));
            tvInfo.setText("申请理由：" + launchData.getReason());
        }
        // When LianMaiType.isPk accepts the lmtype, the tag uses the #FF3B30 text and shape_ccc_2
        // background; otherwise it uses #CCCCCC and shape_ccc_1.
        if (LianMaiType.isPk(launchData.getLmtype())) {
            tvTag.setTextColor(Color.parseColor("#FF3B30"));
            tvTag.setBackgroundResource(R.drawable.shape_ccc_2);
        } else {
            tvTag.setTextColor(Color.parseColor("#CCCCCC"));
            tvTag.setBackgroundResource(R.drawable.shape_ccc_1);
        }
        // Looks up the sender by id. On success it loads the head picture and replaces the
        // displayed name with the fetched user name.
        BaseImManager.getUserHead(fromUser.getId(), new BaseImManager.UserCallBack() {
            @Override
            public void onSuccess(UserAA data) {
                GlideUtil.load(mContext, data.getPic(), ivHead);
                tvName.setText(data.getUserName());
            }

            @Override
            public void onFail() {

            }
        });
        // Fills the name from fromUser, so the row still has a name if the lookup fails.
        tvName.setText(fromUser.getName());
        // Runs 15000 ms in total with a tick every 800 ms. m / 1000 truncates, so 14200 ms shows
        // "14s", and because ticks come less than a second apart no whole second is skipped on the
        // label.
        waitDownTimer = new CountDownTimer(15000, 800) {
            @Override
            public void onTick(long m) {
                tvBtnRefuse.setText("拒绝（" + (m / 1000) + "s）");
            }

            @Override
            public void onFinish() {
                // Closes the dialog, clears the timer and reports a timeout. Any exception thrown
                // along the way is caught and ignored.
                try {
                    dismissAllowingStateLoss();
                    waitDownTimer = null;
                    if (lianMaiToListener != null) {
                        lianMaiToListener.onTimeOut();
                    }
                } catch (Exception e) {

                }
            }
        };
        waitDownTimer.start();

    }

    public void setCancel(){
        if (waitDownTimer != null) {
            waitDownTimer.cancel();
            waitDownTimer = null;
        }
    }
}
