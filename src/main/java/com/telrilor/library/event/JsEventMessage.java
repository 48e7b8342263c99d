/*
 * Message carrying one command from a web page to native code. function holds the command name,
 * params its single string argument, callback the JS function to call back, and msgTag the sending
 * fragment. The string constants are the command names; code compares against their values, so
 * changing a value changes which incoming name it matches. Fields are public with no constructor,
 * so senders fill them directly.
 */
package com.telrilor.library.event;

public class JsEventMessage {

    /**
     * Visibility of a dialog, kept as a string.
     */
    public String dialogvisibility;//弹窗可见或不可见

    /**
     * Name used for the add-to-cart success message.
     */
    public static final String ADD_CART_SUCCESS = "addCartSuccess";

    //扫码
    public static final String FUNCTION_USE_APP_SCAN="useAppScan";
    /**
     * Register and clear form a pair of back-listener commands.
     */
    public static final String FUNCTION_registerBackListener="registerBackListener";
    public static final String FUNCTION_clearBackListener="clearBackListener";
    /**
     * The callPhone command; its number arrives in params.
     */
    public static final String FUNCTION_callPhone="callPhone";
    //储存二维码
    public static final String STAORE_ORCODE="storgeQRcode";
    // 模拟点击share按钮
    public static final String FUNCTION_SHARE="share";
    /**
     * Sets share content, separate from the plain share command.
     */
    public static final String FUNCTION_SETSHAREContent="setShareContent";
    // 控制分享出现的Item
    public static final String FUNCTION_SHARE_CONTENT="shareContent";
    /**
     * The value is the literal goBackHome.
     */
    public static final String FUNCTION_GO_BACK_HOME="goBackHome";
    public static final String FUNCTION_TO_MAP="toMap";
    public static final String FUNCTION_GET_CAMERA = "getCamera";
    public static final String FUNCTION_GET_LOGOUT = "logOut";
    /**
     * Get and set storage are separate command names.
     */
    public static final String FUNCTION_GET_STORAGE = "getStorage";
    public static final String FUNCTION_SET_STORAGE = "setStorage";
    public static final String FUNCTION_EVOKENAVIGATION = "evokeNavigation";
    /**
     * The value is the literal getLocation.
     */
    public static final String FUNCTION_GET_LOCATION = "getLocation";
    public static final String FUNCTION_TO_TAKEOUT_HOME = "to_takeout_home";
    /**
     * Get and clear cache are a matching pair.
     */
    public static final String FUNCTION_GET_CACHE = "getCache";
    public static final String FUNCTION_CLEAR_CACHE = "clearCache";
    public static final String FUNCTION_GET_ADDRESS_BY_MAP = "addressByMap";
    /**
     * getVersion and getVersionName below are distinct names.
     */
    public static final String FUNCTION_GET_VERSION = "getVersion";
    public static final String FUNCTION_UPLOAD_PHOTO = "uploadPhoto";
    public static final String FUNCTION_SET_MESSAGE_INFO = "setMessageInfo";
    public static final String FUNCTION_HIDE_TITLE = "hideTitleBar";
    public static final String FUNCTION_PAGE_REFRESH = "pageRefresh";
    public static final String FUNCTION_GET_VERSION_NAME = "getVersionName";
    public static final String FUNCTION_SYNC_TEXT_STATUS = "syncTextStatus";
    public static final String FUNCTION_COMMISSION_WX = "commissionWX";
    public static final String FUNCTION_TUNE_UP_WX = "tuneUpWX";
    public static final String FUNCTION_JUMP_TO_STORE_LIST = "jumpToStoreList";
    public static final String FUNCTION_GET_CLOUD_SHOP_DATA = "getCloudShopData";
    public static final String FUNCTION_JUMP_IM_CHAT = "jumpIMChat";
    public static final String FUNCTION_jumpIMGroup = "jumpIMGroup";
    /**
     * The value is all lowercase: refreshenable.
     */
    public static final String FUNCTION_Enable_Refresh = "refreshenable";
    public static final String FUNCTION_IMMEDIATELY_BUY = "immediatelyBuy";


    /**从H5跳转到原生页面*/
    public static final String FUNCTION_NAVIGATE = "navigate";

    /**
     * The voice commands use lowercase values voicestart and voicestop.
     */
    public static final String FUNCTION_VOICE_START="voicestart";
    public static final String FUNCTION_VOICE_STOP="voicestop";
    public static final String FUNCTION_VOICE_PERMISSIONS="voicePermissions";
    public static final String FUNCTION_GET_GIO_DATA = "getGioBridgeData";
    public static final String FUNCTION_ADDTOCART="addShoppingCart";
    /**
     * getDeviceInfo and getConnectedInfo are separate device queries.
     */
    public static final String FUNCTION_getDeviceInfo="getDeviceInfo";
    public static final String FUNCTION_getConnectedInfo="getConnectedInfo";
    public static final String FUNCTION_STATUS_AREA_CODE = "getAreaCode";
    /**
     * 跳转到购物车
     */
    public static final String TO_SHOPCART = "shoppingCar";
    /**
     * The value is the literal getCity.
     */
    public static final String FUNCTION_GET_CITY= "getCity";
    public static final String FUNCTION_ADD_MEMBER_INGROUP= "add_member_ingroup";
    /**
     * 跳转到小程序
     */
    public static final String FUNCTION_LANUCH_MINI_PROGRAM = "launchMiniProgramReq";
    /**
     * The value is the literal getWechatAuthInfo.
     */
    public static final String FUNCTION_getWechatAuthInfo="getWechatAuthInfo";
    public static final String FUNCTION_StatusBarModel="StatusBarModel";
    /**
     * hideShare and hideCancel are two separate commands.
     */
    public static final String FUNCTION_hideShare="hideShare";
    public static final String FUNCTION_hideCancel="hideCancel";
    public static final String FUNCTION_SET_ACTIVITY_SHARE_CODE = "setActivityShareCode";
    public static final String FUNCTION_selectAddress = "selectAddress";
    /**
     * The constant name differs from its value, which is searchContact.
     */
    public static final String FUNCTION_fuzzySearch = "searchContact";
    public static final String FUNCTION_isExistContact = "isExistContact";
    public static final String FUNCTION_getNavigationHeight = "getNavigationHeight";
    public static final String FUNCTION_selectContact = "selectContact";
    /**
     * publishmoment and republishmoment are distinct names.
     */
    public static final String FUNCTION_publishmoment = "publishmoment";
    public static final String FUNCTION_republishmoment = "republishmoment";
    public static final String FUNCTION_getAlbumPermission = "getAlbumPermission";
    public static final String FUNCTION_getLyfCode = "getLyfCode";
    /**
     * The constant name differs from its value, which is goredPod.
     */
    public static final String FUNCTION_RED_PACKAGE = "goredPod";
    public static final String FUNCTION_getTitleBarTopHeight ="getTitleBarTopHeight";
    public static final String FUNCTION_setRealName = "setRealName";
    /**
     * Holds one of the constant values above.
     */
    public String function;//需要执行的react方法,如:callPhone(电话)
    /**
     * A single string, so structured arguments arrive packed into it.
     */
    public String params;//rn协议js需要原生执行方法的参数,如:电话,分享的url等等
    /**
     * The JS function to call back with the result.
     */
    public String callback;//回调的js的函数名
    /**
     * Share item choice carried with the message.
     */
    public String shareSelectItem;

    /**
     * The value is webViewBack.
     */
    public static final String FUNCTION_BACK = "webViewBack";
    public static final String FUNCTION_ALIPAY = "alipay";

    /**
     * Unlike most constants here, this one has no FUNCTION_ prefix.
     */
    public static final String POSTER = "poster";
    public static final String FUNCTION_CALL_CUSTOMS_SERVICE = "callcustomservice";
    //关闭子WebView页面，Native代码做相应的处理
    public static final String FUNCTION_finishWebview = "finishWebview";
    /**
     * The value is setStatusBarColor.
     */
    public static final String SET_STATUS_BAR_COLOR = "setStatusBarColor";
    /**
     * The field name is lowercase, but the value is saveImages.
     */
    public static final String saveimages = "saveImages";
    public static final String FUNCTION_setNavigationInfo = "setNavigationInfo";
    /**用于判断是哪个fragment发送的消息*/
    public int msgTag;

    /**
     * 选中分享到指定渠道 【外部分享】
     */
    public static final String FUNCTION_CALL_CMS_SHARE = "cmsShare";

}
