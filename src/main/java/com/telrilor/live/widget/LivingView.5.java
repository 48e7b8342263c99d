/*
 * Implements the viewer-side overlay of a live room: a popup menu (report, draw record, focus,
 * co-streaming request), a lottery countdown, and the store label and store code used to fetch the
 * pinned product. The store comes from three sources in priority order: the anchor's storeCode on
 * liveRoomBean, a store the user selected in a given room, and the located store. setSelectedStore
 * and setLocationStore both refresh the label and the pinned-goods request, so liveRoomBean, the
 * views and liveingPresenterImp must be set first. onResume and onPause start and stop the posted
 * runnables and the black-light player. exitChatRoom drops the IM link that isLianMai and the
 * co-streaming action read.
 */
package com.telrilor.live.widget;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.telrilor.library.cloud_store.CloudStoreItemBean;
import com.telrilor.library.commons.bean.user.UserBean;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.helper.AccountLoginHelper;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.live.LiveActivity;
import com.telrilor.live.R;
import com.telrilor.live.ReportActivity;
import com.telrilor.live.bean.LiveRoomBean;
import com.telrilor.live.callback.LiveCallback;
import com.telrilor.live.dailog.LianMaiReasonInputDialog;
import com.telrilor.live.dailog.LiveInputDialog;
import com.telrilor.live.dailog.LiveUserDialogFragment;
import com.telrilor.live.liveIm.LiveMangerTools;
import com.telrilor.live.liveIm.ViewerIM;
import com.telrilor.live.pop.TipsDialog;
import com.telrilor.live.presenter.LiveingPresenterImp;
import com.telrilor.live.presenter.view.ILivingView;
import com.telrilor.live.widget.view.PlayLayoutView;

import java.io.Serializable;

public class LivingView extends RelativeLayout implements View.OnClickListener, Serializable, LiveInputDialog.SendMessage, ILivingView, LiveUserDialogFragment.FollowLiver {

    /**
     * Length in ms of the follow-up timer that runs after the lottery ends; set to 3,000,000 (50
     * minutes) when the lottery finishes and back to 0 when that timer ends.
     */
    private long jionDrowTime;
    /**
     * Lottery countdown length in ms; must be set before initTimer, since the timer is built from
     * it, and it is reset to 0 when the countdown finishes.
     */
    private int drowLuckTime = 0;

    public LiveRoomBean liveRoomBean;
    private LiveActivity activity;
    public LiveRoomBean pkLiveRoomBean;

    private LinearLayout llLiveShop;
    private TextView tvLiveShop;
    /**
     * Room number captured when a store is selected, so that selection applies only in the room
     * where it was made.
     */
    private String storeLiveNumber;

    private boolean isShowPrizeDialog;

    CountDownTimer drowImagetimer;
    private LinearLayout luckImage;
    private LinearLayout liner_black_live;
    private TextView lotteryText;
    private CloudStoreItemBean locationStore;
    private CloudStoreItemBean selectedStore;

    private CountDownTimer LuckDrawTimer;
    private UserBean accountInfo;
    public PlayLayoutView blackLightPlayView;
    private CheckBox jbImage;
    private LiveingPresenterImp liveingPresenterImp;
    private Runnable mAudioRunnable;
    private PopupWindow mPopWindow;
    private Runnable mScrollRunnable;
    private String prizeNum;
    private TextView tvShopChange;
    private CheckBox txCheck;
    private ViewerIM viewerIM;
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread and can touch views.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Requires activity, liveRoomBean and jbImage to be set before use; the trailing true makes
     * the popup focusable.
     */
    public void initPop() {
        View view = LayoutInflater.from(activity).inflate(R.layout.live_jb_pop_layout, null);
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView jb_text = view.findViewById(R.id.jb_text);
        jb_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent reportIntent = new Intent(activity, ReportActivity.class);
                reportIntent.putExtra("number", liveRoomBean.number);
                activity.startActivity(reportIntent);
            }
        });

        TextView zjjl_text = view.findViewById(R.id.zjjl_text);
        TextView tvFocus = view.findViewById(R.id.tv_focus);
        tvFocus.setOnClickListener(this);

        zjjl_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toWebActivity(getContext(), liveRoomBean.drawRecordH5Url);
            }
        });
        // Co-streaming request. accountInfo is whatever checkLogin last stored, not a fresh
        // lookup. A request goes ahead only when the viewer is not already linked (lmType empty
        // and launchData null), the anchor accepts mic requests (isMic == 1) and no mixed stream
        // is running. It then passes skipRz, opens the reason dialog and forwards the entered text
        // to lianMaiChoice.
        view.findViewById(R.id.kefu_text).setOnClickListener(v -> {
            if (accountInfo == null) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("直播", "", "", "APP", ""));

                JumpUtils.toActivity("lyf://phonenumberverify", bundle);
            } else {
                if (TextUtils.isEmpty(viewerIM.lmType) && viewerIM.launchData == null) {
                    if (liveRoomBean.isMic == 1) {
                        if (TextUtils.isEmpty(liveRoomBean.mixedStreamName)) {
                            LiveMangerTools.skipRz(activity, new LiveCallback() {
                                @Override
                                public void onSuccess() {
                                    LianMaiReasonInputDialog dialog = new LianMaiReasonInputDialog(activity);
                                    dialog.setCallBack(new LianMaiReasonInputDialog.InCallBack() {
                                        @Override
                                        public void onIn(String text) {
                                            lianMaiChoice(text);
                                        }
                                    });
                                    dialog.show();
                                }

                                @Override
                                public void onFail() {

                                }
                            });
                        } else {
                            ToastLibUtils.show("主播忙碌中");
                        }
                    } else {
                        ToastLibUtils.show("主播已开启勿扰，期待下次互动");
                    }
                } else {
                    ToastLibUtils.show("当前正在连麦,暂不能进行其他连麦");
                }
            }
        });
        // Unchecks the toggle on every dismissal, including outside taps, so the toggle always
        // reflects whether the popup is open.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                jbImage.setChecked(false);
            }
        });
    }

    /**
     * Each tick shows the remaining time as mm:ss, zero-padded by hand. For example, 605,000 ms
     * gives leftSecond 605, minu 10, second 5, shown as "10:05"; 65,000 ms gives "01:05"; 9,000 ms
     * gives "00:09". Minutes are not capped, so 100 minutes or more prints three digits.
     */
    public void initTimer() {
        LuckDrawTimer = new CountDownTimer(drowLuckTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 1,999 ms remaining displays as one second.
                int leftSecond = (int) (millisUntilFinished / 1000);
                int minu = leftSecond / 60;
                int second = leftSecond - minu * 60;
                if (minu >= 10) {
                    if (second >= 10) {
                        lotteryText.setText(minu + ":" + second);
                    } else {
                        lotteryText.setText(minu + ":0" + second);
                    }
                } else if (minu > 0) {
                    if (second >= 10) {
                        lotteryText.setText("0" + minu + ":" + second);
                    } else {
                        lotteryText.setText("0" + minu + ":0" + second);
                    }
                } else {
                    if (second >= 10) {
                        lotteryText.setText("00:" + second);
                    } else {
                        lotteryText.setText("00:0" + second);
                    }
                }
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the state is cleared and the draw record for prizeNum
                // is requested. A second timer then keeps luckImage visible for 3,000,000 ms
                // before hiding it.
                drowLuckTime = 0;
                isShowPrizeDialog = false;
                liveingPresenterImp.getDrowRecord(prizeNum);
                jionDrowTime = 3000000;
                drowImagetimer = new CountDownTimer(jionDrowTime, 1000) {
                    // Only the end of this timer matters, so the ticks do nothing.
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        luckImage.setVisibility(GONE);
                        jionDrowTime = 0;
                    }
                };
                drowImagetimer.start();
            }
        };
        LuckDrawTimer.start();
    }

    /**
     * True only while an IM link exists with a non-empty lmType; after exitChatRoom it is always
     * false.
     */
    public boolean isLianMai() {
        if(null != viewerIM){
            return !TextUtils.isEmpty(viewerIM.lmType);
        }
        return false;
    }

    /**
     * Reposts the scroll runnable with a 2,000 ms delay. It is paired with onPause, which removes
     * it, so it stops while the page is in the background.
     */
    public void onResume() {
        if (blackLightPlayView != null) {
            blackLightPlayView.resume();
        }
        if (mHandler != null && mScrollRunnable != null) {
            mHandler.postDelayed(mScrollRunnable, 2000);
        }
    }

    public void onPause() {
        if (blackLightPlayView != null) {
            blackLightPlayView.pause();
        }
        if (mHandler != null&&mScrollRunnable!=null) {
            mHandler.removeCallbacks(mScrollRunnable);
        }
        // mAudioRunnable is removed from liner_black_live rather than from mHandler, because
        // removeCallbacks only cancels posts made to that same view or handler.
        if(liner_black_live!=null&&mAudioRunnable!=null){
            liner_black_live.removeCallbacks(mAudioRunnable);
        }
    }

    /**
     * Records the current room number with the selection, which is why getStoreCode and
     * updateStoreShow compare against storeLiveNumber.
     */
    public void setSelectedStore(CloudStoreItemBean cloudStoreItemBean) {
        selectedStore = cloudStoreItemBean;
        if(liveRoomBean != null){
            storeLiveNumber = liveRoomBean.number;
        }else{
            storeLiveNumber = "";
        }

        updateStoreShow();
        updateTopGoods();
    }

    public void setLocationStore(CloudStoreItemBean cloudStoreItemBean) {
        locationStore = cloudStoreItemBean;
        updateStoreShow();
        updateTopGoods();
    }

    /**
     * Priority order: the anchor's store (shown without a switch button), then the selected store,
     * then the located store, otherwise a prompt to locate. Unlike getStoreCode, a liveMode of 1
     * lets the selected store show even in a room other than the one it was chosen in. For
     * example, with no storeCode, a store selected in room A and the viewer now in room B with
     * liveMode 0, the label falls back to locationStore.
     */
    private void updateStoreShow() {
        if (liveRoomBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(liveRoomBean.storeCode)) {
            //主播选择门店
            tvLiveShop.setText(liveRoomBean.storeName);
            llLiveShop.setVisibility(VISIBLE);
            tvShopChange.setVisibility(GONE);
            return;
        }

        // liveRoomBean.number must be non-null here, since equals is called on it.
        if (selectedStore != null && (liveRoomBean.number.equals(storeLiveNumber) || liveRoomBean.liveMode == 1)) {
            tvLiveShop.setText(selectedStore.shopName);
            llLiveShop.setVisibility(VISIBLE);
            tvShopChange.setVisibility(VISIBLE);
            tvShopChange.setText("切换门店");
        } else {
            if (locationStore != null) {
                tvLiveShop.setText(locationStore.shopName);
                llLiveShop.setVisibility(VISIBLE);
                tvShopChange.setVisibility(VISIBLE);
                tvShopChange.setText("切换门店");
            } else {
                // Neither store is known, so the button text switches to a locate action instead
                // of a store change.
                tvLiveShop.setText("定位失败，再试一次吧～");
                llLiveShop.setVisibility(VISIBLE);
                tvShopChange.setVisibility(VISIBLE);
                tvShopChange.setText("去定位");
            }
        }
    }

    /**
     * Only runs when a pinned product (isTop "1") with serviceType 1 is present. Passing "" as the
     * default means no request is sent when no store code resolves.
     */
    private void updateTopGoods() {
        if (liveRoomBean != null && liveRoomBean.liveProductInfo != null && "1".equals(liveRoomBean.liveProductInfo.isTop) && liveRoomBean.liveProductInfo.serviceType == 1) {
            String shopCode = getStoreCode("");
            if (!TextUtils.isEmpty(shopCode)) {
                liveingPresenterImp.getTop(liveRoomBean.number, shopCode);
            }
        }
    }

    /**
     * Resolves the code using the same source order as updateStoreShow, but without the liveMode
     * exception. The supplied default is returned only when no store applies, and "" is returned
     * when there is no room.
     */
    private String getStoreCode(String defaultStoreCode) {
        if (liveRoomBean == null) {
            return "";
        }
        if (!TextUtils.isEmpty(liveRoomBean.storeCode)) {
            //主播选择门店
            return liveRoomBean.storeCode;
        }
        if (selectedStore != null && liveRoomBean.number.equals(storeLiveNumber)) {
            return selectedStore.shopCode;
        } else {
            if (locationStore != null) {
                return locationStore.shopCode;
            }
        }
        return defaultStoreCode;
    }

    /**
     * Clearing viewerIM makes repeat calls do nothing.
     */
    public void exitChatRoom() {
        if (viewerIM != null) {
            viewerIM.exitChatRoom();
            viewerIM = null;
        }
    }

    /**
     * Asks for confirmation before switching; it does nothing when there is no PK room. switchRoom
     * reads pkLiveRoomBean at click time, not when the dialog opens.
     */
    public void changeRoom() {
        if (pkLiveRoomBean != null) {
            new TipsDialog(activity).builder()
                    .setGone().setTitle("切换提示")
                    .setMsg("是否进入【" + pkLiveRoomBean.anchorName + "】的直播间？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switchRoom(pkLiveRoomBean);
                        }
                    }).show();
        }
    }

    /**
     * Returns true when no account is logged in, after opening phone verification and checking
     * txCheck; returns false when logged in. Either way it refreshes accountInfo, which the
     * popup's co-streaming action relies on.
     */
    public boolean checkLogin() {
        accountInfo = AccountLoginHelper.getAccountInfo();
        if (accountInfo == null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("直播", "", "", "APP", ""));
            JumpUtils.toActivity("lyf://phonenumberverify", bundle);
            txCheck.setChecked(true);
            return true;
        } else {
            return false;
        }
    }
}
