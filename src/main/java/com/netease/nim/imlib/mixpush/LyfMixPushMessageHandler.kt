/*
 * Turns a tap on a mixed-push notification into navigation. Logged-out users go to phone
 * verification. Otherwise the session id and type are read from several alternative payload keys
 * and an analytics event is recorded. If the app has not started, a deep link is launched; if it
 * has, the code opens interaction messages, the comments list, a one-to-one chat (loading user
 * info first when it is not cached) or a team chat. The Boolean result says whether the tap was
 * handled, and any exception gives false.
 */
package com.netease.nim.imlib.mixpush

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.telrilor.library.commons.bean.user.GlobalUser
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.utils.GrowingIOUtils
import com.telrilor.library.utils.LogUtilsLib
import com.netease.nim.imlib.cache.NimUserInfoCache
import com.netease.nim.imlib.common.util.sys.SysInfoUtil
import com.netease.nim.imlib.interaction.activity.InteractionMessageActivity
import com.netease.nim.imlib.session.SessionHelper
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.mixpush.MixPushMessageHandler
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo

class LyfMixPushMessageHandler : MixPushMessageHandler {

    companion object {
        /**
         * Payload keys: type and id each have two spellings, and sId serves as a third fallback
         * for the id.
         */
        const val PAYLOAD_SESSION_TYPE = "sessionType"
        const val PAYLOAD_SESSION_TYPE2 = "type"
        const val PAYLOAD_SESSION_ID = "sessionID"
        const val PAYLOAD_SESSION_ID2 = "sessionId"
        const val PAYLOAD_SESSION_SID = "sId"
        const val TAG = "LyfMixPushMessageHandler"
    }


    /**
     * 点击推送处理
     *
     * @param context 上下文
     * @param params  推送携带的参数
     */
    override fun onNotificationClicked(context: Context, params: MutableMap<String, String>?) =
        try {
            LogUtilsLib.i(TAG, "onNotificationClicked")

            //用户没登录
            if (!GlobalUser.INSTANCE.isLogin()) {
                // Returns false after redirecting, so the push itself is treated as not handled.
                JumpUtils.toActivity("lyf://phonenumberverify")
                false
            } else if (null == params || params.isEmpty()) {
                LogUtilsLib.i(TAG, "onNotificationClicked params isNullOrEmpty")
                false
            } else {
                //拼好有效的内容

                //单聊就是个人id
                //群聊就是群id
                var sessionId = params[PAYLOAD_SESSION_ID]
                // Lookup order is sessionID, then sessionId, then sId. For example, the payload
                // {sId: "u1", type: "0"} resolves to id "u1" and type "0".
                if (sessionId == null) {
                    sessionId = params[PAYLOAD_SESSION_ID2]
                    if (sessionId == null) {
                        sessionId = params[PAYLOAD_SESSION_SID] ?: ""
                    }
                }
                val sessionType = params[PAYLOAD_SESSION_TYPE] ?: params[PAYLOAD_SESSION_TYPE2] ?: ""

                // Missing or empty id or type ends the handling with false and no navigation.
                if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(sessionType)) {
                   false
                } else {
                    // Kept in its own try so that an analytics error cannot stop the navigation
                    // below.
                    try {
                        clickGrowing(sessionType, sessionId)
                    } catch (e: Throwable) {
                        // 埋点失败不影响跳转
                    }
                    // toInt throws NumberFormatException on a non-numeric type, and the outer
                    // catch turns that into false.
                    val sessionTypeEnum =
                        SessionTypeEnum.typeOfValue(sessionType.toInt())
                    // While the app is not running, every session type goes through the deep link
                    // with the raw id and type; NEW_TASK allows starting from a context that is
                    // not an activity.
                    if (!SysInfoUtil.isAppStarted) {
                        LogUtilsLib.i(TAG, "onNotificationClicked1")
                        val intent =
                            Intent()
                        val uri = android.net.Uri.parse(
                            String.format(

                                "lyf://push/deeplink?sessionID=%s&sessionType=%s",
                                sessionId,
                                sessionType
                            )
                        )
                        intent.data = uri
                        intent.action = "android.intent.action.VIEW"
                        intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                        true
                    } else if ("lyfinteractive" == sessionId) {
                        LogUtilsLib.i(TAG, "onNotificationClicked sessionId is lyfinteractive")
                        InteractionMessageActivity.start(context)
                        true
                    } else if ("lyfcomments" == sessionId) {
                        LogUtilsLib.i(TAG, "onNotificationClicked sessionId is lyfcomments")
                        // Clears the unread count for this session before opening the message
                        // list.
                        NIMClient.getService(MsgService::class.java)
                            .clearUnreadCount(
                                sessionId,
                                SessionTypeEnum.typeOfValue(sessionType.toInt())
                            )
                        JumpUtils.toActivity("lyf://messagelistactivity")
                        true
                    }


                    else if (SessionTypeEnum.P2P == sessionTypeEnum) {
                    // A cached user opens the chat at once. Otherwise the lookup runs
                    // asynchronously and opens the chat with the returned account, while true is
                    // returned before the lookup finishes; a failed lookup opens nothing.
                    val userInfo =  NimUserInfoCache.getInstance().getUserInfo(sessionId)
                    if (userInfo != null) {
                        LogUtilsLib.i(TAG, "onNotificationClicked sessionId is $sessionId sessionType = p2p")
                        SessionHelper.startP2PSession(context, sessionId)
                    } else {
                        NimUserInfoCache.getInstance().getUserInfoFromLocalOrRemote(
                            sessionId,
                            object : RequestCallback<NimUserInfo?> {
                                override fun onSuccess(param: NimUserInfo?) {
                                    if (param != null) {
                                        val account = param.account
                                        if (account != null) {
                                            LogUtilsLib.i(TAG, "onNotificationClicked sessionId is $account sessionType = p2p")
                                            SessionHelper.startP2PSession(context, account)
                                        }
                                    }
                                }
                                override fun onFailed(code: Int) {
                                }
                                override fun onException(exception: Throwable) {
                                }
                            })
                    }
                    true
                }
                    else
                 if (SessionTypeEnum.Team.value == sessionType.toInt()) {
                    LogUtilsLib.i(TAG, "onNotificationClicked sessionId is $sessionId  sessionType = Team")
                    SessionHelper.startTeamSession(context, sessionId)
                    true
                } else {
                    true
                }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }

    override fun cleanMixPushNotifications(platform: Int): Boolean {
        return false
    }


     /**
      * Records the push click with the session id under both "sId" and "sessionid" and the type
      * under "type", with an empty "url" and "object" set to "1".
      */
     fun clickGrowing(type:String,sessionid:String){

         val map=mutableMapOf<String,String>("functionName_var" to "AppPush点击","url" to "","sId" to sessionid)
         map["type"]=type//会话type
         map["sessionid"]=sessionid//会话id
         map["object"]="1"
         GrowingIOUtils.growingOne("appPushClick", map)

     }

}
