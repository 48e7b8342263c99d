/*
 * Routes H5 or QR content into IM screens, where a type of "1" leads to a team and "0" to a
 * one-to-one session. Logged-in users go straight there. Others are sent to phone verification,
 * and a login-success callback then performs the IM login and replays the same routing. Team
 * routing fetches the team, then opens its chat for members or the apply screen for everyone else.
 * All screens use the context stored by init, so init must run before either entry point.
 */
package com.netease.nim.imlib.main.helper;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.event.MainPageTipEvent;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.IMChatService;
import com.telrilor.library.commons.service.IMTransmitterService;
import com.telrilor.library.commons.service.UserLoginService;
import com.netease.nim.imlib.cache.TeamDataCache;
import com.netease.nim.imlib.session.SessionHelper;
import com.netease.nim.imlib.team.activity.TeamApplyActivity;
import com.netease.nim.imlib.util.QRCodeUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * im跳转中转相关服务
 */
public class IMTransmitterServiceImpl implements IMTransmitterService {

    /**
     * Set only by init and shared by every navigation call, including those made from deferred
     * login callbacks.
     */
    private Context context;

    @Override
    public void jumpH5toIM(String content) {
        String sType = QRCodeUtil.getH5Type(content);
        // Content with no recognisable type instead posts a sticky tip event aimed at the
        // user-centre route, so a subscriber registered later still receives it.
        if (TextUtils.isEmpty(sType)) {
            MainPageTipEvent event = new MainPageTipEvent(0, "", "lyf://index_userCenter", true);
            EventBus.getDefault().postSticky(event);
            return;
        }
        if(GlobalUser.INSTANCE.isLogin()){//已登录
            // Any type other than "1" or "0" is ignored without feedback.
            if(TextUtils.equals("1",sType)){
                jumpOrJoinTeam(content);
            }else if(TextUtils.equals("0",sType)){
                SessionHelper.startP2PSession(context, QRCodeUtil.getH5SessionId(content));
            }
        }else{//若未登录需要先登录IM
            // The GIO_DATA bundle tags the verification page with its source. The callback
            // registered below fires after app login and then chains the IM login before routing.
            Bundle bundle = new Bundle();
            bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("聊聊", "", "", "APP", ""));
            JumpUtils.toActivity("lyf://phonenumberverify",bundle);
            UserLoginService userLoginService =
                    (UserLoginService) ARouter.getInstance().build("/app/UserLoginServiceImpl").navigation();
            if (userLoginService != null) {
                userLoginService.addLoginSuccessCallBack(null, () -> {
                    IMChatService imChatService = (IMChatService) ARouter.getInstance().build("/app/IMChatServiceImpl").navigation();
                    if (imChatService != null) {
                        imChatService.imLogin(new IMChatService.CallBackListener() {
                            @Override
                            public void onLoginSuccess() {
                                if(TextUtils.equals("1",sType)){
                                    jumpOrJoinTeam(content);
                                }else if(TextUtils.equals("0",sType)){
                                    SessionHelper.startP2PSession(context, QRCodeUtil.getH5SessionId(content));
                                }
                            }

                            @Override
                            public void onLoginFail(String s) {

                            }
                        });
                    }

                });
            }

        }

    }

    private void jumpOrJoinTeam(String content) {
        String teamId;
        // Content that carries a sessionId parameter gives the team id through it, and otherwise
        // the team-id field is used. An empty result means no navigation.
        if (content.contains("sessionId")) {
            teamId = QRCodeUtil.getH5SessionId(content);
        } else {
            teamId = QRCodeUtil.getH5TeamId(content);
        }
        if (TextUtils.isEmpty(teamId)) {
            return;
        }
        String finalTeamId = teamId;
        // The lookup may answer asynchronously, and a null team ends silently whatever the success
        // flag says.
        TeamDataCache.getInstance().fetchTeamById(teamId, (success, team) -> {
            if (team == null) {
                return;
            }
            // Members open the team chat directly, while non-members get the apply screen for the
            // same id.
            if (team.isMyTeam()) {
                SessionHelper.startTeamSession(context, finalTeamId);
            } else {
                TeamApplyActivity.start(context, finalTeamId);
            }

        });
    }

    @Override
    public void addTeamTip(String content) {
        // Uses the same login gate as jumpH5toIM, but always treats the content as a team link
        // without checking its type.
        if(GlobalUser.INSTANCE.isLogin()){//已登录
            jumpOrJoinTeam(content);
        }else{//若未登录需要先登录IM
            Bundle bundle = new Bundle();
            bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("聊聊", "", "", "APP", ""));
            JumpUtils.toActivity("lyf://phonenumberverify",bundle);
            UserLoginService userLoginService =
                    (UserLoginService) ARouter.getInstance().build("/app/UserLoginServiceImpl").navigation();
            if (userLoginService != null) {
                userLoginService.addLoginSuccessCallBack(null, () -> {
                    IMChatService imChatService = (IMChatService) ARouter.getInstance().build("/app/IMChatServiceImpl").navigation();
                    if (imChatService != null) {
                        imChatService.imLogin(new IMChatService.CallBackListener() {
                            @Override
                            public void onLoginSuccess() {
                                jumpOrJoinTeam(content);
                            }

                            @Override
                            public void onLoginFail(String s) {

                            }
                        });
                    }

                });
            }

        }
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}
