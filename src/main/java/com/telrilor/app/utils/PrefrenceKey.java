/*
 * Holds string keys and a few settings shared across the app: names under which URLs, user data,
 * advertisement details and search state are stored and looked up, plus request constants such as
 * platform, version and source tag. Most members are compile-time constants, but JAVA_HOST,
 * COMMON_FRAGMENT, ONLINE, scheme and ACTIVITY2ACTIVITY are plain mutable statics that any code
 * can reassign while the app runs.
 */
package com.telrilor.app.utils;

public class PrefrenceKey {

    //点击搜索放大镜缓存
    public  static final String EVE_CHANGE_READ_CACHE="eve_change_read_cache";

    /**
     * PhpUrl
     */
    public static final String PHP_URL = "php_url";
    /**
     * Key strings must match exactly wherever an entry is written and read, so change a value only
     * together with every place that stores it.
     */
    public static final String AIYIZAIREGISTERURL = "aiyizairegisterurl";
    /**
     * Java热区接口Url
     */
    public static final String JAVA_HoundURL = "java_houndurl";
    /**
     * Java渣区接口Url
     */
    public static final String JAVA_SlagURL = "java_slagurl";

    /**
     * php
     */
    public static final String YCARDURL = "ycardUrl";
    /**
     * Values here are mostly lower case, but DISCOVERYURL is camel case and NOTICEURL upper case,
     * so copy a value as it stands rather than normalising it.
     */
    public static final String ANNOUNCEURL = "announceurl";
    public static final String REGISTERURL = "registerurl";
    public static final String DOWNLOADURL = "downloadurl";
    public static final String LICENSEURL = "licenseurl";
    public static final String COPYRIGHT = "copyright";
    public final static String SHAREURL = "shareurl";
    public final static String DISCOVERYURL = "discoveryUrl";
    public final static String CHOSE_CITY = "chose_city";

    public static final String PUBLISHURL = "publishUrl";//拼生活发布界面地址

    public static final String JOINAPPLY = "joinApply";//加入申请地址

    /**
     * Not final, so this key name can be replaced at runtime; every reader sees whatever value was
     * last assigned.
     */
    public static String JAVA_HOST = "java_url";

    /**
     * 扫码地址
     */
    public static final String SCANCODE = "scancode";
    /**
     * 定制差价url
     */
    public static final String DESPOINT = "despoint";
    /**
     * 领券地址
     */
    public static final String LWURL = "lwurl";

    /**
     * java
     */
    public static final String AREAID = "areaid"; // 地区id

    public static final String HOMEURL = "homeurl";

    public static final String MEMBERDETAILADDR = "memberdetailaddr";

    public static final String USER_NAME = "user_name";// 保留用户名

    public static final String LOGINNAME = "loginname";

    public static final String USER_MOBILE = "user_mobile";// 保留用户手机号

    /**
     * 保留用户登录返回session
     */
    public static final String USER_SESSION = "user_session";

    public static final String USER_ISLOGIN = "user_islogin";// 用户是否登录过

    public static final String REMEMBERNAME = "remembername"; // 记住用户名


    public static final String SHOW_GUIDE_VERSION = "show_guide_version"; // 是否显示引导页面版本

    /**
     * Its value is upper case like its name, unlike SHOW_GUIDE_VERSION above.
     */
    public static final String SHOW_NEWUSER_VERSION = "SHOW_NEWUSER_VERSION";

    /**
     * Mutable static like JAVA_HOST; reassigning it changes the string for all later readers.
     */
    public static String COMMON_FRAGMENT="COMMON_FRAGMENT";

    public static final String YCARD = "ycard";

    public static final String TELEPHONE = "telephone"; // 号码 服务器上

    public static final String PHONE_400 = "phone_400"; // 400

    public static final String NOTICEURL = "NOTICEURL"; // 通知阅读地址

    public static final String CUSTOMURL = "customurl"; // 自定义url

    public static final String SEARCH_HISTORY = "search_history"; // 搜索历史

    public static final String INITSEARCH="initsearch";//初始化搜索词

    public static final String LAST_LOCATION_TIME = "last_location_time"; // 上次定位成功的时间

    public static final String MEMBER_HEAD_IMG_LOCATION = "member_head_img_location"; // 头像

    public static final String MEMBER_HEAD_IMG_NET = "member_head_img_net"; // 头像

    public static final String MEMBER_HEAD_IMG_THRID = "member_head_img_thrid"; // 头像
    public static final String HOME_INIT_CRASH = "home_init_crash"; // 首页是否崩的坐标

    public static final String MEMBER_ORDER_NUMBER = "member_order_number"; // 我的页面订单数量

    /**
     * Starts as true and can be flipped by any code, since it is neither final nor private.
     */
    public static boolean ONLINE = true;

    public static final String CUSTOMSERVICE = "customservice";//客服

    public static final String MEMBER_INFO = "member_info";
    public static final String H5_URL = "H5_URL";


    /**
     * The class is not static, but its members are compile-time constants, so they are read as
     * PrefrenceKey.ResultCode.CODE_n without any instance; each CODE_n equals 1000 plus n, from
     * 1001 to 1008.
     */
    public class ResultCode {
        public final static int CODE_1 = 1001;
        public final static int CODE_2 = 1002;
        public final static int CODE_3 = 1003;
        public final static int CODE_4 = 1004;
        public final static int CODE_5 = 1005;
        public final static int CODE_6 = 1006;
        public final static int CODE_7 = 1007;
        public final static int CODE_8 = 1008;
    }


    /**
     * 平台类型
     */
    public final static String PLATFORM = "android";
    /**
     * 版本号
     */
    public final static String VERSION = "434";
    /**
     * key
     */
    public final static String KEY = "YOUR_DES_KEY_PLACEHOLDER";
    /**
     * 请求来源
     */
    public final static String FROMTYPE = "from=lyfandroid";
    /**
     * 银行来源
     */
    public static final String GUOTAIFROMAPPLOGIN = "GuotaiFromAppLogin";
    /**
     * id key
     */
    public static final String ID = "id";
    /**
     * 优币
     */
    public static final String UCARDNO = "ucardno";
    /**
     * 证书支付总金额
     */
    public static final String TOPAYAMOUT = "topayAmout";
    /**
     * 游戏中心
     */
    public static final String GAMECENTER = "gameCenter";

    public static final String HXCOUPON = "hxcoupon";
    /**
     * 冲值
     */
    public static final String REDEMPTION = "redemption";

    /**
     * The advertisement keys share the advertisement_ prefix in both name and value.
     */
    public static final String ADVERTISEMENT_TIME = "advertisement_time";  //广告页时间

    public static final String ADVERTISEMENT_TURNON = "advertisement_turnon";  //广告页跳转

    public static final String ADVERTISEMENT_BGCOLOR = "advertisement_bgcolor";  //广告页背景

    public static final String ADVERTISEMENT_IMAGEURL = "advertisement_imageurl";  //广告图片

    public static final String ADVERTISEMENT_LINK = "advertisement_link";  //广告地址

    /**
     * Expressed in milliseconds: 60 * 1000 = 60000, one minute.
     */
    public static final int CODETIME = 60 * 1000; // 定位时间两次时间间隔 1分钟

    /**
     * A count, not a key: 20.
     */
    public static final int PAGESIZE = 20;


    public static final String CART_NUM = "cart_num";

    public static final String TAXFREE = "taxFree";

    public static final String CHOSE_CITY_CODE = "chose_city_code";

    /**
     * Non-final like JAVA_HOST; holds a bare scheme name with no "://" separator.
     */
    public static String scheme = "telrilor";

    /**
     * The name does not match its value, the key string isfrom; it is also non-final.
     */
    public static String ACTIVITY2ACTIVITY = "isfrom";

}
