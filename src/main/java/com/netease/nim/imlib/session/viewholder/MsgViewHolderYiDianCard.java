/*
 * Renders a chat message card for a stored-value card gift and lets the receiver claim it by
 * tapping it. The card's data comes from the attachment, either as a ready bean or as a JSON
 * string that is cleaned and parsed. Whether the card was already claimed is read from two places:
 * the private "YDK" preferences keyed by message uuid, and the per-account map from
 * Preferences.getYDKGet. A tap either opens the card list (if already claimed) or posts a claim
 * request through getYDK. On success, that request marks the uuid, refreshes the adapter and posts
 * tip messages to both sides.
 */
package com.netease.nim.imlib.session.viewholder;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.netease.nim.imlib.IMCache;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.cache.NimUserInfoCache;
import com.netease.nim.imlib.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.imlib.discount.model.SendYHQModel;
import com.netease.nim.imlib.discount.model.YHQModel;
import com.netease.nim.imlib.main.util.TimeUtil;
import com.netease.nim.imlib.session.extension.YiDianCardAttachment;
import com.netease.nim.imlib.session.model.Type12Model;
import com.netease.nim.imlib.sync.Common;
import com.netease.nim.imlib.sync.OKhttpHelper;
import com.netease.nim.imlib.util.GsonUtils;
import com.netease.nim.imlib.util.Preferences;
import com.netease.nim.imlib.yidiancard.model.YKD001Model;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

public class MsgViewHolderYiDianCard extends MsgViewHolderBase {
    private TextView date;
    private TextView title, type, tv;
    private ImageView yes;
    /**
     * Re-read from the message in both bindContentView and onItemClick, because the holder is
     * reused for different messages.
     */
    private YiDianCardAttachment attachment;
    private FrameLayout background;
    /**
     * Parsed from the attachment's JSON string whenever the attachment has no bean; it is
     * overwritten on each bind or click.
     */
    Type12Model model;

    public MsgViewHolderYiDianCard(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_custom_yidiancard;
    }

    @Override
    protected void inflateContentView() {
        title = (TextView) view.findViewById(R.id.tv_title);
        date = (TextView) view.findViewById(R.id.tv_date);
        type = (TextView) view.findViewById(R.id.tv_type);
        tv = (TextView) view.findViewById(R.id.tv);
        yes = (ImageView) view.findViewById(R.id.yes);
        background = findViewById(R.id.background);
    }

    @Override
    protected void bindContentView() {
        // Resets full opacity first, because a recycled holder may still carry the dimmed alpha of
        // 200 set for a claimed card.
        background.getBackground().setAlpha(255);
        yes.setVisibility(View.GONE);
        title.setText("");
        type.setText("");
        date.setText("");
        tv.setText("");
        attachment = (YiDianCardAttachment) message.getAttachment();
        String content = attachment.getContent();
        try {
            if (message.getAttachment()==null){
                return;
            }
            if (attachment.getBean() != null) {
                YKD001Model.RowsBean b = attachment.getBean();
                title.setText("伊点储值卡");
                SharedPreferences sharedPreferences = context.getSharedPreferences("YDK", Context.MODE_PRIVATE);

                title.setText(b.getIntro());
                // A claimed mark under this message uuid in the "YDK" preferences is one of two
                // ways to show the card as claimed (tick visible, dimmed background).
                if (sharedPreferences.getBoolean(message.getUuid(), false)) {
                    yes.setVisibility(View.VISIBLE);
                    type.setText("已领取");
                    background.getBackground().setAlpha(200);
                } else {
                    type.setText(b.getStatus());
                    yes.setVisibility(View.GONE);
                }
                // The per-account map can also mark the uuid as claimed. It is checked after the
                // preferences, so it can only upgrade the card to claimed, never back to
                // unclaimed; a null map or missing key leaves the first result.
                Map<String, Boolean> ydk = Preferences.getYDKGet(NimUIKit.getAccount());
                if (ydk != null) {
                    Boolean boo = ydk.get(message.getUuid());
                    if (boo != null) {
                        if (boo) {
                            yes.setVisibility(View.VISIBLE);
                            type.setText("已领取");
                            background.getBackground().setAlpha(200);
                        }
                    }
                }
                String endTime = b.getEndTime();
                // End times shorter than 13 characters are taken as seconds and padded to
                // milliseconds. For example "1700000000" (10 digits) becomes "1700000000000"
                // before formatting; 13 or more characters are passed unchanged.
                if (endTime.length() < 13) {
                    date.setText(String.format("有效期 %s", TimeUtil.getStrTime(endTime + "000")));
                } else {
                    date.setText(String.format("有效期 %s", TimeUtil.getStrTime(endTime)));
                }
                // Going through Double makes the amount print in decimal form, so an amount of 50
                // shows as "50.0".
                tv.setText(String.format("%s", Double.valueOf(b.getAmount())));
            } else {
                // Turns an escaped, string-wrapped nested object into real JSON. For example
                // {"yidou":"{\"amount\":1}"} becomes {"yidou":{"amount":1}}. It also strips every
                // other backslash in the content.
                String Content = content.replace("\\", "").replace("\"{", "{").replace("}\"", "}");
                model = new Gson().fromJson(Content, new TypeToken<Type12Model>() {
                }.getType());
                SharedPreferences sharedPreferences = context.getSharedPreferences("YDK", Context.MODE_PRIVATE);
                title.setText("送你一张伊点储值卡");
                if (sharedPreferences.getBoolean(message.getUuid(), false)) {
                    yes.setVisibility(View.VISIBLE);
                    type.setText("已领取");
                    background.getBackground().setAlpha(200);
                } else {
                    type.setText(model.getYidou().getStatus());
                    // Unlike the bean branch, which uses GONE, the tick here stays INVISIBLE, so
                    // it still takes up layout space.
                    yes.setVisibility(View.INVISIBLE);
                }
                Map<String, Boolean> ydk = Preferences.getYDKGet(NimUIKit.getAccount());
                if (ydk != null) {
                    Boolean boo = ydk.get(message.getUuid());
                    if (boo != null) {
                        if (boo) {
                            yes.setVisibility(View.VISIBLE);
                            type.setText("已领取");
                            background.getBackground().setAlpha(200);

                        }
                    }
                }

                String endTime = model.getYidou().getEndTime();
                if (endTime.length() < 13) {
                    date.setText(String.format("有效期 %s", TimeUtil.getStrTime(endTime + "000")));
                } else {
                    date.setText(String.format("有效期 %s", TimeUtil.getStrTime(endTime)));
                }
                tv.setText(String.format("%s", Double.valueOf(model.getYidou().getAmount())));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isShowMessageBackground() {
        return false;
    }

    @Override
    protected boolean isSystemMessage() {
        return false;
    }

    @Override
    protected void onItemClick() {
        super.onItemClick();
        // A card the per-account map already marks as claimed goes straight to the card list
        // without another claim request.
        Map<String, Boolean> ydk = Preferences.getYDKGet(NimUIKit.getAccount());
        if (ydk != null) {
            Boolean boo = ydk.get(message.getUuid());
            if (boo != null) {
                if (boo) {
                    JumpUtils.toActivity("lyf://ecardlist");
                    return;
                }
            }
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("YDK", Context.MODE_PRIVATE);
        try {
            attachment = (YiDianCardAttachment) message.getAttachment();
            String content = attachment.getContent();
            YKD001Model.RowsBean b = attachment.getBean();
            // With or without a bean, the claimed check uses the message uuid as the key.
            if (b != null) {
                if (sharedPreferences.getBoolean(message.getUuid(), false)) {
                    ToastLibUtils.show("伊点储值卡已被领取");
                } else {
                    getYDK(0, b, null, message.getUuid());
                }
            } else {
                String Content = content.replace("\\", "").replace("\"{", "{").replace("}\"", "}");
                model = new Gson().fromJson(Content, new TypeToken<Type12Model>() {
                }.getType());
                if (sharedPreferences.getBoolean(message.getUuid(), false)) {
                    ToastLibUtils.show("伊点储值卡已被领取");
                } else {
                    getYDK(0, model.getYidou(), null, message.getUuid());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a claim to the adapter endpoint. A non-null data selects the card endpoint "YDK003";
     * otherwise dataBean's coupon fields go to "YHQ003". Both callers here pass data and a null
     * dataBean. index is not read.
     */
    private void getYDK(final int index, final YKD001Model.RowsBean data, final YHQModel.DataBean.CanUseCouponListBean dataBean, final String MessageUuid) {
        // The receiver's mobile number comes from the cached user info of the current account.
        // Without a number no request is sent and only a toast is shown.
        String mobile = NimUserInfoCache.getInstance().getUserInfo(IMCache.getAccount()).getMobile();
        if (mobile == null) {
            ToastLibUtils.show("无手机号码");
            return;
        }
        final String sessionId = message.getSessionId();
        final String senderAccount = message.getFromAccount();
        final Map<String, String> map = new HashMap<>();
        String url = "";
        if (data != null) {
            map.put("recMobile", mobile);
            map.put("ycardNo", data.getCardNo());
            map.put("memberId", data.getMemberId());
            url = "YDK003";
        } else {
            map.put("recMobile", mobile);
            map.put("ycardNo", dataBean.getCouponCode());
            map.put("memberId", dataBean.getMemberId());
            url = "YHQ003";
        }
        // The map is sent as JSON to Common.AdapterPath plus the endpoint name. The result is
        // handled in the listener below.
        OKhttpHelper.send(context, GsonUtils.GsonString(map), Common.AdapterPath + url, true, new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendSuccess(String json) {
                try {
                    SendYHQModel o = new Gson().fromJson(json, new TypeToken<SendYHQModel>() {
                    }.getType());
                    SharedPreferences sharedPreferences = context.getSharedPreferences("YDK", Context.MODE_PRIVATE);
                    // A claim counts only when the response reports success and its status is the
                    // string "1". Any other outcome shows the server's message.
                    if (o.isSuccess()) {
                        if ("1".equals(o.getStatus())) {
                            SharedPreferences.Editor edit = sharedPreferences.edit();
                            // Records the claim under the message uuid with a synchronous commit.
                            // This happens before notifyDataSetChanged, so rebinding reads the
                            // claimed state and shows the tick.
                            edit.putBoolean(MessageUuid, true);
                            edit.commit();
                            adapter.notifyDataSetChanged();
                            Map<String, Object> map = new HashMap<>();
                            // Builds a tip to the card's sender, saying the current user claimed
                            // the card. The original message uuid goes into the remote extension
                            // under "YDMsgID".
                            IMMessage message = MessageBuilder.createTipMessage(data.getSendUserId(), SessionTypeEnum.P2P);
                            message.setContent(NimUserInfoCache.getInstance().getUserDisplayName(IMCache.getAccount()) + "领取了您的伊点储值卡");
                            map.put("YDMsgID", MessageUuid);
                            message.setRemoteExtension(map);
                            NIMClient.getService(MsgService.class).sendMessage(message, false);
                            // After sending, the tip is removed from this device's chat history,
                            // so it reaches only the sender's side.
                            NIMClient.getService(MsgService.class).deleteChattingHistory(message);
                            //领取到的提醒
                            IMMessage imMessage = MessageBuilder.createTipMessage(sessionId, SessionTypeEnum.P2P);
                            // Builds the receiver's own notice, "you claimed ...'s card", using
                            // the display name of the account that sent the card message, tagged
                            // with the same "YDMsgID".
                            Map<String, Object> ydkReceive = new HashMap<>(1);
                            ydkReceive.put("content", "您领取了" + NimUserInfoCache.getInstance().getUserDisplayName(senderAccount)+"的伊点储值卡");
                            ydkReceive.put("YDMsgID", MessageUuid);
                            imMessage.setRemoteExtension(ydkReceive);
                            CustomMessageConfig config = new CustomMessageConfig();
                            // Keeps the local notice from adding to the unread count.
                            config.enableUnreadCount = false;
                            imMessage.setConfig(config);
                            imMessage.setStatus(MsgStatusEnum.success);
                            // Saves the notice only locally, with success status, and passes true
                            // so observers are notified and the notice appears in the open chat.
                            NIMClient.getService(MsgService.class).saveMessageToLocal(imMessage, true);
                            // After a successful claim, opens the card list, the same target a tap
                            // on an already claimed card reaches.
                            JumpUtils.toActivity("lyf://ecardlist");
                        } else {
                            ToastLibUtils.show(o.getMsg());
                        }
                    } else {
                        ToastLibUtils.show(o.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSendFail(String error) {

            }
        });
    }
}
