package com.telrilor.library.commons.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.telrilor.library.base.BaseActivity;
import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.commons.bean.homepager.Ad;
import com.telrilor.library.commons.bean.lib.TabBean;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.service.IMTransmitterService;
import com.telrilor.library.commons.service.NavigatorNetIconService;
import com.telrilor.library.commons.service.OneKeyLoginService;
import com.telrilor.library.commons.service.ShareSdkService;
import com.telrilor.library.utils.GsonUtils;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.ServiceExtToolKt;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.utils.Utils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Holds only static helpers and a log tag, so it is never instantiated and keeps no routing state
 * of its own.
 */
public class JumpUtils {


    public static final String TAG = "JumpUtils";

    /**
     * 需要登录---判断是否需要登录
     */
    public static boolean needLogin(){
        // Not logged in: opens the phone-number verify scheme with a GIOSourcePageInfo parcel
        // under "GIO_DATA" and returns true, so callers read true as "stop, login started".
        // Because it goes through startActivity, oneKeyLogin may open one-key login instead of the
        // verify page.
        if (!GlobalUser.INSTANCE.isLogin()){
            Bundle bundle = new Bundle();
            GIOSourcePageInfo giaSourcePageInfo =new GIOSourcePageInfo("","","","APP","");
            bundle.putParcelable("GIO_DATA",giaSourcePageInfo);

            toActivity("lyf://phonenumberverify", bundle);
            return true;
        }else {
            return false;
        }

    }


    public static void toWebActivity(Context context, String url) {
        toWebActivity(context, url, null);
    }

    /**
     * Defaults to showing the title bar.
     */
    public static void toWebActivity(Context context, String url, Bundle bundle) {
        toWebActivity(context, url, true, null, bundle);
    }

    public static void toWebActivity(Context context, String url, boolean isShow, String title) {
        // A flags value of -1 means no intent flags are added.
        toWebActivity(context, url, isShow, title, -1, null);
    }

    public static void toWebActivity(Context context, String url, boolean isShow, String title, Bundle bundle) {
        toWebActivity(context, url, isShow, title, -1, bundle);
    }

    public static void toActivity(String url) {
        // Uses the application context from Utils.getApp() rather than a caller's Activity.
        startActivity(Utils.getApp(), url, null);
    }

    public static void toActivity(String url, Bundle bundle) {
        startActivity(Utils.getApp(), url, bundle);
    }

    public static void toActivityForResult(Activity activity, int requestCode, String url, Bundle bundle) {
        // Passes -1 so no intent flags are added.
        startActivityForResult(activity, requestCode, url, bundle, -1);
    }

    public static void toActivityByAnim(Activity activity, String url, Bundle bundle, int inAnim, int exitAnim) {
        // Goes through the private animated overload, which skips the IM, mini-program, tab and
        // customer-service interceptors.
        startActivity(activity, url, bundle, inAnim, exitAnim);
    }

    public static void startActivity(Context context, Ad ad) {
        // A null ad or an empty linkUrl does nothing.
        if (ad == null || TextUtils.isEmpty(ad.linkUrl)) {
            return;
        }
        // contains("http") matches anywhere in the link. So a lyf link whose parameters hold an
        // http address also goes to the web view, with the lyf link itself as its URL.
        if (ad.linkUrl.contains("http")) {
            JumpUtils.toWebActivity(context, ad.linkUrl, true, ad.name);
        } else {
            startActivity(context, ad.linkUrl, null);
        }
    }

    /**
     * Prefers appUrl over linkUrl and checks startsWith("http"), unlike startActivity(Context,
     * Ad); non-http links go through toActivity and so use the application context, not the passed
     * one.
     */
    public static void toActivity(Context context, Ad model){
        if (model == null){
            return;
        }
        String url = null;
        try {
            if (!TextUtils.isEmpty(model.appUrl)){
                url = model.appUrl;
            }else if (!TextUtils.isEmpty(model.linkUrl)){
                url = model.linkUrl;
            }
            if (TextUtils.isEmpty(url)){
                return;
            }
            if (url.startsWith("http")){
                JumpUtils.toWebActivity(context,url,true,model.name);
            }else{
                JumpUtils.toActivity(url);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void toWebActivityForResult(Activity activity, String url, boolean isShow, String title, int requestCode, int flags){
        // statusBarPadding and isRedirect default to false.
        toWebActivityForResult(activity, url, isShow, false, false, title, requestCode, flags, null);
    }

    public static void toWebActivityForResult(Activity activity, String url, boolean isShow, String title, int requestCode, int flags, Bundle bundle){
        toWebActivityForResult(activity, url, isShow, false, false, title, requestCode, flags, bundle);
    }

    public static void toWebActivityForResult(Activity activity, String url, boolean isShow, boolean statusBarPadding, boolean isRedirect, String title, int requestCode, int flags) {
        toWebActivityForResult(activity, url, isShow, statusBarPadding, isRedirect, title, requestCode, flags, null);
    }


    public static void toWebActivityForResult(Activity activity, String url, boolean isShow, boolean statusBarPadding, boolean isRedirect, String title, int requestCode, int flags, Bundle bundle) {
        if (dealLinkSchema(activity, url, flags))
            return;
        if(isMatchesVideo(url)){
            return;
        }
        ARouter.getInstance()
                .build("/library/WebViewActivity")
                .withBoolean("IsShowTitle", isShow)
                .withBoolean("statusBarPadding", statusBarPadding)
                .withBoolean("isRedirect", isRedirect)
                .withString("title", title)
                .withBundle("WEB_BUNDLE", bundle)
                .withString("dotSchema", "lyf://webview")
                .withString("URL", url).navigation(activity, requestCode);
    }


    private static boolean isMatchesVideo(String url){
        String video = "^https?:\\/\\/(.+\\/)+.+(\\.(swf|avi|flv|mpg|rm|mov|wav|asf|3gp|mkv|rmvb|mp4))";
        if(Pattern.matches(video,url)){
            Bundle bundle = new Bundle();
            bundle.putString("VIDEOURL",url);
            toActivity("lyf://videodetail",bundle);
            return true;
        }
        return false;
    }

    public static void toWebActivity(Context context, String url, boolean isShow, String title, int flags, Bundle bundle) {
        // An empty url is ignored before any parsing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (dealLinkSchema(context, url, flags))
            return;
        if(isMatchesVideo(url)){
            return;
        }
        String path = MappingPath.getAppRoute("lyf://webview");
        Postcard postcard = ARouter.getInstance().build(path)
                .withBoolean("IsShowTitle", isShow)
                .withString("title", title)
                .withString("dotSchema", "lyf://h5")
                .withBundle("WEB_BUNDLE",bundle)
                .withString("URL", url);
        if (flags != -1) {
            postcard.withFlags(flags);
        }
        postcard.navigation(context);

    }


    /**
     * Same checks and extras as toWebActivity, but navigation(activity, requestCode) delivers the
     * page's result back to activity.
     */
    public static void toWebActivityForResult(Activity activity, int requestCode, String url, boolean isShow, String title, int flags, Bundle bundle){
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (dealLinkSchema(activity, url, flags))
            return;
        if(isMatchesVideo(url)){
            return;
        }
        String path = MappingPath.getAppRoute("lyf://webview");
        Postcard postcard = ARouter.getInstance().build(path)
                .withBoolean("IsShowTitle", isShow)
                .withString("title", title)
                .withString("dotSchema", "lyf://h5")
                .withBundle("WEB_BUNDLE",bundle)
                .withString("URL", url);
        if (flags != -1) {
            postcard.withFlags(flags);
        }
        postcard.navigation(activity,requestCode);
    }

    private static boolean dealLinkSchema(Context context, String url, int flags) {
        try {
            String key = Uri.parse(url).getQueryParameter("appschemekey");
            if (!TextUtils.isEmpty(key)) {
                String appSchemekey = URLDecoder.decode(key, "utf-8");
                if (appSchemekey.startsWith("lyf://")) {
                    JumpUtils.startActivity(context, appSchemekey, null, flags);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * 全网通用方法
     */
    public static void startActivity(Context context, String url, Bundle bundle) {
        // -1 means no intent flags.
        startActivity(context, url, bundle, -1);
    }


    private static void startActivity(Context context, String url, Bundle bundle, int inAnim, int exitAnim) {
        // Passes -1 for flags so that only the transition animation differs.
        startActivity(context, url, bundle, -1, inAnim, exitAnim);
    }


    /**
     * 全网通用方法
     */
    public static void startActivity(Context context, String url, Bundle bundle, int flags) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            LogUtilsLib.i(TAG, url);


            // Trimming keeps leading spaces from defeating the startsWith checks below.
            url = url.trim();

            // A redirect whose target is not a lyf link returns false, and the original url is
            // then routed as usual.
            if (url.contains("appschemekey")) {
                if (dealLinkSchema(context, url, flags)){
                    return;
                }
            }

            if (url.startsWith("lyf://h5")) {
                String newUrl = url.substring(url.indexOf("lyf://"));
                Bundle h5Bundle = initBundle(bundle, newUrl,true);
                String jumpUrluri = h5Bundle != null ? h5Bundle.getString("URL") : null;
                if(!TextUtils.isEmpty(jumpUrluri)) {
                    if (onJumpBrowser(context, jumpUrluri)) {
                        return;
                    }
                }
                String path = MappingPath.getAppRoute("lyf://h5");
                Postcard postcard = ARouter.getInstance().build(path);
                if (h5Bundle != null) {
                    postcard.with(h5Bundle);
                }
                if (flags != -1) {
                    postcard.withFlags(flags);
                }
                postcard.withString("dotSchema", "lyf://h5").navigation(context);
            }  else if (url.contains("lyf://")) {


                // Interceptors run in this order: IM, mini program, main tab. Any one returning
                // true ends routing.
                if (onJumpIM(url)) {
                    return;
                }
                if (toWxMiniProgram(url)) {
                    return;
                }

                if(onJumpMain(url)){
                    return;
                }

                String schema = getUrlPage(url);
                if (TextUtils.isEmpty(schema)) {
                    return;
                }
                String newUrl = url.substring(url.indexOf(schema));
                Bundle newBundle = initBundle(bundle, newUrl,true);

                // Login and customer-service schemes are consumed here before any route is built.
                if(oneKeyLogin(schema,newBundle)){
                    return;
                }
                if (onJumpCustomer(schema,newBundle)){
                    return;
                }
                String path = MappingPath.getAppRoute(schema);
                LogUtilsLib.e("appRoute", path);
                Postcard postcard = ARouter.getInstance().build(path);
                if (newBundle != null) {
                    postcard.with(newBundle);
                }
                if (flags != -1) {
                    postcard.withFlags(flags);
                }
                postcard.withString("dotSchema", schema).navigation(context);

            } else if (url.contains("/seckill.html") || url.contains("flashSales")) {
                Postcard postcard = ARouter.getInstance().build("/activity/PanicBuyActivity");

                if (flags != -1) {
                    postcard.withFlags(flags);
                }
                postcard.withString("dotSchema", "lyf://seckill");
                postcard.navigation();
                return;
            } else if (url.startsWith("http")) {
                // Other http(s) links open the generic web view, keeping the caller's flags and
                // bundle.
                toWebActivity(context, url, true, null, flags, bundle);
            } else {
                toWebActivity(context, "http://" + url, true, null, flags, bundle);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Acts only on the phonenumberverify and login schemes, compared case-insensitively.
     * initBundle stores link parameters as strings, so FORCE_COMMON takes effect only when the
     * caller's Bundle holds it as a boolean; getBoolean returns the default for a string.
     */
    private static boolean oneKeyLogin(String schema, Bundle newBundle) {
        if(TextUtils.isEmpty(schema)){
            return false;
        }
        if("lyf://phonenumberverify".equalsIgnoreCase(schema)
                || "lyf://login".equalsIgnoreCase(schema)){
            boolean forceLogin =  (newBundle!=null && newBundle.getBoolean("FORCE_COMMON",false));
            if(!forceLogin){
                OneKeyLoginService oneKeyLoginService = (OneKeyLoginService) ARouter.getInstance().build("/login2/OneKeyServiceImpl").navigation();
                // Returns true when a login page is already open, so a second one is not pushed.
                if (null != oneKeyLoginService  && oneKeyLoginService.isOpenLoginPage()) {
                    return true;
                }

                if (null != oneKeyLoginService && oneKeyLoginService.getCanKeyLoginState()) {
                    oneKeyLoginService.openOneKeyLogin();
                    return true;
                } else {
                    // Without one-key login the service is asked to retry fetching phone info. The
                    // method then returns false, so the normal login route still opens.
                    if(null != oneKeyLoginService)
                    oneKeyLoginService.tryGetPhoneInfoAgainOnError();
                }
            }
        }

        return false;
    }


    /**
     * Differs from the public four-argument version: the h5 branch parses without decoding and
     * skips the external-browser check, and the lyf branch keeps only the one-key login
     * interceptor. Only the lyf branch applies inAnim and exitAnim.
     */
    private static void startActivity(Context context, String url, Bundle bundle, int flags, int inAnim, int exitAnim) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            LogUtilsLib.i(TAG, url);
            url = url.trim();

            if (url.contains("appschemekey")) {
                if (dealLinkSchema(context, url, flags))
                    return;
            }

            if (url.startsWith("lyf://h5")) {
                String newUrl = url.substring(url.indexOf("lyf://"), url.length());
                // Passes isDecoder false, so parameters are parsed as written and are decoded only
                // if that parse fails.
                Bundle h5Bundle = initBundle(bundle, newUrl,false);
                String path = MappingPath.getAppRoute("lyf://h5");
                Postcard postcard = ARouter.getInstance().build(path);
                if (h5Bundle != null) {
                    postcard.with(h5Bundle);
                }
                if (flags != -1) {
                    postcard.withFlags(flags);
                }
                postcard.withString("dotSchema", "lyf://h5").navigation(context);
            } else if (url.contains("lyf://")) {
                String schema = getUrlPage(url);
                if (TextUtils.isEmpty(schema)) {
                    return;
                }
                String newUrl = url.substring(url.indexOf(schema));
                Bundle newBundle = initBundle(bundle, newUrl,true);

                if(oneKeyLogin(schema,newBundle)){
                    return;
                }

                String path = MappingPath.getAppRoute(schema);
                Postcard postcard = ARouter.getInstance().build(path);
                if (newBundle != null) {
                    postcard.with(newBundle);
                }
                if (flags != -1) {
                    postcard.withFlags(flags);
                }
                postcard.withString("dotSchema", schema).withTransition(inAnim, exitAnim).navigation(context);
            } else if (url.contains("/seckill.html") || url.contains("flashSales")) {
                Postcard postcard = ARouter.getInstance().build("/activity/PanicBuyActivity");
                if (flags != -1) {
                    postcard.withFlags(flags);
                }
                postcard.withString("dotSchema", "lyf://seckill");
                postcard.navigation();
                return;
            } else if (url.startsWith("http")) {
                toWebActivity(context, url, true, null, flags, bundle);
            } else {
                toWebActivity(context, "http://" + url, true, null, flags, bundle);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 全网通用方法 startActivityForResult
     */
    public static void startActivityForResult(Activity activity, int requestCode, String url, Bundle bundle, int flags) {
        // Makes the same decisions as startActivity(Context, String, Bundle, int). The h5 and lyf
        // branches hand off to the four-argument startActivityForResult, which takes no flags, so
        // flags apply only to redirects and to the seckill and web branches.
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            LogUtilsLib.i(TAG, url);
            url = url.trim();
            if (url.contains("appschemekey")) {
                if (dealLinkSchema(activity, url, flags))
                    return;
            }

            if (url.startsWith("lyf://h5")) {
                String newUrl = url.substring(url.indexOf("lyf://"));
                Bundle h5Bundle = initBundle(bundle, newUrl,true);
                String jumpUrluri = h5Bundle != null ? h5Bundle.getString("URL") : null;
                if(!TextUtils.isEmpty(jumpUrluri)){
                    if (onJumpBrowser(activity,jumpUrluri)){
                        return;
                    }
                }
                startActivityForResult(activity, requestCode, "lyf://h5", h5Bundle);
            } else if (url.contains("lyf://")) {
                if (onJumpIM(url)) {
                    return;
                }
                if(toWxMiniProgram(url)){
                    return;
                }

                if(onJumpMain(url)){
                    return;
                }

                String schema = getUrlPage(url);
                if (TextUtils.isEmpty(schema)) {
                    return;
                }
                String newUrl = url.substring(url.indexOf(schema));
                Bundle newBundle = initBundle(bundle, newUrl,true);

                if(oneKeyLogin(schema,newBundle)){
                    return;
                }
                if (onJumpCustomer(schema,newBundle)){
                    return;
                }
                startActivityForResult(activity, requestCode, schema, newBundle);
            } else if (url.contains("/seckill.html") || url.contains("flashSales")) {
                Postcard postcard = ARouter.getInstance().build("/activity/PanicBuyActivity");
                if (flags != -1) {
                    postcard.withFlags(flags);
                }
                postcard.withString("dotSchema", "lyf://seckill");
                // The seckill page is opened for a result with the caller's requestCode.
                postcard.navigation(activity, requestCode);
                return;
            } else if (url.startsWith("http")) {
                toWebActivityForResult(activity, requestCode, url, true, null, flags, bundle);
            } else {
                toWebActivityForResult(activity, requestCode, "http://" + url, true, null, flags, bundle);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Any link starting with the launch prefix, in any case, is consumed and returns true, even
     * when userName is empty or parsing fails. The JSON is taken between the first "{" and the
     * first "}", so nested objects are cut short. A link with no "}" makes substring(0, -1) throw,
     * which is caught and still returns true.
     */
    public static boolean toWxMiniProgram(String url){
        try {
            if (!TextUtils.isEmpty(url) && url.toLowerCase().startsWith("lyf://launchMiniProgramReq".toLowerCase())) {
                // The single-argument URLDecoder.decode uses the platform default charset.
                String code = URLDecoder.decode(url);
                code = code.substring(code.indexOf("{")+1, code.indexOf("}"));
                code = "{"+code+"}";
                JSONObject json = new JSONObject(code);
                String userName = json.optString("userName");
                String path = json.optString("path");
                String type = json.optString("miniProgramType");
                if(!TextUtils.isEmpty(userName)) {
                    ShareSdkService shareSdkService = (ShareSdkService) ARouter.getInstance().build("/app/MobSdkServiceImpl").navigation();
                    shareSdkService.toWxMiniProgram(BaseApplication.getInstance(), userName, path, type);
                }
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
            return true;
        }
        return false;
    }

    /**
     * Compares the whole link, query included, exactly with each tab's url. On a match it opens
     * the main page scheme with the link under BaseActivity.Index_Tag, so that tab is shown.
     */
    private static boolean onJumpMain(String schema) {
        if(TextUtils.isEmpty(schema)){
            return false;
        }
        NavigatorNetIconService configService = (NavigatorNetIconService) ARouter.getInstance().build("/app/NavigatorNetIconServiceImpl").navigation();
        ArrayList<TabBean> tabBeans = configService.getTabData(true);
        if(tabBeans !=null){
            for (TabBean tabBean : tabBeans){
                if(tabBean != null && TextUtils.equals(tabBean.url,schema)){
                    Bundle bundle = new Bundle();
                    bundle.putString(BaseActivity.Index_Tag,schema);
                    toActivity("lyf://mainpage",bundle);
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Links on any of three fixed https hosts go to the system ACTION_VIEW handler instead of the
     * in-app page. NEW_TASK is needed because context may be the application context. If no app
     * can open the link, a toast asks the user to install a browser. Returns true either way.
     */
    private static boolean onJumpBrowser(Context context,String url) {
        if(url.contains("https://z.douyin.com") || url.contains("https://mall.jd.com") || url.contains("https://shop.m.taobao.com") ){
            try{
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }catch (Exception e){
                ToastLibUtils.show("未检测到内置浏览器，请安装后重试。");
            }
            return true;
        }
        return false;
    }

    private static boolean onJumpCustomer(String url, Bundle newBundle) {
        if(TextUtils.isEmpty(url)){
            return false;
        }
        // Any scheme starting with the customer-service prefix starts customer service with an
        // empty parameter map and ends routing.
        if(url.startsWith("lyf://callcustomservice")){
            if (null != newBundle){
                String fromPage = newBundle.getString("FROMPAGE");
                String title = newBundle.getString("FROMPAGENAME");
            }
            ServiceExtToolKt.getCustomerServiceTool().activateCustomerService(new HashMap<>());
            return true;
        }
        return false;
    }

    /**
     * 按 schema 路由跳转页面并等待返回结果
     */
    public static void startActivityForResult(Activity activity, int requestCode, String url, Bundle bundle) {
        // Runs no interceptors. url must already be a scheme, and it serves both as the
        // MappingPath key and as the dotSchema tag.
        LogUtilsLib.i(TAG, url);
        String path = MappingPath.getAppRoute(url);
        Postcard postcard = ARouter.getInstance().build(path);
        if (bundle != null) {
            postcard.with(bundle);
        }
        postcard.withString("dotSchema", url).navigation(activity, requestCode);
    }


    /**
     * 用户启动带过度动画的页面
     */
    public static void startActivityForResultAnim(Activity activity, int requestCode, String url, int inAmin, int exitAmin, Bundle bundle) {
        // Same as startActivityForResult(Activity, int, String, Bundle), plus the inAmin and
        // exitAmin transition, and without logging the url.
        String path = MappingPath.getAppRoute(url);
        Postcard postcard = ARouter.getInstance().build(path);
        if (bundle != null) {
            postcard.with(bundle);
        }
        postcard.withString("dotSchema", url).withTransition(inAmin, exitAmin).navigation(activity, requestCode);
    }

    /**
     * 将URL中的数据转化成Bundle
     */
    private static Bundle initBundle(Bundle bundle, String url, boolean isDecoder) {
        // With no parsed parameters the caller's bundle, possibly null, is returned as is.
        // Otherwise each value is stored as a String under its upper-cased key, so
        // {"goodsId":"12"} becomes "GOODSID"="12". Keys differing only in case collapse, and
        // HashMap order decides which value wins.
        HashMap<String, String> map = getUrlBean(url,isDecoder);
        if (map != null) {
            if (bundle == null)
                bundle = new Bundle();
            for (HashMap.Entry<String, String> entry : map.entrySet()) {
                if(entry.getKey().equalsIgnoreCase("activityShareCode")){
                    // Side effect: an activityShareCode parameter, matched in any case, is also
                    // written to GlobalUser.INSTANCE.
                    GlobalUser.INSTANCE.activityShareCode = entry.getValue();
                }
                bundle.putString(entry.getKey().toUpperCase(), entry.getValue());
            }
        }
        return bundle;
    }


    /**
     * Parses the optionally decoded link. If that fails or finds no JSON, it retries on a decoded
     * copy, which is a second decode when isDecoder already decoded the link. It returns null when
     * neither attempt yields a map. A malformed escape such as "%zz" fails both decodes.
     */
    public static HashMap<String, String> getUrlBean(String url,boolean isDecoder) {
        if (TextUtils.isEmpty(url))
            return null;
        HashMap<String, String> map = null;
        try {
            if(isDecoder) {
                url = URLDecoder.decode(url, "utf-8");
            }
            map = getBean(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null == map) {
            try {
                map = getBean(URLDecoder.decode(url, "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * Finds key case-insensitively and returns the first match in HashMap order, or null. key must
     * not be null.
     */
    public static String getUrlBeanUpperCaseKey(String url,String key){
        HashMap<String, String> bean = getUrlBean(url,true);
        String value = null;
        if (bean != null && bean.size()>0){
            for (HashMap.Entry<String, String> entry : bean.entrySet()) {
                if(entry.getKey().toUpperCase().equals(key.toUpperCase())) {
                    value = entry.getValue();
                    break;
                }

            }
        }
        return value;
    }

    /**
     * Never returns null: an unparseable link gives an empty map, and keys differing only in case
     * collapse into one entry.
     */
    public static HashMap<String, String> getUrlBeanUpperCaseKey(String url){
        HashMap<String, String> bean = getUrlBean(url,true);
        HashMap<String, String> newbean = new HashMap<>();
        if (bean != null && bean.size()>0){
            for (HashMap.Entry<String, String> entry : bean.entrySet()) {
                newbean.put(entry.getKey().toUpperCase(),entry.getValue());
            }
        }
        return newbean;
    }

    private static HashMap<String, String> getBean(String url) {
        // Keeps only the text between the first and second "body=". A link ending in "body="
        // splits into one element and throws here, which getUrlBean catches.
        if (url.contains("body=")) {
            url = url.split("body=")[1];
        }
        HashMap<String, String> urlBean = null;
        if (url != null && !url.isEmpty() && url.contains("{") && url.contains("}")) {
            urlBean = GsonUtils.fromJson(url, new TypeToken<HashMap<String, String>>() {
            }.getType());

        } else {
            return null;
        }
        return urlBean;
    }


    public static String getUrlPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String schem = url;
        if (url.contains("?")) {
            schem = url.substring(0, url.indexOf("?"));
        }
        return schem;
    }

    /**
     * Two scheme prefixes are handed to the IM transmitter service, one to open IM from H5 and one
     * to add a team tip. Either returns true and ends routing.
     */
    private static boolean onJumpIM(String url){
        if(TextUtils.isEmpty(url)){
            return false;
        }
        boolean isH5Transmitter = url.startsWith("lyf://opendsim");
        if(isH5Transmitter){
            IMTransmitterService imServcie = (IMTransmitterService) ARouter.getInstance().build("/im/IMTransmitterServiceImpl").navigation();
            imServcie.jumpH5toIM(url);
            return true;
        }
        boolean isTip = url.startsWith("lyf://imgroupqrcode");
        if(isTip){
            IMTransmitterService imServcie = (IMTransmitterService) ARouter.getInstance().build("/im/IMTransmitterServiceImpl").navigation();
            imServcie.addTeamTip(url);
            return true;
        }
        return false;
    }

}
