/*
 * Shows a group lucky-draw dialog built from the room bean, draw number and group number passed in
 * its arguments. Once the window is sized and the views are bound, it fetches the group's draw
 * state and fills the title, three member avatars and the action button. For button types 1 to 3
 * it runs a countdown, and when that ends it fetches again, which refreshes the views and restarts
 * the timer. The action button opens a share dialog or a fresh copy of this dialog, depending on
 * the server's button type.
 */
package com.telrilor.live.dailog;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.live.R;
import com.telrilor.live.apiservice.LiveApiService;
import com.telrilor.live.bean.LiveRoomBean;
import com.telrilor.live.bean.LuckGroup;

import java.util.HashMap;
import java.util.Map;

public class LiveGroupLuckDialogFragment extends LiveBaseDialogFragment {

    private TextView tvTitle,tvTime;
    private ImageView ivHead1;
    private TextView tvName1;
    private ImageView ivHead2;
    private TextView tvName2;
    private ImageView ivHead3;
    private TextView tvName3;
    private TextView tvBtnSubmit;
    /**
     * Read from the fragment arguments in setWindowAttributes, together with drawNum and
     * groupNumber; all stay null if no arguments were set.
     */
    private LiveRoomBean roomBean;

    private Context context;
    /**
     * At most one countdown runs at a time: initTimer cancels the old one before creating a new
     * one.
     */
    private CountDownTimer luckDrawTimer;
    private String drawNum;
    private String groupNumber;
    /**
     * The last successful server response; null until the first fetch succeeds, so the submit
     * button does nothing before then.
     */
    private LuckGroup luckGroup;

    /**
     * Puts the values in a Bundle instead of fields so they survive fragment re-creation;
     * setWindowAttributes reads them back under the same keys.
     */
    public static LiveGroupLuckDialogFragment newInstance(LiveRoomBean roomBean, String drawNum, String groupNumber) {

        Bundle args = new Bundle();
        args.putSerializable("roomBean", roomBean);
        args.putString("drawNum", drawNum);
        args.putString("groupNumber", groupNumber);
        LiveGroupLuckDialogFragment fragment = new LiveGroupLuckDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_lucking_group_dialog;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected void setWindowAttributes(final Window window) {
        context = getContext();
        // The arguments are read before any request is made, because getLuckInfo sends drawNum and
        // groupNumber.
        if (getArguments() != null) {
            roomBean = (LiveRoomBean) getArguments().getSerializable("roomBean");
            drawNum = getArguments().getString("drawNum");
            groupNumber = getArguments().getString("groupNumber");
        }
        // Sizes the window to the full display in pixels, so the layout's own background covers
        // the whole screen.
        WindowManager.LayoutParams lp = window.getAttributes();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        lp.width = width; // 宽度（全屏）
        lp.height = height; // 高度（全屏）
        lp.gravity = Gravity.CENTER; // 起始位置
        window.setAttributes(lp);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTime = (TextView) findViewById(R.id.tv_time);
        ivHead1 = (ImageView) findViewById(R.id.iv_head_1);
        tvName1 = (TextView) findViewById(R.id.tv_name_1);
        ivHead2 = (ImageView) findViewById(R.id.iv_head_2);
        tvName2 = (TextView) findViewById(R.id.tv_name_2);
        ivHead3 = (ImageView) findViewById(R.id.iv_head_3);
        tvName3 = (TextView) findViewById(R.id.tv_name_3);
        tvBtnSubmit = (TextView) findViewById(R.id.tv_btn_submit);
        findViewById(R.id.iv_btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Type 1 opens the share dialog for the current group. Type 2 opens a new copy of this
        // dialog, using the response's number as the draw number and an empty group number, then
        // closes this one. Other types do nothing.
        tvBtnSubmit.setOnClickListener(v -> {
            if (luckGroup!=null){
                if (luckGroup.button.type==1){
                    LiveLuckShareDialogFragment.newInstance(roomBean,luckGroup).show(getActivity().getSupportFragmentManager(),"shareDialogFragment");
                }else if (luckGroup.button.type==2){
                    LiveGroupLuckDialogFragment.newInstance(roomBean,luckGroup.number,"").show(getActivity().getSupportFragmentManager(), "LiveGroupLuckDialogFragment");
                   dismiss();
                }
            }
        });
        // A tap on the root view that no child handles closes the dialog, like the close icon.
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Runs last because fillViews writes to the views bound above.
        initData();
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    public void onDestroyView() {
        if (luckDrawTimer != null) {
            luckDrawTimer.cancel();
        }
        super.onDestroyView();
    }


    /**
     * Counts down luckGroup.time, which CountDownTimer treats as milliseconds, ticking once a
     * second; luckGroup must already be set, which fillViews guarantees.
     */
    public void initTimer() {
        if (luckDrawTimer!=null){
            luckDrawTimer.cancel();
        }


        luckDrawTimer = new CountDownTimer(luckGroup.time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time into whole minutes and seconds, padding each to two
                // digits when below 10. For example, 125000 ms gives s=125, m=2, s=5, shown as
                // "02:05"; 725000 ms gives m=12, s=5, shown as "12:05".
                int s = (int) (millisUntilFinished / 1000);
                int m = s / 60;
                s = s - m * 60;
                if (m >= 10) {
                    if (s >= 10) {
                        tvTime.setText("开奖倒计时 " + m + ":" + s);
                    } else {
                        tvTime.setText("开奖倒计时 " + m + ":0" + s);
                    }
                } else if (m > 0){
                    if (s >= 10) {
                        tvTime.setText("开奖倒计时 0" + m + ":" + s);
                    } else {
                        tvTime.setText("开奖倒计时 0" + m + ":0" + s);
                    }
                }
                else {
                    if (s >= 10) {
                        tvTime.setText("开奖倒计时 00:" + s);
                    } else {
                        tvTime.setText("开奖倒计时 00:0" + s);
                    }
                }
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the state is fetched again; fillViews then restarts the
                // timer or shows the ended text.
                initData();
            }
        };
        luckDrawTimer.start();
    }

    private void initData() {
        getLuckInfo();
    }

    /**
     * Fills up to three member slots from groupMemberList. A slot whose index is past the end of
     * the list, or all slots if the list is null, get the default head and an empty name, so stale
     * members from an earlier fetch are cleared.
     */
    void fillViews(LuckGroup luckInfo) {
        this.luckGroup = luckInfo;

        tvTitle.setText(luckInfo.prizeTitle);
        if (luckInfo.groupMemberList != null && luckInfo.groupMemberList.size() > 0) {
            GlideUtil.loadCircle(context,luckInfo.groupMemberList.get(0).headPortrait,ivHead1);
            tvName1.setText(luckInfo.groupMemberList.get(0).nickname+"");
        }else {
            ivHead1.setImageResource(R.drawable.icon_live_head_default);
            tvName1.setText("");
        }
        if (luckInfo.groupMemberList != null && luckInfo.groupMemberList.size() > 1) {
            GlideUtil.loadCircle(context,luckInfo.groupMemberList.get(1).headPortrait,ivHead2);
            tvName2.setText(luckInfo.groupMemberList.get(1).nickname+"");
        }else {
            ivHead2.setImageResource(R.drawable.icon_live_head_default);
            tvName2.setText("");
        }if (luckInfo.groupMemberList != null && luckInfo.groupMemberList.size() > 2) {
            GlideUtil.loadCircle(context,luckInfo.groupMemberList.get(2).headPortrait,ivHead3);
            tvName3.setText(luckInfo.groupMemberList.get(2).nickname+"");
        }else {
            ivHead3.setImageResource(R.drawable.icon_live_head_default);
            tvName3.setText("");
        }
        // A response with no button closes the dialog before the button text or timer is touched.
        if (luckInfo.button == null) {
            dismiss();
            return;
        }
        tvBtnSubmit.setText(luckInfo.button.text);
        // Types 1, 2 and 3 restart the countdown. Any other type shows the ended text and stops a
        // running timer, so a later tick cannot overwrite that text.
        if (luckInfo.button.type == 1 || luckInfo.button.type == 2 || luckInfo.button.type == 3) {
            initTimer();
        } else {
            tvTime.setText("活动已结束");
            if (luckDrawTimer!=null){
                luckDrawTimer.cancel();
            }
        }

    }

    private void join() {
        Map<String, String> map = new HashMap<>();
        map.put("groupNumber", groupNumber);
        map.put("number", drawNum);
        new RxManager().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).luckJoinGroup(map), new RxObservableListener<BaseResponse<LuckGroup>>(null) {

            @Override
            public void onNext(BaseResponse<LuckGroup> t) {
                if (t != null && "0".equals(t.code)) {
                    ToastLibUtils.show("加入成功");
                    getLuckInfo();
                } else {
                    ToastLibUtils.show(t.msg);
                    dismiss();
                }
            }

            @Override
            public void onNetStart(String tag) {
                super.onNetStart("getLiveList");
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {

                dismiss();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Requests the draw state for drawNum with groupNumber as a parameter. Code "0" refreshes the
     * views; any other code shows the server message and closes the dialog.
     */
    private void getLuckInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("groupNumber", groupNumber);
        new RxManager().addObserver(OpenV2RetrofitManager.getApiService(LiveApiService.class).luckGroup(drawNum,map), new RxObservableListener<BaseResponse<LuckGroup>>(null) {

            @Override
            public void onNext(BaseResponse<LuckGroup> t) {
                if (t != null && "0".equals(t.code)) {
                    fillViews(t.data);
                } else {
                    ToastLibUtils.show(t.msg);
                    dismiss();
                }
            }

            @Override
            public void onNetStart(String tag) {
                super.onNetStart("getLiveList");
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {

                // Uses the state-loss variant so a failure that arrives after the host has saved
                // its state can still close the dialog.
                dismissAllowingStateLoss();
            }

            @Override
            public void onComplete() {

            }
        });
    }


}
