/*
 * Keeps the current member's profile in one static LoginEntity and mirrors parts of it into
 * preferences. init rebuilds the profile from JSON stored under "GuotaiFromAppLogin";
 * updateUserInfo rewrites that JSON, and both copy the card number, login name, custom url and
 * mobile into separate keys. Login state is a separate boolean preference, written by setLogin and
 * loginOut and read by isLogin, independent of whether a profile is loaded. Most getters return
 * null when no profile is loaded or the field is empty. Avatar lookup falls back from a local file
 * to network URLs, and saveDetailAddr loads the default address into the profile.
 */
package com.telrilor.app.activity.member;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.telrilor.app.LYFApplication;
import com.telrilor.app.activity.member.login.LoginActivity;
import com.telrilor.app.api.RunaboutPhp;
import com.telrilor.app.entity.php.LoginEntity;
import com.telrilor.app.entity.php.MemberDetailaddrBean;
import com.telrilor.app.utils.TalkingdataHelp;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.protocol.MemberDetailaddrProtocol;
import com.telrilor.app.view.LoadingPage;
import com.telrilor.lyfframework.utils.GsonUtils;
import com.telrilor.lyfframework.utils.PreferenceUtils;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 登陆助手
 */
public class LoginHelper
{
    /**
     * Shared by every getter; null until init finds stored JSON or setUserInfo or updateUserInfo
     * assigns it.
     */
    private static LoginEntity sUserInfo;

    public static void init(){

        String authStr = PreferenceUtils.getString("GuotaiFromAppLogin","");

        // With no stored JSON, nothing is restored and sUserInfo keeps its current value.
        if (!TextUtils.isEmpty(authStr)){
            sUserInfo = GsonUtils.fromJson(authStr, LoginEntity.class);

            PreferenceUtils.edit().putString("ucardno", sUserInfo.ucardno).apply();
            PreferenceUtils.edit().putString("loginname", sUserInfo.login_name).apply();
            PreferenceUtils.edit().putString("customurl", sUserInfo.customurl).apply();
            PreferenceUtils.edit().putString("user_mobile", sUserInfo.mobile).apply();
            // Passing the profile through setUserInfo also stores its avatar URL under
            // "member_head_img_net".
            if (sUserInfo!=null) {
                setUserInfo(sUserInfo);
            }
        }
    }

    /**
     * Reads only the preference flag, so it can be true while sUserInfo is still null, or the
     * reverse.
     */
    public static boolean isLogin() {
        return PreferenceUtils.getBoolean("user_islogin", false);
    }

    /**
     * Every call also raises LYFApplication's mine-change flag; on login, the analytics name comes
     * from getUserName and is null when no profile is loaded.
     */
    public static void setLogin(boolean isLogin) {
        PreferenceUtils.edit().putBoolean("user_islogin", isLogin).apply();
        UIUtils.getContext();
        LYFApplication.setMineChange(true);
        if (isLogin) {
            TalkingdataHelp.login(getUserName());
        }
    }

    /**
     * 退出登录
     */
    public static void loginOut() {
        // Clears the cached address JSON to "{}", the avatar keys, the search history, the order
        // number and the member info. It does not clear sUserInfo or "GuotaiFromAppLogin", so the
        // profile getters keep returning the previous data.
        UIUtils.getContext().setCatNumberChaneg(true);
        PreferenceUtils.edit().putString("memberdetailaddr","{}").apply();
        PreferenceUtils.edit().putBoolean("user_islogin", false).apply();
        PreferenceUtils.edit().remove("search_history").apply();
        PreferenceUtils.edit().remove("member_head_img_location").apply();
        PreferenceUtils.edit().remove("member_head_img_net").apply();
        PreferenceUtils.edit().remove("member_head_img_thrid").apply();
        PreferenceUtils.edit().putString("member_order_number", "").apply();
        PreferenceUtils.edit().putString("member_info", "").apply();

        setLogin(false);
    }

    /**
     * 设置用户信息
     * @param o
     */
    public static void setUserInfo(LoginEntity o) {
        // A null argument clears the profile; the avatar preference is written only for a
        // non-empty URL, so otherwise the old value stays.
        sUserInfo = o;

        if(sUserInfo != null && !TextUtils.isEmpty(sUserInfo.avatarUrl)) {
            PreferenceUtils.edit().putString("member_head_img_net",
                    sUserInfo.avatarUrl).apply();
        }
    }

    /**
     * 当前用户信息
     */
    public static LoginEntity getmUserInfo() {
        return sUserInfo;
    }
    /**
     * 更新用户信息
     * @param o
     */
    public static void updateUserInfo(LoginEntity o) {
        // A null argument is ignored, leaving both the profile and the preferences unchanged.
        if (o!=null) {
            sUserInfo=o;
            // Rewriting the JSON under the key init reads lets the update survive a restart;
            // unlike setUserInfo, it leaves "member_head_img_net" untouched.
            PreferenceUtils.edit().putString("GuotaiFromAppLogin", GsonUtils.toJson(o)).apply();
            PreferenceUtils.edit().putString("ucardno", sUserInfo.ucardno).apply();
            PreferenceUtils.edit().putString("loginname", sUserInfo.login_name).apply();
            PreferenceUtils.edit().putString("customurl", sUserInfo.customurl).apply();
            PreferenceUtils.edit().putString("user_mobile", sUserInfo.mobile).apply();
        }
    }

    /**
     * 获取用户名
     */
    public static String getUserName() {
        String name = null;
        if (sUserInfo != null && !TextUtils.isEmpty(sUserInfo.uname)) {
            name = sUserInfo.uname;
        }
        return name;
    }

    /**
     * 生日
     */
    public static String getBrithdatDay() {
        String brithday = null;
        if (sUserInfo != null && !TextUtils.isEmpty(sUserInfo.birthDay)) {
            brithday = sUserInfo.birthDay;
        }
        return brithday;
    }


    /**
     *地址
     */
    public static String getAddress() {
        // Falls back to an empty string rather than null.
        String address = "";
        if (sUserInfo != null && !TextUtils.isEmpty(sUserInfo.address)) {
            address = sUserInfo.address;
        }
        return address;
    }

    /**
     *认证
     */
    public static String checkertification() {
        // Returns null with no profile; otherwise the verified or unverified label depends only on
        // whether idcardNo is non-empty.
        String checker = null;
        if (sUserInfo != null) {
            if (!TextUtils.isEmpty(sUserInfo.idcardNo)){
                checker = "已认证";
            }else{
                checker = "未认证";
            }
        }
        return checker;
    }

    /**
     *获得性别
     */
    public static String getSex() {
        String address = null;
        if (sUserInfo != null && !TextUtils.isEmpty(sUserInfo.sex)) {
            // The codes "0", "1" and "2" map to the secret, male and female labels; any other
            // value returns null.
            if (sUserInfo.sex.equals("0")){
                address = "保密";
            }else if (sUserInfo.sex.equals("1")){
                address = "男";
            }else if (sUserInfo.sex.equals("2")){
                address = "女";
            }

        }
        return address;
    }

    /**
     * 获取卡号
     */
    public static String getUcardNumber() {
        String address = null;
        if (sUserInfo != null && !TextUtils.isEmpty(sUserInfo.ucardno)) {
            address = sUserInfo.ucardno;
        }
        return address;
    }

    /**
     * 绑定手机号
     */
    public static String getPhone() {
        String phone = null;
        if (sUserInfo != null && !TextUtils.isEmpty(sUserInfo.mobile)) {
            phone = sUserInfo.mobile;
        }
        return phone;
    }

    /**
     * 邮箱
     */
    public static String eMail() {
        String email = null;
        if (sUserInfo != null && !TextUtils.isEmpty(sUserInfo.email)) {
            email = sUserInfo.email;
        }
        return email;
    }

    /**
     * 描述
     */
    public static String getSign() {
        // A fixed placeholder sentence is returned when there is no profile or the sign is empty.
        String sign = "这个人很懒,什么都没留下~";
        if (sUserInfo != null && !TextUtils.isEmpty(sUserInfo.mySign)) {
            sign = sUserInfo.mySign;
        }
        return sign;
    }

    /**
     * qq
     */
    public static String checkQQ() {
        String qq = null;
        // Returns null with no profile; otherwise the bound or unbound label depends on qqopenId
        // alone.
        if (sUserInfo != null ) {
            if (!TextUtils.isEmpty(sUserInfo.qqopenId)){
                qq = "已绑定";
            }else{
                qq = "未绑定";
            }
        }
        return qq;
    }

    /**
     * 微信
     */
    public static String checkWechat() {
        String wechat = null;
        // The same pattern as checkQQ, keyed on wechatOpenId.
        if (sUserInfo != null ) {
            if (!TextUtils.isEmpty(sUserInfo.wechatOpenId)){
                wechat = "已绑定";
            }else{
                wechat = "未绑定";
            }
        }
        return wechat;
    }

    /**
     * Returns the raw field, so an empty string passes through unchanged, unlike the getters
     * above.
     */
    public static String getIdCardName() {
        return sUserInfo != null ? sUserInfo.idcardName : null;
    }

    public static String getIdCardNumber() {
        return sUserInfo != null ? sUserInfo.idcardNo : null;
    }

    /**
     * 从网络上拿临时地址
     */
    public static Uri getHead2Net() {
        // Order of preference: the stored network URL, then the profile's avatarUrl, then the
        // third-party URL; returns null when all are empty.
        Uri result = null;

        if (!TextUtils.isEmpty(PreferenceUtils.getString("member_head_img_net", ""))) {
            result = Uri.parse(PreferenceUtils.getString("member_head_img_net", ""));
        } else if (sUserInfo != null && !TextUtils.isEmpty(sUserInfo.avatarUrl)) {
            result = Uri.parse(sUserInfo.avatarUrl);
        } else if (!TextUtils.isEmpty(PreferenceUtils.getString("member_head_img_thrid", ""))) {
            result = Uri.parse(PreferenceUtils.getString("member_head_img_thrid", ""));
        }

        return result;
    }

    public static Uri getUserHead() {
        // A stored local file path wins and becomes a file Uri; otherwise the network lookup
        // decides.
        if (!TextUtils.isEmpty(PreferenceUtils.getString
                ("member_head_img_location", ""))) {
            return Uri.fromFile(new File(PreferenceUtils.getString
                    ("member_head_img_location", "")));
        }
        else {
            return getHead2Net();
        }
    }
    public static void saveDetailAddr(){


        LoadingPage loadingPage=new LoadingPage(UIUtils.getContext()) {
            // Carries the response from load() over to createLoadedView().
            MemberDetailaddrBean memberDetailaddrBean;
            @Override
            public View createLoadedView() {
                LoginEntity begin = LoginHelper.getmUserInfo();
                // Copies the response's default area into the profile's address and saves it with
                // updateUserInfo; no view is returned.
                begin.address =memberDetailaddrBean.data.default_area.area;
                LoginHelper.updateUserInfo(begin);

                return null;
            }

            @Override
            public LoadResult load() {
                Map<String, String> map  = new ConcurrentHashMap<>();
                // 参数1:method=member.detailaddr 参数2:fields=ucard-without
                map.put("method", "member.detailaddr");
                map.put("fields", "ucard-without");

                MemberDetailaddrProtocol memberDetailaddrProtocol = new MemberDetailaddrProtocol(UIUtils.getContext());
                // HOST is set before load so the request goes to the memberDetailAddr endpoint.
                memberDetailaddrProtocol.HOST = RunaboutPhp.memberDetailAddr;
                // Uses the "memberdetailaddr" key, the same preference key that loginOut resets to
                // "{}"; a null result maps to EMPTY.
                memberDetailaddrBean = memberDetailaddrProtocol.load("memberdetailaddr", map);
                if (memberDetailaddrBean == null) {
                    return LoadResult.EMPTY;
                } else {
                    return LoadResult.SUCCEED;
                }
            }
        };
        loadingPage.show();

    }
    /**
     * Returns true when logged in; otherwise it shows a not-logged-in toast, opens LoginActivity
     * and returns false.
     */
    public static boolean needLogin(Context context){
        boolean canToast=true;
        if(LoginHelper.isLogin()){

        }else{
            UIUtils.showToastSafe("未登录,请登录");
            Intent intent=new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            canToast=false;
        }
        return canToast;
    }

}
