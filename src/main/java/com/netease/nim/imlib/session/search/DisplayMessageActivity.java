/*
 * Shows one found message in its place: the message's chat, opened at that message.
 */
package com.netease.nim.imlib.session.search;

import android.content.Context;

import com.netease.nim.imlib.session.SessionHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class DisplayMessageActivity {

    public static void start(Context context, IMMessage anchor) {
        if (anchor.getSessionType() == SessionTypeEnum.Team) {
            SessionHelper.startTeamSession(context, anchor.getSessionId(), anchor);
        } else {
            SessionHelper.startP2PSession(context, anchor.getSessionId(), anchor);
        }
    }
}
