/*
 * Lets the user pick a card from a chooser screen and sends it as a custom message. A click opens
 * IMChooseYDCardActivity and records a tracking event. When the chooser returns OK, the selected
 * row is read from the result intent, wrapped in a YiDianCardAttachment and sent to the current
 * account and session type.
 */
package com.netease.nim.imlib.session.action;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.imlib.R;
import com.netease.nim.imlib.session.actions.BaseAction;
import com.netease.nim.imlib.session.extension.YiDianCardAttachment;
import com.netease.nim.imlib.util.TrackerHelper;
import com.netease.nim.imlib.yidiancard.IMChooseYDCardActivity;
import com.netease.nim.imlib.yidiancard.model.YKD001Model;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class YiDianCardAction extends BaseAction {
    /**
     * The two constructors differ only in whether an account is passed on to BaseAction.
     */
    public YiDianCardAction() {
        super(R.drawable.nim_send_yidiancard_nomal, R.string.input_panel_yidian_card);
    }

    public YiDianCardAction(String account) {
        super(R.drawable.nim_send_yidiancard_nomal, R.string.input_panel_yidian_card, account);
    }

    @Override
    public void onClick() {
        IMChooseYDCardActivity.startActivityForResult(getActivity(), makeRequestCode(12));
        TrackerHelper.tracker("86", "105", getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 12 is handled, so a cancelled chooser sends
        // nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 12) {
            // The row is read back as a Serializable under the key YDKMOEL, which must match the
            // key the chooser writes.
            YKD001Model.RowsBean ykd001Model = (YKD001Model.RowsBean)data.getSerializableExtra("YDKMOEL");
            YiDianCardAttachment attachment = new YiDianCardAttachment(ykd001Model);
            IMMessage message = MessageBuilder.createCustomMessage(getAccount(), getSessionType(), "", attachment);
            sendMessage(message);
        }
    }
}
