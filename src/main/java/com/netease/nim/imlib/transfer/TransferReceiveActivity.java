/*
 * Shows the detail page of a transfer sent as a chat message, and lets the user act on it: one
 * side confirms receipt, the other revokes the transfer or sends a reminder. onCreate reads the
 * IMMessage and its TransferAttachment from the intent, then queryOrder fetches the order record
 * by order number. initDeta writes the server status into the stored copies of the message,
 * broadcasts them over EventBus and picks initSendMeg or initReceiptMsg to fill the views. The tip
 * and button clicks lead to a reminder query, transferSubmit or repealTransfer, and each of these
 * re-runs queryOrder or initDeta with a type string ("提醒", "确认", "撤销" or "") that decides both the
 * side effects and which layout is drawn. The field data holds the last fetched order and is
 * reused by the submit and revoke paths.
 */
package com.netease.nim.imlib.transfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.LYFPayService;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.activity.UI;
import com.netease.nim.imlib.main.helper.MessageHelpers;
import com.netease.nim.imlib.main.util.SpUtil;
import com.netease.nim.imlib.recent.UserEvent;
import com.netease.nim.imlib.redpacket.RedPacketApi;
import com.netease.nim.imlib.session.extension.TransferAttachment;
import com.netease.nim.imlib.sync.Common;
import com.netease.nim.imlib.sync.OKhttpHelper;
import com.netease.nim.imlib.transfer.model.StatusEvent;
import com.netease.nim.imlib.transfer.model.TransferReceiveModel;
import com.netease.nim.imlib.uinfo.UserInfoHelper;
import com.netease.nim.imlib.util.GsonUtils;
import com.netease.nim.imlib.util.ToastUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TransferReceiveActivity extends UI {
    private ImageView transferIvType;
    private TextView transferTvContent;
    private TextView transferTvNum;
    private TextView transferTvTip;
    private TextView transferOutTip;
    private Button transferBt;
    private TextView transferStartTime;
    private TextView transferEndTime;
    private TextView tishi;
    /**
     * Chat message passed in under the extra "deta"; its uuid, session id, sender account and nick
     * drive every local lookup and outgoing message.
     */
    private IMMessage message;
    /**
     * Attachment cast from message in onCreate; its order number keys every server call made here.
     */
    private TransferAttachment mTransferAttachment;

    /**
     * Read from the intent with default false. When true, the default layout is initSendMeg and
     * the main button revokes; when false, initReceiptMsg is used and the button confirms receipt.
     */
    private boolean isReceivedMessage;

    private LinearLayout detailLayout;//收款单详情
    private SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");

    /**
     * Last nickname resolved by getFromNickname, overwritten on every call.
     */
    private String name;

    //收款单详情 data
    private TransferReceiveModel data;

    /**
     * Remote extension for the receipt message built in sendMessageTransfer; the map is kept
     * across calls, so its single key is simply overwritten.
     */
    private HashMap<String, Object> mExtension = new HashMap<String, Object>();

    /**
     * Only forwards the intent. Callers must put a serializable IMMessage with a
     * TransferAttachment under "deta", otherwise onCreate throws when it reads or casts it.
     */
    public static void startActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_transfer_deta);

        Intent intent = getIntent();
        // A missing extra or an attachment of another type throws on the next line, before any
        // view is set up.
        message = (IMMessage) intent.getSerializableExtra("deta");
        mTransferAttachment = (TransferAttachment) message.getAttachment();
        isReceivedMessage = intent.getBooleanExtra("isReceivedMessage", false);
        // Created once here and reused by transferSubmit when the server answers with code "3";
        // its confirm button opens the wallet payment route.
        transferTipDialog = new TransferTipDialog(this);
        transferTipDialog.setOnButtonClickListener(new TransferTipDialog.OnSureClickListener() {
            @Override
            public void onItemClick() {
                JumpUtils.toActivity("lyf://walletPayment");
            }
        });
        // Views must be bound before queryOrder, because its callback writes to them through
        // initDeta.
        initView();
        // The initial type "默认" sends no reminder, and it lets initDeta choose the layout from
        // isReceivedMessage.
        queryOrder("默认");
    }

    /**
     * Assigned in onCreate, so it is non-null only after that point.
     */
    private TransferTipDialog transferTipDialog;

    /**
     * 收款单详情
     */
    private void queryOrder(String type) {
        // The type argument is passed through to initDeta. "提醒" also sends a reminder when the
        // order allows it; "确认", "撤销" and "默认" only refresh the screen.
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderNo", mTransferAttachment.getOrderNo());
        RxManager.getInstance().addObserver(OpenV2RetrofitManager.getApiService(RedPacketApi.class).recordInfo(map)
                , new RxObservableListener<BaseResponse<TransferReceiveModel>>(null) {

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull BaseResponse<TransferReceiveModel> stringBaseResponse) {
                        try {
                            // Success requires a non-null response, non-null data and code "0".
                            // Any other answer toasts the server message, or a fallback when the
                            // response itself is null, and leaves data unchanged.
                            if (stringBaseResponse != null && stringBaseResponse.getData() != null && "0".equals(stringBaseResponse.getCode())) {
                                data = stringBaseResponse.getData();
                                String orderStatus = data.getStatus();
                                // The reminder goes out only for the "提醒" type when the fresh
                                // status is "1". It is a system message with ext "0" plus a plain
                                // chat text. Otherwise the server's remindMsg is shown, or a
                                // default text when that is null.
                                if ("提醒".equals(type)) {
                                    if ("1".equals(orderStatus)) {//可以提醒
                                        sendSystemMsg("收款提醒", "提醒你有一笔未领取的转账", "0");
                                        sendTextMsg();
                                    } else {
                                        ToastUtil.showToast(TransferReceiveActivity.this, data.getRemindMsg() == null ? "暂时无法提醒" : data.getRemindMsg());
                                    }
                                }

                                // A response that arrives while the activity is finishing updates
                                // nothing, so a closing screen is not redrawn.
                                if (!isFinishing()) {
                                    initDeta(data, orderStatus, type);
                                }
                            } else {
                                ToastUtil.showToast(TransferReceiveActivity.this, stringBaseResponse != null ? stringBaseResponse.getAllMessage() : "操作失败，请稍后重试");
                            }

                        } catch (Exception e) {
                            // Exceptions thrown while filling views are only printed, so the
                            // screen can be left partly updated.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable ex) {
                        super.onNetError(ex);
                        // A network failure only shows a toast; the previous data and views stay
                        // as they were.
                        ToastUtil.showToast(TransferReceiveActivity.this, "信息查询失败，请稍后再试");
                    }
                });
    }


    /**
     * orderStatus comes from the server, or is forced ("2" after confirming, "5" after revoking)
     * by callers that pass the cached data.
     */
    private void initDeta(TransferReceiveModel data, String orderStatus, String type) {
        List<String> list = new ArrayList<>();
        list.add(message.getUuid());
        // Blocking lookup of the stored messages with this uuid. Each match gets the new status in
        // its attachment, is saved, and is broadcast as a StatusEvent so other screens can redraw
        // the bubble.
        List<IMMessage> imMessages = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(list);
        for (IMMessage message : imMessages) {
            ((TransferAttachment) message.getAttachment()).setStatus(orderStatus);
            NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
            EventBus.getDefault().post(new StatusEvent(message));
        }
        // "提醒" and "撤销" always use the sender layout and "确认" always uses the receiver layout; any
        // other type, including "默认" and the empty string from repealTransfer, falls back to
        // isReceivedMessage. Example: after a revoke with isReceivedMessage true, type "" and
        // status "5" reach initSendMeg and show "已撤销转账".
        if ("提醒".equals(type) || "撤销".equals(type)) {
            initSendMeg(orderStatus, data, type);
        } else {
            if ("确认".equals(type)) {
                initReceiptMsg(orderStatus, data, type);
            } else {
                if (isReceivedMessage) {
                    initSendMeg(orderStatus, data, type);
                } else {
                    initReceiptMsg(orderStatus, data, type);

                }
            }
        }

        // The detail block is set visible on every fill, after the views are updated.
        detailLayout.setVisibility(View.VISIBLE);//收款单详情
        // A UserEvent(1) is posted after every refresh, whatever the status.
        EventBus.getDefault().post(new UserEvent(1));
    }

    /**
     * Receiver-side layout chosen by the status string. Any status other than "2", "3" or "5",
     * including null, falls to the pending branch, which shows the confirm button and the tip
     * text.
     */
    private void initReceiptMsg(String orderStatus, TransferReceiveModel data, String type) {
        if ("2".equals(orderStatus)) {//被收款
            transferIvType.setBackgroundResource(R.drawable.transfer_type_receipt);
            transferTvNum.setText(data.getAmount());
            transferTvTip.setVisibility(View.GONE);
            tishi.setVisibility(View.GONE);//转账包含的tip
            // initOutTip sets both the headline and the out-tip for the received state.
            initOutTip(type);
            transferBt.setVisibility(View.GONE);
            transferStartTime.setText("转账时间：" + getTimeStr(data.getTransferTime()));
            transferEndTime.setVisibility(View.VISIBLE);
            transferEndTime.setText("收款时间：" + getTimeStr(data.getConfirmTransferTime()));
        } else if ("3".equals(orderStatus)) {//过期退还
            transferIvType.setBackgroundResource(R.drawable.transfer_type_expire);
            // Names the other party through getFromNickname, so the text changes if their display
            // name changes.
            transferTvContent.setText("已退还" + getFromNickname() + "（过期）");
            transferTvNum.setText(data.getAmount());

            transferTvTip.setVisibility(View.GONE);
            transferOutTip.setVisibility(View.GONE);
            tishi.setVisibility(View.GONE);//转账包含的tip
            transferBt.setVisibility(View.GONE);

            transferStartTime.setText("转账时间：" + getTimeStr(data.getTransferTime()));
            transferEndTime.setVisibility(View.VISIBLE);
            transferEndTime.setText("过期时间：" + getTimeStr(data.getExpiredTransferTime()));
        } else if ("5".equals(orderStatus)) {//已撤销
            transferIvType.setBackgroundResource(R.drawable.transfer_type_recall);
            transferTvContent.setText(getFromNickname() + "已撤销转账");
            transferTvNum.setText(data.getAmount());

            transferTvTip.setVisibility(View.GONE);
            tishi.setVisibility(View.GONE);//转账包含的tip
            transferOutTip.setVisibility(View.GONE);
            transferBt.setVisibility(View.GONE);

            transferStartTime.setText("转账时间：" + getTimeStr(data.getTransferTime()));
            transferEndTime.setVisibility(View.VISIBLE);
            transferEndTime.setText("撤销时间：" + getTimeStr(data.getRejectTransferTime()));
        } else {
            transferIvType.setBackgroundResource(R.drawable.transfer_type_unreceipt);
            transferTvContent.setText("待确认收款");
            transferTvNum.setText(data.getAmount());
            transferTvTip.setVisibility(View.GONE);
            transferOutTip.setVisibility(View.GONE);
            tishi.setVisibility(View.VISIBLE);//转账包含的tip
            transferBt.setVisibility(View.VISIBLE);
            transferBt.setText("确认收钱");
            transferStartTime.setText("转账时间：" + getTimeStr(data.getTransferTime()));
            transferEndTime.setVisibility(View.GONE);
        }
    }

    private String getFromNickname() {
        // Prefers the display name for the session id treated as a P2P chat and falls back to the
        // message's sender nick when that name is empty; the result is also kept in name.
        String nickName = UserInfoHelper.getUserTitleName3(message.getSessionId(), SessionTypeEnum.P2P, false, "");
        if (TextUtils.isEmpty(nickName)) {
            name = message.getFromNick();
        } else {
            name = nickName;
        }
        return name;
    }

    private void initOutTip(String type) {
        // Reads the attachment of the message from the intent, not the stored copies that initDeta
        // and sendMessageTransfer rewrite.
        TransferAttachment transferAttachment = (TransferAttachment) message.getAttachment();
        String fromAccount = message.getFromAccount();
        String memberId = GlobalUser.INSTANCE.getMemberId();
        // For reminder and revoke refreshes the headline is always "<nickname>已收款", with the
        // out-tip hidden.
        if ("提醒".equals(type) || "撤销".equals(type)) {
            transferTvContent.setText(getFromNickname() + "已收款");
            transferOutTip.setVisibility(View.GONE);

        } else {
            // Otherwise the choice depends on who sent the message and on the attachment text, not
            // on the status. A sender seeing "已被领取", or anyone else seeing text containing "已收",
            // gets the nickname headline.
            if (fromAccount.equals(memberId) && "已被领取".equals(transferAttachment.getContent())) {
                transferTvContent.setText(getFromNickname() + "已收款");
                transferOutTip.setVisibility(View.GONE);
            } else if (!fromAccount.equals(memberId) && transferAttachment.getContent().contains("已收")) {
                transferTvContent.setText(getFromNickname() + "已收款");
                transferOutTip.setVisibility(View.GONE);
            } else {
                // In every remaining case the out-tip reads "查看零钱". Because it contains "查看", a
                // tap on it opens the wallet home instead of the reminder dialog.
                transferTvContent.setText("已收款");
                transferOutTip.setVisibility(View.VISIBLE);
                transferOutTip.setText("查看零钱");
            }
        }

    }

    private String getTimeStr(long longValue) {
        // A zero timestamp is replaced with the current time, so the label shows "now" rather than
        // the epoch. For example, a confirmTransferTime of 0 makes "收款时间" show the moment the
        // screen was drawn.
        if (longValue == 0) {
            longValue = System.currentTimeMillis();
        }
        return format.format(new Date(longValue));
    }

    private void initSendMeg(String orderStatus, TransferReceiveModel data, String type) {
        // Sender-side layout; the included tip is always hidden here, whatever the status.
        tishi.setVisibility(View.GONE);//转账包含的tip
        if ("2".equals(orderStatus)) {//被收款
            transferIvType.setBackgroundResource(R.drawable.transfer_type_receipt);
            transferTvNum.setText(data.getAmount());
            transferTvTip.setVisibility(View.GONE);
            initOutTip(type);
            transferBt.setVisibility(View.GONE);
            transferStartTime.setText("转账时间：" + getTimeStr(data.getTransferTime()));
            transferEndTime.setVisibility(View.VISIBLE);
            transferEndTime.setText("收款时间：" + getTimeStr(data.getConfirmTransferTime()));
        } else if ("3".equals(orderStatus)) {//过期退还
            transferIvType.setBackgroundResource(R.drawable.transfer_type_expire);
            transferTvContent.setText("已退还（过期）");
            transferTvNum.setText(data.getAmount());
            transferTvTip.setVisibility(View.VISIBLE);
            // Expired and revoked transfers also show the refund note, which the receiver layout
            // hides.
            transferTvTip.setText("已发起退款，1-3个工作日原路退还");
            transferOutTip.setVisibility(View.GONE);
            transferBt.setVisibility(View.GONE);
            transferStartTime.setText("转账时间：" + getTimeStr(data.getTransferTime()));
            transferEndTime.setVisibility(View.VISIBLE);
            transferEndTime.setText("过期时间：" + getTimeStr(data.getExpiredTransferTime()));
        } else if ("5".equals(orderStatus)) {//已撤销
            transferIvType.setBackgroundResource(R.drawable.transfer_type_recall);
            transferTvContent.setText("已撤销转账");
            transferTvNum.setText(data.getAmount());
            transferTvTip.setVisibility(View.VISIBLE);
            transferTvTip.setText("已发起退款，1-3个工作日原路退还");
            transferOutTip.setVisibility(View.GONE);
            transferBt.setVisibility(View.GONE);
            transferStartTime.setText("转账时间：" + getTimeStr(data.getTransferTime()));
            transferEndTime.setVisibility(View.VISIBLE);
            transferEndTime.setText("撤销时间：" + getTimeStr(data.getRejectTransferTime()));
        } else {
            transferIvType.setBackgroundResource(R.drawable.transfer_type_unreceipt);
            // Pending state: the button becomes "撤销转账". The out-tip is made visible but its text
            // is not set here, so what a tap does depends on the text left by the layout or by an
            // earlier fill.
            transferTvContent.setText("待" + getFromNickname() + "确认收款");
            transferTvNum.setText(data.getAmount());
            transferTvTip.setVisibility(View.VISIBLE);
            transferOutTip.setVisibility(View.VISIBLE);
            transferBt.setVisibility(View.VISIBLE);
            transferBt.setText("撤销转账");
            transferStartTime.setText("转账时间：" + getTimeStr(data.getTransferTime()));
            transferEndTime.setVisibility(View.GONE);
        }
    }


    /**
     * Must run after setContentView and before any query result arrives, since initDeta and the
     * listeners use these fields.
     */
    public void initView() {
        transferIvType = (ImageView) findViewById(R.id.transfer_iv_type);
        transferTvContent = (TextView) findViewById(R.id.transfer_tv_content);
        transferTvNum = (TextView) findViewById(R.id.transfer_tv_num);
        transferTvTip = (TextView) findViewById(R.id.transfer_tv_tip);
        transferOutTip = (TextView) findViewById(R.id.transfer_out_tip);
        transferBt = (Button) findViewById(R.id.transfer_bt);
        transferStartTime = (TextView) findViewById(R.id.transfer_start_time);
        transferEndTime = (TextView) findViewById(R.id.transfer_end_time);
        tishi = (TextView) findViewById(R.id.tishi);
        detailLayout = (LinearLayout) findViewById(R.id.lll);//收款单详情

        // Listeners are attached once, when the views are bound.
        initListener();
    }

    private void initListener() {
        transferOutTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The out-tip carries two actions, chosen by its current text: any text containing
                // "查看" opens the wallet, and any other text offers a reminder.
                if (transferOutTip.getText().toString().contains("查看")) {
                    JumpUtils.toActivity("lyf://wallethome");

                } else {
                    // A new dialog is built on each tap. Confirming re-queries with "提醒", so the
                    // reminder is sent only if the fresh status is still "1".
                    final TransferReceiveDialog remindDialog = new TransferReceiveDialog(TransferReceiveActivity.this, "您将向对方发送一条转账提醒", "发送");
                    if (!isFinishing() && !remindDialog.isShowing()) {
                        remindDialog.show();
                    }
                    remindDialog.setOnButtonClickListener(new TransferReceiveDialog.OnSureClickListener() {
                        @Override
                        public void onItemClick() {
                            //重新查询一次接口
                            queryOrder("提醒");
                        }
                    });
                }
            }
        });
        transferBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isReceivedMessage is true, the button asks for confirmation and then
                // revokes. Otherwise it submits receipt at once, with no dialog.
                if (isReceivedMessage) {
                    final TransferReceiveDialog remindDialog = new TransferReceiveDialog(TransferReceiveActivity.this, "您确定撤回这条转账吗？", "确认");
                    if (!isFinishing() && !remindDialog.isShowing()) {
                        remindDialog.show();
                    }
                    remindDialog.setOnButtonClickListener(new TransferReceiveDialog.OnSureClickListener() {
                        @Override
                        public void onItemClick() {
                            //撤销
                            repealTransfer();
                        }
                    });
                } else {
                    transferSubmit();
                }
            }
        });

    }

    private void sendSystemMsg(String sysMessageTitle, String sysMessageInfo, String ext) {
        // Builds a nested map (data inside a typed wrapper inside the message body), serializes it
        // with GsonUtils and posts it through OKhttpHelper to the adapter's sendMessage path.
        HashMap<String, Object> prevMap = new HashMap<>();
        // The link string is built by concatenation and embeds the current member id as its
        // sessionId.
        prevMap.put("sysMessageDetaiUrl", "lyf://sessionChat?body={\"type\":\"0\",\"sessionId\":\"" + GlobalUser.INSTANCE.getMemberId() + "\"}");
        // The info text is the original message's sender nick followed by the given phrase.
        prevMap.put("sysMessageInfo", message.getFromNick() + sysMessageInfo);
        prevMap.put("sysMessageOrderCode", mTransferAttachment.getOrderNo());
        prevMap.put("sysMessageTitle", sysMessageTitle);
        // Only the revoke path (ext "5") adds the message uuid and ext; the reminder passes "0",
        // so those two keys are left out.
        if ("5".equals(ext)) {
            prevMap.put("sysMessageTransferCode", message.getUuid());//消息的id
            prevMap.put("sysMessageExt", ext);
        }
        HashMap<String, Object> typeMap = new HashMap<>();
        typeMap.put("type", "9");
        typeMap.put("data", prevMap);

        HashMap<String, Object> messageBodyMap = new HashMap<>();
        messageBodyMap.put("messageType", 100);
        messageBodyMap.put("sessionId", "desmart4");
        messageBodyMap.put("sessionType", 0);
        // Addressed to the session of the transfer message.
        messageBodyMap.put("toSessionId", message.getSessionId());
        messageBodyMap.put("data", typeMap);

        OKhttpHelper.send(TransferReceiveActivity.this, GsonUtils.GsonString(messageBodyMap), Common.AdapterPath + "sendMessage", true, new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendSuccess(String response) {
                try {
                    // On success in the revoke path, the stored copies are set to status "5" and
                    // broadcast again, repeating what initDeta already wrote. Send failures are
                    // ignored.
                    if ("5".equals(ext)) {
                        List<String> list = new ArrayList<>();
                        list.add(message.getUuid());
                        List<IMMessage> imMessages = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(list);
                        for (IMMessage message : imMessages) {
                            ((TransferAttachment) message.getAttachment()).setStatus("5");
                            NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
                            EventBus.getDefault().post(new StatusEvent(message));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSendFail(String errorMsg) {

            }
        });

    }

    private void sendTextMsg() {
        // Built by createTextMessage, so it goes to the same conversation as the transfer.
        final IMMessage textMessage = createTextMessage("您有一笔未领取的转账");

        NIMClient.getService(MsgService.class).sendMessage(textMessage, false)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        // On success a toast is shown and a MessageHelpers event carries the new
                        // message to listeners; failures and exceptions are silent.
                        ToastLibUtils.show("提醒消息发送成功");
                        if (textMessage != null) {
                            MessageHelpers helpers = new MessageHelpers();
                            helpers.setImMessage(textMessage);
                            EventBus.getDefault().post(helpers);
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });

    }

    /**
     * 文本消息
     */
    protected IMMessage createTextMessage(String text) {
        // Uses the transfer message's session id and type, so the text lands in the same chat.
        return MessageBuilder.createTextMessage(message.getSessionId(), message.getSessionType(), text);
    }

    private void transferSubmit() {
        // Submits receipt for this order with type "1".
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("orderNo", mTransferAttachment.getOrderNo());
        parms.put("type", "1");
        RxManager.getInstance().addObserver(OpenV2RetrofitManager.getApiService(RedPacketApi.class).transferSubmit(parms)
                , new RxObservableListener<BaseResponse<TransferReceiveModel>>(null) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull BaseResponse<TransferReceiveModel> stringBaseResponse) {
                        try {
                            if (stringBaseResponse != null) {
                                // Any answer other than code "0" with data is an error. Codes "1",
                                // "2" and "4" start the wallet open-status check, "3" shows the
                                // tip dialog, and every other code shows the message and
                                // re-queries.
                                if (stringBaseResponse.getData() == null || !"0".equals(stringBaseResponse.getCode())) {
                                    if ("1".equals(stringBaseResponse.code) || "4".equals(stringBaseResponse.code) || "2".equals(stringBaseResponse.code)) {
                                        // The wallet service is resolved through ARouter; if the
                                        // route gives null, nothing happens for these codes.
                                        LYFPayService lyfPayService = (LYFPayService) ARouter.getInstance().build("/wallet/LYFPayServiceImpl").navigation();
                                        if (lyfPayService != null) {
                                            lyfPayService.getWalletOpenStatus(TransferReceiveActivity.this, true, false, null, null);
                                        }
                                    } else if ("3".equals(stringBaseResponse.code)) {
                                        if (!isFinishing() && !transferTipDialog.isShowing()) {
                                            transferTipDialog.show();
                                        }
                                    } else {
                                        ToastUtil.showLongToast(TransferReceiveActivity.this, stringBaseResponse.getAllMessage());
                                        queryOrder("确认");
                                    }
                                } else {
                                    // On success the receipt message is sent first, then the
                                    // cached entry for this session is removed, then the screen is
                                    // redrawn.
                                    sendMessageTransfer();

                                    SpUtil.getInstance().removeTransferToSP(message.getSessionId());
                                    // Reuses data from the last query with status forced to "2".
                                    // Amount and times therefore come from before confirming, and
                                    // a zero confirm time is shown as the current time by
                                    // getTimeStr.
                                    initDeta(data, "2", "确认");//2为收款成功
                                }

                            } else {
                                ToastUtil.showToast(TransferReceiveActivity.this, "网络异常，请检查");
                                // A null response shows a toast and re-queries, so the screen
                                // reflects the server state.
                                queryOrder("确认");
                            }
                        } catch (Exception ee) {
                            ee.printStackTrace();
                            // Any exception in handling also ends in a fresh "确认" query.
                            queryOrder("确认");
                        }
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable ex) {
                        super.onNetError(ex);
                        // A network failure only shows a toast, with no re-query.
                        ToastUtil.showToast(TransferReceiveActivity.this, "网络异常，请检查");
                    }
                });

    }

    /**
     * 发送已收钱消息
     */
    public void sendMessageTransfer() {
        // The new attachment copies the order fields of the original, with content "已收钱" and
        // status "2".
        TransferAttachment transferAttachment = new TransferAttachment();
        transferAttachment.setOrderNo(mTransferAttachment.getOrderNo());
        transferAttachment.setTitle(mTransferAttachment.getTitle());
        transferAttachment.setAmount(mTransferAttachment.getAmount());
        transferAttachment.setContent("已收钱");
        transferAttachment.setStatus("2");
        transferAttachment.setOutOrderNo(mTransferAttachment.getOutOrderNo());

        // Custom message addressed to the original sender's account in the same session type, with
        // empty text.
        final IMMessage message1 = MessageBuilder.createCustomMessage(this.message.getFromAccount(), this.message.getSessionType(), "", transferAttachment);

        List<String> list = new ArrayList<>();
        list.add(message.getUuid());
        // Stored copies of the original message get content "已被领取" and status "2" and are
        // broadcast. initOutTip compares against this exact text.
        List<IMMessage> imMessages = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(list);
        for (IMMessage message : imMessages) {
            TransferAttachment attachment1 = (TransferAttachment) message.getAttachment();
            attachment1.setContent("已被领取");
            attachment1.setStatus("2");
            NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
            EventBus.getDefault().post(new StatusEvent(message));
        }

        // Links the receipt message to the original by uuid through its remote extension.
        mExtension.put("TFTFTFMsgID", this.message.getUuid());
        message1.setRemoteExtension(mExtension);
        // Marked as sending; once the send result is known the status is set to success or fail
        // and the message is posted to listeners.
        message1.setStatus(MsgStatusEnum.sending);
        NIMClient.getService(MsgService.class).sendMessage(message1, false)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        message1.setStatus(MsgStatusEnum.success);
                        postReceiptMessage(message1);
                    }

                    @Override
                    public void onFailed(int code) {
                        message1.setStatus(MsgStatusEnum.fail);
                        postReceiptMessage(message1);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        message1.setStatus(MsgStatusEnum.fail);
                        postReceiptMessage(message1);
                    }
                });
    }

    private void postReceiptMessage(IMMessage message1) {
        if (message1 != null) {
            MessageHelpers helpers = new MessageHelpers();
            helpers.setImMessage(message1);
            EventBus.getDefault().post(helpers);
        }
    }

    //撤销
    private void repealTransfer() {
        HashMap<String, Object> parmsrepeal = new HashMap<>();
        // Revokes the transfer for this order number.
        parmsrepeal.put("orderNo", mTransferAttachment.getOrderNo());
        RxManager.getInstance().addObserver(OpenV2RetrofitManager.getApiService(RedPacketApi.class).repealTransfer(parmsrepeal)
                , new RxObservableListener<BaseResponse<TransferReceiveModel>>(null) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull BaseResponse<TransferReceiveModel> stringBaseResponse) {
                        try {
                            // Unlike the other calls, success here is code "11". It redraws the
                            // screen as status "5" with an empty type and then sends the revoke
                            // system message.
                            if (stringBaseResponse != null && "11".equals(stringBaseResponse.getCode())) {
                                initDeta(data, "5", "");
                                sendSystemMsg("撤销转账提醒", "已撤销转账", "5");//发送系统消息
                            } else {
                                ToastUtil.showToast(TransferReceiveActivity.this, stringBaseResponse.getAllMessage());
                                // Any other code shows the server message and re-queries with
                                // "撤销", which always draws the sender layout.
                                queryOrder("撤销");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // An exception during handling also re-queries.
                            queryOrder("撤销");
                        }
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable ex) {
                        super.onNetError(ex);
                        // A network failure only shows a toast; the screen keeps its previous
                        // state.
                        ToastUtil.showToast(TransferReceiveActivity.this, "网络异常，请检查");
                    }
                });
    }
}
