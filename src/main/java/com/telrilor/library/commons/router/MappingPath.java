package com.telrilor.library.commons.router;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * Every member is static, so both tables are process-wide state shared by all callers. Each init
 * method replaces its table wholesale rather than adding to it.
 */
public class MappingPath {
    public static final String SCHEME = "lyf://";//URL 的scheme部分
    public static final String HTTP_SCHEME_Key = "appschemekey";//scheme 的key
    public static final String HTTP_SCHEME = "http";

    /**
     * Activity table from link text to route. It is null until getAppRoute or initMaping runs, and
     * getAppRoute builds it on first use, so callers need no setup step.
     */
    private static HashMap<String, String> pathMapping;
    /**
     * Fragment table, filled only by initFragmentPath. getAppRoute never reads it, and
     * getFragmentPath does not create it when it is missing.
     */
    private static HashMap<String, String> pathMappingfragment;//fragment路由

    /**
     * Every value keeps the SCHEME prefix, because getAppRoute keeps that prefix in the string it
     * looks up and the constants are used unchanged as map keys. Two constants may hold the same
     * text, and then one map entry serves both. A constant with no entry in either table comes
     * back from getAppRoute as the lowercased link itself.
     */
    public static final class Path {

        /**
         * Has no entry in either table, so getAppRoute returns the link text itself and
         * getFragmentPath returns null.
         */
        public static final String MAIN_OLD = "lyf://main";
        /**
         * Same text as MAIN further down, so the entry initMaping stores under MAIN also answers
         * lookups for MainPage. getAppRoute relies on this for its empty-input fallback.
         */
        public static final String MainPage = "lyf://mainpage";
        public static final String IMPUSH = "lyf://push";
        /**
         * The link text is phonenumberverify, yet it opens the same /login2/LoginActivity route as
         * PASSWORDLOGIN, whose text is login. Trace a link by its text, not by the constant name.
         */
        public static final String LOGIN = "lyf://phonenumberverify";
        public static final String PASSWORDLOGIN = "lyf://login";
        /**
         * Login-related links map into the /login2 group, while REGISTER below maps into
         * /login/RegisterActivity.
         */
        public static final String BINDPHONE = "lyf://bindphone";
        public static final String VERIFICALTION = "lyf://verificaltion";
        /**
         * 忘记密码
         */
        public static final String FORGET_PASSWORD = "lyf://forgetpassword";
        /**
         * 设置密码
         */
        public static final String SET_PASSWORD = "lyf://setpassword";
        /**
         * 注册
         */
        public static final String REGISTER = "lyf://register";

        /**
         * Opens /search2/SearchNewResultActivity, while the *_OLD search constants that follow
         * open activities in the /merchant group.
         */
        public static final String SEARCH_RESULT = "lyf://searchresult";

        // 老版直供搜索结果页
        public static final String SEARCH_DIRECT_SUPPLY_RESULT_OLD = "lyf://searchdirectsupplyresult";
        // 老版搜索结果页
        public static final String SEARCH_RESULT_OLD = "lyf://searchresultold";
        // 老版搜索结果选择页
        public static final String SEARCH_SELECT_RESULT = "lyf://searchselect";
        /**
         * 主页
         */
        public static final String MAIN = "lyf://mainpage";
        /**
         * 主页
         */
        public static final String HOME = "lyf://home";
        /**
         * 生活
         */
        public static final String life = "lyf://life";
        /**
         * 搜索
         */
        public static final String SEARCH = "lyf://search";
        /**
         * 借箭搜索页
         */
        public static final String CLOUD_STORE_BORROW_ARROWS_SEARCH_ACTIVITY = "lyf://csborrowarrowssearchactivity";
        /**
         * 借箭商品列表页
         */
        public static final String CLOUD_STORE_BORROW_ARROWS_PRODUCT_LIST_ACTIVITY = "lyf://csborrowarrowsproductlistactivity";
        /**
         * 借箭商品列表（fragment）
         */
        public static final String CLOUD_STORE_BORROW_ARROWS_PRODUCT_LIST = "lyf://cloud_store_borrow_arrows_product_list";
        /**
         * 支付成功
         */
        public static final String PAYSUCCESS = "lyf://paysuccess";
        /**
         * 支付失败
         */
        public static final String PAYFAIL = "lyf://payfail";
        /**
         * Opens /pay/CloudStorePaySuccessActivity. PAYFAIL just above has no table entry and comes
         * back unchanged from getAppRoute.
         */
        public static final String CLOUDSTOREPAYSUCCESS = "lyf://cspaysuccess";
        /**
         * 商品详情
         */
        public static final String PRODUCTDETAIL = "lyf://productdetail";
        /**
         * 云零售商品详情
         */
        public static final String CLOUD_PRODUCT_DETAIL = "lyf://csproductdetail";
        /**
         * 云零售选择规格
         */
        public static final String CLOUD_SELECT_SPECIFICATIONS = "lyf://csselectspecifications";
        /**
         * 云零售购物车
         */
        public static final String CLOUDSTORESHOPCART = "lyf://csshopcart";
        /**
         * 顶部的banner的跳转的类
         */
        public static final String TOP = "lyf://top";
        /**
         * 新生儿商品
         */
        public static final String NEWBORN_PROD = "lyf://newbornprod";
        /**
         * The constant name and the link text use different word order (orderconfirm). The route
         * is /order/OrderConfirmActivity.
         */
        public static final String CONFIRMORDER = "lyf://orderconfirm";
        /*
        配件换赠
         */
        public static final String CHANGEGIFACTIVITY = "lyf://changegif";
        /**
         * 活动的跳转
         */
        public static final String PRODUCT_PROMOTION = "lyf://productactivity";
        //云零售商品获取活动优惠
        public static final String CS_PRODUCT_PROMOTION = "lyf://csproductactivity";
        /**
         * Opens /activity/ProductPromotionSearchActivity. The cloud-store variant below has its
         * own CloudStore… route.
         */
        public static final String PRODUCT_PROMOTION_SEARCH = "lyf://productactivitysearch";
        //云零售进行活动优惠搜索商品
        public static final String CS_PRODUCT_PROMOTION_SEARCH = "lyf://csproductactivitysearch";
        /**
         * 云零售的秒杀
         */
        public static final String CS_SCARE_BUY = "lyf://csseckill";
        /**
         * 秒杀
         */
        public static final String SCARE_BUY = "lyf://seckill";
        /**
         * 分类
         */
        public static final String CATEGORY = "lyf://category";
        /**
         * 云零售的分类
         */
        public static final String CLOUDSTORECATEGORY = "lyf://cscategory";
        /**
         * 云零售的预售
         */
        public static final String CS_PRE_SALE = "lyf://cspresale";
        /**
         * 云零售的限时抢购
         */
        public static final String CS_SKILL = "lyf://csskill";
        /**
         * 借箭首页
         */
        public static final String CLOUD_STORE_BORROW_ARROWS_ACTIVITY = "lyf://csborrowarrowsactivity";
        /*
          选择支付方式
           */
        public static final String CHOOSEPAYWAY = "lyf://choosepayway";
        /*
        在线支付
         */
        public static final String PAYONLINE = "lyf://pay";
        /**
         * 我的订单
         */
        public static final String ORDERLIST = "lyf://myorder";
        /**
         * 订单搜索
         */
        public static final String SEARCHORDER = "lyf://searchorder";
        /**
         * 包裹
         */
        public static final String transport = "lyf://transport";
        /**
         * 售后
         */
        public static final String aftersale = "lyf://aftersale";
        /**
         * 订单详情
         */
        public static final String ORDERDETAIL = "lyf://orderdetail";
        //云零售订单退换货
        public static final String CS_AFTER_SALES = "lyf://aftersaleconfirm";
        //云零售配送费说明
        public static final String CS_DELIVERYFEE_DESCRIPTION = "lyf://csdeliveryfeedescription";
        //云零售退款进度
        public static final String CS_REFUND_PROGRESS = "lyf://aftersaledetail";
        /**
         * 购物车
         */
        public static final String SHOPCART = "lyf://shoppingcar";
        /**
         * Opens /user/activity/PersonalDataActivity.
         */
        public static final String PERSONAL = "lyf://personal";
        /**
         * The link text is scancode, and it opens /zxing/CaptureActivityV2.
         */
        public static final String SWEEP = "lyf://scancode";
        /**
         * Opens /order/InvoiceActivity, which is separate from the invoice_center routes stored
         * under the INVOICE_* constants at the end.
         */
        public static final String INVOICE = "lyf://invoice";
        /**
         * 地址选择
         */
        public static final String LOCATION_PROVINCE = "lyf://locationselect";
        /**
         * 地址选择 城市
         */
        public static final String LOCATION_CITY = "lyf://locationcityselect";
        /**
         * 地址选择 搜索定位POI
         */
        public static final String LOCATION_POI = "lyf://locationpoiselect";

        /**
         * Opens a route in the /address/umbrella group, next to the address-selection routes.
         */
        public static final String RENT_UMBRELLA = "lyf://umbrella";
        /**
         * 启动小程序
         */
        public static final String LAUNCH_MINI_PROGRAM_REQ = "lyf://launchMiniProgramReq";
        /**
         * 收货地址
         */
        public static final String ADDRESS_SELECT = "lyf://selectaddress";
        /**
         * 收货地址管理
         */
        public static final String ADDRESS_MANAGER = "lyf://addressmanager";

        /**
         * 添加和修改地址
         */
        public static final String ADDRESS_EDIT = "lyf://addressinfo";
        /**
         * 钱包账户信息
         */
        public static final String WALLET_PAY_PAGE = "lyf://accountinformation";
        /**
         * 微信外部分享到app后，唤起app，并且跳转相应页面
         */
        public static final String APPLINK = "lyf://wechatlinkapp";

        /**
         * Not final, unlike its neighbours. initFragmentPath reads this field when it runs, so the
         * fragment-table key is whatever value the field holds at that moment.
         */
        public static String WebViewFragment = "lyf://webviewfragment";
        // webview通用页面
        public static final String WebView = "lyf://webview";
        /**
         * 充值
         */
        public static final String PAY_FOR_LEISURELY = "lyf://youdiancardrecharge";
        /**
         * ywt支付
         */
        public static final String YWTPAY = "lyf://ywtpay";
        /**
         * 店铺首页
         */
        public static final String SHOP_HOME = "lyf://shop_home";

        /**
         * H5页面
         */
        public static final String H5 = "lyf://h5";


        /**
         * 会员码
         */
        public static final String MEMBER_CODE = "lyf://membershipcode";
        /**
         * 无感支付码
         */
        public static final String NO_SENSE_PAY_CODE = "lyf://nosensepaycodecode";
        /**
         * 外卖首页
         */
        public static final String TAKEOUT_HOME = "lyf://otohome";

        /**
         * 外卖订单列表
         */
        public static final String TAKEOUT_ORDER = "lyf://otoorderlist";

        // 设置
        public static final String SETTING = "lyf://setting";
        // 隐私设置
        public static final String PRIVACY_SETTINGS = "lyf://privacysettings";
        // 修改绑定手机
        public static final String MODIFY_NEW_PHONE = "lyf://modifynewphone";
        // 修改绑定手机 输入手机号和验证码
        public static final String MODIFY_PHONE_INPUT_CODE = "lyf://modifyphoneinputcode";
        // 修改绑定手机号
        public static final String CHANGE_PHONE_CODE = "lyf://changephonecode";

        // 好友添加界面
        public static final String IM_ADD_FRIEND = "lyf://im.addfriend";
        // im聊天室
        public static final String IMCHATROOMQRCODE = "lyf://imchatroomqrcode";
        // 聊天主界面
        public static final String DSMAINITEMVIEW = "lyf://dsmainitemview";

        /**
         * 首页遍历页面
         */
        public static final String CMS_ACTIVITY = "lyf://cmspage";
        /**
         * 云零售的首页的页面
         */
        public static final String CS_CMS_ACTIVITY = "lyf://cscmspage";
        /**
         * 云零售的首页
         */
        public static final String CS_HOME = "lyf://cshome";
        /*
        爆款首页
         */
        public static final String POP_HOME = "lyf://cmspagenew";

        /**
         * CMS 首页优惠卷领取
         */
        public static final String COUPON_PRODUCTS = "lyf://couponproducts";
        /**
         * 优惠卷换购商品搜索
         */
        public static final String COUPON_PRODUCTS_SEARCH = "lyf://couponproductsearch";


        /**
         * 云零售CMS 首页优惠卷领取
         */
        public static final String CS_COUPON_PRODUCTS = "lyf://cscouponproducts";
        /**
         * 云零售优惠卷换购商品搜索
         */
        public static final String CS_PRODUCT_COUPON_SEARCH = "lyf://cscouponproductsearch";

        /**
         * 打开聊天界面
         */
        public static final String im_chat = "lyf://imchat";
        /**
         * 云零售搜索
         */
        public static final String CLOUD_STORE_SEARCH = "lyf://cssearch";
        /**
         * Opens /cloud_store/CloudStoreSearchResultActivity.
         */
        public static final String CLOUD_STORE_SEARCH_RESULT = "lyf://cssearchresult";
        /**
         * Opens /cloud_store/selectstore/CloudStoreSelectStoreActivity, the only cloud-store route
         * with an extra path segment.
         */
        public static final String CLOUD_STORE_SELECT = "lyf://csselectstore";
        /**
         * 云零售确认订单
         */
        public static final String CLOUD_STORE_CONFIRM_ORDER = "lyf://cloudshopconfirmorder";
        /**
         * Opens /cloud_store/ProductDeductionVoucherActivity.
         */
        public static final String CLOUD_STORE_PRODUCT_DEDUCTION_VOUCHER = "lyf://csproductdeductionvoucher";

        // 积分
        public static final String integralVc = "lyf://integralvc";
        // 绑定电子卡
        public static final String bindECard = "lyf://bindecard";
        /**
         * 生活-实名认证
         */
        public static final String realNameVerify = "lyf://realnameverify";
        /**
         * Maps to the same /user/activity/VerifyActivity route as realNameVerify, so both links
         * open one screen.
         */
        public static final String realName = "lyf://realname";
        /**
         * Opens /user/activity/wallet/MineWalletECardActivity.
         */
        public static final String eCardList = "lyf://ecardlist";
        //加油站
        public static final String DISCOVER_GAS = "lyf://godstation";
        /**
         * 赠送分享
         */
        public static final String GIFT_SHARE = "lyf://giftshare";
        /**
         * Opens /productdetail/EcardDetailActivity, in the /productdetail group rather than
         * /productdetail2.
         */
        public static final String Ecard_Detail = "lyf://ecarddetail";
        /**
         * 生活-商品预到货通知
         */
        public static final String arrivalNotice = "lyf://arrivalnotice";
        /**
         * 消息列表页
         */
        public static final String COMMUNITY_MESSAGELISTACTIVITY = "lyf://messagelistactivity";
        /***
         * IM 红包
         */
        public static final String IMREDPACKETWEB = "lyf://redpacketweb";
        //周边门店
        public static final String AROUNF_SHOP = "lyf://aroundshop";
        /**
         * Opens /activity/MapActivity.
         */
        public static final String MAP_PAGE = "lyf://mappage";
        ///////////   act Community Discovery //////////////////
        public static final String discoveryhome = "lyf://discoverhome";
        /**
         * The link text is spelled dicoverdetail, exactly as the constant name, and opens
         * /community/DiscoveryPostDetailActivity. Incoming links must use this same spelling to
         * match.
         */
        public static final String dicoverdetail = "lyf://dicoverdetail";
        public static final String draftlist = "lyf://draftlist";
        public static final String draftEdit = "lyf://draftedit";
        /**
         * The link text is mycollection and opens /user/MineCollectionActivity.
         */
        public static final String mineCollection = "lyf://mycollection";
        public static final String mineappmore = "lyf://mineappmore";
        public static final String indexUserCenter = "lyf://index_userCenter";
        //  ///////////////////////////////////////////
        public static final String publishmoment = "lyf://publishmoment";
        /**
         * Opens /camera/VideoRecorderActivity.
         */
        public static final String recordVideo = "lyf://recordvideo";//录制短视频
        public static final String locationpoi = "lyf://locationpoi";
        public static final String privacymoment = "lyf://privacymoment";
        public static final String mediainfoselector = "lyf://mediainfoselector";
        /**
         * The link text (mediainfosingleselector) orders its words differently from the constant
         * name. It opens /mediaselector/MediaInfoVideoSelectorActivity.
         */
        public static final String mediainfoselectorsingle = "lyf://mediainfosingleselector";
        /**
         * The link text is imageedit and opens /mediaselector/CropImageActivity.
         */
        public static final String photocrop = "lyf://imageedit";
        public static final String userCenter = "lyf://usercenter";
        public static final String RED_PACKET = "lyf://red_packet";
        public static final String sendRedpacketDone = "lyf://sendRedpacketDone";
        /**
         * Opens /order/SelectCouponListActivity. The transport variant below opens
         * /order/SelectTransportCouponListActivity.
         */
        public static final String SELECT_Coupon = "lyf://selectcoupon";
        public static final String SELECT_TRANSPORTATION_COUPON = "lyf://selecttransportcoupon";

        /**
         * Opens /home4/PreviewHome5Activity.
         */
        public static final String previewhome = "lyf://previewhome";
        // 直播申请
        public static final String LIVEAPPLY = "lyf://liveapply";
        //    TAKEOUT  外卖
        //==============================================================
        public static final String OTO_CHOOSE_STORE = "lyf://otochoosesstore";
        /**
         * Opens /takeout2/order/TimeCardActivity.
         */
        public static final String OTO_select_card_LIST = "lyf://otoselectcardlist";
        /**
         * The link text is cancelorder and opens /order/CancelOrderReasonActivity, a different
         * route from OTO_CANCLEORDER_REASON.
         */
        public static final String CANCEL_ORDER_REASON = "lyf://cancelorder";
        // 外卖订单确认
        public static final String OTO_ORDER_COMMINT = "lyf://otoordercommint";
        public static final String OTO_SEARCH_GOOD = "lyf://otosearchgood";
        public static final String OTO_ORDER_PRODUCT_LIST = "lyf://otoorderproductlist";
        public static final String CLOUD_STORE_CONFIRM_ORDER_PRODUCT_LIST = "lyf://csconfirmorderproductlist";
        public static final String CLOUD_STORE_CONFIRM_ORDER_COUPON_LIST = "lyf://csconfirmordercouponlist";
        public static final String CLOUD_STORE_CONFIRM_ORDER_SHIPPING_COUPON_LIST = "lyf://csconfirmordershippingcouponlist";
        public static final String CLOUD_STORE_CONFIRM_ORDER_UPDATE_CONSIGNEE = "lyf://csconfirmorderupdateconsignee";
        /**
         * Opens /takeout2/order/CloudStoreAllProductsActivity, next to the takeout product-list
         * route.
         */
        public static final String OTO_CS_ORDER_PRODUCT_LIST = "lyf://csotoorderproductlist";
        public static final String OTO_PRODUCT_DETAIL = "lyf://otoproductdetail";
        /**
         * The link text is takeouttrack, and it opens the same
         * /takeout2/TakeoutOrderDetailActivity route as OTO_ORDER_DETAIL.
         */
        public static final String OTO_TRACK = "lyf://takeouttrack";
        /**
         * The link text is csorderdetail and opens /takeout2/CloudStoreOrderDetailActivity.
         */
        public static final String OTO_CLOUD_STORE = "lyf://csorderdetail";
        public static final String OTO_CANCLEORDER_REASON = "lyf://takeoutcancleorderreason";
        public static final String OTO_STORE_NAV = "lyf://takeoutnavigation";
        public static final String OTO_SELECT_COUPON = "lyf://otoselectcoupon";

        /**
         * The link text is takeoutorderdetail. It shares its route with OTO_TRACK.
         */
        public static final String OTO_ORDER_DETAIL = "lyf://takeoutorderdetail";
        //==============================================================
        public static final String FOOD_CONS_DETAIL = "lyf://foodconsdetail";
        /**
         * The link text is myfoodcons and opens /food_consultant/MyFoodConsActivity.
         */
        public static final String FOOD_CONS_MY = "lyf://myfoodcons";
        /**
         * The link text is evaluate and opens /evaluate/SendEvaluateActivity.
         */
        public static final String SEND_EVALUATE = "lyf://evaluate";

        public static final String SEND_EVALUATE_SUCCESS = "lyf://evaluate_success";
        public static final String FOOD_CONS_EVALUATE_LIST = "lyf://foodconsevaluatelist";
        public static final String MY_EVALUATE = "lyf://my_evaluate";

        /**
         * Opens /productdetail2/EvaluateListActivity rather than a route in the /evaluate group.
         */
        public static final String SEND_EVALUATE_LIST = "lyf://evaluate_list";
        public static final String FOOD_CONS_EVALUATE_SEND = "lyf://foodconsevaluatesend";
        public static final String FOOD_CONS_EVALUATE_LOOK_MY = "lyf://foodconsevaluatelookmy";
        public static final String FOOD_CONS_EVALUATE_SEND_SUCCESS = "lyf://foodconsevaluatesendsuccess";
        //==============================================================
        // 发布小视频
        public static final String publishVideo = "lyf://publishvideo";
        /**
         * The link text is videodetail and opens /library/CommonMediaActivity.
         */
        public static final String VIDEODETAILS = "lyf://videodetail";
        // 个人视频主页
        public static final String DISCOVER_HOMEPAGE_VIDEO = "lyf://mainpersonalinfo";
        // 他人视频播放主页
        public static final String IMPERSONALINFO = "lyf://impersonalinfo";
        // 粉丝和关注
        public static final String PERSONAL_FANS_AND_FOCUS = "lyf://personalfansandfocus";
        //社区
        public static final String DISCOVERY_COMMUNITY = "lyf://communityvc";
        //发现主页
        public static final String DISCOVERY_MAIN = "lyf://discovermain";
        //discovery 推荐视频
        public static final String DISCOVER_VIDEO_RECOMMEND = "lyf://discovervideorecommend";
        //discovery 直播视频
        public static final String DISCOVER_VIDEO_LIVE = "lyf://discovervideolive";
        //discovery 全部视频
        public static final String DISCOVER_VIDEO_ALL = "lyf://discovervideoall";
        //discovery 关注视频
        public static final String DISCOVER_VIDEO_FOLLOW = "lyf://discovervideofollow";

        //搜索变更
        public static final String SEARCH2_ALL = "lyf://searchall";
        /**
         * The SEARCH2_* links map to routes whose names end in Fragment, yet they are stored in
         * the activity table. getAppRoute returns them like any other route, and
         * SEARCH2_SEARCHCHAT points into the /im group.
         */
        public static final String SEARCH2_PRODUCT = "lyf://searchproduct";
        public static final String SEARCH2_COLLAGE = "lyf://searchcollage";
        public static final String SEARCH2_SAMECITY = "lyf://searchsamecity";
        public static final String SEARCH2_SEARCHCHAT = "lyf://searchsearchchat";
        public static final String SEARCH2_TAKEOUT = "lyf://searchtakeout";
        public static final String SEARCH2_CLOUD_STORE = "lyf://searchcloudstore";

        //发现举报
        public static final String DISCOVER_REPORT_VIDEO = "lyf://reportvideo";
        /**
         * The link text is shortvideo and opens /community/PlayShortVideoListActivity.
         */
        public static final String PLAY_VIDEO = "lyf://shortvideo";
        //IM
        public static final String OPENDSIM = "lyf://opendsim";

        // 视频裁剪
        public static final String VIDEO_TRIM = "lyf://videotrim";
        //选择封面
        public static final String SELECT_COVER = "lyf://selectcover";

        /**
         * Opens /community/ReportVideoResultActivity.
         */
        public static final String DISCOVER_REPORT_VIDEO_RESULT = "lyf://reportvideoresult";

        //拨打客服电话
        public static final String CALL_CUSTOM_SERVICE = "lyf://callcustomservice";
        // session

        public static final String SSO_LOGIN = "lyf://sso";

        /**
         * Opens /library/IKnowActivity.
         */
        public static final String I_KNOW = "lyf://iknow";

        public static final String LOGOUT_TIP = "lyf://logouttip";

        // 个人视频、喜欢、粉丝、关注
        public static final String SEND_VIDEO = "lyf://sendvideo";
        /**
         * SEND_VIDEO and LIKE_VIDEO both map to /community/PersonalVideoFragment, and the fans and
         * focus links map to their own fragment routes.
         */
        public static final String LIKE_VIDEO = "lyf://likevideo";
        public static final String FANS_VIDEO_NUM = "lyf://videofansnum";
        public static final String FOCUS_VIDEO_NUM = "lyf://videofocusnum";
        //直播广场
        public static final String LIVESQUARE = "lyf://livesquare";
        /**
         * Opens /live/LiveActivity.
         */
        public static final String LIVEROOM = "lyf://liveroom";
        //wallet
        public static final String WALLET_HOME = "lyf://wallethome";    //钱包主页
        /**
         * Opens /wallet/WalletDialogActivity.
         */
        public static final String WALLET_PAY_DIALOG = "lyf://paydialog";
        /**
         * The link text is verfiwallet and opens /wallet/WalletOpenActivity.
         */
        public static final String WALLET_OPEN_WALLET = "lyf://verfiwallet";

        /**
         * Holds the same text as DSMAINITEMVIEW, so it resolves through that constant's entry to
         * /im/ChatMainActivity.
         */
        public static final String main_center = "lyf://dsmainitemview";  //聊天主界面

        public static final String walletForgetP = "lyf://walletForgetP"; //忘记支付密码
        public static final String walletpop = "lyf://walletpop";
        public static final String walletstate = "lyf://walletstate";


        /**
         * Opens /wallet/AuthenticateActivity.
         */
        public static final String WALLET_AUTHENTICATE = "lyf://authenticate";
        public static final String WALLET_PAYRECORD = "lyf://payrecord"; //交易记录
        // 我的优惠券
        public static final String COUPON = "lyf://coupon";
        // 优惠券记录
        public static final String COUPON_RECORD = "lyf://couponrecord";
        /**
         * Opens /wallet/WalletOperateResultActivity.
         */
        public static final String WALLET_OPERATE_RESULT = "lyf://walletoperateresult";   //结果页面

        ///////////////////////// 添加银行卡 ////////////////////////////
        /**
         * 添加银行卡
         */
        public static final String WALLET_ADDBANKCARD = "lyf://addbankcard";
        /**
         * 银行卡列表
         */
        public static final String WALLET_BANKCARD_LIST = "lyf://walletcardlist";
        /**
         * 银行卡详情
         */
        public static final String WALLET_BANKCARD_DETAILS = "lyf://walletcarddetails";

        /////////////////////// 钱包业务 ///////////////////////
        /**
         * 钱包充值
         */
        public static final String WALLET_RECHARGE = "lyf://walletrecharge";
        /**
         * 钱包提现
         */
        public static final String WALLET_DRAWAL = "lyf://walletwithdrawal";
        /**
         * 钱包转账
         */
        public static final String WALLET_wallettransfer = "lyf://wallettransfer";
        /**
         * 钱包设置
         */
        public static final String WALLET_walletsetting = "lyf://walletsetting";
        /**
         * initMaping maps this to the same /wallet/WalletSettingActivity route as
         * WALLET_walletsetting.
         */
        public static final String walletPayment = "lyf://walletpayment";
        /**
         * 钱包小额免密设置
         */
        public static final String walletpwd = "lyf://walletpwd";
        /**
         * 支付密码设置
         */
        public static final String WALLET_SET_PWD = "lyf://paypasswordsetting";
        /**
         * 验证支付密码
         */
        public static final String WALLET_INPUT_PWD = "lyf://walletinputpassword";
        //确认支付，免密支付 无忧支付
        public static final String WALLET_CONFIRMATION_PAYMENT = "lyf://confirmationpayment";
        /*
        红包支付确认
         */
        public static final String WALLET_CONFIRM_REDPACKET = "lyf://confirmredpacket";

        /**
         * Opens /wallet/LYFTransferPayActivity. The IM variant on the next constant opens
         * /wallet/WalletTransferFromIMPayActivity.
         */
        public static final String WALLET_CONFIRM_TRANSFER = "lyf://confirmtransfer";

        public static final String WALLET_CONFIRM_IM_TRANSFER = "lyf://confirmtransferfromim";

        /////////////////////// 钱包业务结束 ///////////////////////

        /////////////////////// 钱包账户注销 ///////////////////////
        /**
         * 注销风险提示
         */
        public static final String WALLET_CANCELLATION = "lyf://walletcancellation";
        /**
         * 钱包输入验证码注销账户
         */
        public static final String WALLET_LOGOUT = "lyf://walletlogout";
        /**
         * 钱包注销账户失败列表
         */
        public static final String WALLET_LOGOUT_FAIL = "lyf://walletlogoutfaillist";
        /**
         * 钱包支付密码管理
         */
        public static final String WALLET_PWD_MANAGER = "lyf://walletpasswordmanager";
        /**
         * 钱包验证短信验证码
         */
        public static final String WALLET_SMS_CODE = "lyf://walletsmscode";
        /**
         * Opens /wallet/WalletPaySortActivity.
         */
        public static final String WALLET_PAY_SORT = "lyf://walletpaysort";

        /////////////////////// 钱包账户注销结束 ///////////////////////

        //成员信息
        public static final String IMTEAMMEMBERINFO = "lyf://imteammemberinfo";
        //用户信息设置
        public static final String IMUSERSETTING = "lyf://imusersetting";
        //群二维码
        public static final String IMGROUPQRCODE = "lyf://imgroupqrcode";

        // 分享联系人
        public static final String SHAREMSGTOIM = "lyf://sharemsgtoim";

        // 客服中心
        public static final String CUSTOMER_SERVICE = "lyf://customerservice";

        // 爱心账户
        public static final String LOVE_ACCOUNT = "lyf://loveaccount";
        /**
         * Opens /user/ProjectsAssistedActivity. The love-account links all map into the /user
         * group.
         */
        public static final String PROJECTS_ASSISTED = "lyf://projectsassisted";
        public static final String MY_LOVE_VALUE = "lyf://mylovevalue";
        public static final String LOVE_ACCOUNT_DEATIL = "lyf://loveaccountdeatil";

        // 发票重构
        public static final String INVOICE_HISTORY = "lyf://invoice_history"; // 发票历史
        /**
         * The invoice_center links are stored near the end of initMaping, each with a route in the
         * /invoice_center group.
         */
        public static final String INVOICE_HEADER = "lyf://invoice_header"; // 发票抬头列表
        public static final String ADD_INVOICE_HEADER = "lyf://invoice_header_add"; // 新增发票抬头
        /**
         * The link text is invoicehome and opens /invoice_center/InvoiceCenterActivity.
         */
        public static final String INVOICE_CENTER = "lyf://invoicehome"; // 发票中心
        public static final String OPEN_INVOICE = "lyf://invoice_open"; // 开具发票
        public static final String INVOICE_DETAIL = "lyf://invoicedetail"; // 发票开具详情
        public static final String INVOICE_SUCCESS = "lyf://invoicesuccess"; // 提交发票开票成功
        public static final String INVOICE_RELATED = "lyf://invoicerelated"; // 发票关联的订单和充值记录
        public static final String INVOICE_QUERY = "lyf://invoicequery"; // 发票开票查询
        public static final String CHANGE_INVOICE = "lyf://invoice_change"; // 修改发票
        /**
         * Opens /invoice_center/InvoiceChangeSuccessActivity.
         */
        public static final String INVOICE_CHANGE_SUCCESS = "lyf://invoice_change_success"; // 修改发票提交成功


    }

    /**
     * 此方法功能：将scheme url转换为路由路径
     *
     * @param appUrl
     * @return
     */
    public static String getAppRoute(String appUrl) {
        // TextUtils.isEmpty is true for both null and "", so neither reaches indexOf here.
        if (!TextUtils.isEmpty(appUrl)) {
            try {
                int startIndex = appUrl.indexOf(SCHEME);
                // With no prefix, the URL is neither cut nor lowercased. A route such as
                // /app/MainActivity passes through as is, misses the table and is returned
                // unchanged.
                if (startIndex != -1) {
                    appUrl = appUrl.toLowerCase().substring(startIndex);
                }
            } catch (Exception e) {
                // appUrl is only reassigned after substring returns. On any exception it keeps its
                // original value, and the lookup goes on with it.
                e.printStackTrace();
            }
        }

        // Lazy build: the first caller fills the whole table, and later calls reuse the same map
        // until initMaping is called again.
        if (pathMapping == null) {
            initMaping();
        }

        //为空时跳转到app主页
        if (TextUtils.isEmpty(appUrl)) {
            // Null and empty input both land here. Path.MainPage has the same text as Path.MAIN,
            // so this returns /app/MainActivity from the MAIN entry.
            return pathMapping.get(Path.MainPage);
        }

        String value = pathMapping.get(appUrl);
        // A missing key gives null, which isEmpty treats the same as an empty value, so both fall
        // through to the return below.
        if (!TextUtils.isEmpty(value)) {
            return value;
        }

        return appUrl;
    }

    /**
     * Creates a new map and assigns it to the field before filling it, so calling this again
     * throws away the previous table. HashMap.put overwrites on a duplicate key, so if two
     * constants share a text, the later put decides the route.
     */
    public static void initMaping() {
        // Replaces any table built earlier, including one built lazily by getAppRoute.
        pathMapping = new HashMap<>();
        // Keys are Path constants and values are route strings of the form /group/Name. Several
        // keys share one value; LOGIN and PASSWORDLOGIN, for example, both open
        // /login2/LoginActivity.
        pathMapping.put(Path.FORGET_PASSWORD, "/login2/LoginForgetPWDActivity");
        pathMapping.put(Path.SET_PASSWORD, "/login2/LoginSetPWDActivity");
        pathMapping.put(Path.LOGIN, "/login2/LoginActivity");
        pathMapping.put(Path.VERIFICALTION, "/login2/VerificationActivity");
        pathMapping.put(Path.BINDPHONE, "/login2/LoginBindActivity");
        pathMapping.put(Path.PASSWORDLOGIN, "/login2/LoginActivity");
        // 搜索结果页
        pathMapping.put(Path.SEARCH_RESULT, "/search2/SearchNewResultActivity");
        // 老版搜索结果页
        pathMapping.put(Path.SEARCH_RESULT_OLD, "/merchant/SearchResultActivity");
        // 老版直供搜索结果页
        pathMapping.put(Path.SEARCH_DIRECT_SUPPLY_RESULT_OLD, "/merchant/SearchDirectSupplyResultActivity");
        // 老版搜索结果选择页
        pathMapping.put(Path.SEARCH_SELECT_RESULT, "/merchant/SearchResultSelectActivity");
        // This entry also answers Path.MainPage, which has identical text, and getAppRoute uses
        // that for empty input.
        pathMapping.put(Path.MAIN, "/app/MainActivity");
        // HOME opens the same /app/MainActivity route as MAIN under a different link text.
        pathMapping.put(Path.HOME, "/app/MainActivity");
        pathMapping.put(Path.SEARCH, "/search2/SearchKey2Activity");
        //借箭搜索
        pathMapping.put(Path.CLOUD_STORE_BORROW_ARROWS_SEARCH_ACTIVITY, "/search2/CSBorrowArrowsSearchActivity");
        pathMapping.put(Path.PAYSUCCESS, "/pay/PaySuccessActivity");
        pathMapping.put(Path.CLOUDSTOREPAYSUCCESS, "/pay/CloudStorePaySuccessActivity");
        pathMapping.put(Path.PRODUCTDETAIL, "/productdetail2/ProductDetails2Activity");
        // 云零售商品详情
        pathMapping.put(Path.CLOUD_PRODUCT_DETAIL, "/productdetail2/CloudStoreProductDetailsActivity");
        pathMapping.put(Path.CLOUD_SELECT_SPECIFICATIONS, "/productdetail2/CloudStoreSelectSpecificationsActivity");
        pathMapping.put(Path.CONFIRMORDER, "/order/OrderConfirmActivity");
        pathMapping.put(Path.PRODUCT_PROMOTION, "/activity/ProductActiviesActivity");
        pathMapping.put(Path.PRODUCT_PROMOTION_SEARCH, "/activity/ProductPromotionSearchActivity");
        // 云零售的搜索页面
        pathMapping.put(Path.CS_PRODUCT_PROMOTION_SEARCH, "/activity/CloudStoreProductPromotionSearchActivity");
        pathMapping.put(Path.CS_PRODUCT_COUPON_SEARCH, "/activity/CloudStoreProductCouponSearchActivity");
        //在线支付
        pathMapping.put(Path.PAYONLINE, "/pay/PayOnlineActivity");
        pathMapping.put(Path.ORDERLIST, "/order/OrderList2Activity");
        pathMapping.put(Path.ORDERDETAIL, "/order/OrderDetailActivity");
        pathMapping.put(Path.SHOPCART, "/shopcart/ShopCartActivity");
        // The cloud-store cart and the regular cart share one ShopCartActivity route, so the route
        // string alone does not tell them apart.
        pathMapping.put(Path.CLOUDSTORESHOPCART, "/shopcart/ShopCartActivity");
        //配件换赠的
        pathMapping.put(Path.CHANGEGIFACTIVITY, "/shopcart/ChangeGifActivity");
        pathMapping.put(Path.COUPON, "/user/activity/wallet/MineWalletCouponsActivity");
        // 优惠券记录
        pathMapping.put(Path.COUPON_RECORD, "/user/activity/wallet/MineWalletCouponsRecordActivity");

        // realName, stored further down, maps to this same VerifyActivity route.
        pathMapping.put(Path.realNameVerify, "/user/activity/VerifyActivity");
        pathMapping.put(Path.SWEEP, "/zxing/CaptureActivityV2");
        pathMapping.put(Path.INVOICE, "/order/InvoiceActivity");

        // In the address group, ADDRESS_SELECT and ADDRESS_MANAGER below both map to
        // /address/address/ChooseAddressActivity.
        pathMapping.put(Path.LOCATION_PROVINCE, "/address/ProvinceActivity");
        // 地址选择 城市
        pathMapping.put(Path.LOCATION_CITY, "/address/store/ChooseCityActivity");
        // 地址选择 搜索定位POI
        pathMapping.put(Path.LOCATION_POI, "/address/search/SearchPOIActivity");
        pathMapping.put(Path.RENT_UMBRELLA, "/address/umbrella/RentUmbrellaActivity");

        //选择收货地址
        pathMapping.put(Path.ADDRESS_SELECT, "/address/address/ChooseAddressActivity");
        //管理收货地址
        pathMapping.put(Path.ADDRESS_MANAGER, "/address/address/ChooseAddressActivity");
        //添加和修改地址
        pathMapping.put(Path.ADDRESS_EDIT, "/address/address/AddNewAddressActivity");

        // WebView and H5 share /library/WebViewActivity. WebViewFragment has no entry here and
        // appears only in the fragment table.
        pathMapping.put(Path.WebView, "/library/WebViewActivity");
        pathMapping.put(Path.H5, "/library/WebViewActivity");
        // 充值
        pathMapping.put(Path.PAY_FOR_LEISURELY, "/user/activity/wallet/MineWalletYCardActivity");
        //ywt支付
        pathMapping.put(Path.YWTPAY, "/pay/YIActivity");
        pathMapping.put(Path.SHOP_HOME, "/merchant/MerchantActivity");
        pathMapping.put(Path.MEMBER_CODE, "/user/OneQrCodeActivity");
        pathMapping.put(Path.NO_SENSE_PAY_CODE, "/user/NoSensePayActivity");
        pathMapping.put(Path.TAKEOUT_HOME, "/takeout2/homepager/TakeoutNewHomeActivity");


        pathMapping.put(Path.PERSONAL, "/user/activity/PersonalDataActivity");
        pathMapping.put(Path.SETTING, "/user/activity/SettingActivity");
        pathMapping.put(Path.PRIVACY_SETTINGS, "/user/activity/PrivacySettingsActivity");
        pathMapping.put(Path.MODIFY_NEW_PHONE, "/user/activity/modifyphone/ModifyNewPhoneActivity");
        pathMapping.put(Path.MODIFY_PHONE_INPUT_CODE, "/user/activity/modifyphone/InputPhoneCodeActivity");
        pathMapping.put(Path.CHANGE_PHONE_CODE, "/user/activity/modifyphone/ChangePhoneActivity");

        pathMapping.put(Path.IM_ADD_FRIEND, "/im/AddFriendActivity");
        // DSMAINITEMVIEW, main_center (same text) and im_chat all resolve to /im/ChatMainActivity.
        pathMapping.put(Path.DSMAINITEMVIEW, "/im/ChatMainActivity");
        pathMapping.put(Path.im_chat, "/im/ChatMainActivity");

        // Each retail page and its cloud-store counterpart get separate routes. For example,
        // SCARE_BUY opens PanicBuyActivity and CS_SCARE_BUY opens CloudStorePanicBuyActivity.
        pathMapping.put(Path.SCARE_BUY, "/activity/PanicBuyActivity");
        pathMapping.put(Path.CS_SCARE_BUY, "/activity/CloudStorePanicBuyActivity");
        // CATEGORY also has an entry in the fragment table. The same link opens
        // ClassificationActivity through getAppRoute and Classification2Fragment through
        // getFragmentPath.
        pathMapping.put(Path.CATEGORY, "/classification/ClassificationActivity");
        pathMapping.put(Path.CLOUDSTORECATEGORY, "/classification/CloudStoreClassificationActivity");
        // 首页的遍历页面
        pathMapping.put(Path.CMS_ACTIVITY, "/home4/HomeCMSActivity");
        pathMapping.put(Path.CS_CMS_ACTIVITY, "/home4/CLoudStoreCMSActivity");
        //云零售首页
        pathMapping.put(Path.CS_HOME, "/home4/CSHomeActivity");
        pathMapping.put(Path.POP_HOME, "/home4/PopHomeActivity");
        // 注册
        pathMapping.put(Path.REGISTER, "/login/RegisterActivity");
        //预到货通知
        pathMapping.put(Path.arrivalNotice, "/productdetail/NotificateArrivalActivity");
        //积分
        pathMapping.put(Path.integralVc, "/user/activity/wallet/MineWalletYBeanOrIntegralActivity");
        //生活-实名认证
        pathMapping.put(Path.realName, "/user/activity/VerifyActivity");
        //生活-电子卡列表
        pathMapping.put(Path.eCardList, "/user/activity/wallet/MineWalletECardActivity");
        //生活-绑定电子卡
        pathMapping.put(Path.bindECard, "/user/activity/wallet/MineWalletBindECardActivity");

        // DISCOVER_GAS is also stored in the fragment table, as HappyGasStationFragment.
        pathMapping.put(Path.DISCOVER_GAS, "/hapgasstation/HappyGasStationActivity");
        //电子卡详情页
        pathMapping.put(Path.Ecard_Detail, "/productdetail/EcardDetailActivity");
        // 赠送界面
        pathMapping.put(Path.GIFT_SHARE, "/activity/ToShareActivity");
        // 发现主页
        pathMapping.put(Path.discoveryhome, "/community/DiscoveryMainActivity");
        pathMapping.put(Path.dicoverdetail, "/community/DiscoveryPostDetailActivity");
        pathMapping.put(Path.draftlist, "/community/DraftListActivity");
        pathMapping.put(Path.draftEdit, "/community/DraftEditActivity");
        pathMapping.put(Path.mineappmore, "/user/MineMoreAppActivity");

        pathMapping.put(Path.mineCollection, "/user/MineCollectionActivity");
        pathMapping.put(Path.userCenter, "/user/Mine2Activity");
        //发表动态
        pathMapping.put(Path.publishmoment, "/community/PublishNewsActivity");
        pathMapping.put(Path.publishVideo, "/community/VideoPublishActivity");
        pathMapping.put(Path.recordVideo, "/camera/VideoRecorderActivity");
        pathMapping.put(Path.locationpoi, "/community/SelectAddressActivity");
        pathMapping.put(Path.privacymoment, "/community/PrivateOrPublicActivity");
        pathMapping.put(Path.mediainfoselector, "/mediaselector/MediaInfoSelectorActivity");
        pathMapping.put(Path.mediainfoselectorsingle, "/mediaselector/MediaInfoVideoSelectorActivity");
        pathMapping.put(Path.AROUNF_SHOP, "/activity/AroundShopActivity");
        pathMapping.put(Path.MAP_PAGE, "/activity/MapActivity");
        pathMapping.put(Path.photocrop, "/mediaselector/CropImageActivity");
        // 选择优惠券
        pathMapping.put(Path.SELECT_Coupon, "/order/SelectCouponListActivity");

        // 选择物流券
        pathMapping.put(Path.SELECT_TRANSPORTATION_COUPON, "/order/SelectTransportCouponListActivity");
        pathMapping.put(Path.previewhome, "/home4/PreviewHome5Activity");

        pathMapping.put(Path.TOP, "/activity/TopBanActivity");
        // 云零售预售页面
        pathMapping.put(Path.CS_PRE_SALE, "/activity/PreSaleActivity");
        // 云零售限时抢购页面
        pathMapping.put(Path.CS_SKILL, "/activity/CloudStoreTemporaryActivity");
        //云零售订单查询
        pathMapping.put(Path.SEARCHORDER, "/order/SearchOrderlistActivity");
        //云零售包裹
        pathMapping.put(Path.transport, "/order/OrderPackageActivity");
        //云零售售后
        pathMapping.put(Path.aftersale, "/order/AfterSaleActivity");
        // 群成员信息
        pathMapping.put(Path.IMTEAMMEMBERINFO, "/im/AdvancedTeamMemberInfoActivity");
        //成员信息设置
        pathMapping.put(Path.IMUSERSETTING, "/im/UserSettingActivity");

        //群二维码
        pathMapping.put(Path.IMGROUPQRCODE, "/im/AdvancedTeamInfoActivity");

        //聊天室设置
        pathMapping.put(Path.IMCHATROOMQRCODE, "/im/ChatRoomActivity");
        //云零售的分享
        pathMapping.put(Path.SHAREMSGTOIM, "/im/FromShoppingShare");

        // 生活首页-社区
        pathMapping.put(Path.DISCOVERY_COMMUNITY, "/community/CircleFriendsActivity");
        // 生活首页-发现
        pathMapping.put(Path.DISCOVERY_MAIN, "/community/CommunityActivity");

        // Fragment routes are stored in the activity table too, so getAppRoute returns them like
        // any other route. SEND_VIDEO and LIKE_VIDEO share PersonalVideoFragment.
        pathMapping.put(Path.SEND_VIDEO, "/community/PersonalVideoFragment");
        pathMapping.put(Path.LIKE_VIDEO, "/community/PersonalVideoFragment");
        pathMapping.put(Path.FANS_VIDEO_NUM, "/community/MyFansFragment");
        pathMapping.put(Path.FOCUS_VIDEO_NUM, "/community/MyFocusFragment");

        // VIDEODETAILS opens the shared /library/CommonMediaActivity route rather than a route in
        // the /community group.
        pathMapping.put(Path.VIDEODETAILS, "/library/CommonMediaActivity");

        //直播广场
        pathMapping.put(Path.LIVESQUARE, "/live/LiveSquareActivity");
        //直播间内页
        pathMapping.put(Path.LIVEROOM, "/live/LiveActivity");
        //IM页面红包
        pathMapping.put(Path.IMREDPACKETWEB, "/im/RedpacketWebActivity");

        //消息列表页
        pathMapping.put(Path.COMMUNITY_MESSAGELISTACTIVITY, "/community/MessageListActivity");
        //直播申请
        pathMapping.put(Path.LIVEAPPLY, "/live/LiveApplyActivity");
        //外卖-产品搜索
        pathMapping.put(Path.OTO_SEARCH_GOOD, "/takeout2/order/SearchProduct");
        //外卖-产品详情
        pathMapping.put(Path.OTO_PRODUCT_DETAIL, "/takeout2/order/ProductDetailActivity");
        //外卖-地图导航
        pathMapping.put(Path.OTO_STORE_NAV, "/takeout2/order/TakeOut2MapActivity");
        //外卖-取消原因
        pathMapping.put(Path.OTO_CANCLEORDER_REASON, "/takeout2/order/CancleOrderReasonActivity");
        //外卖-订单确认
        pathMapping.put(Path.OTO_ORDER_COMMINT, "/takeout2/order/TakeoutOrderConfirmActivity");
        pathMapping.put(Path.OTO_ORDER_PRODUCT_LIST, "/takeout2/order/TakeoutOrderAllProductsActivity");
        pathMapping.put(Path.OTO_CS_ORDER_PRODUCT_LIST, "/takeout2/order/CloudStoreAllProductsActivity");
        //外卖-门店选择
        pathMapping.put(Path.OTO_CHOOSE_STORE, "/takeout2/store/TakeOut2NewChooseStoreActivity");
        //外卖选择优惠券列表
        pathMapping.put(Path.OTO_SELECT_COUPON, "/takeout2/order/CouponActivity");
        //外卖订单详情
        pathMapping.put(Path.OTO_ORDER_DETAIL, "/takeout2/TakeoutOrderDetailActivity");
        // The tracking link reuses the order-detail route stored on the line above.
        pathMapping.put(Path.OTO_TRACK, "/takeout2/TakeoutOrderDetailActivity");
        //云零售订单详情
        pathMapping.put(Path.OTO_CLOUD_STORE, "/takeout2/CloudStoreOrderDetailActivity");
        //云零售退换货
        pathMapping.put(Path.CS_AFTER_SALES, "/takeout2/AfterSalesActivity");
        //云零售配送费说明
        pathMapping.put(Path.CS_DELIVERYFEE_DESCRIPTION, "/takeout2/DeliveryFeeDescriptionActivity");

        //云零售退款进度
        pathMapping.put(Path.CS_REFUND_PROGRESS, "/takeout2/RefundProgressActivity");

        pathMapping.put(Path.OTO_select_card_LIST, "/takeout2/order/TimeCardActivity");
        //====================================================================================================

        // session
        pathMapping.put(Path.SSO_LOGIN, "/library/SSOLoginActivity");
        // 云零售底部弹框
        pathMapping.put(Path.I_KNOW, "/library/IKnowActivity");
        // 退出登录提示
        pathMapping.put(Path.LOGOUT_TIP, "/library/CommonLogOutTipDialogActivity");
        //视频裁剪
        pathMapping.put(Path.VIDEO_TRIM, "/camera/VideoTrimmerActivity");
        //选择封面
        pathMapping.put(Path.SELECT_COVER, "/camera/VideoSelectCoverActivity");
        //举报视频
        pathMapping.put(Path.DISCOVER_REPORT_VIDEO, "/community/ReportVideoActivity");
        //短视频播放列表
        pathMapping.put(Path.PLAY_VIDEO, "/community/PlayShortVideoListActivity");
        pathMapping.put(Path.DISCOVER_HOMEPAGE_VIDEO, "/community/PersonalHomePageVideoActivity");
        pathMapping.put(Path.IMPERSONALINFO, "/community/OtherPeopleHomePageVideoActivity");
        pathMapping.put(Path.PERSONAL_FANS_AND_FOCUS, "/community/PersonalFansAndFocusActivity");
        //举报结果
        pathMapping.put(Path.DISCOVER_REPORT_VIDEO_RESULT, "/community/ReportVideoResultActivity");
        //搜索变更
        //全部
        pathMapping.put(Path.SEARCH2_ALL, "/search2/AllSearchFragment");
        //商品
        pathMapping.put(Path.SEARCH2_PRODUCT, "/search2/ProductFragment");
        //拼品
        pathMapping.put(Path.SEARCH2_COLLAGE, "/search2/CollageFragment");
        //外卖
        pathMapping.put(Path.SEARCH2_TAKEOUT, "/search2/TakeOutFragment");
        //同城
        pathMapping.put(Path.SEARCH2_SAMECITY, "/search2/SameCityFragment");
        //聊天
        pathMapping.put(Path.SEARCH2_SEARCHCHAT, "/im/SearchChatFragment");
        //云零售
        pathMapping.put(Path.SEARCH2_CLOUD_STORE, "/search2/CloudStoreSearchFragment");
        // The cloud-store promotion link is stored here, apart from the other promotion entries.
        // Only the key matters for lookup, so the position in the method has no effect.
        pathMapping.put(Path.CS_PRODUCT_PROMOTION, "/activity/CloudStoreProductPromotionActivity");

        // 钱包
        pathMapping.put(Path.WALLET_HOME, "/wallet/WalletHomeActivity");
        pathMapping.put(Path.WALLET_OPEN_WALLET, "/wallet/WalletOpenActivity");
        pathMapping.put(Path.WALLET_PAY_DIALOG, "/wallet/WalletDialogActivity");

        pathMapping.put(Path.WALLET_AUTHENTICATE, "/wallet/AuthenticateActivity");
        pathMapping.put(Path.WALLET_PAYRECORD, "/wallet/PayRecordActivity");
        //wallet 银行卡管理
        pathMapping.put(Path.WALLET_ADDBANKCARD, "/wallet/WalletAddBankCardActivityWallet");
        pathMapping.put(Path.WALLET_BANKCARD_LIST, "/wallet/WalletBankListActivityWallet");
        pathMapping.put(Path.WALLET_BANKCARD_DETAILS, "/wallet/WalletBankDetailsActivityWallet");
        //wallet  操作结果
        pathMapping.put(Path.WALLET_OPERATE_RESULT, "/wallet/WalletOperateResultActivity");
        //wallet  充值
        pathMapping.put(Path.WALLET_RECHARGE, "/wallet/WalletRechargeActivityWallet");
        //wallet  提现
        pathMapping.put(Path.WALLET_DRAWAL, "/wallet/WalletWithdrawActivity");
        //wallet  转账
        pathMapping.put(Path.WALLET_wallettransfer, "/wallet/WalletTransferActivityWallet");
        //wallet  设置
        pathMapping.put(Path.WALLET_walletsetting, "/wallet/WalletSettingActivity");
        // Shares /wallet/WalletSettingActivity with WALLET_walletsetting on the line above.
        pathMapping.put(Path.walletPayment, "/wallet/WalletSettingActivity");
        pathMapping.put(Path.walletpwd, "/wallet/WalletNoPwdOrSensePaySettingActivity");
        // wallet  用户信息
        pathMapping.put(Path.WALLET_PAY_PAGE, "/wallet/WalletAccountActivity");
        // wallet  支付密码设置
        pathMapping.put(Path.WALLET_SET_PWD, "/wallet/WalletSetPasswordActivity");
        // wallet  输入支付密码
        pathMapping.put(Path.WALLET_INPUT_PWD, "/wallet/WalletVerificationPasswordActivity");

        // 确认付款
        pathMapping.put(Path.WALLET_CONFIRMATION_PAYMENT, "/wallet/YfbPayActivity");

        pathMapping.put(Path.WALLET_CONFIRM_REDPACKET, "/wallet/LYFRedPacketPayActivity");

        pathMapping.put(Path.WALLET_CONFIRM_TRANSFER, "/wallet/LYFTransferPayActivity");

        pathMapping.put(Path.WALLET_CONFIRM_IM_TRANSFER, "/wallet/WalletTransferFromIMPayActivity");

        // 注销风险提示
        pathMapping.put(Path.WALLET_CANCELLATION, "/wallet/WalletLogoutRiskTipsActivity");
        // 钱包输入验证码注销账户
        pathMapping.put(Path.WALLET_LOGOUT, "/wallet/WalletLogoutAuthActivity");
        // 注销账户失败列表
        pathMapping.put(Path.WALLET_LOGOUT_FAIL, "/wallet/WalletLogoutFailListActivity");
        // 钱包支付密码管理
        pathMapping.put(Path.WALLET_PWD_MANAGER, "/wallet/WalletPasswordManagerActivity");
        // 钱包短信验证码验证
        pathMapping.put(Path.WALLET_SMS_CODE, "/wallet/WalletVerificationSmsCodeActivity");
        // 钱包支付方式排序
        pathMapping.put(Path.WALLET_PAY_SORT, "/wallet/WalletPaySortActivity");
        // 云零售
        pathMapping.put(Path.CLOUD_STORE_SELECT, "/cloud_store/selectstore/CloudStoreSelectStoreActivity");

        pathMapping.put(Path.CLOUD_STORE_SEARCH, "/cloud_store/CloudStoreSearchActivity");
        pathMapping.put(Path.CLOUD_STORE_CONFIRM_ORDER, "/cloud_store/CloudStoreConfirmOrderActivity");
        pathMapping.put(Path.CLOUD_STORE_PRODUCT_DEDUCTION_VOUCHER, "/cloud_store/ProductDeductionVoucherActivity");
        pathMapping.put(Path.CLOUD_STORE_SEARCH_RESULT, "/cloud_store/CloudStoreSearchResultActivity");
        //云零售确认订单的商品列表
        pathMapping.put(Path.CLOUD_STORE_CONFIRM_ORDER_PRODUCT_LIST, "/cloud_store/CStoreOrderProductListActivity");
        //云零售确认订单的可用代金券列表
        pathMapping.put(Path.CLOUD_STORE_CONFIRM_ORDER_COUPON_LIST, "/cloud_store/CStoreOrderCouponsActivity");
        // 云零售确认订单的可用物流券列表
        pathMapping.put(Path.CLOUD_STORE_CONFIRM_ORDER_SHIPPING_COUPON_LIST, "/cloud_store/CStoreOrderShippingCouponActivity");
        // 云零售确认订单修改收货人
        pathMapping.put(Path.CLOUD_STORE_CONFIRM_ORDER_UPDATE_CONSIGNEE, "/cloud_store/CStoreUpdateConsigneeActivity");
        //借箭首页
        pathMapping.put(Path.CLOUD_STORE_BORROW_ARROWS_ACTIVITY, "/cloud_store/CSBorrowArrowsActivity");
        // This activity route lives in the /classification group, and the fragment version of the
        // same list is stored under CLOUD_STORE_BORROW_ARROWS_PRODUCT_LIST in the fragment table.
        pathMapping.put(Path.CLOUD_STORE_BORROW_ARROWS_PRODUCT_LIST_ACTIVITY, "/classification/CSBorrowArrowsProductListActivity");
        // 爱心账户
        pathMapping.put(Path.LOVE_ACCOUNT, "/user/LoveAccountActivity");
        pathMapping.put(Path.PROJECTS_ASSISTED, "/user/ProjectsAssistedActivity");
        pathMapping.put(Path.MY_LOVE_VALUE, "/user/MyLoveValueActivity");
        pathMapping.put(Path.LOVE_ACCOUNT_DEATIL, "/user/LoveAccountDeatilActivity");
        // 发送评论 商品详情
        pathMapping.put(Path.SEND_EVALUATE, "/evaluate/SendEvaluateActivity");
        // 我的评论 商品
        pathMapping.put(Path.MY_EVALUATE, "/evaluate/LookMyEvaluateActivity");
        // 发送评论 成功
        pathMapping.put(Path.SEND_EVALUATE_SUCCESS, "/evaluate/EvaluateSuccessActivity");
        // 商品评价条目
        pathMapping.put(Path.SEND_EVALUATE_LIST, "/productdetail2/EvaluateListActivity");
        //新生儿商品
        pathMapping.put(Path.NEWBORN_PROD, "/home4/NewBornProdActivity");
        // 发票重构
        pathMapping.put(Path.INVOICE_CENTER, "/invoice_center/InvoiceCenterActivity"); // 发票首页
        // All invoice_center entries follow one pattern: the link constant is the key and the
        // /invoice_center route is the value.
        pathMapping.put(Path.INVOICE_HISTORY, "/invoice_center/InvoiceHistoryActivity"); // 发票历史
        pathMapping.put(Path.INVOICE_HEADER, "/invoice_center/InvoiceHeaderActivity"); // 发票抬头
        pathMapping.put(Path.ADD_INVOICE_HEADER, "/invoice_center/AddInvoiceHeaderActivity"); // 添加发票抬头
        pathMapping.put(Path.OPEN_INVOICE, "/invoice_center/OpenInvoiceActivity"); // 开具发票
        pathMapping.put(Path.INVOICE_DETAIL, "/invoice_center/InvoiceDetailActivity"); // 发票详情
        pathMapping.put(Path.INVOICE_SUCCESS, "/invoice_center/InvoiceSuccessActivity"); // 发票成功
        pathMapping.put(Path.INVOICE_RELATED, "/invoice_center/InvoiceRelatedActivity"); // 发票关联订单或充值
        pathMapping.put(Path.INVOICE_QUERY, "/invoice_center/InvoiceQueryActivity"); // 发票查询
        pathMapping.put(Path.CHANGE_INVOICE, "/invoice_center/ChangeInvoiceActivity"); // 修改发票
        pathMapping.put(Path.INVOICE_CHANGE_SUCCESS, "/invoice_center/InvoiceChangeSuccessActivity"); // 提交发票修改成功


        // 食品参谋
        pathMapping.put(Path.FOOD_CONS_MY, "/food_consultant/MyFoodConsActivity");
        pathMapping.put(Path.FOOD_CONS_DETAIL, "/food_consultant/FoodConsDetailActivity");
        pathMapping.put(Path.FOOD_CONS_EVALUATE_LIST, "/food_consultant/FoodConsEvaluateListActivity");
        pathMapping.put(Path.FOOD_CONS_EVALUATE_SEND, "/food_consultant/SendFoodConsultantActivity");
        pathMapping.put(Path.FOOD_CONS_EVALUATE_SEND_SUCCESS, "/food_consultant/FoodConsEvaluateSuccessActivity");
        pathMapping.put(Path.FOOD_CONS_EVALUATE_LOOK_MY, "/food_consultant/LookMyFoodConsEvaluateActivity");


        // 优惠券商品页
        pathMapping.put(Path.COUPON_PRODUCTS, "/activity/ProductCouponActivity");
        //优惠卷搜索界面
        pathMapping.put(Path.COUPON_PRODUCTS_SEARCH, "/activity/ProductCouponSearchActivity");

        // 云零售优惠券商品页
        pathMapping.put(Path.CS_COUPON_PRODUCTS, "/activity/CloudStoreProductCouponActivity");


        // This cancel-reason route sits in the /order group, separate from the takeout
        // cancel-reason route stored earlier.
        pathMapping.put(Path.CANCEL_ORDER_REASON, "/order/CancelOrderReasonActivity");
        //客服中心
        pathMapping.put(Path.CUSTOMER_SERVICE, "/customer_service/CustomerServiceActivity");
    }

    //fragment路由
    public static String getFragmentPath(String path) {
        try {
            // Null and empty both return null here, with no main-page fallback.
            if (TextUtils.isEmpty(path)) {
                return null;
            }
            String value = pathMappingfragment.get(path.toLowerCase());//转小写
            return value;
        } catch (Exception e) {
            // Any failure, including a table that was never built, is only printed, and control
            // falls through to return null.
            e.printStackTrace();
        }

        // Reached only after an exception, so callers cannot tell a failure from an unknown path.
        return null;
    }

    /**
     * fragment路由
     */
    public static void initFragmentPath() {
        // Replaces any earlier fragment table. It must run before getFragmentPath can return
        // anything but null.
        pathMappingfragment = new HashMap<>();
        // DISCOVERY_MAIN also has an activity entry (CommunityActivity), so the method chosen
        // decides whether the link opens a fragment or an activity.
        pathMappingfragment.put(Path.DISCOVERY_MAIN, "/community/DiscoveryFragment");
        pathMappingfragment.put(Path.DISCOVER_VIDEO_RECOMMEND, "/community/DiscoveryRecommendVideoFragment");
        pathMappingfragment.put(Path.DISCOVER_VIDEO_LIVE, "/community/DiscoveryLiveVideoFragment");
        pathMappingfragment.put(Path.DISCOVER_VIDEO_ALL, "/community/DiscoveryVideoFragment");
        pathMappingfragment.put(Path.DISCOVER_VIDEO_FOLLOW, "/community/DiscoveryAttentionFragment");
        pathMappingfragment.put(Path.DISCOVERY_COMMUNITY, "/community/CircleFriendsFragment");

        // DISCOVER_GAS, CATEGORY and CLOUDSTORECATEGORY also have activity entries, each with a
        // separate Fragment route stored here.
        pathMappingfragment.put(Path.DISCOVER_GAS, "/hapgasstation/HappyGasStationFragment");
        pathMappingfragment.put(Path.CATEGORY, "/classification/Classification2Fragment");
        // The key is the current value of the non-final WebViewFragment field, read when this line
        // runs. A later change to that field does not update the table until this method is called
        // again.
        pathMappingfragment.put(Path.WebViewFragment, "/library/WebViewFragment");
        pathMappingfragment.put(Path.CLOUDSTORECATEGORY, "/classification/CloudStoreClassificationFragment");
        // The fragment counterpart of the borrow-arrows product-list activity. The two use
        // different link constants, so each method finds only its own one.
        pathMappingfragment.put(Path.CLOUD_STORE_BORROW_ARROWS_PRODUCT_LIST, "/classification/CSBorrowArrowsProductListFragment");
    }
}
