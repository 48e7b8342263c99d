/*
 * A live-room overlay layout that fills its child views from room data and chat events.
 * showLiveOrder fills the sales summary and the top three products, and starts a buyer list that
 * scrolls itself on the main-thread handler. initOperating shows up to three operation images, and
 * setlikeNum plays capped like animations through mDivergeView. sendMessage hands chat messages to
 * the NetEase IM chat-room service, and MySendRequestCallback then appends them to
 * chatRoomMessages, may claim lucky-draw eligibility once, and reports comment counts through
 * liveingPresenterImp. The private tracking helpers each build one GrowingIO event map and send
 * it.
 */
package com.telrilor.live.widget;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.telrilor.library.base.ActivityUtilsKt;
import com.telrilor.library.commons.bean.user.UserBean;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.view.widget.RoundAngleImageView;
import com.telrilor.library.view.widget.RoundConstraintLayout;
import com.telrilor.live.LiveActivity;
import com.telrilor.live.adapter.LiveChatListAdapter;
import com.telrilor.live.bean.LiveRoomBean;
import com.telrilor.live.bean.LiveRoomExtendBean;
import com.telrilor.live.dailog.LiveInputDialog;
import com.telrilor.live.dailog.LiveUserDialogFragment;
import com.telrilor.live.presenter.LiveingPresenterImp;
import com.telrilor.live.presenter.view.ILivingView;
import com.telrilor.live.utils.LiveNumberUtils;
import com.telrilor.live.widget.adapter.LiveBuyAdapter;
import com.telrilor.live.widget.view.DivergeView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播中View
 */
public class LivingView extends RelativeLayout implements View.OnClickListener,
        Serializable, LiveInputDialog.SendMessage, ILivingView, LiveUserDialogFragment.FollowLiver {


    /**
     * Callback contract for reporting whether a list is being touched.
     */
    public interface RecyclerViewOntouch {
        void touch(boolean isTouch);
    }

    /**
     * Rotating animation index handed to mDivergeView; setlikeNum keeps it in 0..7.
     */
    private int mIndex = 0;
    /**
     * Stays true until the lucky-draw permission is claimed once from a matching comment, then is
     * set to false for the life of this view.
     */
    private boolean commentslLuckyDraw = true;
    public LiveRoomBean liveRoomBean;
    private UserBean accountInfo;
    /**
     * Backing list for the chat adapter; sent messages are appended to it in
     * MySendRequestCallback.onSuccess.
     */
    private List<ChatRoomMessage> chatRoomMessages = new ArrayList<>();
    private String prizeNum;//活动页面抽奖权限
    private String commentslLuckyDrawText;//互动中奖内容
    private String LuckyDrawType;//抽奖类型
    private LiveChatListAdapter mAdapter;
    private MaxHeightRecyclerView recyclerView;
    private LiveingPresenterImp liveingPresenterImp;
    private LiveActivity activity;
    private TextView ediText;
    private TextView likeNumText;
    private ImageView image1, image2, image3;
    private RoundConstraintLayout liveSummaryData;
    private RoundConstraintLayout liveTopProductDate;
    private TextView tv_price, tv_total_completed_orders_num, tv_total_completed_transactions_num, tv_total_number_viewers_num;
    private TextView tv_live_rank_one, tv_live_rank_two, tv_live_rank_three;
    private RoundAngleImageView image_three;
    private RoundAngleImageView image_two;
    private RoundAngleImageView image_one;
    private RoundConstraintLayout rcl_scroll;

    /**
     * Bound to the main looper so the buyer-list scroll runnable touches views on the UI thread.
     */
    private Handler mHandler=new Handler(Looper.getMainLooper());
    private RecyclerView rv_scroll;
    private Runnable mScrollRunnable;
    /**
     * Index of the buyer row last scrolled to. It is not reset when new buyer data arrives, so a
     * shorter list wraps it back to 0 on the next tick.
     */
    private int mCurrentPosition=0;

    /**
     * Exceptions from binding are caught and printed, so bad data leaves the panels partly filled
     * instead of crashing the view.
     */
    private void showLiveOrder(LiveRoomExtendBean.LiveSummaryDataBean liveSummaryDataBean, List<LiveRoomExtendBean.LiveTopProductDateBean> liveTopProductDateBeans, List<LiveRoomExtendBean.LiveBuyerDataBean> liveBuyerDataBeans) {
        try {
            liveSummaryData.setVisibility(VISIBLE);
            if (liveSummaryDataBean != null) {
                tv_price.setText(liveSummaryDataBean.gmv);
                tv_total_completed_orders_num.setText(liveSummaryDataBean.payOrdCnt);
                tv_total_completed_transactions_num.setText(liveSummaryDataBean.paySkuBaseQty);
                tv_total_number_viewers_num.setText(liveSummaryDataBean.videoNum);
            }
            liveTopProductDate.setVisibility(VISIBLE);

            // Only indexes 0 to 2 are bound and extra entries are ignored. With fewer than three
            // entries, the unused slots keep whatever they showed before.
            if (liveTopProductDateBeans != null) {
                for (int i = 0; i < liveTopProductDateBeans.size(); i++) {
                    if (i == 0) {
                        GlideUtil.load(getContext(), liveTopProductDateBeans.get(0).skuPicUrl, image_one);
                        // Shows the sold quantity wrapped in fixed text, for example paySkuBaseQty
                        // "120" shown between the two characters.
                        tv_live_rank_one.setText("热卖" + liveTopProductDateBeans.get(0).paySkuBaseQty + "件");
                    } else if (i == 1) {
                        GlideUtil.load(getContext(), liveTopProductDateBeans.get(1).skuPicUrl, image_two);
                        tv_live_rank_two.setText("热卖" + liveTopProductDateBeans.get(1).paySkuBaseQty + "件");
                    } else if (i == 2) {
                        GlideUtil.load(getContext(), liveTopProductDateBeans.get(2).skuPicUrl, image_three);
                        tv_live_rank_three.setText("热卖" + liveTopProductDateBeans.get(2).paySkuBaseQty + "件");
                    }
                }
            }
            if (liveBuyerDataBeans!=null&&liveBuyerDataBeans.size()>0){
                // Stops any earlier scroll loop before rebuilding, so repeated calls don't stack
                // several runnables that each advance the list every 4 seconds.
                mHandler.removeCallbacks(mScrollRunnable);
                rcl_scroll.setVisibility(VISIBLE);
                LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());//创建布局管理
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                rv_scroll.setLayoutManager(linearLayoutManager);
                // This local adapter hides the chat-list field mAdapter, and the runnable below
                // captures this local one.
                LiveBuyAdapter mAdapter=new LiveBuyAdapter();
                rv_scroll.setAdapter(mAdapter);
                mAdapter.setNewData(liveBuyerDataBeans);
                mScrollRunnable = new Runnable() {
                    @Override
                    public void run() {
                        //滚动到下一个位置
                        if (mCurrentPosition >= mAdapter.getItemCount() - 1) {
                            //如果滚动到了最后一个位置，就回到最初的位置
                            mCurrentPosition = 0;

                        } else {
                            //否则往后加
                            mCurrentPosition++;
                        }
                        rv_scroll.smoothScrollToPosition(mCurrentPosition);
                        // Reschedules itself every 4000 ms until removeCallbacks is called with
                        // this runnable.
                        mHandler.postDelayed(this, 4000);
                    }
                };
                // The first tick runs at once, so the list moves from 0 to 1 right away instead of
                // waiting 4 seconds.
                mHandler.post(mScrollRunnable);
            }else {
                rcl_scroll.setVisibility(GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Maps the first 1 to 3 entries of liveOperateInfo onto image1..image3 and hides the slots not
     * used. An entry with an empty pic leaves its image's visibility unchanged, and with more than
     * 3 entries no image is changed.
     */
    public void initOperating() {
        if (liveRoomBean.liveOperateInfo != null && liveRoomBean.liveOperateInfo.size() > 0) {
            if (liveRoomBean.liveOperateInfo.size() == 1) {
                if (!TextUtils.isEmpty(liveRoomBean.liveOperateInfo.get(0).pic)) {
                    image1.setVisibility(VISIBLE);
                    image2.setVisibility(GONE);
                    image3.setVisibility(GONE);
                    GlideUtil.load(activity, liveRoomBean.liveOperateInfo.get(0).pic, image1);
                }
            } else if (liveRoomBean.liveOperateInfo.size() == 2) {
                if (!TextUtils.isEmpty(liveRoomBean.liveOperateInfo.get(0).pic)) {
                    image1.setVisibility(VISIBLE);
                    GlideUtil.load(activity, liveRoomBean.liveOperateInfo.get(0).pic, image1);
                }
                if (!TextUtils.isEmpty(liveRoomBean.liveOperateInfo.get(1).pic)) {
                    image2.setVisibility(VISIBLE);
                    GlideUtil.load(activity, liveRoomBean.liveOperateInfo.get(1).pic, image2);
                }
                image3.setVisibility(GONE);
            } else if (liveRoomBean.liveOperateInfo.size() == 3) {
                if (!TextUtils.isEmpty(liveRoomBean.liveOperateInfo.get(0).pic)) {
                    image1.setVisibility(VISIBLE);
                    GlideUtil.load(activity, liveRoomBean.liveOperateInfo.get(0).pic, image1);
                }
                if (!TextUtils.isEmpty(liveRoomBean.liveOperateInfo.get(1).pic)) {
                    image2.setVisibility(VISIBLE);
                    GlideUtil.load(activity, liveRoomBean.liveOperateInfo.get(1).pic, image2);
                }
                if (!TextUtils.isEmpty(liveRoomBean.liveOperateInfo.get(2).pic)) {
                    image3.setVisibility(VISIBLE);
                    GlideUtil.load(activity, liveRoomBean.liveOperateInfo.get(2).pic, image3);
                }
            }
        } else {
            image1.setVisibility(GONE);
            image2.setVisibility(GONE);
            image3.setVisibility(GONE);
        }

    }

    /**
     * Empty body; calling it has no effect.
     */
    public void handleRemove() {
    }

    /**
     * These presenter callbacks are empty here, so network start, finish and error events and the
     * pushed room data change nothing in this view.
     */
    @Override
    public void onNetError(String key, String msg) {
    }

    @Override
    public void onNetFinish(String key, String msg) {
    }

    @Override
    public void onNetStart(String key, String msg) {
    }

    @Override
    public void setLiveExtendInfo(LiveRoomExtendBean liveRoomExtendBean) {
    }

    @Override
    public void setLiveInfo(LiveRoomBean liveRoomBean, boolean flag) {
    }

    @Override
    public void setLiveList(List<LiveRoomBean> liveRoomBeans) {
    }

    /**
     * Sends through the IM chat-room service with false as the second argument. The outcome comes
     * back to MySendRequestCallback, which updates the list only on success.
     */
    public void sendMessage(ChatRoomMessage chatRoomMessage, boolean isCount) {
        NIMClient.getService(ChatRoomService.class).sendMessage(chatRoomMessage, false)
                .setCallback(new MySendRequestCallback(this, chatRoomMessage, isCount));
    }

    /**
     * 退出直播间
     *
     * @param roomId
     */
    public void leaveRoom(String roomId) {
        // The presenter may not be set yet, in which case leaving the room does nothing.
        if (liveingPresenterImp != null) {
            liveingPresenterImp.leaveRoom(roomId);
        }
    }


    /**
     * 自建相应CallBack进行消息发送结果的处理
     */
    private static class MySendRequestCallback implements RequestCallback<Void> {
        /**
         * Held weakly so an in-flight send doesn't keep the view alive. Every weakReference.get()
         * call sits inside the try, so any exception there is caught and printed.
         */
        private WeakReference<LivingView> weakReference;
        private ChatRoomMessage message;
        private boolean isCount;

        MySendRequestCallback(LivingView livingView, ChatRoomMessage message, boolean isCount) {
            weakReference = new WeakReference<>(livingView);
            this.message = message;
            this.isCount = isCount;
        }

        @Override
        public void onSuccess(Void aVoid) {
            try {
                // Messages with empty content skip the chat-list update but still reach the
                // isCount block below. The literal "null" text and the room's sysNotice return
                // early and skip counting too.
                if (!TextUtils.isEmpty(message.getContent())) {

                    if ("null".equals(message.getContent())) {
                        return;
                    } else if (message.getContent().equals(weakReference.get().liveRoomBean.sysNotice)) {
                        return;
                    }

                    weakReference.get().chatRoomMessages.add(message);
                    weakReference.get().mAdapter.notifyDataSetChanged();
                    // Scrolls to the newest item, which is the one just appended at getItemCount()
                    // - 1.
                    weakReference.get().recyclerView.scrollToPosition(weakReference.get().mAdapter.getItemCount() - 1);
                    if (!TextUtils.isEmpty(weakReference.get().commentslLuckyDrawText)) {
                        // Claims draw permission only when the content contains the configured
                        // keyword, LuckyDrawType is "1" and it hasn't been claimed yet. The
                        // nickname falls back to a fixed default when the account or its nickname
                        // is missing.
                        if (message.getContent().indexOf(weakReference.get().commentslLuckyDrawText) != -1
                                && "1".equals(weakReference.get().LuckyDrawType)
                                && weakReference.get().commentslLuckyDraw) {//存在指定评论内容且尚未领取抽奖权限
                            if (weakReference.get().accountInfo != null) {
                                weakReference.get().liveingPresenterImp.saveDrawPower(weakReference.get().prizeNum,
                                        (!TextUtils.isEmpty(weakReference.get().accountInfo.nickname)) ? weakReference.get().accountInfo.nickname : "小伊",
                                        weakReference.get().LuckyDrawType);
                            } else {
                                weakReference.get().liveingPresenterImp.saveDrawPower(weakReference.get().prizeNum,
                                        "小伊",
                                        weakReference.get().LuckyDrawType);
                            }
                            // Cleared after the presenter call, so later matching comments from
                            // this view never claim again.
                            weakReference.get().commentslLuckyDraw = false;
                        }
                    }
                }
                // The first counted comment reports both type "5" and type "6" for the room
                // number, and every later one reports only "6", as isFirstComments tracks.
                if (isCount) {
                    if (weakReference.get().isFirstComments) {
                        weakReference.get().isFirstComments = false;
                        weakReference.get().liveingPresenterImp.liveCount(weakReference.get().liveRoomBean.number, "5", "");
                        weakReference.get().liveingPresenterImp.liveCount(weakReference.get().liveRoomBean.number, "6", "");
                    } else {
                        weakReference.get().liveingPresenterImp.liveCount(weakReference.get().liveRoomBean.number, "6", "");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Failed sends are not added to the chat list and are not counted.
         */
        @Override
        public void onFailed(int code) {
        }

        @Override
        public void onException(Throwable exception) {
        }
    }

    /**
     * Last like total shown; setlikeNum animates only the increase over it.
     */
    private long clickNums = 0;

    public LiveRoomBean getLiveRoomBean() {
        return liveRoomBean;
    }

    /**
     * 设置点赞次数
     */
    public void setlikeNum(long clickNum) {
        // Any positive total hides likeNumText, even though the text is still updated below.
        if (clickNum > 0) {
            likeNumText.setVisibility(View.GONE);
        }
        // Nothing happens unless the total grew. Example: clickNums 10 and clickNum 55 gives a
        // gain of 45, above the cap, so 30 animations play; with mIndex at 6 they use 6,7,0,1,…
        // and clickNums becomes 55.
        if (clickNum - clickNums > 0) {
            likeNumText.setText(LiveNumberUtils.formatNum("" + clickNum));
            if ((clickNum - clickNums) > 30) {//超过30次只展示30次
                for (int i = 0; i < 30; i++) {
                    // Resets before each call, so startDiverges only ever receives 0 to 7.
                    if (mIndex == 8) {
                        mIndex = 0;
                    }
                    mDivergeView.startDiverges(mIndex);
                    mIndex++;
                }
            } else {
                for (int i = 0; i < (clickNum - clickNums); i++) {
                    if (mIndex == 8) {
                        mIndex = 0;
                    }
                    mDivergeView.startDiverges(mIndex);
                    mIndex++;
                }
            }
            clickNums = clickNum;
        }
    }

    /**
     * Animation view used by setlikeNum to play one like burst per startDiverges call.
     */
    private DivergeView mDivergeView;

    /**
     * Set to false after the first counted comment, so the type "5" report is sent once per view.
     */
    private boolean isFirstComments = true;

    /**
     * 直播间关注
     *
     * @param flowName
     */
    private void appYZBguanzhu(String flowName) {
        // Builds the follow event with the given flowName and the previous page id, then sends it
        // as APPYZBguanzhu; errors are only printed.
        try {
            Map map = new HashMap();
            map.put("flowArea_var", "APP伊直播关注");
            map.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            map.put("functionName_var", "关注");
            map.put("flowName_var", flowName);
            GrowingIOUtils.growingOne("APPYZBguanzhu", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * APPYZBqiehuanmend(App伊直播切换门店)</br>
     * flowArea_var:值：APPYZB切换门店ICON</br>
     */
    private void appYZBqiehuanmend() {
        // Sends the store-switch icon event with the product and campaign fields left empty.
        try {
            Map map = new HashMap();
            map.put("flowArea_var", "APPYZB切换门店ICON");
            map.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            map.put("productName_var", "");
            map.put("pageId_var", "");
            map.put("productId_var", "");
            map.put("campaignName_var", "");
            map.put("productTotlePrice_var", "");
            GrowingIOUtils.growingOne("APPYZBqiehuanmend", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * APP开播提醒
     * flowArea_var 值：APP开播提醒
     * functionName_var值:APP开播提醒
     */

    private void appYZBkaibotix() {
        // Sends the live-start reminder event; flowName_var is always empty here.
        try {
            Map map = new HashMap();
            map.put("flowArea_var", "APP开播提醒");
            map.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            map.put("functionName_var", "APP开播提醒");
            map.put("flowName_var", "");
            GrowingIOUtils.growingOne("APPYZBkaibotix", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * APPYZBhuojia(App货架商品Icon)</br>
     * flowArea_var值：APP货架商品Icon </br>
     */
    private void appYZBhuojia() {
        // Sends the shelf-icon event with all product fields left empty.
        try {
            Map map = new HashMap();
            map.put("flowArea_var", "APP货架商品Icon");
            map.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            map.put("skuId_var", "");
            map.put("productName_var", "");
            map.put("pageId_var", "");
            map.put("productId_var", "");
            map.put("campaignName_var", "");
            map.put("goodsAmount_var", "");
            map.put("productTotlePrice_var", "");
            GrowingIOUtils.growingOne("APPYZBhuojia", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * APP 伊直播用户功能
     * flowArea_var：APP伊直播用户功能 String
     * functionName_var：点赞、关注等 String
     * flowName_var：发言内容 String
     */
    private void appYZByonghugongn(String functionName) {
        // Sends the user-function event. flowName_var is read from ediText at call time, so it
        // records whatever text the input shows at that moment.
        try {
            Map map = new HashMap();
            map.put("flowArea_var", "APP伊直播用户功能");
            map.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            map.put("functionName_var", functionName);
            map.put("flowName_var", ediText.getText().toString());
            GrowingIOUtils.growingOne("APPYZByonghugongn", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
