/*
 * Shows a prepaid card product page where the user picks a quantity and a discount type, then
 * places an order and opens a payment picker. initView binds the views, sets up the number
 * keyboard, reads the product id from the intent and wires the quantity control. initData asks the
 * presenter for product info and a price quote, which come back through setProductInfo and
 * setEcardDiscountInfo. Quantity changes and discount tile taps send a new quote request carrying
 * mSelectWelfareType and selectType, and replies for an outdated quantity are dropped. Buying
 * needs the agreement checkbox, isCanBuy and a login, then runs toGetOrderCode, toGetPayMethod,
 * dealPayMethod and initPayPopWindow in that order, with isSubmitOrder blocking repeat taps; a
 * bank payment result later arrives through onNewIntent.
 */
package com.telrilor.productdetail.ecard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.commons.api.PublicApi;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.order.SubmitOrderBean;
import com.telrilor.library.commons.bean.pay.PayTypeListBean;
import com.telrilor.library.commons.bean.product.ProductBean;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.PayService;
import com.telrilor.library.commons.service.RealNameAuthService;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.NumberUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.dialog.CommonDialog;
import com.telrilor.productdetail.ProductDetailsApiService;
import com.telrilor.productdetail.R;
import com.telrilor.productdetail.bean.StaffDiscountBean;
import com.telrilor.productdetail.enums.TypeEnum;
import com.telrilor.productdetail.keyboard.Customer2KeyBoardUtils;
import com.telrilor.productdetail.keyboard.KeyboardTouchListener;
import com.telrilor.productdetail.keyboard.KeyboardType;
import com.telrilor.productdetail.keyboard.SecurityConfigure;
import com.telrilor.productdetail.pay.PayMethodPopWindow;
import com.telrilor.productdetail.presenter.EcardDetailM;
import com.telrilor.productdetail.presenter.EcardDetailP;
import com.telrilor.productdetail.presenter.interfaces.EcardDetailInterface;
import com.telrilor.productdetail.views.AmountView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 伊点卡详情
 */
public class EcardDetailActivity extends CommonActivity<EcardDetailM, EcardDetailP> implements EcardDetailInterface.EcardDetailInterfaceV {

    /**
     * Set to false by showToast or by the agreement icon when the selected staff or member quota
     * is short; the buy tap goes ahead only when this and agreeProtocal are both true.
     */
    private boolean isCanBuy = true;
    //是否是内部会员
    private boolean isInEmployee;

    private static final String TAG = "EcardDetailActivity";
    private TextView tv_title, tv_sub_title, tv_desc, tv_amount, tv_agree;
    private View view_discount_line;
    private ImageView iv_product;
    private LinearLayout ll_root;
    private TextView tv_buy;
    private AmountView mAmountView;
    /**
     * Custom number keyboard shared by the confirm listener, the amount view and onKeyDown; it is
     * created in initKeyboard before initAmountView hands it to the amount view.
     */
    private Customer2KeyBoardUtils keyboardUtil;
    private ImageView iv_green_protocol;
    private ImageView iv_quotation;
    /**
     * Toggled by tapping the agreement icon and forced back to false whenever the selected quota
     * is short, which also unticks the icon.
     */
    private boolean agreeProtocal;
    /**
     * Payment gateways shown in the payment popup; dealPayMethod rebuilds it for each order.
     */
    private ArrayList<PayTypeListBean.PayType> list = new ArrayList<>();
    /**
     * Built on the first showErrorDialog call and reused afterwards, so repeated failures reuse
     * one dialog.
     */
    private CommonDialog commonDialog;
    /**
     * Looked up by route path in initValue; onActivityResult and onDestroy check it for null
     * before use.
     */
    PayService payService;
    private ScrollView scrollview;
    private ImageView iv_member_discount;
    /**
     * Product id sent with every request; initValue replaces it with the "MPID" extra when that
     * extra is present and non-empty.
     */
    private String mpId = "1004081603000003";
    private TextView tv_member_discount;
    private LinearLayout ll_member_container, ll_member_discount;

    private ImageView iv_select_platform, iv_select_staff;
    private RelativeLayout rl_platform, rl_staff;
    private LinearLayout ll_staff;
    private TextView tv_platform_info, tv_staff_info, tv_vip_info;
    private TextView tv_platform_amount, tv_staff_amount, tv_vip_amount;
    private TextView tv_platform_origin_amount, tv_staff_origin_amount, tv_vip_origin_amount;//显示原价的地方
    private TextView tv_platform_discount, tv_staff_discount, tv_vip_discount;//显示折扣的地方
    private TextView tv_icon_recommend, tv_vip_icon_recommend;//推荐

    private LinearLayout ll_discount_container, ll_platform_discount_info, ll_staff_discount_info;
    private TextView tv_platform_discount_amount;
    private TextView tv_staff_discount_amount;
    private TextView tv_member_origin_amount;
    /**
     * Quantity last chosen by the user; it must be updated before each quote request because
     * setEcardDiscountInfo drops any reply whose amount differs from it.
     */
    private int cardAmount = 1;

    //vip/非vip切换
    private FrameLayout fl_platform, fl_staff, fl_vip;

    /**
     * Holds one of the SELECT_* constants, or stays empty until a quote applies a recommended tile
     * or the user taps one; only employees send it as the welfare type, others send
     * SELECT_PLATFORM.
     */
    private String mSelectWelfareType = "";        //选中的是什么折扣，员工折扣还是会员折扣 1 : 员工折扣 3 : 会员折扣
    /**
     * Type string of the recommended product in the last accepted quote; it is sent back with
     * every later quote request.
     */
    private String selectType = "";                //选择的是什么优惠类型

    //选中的索引
    private int selectPlatformPosition;
    /**
     * Like the platform index above it, this and the next field hold positions in
     * ecardProductList, recorded while scanning a quote and passed to setShowWithSize.
     */
    private int selectVipPosition;
    private int selectMemberPosition;

    /**
     * Intent extra key that carries the bank payment result string read in onNewIntent.
     */
    private static final String RequestCode_ABCEPay_Result = "from_bankabc_param";
    /**
     * Becomes true when the order request starts. It is cleared on order failures and again when
     * the payment gateway request errors or completes, and while it is true buy taps are ignored.
     */
    private boolean isSubmitOrder = false;
    private TextView tv_price_desc, tv_staff_quota_total;

    private ProductBean productBean;
    /**
     * The three SELECT_* values are what gets sent as the welfare type and as useDiscount;
     * selectWelfareType switches on them, so they must stay distinct compile-time constants.
     */
    private static final String SELECT_MEMBER_DISCOUNT = "3";
    private static final String SELECT_STAFF = "1";
    private static final String SELECT_PLATFORM = "-1";

    @Override
    public int bindLayout() {
        return R.layout.produtdetail_ecard_detail;
    }

    /**
     * The views must be found before the keyboard and amount view are set up, and initKeyboard
     * must run before initAmountView because the latter passes keyboardUtil to the amount view.
     */
    @Override
    public void initView(Activity mActivity) {
        setTitleText("伊点卡");

        tv_title = findViewById(R.id.tv_title);
        tv_sub_title = findViewById(R.id.tv_sub_title);
        iv_product = findViewById(R.id.iv_product);
        tv_desc = findViewById(R.id.tv_desc);
        tv_amount = findViewById(R.id.tv_member_amount);
        tv_agree = findViewById(R.id.tv_agree);
        ll_root = findViewById(R.id.ll_root);
        scrollview = findViewById(R.id.scrollview);
        tv_buy = findViewById(R.id.tv_buy);
        mAmountView = findViewById(R.id.amount_view);
        iv_green_protocol = findViewById(R.id.iv_green_protocol);
        iv_quotation = findViewById(R.id.iv_quotation);
        iv_member_discount = findViewById(R.id.iv_member_discount);

        ll_member_container = findViewById(R.id.ll_member_container);
        ll_member_discount = findViewById(R.id.ll_member_discount);
        tv_member_discount = findViewById(R.id.tv_member_discount);
        tv_member_origin_amount = findViewById(R.id.tv_member_origin_amount);

        ll_staff = findViewById(R.id.ll_staff);
        rl_platform = findViewById(R.id.rl_platform);
        tv_platform_info = findViewById(R.id.tv_platform_info);
        tv_platform_amount = findViewById(R.id.tv_platform_amount);
        tv_platform_origin_amount = findViewById(R.id.tv_platform_origin_amount);
        tv_platform_discount = findViewById(R.id.tv_platform_discount);
        fl_platform = findViewById(R.id.fl_platform);
        fl_vip = findViewById(R.id.fl_vip);
        rl_staff = findViewById(R.id.rl_staff);
        tv_staff_info = findViewById(R.id.tv_staff_info);
        tv_vip_info = findViewById(R.id.tv_vip_info);

        tv_staff_amount = findViewById(R.id.tv_staff_amount);
        tv_vip_amount = findViewById(R.id.tv_vip_amount);
        tv_staff_origin_amount = findViewById(R.id.tv_staff_origin_amount);
        tv_vip_origin_amount = findViewById(R.id.tv_vip_origin_amount);
        tv_staff_discount = findViewById(R.id.tv_staff_discount);
        tv_vip_discount = findViewById(R.id.tv_vip_discount);
        tv_icon_recommend = findViewById(R.id.tv_icon_recommend);
        tv_vip_icon_recommend = findViewById(R.id.tv_vip_icon_recommend);

        fl_staff = findViewById(R.id.fl_staff);
        iv_select_platform = findViewById(R.id.iv_select_platform);
        iv_select_staff = findViewById(R.id.iv_select_staff);

        ll_discount_container = findViewById(R.id.ll_discount_container);
        ll_platform_discount_info = findViewById(R.id.ll_platform_discount_info);
        tv_platform_discount_amount = findViewById(R.id.tv_platform_discount_amount);
        view_discount_line = findViewById(R.id.view_discount_line);
        ll_staff_discount_info = findViewById(R.id.ll_staff_discount_info);
        tv_staff_discount_amount = findViewById(R.id.tv_staff_discount_amount);
        tv_staff_quota_total = findViewById(R.id.tv_staff_quota_total);

        tv_price_desc = findViewById(R.id.tv_price_desc);

        // OR-ing the flag keeps the paint's existing flags; the original price views get a
        // strike-through the same way.
        tv_agree.getPaint().setFlags(tv_agree.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tv_member_origin_amount.getPaint().setFlags(tv_member_origin_amount.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        tv_platform_origin_amount.getPaint().setFlags(tv_platform_origin_amount.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tv_staff_origin_amount.getPaint().setFlags(tv_staff_origin_amount.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tv_vip_origin_amount.getPaint().setFlags(tv_vip_origin_amount.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Only the buy button goes through ViewClickProxy; the agreement views and the three tiles
        // call onClick on the activity directly.
        tv_buy.setOnClickListener(new ViewClickProxy(this));
        iv_green_protocol.setOnClickListener(this);
        tv_agree.setOnClickListener(this);
        fl_platform.setOnClickListener(this);
        fl_staff.setOnClickListener(this);
        fl_vip.setOnClickListener(this);

        // The discount tiles stay hidden until setEcardDiscountInfo shows the ones present in a
        // quote.
        fl_platform.setVisibility(View.GONE);
        fl_staff.setVisibility(View.GONE);
        fl_vip.setVisibility(View.GONE);

        initKeyboard();
        initValue();
        initAmountView();
    }

    /**
     * Builds the number keyboard over the root and scroll views and sends a new quote when the
     * user presses its confirm key.
     */
    private void initKeyboard() {
        SecurityConfigure securityConfigure = new SecurityConfigure()
                .setDefaultKeyboardType(KeyboardType.NUMBER);
        keyboardUtil = new Customer2KeyBoardUtils(this, ll_root, scrollview, securityConfigure);
        keyboardUtil.setKeyBoardStateChangeListener(new Customer2KeyBoardUtils.KeyBoardStateChangeListener() {
            // The show/hide callback is required by the keyboard helper but has nothing to do
            // here.
            @Override
            public void KeyBoardStateChange(boolean isShow, EditText editText) {
            }
        });

        keyboardUtil.setKeyBoardConfirmListener(new Customer2KeyBoardUtils.KeyBoardConfirmListener() {
            @Override
            public void KeyBoardConfirmListener(String content) {    //只有确定按钮才会监听
                // Empty input is ignored and sends no request; cardAmount is assigned first so the
                // reply can pass the quantity check in setEcardDiscountInfo.
                if (!TextUtils.isEmpty(content)) {
                    cardAmount = Integer.parseInt(content);

                    // Employees quote with their chosen welfare type, while everyone else is
                    // quoted with the platform discount.
                    if (isInEmployee) {
                        mPresenter.editEcardProductNum(mpId, cardAmount, mSelectWelfareType, selectType);
                    } else {
                        mPresenter.editEcardProductNum(mpId, cardAmount, SELECT_PLATFORM, selectType);
                    }
                }
            }
        });

        if (mAmountView.getEditText() != null) {
            // Touching the amount field opens the custom keyboard instead of the system one; -1 is
            // handed to the touch listener as is.
            mAmountView.getEditText().setOnTouchListener(new KeyboardTouchListener(keyboardUtil, -1));
        }
    }

    private void initValue() {
        //获取PayService
        payService = (PayService) ARouter.getInstance().build("/pay/PayServiceImpl").navigation();

        //MPID
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // An empty or missing extra falls back to the same default id; with no extras at all
            // the field keeps its initial value.
            mpId = TextUtils.isEmpty(bundle.getString("MPID")) ? "1004081603000003" : bundle.getString("MPID");
        }
    }

    /**
     * 处理农行支付返回结果
     *
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // The result is a query-style string. Status values "0000" and "PA500401" are both
        // reported to payService as code 0, and anything else is reported as code 1 with the "Msg"
        // value, which is null if that key is absent.
        super.onNewIntent(intent);
        String result = intent.getStringExtra(RequestCode_ABCEPay_Result);
        if (!TextUtils.isEmpty(result)) {
            LogUtilsLib.i("CashierStandActivity", result);
            HashMap<String, String> abcPayMap = splitABCBankCallBack(result);
            if ("0000".equals(abcPayMap.get("STT"))) {//支付成功
                payService.payResult(0, "支付成功");
            } else if ("PA500401".equals(abcPayMap.get("STT"))) {
                payService.payResult(0, "支付成功");
            } else {//否则为支付失败
                payService.payResult(1, abcPayMap.get("Msg"));
            }
        }
    }

    /**
     * Splits on "&" and then on the first "=" only, so "STT=0000&Msg=a=b&X" gives STT→0000,
     * Msg→a=b and X→"" (empty). When a key repeats, the later pair overwrites the earlier one.
     */
    private HashMap<String, String> splitABCBankCallBack(String result) {
        String[] split = result.split("&");
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < split.length; i++) {
            String s1 = split[i];
            String[] split1 = s1.split("=", 2);
            map.put(split1[0], split1.length > 1 ? split1[1] : "");
        }
        return map;
    }

    /**
     * 购买数量 控件
     */
    private void initAmountView() {
        mAmountView.setKeyBoardUtils(keyboardUtil);
        mAmountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount) {
                LogUtilsLib.e(TAG, amount + "");
                cardAmount = amount;
                if (isInEmployee) {
                    mPresenter.editEcardProductNum(mpId, amount, mSelectWelfareType, selectType);
                } else {
                    mPresenter.editEcardProductNum(mpId, amount, SELECT_PLATFORM, selectType);
                }
            }
        });
    }

    //初始化数据
    @Override
    public void initData(Context mContext) {
        // Both requests are sent together. This first quote passes an empty welfare type, and
        // setEcardDiscountInfo only applies the recommended default highlight when the welfareType
        // it receives is empty.
        mPresenter.getProductInfo(mpId);
        mPresenter.editEcardProductNum(mpId, cardAmount, "", selectType);
    }

    /**
     * @param bean
     * @param type              类型 1 为员工
     * @param isNetSuccess
     * @param isNetWorkComplete
     */
    @Override
    public void setProductInfo(ProductBean bean, int type, boolean isNetSuccess, boolean isNetWorkComplete) {
        // A failed or incomplete request shows the error dialog, whose confirm button closes the
        // page. isInEmployee is decided here before setPageData runs, because setPageData fills
        // the member price block only for non-employees.
        try {
            if (!isNetSuccess || !isNetWorkComplete) {//网络失败
                showErrorDialog();
                return;
            }
            productBean = bean;
            if (productBean != null && productBean.managementState == 1) {
                // The employee layout is used when either the product flag or the caller's type
                // says employee, and only when managementState is 1; otherwise the staff area is
                // made INVISIBLE, which keeps its space.
                if (productBean.isVipEmp == 1 || type == 1) {
                    isInEmployee = true;
                    ll_member_container.setVisibility(View.GONE);
                    ll_staff.setVisibility(View.VISIBLE);
                    iv_quotation.setVisibility(View.GONE);
                    tv_desc.setVisibility(View.GONE);

                    iv_member_discount.setVisibility(View.GONE);
                    iv_select_staff.setVisibility(View.VISIBLE);
                } else {
                    isInEmployee = false;
                    ll_member_container.setVisibility(View.VISIBLE);
                    ll_staff.setVisibility(View.GONE);
                    tv_desc.setVisibility(View.VISIBLE);
                    // The quotation icon is shown only when there is description text next to it.
                    if (TextUtils.isEmpty(bean.desc)) {
                        iv_quotation.setVisibility(View.GONE);
                    } else {
                        iv_quotation.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                ll_staff.setVisibility(View.INVISIBLE);
                iv_quotation.setVisibility(View.INVISIBLE);
            }
            setPageData(bean);

        } catch (Exception e) {
            // Any exception is printed and swallowed, so the page can stay partly filled.
            e.printStackTrace();
        }
    }

    @Override
    public void setEcardDiscountInfo(StaffDiscountBean bean, String welfareType, boolean isNetSuccess, int amount) {
        if (!isNetSuccess) {//网络失败
            showErrorDialog();
            return;
        }
        // For example, tapping + quickly from 1 to 3 sends quotes for 2 and 3; if the reply for 2
        // arrives after cardAmount is 3, it is dropped here.
        if (amount != cardAmount) {//快速点击加减时忽略不是当前数量的返回
            return;
        }
        // Stored before the list is checked so that setShowWithSize can read the list size later.
        staffDiscountBean = bean;
        try {
            if (bean != null && bean.ecardProductList != null && !bean.ecardProductList.isEmpty()) {
                // Cleared before the scan so a type missing from the new quote cannot keep the
                // product from an older one.
                ecardProductPlatformBean = null;//重置
                ecardProductStaffBean = null;
                ecardProductMemberBean = null;
                // Each entry is matched by its type string; if a type appeared twice, the later
                // entry and its index would win.
                for (int i = 0; i < bean.ecardProductList.size(); i++) {//平台
                    if (bean.ecardProductList.get(i).type.equals(TypeEnum.PROMOTION.getValue())) {
                        ecardProductPlatformBean = bean.ecardProductList.get(i);
                        selectPlatformPosition = i;
                    } else if (bean.ecardProductList.get(i).type.equals(TypeEnum.VIP_DISCOUNT.getValue())) {//VIP
                        ecardProductStaffBean = bean.ecardProductList.get(i);
                        selectVipPosition = i;
                    } else if (bean.ecardProductList.get(i).type.equals(TypeEnum.MEMBER_DISCOUNT.getValue())) {//会员
                        ecardProductMemberBean = bean.ecardProductList.get(i);
                        selectMemberPosition = i;
                    }
                }
                //平台
                fl_platform.setVisibility(View.GONE);
                fl_staff.setVisibility(View.GONE);
                fl_vip.setVisibility(View.GONE);
                if (ecardProductPlatformBean != null) {
                    fl_platform.setVisibility(View.VISIBLE);

                    // A platform tile on its own gets a fixed 151 by 106 dp size centred in the
                    // row. Alongside other tiles it gets weight 1 and zero width so the tiles
                    // share the row equally.
                    if (ecardProductStaffBean == null && ecardProductMemberBean == null) {
                        ((LinearLayout.LayoutParams) fl_platform.getLayoutParams()).weight = 0;
                        ((LinearLayout.LayoutParams) fl_platform.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
                        fl_platform.getLayoutParams().width = DensityUtils.dip2px(this, 151);
                        fl_platform.getLayoutParams().height = DensityUtils.dip2px(this, 106);
                    } else {
                        fl_platform.getLayoutParams().width = 0;
                        ((LinearLayout.LayoutParams) fl_platform.getLayoutParams()).weight = 1;
                        fl_platform.getLayoutParams().height = DensityUtils.dip2px(this, 106);
                    }
                    // The layout params were changed in place, so a relayout is requested for the
                    // new size to take effect.
                    fl_platform.requestLayout();

                    tv_platform_info.setText(ecardProductPlatformBean.promotionText);
                    //平台价格
                    if (!ecardProductPlatformBean.realPrice.equals(ecardProductPlatformBean.originalPrice)) {
                        tv_platform_amount.setText(NumberUtils.subZeroAndDot(ecardProductPlatformBean.realPrice));
                        tv_platform_origin_amount.setVisibility(View.VISIBLE);
                        tv_platform_origin_amount.setText("¥" + NumberUtils.subZeroAndDot(ecardProductPlatformBean.originalPrice));
                        tv_platform_discount.setVisibility(View.VISIBLE);
                        tv_platform_discount.setText(ecardProductPlatformBean.discountDesc);
                    } else {
                        tv_platform_amount.setText(NumberUtils.subZeroAndDot(ecardProductPlatformBean.originalPrice));
                        iv_select_platform.setVisibility(View.INVISIBLE);
                        tv_platform_origin_amount.setVisibility(View.GONE);
                        tv_platform_discount.setVisibility(View.GONE);
                    }
                    // selectType is set for any recommended tile. The highlight and
                    // mSelectWelfareType are applied only on a quote whose welfareType is empty,
                    // so a later quote does not override the user's tap.
                    if (ecardProductPlatformBean.isRecommend == 1) {
                        selectType = ecardProductPlatformBean.type;
                    }
                    if (ecardProductPlatformBean.isRecommend == 1 && welfareType.isEmpty()) {
                        mSelectWelfareType = SELECT_PLATFORM;
                        fl_platform.setBackgroundResource(R.drawable.productdetail_select_type);
                        fl_vip.setBackgroundResource(R.drawable.productdetail_default_type);
                        fl_staff.setBackgroundResource(R.drawable.productdetail_default_type);
                    }
                    //可用性
                    if (ecardProductPlatformBean.isAvailable == 0) {//禁用
                        fl_platform.setAlpha(0.4F);
                    } else {
                        fl_platform.setAlpha(1F);
                    }
                }

                if (ecardProductStaffBean != null) {
                    fl_staff.setVisibility(View.VISIBLE);
                    tv_staff_info.setText(ecardProductStaffBean.promotionText);
                    tv_staff_amount.setText(ecardProductStaffBean.realPrice);
                    tv_staff_origin_amount.setText("¥" + NumberUtils.subZeroAndDot(ecardProductStaffBean.originalPrice));
                    tv_staff_discount.setText(ecardProductStaffBean.discountDesc);

                    // Equal staff prices hide the original price and discount text with INVISIBLE,
                    // keeping their space; the member tile below uses GONE instead.
                    if (ecardProductStaffBean.realPrice.equals(ecardProductStaffBean.originalPrice)) {
                        tv_staff_origin_amount.setVisibility(View.INVISIBLE);
                        tv_staff_discount.setVisibility(View.INVISIBLE);
                    } else {
                        tv_staff_origin_amount.setVisibility(View.VISIBLE);
                        tv_staff_discount.setVisibility(View.VISIBLE);
                    }
                    tv_icon_recommend.setVisibility(ecardProductStaffBean.isRecommend == 1 ? View.VISIBLE : View.GONE);
                    if (ecardProductStaffBean.isRecommend == 1) {
                        selectType = ecardProductStaffBean.type;
                    }
                    // Tiles are processed in the order platform, staff, member, so if more than
                    // one is recommended the last one's highlight and welfare type win.
                    if (ecardProductStaffBean.isRecommend == 1 && welfareType.isEmpty()) {
                        mSelectWelfareType = SELECT_STAFF;
                        fl_platform.setBackgroundResource(R.drawable.productdetail_default_type);
                        fl_vip.setBackgroundResource(R.drawable.productdetail_default_type);
                        fl_staff.setBackgroundResource(R.drawable.productdetail_select_type);
                    }
                    if (ecardProductStaffBean.isAvailable == 0) {//禁用
                        fl_staff.setAlpha(0.4F);
                    } else {
                        fl_staff.setAlpha(1F);
                    }
                }
                if (ecardProductMemberBean != null) {
                    fl_vip.setVisibility(View.VISIBLE);
                    tv_vip_info.setText(ecardProductMemberBean.promotionText);
                    tv_vip_amount.setText(ecardProductMemberBean.realPrice);
                    tv_vip_origin_amount.setText("¥" + NumberUtils.subZeroAndDot(ecardProductMemberBean.originalPrice));
                    tv_vip_discount.setText(ecardProductMemberBean.discountDesc);

                    if (ecardProductMemberBean.realPrice.equals(ecardProductMemberBean.originalPrice)) {
                        tv_vip_origin_amount.setVisibility(View.GONE);
                        tv_vip_discount.setVisibility(View.GONE);
                    } else {
                        tv_vip_origin_amount.setVisibility(View.VISIBLE);
                        tv_vip_discount.setVisibility(View.VISIBLE);
                    }
                    tv_vip_icon_recommend.setVisibility(ecardProductMemberBean.isRecommend == 1 ? View.VISIBLE : View.GONE);
                    if (ecardProductMemberBean.isRecommend == 1) {
                        selectType = ecardProductMemberBean.type;
                    }
                    if (ecardProductMemberBean.isRecommend == 1 && welfareType.isEmpty()) {
                        mSelectWelfareType = SELECT_MEMBER_DISCOUNT;
                        fl_platform.setBackgroundResource(R.drawable.productdetail_default_type);
                        fl_vip.setBackgroundResource(R.drawable.productdetail_select_type);
                        fl_staff.setBackgroundResource(R.drawable.productdetail_default_type);
                    }
                    if (ecardProductMemberBean.isAvailable == 0) {//禁用
                        fl_vip.setAlpha(0.4F);
                    } else {
                        fl_vip.setAlpha(1F);
                    }
                }
                // Re-checks the quota for the current selection now that the new tile beans are in
                // place.
                showToast();
            }
            // All three check marks are hidden here, and the savings checks below show at most the
            // ones that apply.
            iv_select_platform.setVisibility(View.GONE);
            iv_member_discount.setVisibility(View.GONE);
            iv_select_staff.setVisibility(View.GONE);

            // The divider appears only when all three savings amounts are positive, while the
            // container below appears when any one of them is positive.
            if (!TextUtils.isEmpty(bean.vipSavedAmount) && Double.parseDouble(bean.vipSavedAmount) > 0 &&
                    !TextUtils.isEmpty(bean.promotionSavedAmount) && Double.parseDouble(bean.promotionSavedAmount) > 0 &&
                    !TextUtils.isEmpty(bean.memberSavedAmount) && Double.parseDouble(bean.memberSavedAmount) > 0) {
                view_discount_line.setVisibility(View.VISIBLE);
            } else {
                view_discount_line.setVisibility(View.GONE);
            }

            if ((!TextUtils.isEmpty(bean.vipSavedAmount) && Double.parseDouble(bean.vipSavedAmount) > 0) ||
                    (!TextUtils.isEmpty(bean.promotionSavedAmount) && Double.parseDouble(bean.promotionSavedAmount) > 0) ||
                    (!TextUtils.isEmpty(bean.memberSavedAmount) && Double.parseDouble(bean.memberSavedAmount) > 0)) {
                ll_discount_container.setVisibility(View.VISIBLE);
            } else {
                ll_discount_container.setVisibility(View.INVISIBLE);
            }

            // VIP savings take priority over member savings in the staff info row. The platform
            // check runs separately after them, so when platform savings are positive its
            // setShowWithSize call decides the final check mark. Amounts that are not numeric make
            // parseDouble throw, which skips the remaining updates through the outer catch.
            if (!TextUtils.isEmpty(bean.vipSavedAmount) && Double.parseDouble(bean.vipSavedAmount) > 0) {//优先显示vip，再显示平台
                setShowWithSize(selectVipPosition);
                tv_price_desc.setText("剩余员工额度");

                tv_staff_quota_total.setVisibility(View.VISIBLE);
                tv_staff_quota_total.setText("¥" + NumberUtils.subZeroAndDot(bean.empQuotaTotal));

                ll_staff_discount_info.setVisibility(View.VISIBLE);
                tv_staff_discount_amount.setText("¥" + bean.vipSavedAmount);
            } else if (!TextUtils.isEmpty(bean.memberSavedAmount) && Double.parseDouble(bean.memberSavedAmount) > 0) {
                setShowWithSize(selectMemberPosition);
                tv_price_desc.setText("剩余会员额度");

                tv_staff_quota_total.setVisibility(View.VISIBLE);
                tv_staff_quota_total.setText("¥" + NumberUtils.subZeroAndDot(bean.memberQuotaTotal));

                ll_staff_discount_info.setVisibility(View.VISIBLE);
                tv_staff_discount_amount.setText("¥" + bean.memberSavedAmount);
            } else {
                ll_staff_discount_info.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(bean.promotionSavedAmount) && Double.parseDouble(bean.promotionSavedAmount) > 0) {
                setShowWithSize(selectPlatformPosition);
                ll_platform_discount_info.setVisibility(View.VISIBLE);
                tv_platform_discount_amount.setText("¥" + NumberUtils.subZeroAndDot(bean.promotionSavedAmount));
            } else {
                ll_platform_discount_info.setVisibility(View.GONE);
            }

            // The buy button shows the quote total, replacing any label setPageData wrote earlier.
            tv_buy.setText("¥" + NumberUtils.subZeroAndDot(bean.amount) + " 立即购买");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提示语 表明当前额度是否可以购买
     */
    private void showToast() {
        try {
            if (agreeProtocal) {
                isCanBuy = true;
                tv_buy.setBackgroundResource(R.drawable.productdetail_add_cart_normal);
            }
            if (mSelectWelfareType.equals(SELECT_STAFF)) {
                if (ecardProductStaffBean != null && ecardProductStaffBean.quotaShortage) {
                    ToastLibUtils.show("您的员工额度不足，请减少购买金额后重试!");
                    tv_buy.setBackgroundResource(R.drawable.productdetail_add_cart_grey);
                    iv_green_protocol.setImageResource(R.drawable.icon_unchecked_grey);
                    isCanBuy = false;
                    agreeProtocal = false;
                    return;
                }
            }
            if (mSelectWelfareType.equals(SELECT_MEMBER_DISCOUNT)) {
                if (ecardProductMemberBean != null && ecardProductMemberBean.quotaShortage) {
                    ToastLibUtils.show("您的会员优惠额度不足，请减少购买金额后重试!");
                    tv_buy.setBackgroundResource(R.drawable.productdetail_add_cart_grey);
                    iv_green_protocol.setImageResource(R.drawable.icon_unchecked_grey);
                    isCanBuy = false;
                    agreeProtocal = false;
                    return;
                }
            }
            // Reached only when no shortage applies; buying still needs agreeProtocal to be true.
            isCanBuy = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The last accepted quote, read by setShowWithSize for its list size.
     */
    private StaffDiscountBean staffDiscountBean;
    private StaffDiscountBean.EcardProductListBean ecardProductStaffBean;//员工产品
    private StaffDiscountBean.EcardProductListBean ecardProductMemberBean;//会员产品
    private StaffDiscountBean.EcardProductListBean ecardProductPlatformBean;//平台产品

    //设置显示
    private void setShowWithSize(int showWhich) {
        try {
            if (staffDiscountBean.ecardProductList.size() == 2) {
                if (showWhich == 0) {
                    iv_select_platform.setVisibility(View.VISIBLE);
                    iv_member_discount.setVisibility(View.INVISIBLE);
                    iv_select_staff.setVisibility(View.GONE);
                } else if (showWhich == 1) {
                    iv_select_platform.setVisibility(View.INVISIBLE);
                    iv_member_discount.setVisibility(View.VISIBLE);
                    iv_select_staff.setVisibility(View.GONE);
                }
            } else if (staffDiscountBean.ecardProductList.size() == 3) {
                if (showWhich == 0) {
                    iv_select_platform.setVisibility(View.VISIBLE);
                    iv_member_discount.setVisibility(View.INVISIBLE);
                    iv_select_staff.setVisibility(View.INVISIBLE);
                } else if (showWhich == 1) {
                    iv_select_platform.setVisibility(View.INVISIBLE);
                    iv_member_discount.setVisibility(View.VISIBLE);
                    iv_select_staff.setVisibility(View.INVISIBLE);
                } else {     //员工优惠
                    iv_select_platform.setVisibility(View.INVISIBLE);
                    iv_member_discount.setVisibility(View.INVISIBLE);
                    iv_select_staff.setVisibility(View.VISIBLE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 页面数据
     *
     * @param bean
     */
    private void setPageData(ProductBean bean) {
        try {
            tv_title.setText(bean.name);
            tv_sub_title.setText(bean.subTitle);
            tv_desc.setText(TextUtils.isEmpty(bean.desc) ? "" : bean.desc);

            if (!isInEmployee) {
                if (bean.discountAmt > 0) {//显示折扣
                    tv_amount.setText(NumberUtils.subZeroAndDot(bean.promotionPrice));//折扣现价
                    ll_member_discount.setVisibility(View.VISIBLE);
                    tv_member_discount.setText(bean.discountDesc);//会员折扣 文字
                    tv_member_origin_amount.setText("¥" + NumberUtils.subZeroAndDot(bean.price));//币种符号后面价格
                    ll_discount_container.setVisibility(View.VISIBLE);
                    iv_member_discount.setVisibility(View.VISIBLE);
                    iv_select_platform.setVisibility(View.INVISIBLE);
                    iv_select_staff.setVisibility(View.INVISIBLE);

                    ll_platform_discount_info.setVisibility(View.VISIBLE);
                    tv_platform_discount_amount.setText("¥" + NumberUtils.subZeroAndDot(bean.discountAmt));

                    view_discount_line.setVisibility(View.GONE);
                    ll_staff_discount_info.setVisibility(View.GONE);

                    tv_buy.setText("¥" + NumberUtils.subZeroAndDot(bean.promotionPrice) + " 立即购买");
                } else {//不需要显示折扣
                    tv_amount.setText(NumberUtils.subZeroAndDot(bean.price));
                    ll_member_discount.setVisibility(View.GONE);
                    iv_member_discount.setVisibility(View.GONE);
                    ll_discount_container.setVisibility(View.INVISIBLE);
                    tv_buy.setText("¥" + NumberUtils.subZeroAndDot(bean.price) + " 立即购买");
                }
            }

            // Stock and purchase limit bound the amount view; an empty picture list throws at the
            // image line after the text fields are already set.
            mAmountView.setGoods_storage((int) bean.stockNum);//库存
            mAmountView.setLimit_num(bean.eCardMaxNum);//限购
            GlideUtil.load(this, bean.pics.get(0).url, iv_product);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The confirm listener is replaced on every call and closes the page. The dialog is shown only
     * when it is not already showing and the activity is not finishing, so several failures
     * produce one dialog.
     */
    private void showErrorDialog() {
        if (commonDialog == null) {
            commonDialog = new CommonDialog(this);
            commonDialog.setTitle("提示")
                    .setMessage("当前数据异常，请稍后再试")
                    .setPositive("确定")
                    .setSingle(true);
        }
        commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                commonDialog.dismiss();
                finish();
            }

            @Override
            public void onNegativeClick() {
                commonDialog.dismiss();
            }
        });
        if (!commonDialog.isShowing() && !isFinishing()) {
            commonDialog.show();
        }

    }

    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.tv_buy) {           //立即购买
                // While an order is in progress, repeat taps do nothing. Without the agreement or
                // with a short quota the tap is silently ignored, and a logged-out user is sent to
                // phone verification with page tracking data instead of ordering.
                if (isSubmitOrder) {
                    return;
                }
                if (agreeProtocal && isCanBuy) {
                    if (!GlobalUser.INSTANCE.isLogin()) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("伊点卡详情", "", "",
                                "APP", "立即购买"));
                        JumpUtils.toActivity("lyf://phonenumberverify", bundle);
                        return;
                    }
                    toGetOrderCode();
                }
            } else if (v.getId() == R.id.iv_green_protocol) {//选中
                // The quota is checked before toggling, so the agreement cannot be ticked while
                // the selected staff or member quota is short.
                if (mSelectWelfareType.equals(SELECT_STAFF)) {
                    if (ecardProductStaffBean != null && ecardProductStaffBean.quotaShortage) {
                        ToastLibUtils.show("您的员工额度不足，请减少购买金额后重试!");
                        tv_buy.setBackgroundResource(R.drawable.productdetail_add_cart_grey);
                        iv_green_protocol.setImageResource(R.drawable.icon_unchecked_grey);
                        isCanBuy = false;
                        agreeProtocal = false;
                        return;
                    }
                }
                if (mSelectWelfareType.equals(SELECT_MEMBER_DISCOUNT)) {
                    if (ecardProductMemberBean != null && ecardProductMemberBean.quotaShortage) {
                        ToastLibUtils.show("您的会员优惠额度不足，请减少购买金额后重试!");
                        tv_buy.setBackgroundResource(R.drawable.productdetail_add_cart_grey);
                        iv_green_protocol.setImageResource(R.drawable.icon_unchecked_grey);
                        isCanBuy = false;
                        agreeProtocal = false;
                        return;
                    }
                }

                // Toggling the agreement also switches the buy button between its enabled and grey
                // backgrounds.
                agreeProtocal = !agreeProtocal;
                if (agreeProtocal) {
                    iv_green_protocol.setImageResource(R.drawable.icon_checkbox_ok);
                    tv_buy.setBackgroundResource(R.drawable.productdetail_add_cart_normal);
                } else {
                    iv_green_protocol.setImageResource(R.drawable.icon_unchecked_grey);
                    tv_buy.setBackgroundResource(R.drawable.productdetail_add_cart_grey);
                }
            } else if (v.getId() == R.id.tv_agree) {
                // Opens the agreement text in the in-app web page.
                JumpUtils.toWebActivity(this, "https://m.shop.example/cms/view/h5/article/1024099601000025.html");
            } else if (v.getId() == R.id.fl_platform) {
                selectWelfareType(SELECT_PLATFORM);
            } else if (v.getId() == R.id.fl_staff) {
                selectWelfareType(SELECT_STAFF);
            } else if (v.getId() == R.id.fl_vip) {
                selectWelfareType(SELECT_MEMBER_DISCOUNT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Platform is always accepted. Staff and member are refused with their tips or a shortage
     * message, and that early return skips both the assignment and the new quote below, keeping
     * the previous selection. Exceptions inside the inner blocks fall through to break, so the
     * assignment still happens.
     */
    private void selectWelfareType(String type) {
        try {
            switch (type) {
                case SELECT_PLATFORM:  // -1:平台折扣
                    fl_vip.setBackgroundResource(R.drawable.productdetail_default_type);
                    fl_staff.setBackgroundResource(R.drawable.productdetail_default_type);
                    fl_platform.setBackgroundResource(R.drawable.productdetail_select_type);
                    break;
                case SELECT_STAFF:  // 1:员工折扣
                    try {
                        if (ecardProductStaffBean != null && !TextUtils.isEmpty(ecardProductStaffBean.tips)) {
                            ToastLibUtils.show(ecardProductStaffBean.tips);
                            return;
                        }
                        if (ecardProductStaffBean != null && ecardProductStaffBean.quotaShortage) {
                            ToastLibUtils.show("您的员工额度不足，请减少购买金额后重试!");
                            return;
                        }
                        fl_vip.setBackgroundResource(R.drawable.productdetail_default_type);
                        fl_staff.setBackgroundResource(R.drawable.productdetail_select_type);
                        fl_platform.setBackgroundResource(R.drawable.productdetail_default_type);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case SELECT_MEMBER_DISCOUNT:  // 3:会员优惠额度
                    try {
                        if (ecardProductMemberBean != null && !TextUtils.isEmpty(ecardProductMemberBean.tips)) {
                            ToastLibUtils.show(ecardProductMemberBean.tips);
                            return;
                        }
                        if (ecardProductMemberBean != null && ecardProductMemberBean.quotaShortage) {
                            ToastLibUtils.show("您的会员优惠额度不足，请减少购买金额后重试!");
                            return;
                        }
                        fl_vip.setBackgroundResource(R.drawable.productdetail_select_type);
                        fl_staff.setBackgroundResource(R.drawable.productdetail_default_type);
                        fl_platform.setBackgroundResource(R.drawable.productdetail_default_type);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            //选中类型
            mSelectWelfareType = type;
            // This request sends mSelectWelfareType as it is, whether or not the user is an
            // employee, unlike the quantity paths, which send SELECT_PLATFORM for non-employees.
            mPresenter.editEcardProductNum(mpId, cardAmount, mSelectWelfareType, selectType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 提交订单
     */
    private void toGetOrderCode() {
        Map map = new HashMap<>();
        map.put("mpId", mpId + "");
        map.put("num", mAmountView.getText());
        if (mSelectWelfareType.equals(SELECT_MEMBER_DISCOUNT) && ecardProductMemberBean != null) {
            map.put("memberTemplateNo", ecardProductMemberBean.templateNo);
        }
        map.put("useDiscount", isInEmployee ? (mSelectWelfareType + "") : SELECT_PLATFORM);

        // Set before the request so buy taps are ignored until a result arrives.
        isSubmitOrder = true;
        RxManager.getInstance().addObserver(OpenV2RetrofitManager.getApiService(ProductDetailsApiService.class).getEcardBuyNow(map), new RxObservableListener<BaseResponse<SubmitOrderBean>>(null) {
            @Override
            public void onNetStart(String apiType) {
                showLoading();
            }

            /**
             * 订单提交结果
             * @param response
             */
            @Override
            public void onNext(BaseResponse<SubmitOrderBean> response) {
                if (response == null) {
                    return;
                }
                try {
                    // On success the loading indicator stays up while the payment gateway request
                    // runs; an empty order code is treated as out of stock.
                    if ("0".equals(response.code) && response.data != null) {
                        submitOrderBean = response.data;
                        orderCode = submitOrderBean.orderCode;

                        if (!TextUtils.isEmpty(orderCode)) {
                            toGetPayMethod(orderCode);
                        } else {
                            hideLoading();
                            isSubmitOrder = false;
                            ToastLibUtils.show("库存不足");
                        }
                    } else if ("998".equals(response.code)) {   // "998" 调用实名认证接口
                        hideLoading();
                        isSubmitOrder = false;
                        RealNameAuthService realNameAuthService = (RealNameAuthService) ARouter.getInstance().build("/app/RealNameAuthServiceImpl").navigation();
                        if (realNameAuthService == null) {
                            return;
                        }
                        realNameAuthService.initActivity(EcardDetailActivity.this);
                        realNameAuthService.auth(isCanContinue -> {
                            if (isCanContinue) {
                                LogUtilsLib.d(TAG, "购买伊点卡: 实名认证成功");
                            }
                        });
                    } else {
                        // Other codes show both the error dialog, whose confirm closes the page,
                        // and the server message.
                        hideLoading();
                        isSubmitOrder = false;
                        showErrorDialog();
                        ToastLibUtils.show(response.getAllMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            /**
             * 订单提交失败
             * @param error
             */
            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable error) {
                // On a network error the loading indicator is hidden, the error dialog is shown
                // and buy taps are allowed again.
                super.onNetError(error);
                hideLoading();
                showErrorDialog();
                isSubmitOrder = false;
            }
        });
    }

    /**
     * The order from the last successful submit; it is handed to the payment popup along with the
     * gateway list.
     */
    private SubmitOrderBean submitOrderBean;
    private String orderCode;
    private PayMethodPopWindow payMethodPopWindow;

    /**
     * 获取支付方式
     */
    private void toGetPayMethod(String code) {
        Map<String, String> param = new HashMap<>();
        if (!TextUtils.isEmpty(code)) {
            param.put("orderCode", code);
        }
        param.put("hasHWP", "1");
        param.put("sessionId", RunningEnv.getDeviceId());
        RxManager.getInstance().addObserver(OpenV2RetrofitManager.getApiService(PublicApi.class)
                .getPayGateway(param), new RxObservableListener<BaseResponse<PayTypeListBean>>(null) {
            @Override
            public void onNext(BaseResponse<PayTypeListBean> response) {
                // A non-zero code only shows the server message; onComplete still clears the
                // in-progress flag afterwards.
                if (response != null && "0".equals(response.code)) {
                    dealPayMethod(response.data);
                } else if (response != null) {
                    ToastLibUtils.show(response.message);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable error) {
                super.onNetError(error);
                // Both the error and completion callbacks clear isSubmitOrder and hide loading, so
                // buy becomes tappable again once this request ends, even while the popup is
                // showing.
                isSubmitOrder = false;
                hideLoading();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                isSubmitOrder = false;
                hideLoading();
            }
        });
    }

    /**
     * The server's payGatewayList becomes the list itself when it is non-empty, and the first
     * common gateway is then put in front. For example, gateways [A, B] with common [C, D] become
     * [C, A, B]. A null data object throws and is caught.
     */
    private void dealPayMethod(PayTypeListBean data) {
        try {
            list.clear();
            if (data.payGatewayList != null && !data.payGatewayList.isEmpty()) {
                list = data.payGatewayList;
            }
            if (data.commonPayGatewayList != null && !data.commonPayGatewayList.isEmpty()) {
                list.add(0, data.commonPayGatewayList.get(0));
            }
            // payService returns a processed list through the callback. The popup opens only if
            // the activity is not destroyed and its inherited bActive flag is set.
            payService.handleHuaWeiPayData(list, list -> {
                if (!isDestroyed() && bActive) {
                    EcardDetailActivity.this.list = list;
                    initPayPopWindow();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips opening while a popup is already showing; otherwise builds a new one from the current
     * list and order and shows it at the bottom of the root view.
     */
    private void initPayPopWindow() {
        try {
            if (payMethodPopWindow != null && payMethodPopWindow.isShowing()) {
                return;
            }
            payMethodPopWindow = new PayMethodPopWindow(this, list, submitOrderBean);
            payMethodPopWindow.showAtLocation(ll_root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (keyboardUtil.isShow) {
                //判断EDIT是否为空
                if (mAmountView.getEditText() != null) {
                    if (TextUtils.isEmpty(mAmountView.getEditText().getText().toString())) {
                        mAmountView.getEditText().setText("1");
                    }
                }
                keyboardUtil.hideAllKeyBoard();
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onNetStart(String apiType, String rqData) {
        if ("editEcardProductNum".equals(apiType) || "getProductInfo".equals(apiType)
                || "checkIsVip".equals(apiType)) {
            showLoading();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (payService != null) {
            payService.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (payService != null) {
            payService.finish();
        }
    }
}
