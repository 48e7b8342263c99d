/*
 * Declares path strings as compile-time constants, grouped by feature into public static nested
 * classes that hold nothing but fields. Each value is a slash-led path whose first segment names
 * its group: "/order/OrderDetailActivity" has group order and final segment OrderDetailActivity.
 * The first segment usually equals the nested class name, but several differ in case or spelling
 * (CloudStore uses cloud_store, CustomerService uses customer_service), so a value must be copied
 * exactly rather than rebuilt from the class name. There is no shared mutable state, no methods
 * and no call order; a field is read directly, as in ARoutePath.order.OrderDetailActivity.
 */
package com.telrilor.library.commons.constants;

/**
 * Only nested classes are declared here. With no constructor written, the outer class gets the
 * implicit public no-argument one, but every member is static, so an instance gives access to
 * nothing new. Every field is static final String set from a literal, so the compiler copies each
 * value into the classes that read it. Editing a path here reaches such a caller only once that
 * caller is recompiled.
 */
public class ARoutePath {

    //-----------------------------------------------App

    public static class App {
        /**
         * Every value in this group starts with /app and ends with the exact field name, so for
         * this class the path is "/app/" plus the name: MainActivity gives /app/MainActivity. The
         * group mixes keys ending in Activity with keys ending in ServiceImpl under the same
         * prefix.
         */
        public static final String MainActivity = "/app/MainActivity";
        public static final String DebugActivity = "/app/DebugActivity";//调试页面
        public static final String QRCodeServiceImpl = "/app/QRCodeServiceImpl";//扫码接口
        public static final String ShakeServiceImpl = "/app/ShakeServiceImpl";//摇一摇
        public static final String CustomerServiceImpl = "/app/CustomerServiceImpl";//自定义的客服
        /**
         * This key and the im group's keys are different strings: this one starts /app, theirs
         * start /im.
         */
        public static final String IMChatServiceImpl = "/app/IMChatServiceImpl";//自定义的聊天入口
        public static final String MobSdkServiceImpl = "/app/MobSdkServiceImpl";//分享的具体实现类
        public static final String RealNameAuthServiceImpl = "/app/RealNameAuthServiceImpl";//实名认证类
        public static final String NavigatorNetIconServiceImpl = "/app/NavigatorNetIconServiceImpl";//首页导航
        public static final String QiyuPolicyServiceImpl = "/app/QiyuPolicyServiceImpl";//七鱼客服的使用
        public static final String RunnEvnChrooseServiceImpl = "/app/RunnEvnChrooseServiceImpl";//环境选择
        /**
         * Because these are constant expressions, any of them may appear as an annotation
         * attribute or a switch case label. A field that was not final, or whose value was
         * computed at run time, could not.
         */
        public static final String UserLoginServiceImpl = "/app/UserLoginServiceImpl";//用户登录接口
    }

    //-----------------------------------------------zxing

    public static class zxing{
        /**
         * The prefix is the lower-case /zxing, matching the nested class name. CaptureActivity and
         * CaptureActivityV2 are separate values, so changing one never changes the other.
         */
        public static final String CaptureActivity="/zxing/CaptureActivity";
        public static final String CaptureActivityV2="/zxing/CaptureActivityV2";
        public static final String ShowResultActivity="/zxing/ShowResultActivity";
        public static final String ScanQRCodeFragment="/zxing/ScanQRCodeFragment";
        /**
         * The two fragment keys here share the /zxing prefix with the activity keys, so all five
         * sit in one group.
         */
        public static final String ScanARFragment="/zxing/ScanARFragment";
    }

    //-----------------------------------------------search2

    public static class search2{
        /**
         * All nine keys share the /search2 prefix, and each ends with its own field name, e.g.
         * "/search2/" plus "ProductFragment".
         */
        public static final String SearchKey2Activity = "/search2/SearchKey2Activity";
        public static final String SearchNewResultActivity = "/search2/SearchNewResultActivity";
        public static final String AllSearchFragment = "/search2/AllSearchFragment";
        public static final String ProductFragment = "/search2/ProductFragment";
        public static final String TakeOutFragment = "/search2/TakeOutFragment";
        public static final String SameCityFragment = "/search2/SameCityFragment";
        public static final String CollageFragment = "/search2/CollageFragment";
        /**
         * This cloud-store search key lives under /search2, while the CloudStore group has its own
         * CloudStoreSearchActivity under /cloud_store; the two are distinct strings.
         */
        public static final String CloudStoreSearchFragment = "/search2/CloudStoreSearchFragment";
        /**
         * The CSBorrowArrows keys are spread across groups: this one is /search2, the product list
         * pair is /classification and CSBorrowArrowsActivity is /cloud_store. The first segment,
         * not the CS prefix, decides the group.
         */
        public static final String CSBorrowArrowsSearchActivity = "/search2/CSBorrowArrowsSearchActivity";
    }

    //-----------------------------------------------orders
    public static class order {
        /**
         * This value's first segment is orders, with a trailing s, and its last segment is
         * BillActivity. The field is named in upper-case style, so neither its name nor its group
         * matches the /order values after it. It is also a different string from InvoiceActivity
         * in this class and from the InvoiceCenter keys.
         */
        public static final String INVOICE_PAGER = "/orders/BillActivity";
        /**
         * From here on every value starts /order and ends with the field name:
         * CancelOrderReasonActivity gives /order/CancelOrderReasonActivity. The takeout2 group has
         * a differently spelled CancleOrderReasonActivity, which is a separate string.
         */
        public static final String CancelOrderReasonActivity = "/order/CancelOrderReasonActivity";
        public static final String AfterSaleActivity = "/order/AfterSaleActivity";
        public static final String OrderConfirmActivity = "/order/OrderConfirmActivity";
        public static final String OrderPackageActivity = "/order/OrderPackageActivity";
        public static final String SelectTransportCouponListActivity = "/order/SelectTransportCouponListActivity";
        public static final String SelectCouponListActivity = "/order/SelectCouponListActivity";
        public static final String InvoiceActivity = "/order/InvoiceActivity";
        /**
         * The activity and fragment order-list keys carry the digit 2 in both name and value, and
         * each is its own string.
         */
        public static final String OrderList2Activity = "/order/OrderList2Activity";
        public static final String OrderDetailActivity = "/order/OrderDetailActivity";
        public static final String SearchOrderlistActivity = "/order/SearchOrderlistActivity";
        public static final String SearchOrderFragment = "/order/SearchOrderFragment";
        public static final String OrderList2Fragment = "/order/OrderList2Fragment";
        public static final String OrderItemList2Fragment = "/order/OrderItemList2Fragment";
        /**
         * The two after-sale fragment keys differ only in the Reverse part, and AfterSaleActivity
         * in this class has no 2. All three must be copied letter for letter, because string
         * comparison in Java is case- and character-exact.
         */
        public static final String AfterSale2Fragment = "/order/AfterSale2Fragment";
        public static final String AfterSale2ReverseFragment = "/order/AfterSale2ReverseFragment";

    }

    //-----------------------------------------------productdetail
    public static class productdetail {
        /**
         * Group productdetail is separate from productdetail2: the first segments are different
         * strings, so moving a key between the two classes changes its value.
         */
        public static final String EcardDetailActivity = "/productdetail/EcardDetailActivity";//电子卡
        public static final String NotificateArrivalActivity = "/productdetail/NotificateArrivalActivity";//到货通知
    }

    //-----------------------------------------------productdetail2
    public static class productdetail2 {
        /**
         * All ten keys in this class begin /productdetail2/ and end with their field name.
         */
        public static final String ProductDetails2Activity = "/productdetail2/ProductDetails2Activity";//商品详情页
        public static final String ProductDetails2Fragment = "/productdetail2/ProductDetails2Fragment";//商品详情Fragment
        public static final String ProductDetails2MediaFragment = "/productdetail2/ProductDetails2MediaFragment";//商品详情视屏图片轮播Fragment
        public static final String ProductDetails2EvaluateActivity = "/productdetail2/ProductDetails2EvaluateActivity";//商品评价
        public static final String ProductDetails2EvaluateFragment = "/productdetail2/ProductDetails2EvaluateFragment";//商品评价Fragment
        /**
         * This evaluation list key is under /productdetail2, apart from the Evaluate group's
         * /evaluate keys and the FoodConsultant group's FoodConsEvaluateListActivity.
         */
        public static final String EvaluateListActivity = "/productdetail2/EvaluateListActivity";//评价列表

        /**
         * The cloud-store product keys sit in this group, so their paths start /productdetail2 and
         * not /cloud_store.
         */
        public static final String CloudStoreProductDetailsActivity = "/productdetail2/CloudStoreProductDetailsActivity";//云店商品详情
        public static final String CloudStoreProductDetailsFragment = "/productdetail2/CloudStoreProductDetailsFragment";//云店商品详情
        public static final String CloudStoreSelectSpecificationsActivity = "/productdetail2/CloudStoreSelectSpecificationsActivity";//云店规格
        /**
         * The activity and fragment specification keys differ only in their suffix, and both keep
         * this group's prefix.
         */
        public static final String CloudStoreSelectSpecificationsFragment = "/productdetail2/CloudStoreSelectSpecificationsFragment";//云店规格


    }

    //-----------------------------------------------classification
    public static class classification {
        /**
         * Every value starts /classification. The activity key has no digit while
         * Classification2Fragment has a 2, so names must be copied exactly and not inferred from
         * each other.
         */
        public static final String ClassificationActivity = "/classification/ClassificationActivity";
        public static final String Classification2Fragment = "/classification/Classification2Fragment";
        public static final String CloudStoreClassificationActivity = "/classification/CloudStoreClassificationActivity";
        public static final String CloudStoreClassificationFragment = "/classification/CloudStoreClassificationFragment";
        /**
         * This activity and fragment pair for CSBorrowArrows product lists sits under
         * /classification, not /cloud_store.
         */
        public static final String CSBorrowArrowsProductListActivity = "/classification/CSBorrowArrowsProductListActivity";
        public static final String CSBorrowArrowsProductListFragment = "/classification/CSBorrowArrowsProductListFragment";
    }

    //-----------------------------------------------shopcart
    public static class shopcart {
        /**
         * Five keys under /shopcart, all ending in the field name.
         */
        public static final String ChangeGifActivity = "/shopcart/ChangeGifActivity";
        public static final String ShopCartActivity = "/shopcart/ShopCartActivity";
        public static final String ShopCartFragment = "/shopcart/ShopCartFragment";
        /**
         * The cloud-store cart keys are in this group, so their prefix is /shopcart. The cart
         * service key is elsewhere: ShopCartServiceImpl is /library/ShopCartServiceImpl.
         */
        public static final String CloudStoreShopCartActivity = "/shopcart/CloudStoreShopCartActivity";
        public static final String CloudStoreShopCartFragment = "/shopcart/CloudStoreShopCartFragment";
    }

    //-----------------------------------------------user也就是我的界面
    public static class user {
        /**
         * Values in this group come in several depths: /user/activity/Name,
         * /user/activity/wallet/Name, /user/activity/modifyphone/Name and the short /user/Name.
         * The field name always equals the last segment, but the middle segments must be copied as
         * they are.
         */
        public static final String MessageSettingActivity = "/user/activity/MessageSettingActivity";
        public static final String PrivacySettingsActivity = "/user/activity/PrivacySettingsActivity";
        public static final String ProtocolActivity = "/user/activity/ProtocolActivity";
        public static final String SettingActivity = "/user/activity/SettingActivity";
        public static final String PersonalDataActivity = "/user/activity/PersonalDataActivity";
        public static final String StateActivity = "/user/activity/StateActivity";
        // 钱包
        public static final String MineWalletActivity = "/user/activity/wallet/MineWalletActivity";
        /**
         * The wallet keys here begin /user/activity/wallet/ and are distinct from the wallet
         * nested class, whose values begin /wallet.
         */
        public static final String MineWalletECardActivity = "/user/activity/wallet/MineWalletECardActivity";
        public static final String MineWalletYBeanOrIntegralActivity = "/user/activity/wallet/MineWalletYBeanOrIntegralActivity";
        public static final String MineWalletYCardActivity = "/user/activity/wallet/MineWalletYCardActivity";
        public static final String MineWalletCouponsActivity = "/user/activity/wallet/MineWalletCouponsActivity";
        public static final String MineWalletRedemptionActivity = "/user/activity/wallet/MineWalletRedemptionActivity";
        public static final String MineWalletBindECardActivity = "/user/activity/wallet/MineWalletBindECardActivity";
        public static final String MineWalletYCardRecordActivity = "/user/activity/wallet/MineWalletYCardRecordActivity";
        /**
         * Two record keys share one middle path; only the last segment tells the Y card record key
         * from the coupons record key.
         */
        public static final String MineWalletCouponsRecordActivity = "/user/activity/wallet/MineWalletCouponsRecordActivity";
        // 乐爱豆规则
        public static final String YiBeanRuleActivity = "/user/activity/wallet/YiBeanRuleActivity";
        //--------------------------------------------------------我的
        public static final String MyLoveValueActivity= "/user/MyLoveValueActivity";
        /**
         * Like the MyLoveValueActivity key before it, this and the following keys through
         * ProjectsAssistedActivity use the short /user/Name form with no activity segment.
         */
        public static final String LoveAccountActivity= "/user/LoveAccountActivity";
        public static final String LoveAccountDeatilActivity= "/user/LoveAccountDeatilActivity";
        public static final String MineCollectionActivity= "/user/MineCollectionActivity";
        public static final String GoodsCollectionFragment= "/user/GoodsCollectionFragment";
        public static final String MineMoreAppActivity= "/user/MineMoreAppActivity";
        public static final String ProjectsAssistedActivity= "/user/ProjectsAssistedActivity";

        /**
         * The Mine2 activity and fragment keys also use the short form.
         */
        public static final String Mine2Activity= "/user/Mine2Activity";
        public static final String Mine2Fragment= "/user/Mine2Fragment";

        /**
         * The keys from here through UpdateUserInfoActivity return to the /user/activity/ form.
         */
        public static final String AboutAsActivity = "/user/activity/AboutAsActivity";
        public static final String DeviceManagerActivity = "/user/activity/DeviceManagerActivity";
        public static final String FontSizeSettingActivity = "/user/activity/FontSizeSettingActivity";
        public static final String VerifyActivity = "/user/activity/VerifyActivity";
        public static final String AccountSecurityActivity = "/user/activity/AccountSecurityActivity";
        public static final String UpdateUserInfoActivity = "/user/activity/UpdateUserInfoActivity";
        /**
         * The three phone-change keys add a modifyphone segment, giving four segments in all.
         */
        public static final String ChangePhoneActivity="/user/activity/modifyphone/ChangePhoneActivity";
        public static final String InputPhoneCodeActivity="/user/activity/modifyphone/InputPhoneCodeActivity";
        public static final String ModifyNewPhoneActivity="/user/activity/modifyphone/ModifyNewPhoneActivity";
        /**
         * This key uses the short /user form. The wallet group's
         * WalletNoPwdOrSensePaySettingActivity is a separate /wallet string.
         */
        public static final String NoSensePayActivity = "/user/NoSensePayActivity";
        public static final String VersionRecodeActivity = "/user/activity/VersionRecodeActivity";
        public static final String OneQrCodeActivity = "/user/OneQrCodeActivity";
        //图形验证码
        public static final String LoginImgVerificationDialog = "/user/LoginImgVerificationDialog";
        /**
         * The service key shares the /user prefix with the NoSensePayActivity key, so both sit in
         * one group.
         */
        public static final String NoSensePayServiceImpl = "/user/NoSensePayServiceImpl";
    }

    //-----------------------------------------------update
    public static class update {
        /**
         * A single-key group, with the prefix /update.
         */
        public static final String UpdateVersionServiceImpl = "/update/UpdateVersionServiceImpl";//apk安装更新
    }

    //-----------------------------------------------login
    public static class login {
        /**
         * The login group keeps its own /login prefix. Its ForgetPasswordActivity and
         * LoginSetPasswordActivity are different strings from login2's LoginForgetPWDActivity and
         * LoginSetPWDActivity.
         */
        public static final String ForgetPasswordActivity = "/login/ForgetPasswordActivity";
        public static final String RegisterActivity = "/login/RegisterActivity";
        public static final String LoginSetPasswordActivity ="/login/LoginSetPasswordActivity";
    }

    //-----------------------------------------------login2
    public static class login2 {
        /**
         * Every value starts /login2 and ends with its field name.
         */
        public static final String LoginActivity ="/login2/LoginActivity";
        public static final String VerificationActivity ="/login2/VerificationActivity";
        public static final String ThirdPartyServiceImpl ="/login2/ThirdPartyServiceImpl";//第三方登录
        public static final String OneKeyServiceImpl ="/login2/OneKeyServiceImpl";//一键登录
        /**
         * The SMS and password login fragment keys share this prefix with LoginActivity.
         */
        public static final String SMSLoginFragment ="/login2/SMSLoginFragment";
        public static final String PWDLoginFragment ="/login2/PWDLoginFragment";
        public static final String LoginSetPWDActivity ="/login2/LoginSetPWDActivity";
        public static final String LoginForgetPWDActivity ="/login2/LoginForgetPWDActivity";
        public static final String LoginBindActivity ="/login2/LoginBindActivity";//第三方绑定
        public static final String DeviceVerificationActivity ="/login2/DeviceVerificationActivity";//设备验证
        /**
         * The user group declares a field with this same name, but its value starts /user. The two
         * fields hold different strings, and reading the field through the other class gives the
         * other path.
         */
        public static final String LoginImgVerificationDialog = "/login2/LoginImgVerificationDialog";
    }

    //-----------------------------------------------address
    public static class address {
        /**
         * After /address, each value except ProvinceActivity carries a second segment (address,
         * search, umbrella or store) before the final name.
         */
        public static final String ChooseAddressActivity = "/address/address/ChooseAddressActivity";
        /**
         * The field name and the last segment differ here: EditAddressActivity holds a path ending
         * AddNewAddressActivity. A text search for one name will not find the other.
         */
        public static final String EditAddressActivity = "/address/address/AddNewAddressActivity";
        public static final String SearchPOIActivity = "/address/search/SearchPOIActivity";
        public static final String ProvinceActivity = "/address/ProvinceActivity";
        public static final String RentUmbrellaActivity = "/address/umbrella/RentUmbrellaActivity";
        /**
         * This city key is under /address/store. The CloudStore group's store-selection key is a
         * separate string under /cloud_store/selectstore.
         */
        public static final String ChooseCityActivity = "/address/store/ChooseCityActivity";
    }

    //-----------------------------------------------mediaselector

    public static class mediaselector {
        /**
         * Three keys under /mediaselector, each ending with its field name.
         */
        public static final String MediaInfoVideoSelectorActivity = "/mediaselector/MediaInfoVideoSelectorActivity";//视频选择
        public static final String MediaInfoSelectorActivity = "/mediaselector/MediaInfoSelectorActivity";//图片和视频选择
        public static final String CropImageActivity = "/mediaselector/CropImageActivity";//图片裁剪
    }

    //-----------------------------------------------欢乐加油站

    public static class hapgasstation {
        /**
         * The prefix hapgasstation matches the nested class name, and both keys end with their
         * field names.
         */
        public static final String HappyGasStationFragment = "/hapgasstation/HappyGasStationFragment";
        public static final String HappyGasStationActivity = "/hapgasstation/HappyGasStationActivity";//欢乐加油站
    }

    //-----------------------------------------------社区

    public static class community {
        /**
         * Every value in the community group starts /community and ends with the exact field name,
         * whatever the key's suffix (Activity, Fragment or ServiceImpl).
         */
        public static final String CommunityActivity = "/community/CommunityActivity";

        public static final String CircleFriendsFragment = "/community/CircleFriendsFragment";

        public static final String CircleFriendsActivity = "/community/CircleFriendsActivity";

        /**
         * The Discovery keys all share the flat /community prefix; there is no discovery segment
         * in the path.
         */
        public static final String DiscoveryMainActivity = "/community/DiscoveryMainActivity";
        public static final String DiscoveryAttentionFragment = "/community/DiscoveryAttentionFragment";
        public static final String DiscoveryRecommendVideoFragment = "/community/DiscoveryRecommendVideoFragment";
        public static final String DiscoveryVideoFragment = "/community/DiscoveryVideoFragment";

        public static final String DiscoveryLiveVideoFragment = "/community/DiscoveryLiveVideoFragment";
        public static final String DiscoveryMainFragment = "/community/DiscoveryMainFragment";

        /**
         * The comment input and comment privacy keys are distinct from PrivateOrPublicActivity,
         * though the names overlap.
         */
        public static final String CommentInputDialogActivity = "/community/CommentInputDialogActivity";
        public static final String CommentPrivateOrPublicActivity = "/community/CommentPrivateOrPublicActivity";
        public static final String DiscoveryPostDetailActivity = "/community/DiscoveryPostDetailActivity";

        public static final String MyFansFragment="/community/MyFansFragment";
        public static final String MyFocusFragment="/community/MyFocusFragment";
        public static final String PersonalFansAndFocusActivity="/community/PersonalFansAndFocusActivity";

        /**
         * PersonPageActivity, OtherPeopleHomePageVideoActivity and PersonalHomePageVideoActivity
         * are three separate strings with one prefix.
         */
        public static final String PersonPageActivity="/community/PersonPageActivity";
        public static final String OtherPeopleHomePageVideoActivity="/community/OtherPeopleHomePageVideoActivity";

        public static final String PublishNewsActivity="/community/PublishNewsActivity";
        public static final String PrivateOrPublicActivity="/community/PrivateOrPublicActivity";
        public static final String SelectAddressActivity="/community/SelectAddressActivity";
        public static final String SelectMediaActivity="/community/SelectMediaActivity";
        /**
         * The only service key in this group, under the same /community prefix as the screens.
         */
        public static final String CommunityServiceImpl="/community/CommunityServiceImpl";

        public static final String DraftListActivity = "/community/DraftListActivity";
        public static final String DraftEditActivity = "/community/DraftEditActivity";

        public static final String MessageListActivity="/community/MessageListActivity";

        public static final String PersonalHomePageVideoActivity="/community/PersonalHomePageVideoActivity";

        /**
         * The DiscoveryFragment key is a different string from DiscoveryMainFragment, so the two
         * can't stand in for each other.
         */
        public static final String DiscoveryFragment="/community/DiscoveryFragment";
        public static final String DiscoveryPersonalFragment="/community/DiscoveryPersonalFragment";
        public static final String PersonalVideoFragment="/community/PersonalVideoFragment";

        public static final String VideoPublishActivity="/community/VideoPublishActivity";

        /**
         * Three report keys; the video report has its own result key, the post report has none
         * here.
         */
        public static final String ReportVideoActivity="/community/ReportVideoActivity";
        public static final String ReportVideoResultActivity="/community/ReportVideoResultActivity";
        public static final String ReportPostActivity="/community/ReportPostActivity";
        public static final String PlayShortVideoListActivity="/community/PlayShortVideoListActivity";

    }

    //-----------------------------------------------library
    public static class library {
        /**
         * The library group mixes web, video, dialog and service keys, all under /library.
         */
        public static final String WebViewActivity = "/library/WebViewActivity";
        public static final String WebViewFragment = "/library/WebViewFragment";
        /**
         * This service key shares the /library prefix, as does ShopCartServiceImpl.
         */
        public static final String DotServiceImpl = "/library/DotServiceImpl";
        public static final String TitleWebViewFragment = "/library/TitleWebViewFragment";
        public static final String PlayVideoActivity = "/library/PlayVideoActivity";
        public static final String CommonMediaActivity = "/library/CommonMediaActivity";
        public static final String MedialVideoFragment = "/library/MedialVideoFragment";
        public static final String ShopCartServiceImpl = "/library/ShopCartServiceImpl";
        public static final String IKnowActivity="/library/IKnowActivity";
        /**
         * This sign-in key is under /library, not /login or /login2.
         */
        public static final String SSOLoginActivity="/library/SSOLoginActivity";
        public static final String CommonLogOutTipDialogActivity="/library/CommonLogOutTipDialogActivity";
    }

    //-----------------------------------------------camera
    public static class camera {
        /**
         * Four camera and video editing keys under /camera. The wallet group's RectCameraActivity
         * and the live group's LiveCameraActivity sit outside this group.
         */
        public static final String WCameraActivity = "/camera/WCameraActivity";
        public static final String VideoTrimmerActivity = "/camera/VideoTrimmerActivity";
        public static final String VideoSelectCoverActivity = "/camera/VideoSelectCoverActivity";
        public static final String VideoRecorderActivity = "/camera/VideoRecorderActivity";
    }

    //-----------------------------------------------im
    public static class im {
        /**
         * Every value starts /im and ends with its field name.
         */
        public static final String YunXinActivity = "/im/YunXinActivity";
        public static final String UserSettingActivity = "/im/UserSettingActivity";
        public static final String IMMessageServiceImpl = "/im/IMMessageServiceImpl";
        public static final String IMTransmitterServiceImpl = "/im/IMTransmitterServiceImpl";
        public static final String ImShortVideoHelperServiceImpl = "/im/ImShortVideoHelperServiceImpl";
        public static final String ChatRoomActivity = "/im/ChatRoomActivity";
        public static final String AddFriendActivity= "/im/AddFriendActivity";
        public static final String ChatMainActivity = "/im/ChatMainActivity";

        public static final String P2PMessageActivity = "/im/P2PMessageActivity";

        public static final String AdvancedTeamInfoActivity = "/im/AdvancedTeamInfoActivity";

        public static final String AdvancedTeamMemberInfoActivity = "/im/AdvancedTeamMemberInfoActivity";

        public static final String SearchChatFragment="/im/SearchChatFragment";

        /**
         * This field and value end in FromShoppingShare, with no Activity or ServiceImpl suffix,
         * and the string is used as it stands.
         */
        public static final String FromShoppingShare = "/im/FromShoppingShare";

        /**
         * This red packet key is under /im. The wallet group's LYFRedPacketPayActivity is a
         * separate /wallet string.
         */
        public static final String RedpacketWebActivity="/im/RedpacketWebActivity";

    }

    //-----------------------------------------------wallet
    public static class wallet {
        /**
         * Several wallet keys end in ActivityWallet in both the field name and the value, e.g.
         * WalletBankDetailsActivityWallet. That suffix is part of the string and must be kept when
         * the path is copied.
         */
        public static final String WalletBankDetailsActivityWallet = "/wallet/WalletBankDetailsActivityWallet";
        public static final String WalletBankListActivityWallet = "/wallet/WalletBankListActivityWallet";
        public static final String WalletHomeActivity= "/wallet/WalletHomeActivity";
        public static final String WalletRechargeActivityWallet= "/wallet/WalletRechargeActivityWallet";
        public static final String WalletTransferActivityWallet= "/wallet/WalletTransferActivityWallet";
        public static final String WalletTransferAccountActivityWallet= "/wallet/WalletTransferAccountActivityWallet";
        public static final String WalletWithdrawActivity= "/wallet/WalletWithdrawActivity";

        /**
         * The setting and password keys keep the plain Activity suffix, unlike the ActivityWallet
         * keys before them.
         */
        public static final String WalletSettingActivity= "/wallet/WalletSettingActivity";
        public static final String WalletPasswordManagerActivity= "/wallet/WalletPasswordManagerActivity";
        public static final String WalletSetPasswordActivity= "/wallet/WalletSetPasswordActivity";

        public static final String WalletVerificationSmsCodeActivity= "/wallet/WalletVerificationSmsCodeActivity";
        public static final String WalletVerificationPasswordActivity= "/wallet/WalletVerificationPasswordActivity";
        public static final String WalletDialogActivity= "/wallet/WalletDialogActivity";
        public static final String WalletContactListActivity = "/wallet/WalletContactListActivity";
        /**
         * This camera key is under /wallet, not the camera group's /camera.
         */
        public static final String RectCameraActivity="/wallet/RectCameraActivity";
        public static final String WalletOpenActivity = "/wallet/WalletOpenActivity";
        public static final String WalletNoPwdOrSensePaySettingActivity = "/wallet/WalletNoPwdOrSensePaySettingActivity";
        public static final String WalletPaySortActivity = "/wallet/WalletPaySortActivity";
        /**
         * The wallet pay service key differs from the pay group's PayServiceImpl, which is
         * /pay/PayServiceImpl.
         */
        public static final String LYFPayServiceImpl = "/wallet/LYFPayServiceImpl";

        /**
         * Three wallet logout keys, all flat under /wallet.
         */
        public static final String WalletLogoutAuthActivity = "/wallet/WalletLogoutAuthActivity";
        public static final String WalletLogoutRiskTipsActivity = "/wallet/WalletLogoutRiskTipsActivity";
        public static final String WalletLogoutFailListActivity = "/wallet/WalletLogoutFailListActivity";

        public static final String WalletTransferFromIMPayActivity="/wallet/WalletTransferFromIMPayActivity";

        /**
         * Another key with the ActivityWallet suffix in both name and value.
         */
        public static final String WalletAddBankCardActivityWallet="/wallet/WalletAddBankCardActivityWallet";

        public static final String AuthenticateActivity="/wallet/AuthenticateActivity";

        public static final String LYFRedPacketPayActivity = "/wallet/LYFRedPacketPayActivity";

        public static final String WalletAccountActivity = "/wallet/WalletAccountActivity";

        public static final String LYFTransferPayActivity = "/wallet/LYFTransferPayActivity";

        /**
         * The pay record list and detail keys are two distinct strings in this group.
         */
        public static final String PayRecordActivity = "/wallet/PayRecordActivity";
        public static final String PayRecordDetailActivity = "/wallet/PayRecordDetailActivity";

        public static final String WalletOperateResultActivity= "/wallet/WalletOperateResultActivity";

        public static final String YfbPayActivity = "/wallet/YfbPayActivity";


    }

    //-----------------------------------------------pay
    public static class pay {
        /**
         * Every value starts /pay and ends with its field name.
         */
        public static final String PayOnlineActivity = "/pay/PayOnlineActivity";
        public static final String PaySuccessActivity = "/pay/PaySuccessActivity";
        public static final String PayFailActivity = "/pay/PayFailActivity";
        public static final String PayServiceImpl = "/pay/PayServiceImpl";
        /**
         * The cloud-store pay success key lives under /pay, not /cloud_store.
         */
        public static final String CloudStorePaySuccessActivity = "/pay/CloudStorePaySuccessActivity";
        public static final String YIActivity = "/pay/YIActivity";
    }

    //-----------------------------------------------merchant
    public static class merchant {
        /**
         * The merchant search keys are distinct strings from the search2 and CloudStore search
         * keys, though their names overlap.
         */
        public static final String MerchantActivity = "/merchant/MerchantActivity";
        public static final String DirectSupplyFragment = "/merchant/DirectSupplyFragment";
        public static final String StoreAllFragment = "/merchant/StoreAllFragment";
        public static final String StoreAllSelectFragment = "/merchant/StoreAllSelectFragment";
        public static final String SearchDirectSupplyResultActivity = "/merchant/SearchDirectSupplyResultActivity";
        public static final String SearchResultActivity = "/merchant/SearchResultActivity";
        public static final String SearchResultSelectActivity = "/merchant/SearchResultSelectActivity";
    }

    //-----------------------------------------------customer_service
    public static class CustomerService {
        /**
         * The class is named CustomerService, but the path prefix is customer_service, with an
         * underscore. This key is also separate from the App group's /app/CustomerServiceImpl.
         */
        public static final String CustomerServiceActivity = "/customer_service/CustomerServiceActivity";
    }

    //-----------------------------------------------share
    public static class share {
        /**
         * Two service keys under /share.
         */
        public static final String ShareServiceImpl = "/share/ShareServiceImpl";//分享
        public static final String ShareVideoServiceImpl = "/share/ShareVideoServiceImpl";//短视频
    }


    //-----------------------------------------------live
    public static class live {
        /**
         * Every value starts /live, but not every value ends with its field name.
         */
        public static final String LiveActivity = "/live/LiveActivity";
        public static final String LiveSquareActivity = "/live/LiveSquareActivity"; // 直播
        public static final String LiveBroadcastActivity = "/live/LiveBroadcastActivity"; // 直播中
        public static final String LiveStartActivity = "/live/LiveStartActivity"; // 开始直播
        /**
         * The field is LiveFastStartActivity while the value ends LiveFastActivity, so the name
         * can't be used to rebuild the path.
         */
        public static final String LiveFastStartActivity = "/live/LiveFastActivity"; // 快速开直播
        public static final String LiveUnderReviewActivity = "/live/LiveUnderReviewActivity"; // 审核中
        public static final String LiveUnderReviewRejectActivity = "/live/LiveUnderReviewRejectActivity"; // 审核不通过
        public static final String LiveApplyActivity = "/live/LiveApplyActivity"; // 申请直播
        public static final String LiveFaceProvingActivity = "/live/LiveFaceProvingActivity"; // 人脸识别
        public static final String LiveApplySubmitActivity = "/live/LiveApplySubmitActivity"; // 提交申请
        public static final String LiveSearchActivity = "/live/LiveSearchActivity";
        public static final String LiveDataActivity = "/live/LiveDataActivity"; // 直播数据
        public static final String LiveCreatePrizeActivity = "/live/LiveCreatePrizeActivity"; // 发起抽奖
        public static final String LiveCouponCreateActivity = "/live/LiveCouponCreateActivity";// 发起优惠券
        public static final String LiveAreaSelectActivity = "/live/LiveAreaSelectActivity";// 选择地区
        /**
         * This camera key is under /live, apart from the camera group.
         */
        public static final String LiveCameraActivity = "/live/LiveCameraActivity";
    }

    //-----------------------------------------------activity
    public static class activity {
        /**
         * The nested class is named activity and its prefix is /activity, so a read looks like
         * ARoutePath.activity.PreSaleActivity.
         */
        public static final String PreSaleActivity = "/activity/PreSaleActivity";
        public static final String PanicBuyFragment = "/activity/PanicBuyFragment";
        public static final String PanicBuyActivity = "/activity/PanicBuyActivity";
        /**
         * The cloud-store panic buy fragment and activity keys sit in this group under /activity.
         */
        public static final String CloudStorePanicBuyFragment = "/activity/CloudStorePanicBuyFragment";
        public static final String CloudStorePanicBuyActivity = "/activity/CloudStorePanicBuyActivity";
        public static final String TopFragment = "/activity/TopFragment";
        public static final String TopBanActivity = "/activity/TopBanActivity";
        public static final String AroundShopActivity = "/activity/AroundShopActivity";
        public static final String ProductActiviesActivity = "/activity/ProductActiviesActivity";
        public static final String ProductCouponSearchActivity= "/activity/ProductCouponSearchActivity";   //商品优惠券搜索
        public static final String ProductPromotionSearchActivity= "/activity/ProductPromotionSearchActivity";   //商品促销搜索结果
        public static final String ProductCouponActivity= "/activity/ProductCouponActivity";
        /**
         * The cloud-store coupon and promotion keys here pair a list key with a search key, all
         * four under /activity.
         */
        public static final String CloudStoreProductCouponActivity= "/activity/CloudStoreProductCouponActivity"; // 优惠券列表界面：云店
        public static final String CloudStoreProductCouponSearchActivity= "/activity/CloudStoreProductCouponSearchActivity";   //云店商品优惠券搜索
        public static final String CloudStoreProductPromotionActivity= "/activity/CloudStoreProductPromotionActivity"; // 促销列表界面：云店
        public static final String CloudStoreProductPromotionSearchActivity= "/activity/CloudStoreProductPromotionSearchActivity";   //云店商品促销搜索
        public static final String CloudStoreTemporaryActivity= "/activity/CloudStoreTemporaryActivity";
        public static final String OftenBuyListActivity= "/activity/OftenBuyListActivity";
        public static final String MapActivity= "/activity/MapActivity";
        public static final String ToShareActivity= "/activity/ToShareActivity";
    }

    //-----------------------------------------------cloud_store
    public static class CloudStore {
        /**
         * The prefix is cloud_store with an underscore, while the class name is CloudStore; most
         * values are flat under it.
         */
        public static final String CStoreOrderProductListActivity= "/cloud_store/CStoreOrderProductListActivity";
        public static final String  CSBorrowArrowsActivity= "/cloud_store/CSBorrowArrowsActivity";

        public static final String CStoreOrderCouponsActivity= "/cloud_store/CStoreOrderCouponsActivity";
        public static final String CStoreOrderShippingCouponActivity= "/cloud_store/CStoreOrderShippingCouponActivity";
        public static final String CloudStoreSearchActivity= "/cloud_store/CloudStoreSearchActivity";
        public static final String CloudStoreSearchResultActivity= "/cloud_store/CloudStoreSearchResultActivity";
        /**
         * This store-selection key adds a selectstore segment, giving
         * /cloud_store/selectstore/CloudStoreSelectStoreActivity.
         */
        public static final String CloudStoreSelectStoreActivity= "/cloud_store/selectstore/CloudStoreSelectStoreActivity";
        public static final String CloudStoreConfirmOrderActivity= "/cloud_store/CloudStoreConfirmOrderActivity";
        public static final String CStoreUpdateConsigneeActivity="/cloud_store/CStoreUpdateConsigneeActivity";
        /**
         * The deduction voucher key is the last in this group and uses the flat /cloud_store form.
         */
        public static final String ProductDeductionVoucherActivity="/cloud_store/ProductDeductionVoucherActivity";
    }

    //-----------------------------------------------evaluate
    public static class Evaluate {
        /**
         * The prefix is the lower-case /evaluate, though the class is Evaluate.
         */
        public static final String SendEvaluateActivity= "/evaluate/SendEvaluateActivity";//发送评价
        public static final String LookMyEvaluateActivity= "/evaluate/LookMyEvaluateActivity";//查看评价
        public static final String EvaluateSuccessActivity= "/evaluate/EvaluateSuccessActivity";//评价成功
    }

    //-----------------------------------------------invoice_center
    public static class InvoiceCenter {
        /**
         * The prefix is /invoice_center. These keys are separate from the order group's
         * InvoiceActivity and INVOICE_PAGER.
         */
        public static final String InvoiceCenterActivity= "/invoice_center/InvoiceCenterActivity";//发票中心
        public static final String InvoiceQueryActivity= "/invoice_center/InvoiceQueryActivity";//发票查询
        public static final String InvoiceHistoryActivity= "/invoice_center/InvoiceHistoryActivity";//开票历史
        public static final String OpenInvoiceActivity= "/invoice_center/OpenInvoiceActivity";//开具发票
        public static final String ChangeInvoiceActivity= "/invoice_center/ChangeInvoiceActivity";//更换发票
        public static final String InvoiceChangeSuccessActivity= "/invoice_center/InvoiceChangeSuccessActivity";//更换发票成功
        public static final String InvoiceDetailActivity= "/invoice_center/InvoiceDetailActivity";//发票详情
        public static final String InvoiceRelatedActivity= "/invoice_center/InvoiceRelatedActivity";//我的发票关联
        public static final String InvoiceSuccessActivity= "/invoice_center/InvoiceSuccessActivity";//开具发票成功
        /**
         * The invoice header add and list keys are two strings, both flat under /invoice_center.
         */
        public static final String AddInvoiceHeaderActivity= "/invoice_center/AddInvoiceHeaderActivity";//新增发票抬头
        public static final String InvoiceHeaderActivity= "/invoice_center/InvoiceHeaderActivity";//发票抬头
    }

    //-----------------------------------------------food_consultant
    public static class FoodConsultant {
        /**
         * The prefix is /food_consultant. Every field name matches the last segment.
         */
        public static final String SendFoodConsultantActivity = "/food_consultant/SendFoodConsultantActivity"; //发送食品顾问评价
        public static final String LookMyFoodConsEvaluateActivity = "/food_consultant/LookMyFoodConsEvaluateActivity"; //查看我的食品顾问评价
        public static final String FoodConsEvaluateListActivity = "/food_consultant/FoodConsEvaluateListActivity"; //查看评价列表
        public static final String MyFoodConsActivity = "/food_consultant/MyFoodConsActivity"; //关联食品顾问
        public static final String FoodConsDetailActivity = "/food_consultant/FoodConsDetailActivity"; //食品顾问详情
        public static final String FoodConsEvaluateSuccessActivity = "/food_consultant/FoodConsEvaluateSuccessActivity"; //食品顾问评价成功
    }
    //-----------------------------------------------自取
    public static class takeout2 {
        /**
         * Many takeout2 keys differ between field name and last segment: TakeoutHomeActivity ends
         * in TOHomeActivity, and TakeoutSearchProductActivity ends in SearchProduct. Middle
         * segments such as homepager, order and store appear on some values only.
         */
        public static final String TakeoutHomeActivity = "/takeout2/homepager/TOHomeActivity"; //自取新首页
        public static final String TakeoutNewHomeActivity = "/takeout2/homepager/TakeoutNewHomeActivity"; //外卖2.0首页
        /**
         * The name says TakeoutProductDetailActivity, but the value ends ProductDetailActivity
         * under /takeout2/order.
         */
        public static final String TakeoutProductDetailActivity = "/takeout2/order/ProductDetailActivity";
        /**
         * This cloud-store order detail key is under /takeout2, not /cloud_store.
         */
        public static final String CloudStoreOrderDetailActivity = "/takeout2/CloudStoreOrderDetailActivity";  ///云店订单详情
        public static final String TakeoutOrderConfirmActivity = "/takeout2/order/TakeoutOrderConfirmActivity";
        /**
         * The value ends ChooseStoreActivity under a store segment. TakeOut2NewChooseStoreActivity
         * is a separate key in the same segment.
         */
        public static final String TakeoutChooseStoreActivity = "/takeout2/store/ChooseStoreActivity";
        /**
         * The field ends SelectCouponActivity but the value ends CouponActivity.
         */
        public static final String TakeoutOrderSelectCouponActivity = "/takeout2/order/CouponActivity";
        public static final String TakeoutSearchProductActivity = "/takeout2/order/SearchProduct";
        public static final String CloudStoreAllProductsActivity = "/takeout2/order/CloudStoreAllProductsActivity";
        public static final String TakeoutOrderAllProductsActivity = "/takeout2/order/TakeoutOrderAllProductsActivity";
        public static final String TakeoutOrderDetailActivity = "/takeout2/TakeoutOrderDetailActivity";
        public static final String TimeCardActivity = "/takeout2/order/TimeCardActivity";
        public static final String AfterSalesActivity = "/takeout2/AfterSalesActivity";  // 自取售后
        /**
         * CancleOrderReasonActivity is spelled as it stands and is a different string from the
         * order group's CancelOrderReasonActivity.
         */
        public static final String CancleOrderReasonActivity = "/takeout2/order/CancleOrderReasonActivity";
        public static final String RefundProgressActivity = "/takeout2/RefundProgressActivity";  // 自取退款进度
        public static final String TakeOut2MapActivity = "/takeout2/order/TakeOut2MapActivity" ;
        public static final String TakeOut2NewChooseStoreActivity = "/takeout2/store/TakeOut2NewChooseStoreActivity" ;
        public static final String DeliveryFeeDescriptionActivity = "/takeout2/DeliveryFeeDescriptionActivity";  // 配送费说明
    }


    /**
     * Every value here starts /home4, even Home5Fragment and Home6Fragment, so the digit in a
     * field name does not choose the group.
     */
    public static class home4 {
        public static final String CSHomeActivity= "/home4/CSHomeActivity";

        /**
         * The CMS activity and new-born product keys share the flat /home4 form.
         */
        public static final String HomeCMSActivity= "/home4/HomeCMSActivity";
        public static final String NewBornProdActivity= "/home4/NewBornProdActivity";

        public static final String PopHomeActivity= "/home4/PopHomeActivity";
        public static final String Home5Fragment= "/home4/Home5Fragment";
        public static final String Home6Fragment= "/home4/Home6Fragment";
        public static final String PreviewHome5Activity= "/home4/PreviewHome5Activity";
        public static final String HomeCMSFragment= "/home4/HomeCMSFragment";
        public static final String CloudStoreCMSFragment= "/home4/CloudStoreCMSFragment";
        /**
         * The field and value both spell CLoudStoreCMSActivity with a capital L. Java string
         * comparison is case-exact, so this can't be swapped for the CloudStoreCMSFragment
         * spelling.
         */
        public static final String CLoudStoreCMSActivity= "/home4/CLoudStoreCMSActivity";
        public static final String PopSearchActivity= "/home4/PopSearchActivity";
        /**
         * The pop home fragment key closes the group with the same flat /home4 prefix.
         */
        public static final String PopHomeFragment= "/home4/PopHomeFragment";
    }
}
