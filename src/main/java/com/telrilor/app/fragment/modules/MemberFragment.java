/*
 * Drives the member "mine" screen: a header that switches between logged-in and logged-out looks,
 * four counters (deposit, cards, points, coupons), an order-status strip with badge counts, a menu
 * grid built from an asset JSON, and a collapsible panel. onCreate restores cached member and
 * order JSON from preferences so the first draw can use last-known values. On each show,
 * getOrderNumber fetches order counts, caches them and redraws the strip, then chains
 * getMemberInfo, which fetches member detail and fills the counters through getCardInfo. The click
 * handlers read the parsed beans mMemberInfoBean and mMOrderNumBean, which both paths keep
 * updated. The grid's location entry goes through PermissionsDispatcher, whose result arrives in
 * the PermissionListener callbacks at the end.
 */
package com.telrilor.app.fragment.modules;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrilor.app.LYFApplication;
import com.telrilor.app.activity.hybird.WebViewEntity;
import com.telrilor.app.activity.member.LoginHelper;
import com.telrilor.app.activity.member.card.CardcouponsActivity;
import com.telrilor.app.activity.member.card.CardcouponsDetailActivity;
import com.telrilor.app.activity.member.card.RechargeActivity;
import com.telrilor.app.activity.member.info.MemberInfoActivity;
import com.telrilor.app.activity.member.login.LoginActivity;
import com.telrilor.app.activity.order.MyorderActivity;
import com.telrilor.app.activity.other.GaodeMapActivity;
import com.telrilor.app.activity.other.SettingActivity;
import com.telrilor.app.activity.pay.PointHistoryActivity;
import com.telrilor.app.api.RunaboutPhp;
import com.telrilor.app.entity.php.HomeInitEntity;
import com.telrilor.app.entity.php.MemberInfoBean;
import com.telrilor.app.entity.php.OrderNumBean;
import com.telrilor.app.entity.php.mine.MineMenuItemEntity;
import com.telrilor.app.entity.php.mine.OrderStatusEntity;
import com.telrilor.app.utils.ALiBaiChuanUtils;
import com.telrilor.app.utils.GsonUtils;
import com.telrilor.app.utils.HomeJumpUtils;
import com.telrilor.app.utils.ProgressDialogUtils;
import com.telrilor.app.utils.SystemUtils;
import com.telrilor.app.utils.TalkingdataHelp;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.protocol.StringProtocol;
import com.telrilor.app.view.BadgeView;
import com.telrilor.app.view.LoadingPage;
import com.telrilor.app.view.adapter.mine.MineMenuAdapter;
import com.telrilor.app.view.addresswhell.cascade.activity.ResourceUtil;
import com.telrilor.lyfframework.base.BaseFragment;
import com.telrilor.lyfframework.permission.PermissionListener;
import com.telrilor.lyfframework.permission.PermissionsDispatcher;
import com.telrilor.lyfframework.recyclerview.RefreshRecyclerView;
import com.telrilor.lyfframework.recyclerview.manager.RecyclerMode;
import com.telrilor.lyfframework.recyclerview.manager.RecyclerViewManager;
import com.telrilor.lyfframework.utils.PreferenceUtils;
import com.telrilor.lyfframework.views.clickshow.ClickShowLinearLayout;
import com.telrilor.lyfframework.views.clickshow.ClickShowRelativeLayout;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.umaman.telrilor.R;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implements PermissionListener so the dispatcher can report grant, deny and rationale results for
 * the location request back to this fragment.
 */
public class MemberFragment extends BaseFragment implements PermissionListener {

    @Bind(R.id.ll_con)
    LinearLayout mLlCon;
    @Bind(R.id.layout_view)
    RelativeLayout mLayoutView;
    @Bind(R.id.des_arrow)
    LinearLayout mSafeLayout;
    @Bind(R.id.tv_register)
    TextView mTvRegister;
    @Bind(R.id.tv_login)
    TextView mTvLogin;
    @Bind(R.id.ll_login_bt)
    LinearLayout mLlLoginBt;
    @Bind(R.id.tv_setting)
    TextView mTvSetting;
    @Bind(R.id.row1)
    ImageView mRow1;
    @Bind(R.id.common_rllayout_horizontal_number_1)
    ClickShowRelativeLayout mCommonRllayoutHorizontalNumber1;
    @Bind(R.id.common_lllayout_horizontal_number_1)
    LinearLayout mCommonLllayoutHorizontalNumber1;
    @Bind(R.id.row11)
    ImageView mRow11;
    @Bind(R.id.iv_wallet)
    ImageView mIvWallet;
    @Bind(R.id.common_rllayout_horizontal_number_2)
    ClickShowRelativeLayout mCommonRllayoutHorizontalNumber2;
    @Bind(R.id.common_tv_horizontal_number_1)
    TextView mCommonTvHorizontalNumber1;
    @Bind(R.id.common_lllayout_horizontal_number_2)
    ClickShowLinearLayout mCommonLllayoutHorizontalNumber2;
    @Bind(R.id.common_tv_horizontal_number_2)
    TextView mCommonTvHorizontalNumber2;
    @Bind(R.id.common_lllayout_horizontal_number_3)
    ClickShowLinearLayout mCommonLllayoutHorizontalNumber3;
    @Bind(R.id.common_tv_horizontal_number_3)
    TextView mCommonTvHorizontalNumber3;
    @Bind(R.id.common_lllayout_horizontal_number_4)
    ClickShowLinearLayout mCommonLllayoutHorizontalNumber4;
    @Bind(R.id.common_tv_horizontal_number_4)
    TextView mCommonTvHorizontalNumber4;
    @Bind(R.id.common_lllayout_horizontal_number_5)
    ClickShowLinearLayout mCommonLllayoutHorizontalNumber5;
    @Bind(R.id.iv_user_head)
    SimpleDraweeView mIvUserHead;
    @Bind(R.id.iv_noLogin)
    ImageView mIvNoLogin;
    @Bind(R.id.tv_user_name)
    TextView mTvUserName;
    @Bind(R.id.loaded)
    RelativeLayout mLoaded;
    @Bind(R.id.fl_content)
    FrameLayout mFlContent;
    @Bind(R.id.tv_sing)
    TextView mTvSing;
    @Bind(R.id.ll_erwei)
    LinearLayout mContentLayout;
    /**
     * Parsed member detail. It is restored from cache in onCreate and replaced after each fetch;
     * count() and grid entry 1 read the deposit from it.
     */
    private MemberInfoBean mMemberInfoBean;
    /**
     * Raw order-count JSON. refreshOderNumber reads it again from preferences on every call, so it
     * always matches the last saved response.
     */
    private String mMemberOrderNumber;
    /**
     * Raw member-detail JSON. getMemberInfo's load writes it, and its createLoadedView, initData
     * and onFragmentShowed pass it to getCardInfo.
     */
    private String mMMemberInfo;
    private boolean mLoginStats;
    /**
     * Parsed order counts. Any level may be null, so every reader checks data and timeoutwarning
     * before use.
     */
    private OrderNumBean mMOrderNumBean;
    /**
     * The context captured in onAttach. It is used for intents and analytics calls made from click
     * handlers.
     */
    private Context mActivity;
    /**
     * Scratch holder for bingOrderNum. Each cell's badge is kept in that cell's view tag.
     */
    private BadgeView mBadge;
    /**
     * Link taken from the cached home-init JSON; grid position 10 opens it.
     */
    private String activity_linkurl;
    /**
     * The grid currently inside mFlContent. The next refreshOderNumber removes it before adding a
     * new one.
     */
    private RefreshRecyclerView mMenuGrid;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = context;
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached JSON lets the counters and badges show the last known values before any network
        // call returns. An empty string means there is no cache, and nothing is parsed.
        mMMemberInfo = PreferenceUtils.getString("member_info", "");


        if (!TextUtils.isEmpty(mMMemberInfo)) {
            mMemberInfoBean = GsonUtils.json2Bean(mMMemberInfo, MemberInfoBean.class);
        }
        mMemberOrderNumber = PreferenceUtils.getString("member_order_number", "");
        if (!TextUtils.isEmpty(mMemberOrderNumber)) {
            mMOrderNumBean = GsonUtils.json2Bean(mMemberOrderNumber, OrderNumBean.class);
        }

        mLoginStats = LoginHelper.isLogin();
        // The home-init cache decides the show flag. When the cache is empty, or has no
        // activity_linkurl, show stays false and the extra grid entry is not added.
        String homeInit = PreferenceUtils.getString("home_init_crash", "");
        if (!TextUtils.isEmpty(homeInit)){
            HomeInitEntity mHomeInitEntity = GsonUtils.json2Bean(homeInit, HomeInitEntity.class);
            activity_linkurl = mHomeInitEntity.activity_linkurl;
            show = !TextUtils.isEmpty(mHomeInitEntity.activity_linkurl);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the root's layout_ attributes in the XML are not applied. The
        // fragment manager attaches the returned view to the container.
        View view = inflater.inflate(R.layout.fragment_member, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Binding comes first because refreshOderNumber below writes into bound fields, which
        // would still be null otherwise.
        ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);

        // This runs again from initData in onActivityCreated. Each call replaces the grid
        // RecyclerView in mFlContent, so only one grid is shown.
        refreshOderNumber();
        // The panel starts collapsed, with zero height and a Boolean false tag. expand casts this
        // tag to boolean, so the tag must be set before the first tap.
        mContentLayout.getLayoutParams().height = 0;
        mContentLayout.setTag(false);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData needs the bound views, so it runs here, after onViewCreated has bound them.
        initData();
    }

    /**
     * Redraws the header, fills the counters from the member JSON held in memory, then rebuilds
     * the order strip and the grid.
     */
    public void initData() {
        refreshHeadView();
        getCardInfo(mMMemberInfo);
        refreshOderNumber();
    }

    /**
     * Shows one header state or the other from LoginHelper. Hidden parts use INVISIBLE, so the
     * layout keeps its space. Each call attaches new listeners that replace the earlier ones.
     */
    private void refreshHeadView() {
        mLoginStats = LoginHelper.isLogin();
        mTvSing.setText(LoginHelper.getSign());
        mLlLoginBt.setVisibility(!mLoginStats ? View.VISIBLE : View.INVISIBLE);
        mIvNoLogin.setVisibility(!mLoginStats ? View.VISIBLE : View.INVISIBLE);
        mTvSing.setVisibility(mLoginStats ? View.VISIBLE : View.INVISIBLE);
        mIvUserHead.setVisibility(mLoginStats ? View.VISIBLE : View.INVISIBLE);
        mLoaded.setVisibility(!mLoginStats ? View.INVISIBLE : View.VISIBLE);

        // When already logged in, this tap does nothing.
        mTvLogin.setOnClickListener(v -> {
            if (!LoginHelper.isLogin()) {
                startActivity(new Intent(mActivity, LoginActivity.class));
            }
        });
        mIvUserHead.setOnClickListener(v -> {
            SystemUtils.umCount(mActivity,"user_head");
            Intent intent = new Intent(getActivity(), MemberInfoActivity.class);
            startActivity(intent);
        });
        // findViewById on a view checks the view's own ID first, so this returns mTvRegister
        // itself. The "register" extra is the only thing that sets this launch apart from the
        // plain login one.
        mTvRegister.findViewById(R.id.tv_register).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("register", "register");
            startActivity(intent);
        });
    }

    @Override
    protected void onFragmentShowed() {
        super.onFragmentShowed();
        // getOrderNumber starts the fetch chain. Meanwhile the header and counters are drawn from
        // the data already held in mMMemberInfo.
        ProgressDialogUtils.showDialog(getActivity(), null);

        getOrderNumber(); //订单数量

        refreshHeadView();// 刷新头部
        getCardInfo(mMMemberInfo);// 刷新头部

        UIUtils.getContext();
        LYFApplication.setMineChange(false);
        ProgressDialogUtils.cancleDialog();

        // When logged in, the avatar URI and the analytics login are applied only if a head URI
        // exists. When logged out, the header is redrawn, the strip gets zero badges and
        // getCardInfo sets all four counters to "0"; its argument is not read in that case.
        if (LoginHelper.isLogin()) {
            if (LoginHelper.getUserHead() != null) {
                mIvUserHead.setImageURI(LoginHelper.getUserHead());
                TalkingdataHelp.login(LoginHelper.getUserName());
            }
        } else {
            refreshHeadView();
            refreshOderNumber();
            getCardInfo(PreferenceUtils.getString("member_info", ""));
        }
    }

    /**
     * Fetches member.detail through a LoadingPage. load stores the response in mMMemberInfo;
     * createLoadedView caches it, parses it and refreshes the counters. createLoadedView returns
     * null, so the page adds no view of its own.
     */
    public void getMemberInfo() {
        LoadingPage loadingPage = new LoadingPage(getActivity()) {
            @Override
            public View createLoadedView() {
                if (!TextUtils.isEmpty(mMMemberInfo)) {
                    PreferenceUtils.edit().putString("member_info", mMMemberInfo).apply();
                    mMemberInfoBean = GsonUtils.json2Bean(mMMemberInfo, MemberInfoBean.class);
                    // The order-count data may be missing if getOrderNumber did not parse a full
                    // response, so it is checked before use.
                    if (mMOrderNumBean != null && mMOrderNumBean.data != null && mMOrderNumBean.data.timeoutwarning != null) {
                        PreferenceUtils.edit().putString("hxcoupon", mMOrderNumBean.data.timeoutwarning.hxcoupon).apply();
                    }
                    getCardInfo(mMMemberInfo);

                }
                return null;
            }

            @Override
            public LoadResult load() {
                ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();
                map.put("method", "member.detail");
                StringProtocol protocol = new StringProtocol(getActivity()) {
                    // When the protocol calls logOut, the stored address and city preferences are
                    // reset to fixed values, the user is marked logged out and the cart is flagged
                    // to refresh.
                    @Override
                    public void logOut() {
                        //  清空地址信息
                        PreferenceUtils.edit().putString("memberdetailaddr", "{}").apply();
                        PreferenceUtils.edit().putString("chose_city", "上海").apply();
                        LoginHelper.setLogin(false);

                        PreferenceUtils.edit().putString("chose_city_code", "310000").apply();

                        UIUtils.getContext().setCatNumberChaneg(true);// 通知购物车刷新
                    }
                };
                //1 设置请求网址
                protocol.HOST = RunaboutPhp.memberDetail;

                mMMemberInfo = protocol.load("member.detail", map);
                // An empty response clears both the field and the cache. The next onCreate or
                // getCardInfo then finds no member data instead of stale data.
                if (TextUtils.isEmpty(mMMemberInfo)) {
                    mMMemberInfo = "";
                    PreferenceUtils.edit().putString("member_info", "").apply();
                    return LoadResult.ERROR;
                }
                return LoadResult.SUCCEED;
            }

        };
        loadingPage.show();
    }


    /**
     * Fills the name and the four counters from the given member JSON, and saves the deposit under
     * "despoint". For example, a deposit of "12.50" shows as "12.50" in the first counter at 15dp.
     * If logged in but the JSON is empty, the texts are left unchanged. If logged out, every
     * counter shows "0".
     */
    private void getCardInfo(String mMemberInfo) {
        mLoginStats = LoginHelper.isLogin();
        if (mLoginStats) {
            if (!TextUtils.isEmpty(mMemberInfo)) {
                MemberInfoBean memberInfoBean = GsonUtils.json2Bean(mMemberInfo, MemberInfoBean.class);
                mTvUserName.setText(memberInfoBean.data.name);
                mCommonTvHorizontalNumber1.setText(memberInfoBean.data.deposit);
                mCommonTvHorizontalNumber1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                PreferenceUtils.edit().putString("despoint", memberInfoBean.data.deposit).apply();//存储到本地
                mCommonTvHorizontalNumber2.setText(memberInfoBean.data.mycards.newYcard);
                mCommonTvHorizontalNumber2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                mCommonTvHorizontalNumber3.setText(memberInfoBean.data.point);
                mCommonTvHorizontalNumber3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                mCommonTvHorizontalNumber4.setText(memberInfoBean.data.mycards.newCoupon);
                mCommonTvHorizontalNumber4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            }
        } else {
            mCommonTvHorizontalNumber1.setText("0");
            mCommonTvHorizontalNumber1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            mCommonTvHorizontalNumber2.setText("0");
            mCommonTvHorizontalNumber2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            mCommonTvHorizontalNumber3.setText("0");
            mCommonTvHorizontalNumber3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            mCommonTvHorizontalNumber4.setText("0");
            mCommonTvHorizontalNumber4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        }

    }

    /**
     * Fetches member.ordercount. The response goes into the anonymous class's own load field so
     * createLoadedView can see it. When createLoadedView runs, it caches the response, redraws the
     * strip, and then calls getMemberInfo even if the response was empty.
     */
    public void getOrderNumber() {

        LoadingPage loadingPage = new LoadingPage(getActivity()) {
            private String load = "";

            @Override
            public View createLoadedView() {
                if (!TextUtils.isEmpty(load)) {
                    PreferenceUtils.edit().putString("member_order_number", load).apply();
                    refreshOderNumber();

                }
                getMemberInfo();
                return null;
            }

            @Override
            public LoadResult load() {
                ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();
                map.put("method", "member.ordercount");
                StringProtocol protocol = new StringProtocol(getActivity());
                //1 设置请求网址
                protocol.HOST = RunaboutPhp.myOrderCount;

                load = protocol.load("member.ordercount", map);
                // Clearing the cache makes the next refreshOderNumber draw zero badges instead of
                // stale counts.
                if (TextUtils.isEmpty(load)) {
                    PreferenceUtils.edit().putString("member_order_number", "").apply();
                    return LoadResult.ERROR;
                }
                return LoadResult.SUCCEED;
            }
        };

        loadingPage.show();
    }

    /**
     * Each handler below navigates only when LoginHelper.needLogin returns true. Every one except
     * coupon() starts its screen with request code 0.
     */
    @OnClick({R.id.common_rllayout_horizontal_number_1})
    public void showOrder() {
        if (LoginHelper.needLogin(getActivity())) {
            Intent intent = new Intent(mActivity, MyorderActivity.class);
            startActivityForResult(intent, 0);
        }
    }

    /**
     * Copies the coupon and card values from the order counts into preferences before opening the
     * card screen. A short toast appears when the coupon value is missing. Any exception in this
     * copying is swallowed, and the screen still opens.
     */
    @OnClick({R.id.common_rllayout_horizontal_number_2})
    public void wallet() {
        SystemUtils.umCount(mActivity,"wallet");
        if (LoginHelper.needLogin(getActivity())) {
            try {
                if (mMOrderNumBean != null && mMOrderNumBean.data != null && mMOrderNumBean.data.timeoutwarning != null && mMOrderNumBean.data.timeoutwarning.hxcoupon != null) {
                    PreferenceUtils.edit().putString("hxcoupon", mMOrderNumBean.data.timeoutwarning.hxcoupon).apply();
                } else {
                    UIUtils.showToastSafe("数据加载中");
                }

                if (mMOrderNumBean != null && mMOrderNumBean.data != null && mMOrderNumBean.data.timeoutwarning != null && mMOrderNumBean.data.timeoutwarning.ycard != null) {
                    PreferenceUtils.edit().putString("ycard", mMOrderNumBean.data.timeoutwarning.ycard).apply();
                }

            } catch (Exception e) {
            }
            Intent intent = new Intent(mActivity, CardcouponsActivity.class);
            startActivityForResult(intent, 0);
        }
    }

    /**
     * The deposit is passed under the key "despoit". When no deposit is loaded yet, a toast
     * appears and nothing opens.
     */
    @OnClick({R.id.common_lllayout_horizontal_number_2})
    public void count() {
        SystemUtils.umCount(mActivity,"ll_count");
        if (LoginHelper.needLogin(getActivity())) {
            if (mMemberInfoBean != null && mMemberInfoBean.data != null && !TextUtils.isEmpty(mMemberInfoBean.data.deposit)) {
                Intent intent = new Intent(getActivity(), RechargeActivity.class);
                intent.putExtra("despoit", mMemberInfoBean.data.deposit);
                startActivityForResult(intent, 0);
            } else {
                Toast.makeText(getActivity(), "数据加载中", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @OnClick({R.id.tv_setting})
    public void setting() {
        startActivityForResult(new Intent(mActivity, SettingActivity.class), 0);
    }

    /**
     * Saves the card value when present, then opens the detail screen in "ycard.list" mode.
     */
    @OnClick({R.id.common_lllayout_horizontal_number_3})
    public void yCard() {
        SystemUtils.umCount(mActivity,"ll_moneycard");
        if (LoginHelper.needLogin(getActivity())) {
            if (mMOrderNumBean != null && mMOrderNumBean.data != null && mMOrderNumBean.data.timeoutwarning != null && mMOrderNumBean.data.timeoutwarning.ycard != null) {
                PreferenceUtils.edit().putString("ycard", mMOrderNumBean.data.timeoutwarning.ycard).apply();
            }
            Intent intent = new Intent(getActivity(), CardcouponsDetailActivity.class);
            intent.putExtra("isFrom", "ycard.list");
            startActivityForResult(intent, 0);
        }
    }

    @OnClick({R.id.common_lllayout_horizontal_number_4})
    public void ponits() {
        SystemUtils.umCount(mActivity,"ll_integral");
        if (LoginHelper.needLogin(getActivity())) {
            Intent intent = new Intent(getActivity(), PointHistoryActivity.class);
            startActivityForResult(intent, 0);
        }
    }

    /**
     * Same pattern as yCard, but in "coupon.list" mode and started without a request code.
     */
    @OnClick({R.id.common_lllayout_horizontal_number_5})
    public void coupon() {
        SystemUtils.umCount(mActivity,"ll_myCardRela");
        if (LoginHelper.needLogin(getActivity())) {
            if (mMOrderNumBean != null && mMOrderNumBean.data != null && mMOrderNumBean.data.timeoutwarning != null && mMOrderNumBean.data.timeoutwarning.hxcoupon != null) {
                PreferenceUtils.edit().putString("hxcoupon", mMOrderNumBean.data.timeoutwarning.hxcoupon).apply();
            }
            Intent intent = new Intent(getActivity(), CardcouponsDetailActivity.class);
            intent.putExtra("isFrom", "coupon.list");
            startActivity(intent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here until the next onViewCreated, every bound field is null.
        ButterKnife.unbind(this);
    }

    /**
     * Rebuilds the order-status strip: one weighted cell per entry in mine_order.json, with a
     * badge count on each. It then replaces the menu grid in mFlContent on every call.
     */
    private void refreshOderNumber() {
        // Reading from preferences here picks up whatever getOrderNumber last saved, or an empty
        // string after a failed fetch.
        mMemberOrderNumber = PreferenceUtils.getString("member_order_number", "");

        // Every cell shares this one params object with weight 1.0, so the cells split the strip's
        // width equally.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        // Old cells are removed first so repeated refreshes do not duplicate the strip. The
        // previous grid in mFlContent is removed before the new one is added.
        mCommonLllayoutHorizontalNumber1.removeAllViews();
        // The order of entries in mine_order.json decides which count each cell gets in the index
        // checks below.
        final List<OrderStatusEntity> orderStateList = getOrderStateList(getActivity());
        for (int i = 0; i < orderStateList.size(); i++) {
            View inflate = View.inflate(getActivity(), R.layout.mine_order_item, null);
            inflate.setLayoutParams(layoutParams);
            // This lookup searches inside the new cell, so it finds the cell's own label and not
            // the bound field that has the same ID.
            TextView textView = (TextView) inflate.findViewById(R.id.common_tv_horizontal_number_1);
            textView.setText(orderStateList.get(i).getTitle());
            ImageView imageView = (ImageView) inflate.findViewById(R.id.common_img_horizontal_number_1);
            // getImg is a mipmap resource name, which is resolved to an ID at run time.
            imageView.setBackground(UIUtils.getDrawable(ResourceUtil.getMipmapId(getActivity(), orderStateList.get(i).getImg())));
            mCommonLllayoutHorizontalNumber1.addView(inflate);
            final int finalI = i;
            inflate.setOnClickListener(v -> {
                SystemUtils.umCount(mActivity,"ll_nopay");
                if (LoginHelper.needLogin(getActivity())) {
                    Intent intent = new Intent(getActivity(), MyorderActivity.class);
                    // selectId is 1-based: the first cell sends 1, the fifth sends 5.
                    intent.putExtra("selectId", (finalI + 1));
                    startActivityForResult(intent, 0);
                }
            });

            // Index 0 to 4 map to unpaid, unshipped, unsigned, unassessed and refund counts. Cells
            // at index 5 or higher get no badge call. Logged-out users and an empty cache get 0,
            // which hides any existing badge.
            if (!TextUtils.isEmpty(mMemberOrderNumber) && LoginHelper.isLogin()) {
                mMOrderNumBean = GsonUtils.json2Bean(mMemberOrderNumber, OrderNumBean.class);
                if (i == 0) {
                    bingOrderNum(inflate, mMOrderNumBean.data.nopaidnum);
                } else if (i == 1) {
                    bingOrderNum(inflate, mMOrderNumBean.data.noshipnum);
                } else if (i == 2) {
                    bingOrderNum(inflate, mMOrderNumBean.data.nosign);
                } else if (i == 3) {
                    bingOrderNum(inflate, mMOrderNumBean.data.noassessnum);
                } else if (i == 4) {
                    bingOrderNum(inflate, mMOrderNumBean.data.norefund);
                }
            } else {
                if (i == 0) {
                    bingOrderNum(inflate, 0);
                } else if (i == 1) {
                    bingOrderNum(inflate, 0);
                } else if (i == 2) {
                    bingOrderNum(inflate, 0);
                } else if (i == 3) {
                    bingOrderNum(inflate, 0);
                } else if (i == 4) {
                    bingOrderNum(inflate, 0);
                }
            }
        }


        // A new RecyclerView is inflated on each call and replaces mMenuGrid at the end.
        RefreshRecyclerView mRecyclerView = (RefreshRecyclerView) View.inflate(getContext(), R.layout.refresh_recyclerview, null);
        List<MineMenuItemEntity> menuList;
        // These URLs are read once per rebuild and captured by the click lambda. Later changes to
        // them take effect only after the next refresh.
        String gameCenter = PreferenceUtils.getString("gameCenter", "");
        String joinApply = PreferenceUtils.getString("joinApply", "");
        String publishUrl = PreferenceUtils.getString("publishUrl", "");
        // The extra entry is appended after the asset list, with webview "1". The click handler
        // opens activity_linkurl at position 10, which matches this entry only when the asset list
        // holds exactly ten items.
        if (show){
            menuList = getMenuList(getActivity());
            MineMenuItemEntity mineMenuItemEntity = new MineMenuItemEntity();
            mineMenuItemEntity.setLogin("0");
            mineMenuItemEntity.setWebview("1");
            mineMenuItemEntity.setImg("icon_fuli");
            mineMenuItemEntity.setTitle("口令红包");
            mineMenuItemEntity.setI("10");
            menuList.add(mineMenuItemEntity);
        }else {
            menuList = getMenuList(getActivity());
        }

        final MineMenuAdapter mineMenuAdapter = new MineMenuAdapter(getActivity(), menuList);
        // Four columns. Taps are routed by adapter position, so reordering the asset JSON changes
        // what each position does.
        RecyclerViewManager.with(mineMenuAdapter, new GridLayoutManager(getActivity(), 4))
                .setMode(RecyclerMode.NONE)
                .setOnItemClickListener((holder, position) -> {
                    MineMenuItemEntity mineMenuItemEntity = mineMenuAdapter.getMenuList().get(position);
                    // Position 0 calls custom() first and then still goes through the
                    // webview/destination handling below.
                    if (position == 0) {
                        custom();
                    }
                    // Entries with webview "0" name an activity class that is loaded by
                    // reflection. Those with login "0" open only when a destination exists and
                    // needLogin allows it. Position 6 adds selectId 1. Position 1 opens only when
                    // a deposit is loaded, and passes it along.
                    if (mineMenuItemEntity.getWebview().equals("0")) {//是否有webview
                        try {
                            if (mineMenuItemEntity.getLogin().equals("0")) {
                                if (!TextUtils.isEmpty(mineMenuItemEntity.getDestination()) && LoginHelper.needLogin(getActivity())) {
                                    if (position == 6) {
                                        Class<?> aClass = Class.forName(mineMenuItemEntity.getDestination());
                                        Intent intent = new Intent(getActivity(), aClass);
                                        intent.putExtra("selectId", 1);
                                        startActivityForResult(intent, 0);
                                    } else if (position == 1) {
                                        if (mMemberInfoBean != null && mMemberInfoBean.data != null && !TextUtils.isEmpty(mMemberInfoBean.data.deposit)) {
                                            Class<?> aClass = Class.forName(mineMenuItemEntity.getDestination());
                                            Intent intent = new Intent(getActivity(), aClass);
                                            intent.putExtra("despoit", mMemberInfoBean.data.deposit);
                                            startActivity(intent);
                                        }
                                    } else {
                                        Class<?> aClass = Class.forName(mineMenuItemEntity.getDestination());
                                        Intent intent = new Intent(getActivity(), aClass);
                                        startActivity(intent);
                                    }
                                }
                            } else {
                                // For other login values, position 4 asks for fine location with
                                // request code 1, and the map opens from onPermissionsGranted. Any
                                // other position opens its destination with no login check.
                                if (position == 4) {
                                    String[] requestPermissions = {"android.permission.ACCESS_FINE_LOCATION"};
                                    checkPermissions(1, requestPermissions);
                                } else if (!TextUtils.isEmpty(mineMenuItemEntity.getDestination())) {
                                    Class<?> aClass = Class.forName(mineMenuItemEntity.getDestination());
                                    Intent intent = new Intent(getActivity(), aClass);
                                    startActivity(intent);
                                }
                            }
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    else {
                        // Only positions 7 to 10 do anything in the URL branch; taps on other
                        // webview entries have no effect.
                        if (position == 7){
                            HomeJumpUtils.dealUrl(getActivity(),gameCenter);
                        }else if (position == 8){
                            HomeJumpUtils.dealUrl(getActivity(),publishUrl);
                        }else if (position == 9){
                            HomeJumpUtils.dealUrl(getActivity(),joinApply);
                        }else if (position == 10){
                            if (!TextUtils.isEmpty(activity_linkurl)){
                                HomeJumpUtils.dealUrl(getActivity(),activity_linkurl);
                                // The share settings are handed to HomeJumpUtils after dealUrl for
                                // this link.
                                WebViewEntity entity = new WebViewEntity();
                                entity.share = true;
                                entity.showTitle = true;
                                HomeJumpUtils.setShare(entity);
                            }
                        }
                    }
                })
                .into(mRecyclerView, getActivity());
        // The old grid is removed first, so mFlContent keeps a single grid however often this
        // method runs.
        if (mMenuGrid != null) {
            mFlContent.removeView(mMenuGrid);
        }
        mMenuGrid = mRecyclerView;
        mFlContent.addView(mRecyclerView);
    }

    /**
     * Set in onCreate from the cached home-init link. It decides whether refreshOderNumber appends
     * the extra grid entry.
     */
    boolean show = false;//控制添加的webview(口令红包)

    /**
     * The badge lives in the cell's tag. The first positive count creates it (position 2, margin
     * 5, text size 8), a later positive count updates its text, and zero hides it. Zero with no
     * badge creates nothing, and a negative count changes nothing. Setting mBadge to null first
     * keeps a badge from one cell from being reused for another.
     */
    private void bingOrderNum(View iv, int badgeCnt) {
        mBadge = null;

        if (iv.getTag() != null) {

            mBadge = (BadgeView) iv.getTag();
        }
        if (mBadge == null && badgeCnt > 0) {
            mBadge = new BadgeView(getActivity(), iv);
            mBadge.setBadgePosition(2);
            mBadge.setBadgeMargin(5);
            mBadge.setTextSize(8);
            mBadge.setText(String.valueOf(badgeCnt));
            mBadge.show();
            iv.setTag(mBadge);
        } else if (mBadge != null && badgeCnt > 0) {
            mBadge.setText(String.valueOf(badgeCnt));
            mBadge.show();
        } else if (mBadge != null && badgeCnt == 0) {
            mBadge.hide();
        }
    }

    /**
     * Parses the asset mine_order.json with Gson. Any read or parse exception is printed and null
     * is returned. The reader is closed in finally whether or not parsing worked.
     */
    private static List<OrderStatusEntity> getOrderStateList(Context context) {
        List<OrderStatusEntity> list = null;
        InputStreamReader isr = null;
        try {
            Gson gson = new Gson();
            isr = new InputStreamReader(context.getAssets().open("mine_order.json"));
            list = gson.fromJson(isr, new TypeToken<List<OrderStatusEntity>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException ignored) {
                }
            }
        }

        return list;
    }

    /**
     * Same loading as getOrderStateList, for mine_gridview_content.json. Gson builds an ArrayList
     * for a List type, so the caller can append the extra entry.
     */
    private static List<MineMenuItemEntity> getMenuList(Context context) {
        List<MineMenuItemEntity> list = null;
        InputStreamReader isr = null;
        try {
            Gson gson = new Gson();
            isr = new InputStreamReader(context.getAssets().open("mine_gridview_content.json"));
            list = gson.fromJson(isr, new TypeToken<List<MineMenuItemEntity>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException ignored) {
                }
            }
        }

        return list;
    }

    /**
     * Records the tap for analytics, then opens the customer service session only if needLogin
     * allows it.
     */
    private void custom() {
        SystemUtils.umCount(mActivity,"onlineCustomerRela");
        if (LoginHelper.needLogin(getActivity())) {
            ALiBaiChuanUtils.getBaiChuan(mActivity);
        }
    }


    /**
     * 现在需要的权限
     *
     * @param requestCode
     * @param requestPermissions
     */
    private void checkPermissions(int requestCode, String[] requestPermissions) {
        // The request code passed here comes back in the listener callbacks; grid position 4 uses
        // 1.
        PermissionsDispatcher.checkPermissionsByFragment(this, requestCode, this, requestPermissions);
    }

    /**
     * 应用提供的回调方法，系统要求
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher turns the raw result into onPermissionsGranted, onPermissionsDenied or
        // onShowRequestPermissionRationale calls on this fragment.
        PermissionsDispatcher.onRequestPermissionsResultByFragment(this, requestCode, permissions, grantResults, this);
    }

    /**
     * 授权
     *
     * @param requestCode  申请是的code,请保持@checkPermissions方法方法一致
     * @param grantResults 授权,参考PackageManager.PERMISSION_GRANTED
     * @param permissions  授权成功的权限
     */
    @Override
    public void onPermissionsGranted(int requestCode, int[] grantResults, String... permissions) {
        // Request code 1 is the location request from grid position 4. The map opens once for each
        // granted permission that matches fine location.
        if (requestCode == 1) {
            if (permissions != null && permissions.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    if ("android.permission.ACCESS_FINE_LOCATION".equalsIgnoreCase(permissions[i])) {
                        startActivity(new Intent(getActivity(), GaodeMapActivity.class));
                    }
                }
            }
        }
    }

    @Override
    public void onPermissionsError(int requestCode, int[] grantResults, String message, String... strings) {

    }

    /**
     * 拒绝
     *
     * @param requestCode  申请是的code,请保持@checkPermissions方法方法一致
     * @param grantResults 授权,参考PackageManager.PERMISSION_GRANTED
     * @param permissions  拒绝的权限
     */
    @Override
    public void onPermissionsDenied(int requestCode, int[] grantResults, String... permissions) {
        // Denying location for request code 1 shows a toast; no screen opens.
        if (requestCode == 1) {
            if (permissions != null && permissions.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    if ("android.permission.ACCESS_FINE_LOCATION".equalsIgnoreCase(permissions[i])) {
                        Toast.makeText(getActivity(), "请打开示例商城的定位权限,才能使用等位功能", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * 提示再次授权
     *
     * @param requestCode            申请是的code,请保持@checkPermissions方法方法一致
     * @param permissionsShouldShown 被引导的权限，会弹窗询问
     */
    @Override
    public void onShowRequestPermissionRationale(int requestCode, boolean isPermissionError, String... permissionsShouldShown) {
        // The listed permissions are requested again right away with the same request code, with
        // no explanation shown first.
        if (permissionsShouldShown != null && permissionsShouldShown.length > 0) {
            PermissionsDispatcher.requestPermissionsByFragment(this, requestCode, permissionsShouldShown);
        }

    }

    /**
     * Toggles the panel. Opening animates from the current height to measureContentHeight();
     * closing animates to 0. For example, a collapsed panel at 0 that measures 900 px animates
     * 0→900 over 500 ms. The arrow view is disabled until the animation ends, so a second tap
     * cannot start a competing animation.
     */
    @OnClick({R.id.des_arrow})
    public void expand() {
        //扩展布局
        final ViewGroup.LayoutParams params = mContentLayout.getLayoutParams();
        int height = mContentLayout.getMeasuredHeight();
        int targetValue = 0;
        // The unboxing cast relies on the Boolean tag set in onViewCreated. The tag flips before
        // the animation starts, so it shows the target state, not the current one.
        boolean flag = (boolean) mContentLayout.getTag();
        if (flag) {
            //隐藏内容
            mContentLayout.setTag(false);
            targetValue = 0;
        } else {
            mContentLayout.setTag(true);
            targetValue = measureContentHeight();
        }

        //启动动画
        mSafeLayout.setEnabled(false);
        ValueAnimator va = ValueAnimator.ofInt(height, targetValue);//height 代表扩展前高度
        va.addUpdateListener(animator -> {
            // Each frame writes the new height and sets the params again, which asks for a new
            // layout pass.
            params.height = (int) animator.getAnimatedValue();
            mContentLayout.setLayoutParams(params);
        });

        va.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mSafeLayout.setEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        va.setDuration(500);//设置扩展时长
        va.start();
    }


    /**
     * Measures with an EXACTLY height spec of UIUtils.dip2px(350), so the LinearLayout resolves
     * its measured height to that value whatever its children need. It also leaves the params at
     * WRAP_CONTENT until the animator's first frame overwrites them.
     */
    private int measureContentHeight() {
        int width = mContentLayout.getMeasuredWidth();
        int hight = UIUtils.dip2px(350);
        mContentLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(hight, View.MeasureSpec.EXACTLY);
        mContentLayout.measure(widthMeasureSpec, heightMeasureSpec);
        return mContentLayout.getMeasuredHeight();
    }

}
