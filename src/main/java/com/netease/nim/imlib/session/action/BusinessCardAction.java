/*
 * Lets the user pick one contact and sends that contact as a business-card custom message into the
 * current session. onClick opens the contact selector under request code 8. onActivityResult wraps
 * the first returned account in a BusinessCardAttachment and builds a chat-room or ordinary custom
 * message from the container's session type.
 */
package com.netease.nim.imlib.session.action;

import android.content.Intent;

import com.telrilor.library.utils.ToastLibUtils;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.contact_selector.activity.ContactSelectActivity;
import com.netease.nim.imlib.session.actions.BaseAction;
import com.netease.nim.imlib.session.extension.BusinessCardAttachment;
import com.netease.nim.imlib.team.helper.TeamHelper;
import com.netease.nim.imlib.util.TrackerHelper;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;

public class BusinessCardAction extends BaseAction {

    public BusinessCardAction() {
        super(R.drawable.nim_send_businesscard_nomal, R.string.input_panel_businesscard);
    }

    public BusinessCardAction(String account) {
        super(R.drawable.nim_send_businesscard_nomal, R.string.input_panel_businesscard,account);
    }

    @Override
    public void onClick() {

        TrackerHelper.tracker("86", "112", getActivity());
        TrackerHelper.tracker("86", "110", getActivity());


        // Starts from the team helper's option built with a null argument, then narrows it to a
        // single choice that may include the current user.
        ContactSelectActivity.Option option = TeamHelper.getContactSelectOption(null);
        option.multi = false;//单选
        option.title = "选择成员";
        option.containMe = true;
        NimUIKit.startContactSelector(getActivity(), option, this.makeRequestCode(8));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 8, the value given to makeRequestCode in onClick, are
        // handled; the result code is not checked.
        if (requestCode == 8 && data != null) {
            ArrayList<String> selected = data.getStringArrayListExtra("RESULT_DATA");
             if (selected!=null&&!selected.isEmpty()){
                  // Only the first account is used, which matches the single-choice option.
                  BusinessCardAttachment businessCardAttachment=new BusinessCardAttachment(selected.get(0));
                     IMMessage customMessage=null;
                     // Chat-room containers need ChatRoomMessageBuilder; any other session,
                     // including a null container, uses MessageBuilder with an empty text.
                     if (getContainer()!=null&&getContainer().sessionType== SessionTypeEnum.ChatRoom){
                         customMessage= ChatRoomMessageBuilder.createChatRoomCustomMessage(getAccount(),businessCardAttachment);
                     }else {
                         customMessage= MessageBuilder.createCustomMessage(getAccount(),getSessionType(),"",businessCardAttachment);
                     }
                     sendMessage(customMessage);
             }else {
                 ToastLibUtils.show("请选择一个联系人！");
             }
        }


    }
}
