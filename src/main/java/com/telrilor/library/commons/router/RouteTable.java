/*
 * The route table of the ARouter paths the code builds (ARoutePath, MappingPath and the literal
 * paths), path then class. The project carries no generated ARouter route classes (its @Route
 * annotations are gone and annotation processing is off), and the served arouter-api finds route
 * classes, its own included, only by scanning the APK's dex files. So register(), called before
 * ARouter.init, hands ARouter its own service routes (interceptor and autowired, from the route class
 * arouter-api ships) and these routes, one group at a time, through LogisticsCenter's public
 * addRouteGroupDynamic. A class not in the build is skipped; the route type (activity, fragment,
 * service) is read from the class.
 */
package com.telrilor.library.commons.router;

import android.app.Activity;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;

import java.util.HashMap;
import java.util.Map;

public class RouteTable {

    private static final String[] ROUTES = {
            "/activity/AroundShopActivity", "com.telrilor.activity.aroundshop.AroundShopActivity",
            "/activity/CloudStorePanicBuyActivity", "com.telrilor.activity.panicbuying.cloudstore.CloudStorePanicBuyActivity",
            "/activity/CloudStorePanicBuyFragment", "com.telrilor.activity.panicbuying.cloudstore.CloudStorePanicBuyFragment",
            "/activity/CloudStoreProductCouponActivity", "com.telrilor.activity.promotion_coupon.coupon.CloudStoreProductCouponActivity",
            "/activity/CloudStoreProductCouponSearchActivity", "com.telrilor.activity.promotion_coupon.coupon.CloudStoreProductCouponSearchActivity",
            "/activity/CloudStoreProductPromotionActivity", "com.telrilor.activity.promotion_coupon.promotion.CloudStoreProductPromotionActivity",
            "/activity/CloudStoreProductPromotionSearchActivity", "com.telrilor.activity.promotion_coupon.promotion.CloudStoreProductPromotionSearchActivity",
            "/activity/CloudStoreTemporaryActivity", "com.telrilor.activity.singleStore.cloudstore.CloudStoreTemporaryActivity",
            "/activity/MapActivity", "com.telrilor.activity.aroundshop.MapActivity",
            "/activity/PanicBuyActivity", "com.telrilor.activity.panicbuying.PanicBuyActivity",
            "/activity/PanicBuyFragment", "com.telrilor.activity.panicbuying.PanicBuyFragment",
            "/activity/PreSaleActivity", "com.telrilor.activity.presale.PreSaleActivity",
            "/activity/ProductCouponActivity", "com.telrilor.activity.promotion_coupon.coupon.ProductCouponActivity",
            "/activity/ProductCouponSearchActivity", "com.telrilor.activity.promotion_coupon.coupon.ProductCouponSearchActivity",
            "/activity/ProductPromotionSearchActivity", "com.telrilor.activity.promotion_coupon.promotion.ProductPromotionSearchActivity",
            "/activity/ToShareActivity", "com.telrilor.activity.giftsay.ToShareActivity",
            "/activity/TopBanActivity", "com.telrilor.activity.top.TopBanActivity",
            "/activity/TopFragment", "com.telrilor.activity.top.TopFragment",
            "/address/ProvinceActivity", "com.telrilor.address.location.ProvinceListActivity",
            "/address/address/AddNewAddressActivity", "com.telrilor.address2.addnew.AddNewAddressActivity",
            "/address/address/ChooseAddressActivity", "com.telrilor.address2.choose.ChooseAddressActivity",
            "/address/search/SearchPOIActivity", "com.telrilor.address2.city.SearchPOIActivity",
            "/address/store/ChooseCityActivity", "com.telrilor.address2.city.ChooseCityActivity",
            "/address/umbrella/RentUmbrellaActivity", "com.telrilor.address2.umbrella.RentUmbrellaActivity",
            "/app/CustomerServiceImpl", "com.telrilor.service.CustomerServiceImpl",
            "/app/DebugActivity", "com.telrilor.debug.DebugActivity",
            "/app/IMChatServiceImpl", "com.telrilor.service.IMChatServiceImpl",
            "/app/MainActivity", "com.telrilor.MainActivity",
            "/app/MobSdkServiceImpl", "com.telrilor.service.MobSdkServiceImpl",
            "/app/NavigatorNetIconServiceImpl", "com.telrilor.service.NavigatorNetIconServiceImpl",
            "/app/QRCodeServiceImpl", "com.telrilor.service.QRCodeServiceImpl",
            "/app/QiyuPolicyServiceImpl", "com.telrilor.service.QiyuPolicyServiceImpl",
            "/app/RealNameAuthServiceImpl", "com.telrilor.service.RealNameAuthServiceImpl",
            "/app/RunnEvnChrooseServiceImpl", "com.telrilor.service.RunnEvnChrooseServiceImpl",
            "/app/ShakeServiceImpl", "com.telrilor.service.ShakeServiceImpl",
            "/app/UserLoginServiceImpl", "com.telrilor.service.UserLoginServiceImpl",
            "/camera/VideoRecorderActivity", "com.camera.VideoRecorderActivity",
            "/camera/VideoSelectCoverActivity", "com.camera.VideoSelectCoverActivity",
            "/camera/VideoTrimmerActivity", "com.camera.VideoTrimmerActivity",
            "/classification/CSBorrowArrowsProductListActivity", "com.telrilor.classification.borrowArrows.productList.CSBorrowArrowsProductListActivity",
            "/classification/CSBorrowArrowsProductListFragment", "com.telrilor.classification.borrowArrows.productList.CSBorrowArrowsProductListFragment",
            "/classification/Classification2Fragment", "com.telrilor.classification.mainclassification2.Classification2Fragment",
            "/classification/ClassificationActivity", "com.telrilor.classification.ClassificationActivity",
            "/classification/CloudStoreClassificationActivity", "com.telrilor.classification.cloudstore.CloudStoreClassificationActivity",
            "/classification/CloudStoreClassificationFragment", "com.telrilor.classification.cloudstore.CloudStoreClassificationFragment",
            "/cloud_store/CSBorrowArrowsActivity", "com.telrilor.cloud_store.borrow_arrows.home.CSBorrowArrowsActivity",
            "/cloud_store/CStoreOrderCouponsActivity", "com.telrilor.cloud_store.confirm_order.CStoreOrderCouponsActivity",
            "/cloud_store/CStoreOrderProductListActivity", "com.telrilor.cloud_store.confirm_order.CStoreOrderProductListActivity",
            "/cloud_store/CStoreOrderShippingCouponActivity", "com.telrilor.cloud_store.confirm_order.CStoreOrderShippingCouponActivity",
            "/cloud_store/CStoreUpdateConsigneeActivity", "com.telrilor.cloud_store.confirm_order.CStoreUpdateConsigneeActivity",
            "/cloud_store/CloudStoreConfirmOrderActivity", "com.telrilor.cloud_store.confirm_order.CloudStoreConfirmOrderActivity",
            "/cloud_store/CloudStoreSearchActivity", "com.telrilor.cloud_store.search.CloudStoreSearchActivity",
            "/cloud_store/CloudStoreSearchResultActivity", "com.telrilor.cloud_store.search.CloudStoreSearchResultActivity",
            "/cloud_store/ProductDeductionVoucherActivity", "com.telrilor.cloud_store.deductionvoucher.ProductDeductionVoucherActivity",
            "/cloud_store/selectstore/CloudStoreSelectStoreActivity", "com.telrilor.cloud_store.selectstore.CloudStoreSelectStoreActivity",
            "/community/CircleFriendsActivity", "com.telrilor.community.home.CircleFriendsActivity",
            "/community/CircleFriendsFragment", "com.telrilor.community.home.CircleFriendsFragment",
            "/community/CommentPrivateOrPublicActivity", "com.telrilor.community.authcontrol.CommentPrivateOrPublicActivity",
            "/community/CommunityActivity", "com.telrilor.community.discovery.home.CommunityActivity",
            "/community/CommunityServiceImpl", "com.telrilor.community.publish.CommunityServiceImpl",
            "/community/DiscoveryAttentionFragment", "com.telrilor.community.video.DiscoveryAttentionFragment",
            "/community/DiscoveryFragment", "com.telrilor.community.discovery.home.DiscoveryFragment",
            "/community/DiscoveryLiveVideoFragment", "com.telrilor.community.video.DiscoveryLiveVideoFragment",
            "/community/DiscoveryMainActivity", "com.telrilor.community.discovery.DiscoveryMainActivity",
            "/community/DiscoveryMainFragment", "com.telrilor.community.discovery.main.DiscoveryMainFragment",
            "/community/DiscoveryPersonalFragment", "com.telrilor.community.video.DiscoveryPersonalFragment",
            "/community/DiscoveryPostDetailActivity", "com.telrilor.community.discovery.detail.DiscoveryPostDetailActivity",
            "/community/DiscoveryRecommendVideoFragment", "com.telrilor.community.video.DiscoveryRecommendVideoFragment",
            "/community/DiscoveryVideoFragment", "com.telrilor.community.video.DiscoveryVideoFragment",
            "/community/DraftEditActivity", "com.telrilor.community.video.draft.DraftEditActivity",
            "/community/DraftListActivity", "com.telrilor.community.video.draft.DraftListActivity",
            "/community/MessageListActivity", "com.telrilor.community.message.MessageListActivity",
            "/community/MyFansFragment", "com.telrilor.community.homePageVideo.fragment.MyFansFragment",
            "/community/MyFocusFragment", "com.telrilor.community.homePageVideo.fragment.MyFocusFragment",
            "/community/OtherPeopleHomePageVideoActivity", "com.telrilor.community.homePageVideo.OtherPeopleHomePageVideoActivity",
            "/community/PersonPageActivity", "com.telrilor.community.discovery.page.PersonPageActivity",
            "/community/PersonalFansAndFocusActivity", "com.telrilor.community.homePageVideo.PersonalFansAndFocusActivity",
            "/community/PersonalHomePageVideoActivity", "com.telrilor.community.homePageVideo.PersonalHomePageVideoActivity",
            "/community/PersonalVideoFragment", "com.telrilor.community.homePageVideo.fragment.PersonalVideoFragment",
            "/community/PlayShortVideoListActivity", "com.telrilor.community.homePageVideo.PlayShortVideoListActivity",
            "/community/PrivateOrPublicActivity", "com.telrilor.community.authcontrol.PrivateOrPublicActivity",
            "/community/PublishNewsActivity", "com.telrilor.community.publish.PublishNewsActivity",
            "/community/ReportPostActivity", "com.telrilor.community.reportpost.ReportPostActivity",
            "/community/ReportVideoActivity", "com.telrilor.community.reportVideo.ReportVideoActivity",
            "/community/ReportVideoResultActivity", "com.telrilor.community.reportVideo.ReportVideoResultActivity",
            "/community/SelectAddressActivity", "com.telrilor.community.publish.address.SelectAddressActivity",
            "/community/VideoPublishActivity", "com.telrilor.community.videopubblish.VideoPublishActivity",
            "/customer_service/CustomerServiceActivity", "com.telrilor.customerservice.CustomerServiceActivity",
            "/evaluate/EvaluateSuccessActivity", "com.telrilor.evaluate.activity.EvaluateSuccessActivity",
            "/evaluate/LookMyEvaluateActivity", "com.telrilor.myEvaluate.activity.LookMyEvaluateActivity",
            "/evaluate/SendEvaluateActivity", "com.telrilor.evaluate.activity.SendEvaluateActivity",
            "/food_consultant/FoodConsDetailActivity", "com.telrilor.foodConsultant.activity.FoodConsDetailActivity",
            "/food_consultant/FoodConsEvaluateListActivity", "com.telrilor.foodConsultant.activity.FoodConsEvaluateListActivity",
            "/food_consultant/FoodConsEvaluateSuccessActivity", "com.telrilor.foodConsultant.activity.FoodConsEvaluateSuccessActivity",
            "/food_consultant/LookMyFoodConsEvaluateActivity", "com.telrilor.foodConsultant.activity.LookMyFoodConsEvaluateActivity",
            "/food_consultant/MyFoodConsActivity", "com.telrilor.foodConsultant.activity.MyFoodConsActivity",
            "/hapgasstation/HappyGasStationActivity", "com.telrilor.hapgasstation.HappyGasStationActivity",
            "/hapgasstation/HappyGasStationFragment", "com.telrilor.hapgasstation.HappyGasStationFragment",
            "/home4/CloudStoreCMSFragment", "com.telrilor.home4.cms.cloudstore.CloudStoreCMSFragment",
            "/home4/Home6Fragment", "com.telrilor.home6.Home6Fragment",
            "/home4/HomeCMSActivity", "com.telrilor.home4.cms.tab.CMSActivity",
            "/home4/HomeCMSFragment", "com.telrilor.home4.cms.tab.HomeCMSFragment",
            "/home4/NewBornProdActivity", "com.telrilor.home6.newborn.NewBornProdActivity",
            "/home4/PopHomeActivity", "com.telrilor.home4.pop.ui.PopHomeActivity",
            "/home4/PopHomeFragment", "com.telrilor.home4.pop.ui.PopHomeFragment",
            "/home4/PreviewHome5Activity", "com.telrilor.PreviewHomeActivity",
            "/im/ChatMainActivity", "com.netease.nim.imlib.main.activity.ChatMainActivity",
            "/im/ChatRoomActivity", "com.netease.nim.imlib.chatroom.activity.ChatRoomActivity",
            "/im/FromShoppingShare", "com.netease.nim.imlib.main.activity.FromShoppingShare",
            "/im/IMTransmitterServiceImpl", "com.netease.nim.imlib.main.helper.IMTransmitterServiceImpl",
            "/im/SearchChatFragment", "com.netease.nim.imlib.searchResult.SearchChatFragment",
            "/im/UserSettingActivity", "com.netease.nim.imlib.contact.activity.UserSettingActivity",
            "/im/YunXinActivity", "com.netease.nim.imlib.main.activity.YunXinActivity",
            "/invoice_center/AddInvoiceHeaderActivity", "com.telrilor.invoice_center.activity.AddInvoiceHeaderActivity",
            "/invoice_center/ChangeInvoiceActivity", "com.telrilor.invoice_center.activity.ChangeInvoiceActivity",
            "/invoice_center/InvoiceCenterActivity", "com.telrilor.invoice_center.activity.InvoiceCenterActivity",
            "/invoice_center/InvoiceChangeSuccessActivity", "com.telrilor.invoice_center.activity.InvoiceChangeSuccessActivity",
            "/invoice_center/InvoiceDetailActivity", "com.telrilor.invoice_center.activity.InvoiceDetailActivity",
            "/invoice_center/InvoiceHeaderActivity", "com.telrilor.invoice_center.activity.InvoiceHeaderActivity",
            "/invoice_center/InvoiceHistoryActivity", "com.telrilor.invoice_center.activity.InvoiceHistoryActivity",
            "/invoice_center/InvoiceQueryActivity", "com.telrilor.invoice_center.activity.InvoiceQueryActivity",
            "/invoice_center/InvoiceRelatedActivity", "com.telrilor.invoice_center.activity.InvoiceRelatedActivity",
            "/invoice_center/InvoiceSuccessActivity", "com.telrilor.invoice_center.activity.InvoiceSuccessActivity",
            "/invoice_center/OpenInvoiceActivity", "com.telrilor.invoice_center.activity.OpenInvoiceActivity",
            "/library/CommonLogOutTipDialogActivity", "com.telrilor.library.commons.common.CommonLogOutTipDialogActivity",
            "/library/CommonMediaActivity", "com.telrilor.library.video.CommonMediaActivity",
            "/library/DotServiceImpl", "com.telrilor.library.commons.dot.DotServiceImpl",
            "/library/IKnowActivity", "com.telrilor.library.commons.common.CommonIKnowDialogActivity",
            "/library/MedialVideoFragment", "com.telrilor.library.video.MedialVideoFragment",
            "/library/PlayVideoActivity", "com.telrilor.library.video.PlayVideoActivity",
            "/library/SSOLoginActivity", "com.telrilor.library.commons.common.CommonSSODialogActivity",
            "/library/ShopCartServiceImpl", "com.telrilor.library.commons.service.impl.ShopCartServiceImpl",
            "/library/TitleWebViewFragment", "com.telrilor.library.commons.web.TitleWebViewFragment",
            "/library/WebViewActivity", "com.telrilor.library.commons.web.WebViewActivity",
            "/library/WebViewFragment", "com.telrilor.library.commons.web.WebViewFragment",
            "/live/LiveActivity", "com.telrilor.live.LiveActivity",
            "/live/LiveApplyActivity", "com.telrilor.live.apply.LiveApplyActivity",
            "/live/LiveApplySubmitActivity", "com.telrilor.live.apply.LiveApplySubmitActivity",
            "/live/LiveAreaSelectActivity", "com.telrilor.live.apply.LiveAreaSelectActivity",
            "/live/LiveBroadcastActivity", "com.telrilor.live.apply.LiveBroadcastActivity",
            "/live/LiveCameraActivity", "com.telrilor.live.apply.LiveCameraActivity",
            "/live/LiveCouponCreateActivity", "com.telrilor.live.apply.LiveCouponCreateActivity",
            "/live/LiveCreatePrizeActivity", "com.telrilor.live.apply.LivePrizeCreateActivity",
            "/live/LiveDataActivity", "com.telrilor.live.apply.LiveDataActivity",
            "/live/LiveFaceProvingActivity", "com.telrilor.live.apply.LiveFaceProvingActivity",
            "/live/LiveFastActivity", "com.telrilor.live.LiveFastStartActivity",
            "/live/LiveSearchActivity", "com.telrilor.live.apply.LiveSearchActivity",
            "/live/LiveSquareActivity", "com.telrilor.live.LiveSquare2Activity",
            "/live/LiveStartActivity", "com.telrilor.live.apply.LiveStartActivity",
            "/live/LiveUnderReviewActivity", "com.telrilor.live.apply.LiveUnderReviewActivity",
            "/live/LiveUnderReviewRejectActivity", "com.telrilor.live.apply.LiveUnderReviewRejectActivity",
            "/login/RegisterActivity", "com.telrilor.app.activity.member.login.RegisterActivity",
            "/login2/DeviceVerificationActivity", "com.telrilor.login.DeviceVerificationActivity",
            "/login2/LoginActivity", "com.telrilor.login.LoginActivity",
            "/login2/LoginBindActivity", "com.telrilor.login.LoginBindActivity",
            "/login2/LoginForgetPWDActivity", "com.telrilor.login.LoginForgetPWDActivity",
            "/login2/LoginImgVerificationDialog", "com.telrilor.login.fragment.LoginImgVerificationCodeDialog",
            "/login2/LoginSetPWDActivity", "com.telrilor.login.LoginUpdatePWDActivity",
            "/login2/OneKeyServiceImpl", "com.telrilor.login.service.OneKeyLoginServiceImpl",
            "/login2/PWDLoginFragment", "com.telrilor.login.fragment.PWDLoginFragment",
            "/login2/SMSLoginFragment", "com.telrilor.login.fragment.SMSLoginFragment",
            "/login2/ThirdPartyServiceImpl", "com.telrilor.login.service.ThirdPartyLoginServiceImpl",
            "/login2/VerificationActivity", "com.telrilor.login.LoginVerificationActivity",
            "/mediaselector/CropImageActivity", "com.telrilor.mediaselector.activity.CropImageActivity",
            "/mediaselector/MediaInfoSelectorActivity", "com.telrilor.mediaselector.activity.MediaInfoSelectorActivity",
            "/mediaselector/MediaInfoVideoSelectorActivity", "com.telrilor.mediaselector.activity.MediaInfoVideoSelectorActivity",
            "/merchant/DirectSupplyFragment", "com.telrilor.merchant.storefragment.all.DirectSupplyFragment",
            "/merchant/MerchantActivity", "com.telrilor.merchant.store.MerchantActivity",
            "/merchant/SearchDirectSupplyResultActivity", "com.telrilor.merchant.search.SearchDirectSupplyResultActivity",
            "/merchant/SearchResultActivity", "com.telrilor.merchant.search.SearchResultActivity",
            "/merchant/SearchResultSelectActivity", "com.telrilor.merchant.search.SearchResultSelectActivity",
            "/merchant/StoreAllFragment", "com.telrilor.merchant.storefragment.all.StoreAllFragment",
            "/order/AfterSale2Fragment", "com.telrilor.order2.aftersale.AfterSale2Fragment",
            "/order/AfterSale2ReverseFragment", "com.telrilor.order2.aftersale.AfterSale2ReverseFragment",
            "/order/AfterSaleActivity", "com.telrilor.order2.aftersale.AfterSaleActivity",
            "/order/CancelOrderReasonActivity", "com.telrilor.order2.cancel.CancelOrderReasonActivity",
            "/order/InvoiceActivity", "com.telrilor.order.invoice.InvoiceActivity",
            "/order/OrderConfirmActivity", "com.telrilor.order.orderconfirm.OrderConfirmActivity",
            "/order/OrderDetailActivity", "com.telrilor.order.orderdetail.OrderDetailActivity",
            "/order/OrderItemList2Fragment", "com.telrilor.order2.orderitemlist.OrderItemList2Fragment",
            "/order/OrderList2Activity", "com.telrilor.order2.orderlist.OrderList2Activity",
            "/order/OrderList2Fragment", "com.telrilor.order2.orderlist.OrderList2Fragment",
            "/order/OrderPackageActivity", "com.telrilor.order2.orderpackage.OrderPackageActivity",
            "/order/SearchOrderFragment", "com.telrilor.order2.ordersearch.SearchOrderFragment",
            "/order/SearchOrderlistActivity", "com.telrilor.order2.ordersearch.SearchOrderlistActivity",
            "/order/SelectCouponListActivity", "com.telrilor.order.couponlist.SelectCouponListActivity",
            "/order/SelectTransportCouponListActivity", "com.telrilor.order.couponlist.SelectTransportCouponListActivity",
            "/pay/CloudStorePaySuccessActivity", "com.telrilor.pay.cloudstore.CloudStorePaySuccessActivity",
            "/pay/PayFailActivity", "com.telrilor.pay.payresult.PayFailActivity",
            "/pay/PayOnlineActivity", "com.telrilor.pay.pay.CashierStandActivity",
            "/pay/PayServiceImpl", "com.telrilor.pay.PayServiceImpl",
            "/pay/PaySuccessActivity", "com.telrilor.pay.payresult.PaySuccessActivity",
            "/pay/YIActivity", "com.telrilor.pay.payresult.cmb.CMBActivity",
            "/productdetail/EcardDetailActivity", "com.telrilor.productdetail.ecard.EcardDetailActivity",
            "/productdetail2/CloudStoreProductDetailsActivity", "com.telrilor.cloudproductdetail.CloudStoreProductDetailsActivity",
            "/productdetail2/CloudStoreProductDetailsFragment", "com.telrilor.cloudproductdetail.CloudStoreProductDetailsFragment",
            "/productdetail2/CloudStoreSelectSpecificationsActivity", "com.telrilor.selectspecifications.CloudStoreSelectSpecificationsActivity",
            "/productdetail2/CloudStoreSelectSpecificationsFragment", "com.telrilor.selectspecifications.CloudStoreSelectSpecificationsFragment",
            "/productdetail2/EvaluateListActivity", "com.telrilor.productdetail.evaluate.EvaluateListActivity",
            "/productdetail2/ProductDetails2EvaluateFragment", "com.telrilor.productdetail.evaluate.EvaluateFragment",
            "/productdetail2/ProductDetails2Activity", "com.telrilor.productdetail.ProductDetails2Activity",
            "/productdetail2/ProductDetails2Fragment", "com.telrilor.productdetail.detail.ProductDetails2Fragment",
            "/productdetail2/ProductDetails2MediaFragment", "com.telrilor.productdetail.video.ProductDetails2MediaFragment",
            "/search2/AllSearchFragment", "com.telrilor.search2.searchResult.fragment.AllSearchFragment",
            "/search2/CSBorrowArrowsSearchActivity", "com.telrilor.search2.borrowArrows.CSBorrowArrowsSearchActivity",
            "/search2/CloudStoreSearchFragment", "com.telrilor.search2.searchResult.fragment.CloudStoreSearchFragment",
            "/search2/CollageFragment", "com.telrilor.search2.searchResult.fragment.CollageFragment",
            "/search2/ProductFragment", "com.telrilor.search2.searchResult.fragment.ProductFragment",
            "/search2/SameCityFragment", "com.telrilor.search2.searchResult.fragment.SameCityFragment",
            "/search2/SearchKey2Activity", "com.telrilor.search2.activity.SearchKey2Activity",
            "/search2/SearchNewResultActivity", "com.telrilor.search2.searchResult.SearchNewResultActivity",
            "/search2/TakeOutFragment", "com.telrilor.search2.searchResult.fragment.TakeOutFragment",
            "/share/ShareServiceImpl", "com.telrilor.share.ShareServiceImpl",
            "/share/ShareVideoServiceImpl", "com.telrilor.share.ShareVideoServiceImpl",
            "/shopcart/ChangeGifActivity", "com.telrilor.shopcart.popwindow.ChangeGifActivity",
            "/shopcart/CloudStoreShopCartActivity", "com.telrilor.shopcart.cloudstore.CloudStoreShopCartActivity",
            "/shopcart/CloudStoreShopCartFragment", "com.telrilor.shopcart.cloudstore.CloudStoreShopCartFragment",
            "/shopcart/ShopCartActivity", "com.telrilor.shopcart.ShopCartActivity",
            "/shopcart/ShopCartFragment", "com.telrilor.shopcart.ShopCartFragment",
            "/takeout2/AfterSalesActivity", "com.telrilor.takeout2.aftersales.AfterSalesActivity",
            "/takeout2/CloudStoreOrderDetailActivity", "com.telrilor.takeout2.cloudstore.orderdetail.CloudStoreOrderDetailActivity",
            "/takeout2/DeliveryFeeDescriptionActivity", "com.telrilor.takeout2.aftersales.DeliveryFeeDescriptionActivity",
            "/takeout2/RefundProgressActivity", "com.telrilor.takeout2.aftersales.RefundProgressActivity",
            "/takeout2/TakeoutOrderDetailActivity", "com.telrilor.takeout2.order.orderdetail.TakeOut2OrderDetailActivity",
            "/takeout2/homepager/TOHomeActivity", "com.telrilor.takeout2.homepager2.TakeOut2HomeActivity",
            "/takeout2/homepager/TakeoutNewHomeActivity", "com.telrilor.takeout2.homepager.TakeOut2HomeActivity",
            "/takeout2/order/CancleOrderReasonActivity", "com.telrilor.takeout2.order.cancleorder.CancleOrderReasonActivity",
            "/takeout2/order/CloudStoreAllProductsActivity", "com.telrilor.takeout2.order.allproducts.CloudStoreAllProductsActivity",
            "/takeout2/order/CouponActivity", "com.telrilor.takeout2.order.orderconfirm.coupon.TakeOut2CouponActivity",
            "/takeout2/order/ProductDetailActivity", "com.telrilor.takeout2.productdetails.TakeOut2ProductDetailActivity",
            "/takeout2/order/SearchProduct", "com.telrilor.takeout2.search.TakeOut2SearchProductActivity",
            "/takeout2/order/TakeOut2MapActivity", "com.telrilor.takeout2.order.orderconfirm.TakeOut2MapActivity",
            "/takeout2/order/TakeoutOrderAllProductsActivity", "com.telrilor.takeout2.order.allproducts.AllProductsActivity",
            "/takeout2/order/TakeoutOrderConfirmActivity", "com.telrilor.takeout2.order.orderconfirm.TakeOut2OrderConfirmActivity",
            "/takeout2/order/TimeCardActivity", "com.telrilor.takeout2.order.orderconfirm.timescard.TimeCardActivity",
            "/takeout2/store/ChooseStoreActivity", "com.telrilor.takeout2.store.TakeOut2ChooseStoreActivity",
            "/takeout2/store/TakeOut2NewChooseStoreActivity", "com.telrilor.takeout2.store.TakeOut2NewChooseStoreActivity",
            "/user/GoodsCollectionFragment", "com.telrilor.user.fragment.GoodsCollectionFragment",
            "/user/LoveAccountActivity", "com.telrilor.user.loveaccount.LoveAccountActivity",
            "/user/Mine2Fragment", "com.telrilor.user.Mine2Fragment",
            "/user/MineCollectionActivity", "com.telrilor.user.activity.MineCollectionActivity",
            "/user/MineMoreAppActivity", "com.telrilor.user.activity.MineMoreAppActivity",
            "/user/MyLoveValueActivity", "com.telrilor.user.loveaccount.MyLoveValueActivity",
            "/user/NoSensePayActivity", "com.telrilor.user.onecode.NoSensePayActivity",
            "/user/NoSensePayServiceImpl", "com.telrilor.user.onecode.NoSensePayServiceImpl",
            "/user/OneQrCodeActivity", "com.telrilor.user.onecode.OneQrCodeActivity",
            "/user/ProjectsAssistedActivity", "com.telrilor.user.loveaccount.ProjectsAssistedActivity",
            "/user/activity/FontSizeSettingActivity", "com.telrilor.user.activity.FontSizeSettingActivity",
            "/user/activity/PersonalDataActivity", "com.telrilor.user.activity.PersonalDataActivity",
            "/user/activity/PrivacySettingsActivity", "com.telrilor.user.activity.PrivacySettingsActivity",
            "/user/activity/ProtocolActivity", "com.telrilor.user.activity.ProtocolActivity",
            "/user/activity/SettingActivity", "com.telrilor.user.activity.SettingActivity",
            "/user/activity/StateActivity", "com.telrilor.user.activity.StateActivity",
            "/user/activity/UpdateUserInfoActivity", "com.telrilor.user.activity.UpdateUserInfoActivity",
            "/user/activity/VersionRecodeActivity", "com.telrilor.user.activity.VersionRecodeActivity",
            "/user/activity/wallet/MineWalletActivity", "com.telrilor.user.activity.wallet.MineWalletActivity",
            "/user/activity/wallet/MineWalletBindECardActivity", "com.telrilor.user.activity.wallet.MineWalletBindECardActivity",
            "/user/activity/wallet/MineWalletCouponsActivity", "com.telrilor.user.coupon.MineWalletCouponsActivity",
            "/user/activity/wallet/MineWalletCouponsRecordActivity", "com.telrilor.user.coupon.MineWalletCouponsRecordActivity",
            "/user/activity/wallet/MineWalletECardActivity", "com.telrilor.user.activity.wallet.MineWalletECardListActivity",
            "/user/activity/wallet/MineWalletRedemptionActivity", "com.telrilor.user.activity.wallet.MineWalletRedemptionActivity",
            "/user/activity/wallet/MineWalletYBeanOrIntegralActivity", "com.telrilor.user.activity.wallet.MineWalletYBeanOrIntegralActivity",
            "/user/activity/wallet/MineWalletYCardActivity", "com.telrilor.user.activity.wallet.MineWalletYCardActivity",
            "/user/activity/wallet/MineWalletYCardRecordActivity", "com.telrilor.user.activity.wallet.MineWalletYCardRecordActivity",
            "/user/activity/wallet/YiBeanRuleActivity", "com.telrilor.user.activity.wallet.YiBeanRuleActivity",
            "/wallet/AuthenticateActivity", "com.telrilor.wallet.password.WalletForgotAuthenticateActivity",
            "/wallet/LYFPayServiceImpl", "com.telrilor.wallet.service.WalletServiceImpl",
            "/wallet/LYFRedPacketPayActivity", "com.telrilor.wallet.pay.WalletRedPacketPayActivity",
            "/wallet/LYFTransferPayActivity", "com.telrilor.wallet.pay.WalletTransferPayActivity",
            "/wallet/PayRecordActivity", "com.telrilor.wallet.record.PayRecordActivity",
            "/wallet/PayRecordDetailActivity", "com.telrilor.wallet.record.PayRecordDetailActivity",
            "/wallet/RectCameraActivity", "com.telrilor.wallet.takephoto.RectCameraActivity",
            "/wallet/WalletAddBankCardActivityWallet", "com.telrilor.wallet.bank_card.WalletAddBankCardActivity",
            "/wallet/WalletBankDetailsActivityWallet", "com.telrilor.wallet.bank_card.WalletBankCardDetailsActivity",
            "/wallet/WalletBankListActivityWallet", "com.telrilor.wallet.bank_card.WalletBankCardListActivity",
            "/wallet/WalletContactListActivity", "com.telrilor.wallet.contact.WalletContactListActivity",
            "/wallet/WalletDialogActivity", "com.telrilor.wallet.setting.WalletDialogActivity",
            "/wallet/WalletHomeActivity", "com.telrilor.wallet.home.WalletHomeActivity",
            "/wallet/WalletLogoutAuthActivity", "com.telrilor.wallet.logout.WalletLogoutAuthActivity",
            "/wallet/WalletLogoutFailListActivity", "com.telrilor.wallet.logout.WalletLogoutFailListActivity",
            "/wallet/WalletLogoutRiskTipsActivity", "com.telrilor.wallet.logout.WalletLogoutRiskTipsActivity",
            "/wallet/WalletNoPwdOrSensePaySettingActivity", "com.telrilor.wallet.setting.WalletNoPwdOrSensePaySettingActivity",
            "/wallet/WalletOperateResultActivity", "com.telrilor.wallet.reulst.WalletOperateResultActivity",
            "/wallet/WalletPasswordManagerActivity", "com.telrilor.wallet.password.WalletPasswordManagerActivity",
            "/wallet/WalletPaySortActivity", "com.telrilor.wallet.setting.WalletPaySortActivity",
            "/wallet/WalletRechargeActivityWallet", "com.telrilor.wallet.recharge.WalletRechargeActivity",
            "/wallet/WalletSetPasswordActivity", "com.telrilor.wallet.password.WalletSetPasswordActivity",
            "/wallet/WalletSettingActivity", "com.telrilor.wallet.setting.WalletSettingActivity",
            "/wallet/WalletTransferAccountActivityWallet", "com.telrilor.wallet.transfer.WalletTransferAccountActivity",
            "/wallet/WalletTransferActivityWallet", "com.telrilor.wallet.transfer.WalletTransferActivity",
            "/wallet/WalletTransferFromIMPayActivity", "com.telrilor.wallet.pay.WalletTransferFromIMPayActivity",
            "/wallet/WalletVerificationPasswordActivity", "com.telrilor.wallet.password.WalletVerificationPasswordActivity",
            "/wallet/WalletVerificationSmsCodeActivity", "com.telrilor.wallet.password.WalletVerificationSmsCodeActivity",
            "/wallet/WalletWithdrawActivity", "com.telrilor.wallet.withdraw.WalletWithdrawActivity",
            "/wallet/YfbPayActivity", "com.telrilor.wallet.pay.WalletPayActivity",
            "/zxing/CaptureActivityV2", "com.common.zxing.scan.CaptureActivityV2",
            "/zxing/ScanQRCodeFragment", "com.common.zxing.scan.ScanQRCodeFragment",
            "/zxing/ShowResultActivity", "com.common.zxing.scan.ShowResultActivity",
    };

    public static void register() {
        Map<String, Map<String, RouteMeta>> groups = new HashMap<>();
        ClassLoader loader = RouteTable.class.getClassLoader();
        for (int i = 0; i < ROUTES.length; i += 2) {
            String path = ROUTES[i];
            Class<?> destination;
            try {
                destination = Class.forName(ROUTES[i + 1], false, loader);
            } catch (ClassNotFoundException | LinkageError notInBuild) {
                continue;
            }
            RouteType type = typeOf(destination);
            if (type == null) {
                continue;
            }
            String group = path.substring(1, path.indexOf('/', 1));
            Map<String, RouteMeta> routes = groups.get(group);
            if (routes == null) {
                routes = new HashMap<>();
                groups.put(group, routes);
            }
            routes.put(path, RouteMeta.build(type, destination, path, group, -1, Integer.MIN_VALUE));
        }
        try {
            LogisticsCenter.addRouteGroupDynamic("arouter", new ARouter$$Group$$arouter());
            for (Map.Entry<String, Map<String, RouteMeta>> group : groups.entrySet()) {
                LogisticsCenter.addRouteGroupDynamic(group.getKey(), atlas -> atlas.putAll(group.getValue()));
            }
        } catch (Exception e) {
            throw new IllegalStateException("ARouter route registration failed", e);
        }
    }

    private static RouteType typeOf(Class<?> destination) {
        if (Activity.class.isAssignableFrom(destination)) {
            return RouteType.ACTIVITY;
        }
        if (IProvider.class.isAssignableFrom(destination)) {
            return RouteType.PROVIDER;
        }
        if (androidx.fragment.app.Fragment.class.isAssignableFrom(destination)
                || android.app.Fragment.class.isAssignableFrom(destination)) {
            return RouteType.FRAGMENT;
        }
        return null;
    }
}
