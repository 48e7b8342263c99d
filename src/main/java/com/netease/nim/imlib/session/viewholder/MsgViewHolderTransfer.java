/*
 * Renders a transfer message as a card with the amount, a status line and status-specific
 * backgrounds. The card's look depends on the TransferAttachment's status string and on whether
 * this user sent or received the message. The base class uses getContentResId for the layout and
 * inflateContentView to look up the views, and bindContentView then fills them for each message.
 * bindContentView also caches the attachment, status and remark in fields. Both directions reuse
 * the same not-received card and hide the received card; they differ only in status texts and
 * remark fallbacks. Tapping does nothing, and sendTextMsg holds the launch of
 * TransferReceiveActivity.
 */
package com.netease.nim.imlib.session.viewholder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.imlib.session.extension.TransferAttachment;
import com.netease.nim.imlib.session.module.Container;
import com.netease.nim.imlib.session.module.list.MsgAdapter;
import com.netease.nim.imlib.transfer.TransferReceiveActivity;
import com.netease.nim.imlib.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * 转账消息ViewHolder
 */

public class MsgViewHolderTransfer extends MsgViewHolderBase {

    /**
     * Filled from the MsgAdapter only when sendTextMsg runs; otherwise it stays null.
     */
    Container container;
    private ImageView transfer_right_iv;
    private RelativeLayout transfer_receive;
    private RelativeLayout transfer_not_receive;
    private TextView tv_transfer_receive_people;
    private TextView tv_not_receive_people;
    private ImageView transfer_left_iv;
    private TextView tv_transfer_receive;
    private TextView tv_not_receive;

    /**
     * Overwritten on every bindContentView, so these fields always describe the message last bound
     * to this holder.
     */
    private TransferAttachment mAttachment;
    private String mStatus;
    private String mRemark;

    public MsgViewHolderTransfer(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_transfer_item;
    }

    @Override
    protected void inflateContentView() {
        // Each view is looked up once here, and bindContentView writes to all of them in every
        // branch, so none of these lookups may come back null.
        transfer_not_receive = (RelativeLayout) findViewById(R.id.transfer_not_receive);
        tv_not_receive = (TextView) findViewById(R.id.tv_not_receive);
        tv_not_receive_people = (TextView) findViewById(R.id.tv_not_receive_people);
        transfer_right_iv = (ImageView) findViewById(R.id.transfer_right_iv);
        transfer_receive = (RelativeLayout) findViewById(R.id.transfer_receive);
        tv_transfer_receive = (TextView) findViewById(R.id.tv_transfer_receive);
        tv_transfer_receive_people = (TextView) findViewById(R.id.tv_transfer_receive_people);
        transfer_left_iv = (ImageView) findViewById(R.id.transfer_left_iv);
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
    protected void bindContentView() {
        // The cast assumes only TransferAttachment messages reach this holder; any other
        // attachment type throws ClassCastException.
        mAttachment = (TransferAttachment) message.getAttachment();
        mStatus = mAttachment.getStatus();
        // Sent-message branch, worded from the sender's side; for example, status "5" tells the
        // user they revoked the transfer.
        if (!isReceivedMessage()) {

            // Visibility is set on every bind because holders are recycled and a previous message
            // could have left other values.
            transfer_not_receive.setVisibility(View.VISIBLE);
            transfer_receive.setVisibility(View.GONE);
            // The amount is appended as-is after the yuan sign with no formatting, e.g. an amount
            // of 100.00 shows as ¥100.00.
            tv_not_receive.setText("¥" + (mAttachment.getAmount()));

            // Comparing with "2".equals means a null status falls through to the default branch
            // instead of throwing.
            if ("2".equals(mStatus)) {
                tv_not_receive_people.setText(mAttachment.getContent());
                transfer_not_receive.setBackgroundResource(R.drawable.nim_transfer_open);
                transfer_right_iv.setBackgroundResource(R.drawable.nim_transfer_receive_succeed);
                transfer_left_iv.setBackgroundResource(R.drawable.nim_transfer_receive_succeed);
            } else if ("3".equals(mStatus)) {
                // Status "3" ignores the attachment content and always shows the fixed expired
                // text.
                tv_not_receive_people.setText("已过期");
                transfer_not_receive.setBackgroundResource(R.drawable.nim_transfer_open);
                transfer_right_iv.setBackgroundResource(R.drawable.nim_transfer_receive_expire);
                transfer_left_iv.setBackgroundResource(R.drawable.nim_transfer_receive_expire);
            } else if ("5".equals(mStatus)) {
                tv_not_receive_people.setText("您已撤销转账");
                transfer_not_receive.setBackgroundResource(R.drawable.nim_transfer_open);
                transfer_right_iv.setBackgroundResource(R.drawable.nim_transfer_receive_recall);
                transfer_left_iv.setBackgroundResource(R.drawable.nim_transfer_receive_recall);
            } else {
                // The attachment's own content wins. When it is empty, the remark is "转账给" plus
                // the session peer's title name, falling back to the sender's nickname. E.g. empty
                // content, an empty title name and fromNick "A" give "转账给A".
                if (TextUtils.isEmpty(mAttachment.getContent())) {
                    // Looks up the title name for the session id, treating the session as P2P.
                    String userTitleName3 = UserInfoHelper.
                            getUserTitleName3(message.getSessionId(),
                                    SessionTypeEnum.P2P, false, "");
                    if (TextUtils.isEmpty(userTitleName3)) {
                        mRemark = "转账给" + message.getFromNick();
                    } else {
                        mRemark = "转账给" + userTitleName3;
                    }
                } else {
                    mRemark = mAttachment.getContent();
                }
                tv_not_receive_people.setText(mRemark);
                // Default case (any status other than "2", "3" or "5", including null) uses the
                // normal card and the not-received icons.
                transfer_not_receive.setBackgroundResource(R.drawable.nim_transfer_nomal);
                transfer_right_iv.setBackgroundResource(R.drawable.nim_transfer_rightiv_not_receive);
                transfer_left_iv.setBackgroundResource(R.drawable.nim_transfer_rightiv_not_receive);
            }
        } else {
            // Received-message branch has the same layout handling as the sent one; only the texts
            // for revoked and default cases differ.
            transfer_not_receive.setVisibility(View.VISIBLE);
            transfer_receive.setVisibility(View.GONE);
            tv_not_receive.setText("¥" + (mAttachment.getAmount()));

            if ("2".equals(mStatus)) {
                // Any status "2" content containing "已收" is rewritten to exactly "已收钱" on the
                // attachment object itself, so the change persists for anything else holding that
                // attachment.
                if (mAttachment.getContent().contains("已收")) {
                    mAttachment.setContent("已收钱");
                }
                tv_not_receive_people.setText(mAttachment.getContent());
                transfer_not_receive.setBackgroundResource(R.drawable.nim_transfer_open);
                transfer_left_iv.setBackgroundResource(R.drawable.nim_transfer_receive_succeed);
                transfer_right_iv.setBackgroundResource(R.drawable.nim_transfer_receive_succeed);

            } else if ("3".equals(mStatus)) {
                tv_not_receive_people.setText("已过期");
                transfer_not_receive.setBackgroundResource(R.drawable.nim_transfer_open);
                transfer_left_iv.setBackgroundResource(R.drawable.nim_transfer_receive_expire);
                transfer_right_iv.setBackgroundResource(R.drawable.nim_transfer_receive_expire);
            } else if ("5".equals(mStatus)) {
                tv_not_receive_people.setText("对方撤销了转账");
                transfer_not_receive.setBackgroundResource(R.drawable.nim_transfer_open);
                transfer_left_iv.setBackgroundResource(R.drawable.nim_transfer_receive_recall);
                transfer_right_iv.setBackgroundResource(R.drawable.nim_transfer_receive_recall);
            } else {
                // Content is shown unless it is empty or contains the literal "(null)", in which
                // case "转账给你" is used; e.g. content "(null)转账" displays "转账给你".
                tv_not_receive_people.setText(!TextUtils.isEmpty(mAttachment.getContent()) && !mAttachment.getContent().contains("(null)") ? mAttachment.getContent() : "转账给你");
                transfer_not_receive.setBackgroundResource(R.drawable.nim_transfer_nomal);
                transfer_left_iv.setBackgroundResource(R.drawable.nim_transfer_rightiv_not_receive);
                transfer_right_iv.setBackgroundResource(R.drawable.nim_transfer_rightiv_not_receive);
            }
        }

    }

    /**
     * Taps on the card trigger no action and do not reach sendTextMsg.
     */
    @Override
    protected void onItemClick() {

    }

    /**
     * Takes the Container when the adapter is a MsgAdapter, then starts TransferReceiveActivity
     * with the message stored under the "deta" key.
     */
    private void sendTextMsg() {
        if (adapter instanceof MsgAdapter) {
            container = ((MsgAdapter) adapter).getContainer();
        }

        Intent intent = new Intent(context, TransferReceiveActivity.class);
        intent.putExtra("deta", message);
        // Passes the negation of isReceivedMessage(): a message this user sent yields true, a
        // received one false.
        intent.putExtra("isReceivedMessage", !isReceivedMessage());
        TransferReceiveActivity.startActivity(context,intent);
    }

}
