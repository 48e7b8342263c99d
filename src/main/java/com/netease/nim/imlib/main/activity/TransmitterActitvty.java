/*
 * Forwards one shared item, either a goods card or a card or coupon chosen by the CARD extra, to
 * every chat the user picks. The activity has no UI of its own. onCreate at once opens
 * ForwardChooseActivity, and onActivityResult sends a custom NIM message for each selected P2P
 * contact or team. The caller's Transmitter.OnShare lives in a static field set by start and is
 * reported and then cleared after the first send attempt. onResume finishes the activity the
 * second time it runs, which happens when the user returns from the chooser.
 */
package com.netease.nim.imlib.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.utils.NumberUtils;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.discount.model.RequestYHQModel;
import com.netease.nim.imlib.discount.model.YHQModel;
import com.netease.nim.imlib.forward.ForwardChooseActivity;
import com.netease.nim.imlib.forward.model.GroupSendModel;
import com.netease.nim.imlib.main.helper.MessageHelpers;
import com.netease.nim.imlib.main.helper.Transmitter;
import com.netease.nim.imlib.main.model.YHQShareModel;
import com.netease.nim.imlib.session.extension.DiscountAttachment;
import com.netease.nim.imlib.session.extension.ShareAttachment;
import com.netease.nim.imlib.session.extension.YiDianCardAttachment;
import com.netease.nim.imlib.session.extension.YiDouAttachment;
import com.netease.nim.imlib.session.model.ShareGoodsModel;
import com.netease.nim.imlib.sync.Common;
import com.netease.nim.imlib.sync.OKhttpHelper;
import com.netease.nim.imlib.util.GsonUtils;
import com.netease.nim.imlib.util.IMPushConfigPayloadHelper;
import com.netease.nim.imlib.util.ToastUtil;
import com.netease.nim.imlib.yidiancard.model.YKD001Model;
import com.netease.nim.imlib.yidiancard.model.YKD002Model;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TransmitterActitvty extends Activity {

    private String mArgs;
    /**
     * Static because a callback cannot travel in an Intent. start sets it; doForwardMessage,
     * sendYHQ and onDestroy clear it.
     */
    private static Transmitter.OnShare onShare;
    private static final String DATA = "data";
    private static final String CARD = "CARD";
    private static final String CARD_TYPE = "CARD_TYPE";
    /**
     * -1 (the default when start is called without a card) means goods. 0 means 易点卡, 1 means
     * coupon and 2 means 易豆.
     */
    private int mCard;

    /**
     * Starts at -1, so the first onResume brings it to 0 and the activity stays open. Returning
     * from the chooser brings it to 1 and the activity finishes.
     */
    private int tag = -1;
    private static final int REQUEST_CODE_FORWARD_ALL = 3;
    private String cardTypeFromYY = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_transmitter);
        mArgs = getIntent().getStringExtra(DATA);
        // The goods-only start never puts CARD, so the default -1 sends such shares down the goods
        // branch.
        mCard = getIntent().getIntExtra(CARD, -1);
        cardTypeFromYY = getIntent().getStringExtra(CARD_TYPE);
        // Launched straight away, so the user sees only the chooser. The card type is passed
        // through to it unchanged.
        ForwardChooseActivity.startActivityForResult(TransmitterActitvty.this, REQUEST_CODE_FORWARD_ALL,cardTypeFromYY);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Android delivers onActivityResult before the matching onResume, so the messages are
        // already sent when this finish runs.
        tag++;
        if (tag >= 1) {
            finish();
        }
    }

    private void initView() {
    }


    /**
     * 分享商品数据
     * @param context
     * @param args
     * @param onShare
     */
    public static void start(Context context, String args, Transmitter.OnShare onShare) {
        // Replaces any earlier pending callback.
        TransmitterActitvty.onShare=onShare;
        Intent intent = new Intent(context, TransmitterActitvty.class);
        intent.putExtra(DATA, args);
        // Needed because the context may not be an Activity, and starting an activity from a
        // non-Activity context requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    //分享卡券数据
    public static void start(Context context, String args,int card, Transmitter.OnShare onShare,String cardType) {
        // Same hand-off as the goods start. The card kind and card type also travel as extras.
        TransmitterActitvty.onShare=onShare;
        Intent intent = new Intent(context, TransmitterActitvty.class);
        intent.putExtra(DATA, args);
        intent.putExtra(CARD,card);
        intent.putExtra(CARD_TYPE, cardType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser sends nothing. onResume still closes this activity afterwards.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_FORWARD_ALL) {
            // A missing list sends nothing. An empty list runs the loop zero times.
            final ArrayList<GroupSendModel> selected = (ArrayList<GroupSendModel>) data.getSerializableExtra("RESULT_DATA");
            if (selected != null) {
                for (GroupSendModel item : selected) {
                    // Item type 2 is a single contact addressed by account. Any other type is
                    // treated as a team addressed by team ID.
                    if(item.getItemType()==2){
                        doForwardMessage(item.getP2pAccount(), SessionTypeEnum.P2P);
                    }else{
                        doForwardMessage(item.getTeamId(), SessionTypeEnum.Team);
                    }
                }
            }
        }

    }
    /**
     * Called once per selected recipient. Because onShare is cleared after the first call, only
     * the first recipient's outcome reaches the caller. An empty or null mArgs sends nothing and
     * shows a failure toast for each recipient.
     */
    private void doForwardMessage(String id, SessionTypeEnum sessionTypeEnum) {
        if (mArgs != null && !"".equals(mArgs) ) {
            // The three card checks are separate ifs rather than else-ifs. Only one can match, and
            // a value outside 0 to 2 sends nothing but still reaches finish.
            if(mCard != -1){
                if (mCard == 0) {
                    {//易点卡
                        try {
                            Gson gson = new Gson();
                            final YKD001Model.RowsBean bean = gson.fromJson(mArgs, new TypeToken<YKD001Model.RowsBean>() {
                            }.getType());
                            // Set before the bean is serialised into the attachment, so the sent
                            // card carries this flag.
                            bean.setCanBeSended(true);
                            final Transmitter.OnShare callback = onShare;
                            //二次确认
                            Map<String, String> map = new HashMap<>();
                            map.put("token", GlobalUser.INSTANCE.getLoginUt());
                            map.put("ycardNo", bean.getCardNo());
                            map.put("password", bean.getPwd());

                            // The card message is sent only inside this reply handler, once YDK002
                            // confirms the card number and password.
                            OKhttpHelper.send(this, GsonUtils.GsonString(map), Common.AdapterPath + "YDK002", false, new OKhttpHelper.OnSendSuccessListener() {
                                @Override
                                public void onSendSuccess(String result) {
                                    try {
                                        Gson gson2 = new Gson();
                                        final YKD002Model appModel = gson2.fromJson(result, new TypeToken<YKD002Model>() {
                                        }.getType());
                                        // An unsuccessful reply, a parse error or a request
                                        // failure sends no message and reports onFail.
                                        if (appModel.isSuccess()) {
                                            bean.setMemberId(appModel.getMemberId());
                                            bean.setSendUserId(GlobalUser.INSTANCE.getUserInfo().getLoginUserId());

                                            // The attachment is built from the bean after memberId
                                            // and sendUserId are copied from the reply and the
                                            // logged-in user.
                                            final IMMessage message = MessageBuilder.createCustomMessage(id, sessionTypeEnum, "", new YiDianCardAttachment(bean));
                                            IMPushConfigPayloadHelper.appendPushConfig(message);
                                            NIMClient.getService(MsgService.class).sendMessage(message, false);

                                            MessageHelpers messageHelpers = new MessageHelpers();
                                            messageHelpers.setImMessage(message);
                                            // Posts the sent message on EventBus so local
                                            // listeners can show it without waiting for the SDK.
                                            EventBus.getDefault().post(messageHelpers);

                                            if (callback != null) {
                                                callback.onSuccess();
                                            }
                                        } else if (callback != null) {
                                            callback.onFail();
                                        }
                                    } catch (Exception e) {
                                        if (callback != null) {
                                            callback.onFail();
                                        }
                                    }
                                }

                                @Override
                                public void onSendFail(String result) {
                                    if (callback != null) {
                                        callback.onFail();
                                    }
                                }
                            });


                            // The outcome is reported from the YDK002 reply handler above. onFail
                            // fires here only if parsing mArgs or building the request throws.

                        } catch (Exception e) {
                            if (onShare != null) {
                                onShare.onFail();
                            }
                        }
                        // Cleared whether the card path succeeded or failed, so later recipients
                        // report nothing.
                        onShare = null;
                    }
                }

                // mArgs arrives as a YHQShareModel. Its string fields are converted into the typed
                // coupon bean that sendYHQ serialises.
                if (mCard == 1) {//优惠券
                    try {
                        Gson gson = new Gson();
                        YHQShareModel shareModel = gson.fromJson(mArgs, new TypeToken<YHQShareModel>() {
                        }.getType());
                        YHQModel.DataBean.CanUseCouponListBean discountModel = new YHQModel.DataBean.CanUseCouponListBean();
                        discountModel.setCouponCode(shareModel.getCouponCode());
                        // For example, couponId "123" becomes 123L. A non-numeric or null value
                        // throws, which lands in the catch and calls onFail.
                        discountModel.setCouponId(Long.parseLong(shareModel.getCouponId()));
                        discountModel.setCouponValue(Double.valueOf(shareModel.getCouponValue()));
                        discountModel.setEndTime(Long.valueOf(shareModel.getEndTime()));
                        discountModel.setStatus(shareModel.getStatus());
                        discountModel.setStatusType(shareModel.getStatusType());
                        discountModel.setThemeTitle(shareModel.getThemeTitle());
                        discountModel.setType(shareModel.getType());
                        // Completes asynchronously. The final message is built only after the
                        // YHQ002 check.
                        sendYHQ(discountModel, id, sessionTypeEnum);
                    } catch (Exception e) {
                        if (onShare != null) {
                            onShare.onFail();
                        }
                    }
                    onShare = null;

                }
                // 易豆 needs no server confirmation: the parsed bean goes straight into the
                // attachment and is sent.
                if (mCard == 2) {//易豆
                    try {
                        Gson gson = new Gson();
                        YKD001Model.RowsBean yidouBean = gson.fromJson(mArgs, new TypeToken<YKD001Model.RowsBean>() {
                        }.getType());
                        IMMessage message = MessageBuilder.createCustomMessage(id, sessionTypeEnum, "", new YiDouAttachment(yidouBean));
                        IMPushConfigPayloadHelper.appendPushConfig(message);
                        // Unlike the goods and card paths, no EventBus event is posted here.
                        NIMClient.getService(MsgService.class).sendMessage(message, false);

                        if (onShare != null) {
                            onShare.onSuccess();
                        }
                    } catch (Exception e) {
                        if (onShare != null) {
                            onShare.onFail();
                        }
                    }
                    onShare = null;

                }
            } else{//商品
                // The default path for any share started without a card kind.
                try {
                    Gson gson = new Gson();
                    ShareGoodsModel shareGoodsModel = gson.fromJson(mArgs, new TypeToken<ShareGoodsModel>() {
                    }.getType());
                    ShareAttachment shareAttachment = new ShareAttachment();
                    // The null-to-empty conversion keeps every attachment field non-null.
                    // checkModel does the same for the fields below.
                    shareAttachment.setGoodsImg(TextUtils.isEmpty(shareGoodsModel.getGoodsImg())?"":shareGoodsModel.getGoodsImg());
                    shareAttachment.setGoodsName(checkModel(shareGoodsModel.getGoodsName()));
                    // Price is set only when non-empty; otherwise the attachment's price stays
                    // unset.
                    if(!TextUtils.isEmpty(shareGoodsModel.getGoodsPrice())){
                        shareAttachment.setGoodsPrice(NumberUtils.subZeroAndDot(checkModel(shareGoodsModel.getGoodsPrice())));
                    }
                    shareAttachment.setGoodsSource(checkModel(shareGoodsModel.getGoodsSource()));
                    shareAttachment.setGoodsSubtitle(checkModel(shareGoodsModel.getGoodsSubtitle()));
                    shareAttachment.setGoodsUrl(checkModel(shareGoodsModel.getGoodsUrl()));
                    shareAttachment.setSysMessageOrderCode(checkModel(shareGoodsModel.getSysMessageOrderCode()));
                    shareAttachment.setSchemaPash(checkModel(shareGoodsModel.getSchemaPash()));
                    // Session ID and type come from the chooser item, so the same attachment goes
                    // to P2P contacts and teams alike.
                    IMMessage message = MessageBuilder.createCustomMessage(id, sessionTypeEnum, "", shareAttachment);
                    IMPushConfigPayloadHelper.appendPushConfig(message);
                    NIMClient.getService(MsgService.class).sendMessage(message, false);

                    MessageHelpers messageHelpers = new MessageHelpers();
                    messageHelpers.setImMessage(message);
                    // Lets local listeners see the sent message at once, as on the card path.
                    EventBus.getDefault().post(messageHelpers);

                    if (onShare != null) {
                        onShare.onSuccess();
                    }
                } catch (Exception e) {
                    if (onShare != null) {
                        onShare.onFail();
                    }
                }
                // Cleared after the first recipient, so further recipients in the same batch do
                // not call back.
                onShare = null;
            }
            // Reached for every card kind and for goods. For the 易点卡 and coupon paths the server
            // reply may arrive after the activity has closed.
            finish();
        } else {
            // Shown once per selected recipient when there is nothing to send.
            ToastUtil.showLongToast(this, "发送失败");
        }
    }

    /**
     * Confirms the coupon with YHQ002 and, on code "0", fills the bean with the server's member
     * ID, receive ID and icon plus the sender, then sends it as a DiscountAttachment. Any other
     * code, a parse error or a request failure calls onFail if a callback is still set.
     */
    private void sendYHQ(final YHQModel.DataBean.CanUseCouponListBean discountModel, final String id, final SessionTypeEnum SessionTypeEnum) {
        final Transmitter.OnShare callback = onShare;
        //二次确认
        Map<String, Object> map = new HashMap<>();
        map.put("token", GlobalUser.INSTANCE.getLoginUt());
        map.put("cardNo", discountModel.getCouponCode());
        map.put("couponId", discountModel.getCouponId());
        map.put("type", discountModel.getType());
        // The boolean argument here is true, while the YDK002 call passes false; what it controls
        // lives in OKhttpHelper.
        OKhttpHelper.send(this, GsonUtils.GsonString(map), Common.AdapterPath + "YHQ002", true, new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendSuccess(String result) {
                RequestYHQModel yhqmode = null;
                try {
                    Gson gson = new Gson();
                    yhqmode = gson.fromJson(result, new TypeToken<RequestYHQModel>() {
                    }.getType());
                    // The string "0" is the only success code. A null code takes the failure
                    // branch.
                    if ("0".equals(yhqmode.getCode())) {
                        discountModel.setCouponUseType(1);
                        discountModel.setCanShare(1);
                        discountModel.setStatus("等待领取");
                        discountModel.setStatusType("来伊份优惠券");
                        discountModel.setMemberId(yhqmode.getMemberId());
                        discountModel.setCouponReceiveId(yhqmode.getCouponId());
                        discountModel.setIconUrl(yhqmode.getData().getUrl120x120());
                        discountModel.setSendUserId(GlobalUser.INSTANCE.getUserInfo().getLoginUserId());

                        DiscountAttachment discountAttachment = new DiscountAttachment(new GsonBuilder().disableHtmlEscaping().create().toJson(discountModel));
                        IMMessage message = MessageBuilder.createCustomMessage(id, SessionTypeEnum, "", discountAttachment);

                        IMPushConfigPayloadHelper.appendPushConfig(message);

                        // The returned future is kept only to attach a callback. All three
                        // outcomes are ignored.
                        InvocationFuture<Void> future = NIMClient.getService(MsgService.class).sendMessage(message, false);
                        MessageHelpers messageHelpers = new MessageHelpers();
                        messageHelpers.setImMessage(message);
                        EventBus.getDefault().post(messageHelpers);
                        future.setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {

                            }

                            @Override
                            public void onFailed(int code) {

                            }

                            @Override
                            public void onException(Throwable exception) {

                            }
                        });
                        // Fires once the message is handed to the SDK, not after delivery is
                        // confirmed.
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if(callback != null) {
                            callback.onFail();
                        }
                    }

                } catch (Exception e) {
                    if(callback != null) {
                        callback.onFail();
                    }

                }
                // Cleared on success and on failure alike.
                onShare = null;

            }

            // Network or server failure: nothing is sent.
            @Override
            public void onSendFail(String result) {
                if(callback != null) {
                    callback.onFail();
                }
                onShare = null;
            }
        });
    }
    /**
     * Maps null to "" and returns any other string unchanged, so an empty string stays empty.
     */
    public String checkModel(String value) {
        if (value == null) {
            return "";
        } else {
            return value;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static callback so it does not outlive this activity when no send path cleared
        // it.
        onShare=null;
    }
}
