/*
 * Session entry of the IM module: opens a one-to-one or team chat, and init, which JurisdictionButton
 * runs again once the feature switches are known, and what a one-to-one chat adds: its "more" panel's
 * actions (red packet, transfer, favourites, business card, file) and the settings button at the top
 * right, which opens the chat's settings; a team chat's top-right button opens the team's info.
 */
package com.netease.nim.imlib.session;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.contact.activity.P2PMessageSettingActivity;
import com.netease.nim.imlib.core.NimUIKitImpl;
import com.netease.nim.imlib.session.action.BusinessCardAction;
import com.netease.nim.imlib.session.action.FileAction;
import com.netease.nim.imlib.session.action.MyfavoriteAction;
import com.netease.nim.imlib.session.action.RedPacketAction;
import com.netease.nim.imlib.session.action.TransferAction;
import com.netease.nim.imlib.team.activity.AdvancedTeamInfoActivity;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;

public class SessionHelper {

    public static void init() {
        // 单聊、群聊的定制随每次打开会话给出（getP2pCustomization、getTeamCustomization）
    }

    /** 单聊的“更多”面板和右上角的聊天设置 */
    public static SessionCustomization getP2pCustomization(String account) {
        SessionCustomization customization = new SessionCustomization();
        customization.actions = new ArrayList<>();
        customization.actions.add(new RedPacketAction());
        customization.actions.add(new TransferAction(account));
        customization.actions.add(new MyfavoriteAction());
        customization.actions.add(new BusinessCardAction(account));
        customization.actions.add(new FileAction());
        customization.buttons = new ArrayList<>();
        customization.buttons.add(new SessionCustomization.OptionsButton() {
            @Override
            public void onClick(Activity activity, View view, String sessionId) {
                P2PMessageSettingActivity.start(activity, sessionId);
            }
        });
        return customization;
    }

    /** 群聊右上角的群聊信息 */
    public static SessionCustomization getTeamCustomization() {
        SessionCustomization customization = new SessionCustomization();
        customization.buttons = new ArrayList<>();
        customization.buttons.add(new SessionCustomization.OptionsButton() {
            @Override
            public void onClick(Activity activity, View view, String sessionId) {
                AdvancedTeamInfoActivity.start(activity, sessionId);
            }
        });
        return customization;
    }

    public static void startP2PSession(Context context, String account) {
        NimUIKitImpl.startP2PSession2(context, account, null);
    }

    public static void startTeamSession(Context context, String teamId) {
        NimUIKit.startTeamSession(context, teamId);
    }

    /**
     * 打开单聊并定位到 anchor 这条消息
     */
    public static void startP2PSession(Context context, String account, IMMessage anchor) {
        NimUIKitImpl.startP2PSession2(context, account, anchor);
    }

    public static void startTeamSession(Context context, String teamId, IMMessage anchor) {
        NimUIKitImpl.startTeamSession(context, teamId, anchor);
    }
}
