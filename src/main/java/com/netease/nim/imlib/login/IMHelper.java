/*
 * Static helpers for the IM session: login, logout, and updates to the signed-in account's
 * profile. Login hands everything to LoginHelper. Logout ends the SDK session and then resets
 * shared counters and tells the main page, through EventBus, that no unread messages remain. The
 * profile methods look up the current account through NimUIKit.getAccount() and send each changed
 * field to UserUpdateHelper.update as its own request. Both location methods read the cached user
 * info first, so they assume a user is already logged in.
 */
package com.netease.nim.imlib.login;

import android.app.Activity;
import android.text.TextUtils;

import com.telrilor.library.commons.event.MainPageTipEvent;
import com.netease.nim.imlib.NimConstants;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.contact.helper.UserUpdateHelper;
import com.netease.nim.imlib.main.fragment.YunXinFragment;
import com.netease.nim.imlib.main.util.IMRedDotManager;
import com.netease.nim.imlib.util.GsonUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class IMHelper {
    /**
     * 登录im
     *
     * @param yunxinID 客户id 字符串
     */
    public static void login(String yunxinID, String yunxinPwd, String yunxinEmpNo, String yunxinName, String yunxinMobiles, String yunxinEmails, String yunxinIcons, String extension, LoginHelper.OnLoginListener listener) {
        // A new LoginHelper instance is created on every call, so no login state is kept inside
        // IMHelper.
        LoginHelper.newInstance().login(yunxinID, yunxinPwd, yunxinEmpNo, yunxinName, yunxinMobiles, yunxinEmails, yunxinIcons, extension, listener);
    }

    /**
     * 登出并重置数据
     */
    public static void logout() {
        //退出了需要重置数据
        NIMClient.getService(AuthService.class).logout();
        // These resets come after the SDK logout, so a later login starts with the org flag off
        // and no unread count.
        NimConstants.IS_ORG_SHOW = false;
        IMRedDotManager.getInstance().msgNum = 0;
        //有没有消息 外面的UI处理
        YunXinFragment.reducte();
        // The event carries a zero count so the main page clears its message tip.
        MainPageTipEvent mainPageTipEvent = new MainPageTipEvent(0, "0", "lyf://index_DSMainItemView", false);
        EventBus.getDefault().post(mainPageTipEvent);
    }


    /**
     * 更新云信名片信息
     *
     * @param yunxinMobiles
     * @param yunxinIcons
     * @param yunxinName
     * @param yunxinSex
     * @param yunxinBirthday
     * @param yunxinLocation
     */
    public static void updateImUserInfo(String yunxinMobiles, String yunxinIcons, String yunxinName,
                                        String yunxinSex, String yunxinBirthday, String yunxinLocation) {
        // The integer keys are used only for the lookups below. For example, fields.get(2) gives
        // GENDER and fields.get(8) gives AVATAR.
        Map<Integer, UserInfoFieldEnum> fields = new HashMap<>();
        //名字
        fields.put(1, UserInfoFieldEnum.Name);
        //移动电话
        fields.put(4, UserInfoFieldEnum.MOBILE);
        //个性签名
        fields.put(6, UserInfoFieldEnum.SIGNATURE);
        //电子邮箱
        fields.put(5, UserInfoFieldEnum.EMAIL);
        //生日类型
        fields.put(3, UserInfoFieldEnum.BIRTHDAY);
        //性别
        fields.put(2, UserInfoFieldEnum.GENDER);
        //扩展属性
        fields.put(9, UserInfoFieldEnum.EXTEND);
        //头像
        fields.put(8, UserInfoFieldEnum.AVATAR);
        //性别
        if (!TextUtils.isEmpty(yunxinSex)) {
            // Maps the incoming sex code to the SDK gender value: "0" becomes 1 and "1" becomes 2.
            // Any other non-empty text, for example "2", stays at 0.
            int gender = 0;
            if ("0".equals(yunxinSex)) {
                gender = 1;
            } else if ("1".equals(yunxinSex)) {
                gender = 2;
            }
            // Each update passes a null callback, so a failed request is not reported back to the
            // caller.
            UserUpdateHelper.update(fields.get(2), gender, null);
        }
        //姓名
        if (!TextUtils.isEmpty(yunxinName)) {
            UserUpdateHelper.update(fields.get(1), yunxinName, null);
        }
        //移动电话
        if (!TextUtils.isEmpty(yunxinMobiles)) {
            UserUpdateHelper.update(fields.get(4), yunxinMobiles, null);
        }
        //生日
        if (!TextUtils.isEmpty(yunxinBirthday)) {
            UserUpdateHelper.update(fields.get(3), yunxinBirthday, null);
        }
        //头像
        if (!TextUtils.isEmpty(yunxinIcons)) {
            // The avatar is sent on every call, unlike the other fields. An empty icon string is
            // replaced by a fixed default image address.
            UserUpdateHelper.update(fields.get(8), yunxinIcons, null);
        } else {
            UserUpdateHelper.update(fields.get(8), "https://m.shop.example/images/logo.png?v=1501565606599", null);
        }
        //地址
        if (!TextUtils.isEmpty(yunxinLocation)) {
            // The location is merged into the stored extension rather than sent on its own. If no
            // user info is cached, nothing is sent.
            NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(NimUIKit.getAccount());
            if (userInfo != null) {
                String extension = userInfo.getExtension();
                // The extension is only rewritten when it already names the location field. An
                // empty extension, or one without that field, leaves the location unchanged.
                if (!TextUtils.isEmpty(extension) && extension.contains("NTESUserExtAtLocation")) {
                    try {
                        ExtensionBean extensionBean = GsonUtils.GsonToBean(extension, ExtensionBean.class);
                        extensionBean.setNTESUserExtAtLocation(yunxinLocation);
                        UserUpdateHelper.update(fields.get(9), GsonUtils.GsonString(extensionBean), null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * 仅仅更新地址
     *
     * @param yunxinLocation
     */
    public static void updateLocation(String yunxinLocation) {
        //地址
        NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(NimUIKit.getAccount());
        if (userInfo == null) {
            return;
        }
        Map<String, Object> extensionMap = userInfo.getExtensionMap();
        // An account with no extension map gets a new map, so the location becomes its only entry.
        if (extensionMap == null) {
            extensionMap = new HashMap<>();
        }
        extensionMap.put("NTESUserExtAtLocation", yunxinLocation);
        // Unlike updateImUserInfo, this writes a map and overwrites only the location key, keeping
        // the other entries as they were read. The callback does nothing with the result code.
        UserUpdateHelper.update(UserInfoFieldEnum.EXTEND, extensionMap, new RequestCallbackWrapper<Void>() {
            public void onResult(int code, Void result, Throwable exception) {
            }
        });
    }

    public static void scanHelper(Activity ctx, String result) {

    }
}
