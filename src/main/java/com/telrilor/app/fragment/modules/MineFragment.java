/*
 * Drives the member-center screen. It inflates a pull-to-zoom scroll view whose content part holds
 * four counters (balance, Y-card, points, coupons), an order-status row with badge counts, and a
 * four-column menu grid read from assets. Member details and order counts are cached as JSON
 * strings in preferences. onCreate reads those caches, the LoadingPage tasks in getMemberInfo and
 * getOrderNumber refresh them, and getCardInfo and refreshOderNumber render whatever is cached.
 * While logged in, releasing a pull-zoom reloads both; a set change flag makes onFragmentShowed
 * reload as well. Click handlers gate on LoginHelper.needLogin and pass cached values on to the
 * next activity; the map entry first goes through the location-permission flow.
 */
package com.telrilor.app.fragment.modules;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ecloud.pulltozoomview.PullToZoomBase;
import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrilor.app.activity.hybird.WebViewEntity;
import com.telrilor.app.activity.member.LoginHelper;
import com.telrilor.app.activity.member.card.CardcouponsActivity;
import com.telrilor.app.activity.member.card.CardcouponsDetailActivity;
import com.telrilor.app.activity.member.card.RechargeActivity;
import com.telrilor.app.activity.order.MyorderActivity;
import com.telrilor.app.activity.other.GaodeMapActivity;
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
import com.telrilor.app.utils.LogUtils;
import com.telrilor.app.utils.ProgressDialogUtils;
import com.telrilor.app.utils.SystemUtils;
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
import com.umaman.telrilor.R;

import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MineFragment extends BaseFragment implements PermissionListener {

    /**
     * Set in onAttach and used as the context for umCount calls and for the intents built in
     * showOrder and wallet.
     */
    private Context mActivity;
    @Bind(R.id.fl_content)
    FrameLayout fl_content;
    private View mHeadView;
    private View zoomView;
    private View contentView;

    @Bind(R.id.common_lllayout_horizontal_number_1)
    LinearLayout mCommonLllayoutHorizontalNumber1;
    /**
     * 余额
     */
    @Bind(R.id.common_tv_horizontal_number_1)
    TextView mCommonTvHorizontalNumber1;
    /**
     * Y卡
     */
    @Bind(R.id.common_tv_horizontal_number_2)
    TextView mCommonTvHorizontalNumber2;
    /**
     * 积分
     */
    @Bind(R.id.common_tv_horizontal_number_3)
    TextView mCommonTvHorizontalNumber3;
    /**
     * 卡券
     */
    @Bind(R.id.common_tv_horizontal_number_4)
    TextView mCommonTvHorizontalNumber4;

    private TextView mTv_user_name;
    private BadgeView mBadge;
    /**
     * Parsed order-count data. onCreate fills it from the cache, and orderNumberControl overwrites
     * it each time a row is rendered while logged in. wallet, yCard, coupon and getMemberInfo read
     * its timeoutwarning fields.
     */
    private OrderNumBean mMOrderNumBean;
    /**
     * Raw order-count JSON. refreshOderNumber rereads it from preferences so that
     * orderNumberControl renders the latest saved response.
     */
    private String mMemberOrderNumber;
    /**
     * Raw member-detail JSON shared by onCreate, getMemberInfo and getCardInfo. A failed load in
     * getMemberInfo resets it to an empty string.
     */
    private String mMMemberInfo;
    private MemberInfoBean mMemberInfoBean;
    private boolean mLoginStats;
    /**
     * True when the cached home data has a non-empty activity link. initView then appends one
     * extra grid item for that link.
     */
    boolean show = false;
    private String activity_linkurl;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mActivity = context;
    }

    //得到个人中心的用户信息
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMMemberInfo = PreferenceUtils.getString("member_info", "");
        if (!TextUtils.isEmpty(mMMemberInfo))
            mMemberInfoBean = GsonUtils.json2Bean(mMMemberInfo, MemberInfoBean.class);
        mMemberOrderNumber = PreferenceUtils.getString("member_order_number", "");
        if (!TextUtils.isEmpty(mMemberOrderNumber))
            mMOrderNumBean = GsonUtils.json2Bean(mMemberOrderNumber, OrderNumBean.class);
        mLoginStats = LoginHelper.isLogin();
        // The home cache is parsed only when non-empty. Otherwise show stays false and
        // activity_linkurl stays null, so the extra grid item is never added.
        String homeInit = PreferenceUtils.getString("home_init_crash", "");
        if (!TextUtils.isEmpty(homeInit)) {
            HomeInitEntity mHomeInitEntity = GsonUtils.json2Bean(homeInit, HomeInitEntity.class);
            activity_linkurl = mHomeInitEntity.activity_linkurl;
            show = !TextUtils.isEmpty(mHomeInitEntity.activity_linkurl);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the generated binder's unbind, which nulls the six bound fields. They stay null
        // until initView binds a new content view.
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the inflater applies no layout params from the root
        // element. The fragment container decides the size.
        View view = inflater.inflate(R.layout.pull_to_zoom_scroll_view, null);
        return view;
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * 布局
     */
    protected void initView(View view) {
        PullToZoomScrollViewEx mScrollViewEx = (PullToZoomScrollViewEx) view.findViewById(R.id.scroll_view);
        // Header, zoom and content are separate layouts handed to the scroll view below. Only
        // contentView carries the bound ids.
        mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.mainfragment_head_view, null, false);
        zoomView = LayoutInflater.from(getActivity()).inflate(R.layout.mainfragment_zoom_view, null, false);
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.mainfragment_content_view, null, false);

        // Binding runs against contentView, not the fragment root, so every bound and clicked id
        // must live in mainfragment_content_view. It has to run before refreshOderNumber below,
        // which fills mCommonLllayoutHorizontalNumber1.
        ButterKnife.bind(this, contentView);

        mScrollViewEx.setHeaderView(mHeadView);
        mScrollViewEx.setZoomView(zoomView);
        mScrollViewEx.setScrollContentView(contentView);

        //设置头部布局参数
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtils.dip2px(150));
        // The header height is fixed at 150dp, converted to pixels by UIUtils.dip2px, with full
        // width.
        mScrollViewEx.setHeaderLayoutParams(layoutParams);
        refreshOderNumber();

        //设置滚动监听
        mScrollViewEx.setOnPullZoomListener(new PullToZoomBase.OnPullZoomListener() {
            @Override
            public void onPullZooming(int newScrollValue) {
                LogUtils.i("onPull" + newScrollValue);
            }

            @Override
            public void onPullZoomEnd() {
                // A pull release reloads member info and order counts only while logged in. When
                // logged out the cached values stay on screen.
                if (LoginHelper.isLogin()) {
                    getMemberInfo();
                    getOrderNumber();
                }
            }
        });

        // The container is emptied first, so running initView again replaces the grid instead of
        // stacking a second one.
        fl_content.removeAllViews();
        final RefreshRecyclerView mRecyclerView = (RefreshRecyclerView) View.inflate(getContext(), R.layout.refresh_recyclerview, null);
        List<MineMenuItemEntity> menuList;
        // These three URLs are read once here and captured by the click lambda. A later change in
        // preferences is not seen until the view is rebuilt.
        final String gameCenter = PreferenceUtils.getString("gameCenter", "");
        final String joinApply = PreferenceUtils.getString("joinApply", "");
        final String publishUrl = PreferenceUtils.getString("publishUrl", "");
        // Both branches load the asset menu. When show is true, a non-login webview item with i
        // "10" is appended at the end. The click handler reaches activity_linkurl only through
        // position == 10, so the appended item opens the link only when it lands at index 10.
        if (show) {
            menuList = getMenuList(getActivity());
            MineMenuItemEntity mineMenuItemEntity = new MineMenuItemEntity();
            mineMenuItemEntity.setLogin("0");
            mineMenuItemEntity.setWebview("1");
            mineMenuItemEntity.setImg("icon_fuli");
            mineMenuItemEntity.setTitle("口令红包");
            mineMenuItemEntity.setI("10");
            menuList.add(mineMenuItemEntity);
        } else {
            menuList = getMenuList(getActivity());
        }
        final MineMenuAdapter mineMenuAdapter = new MineMenuAdapter(getActivity(), menuList);
        // Four columns per row with RecyclerMode.NONE. Each tap is dispatched by both its grid
        // position and the flags of its item.
        RecyclerViewManager.with(mineMenuAdapter, new GridLayoutManager(getActivity(), 4))
                .setMode(RecyclerMode.NONE)
                .setOnItemClickListener((holder, position) -> {
                    // The item is looked up in the adapter's list, so its flags match what is
                    // shown at that position.
                    final MineMenuItemEntity mineMenuItemEntity = mineMenuAdapter.getMenuList().get(position);
                    // Position 0 opens customer service and then still continues into the checks
                    // below with its own item flags.
                    if (position == 0) {
                        custom();
                    }
                    // A webview value of "0" means a native screen whose class is loaded by name
                    // from getDestination. Any other value takes the URL branch.
                    if (mineMenuItemEntity.getWebview().equals("0")) {
                        //要取类名
                        Class<?> aClass;
                        try {
                            // Items with login "0" open their destination only when needLogin
                            // passes. For example, a tap at position 6 loads the destination
                            // class, adds selectId 1 and starts it for a result.
                            if (mineMenuItemEntity.getLogin().equals("0")) {
                                if (!TextUtils.isEmpty(mineMenuItemEntity.getDestination())) {
                                    if (LoginHelper.needLogin(getActivity())) {
                                        if (position == 6) {
                                            aClass = Class.forName(mineMenuItemEntity.getDestination());
                                            Intent intent = new Intent(getActivity(), aClass);
                                            intent.putExtra("selectId", 1);
                                            startActivityForResult(intent, 0);
                                        } else if (position == 1) {
                                            if (mMemberInfoBean != null && mMemberInfoBean.data != null
                                                    && !TextUtils.isEmpty(mMemberInfoBean.data.deposit)) {
                                                aClass = Class.forName(mineMenuItemEntity.getDestination());
                                                Intent intent = new Intent(getActivity(), aClass);
                                                intent.putExtra("despoit", mMemberInfoBean.data.deposit);
                                                startActivity(intent);
                                            }

                                        } else {
                                            aClass = Class.forName(mineMenuItemEntity.getDestination());
                                            Intent intent = new Intent(getActivity(), aClass);
                                            startActivity(intent);
                                        }
                                    }
                                }
                                // 打开地图, 首先需要点击确认才能进入.
                            } else if (position == 4) {
                                String needRequestPermissions[] = {Manifest.permission.ACCESS_FINE_LOCATION};
                                checkPermissions(1, needRequestPermissions);

                            } else {
                                if (!TextUtils.isEmpty(mineMenuItemEntity.getDestination())) {
                                    aClass = Class.forName(mineMenuItemEntity.getDestination());
                                    Intent intent = new Intent(getActivity(), aClass);
                                    startActivity(intent);
                                }
                            }
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Webview items are routed by position: 7 opens gameCenter, 8 opens
                        // publishUrl, 9 opens joinApply and 10 opens the cached activity link.
                        // Other positions do nothing.
                        if (position == 7) {
                            HomeJumpUtils.dealUrl(getActivity(), gameCenter);
                        } else if (position == 8) {
                            HomeJumpUtils.dealUrl(getActivity(), publishUrl);
                        } else if (position == 9) {
                            HomeJumpUtils.dealUrl(getActivity(), joinApply);
                        } else if (position == 10) {
                            if (!TextUtils.isEmpty(activity_linkurl)) {
                                HomeJumpUtils.dealUrl(getActivity(), activity_linkurl);
                                // After the link is handled, a WebViewEntity with share and title
                                // enabled is handed to HomeJumpUtils.setShare.
                                WebViewEntity entity = new WebViewEntity();
                                entity.share = true;
                                entity.showTitle = true;
                                HomeJumpUtils.setShare(entity);
                            }
                        }
                    }
                }).into(mRecyclerView, getActivity());
        fl_content.addView(mRecyclerView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // onActivityCreated comes after onViewCreated, so initView has already bound the fields
        // that initData fills.
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    /**
     * Relies on mTv_user_name when logged in with cached info. That field is never assigned in
     * this class, so getCardInfo skips the user name there.
     */
    public void initData() {
        // Renders the counters from the member JSON cached in onCreate. It then rebuilds the order
        // row, which initView already built once; removeAllViews in refreshOderNumber prevents
        // duplicates.
        getCardInfo(mMMemberInfo);
        refreshOderNumber();
    }

    /**
     * 得到会员信息
     */
    public void getMemberInfo() {
        // load() stores the response in mMMemberInfo, and createLoadedView reads that same field.
        // It returns no view, so the page is used only to run the request.
        LoadingPage loadingPage = new LoadingPage(getActivity()) {
            @Override
            public View createLoadedView() {
                if (!TextUtils.isEmpty(mMMemberInfo)) {
                    PreferenceUtils.edit().putString("member_info", mMMemberInfo).apply();
                    mMemberInfoBean = GsonUtils.json2Bean(mMMemberInfo, MemberInfoBean.class);
                    //保存最新的hxcoupon数据
                    if (mMOrderNumBean != null && mMOrderNumBean.data != null && mMOrderNumBean.data.timeoutwarning != null) {
                        PreferenceUtils.edit().putString("hxcoupon", mMOrderNumBean.data.timeoutwarning.hxcoupon).apply();
                    }
                    getCardInfo(mMMemberInfo);
                }
                return null;
            }

            @Override
            public LoadResult load() {
                Map<String, String> map = new ConcurrentHashMap<>();
                map.put("method", "member.detail");
                StringProtocol protocol = new StringProtocol(getActivity()) {
                    @Override
                    public void logOut() {
                        PreferenceUtils.edit().putString("memberdetailaddr", "{}").apply();
                        PreferenceUtils.edit().putString("chose_city", "上海").apply();
                        LoginHelper.setLogin(false);
                        PreferenceUtils.edit().putString("chose_city_code", "310000").apply();
                        UIUtils.getContext().setCatNumberChaneg(true);
                    }
                };
                protocol.HOST = RunaboutPhp.memberDetail;
                mMMemberInfo = protocol.load("member.detail", map);
                // An empty response also clears the cached member info, so the next onCreate finds
                // nothing to parse and getCardInfo leaves the counters alone.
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
     * 得到订单的数据
     */
    public void getOrderNumber() {
        LoadingPage loadingPage = new LoadingPage(getActivity()) {
            // Holds the response between load() and createLoadedView, because the two methods
            // share no return value.
            private String load = "";

            @Override
            public View createLoadedView() {
                if (!TextUtils.isEmpty(load)) {
                    PreferenceUtils.edit().putString("member_order_number", load).apply();
                    // refreshOderNumber reads the count back from preferences, so the save on the
                    // previous line must come first.
                    refreshOderNumber();
                }
                return null;
            }

            @Override
            public LoadResult load() {
                Map<String, String> map = new ConcurrentHashMap<>();
                map.put("method", "member.ordercount");
                StringProtocol protocol = new StringProtocol(getActivity());
                protocol.HOST = RunaboutPhp.myOrderCount;
                load = protocol.load("member.ordercount", map);

                if (TextUtils.isEmpty(load)) {
                    PreferenceUtils.edit().putString("member_order_number", "").apply();
                    return LoadResult.ERROR;
                }
                return LoadResult.SUCCEED;
            }
        };

        loadingPage.show();
    }

    //给条目设置数字小圆点
    private void bingOrderNum(View iv, int badgeCnt) {
        //如果给控件添加了tag,则给BadgeViews赋值
        mBadge = null;
        // The badge is cached in the view's tag, so repeated calls reuse one BadgeView per row.
        // For counts 3, then 5, then 0: the first call creates a badge showing "3", the second
        // updates it to "5", the third hides it. A count of 0 with no badge creates nothing.
        if (iv.getTag() != null) {
            mBadge = (BadgeView) iv.getTag();
        }
        //badge为null,说明前面没有小圆点.并且传入数值大于0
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

    //绑定订单的数据
    private void refreshOderNumber() {
        // Reloads the cached counts each time, so a fresh getOrderNumber result shows up on the
        // next render.
        mMemberOrderNumber = PreferenceUtils.getString("member_order_number", "");
        // Full size with weight 1, so every order item gets an equal share of the row's width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        mCommonLllayoutHorizontalNumber1.removeAllViews();
        // The row layout comes from the asset file mine_order.json. There is one inflated item per
        // entry, and earlier items are removed first.
        List<OrderStatusEntity> orderStateList = getOrderStateList(getActivity());
        for (int i = 0; i < orderStateList.size(); i++) {
            final View inflate = View.inflate(getActivity(), R.layout.mine_order_item, null);
            inflate.setLayoutParams(layoutParams);
            TextView textView = (TextView) inflate.findViewById(R.id.common_tv_horizontal_number_1);
            textView.setText(orderStateList.get(i).getTitle());
            ImageView imageView = (ImageView) inflate.findViewById(R.id.common_img_horizontal_number_1);
            // The entry's img string is resolved as a mipmap resource name and set as the icon
            // background.
            imageView.setBackground(UIUtils.getDrawable(ResourceUtil.getMipmapId(getActivity(), orderStateList.get(i).getImg())));
            mCommonLllayoutHorizontalNumber1.addView(inflate);

            final int finalI = i;
            inflate.setOnClickListener(v -> {
                SystemUtils.umCount(mActivity,"ll_nopay");
                if (LoginHelper.needLogin(getActivity())) {
                    Intent intent = new Intent(getActivity(), MyorderActivity.class);
                    // The tab index is the row index plus one. For example, tapping the third row
                    // opens MyorderActivity with selectId 3.
                    intent.putExtra("selectId", finalI + 1);
                    startActivityForResult(intent, 0);
                }
            });
            orderNumberControl(i, inflate);
        }
    }

    private void orderNumberControl(int i, View inflate) {
        // When logged in with cached counts, row indexes 0 to 4 map to unpaid, unshipped,
        // unsigned, unreviewed and refund counts; rows past index 4 get no badge. Otherwise each
        // of the first five rows gets count 0, which hides any existing badge.
        if (!TextUtils.isEmpty(mMemberOrderNumber) && LoginHelper.isLogin()) {
            // The JSON is reparsed for every row, and the result replaces the shared
            // mMOrderNumBean that the wallet and card handlers read.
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

    private void getCardInfo(String mMemberInfo) {
        // Login state is rechecked here on each call, not taken from the value stored in onCreate.
        mLoginStats = LoginHelper.isLogin();
        if (mLoginStats) {
            // When logged in but nothing is cached, all four counters keep their previous text.
            if (!TextUtils.isEmpty(mMemberInfo)) {
                MemberInfoBean memberInfoBean = GsonUtils.json2Bean(mMemberInfo, MemberInfoBean.class);
                if (mTv_user_name != null)
                    mTv_user_name.setText(memberInfoBean.data.name);
                mCommonTvHorizontalNumber1.setText(memberInfoBean.data.deposit);
                mCommonTvHorizontalNumber1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                // The deposit is also saved under the key "despoint" whenever the counters are
                // rendered.
                PreferenceUtils.edit().putString("despoint", memberInfoBean.data.deposit).apply();
                mCommonTvHorizontalNumber2.setText(memberInfoBean.data.mycards.newYcard);
                mCommonTvHorizontalNumber2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                mCommonTvHorizontalNumber3.setText(memberInfoBean.data.point);
                mCommonTvHorizontalNumber3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                mCommonTvHorizontalNumber4.setText(memberInfoBean.data.mycards.newCoupon);
                mCommonTvHorizontalNumber4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            }
        } else {
            //余额
            mCommonTvHorizontalNumber1.setText("0");
            mCommonTvHorizontalNumber1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            //Y卡
            mCommonTvHorizontalNumber2.setText("0");
            mCommonTvHorizontalNumber2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            //积分
            mCommonTvHorizontalNumber3.setText("0");
            mCommonTvHorizontalNumber3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            //优惠卷
            mCommonTvHorizontalNumber4.setText("0");
            mCommonTvHorizontalNumber4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        }
    }


    @Override
    protected void onFragmentShowed() {
        super.onFragmentShowed();
        // 判断的标志
        if (UIUtils.getContext().isMineChange()) {
            ProgressDialogUtils.showDialog(getActivity(), null);
            getMemberInfo();
            getOrderNumber();
            getCardInfo(mMMemberInfo);
            UIUtils.getContext().setMineChange(false);
            ProgressDialogUtils.cancleDialog();
        }


        // When logged in, only the avatar is refreshed here. When logged out, the order row and
        // counters are rebuilt from preferences, which shows zero badges and "0" counters.
        if (LoginHelper.isLogin()) {
            if (LoginHelper.getUserHead() != null) {
                SimpleDraweeView mHeadViewViewById = (SimpleDraweeView) mHeadView.findViewById(R.id.iv_user_head);
                mHeadViewViewById.setImageURI(LoginHelper.getUserHead());
            }
        } else {
            refreshOderNumber();
            getCardInfo(PreferenceUtils.getString("member_info", ""));
        }


    }

    /**
     * 订单
     */
    @OnClick(R.id.common_rllayout_horizontal_number_1)
    public void showOrder() {
        // needLogin gates every click handler below; no screen opens unless it returns true.
        if (LoginHelper.needLogin(getActivity()))
            startActivityForResult(new Intent(mActivity, MyorderActivity.class), 0);
    }

    /**
     * 钱包
     */
    @OnClick(R.id.common_rllayout_horizontal_number_2)
    public void wallet() {
        SystemUtils.umCount(mActivity,"wallet");
        if (LoginHelper.needLogin(getActivity())) {
            // A missing hxcoupon only shows a toast. The card screen is still launched afterwards.
            if (mMOrderNumBean == null || mMOrderNumBean.data == null || mMOrderNumBean.data.timeoutwarning == null || mMOrderNumBean.data.timeoutwarning.hxcoupon == null) {
                UIUtils.showToastSafe("数据加载中");
            } else {
                PreferenceUtils.edit().putString("hxcoupon", mMOrderNumBean.data.timeoutwarning.hxcoupon).apply();
            }
            if (mMOrderNumBean != null && mMOrderNumBean.data != null && mMOrderNumBean.data.timeoutwarning != null && mMOrderNumBean.data.timeoutwarning.ycard != null) {
                PreferenceUtils.edit().putString("ycard", mMOrderNumBean.data.timeoutwarning.ycard).apply();
            }
            startActivityForResult(new Intent(mActivity, CardcouponsActivity.class), 0);
        }
    }

    /**
     * 余额
     */
    @OnClick(R.id.common_lllayout_horizontal_number_2)
    public void count() {
        SystemUtils.umCount(mActivity,"ll_count");
        if (LoginHelper.needLogin(getActivity())) {
            // The recharge screen opens only once member info with a non-empty deposit has been
            // parsed.
            if (null == mMemberInfoBean || null == mMemberInfoBean.data || TextUtils.isEmpty(mMemberInfoBean.data.deposit))
                Toast.makeText(getActivity(), "数据加载中", Toast.LENGTH_SHORT).show();
            else {
                Intent intent = new Intent(getActivity(), RechargeActivity.class);
                intent.putExtra("despoit", mMemberInfoBean.data.deposit);
                startActivityForResult(intent, 0);
            }
        }
    }

    /**
     * Y卡
     */
    @OnClick(R.id.common_lllayout_horizontal_number_3)
    public void yCard() {
        SystemUtils.umCount(mActivity,"ll_moneycard");
        if (LoginHelper.needLogin(getActivity())) {
            if (mMOrderNumBean != null && mMOrderNumBean.data != null && mMOrderNumBean.data.timeoutwarning != null && mMOrderNumBean.data.timeoutwarning.ycard != null) {
                PreferenceUtils.edit().putString("ycard", mMOrderNumBean.data.timeoutwarning.ycard).apply();
            }
            Intent intent = new Intent(getActivity(), CardcouponsDetailActivity.class);
            // The isFrom value selects the list the detail screen shows. coupon() passes
            // "coupon.list" and starts it without waiting for a result.
            intent.putExtra("isFrom", "ycard.list");
            startActivityForResult(intent, 0);
        }
    }

    /**
     * 积分
     */
    @OnClick(R.id.common_lllayout_horizontal_number_4)
    public void ponits() {
        SystemUtils.umCount(mActivity,"ll_integral");
        if (LoginHelper.needLogin(getActivity())) {
            Intent intent = new Intent(getActivity(), PointHistoryActivity.class);
            startActivityForResult(intent, 0);
        }
    }

    /**
     * 卡券
     */
    @OnClick(R.id.common_lllayout_horizontal_number_5)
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

    /**
     * Called from the grid click handler for position 0. Records the event, then opens customer
     * service only after the login gate.
     */
    private void custom() {
        SystemUtils.umCount(mActivity,"onlineCustomerRela");
        if (LoginHelper.needLogin(getActivity())) {
            //在线客服
            ALiBaiChuanUtils.getBaiChuan(mActivity);
        }
    }

    /**
     * Returns the order-status entries from the asset file, or null if the file is missing or
     * fails to parse. The reader is closed by try-with-resources.
     */
    private static List<OrderStatusEntity> getOrderStateList(Context context) {
        List<OrderStatusEntity> dataList = null;
        Gson gson = new Gson();
        try {
            Type type = new TypeToken<List<OrderStatusEntity>>() {
            }.getType();
            try (InputStreamReader reader = new InputStreamReader(context.getAssets().open("mine_order.json"))) {
                dataList = gson.fromJson(reader, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataList;
    }

    /**
     * Same loading for the grid menu file. A null result leaves the grid without items to show.
     */
    private static List<MineMenuItemEntity> getMenuList(Context context) {
        List<MineMenuItemEntity> dataList = null;
        Gson gson = new Gson();
        try {
            Type type = new TypeToken<List<MineMenuItemEntity>>() {
            }.getType();
            try (InputStreamReader reader = new InputStreamReader(context.getAssets().open("mine_gridview_content.json"))) {
                dataList = gson.fromJson(reader, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataList;
    }

    /**
     * Request code 1, used for the map entry, is the only code the permission callbacks act on.
     */
    private void checkPermissions(int requestCode, String[] needRequestPermissions) {
        PermissionsDispatcher.checkPermissionsByFragment(this, requestCode, this, needRequestPermissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system result to the dispatcher, which calls back into this fragment's
        // PermissionListener methods.
        PermissionsDispatcher.onRequestPermissionsResultByFragment(this, requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, int[] grantResults, String... permission) {
        // The map opens once for each granted entry matching fine location, compared without
        // regard to case.
        if (requestCode == 1) {
            if (permission != null && permission.length > 0) {
                for (int i = 0; i < permission.length; i++) {
                    if (Manifest.permission.ACCESS_FINE_LOCATION.equalsIgnoreCase(permission[i])) {
                        startActivity(new Intent(getActivity(), GaodeMapActivity.class));
                    }
                }
            }
        }
    }

    @Override
    public void onPermissionsError(int requestCode, int[] grantResults, String reason, String... permission) {

    }

    @Override
    public void onShowRequestPermissionRationale(int requestCode, boolean hasShowDialog, String... permission) {
        // Shows no rationale and immediately asks again for the same permissions with the same
        // request code.
        if (permission != null && permission.length > 0) {
            PermissionsDispatcher.requestPermissionsByFragment(this, requestCode, permission);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, int[] grantResults, String... permission) {
        // Denial of location for the map entry shows a toast for each matching entry, and nothing
        // opens.
        if (requestCode == 1) {
            if (permission != null && permission.length > 0) {
                for (int i = 0; i < permission.length; i++) {
                    if (Manifest.permission.ACCESS_FINE_LOCATION.equalsIgnoreCase(permission[i])) {
                        Toast.makeText(getActivity(), "请打开来伊份的定位权限,才能使用等位功能", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

}
