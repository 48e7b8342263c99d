/*
 * Shows one red packet's details: a header with the sender, the caller's own amount and claim
 * progress, and a paged list of recipients that can be sorted by amount or filtered. On start,
 * initData zips three requests (status, details and the first recipient page) into one
 * PacketStatus. It then fills the header and list, and clears the forward flag on the originating
 * chat message when the status is non-zero. Later pages and sort changes go through
 * loadReceiveList, which replaces or extends allReceiveList, rebuilds the displayed copy, and
 * updates the shared index counter and header counts. Every request is registered with rxManager,
 * which onDestroy clears.
 */
package com.netease.nim.imlib.redpacket;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.activity.UI;
import com.netease.nim.imlib.common.ui.imageview.HeadImageView;
import com.netease.nim.imlib.common.util.string.StringUtil;
import com.netease.nim.imlib.model.ToolBarOptions;
import com.netease.nim.imlib.redpacket.adapter.RedPacketRecivierAdapter;
import com.netease.nim.imlib.session.model.PacketStatus;
import com.netease.nim.imlib.session.model.RedPacketDetails;
import com.netease.nim.imlib.session.model.RedPacketReceiveInfo;
import com.netease.nim.imlib.session.model.RedPacketReceived;
import com.netease.nim.imlib.session.module.list.MessageLocalChange;
import com.netease.nim.imlib.util.GlideUtil;
import com.telrilor.library.utils.StatusBarUtil;
import com.netease.nim.imlib.util.TrackerHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RedPacketDetailActivity extends UI implements OnLoadMoreListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Required intent extra; onCreate finishes the screen when it is null or empty.
     */
    private String redPacketId;
    /**
     * Controls the record entry's visibility; it defaults to true when the extra is absent, as
     * with startActivityForResult.
     */
    private boolean showRecord;
    private static final String RED_PACKED_ID = "RED_PACKED_ID";
    private static final String MSG_ID = "MSG_ID";
    private static final String SHOW_RECORD = "SHOW_RECORD";
    /**
     * Sort codes are sent to the server as sortType, with 0 meaning none; tapping the active
     * button again returns to 0.
     */
    private static final int SORT_EGG = 1;
    /**
     * Only SORT_AMOUNT is also applied on the device, in buildDisplayList.
     */
    private static final int SORT_AMOUNT = 2;
    private HeadImageView iv_avatar;
    private TextView tv_title, tv_from_msg, tv_receive_num, tv_amount, tv_receive_amount, tv_notice, tv_unit, tv_receive_pin;
    private View ll_receive_num;

    private RecyclerView mRcv;
    private RedPacketRecivierAdapter mRedPacketReciverAdapter;
    /**
     * Merged result of initData, stored only on success. loadReceiveList copies fresh counts into
     * it and redraws the header from it, so it stays null until the first load succeeds.
     */
    private PacketStatus data;
    private RxManager rxManager;
    /**
     * Next 1-based page to request. initData resets it to 1, and each successful load sets it one
     * past the page just loaded.
     */
    private int index = 1;
    /**
     * Header holding the sort buttons and empty view; methods that look views up in it return
     * early while it is null.
     */
    private View mHeadView;
    private int sortType = 0;
    /**
     * Every recipient fetched so far, in server order. The adapter is always given a fresh copy
     * built by buildDisplayList.
     */
    private final List<RedPacketReceiveInfo> allReceiveList = new ArrayList<>();




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rxManager=RxManager.getInstance();
        TrackerHelper.tracker("79","",this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.red_packet_toolbar), 0);
        setContentView(R.layout.nim_activity_red_packet_detail);
        redPacketId = getIntent().getStringExtra(RED_PACKED_ID);
        showRecord = getIntent().getBooleanExtra(SHOW_RECORD, true);
        // Without an id there is nothing to request, so the screen closes before any view or
        // network work.
        if (TextUtils.isEmpty(redPacketId))
        {
            finish();
            return;
        }

        // initView must run first because it creates the adapter and header views that initData's
        // callback writes into.
        initView();
        initData();
    }

    /**
     * Loads the whole screen from page 1 and is also used by the pull-up load-more, so each call
     * replaces the list rather than extending it.
     */
    private void initData() {
        try {
            // Forces the first page; after a success the callback moves it to 2.
            index = 1;
            HashMap<String, String> params = new HashMap<>();
            params.put("redPacketId", redPacketId);
            HashMap<String, String> packetReceivedParams = new HashMap<>();
            packetReceivedParams.put("redPacketId", redPacketId);
            packetReceivedParams.put("pageNum", index + "");
            packetReceivedParams.put("pageSize", "20");
            packetReceivedParams.put("sortType", sortType + "");

            // The first zipWith waits for both the status and details responses and copies the
            // details into the status object. The second does the same with the first recipient
            // page's count, total amount and list. A null response or null data leaves those
            // fields unset, but the status response is always passed on.
            rxManager.addObserver(OpenV2RetrofitManager.getApiService(RedPacketApi.class).redpacketStatus(params)
                    .zipWith(OpenV2RetrofitManager.getApiService(RedPacketApi.class).redPacketDetails(params), (baseResponse, detailsResponse) -> {
                        if (baseResponse != null && baseResponse.getData() != null
                                && detailsResponse != null && detailsResponse.getData() != null) {
                            baseResponse.getData().setRedPacketDetails(detailsResponse.getData());
                        }
                        return baseResponse;
                    })
                    .zipWith(OpenV2RetrofitManager.getApiService(RedPacketApi.class).redPacketReceived(packetReceivedParams), (baserResponse, receivedResponse) -> {
                        if (baserResponse != null && baserResponse.getData() != null
                                && receivedResponse != null && receivedResponse.getData() != null) {
                            baserResponse.getData().setReceivedCount(receivedResponse.getData().getReceivedCount());
                            baserResponse.getData().setReceivedTotalAmt(receivedResponse.getData().getReceivedAmt());
                            baserResponse.getData().setRedPacketReceiveInfos(receivedResponse.getData().getList());
                        }
                        return baserResponse;
                    }), new RxObservableListener<BaseResponse<PacketStatus>>(null) {

                @Override
                public void onNext(BaseResponse<PacketStatus> baseResponse) {
                    super.onNext(baseResponse);
                    if (baseResponse != null) {
                        try {
                            // Only code "0" with data counts as success; anything else shows the
                            // server message as a toast.
                            if (baseResponse.getData() != null && "0".equals(baseResponse.getCode())) {
                                data = baseResponse.getData();
                                initHeaderInfo(data);
                                // A non-zero status marks the chat message this screen was opened
                                // from as no longer forwardable.
                                if (data.getStatus() != 0) {
                                    updateDateRedPacketForwardInvalid();
                                }
                                String packetType = data.getRedPacketDetails() == null ? null : data.getRedPacketDetails().getType();
                                mRedPacketReciverAdapter.setType(packetType);
                                if (!("random".equals(packetType))) {
                                    if (baseResponse.data.getIsMine() != 1) {
                                        mRedPacketReciverAdapter.setNewData(null);
                                    }
                                }
                                List<RedPacketReceiveInfo> infoList = data.getRedPacketReceiveInfos();
                                // Clearing before refilling keeps a repeated initData from
                                // duplicating entries.
                                allReceiveList.clear();
                                allReceiveList.addAll(infoList);
                                List<RedPacketReceiveInfo> displayList = buildDisplayList();
                                mRedPacketReciverAdapter.setNewData(displayList);
                                updateEmptyView(displayList);
                                // A page shorter than the page size of 20 means the last page was
                                // reached. For example, 7 items ends load-more, while exactly 20
                                // leaves it enabled.
                                if (infoList.size() < 20) {
                                    mRedPacketReciverAdapter.loadMoreEnd(true);
                                } else {
                                    mRedPacketReciverAdapter.loadMoreComplete();
                                }
                                index++;
                            } else {
                                ToastLibUtils.show(baseResponse.getAllMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onNetError(NetWorkCodeException.ResponseThrowable responThrowable) {
                    super.onNetError(responThrowable);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the message named by the MSG_ID extra through the SDK's blocking uuid query and sets
     * forward_status false in its local extension. It saves the message and posts a
     * MessageLocalChange on EventBus for subscribers. A missing id, an empty result or any
     * exception simply returns.
     */
    private void updateDateRedPacketForwardInvalid() {
        try {
            String msgId = getIntent().getStringExtra(MSG_ID);
            if (TextUtils.isEmpty(msgId)) {
                return;
            }
            List<String> list = new ArrayList<>(1);
            list.add(msgId);
            List<IMMessage> messageList = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(list);
            if (messageList == null || messageList.size() == 0) {
                return;
            }
            IMMessage iMMessage = messageList.get(0);
            if (iMMessage == null) {
                return;
            }
            Map<String, Object> localExtension = iMMessage.getLocalExtension();
            // A message with no local extension gets a new map so the flag can still be stored.
            if (localExtension == null) {
                localExtension = new HashMap<>();
            }
            localExtension.put("forward_status", false);
            iMMessage.setLocalExtension(localExtension);
            NIMClient.getService(MsgService.class).updateIMMessage(iMMessage);
            EventBus.getDefault().post(new MessageLocalChange(iMMessage));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the toolbar and record button, then the recycler and header.
     */
    private void initView() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleString = "红包详情";
        options.navigateId = R.drawable.nim_icon_back_red_packet;
        setToolBar(R.id.toolbar, options);
        TextView tv_record = findViewById(R.id.record);
        if (showRecord) {
            tv_record.setVisibility(View.VISIBLE);
        } else {
            tv_record.setVisibility(View.GONE);
        }
        mRcv = findViewById(R.id.rcv);
        tv_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RedPacketRecordActivity.startActivity(RedPacketDetailActivity.this);
            }
        });
        // initRcv must precede initHeaderView, which adds the header to the adapter created here.
        initRcv();
        initHeaderView();
    }

    private void initRcv() {
        // The guard keeps a repeat call from creating a second adapter and losing the header and
        // list.
        if (mRedPacketReciverAdapter == null) {
            mRedPacketReciverAdapter = new RedPacketRecivierAdapter(null, null);
            mRcv.setLayoutManager(new LinearLayoutManager(this));
            mRcv.setAdapter(mRedPacketReciverAdapter);
            // Registers this activity so the adapter calls onLoadMoreRequested when the list
            // reaches its end.
            mRedPacketReciverAdapter.setOnLoadMoreListener(this,mRcv);
        }
    }

    /**
     * Passing messageId lets a non-zero packet status update that chat message's forward flag;
     * showRecord toggles the record entry.
     */
    public static void startActivity(Activity activity,String redPacketId,String messageId,boolean showRecord) {
        Intent intent=new Intent(activity,RedPacketDetailActivity.class);
        intent.putExtra(RED_PACKED_ID,redPacketId);
        intent.putExtra(MSG_ID,messageId);
        intent.putExtra(SHOW_RECORD,showRecord);
        activity.startActivity(intent);
    }

    /**
     * Sends no MSG_ID, so the forward-flag update returns early, and the record entry shows by the
     * SHOW_RECORD default.
     */
    public static void startActivityForResult(Activity activity,String redPacketId,int requestCode) {
        Intent intent=new Intent(activity,RedPacketDetailActivity.class);
        intent.putExtra(RED_PACKED_ID,redPacketId);
        activity.startActivityForResult(intent,requestCode);
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        refreshLayout.finishLoadMore();
        initData();
    }

    /**
     * Inflates the header, caches its views into fields, and attaches it to the adapter. The
     * adapter must already exist at this point.
     */
    private void initHeaderView() {
        View headView = View.inflate(this, R.layout.nim_redpacket_head, null);
        mHeadView = headView;
        iv_avatar = headView.findViewById(R.id.iv_avatar);
        tv_from_msg = headView.findViewById(R.id.tv_from_msg);
        tv_title = headView.findViewById(R.id.tv_title);
        tv_amount = headView.findViewById(R.id.tv_amount);
        tv_receive_num = headView.findViewById(R.id.tv_receive_num);
        ll_receive_num = headView.findViewById(R.id.ll_receive_num);
        tv_receive_pin = headView.findViewById(R.id.tv_receive_pin);
        tv_receive_amount = headView.findViewById(R.id.tv_receive_amount);
        tv_notice = headView.findViewById(R.id.tv_notice);
        tv_unit = headView.findViewById(R.id.tv_unit);
        // Removing old headers first ensures the adapter holds exactly one header.
        mRedPacketReciverAdapter.removeAllHeaderView();
        mRedPacketReciverAdapter.addHeaderView(headView);
        tv_notice.setOnClickListener(v -> JumpUtils.toActivity("lyf://wallethome"));
        TextView tvEggFilter = headView.findViewById(R.id.tv_egg_filter);
        TextView tvAmountSort = headView.findViewById(R.id.tv_amount_sort);
        tvEggFilter.setOnClickListener(v -> toggleSort(SORT_EGG));
        tvAmountSort.setOnClickListener(v -> toggleSort(SORT_AMOUNT));
        // Sets the buttons' initial look from the current sortType, which is 0 on first creation,
        // so neither is bold.
        updateSortButtonState(tvEggFilter, tvAmountSort);

    }

    /**
     * Tapping the active button clears it, and tapping the other switches to it. For example, with
     * sortType 1, a tap on amount gives 2 and a second tap gives 0. Page 1 is then reloaded with
     * refresh true so the list is replaced, not appended.
     */
    private void toggleSort(int target) {
        sortType = sortType == target ? 0 : target;
        updateSortButtonState();
        loadReceiveList(1, true);
    }

    // Word joiners keep "共" and "元" attached to the adjacent amount when the text wraps
    private String breakable(String text) {
        // A null text yields an empty string, so setText never receives null.
        if (text == null) {
            return "";
        }
        return text.replace("共", "共\u2060").replace("元", "\u2060元");
    }

    /**
     * Looks the buttons up in the stored header again; this does nothing before initHeaderView has
     * run.
     */
    private void updateSortButtonState() {
        if (mHeadView == null) {
            return;
        }
        TextView tvEggFilter = mHeadView.findViewById(R.id.tv_egg_filter);
        TextView tvAmountSort = mHeadView.findViewById(R.id.tv_amount_sort);
        updateSortButtonState(tvEggFilter, tvAmountSort);
    }

    private void updateSortButtonState(TextView tvEggFilter, TextView tvAmountSort) {
        if (tvEggFilter == null || tvAmountSort == null) {
            return;
        }
        tvEggFilter.setTextColor(Color.parseColor("#5BAEF6"));
        tvAmountSort.setTextColor(Color.parseColor("#5BAEF6"));
        // Both buttons share one color; only the active sort is drawn bold.
        tvEggFilter.getPaint().setFakeBoldText(sortType == SORT_EGG);
        tvAmountSort.getPaint().setFakeBoldText(sortType == SORT_AMOUNT);
    }

    /**
     * Fills the header from the merged status. It returns early when the data or its details are
     * null, and any exception only stops the remaining updates.
     */
    private void initHeaderInfo(PacketStatus data) {
        if (data==null)
        {
            return;
        }
        try {
            RedPacketDetails redPacketDetails = data.getRedPacketDetails();
            if (redPacketDetails==null) {
                return;
            }
            iv_avatar.setType(0);
            GlideUtil.load(this,redPacketDetails.getHeadUrl(),iv_avatar);
            tv_from_msg.setText(String.format("%s发放的红包",redPacketDetails.getNickName()));
            tv_title.setText(redPacketDetails.getTitle());
            // The amount, unit and notice appear only when selfReceived is 1, with the amount
            // formatted by StringUtil.getTwoDecimal.
            if (1 == data.getSelfReceived()) {
                tv_notice.setVisibility(View.VISIBLE);
                tv_unit.setVisibility(View.VISIBLE);
                tv_amount.setVisibility(View.VISIBLE);
                tv_amount.setText(StringUtil.getTwoDecimal(redPacketDetails.getReceivedAmt()));
                tv_unit.setText("元");
            } else {
                tv_amount.setVisibility(View.GONE);
                tv_unit.setVisibility(View.GONE);
                tv_notice.setVisibility(View.GONE);
            }
            if ("random".equals(redPacketDetails.getType())) {
                tv_receive_pin.setVisibility(View.VISIBLE);
            } else {
                tv_receive_pin.setVisibility(View.GONE);
            }
            // The owner sees count and amount progress, others see count progress only for random
            // packets, and otherwise the row hides. In the last case tv_receive_amount is
            // INVISIBLE rather than GONE, so it keeps its space.
            if (data.getIsMine() == 1) {
                tv_receive_num.setText(String.format("已领取%s/%s个",data.getReceivedCount(), redPacketDetails.getNumber()));
                // For example, 3 of 5 claimed gives a count part of "已领取3/5个", followed by the
                // amounts received and total; breakable adds word joiners around "共" and "元".
                tv_receive_amount.setText(breakable(String.format("已领取%s/%s个, 共%s/%s元",data.getReceivedCount(), redPacketDetails.getNumber(),
                        StringUtil.getTwoDecimal(data.getReceivedTotalAmt()), StringUtil.getTwoDecimal(redPacketDetails.getAmount()))));
                tv_receive_amount.setVisibility(View.VISIBLE);
                ll_receive_num.setVisibility(View.VISIBLE);
            } else if ("random".equals(redPacketDetails.getType())) {
                tv_receive_num.setText(String.format("已领取%s/%s个",data.getReceivedCount(), redPacketDetails.getNumber()));
                tv_receive_amount.setText(String.format("领取%s/%s个",data.getReceivedCount(), redPacketDetails.getNumber()));
                tv_receive_amount.setVisibility(View.VISIBLE);
                ll_receive_num.setVisibility(View.VISIBLE);
            } else {
                ll_receive_num.setVisibility(View.GONE);
                tv_receive_amount.setVisibility(View.INVISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        // Every request on this screen goes through rxManager, so this one clear covers both
        // initData and loadReceiveList.
        super.onDestroy();
        if (rxManager!=null)
        {
            rxManager.clear();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        loadReceiveList(index, false);
    }

    /**
     * Fetches one recipient page with the current sortType. With refresh true it replaces
     * allReceiveList, as after a sort change; otherwise it appends.
     */
    private void loadReceiveList(int page, boolean refresh) {
        HashMap<String, String> params = new HashMap<>();
        params.put("redPacketId", redPacketId);
        params.put("pageNum", page + "");
        params.put("pageSize", "20");
        params.put("sortType", sortType + "");
        rxManager.addObserver(OpenV2RetrofitManager.getApiService(RedPacketApi.class).redPacketReceived(params),
                new RxObservableListener<BaseResponse<RedPacketReceived>>(null) {

                    @Override
                    public void onNext(BaseResponse<RedPacketReceived> baseResponse) {
                        super.onNext(baseResponse);
                        if (baseResponse == null) {
                            return;
                        }
                        try {
                            // On a failing code, a refresh shows the server message, while
                            // load-more marks the adapter's load-more as failed.
                            if (!"0".equals(baseResponse.getCode())) {
                                if (refresh) {
                                    ToastLibUtils.show(baseResponse.getAllMessage());
                                } else {
                                    mRedPacketReciverAdapter.loadMoreFail();
                                }
                                return;
                            }
                            RedPacketReceived data = baseResponse.getData();
                            if (data == null) {
                                return;
                            }
                            // Keeps the merged status counts in step with this response so the
                            // header redraw at the end shows them.
                            if (RedPacketDetailActivity.this.data != null) {
                                RedPacketDetailActivity.this.data.setReceivedCount(data.getReceivedCount());
                                RedPacketDetailActivity.this.data.setReceivedTotalAmt(data.getReceivedAmt());
                            }
                            List<RedPacketReceiveInfo> infoList = data.getList();
                            if (refresh) {
                                allReceiveList.clear();
                            }
                            allReceiveList.addAll(infoList);
                            List<RedPacketReceiveInfo> displayList = buildDisplayList();
                            mRedPacketReciverAdapter.setNewData(displayList);
                            updateEmptyView(displayList);
                            if (infoList.size() < 20) {
                                mRedPacketReciverAdapter.loadMoreEnd(true);
                            } else {
                                mRedPacketReciverAdapter.loadMoreComplete();
                            }
                            // Derives the counter from the page actually loaded. For example, a
                            // refresh of page 1 sets it to 2 whatever it was before.
                            index = page + 1;
                            initHeaderInfo(RedPacketDetailActivity.this.data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable responThrowable) {
                        super.onNetError(responThrowable);
                        // Only load-more failures change the adapter's load-more state; a failed
                        // refresh leaves the list as it was.
                        if (!refresh) {
                            mRedPacketReciverAdapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * Returns a copy, so sorting never reorders allReceiveList. SORT_EGG and 0 keep server order,
     * while SORT_AMOUNT sorts by descending amount. For example, "1.50", "x" and "3" become 3,
     * 1.50, x, because unparseable amounts count as 0.
     */
    private List<RedPacketReceiveInfo> buildDisplayList() {
        // Recipients of a non-random packet are shown only to its sender.
        if (data != null && data.getIsMine() != 1
                && (data.getRedPacketDetails() == null || !"random".equals(data.getRedPacketDetails().getType()))) {
            return new ArrayList<>();
        }
        List<RedPacketReceiveInfo> displayList = new ArrayList<>(allReceiveList);
        if (sortType == SORT_AMOUNT) {
            Collections.sort(displayList, (o1, o2) -> Double.compare(parseAmount(o2), parseAmount(o1)));
        }
        return displayList;
    }

    /**
     * Shows the header's empty view when the list is null or empty and hides it otherwise. It
     * returns early if the header or the empty view is missing.
     */
    private void updateEmptyView(List<RedPacketReceiveInfo> list) {
        if (mHeadView == null) {
            return;
        }
        View emptyView = mHeadView.findViewById(R.id.ll_empty);
        if (emptyView == null) {
            return;
        }
        boolean empty = list == null || list.isEmpty();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (!empty) {
            return;
        }
        // Stretch the empty view to fill the space left below the header
        mHeadView.post(() -> {
            // Posting waits for layout so the heights are measured. For example, a 1200px recycler
            // and an 800px header containing a 300px empty view give 1200 - (800 - 300) = 700.
            int targetHeight = mRcv.getHeight() - (mHeadView.getHeight() - emptyView.getHeight());
            // A non-positive result, as when heights are still 0 or the header's other views fill
            // the recycler, leaves the height unchanged.
            if (targetHeight <= 0) {
                return;
            }
            // Changing the height only when it differs avoids a layout request on every call.
            if (emptyView.getLayoutParams().height != targetHeight) {
                emptyView.getLayoutParams().height = targetHeight;
                emptyView.requestLayout();
            }
        });
    }

    /**
     * Any parse failure, including a null subAmount, yields 0, which places that entry last in the
     * descending amount sort.
     */
    private double parseAmount(RedPacketReceiveInfo info) {
        try {
            return Double.parseDouble(info.getSubAmount());
        } catch (Exception e) {
            return 0D;
        }
    }

}
