/*
 * Shows a paged list of nearby stores, where the first store of each fresh load becomes a header
 * card and the rest become rows in the RecyclerView adapter. On start, startLocateWithPermission
 * either runs a one-shot location through LocationManager, whose onLocationChanged fills mAddress
 * and reloads, or loads directly with the address already held. Each request goes through the
 * presenter and returns in setStoreList. mAddress is the query address shared by every request;
 * the location callback and the city-picker result both change it. firstAroundShopBean is set only
 * by initHeaderData, and the header's click handlers read it.
 */
package com.telrilor.activity.aroundshop;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.activity.R;
import com.telrilor.activity.bean.AroundShopAddressBean;
import com.telrilor.activity.bean.AroundShopEntity;
import com.telrilor.activity.bean.JoinGroupBean;
import com.telrilor.activity.view.PileLayout;
import com.telrilor.library.commons.bean.lib.LocateBean;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.IMChatService;
import com.telrilor.library.config.EvnConstants;
import com.telrilor.library.helper.location.GlobalLocation;
import com.telrilor.library.helper.location.LocationListener;
import com.telrilor.library.helper.location.LocationManager;
import com.telrilor.library.helper.location.bean.MapLocation;
import com.telrilor.library.refresh.LyfRefreshFooter;
import com.telrilor.library.utils.AntiShakeUtils;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.DialogUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.PhoneUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.dialog.CommonDialog;
import com.telrilor.library.view.dialog.CustomDialog;
import com.telrilor.library.view.widget.CircleImageView;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class AroundShopActivity extends CommonActivity<AroundShopM, AroundShopP> implements AroundShopApi.AroundShopV, LocationListener {
    private RelativeLayout rl_container;
    private SmartRefreshLayout refreshlayout;
    private RecyclerView rvShop;
    private RelativeLayout rlNoLocate;
    private ImageView ivCloseTip;

    private View headerView;
    private TextView tvShopName;
    private ImageView ivGoDetail;
    private TextView tvGoDetail;
    private ImageView ivMapBg;
    private ImageView ivIconLoca;
    private TextView tv_cloest;
    private TextView tvDistance;

    private LinearLayout llTakeout;
    private LinearLayout llShopGroup;
    private TextView tvGroupTip;

    private TextView tvGoShopGroup;

    private RelativeLayout rlRoom;
    private PileLayout pileLayout;
    private TextView tvRoomNum;

    private LinearLayout llCuxiao;
    private LinearLayout llCoupon;
    private View view_line;
    /**
     * The store shown in the header card. It is set only in initHeaderData, and every header click
     * handler dereferences it.
     */
    private AroundShopEntity.AroundShopBean firstAroundShopBean;
    private QMUILinearLayout ll_header_view;

    private AroundShopAdapter adapter;
    private LocationManager locationManager;
    private AroundShopEntity aroundShopEntity;
    private CustomDialog dialog;

    /**
     * Recomputed on each startLocateWithPermission call. The map tap opens the map when this is
     * true and asks for permission otherwise.
     */
    private boolean hasLocatePermission;
    /**
     * Copied from each response in setStoreList. onLoadMore uses it to decide between requesting
     * another page and closing the footer.
     */
    private boolean hasNextPage;
    /**
     * Address sent with every store request. onLocationChanged sets city, lan and lon, and the
     * city-picker result sets city only.
     */
    private AroundShopAddressBean mAddress = new AroundShopAddressBean();
    private LocateBean locateBean = new LocateBean();
    /**
     * One-based page index. getMoreData increments it before the request, and onLoadMoreError
     * steps it back.
     */
    private int currentPage = 1;
    private int totalPage = 0;
    private int pageSize = 5;
    /**
     * Request code for the system location-settings screen. When that screen returns,
     * onActivityResult retries locating whatever the result code is.
     */
    private int RC_GPS_REQUEST = 10001;
    private View emptyView;
    private TextView tv_no_data;
    private TextView tv_more;
    private CommonDialog permissionDialog;

    @Override
    public void initData(Context context) {

    }


    @Override
    public int bindLayout() {
        return R.layout.activity_around_shop;
    }

    @Override
    public void initView(Activity activity) {
        rl_container = findViewById(R.id.rl_container);
        rlNoLocate = findViewById(R.id.rl_no_locate);
        ivCloseTip = findViewById(R.id.iv_close_tip);
        rvShop = findViewById(R.id.rv_shop);
        emptyView = findViewById(R.id.empty_view);
        // emptyView must already be found here because initEmptyView looks up its children.
        initEmptyView();
        initHeaderView();
        refreshlayout = findViewById(R.id.refreshlayout);
        refreshlayout.setEnableRefresh(true);
        refreshlayout.setEnableLoadMore(true);
        refreshlayout.setRefreshFooter(new LyfRefreshFooter(this));
        refreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With no further page, the footer is switched to its no-more-data state after a
                // one-second delay instead of sending a request.
                if (!hasNextPage) {
                    refreshlayout.postDelayed(() -> refreshLayout.finishLoadMoreWithNoMoreData(), 1000);
                } else {
                    getMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh asks for page 1 as a fresh load, so setStoreList rebuilds the
                // header and replaces the rows.
                currentPage = 1;
                mPresenter.getStoreList(currentPage, pageSize, mAddress, false);
            }
        });
        // The adapter starts with no data. Rows and the header are supplied later by setStoreList.
        adapter = new AroundShopAdapter(null);
        rvShop.setLayoutManager(new LinearLayoutManager(this));
        // Both views route their clicks into this activity's onClick.
        rlNoLocate.setOnClickListener(this);
        ivCloseTip.setOnClickListener(this);
        rvShop.setAdapter(adapter);
    }

    private void initEmptyView() {
        tv_no_data = emptyView.findViewById(R.id.tv_no_data);
        tv_more = emptyView.findViewById(R.id.tv_more);
        tv_more.setOnClickListener(this);
    }

    @Override
    public void initTitle() {
        super.initTitle();
        Drawable dLoca = getResources().getDrawable(R.drawable.activity_icon_small_loca);
        Drawable dDown = getResources().getDrawable(R.drawable.activity_icon_shop_down);
        rightView.setCompoundDrawablePadding(DensityUtils.dip2px(this, 5.0f));
        // The centre title shows a location icon on the left and a down arrow on the right.
        // Tapping it reaches onClick as common_content_tv and opens the city picker.
        contentView.setCompoundDrawablesWithIntrinsicBounds(dLoca, null, dDown, null);
        contentView.setOnClickListener(this);

        setTitleText(GlobalLocation.getInstance().getCity());

        // startLocateWithPermission and onLocationChanged both use this manager, and this activity
        // receives its location callbacks.
        locationManager = new LocationManager();
        locationManager.setLocationListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Locating runs only when settingPermission is set, and the flag is then cleared. Later
        // starts, such as returning from the map page, therefore do not relocate unless
        // toSelfSetting sets it again.
        if (this.settingPermission) {
            showLoading();
            startLocateWithPermission();
            this.settingPermission = false;
        }
    }

    private void getMoreData() {
        // The page is advanced before the request. Example: page 2 fails, onLoadMoreError drops it
        // back to 1, and the next load-more asks for page 2 again.
        currentPage++;
        mPresenter.getStoreList(currentPage, pageSize, mAddress, true);
    }

    private void getData() {
        showLoading();
        // Resets paging so the response is handled as a fresh load that replaces the header and
        // the rows.
        currentPage = 1;
        mPresenter.getStoreList(currentPage, pageSize, mAddress, false);
    }

    /**
     * 初始化头部view
     */
    private void initHeaderView() {
        // Inflated without a parent because setStoreList attaches it to the adapter as a header,
        // removing and re-adding it on every fresh load.
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_around_shop_header, null);

        ll_header_view = headerView.findViewById(R.id.ll_header_view);
        tvShopName = headerView.findViewById(R.id.tv_shop_name);
        ivGoDetail = headerView.findViewById(R.id.iv_go_detail);
        tvGoDetail = headerView.findViewById(R.id.tv_go_detail);
        ivMapBg = headerView.findViewById(R.id.iv_map_bg);
        ivIconLoca = headerView.findViewById(R.id.iv_icon_loca);
        tv_cloest = headerView.findViewById(R.id.tv_cloest);
        tvDistance = headerView.findViewById(R.id.tv_distance);
        llShopGroup = headerView.findViewById(R.id.ll_shop_group);
        tvGroupTip = headerView.findViewById(R.id.tv_group_tip);

        rlRoom = headerView.findViewById(R.id.rl_room);
        pileLayout = headerView.findViewById(R.id.pile_layout);
        tvRoomNum = headerView.findViewById(R.id.tv_room_num);

        tvGoShopGroup = headerView.findViewById(R.id.tv_go_shop_group);

        llCoupon = headerView.findViewById(R.id.ll_coupon);
        llCuxiao = headerView.findViewById(R.id.ll_cuxiao);
        llTakeout = headerView.findViewById(R.id.ll_takeout);

        view_line = headerView.findViewById(R.id.view_line);

        ivMapBg.setOnClickListener(this);
        llCuxiao.setOnClickListener(this);
        llTakeout.setOnClickListener(this);
        // Card corner radius of 8dp and shadow elevation of 4dp, converted to pixels for the
        // current screen density.
        int radius = DensityUtils.dip2px(this, 8.0f);
        int eleva = DensityUtils.dip2px(this, 4.0f);

        ll_header_view.setRadiusAndShadow(radius, eleva, 0.25f);
        // The group button has three outcomes. When storeGroupStatus is "1", it gets IMChatService
        // through ARouter and opens the chat for storeGroupID, but only if the service and the id
        // are present. A logged-in user who has not joined is added through the presenter, and the
        // answer arrives in setMemberInGroupStatus. A guest is sent to phone verification with
        // tracking data carrying this page and the button's current label.
        tvGoShopGroup.setOnClickListener(view -> {
            if ("1".equals(firstAroundShopBean.storeGroupStatus)) {
                IMChatService imChatService = (IMChatService) ARouter.getInstance().build("/app/IMChatServiceImpl").navigation();
                if (imChatService != null && !TextUtils.isEmpty(firstAroundShopBean.storeGroupID)) {
                    //开始IM
                    imChatService.startAdvance(this, firstAroundShopBean.storeGroupID);
                }
            } else {
                if (GlobalUser.INSTANCE.isLogin()) {
                    mPresenter.addMemberInGroup(firstAroundShopBean);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("GIO_DATA",new GIOSourcePageInfo("附近门店","","","APP",tvGoShopGroup.getText().toString()));
                    JumpUtils.toActivity("lyf://phonenumberverify", bundle);
                }
            }
        });

        // The card itself, the arrow and the detail text all open the store's H5 detail page. The
        // query is built by joining the encoded storeCode and storeName into the URL.
        ll_header_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toWebActivity(AroundShopActivity.this, EvnConstants.CurrentEvn.H5URL + "/goods/offlineStore/detail?storeCode=" + Uri.encode(firstAroundShopBean.storeCode) + "&storeName=" + Uri.encode(firstAroundShopBean.storeName));
            }
        });
        ivGoDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toWebActivity(AroundShopActivity.this, EvnConstants.CurrentEvn.H5URL + "/goods/offlineStore/detail?storeCode=" + Uri.encode(firstAroundShopBean.storeCode) + "&storeName=" + Uri.encode(firstAroundShopBean.storeName));
            }
        });
        tvGoDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toWebActivity(AroundShopActivity.this, EvnConstants.CurrentEvn.H5URL + "/goods/offlineStore/detail?storeCode=" + Uri.encode(firstAroundShopBean.storeCode) + "&longitude=" + "&storeName=" + Uri.encode(firstAroundShopBean.storeName));
            }
        });

        // Opens the H5 coupon page for this store, passing store name, address, id as memberId,
        // store code and company code.
        llCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toWebActivity(AroundShopActivity.this, EvnConstants.CurrentEvn.H5URL + "/goods/offlineStore/coupon?storeName=" + Uri.encode(firstAroundShopBean.storeName) + "&address=" + Uri.encode(firstAroundShopBean.address) + "&memberId=" + firstAroundShopBean.id + "&store=" + Uri.encode(firstAroundShopBean.storeCode) + "&company=" + firstAroundShopBean.companyCode);
            }
        });

        // This replaces the listener set earlier in this method, so promotion taps come here and
        // never reach onClick.
        llCuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toWebActivity(AroundShopActivity.this, EvnConstants.CurrentEvn.H5URL + "/goods/offlineStore/promotion?storeName=" + Uri.encode(firstAroundShopBean.storeName) + "&address=" + Uri.encode(firstAroundShopBean.address) + "&memberId=" + firstAroundShopBean.id + "&store=" + Uri.encode(firstAroundShopBean.storeCode) + "&company=" + firstAroundShopBean.companyCode);
            }
        });
    }

    @Override
    public void setStoreList(AroundShopEntity aroundShopEntity, boolean isLoadMore) {
        //刷新状态
        refreshlayout.finishRefresh();
        // The footer state follows the server's hasNextPage on every response, whether it is a
        // fresh load or a load-more.
        hasNextPage = aroundShopEntity.hasNextPage;
        if (!hasNextPage) {
            refreshlayout.setNoMoreData(true);
        } else {
            refreshlayout.setNoMoreData(false);
        }
        if (isLoadMore) {
            // During load-more, an empty or missing page is treated as a failure, which rolls
            // currentPage back. A non-empty page is appended after the existing rows.
            if (aroundShopEntity.list == null || aroundShopEntity.list.size() == 0) {
                //加载更多出错
                onLoadMoreError();
            } else {
                //更新状态
                refreshlayout.finishLoadMore(true);
                adapter.getData().addAll(aroundShopEntity.list);
                adapter.notifyDataSetChanged();
            }
        } else {
            // For a fresh load, a missing list or a size of 0 replaces the list with the empty
            // view.
            if (aroundShopEntity.list == null || aroundShopEntity.size == 0) {
                showEmptyView();
            } else {
                hideEmptyView();
                this.aroundShopEntity = aroundShopEntity;
                //初始化头数据
                initHeaderData(aroundShopEntity.list.get(0));
                //移除第一条
                aroundShopEntity.list.remove(0);
                // Removing first keeps repeated refreshes from stacking several copies of the same
                // header.
                adapter.removeAllHeaderView();
                adapter.addHeaderView(headerView);
                adapter.setNewData(aroundShopEntity.list);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onLoadMoreError() {
        // Marks the load-more as failed and undoes the page increment from getMoreData.
        refreshlayout.finishLoadMore(false);
        currentPage--;
    }

    private void initHeaderData(AroundShopEntity.AroundShopBean aroundShopBean) {
        // A null bean leaves the header as it was. An empty name or distance also keeps the text
        // from the previous load.
        if (aroundShopBean != null) {
            this.firstAroundShopBean = aroundShopBean;
            if (!TextUtils.isEmpty(firstAroundShopBean.storeName)) {
                tvShopName.setText(firstAroundShopBean.storeName);
            }
            if (!TextUtils.isEmpty(firstAroundShopBean.distance)) {
                // A distance containing "?" hides the closest-store label, though the distance
                // text is still shown.
                if (firstAroundShopBean.distance.contains("?")) {
                    tv_cloest.setVisibility(View.GONE);
                } else {
                    tv_cloest.setVisibility(View.VISIBLE);
                }
                tvDistance.setText("距您" + firstAroundShopBean.distance);
            }

            // Avatars and the chatting-member count appear only when there are at least three
            // heads, because initPhoto always reads exactly indices 0 to 2.
            if (firstAroundShopBean.storeGroupHead != null && firstAroundShopBean.storeGroupHead.size() >= 3) {
                initPhoto(firstAroundShopBean.storeGroupHead);
            }

            if (firstAroundShopBean.storeGroupHead != null) {
                if (firstAroundShopBean.storeGroupHead.size() < 3) {
                    pileLayout.setVisibility(View.GONE);
                    tvRoomNum.setVisibility(View.GONE);
                } else {
                    pileLayout.setVisibility(View.VISIBLE);
                    tvRoomNum.setVisibility(View.VISIBLE);
                    tvRoomNum.setText(firstAroundShopBean.storeGroupNumber + "人正在聊天...");
                }
            } else {
                pileLayout.setVisibility(View.GONE);
                tvRoomNum.setVisibility(View.GONE);
            }

            // The same "1" check decides what the group button does when tapped, so the label and
            // background here match that behaviour.
            if ("1".equals(firstAroundShopBean.storeGroupStatus)) {
                tvGoShopGroup.setText("已入群去聊天");
                tvGoShopGroup.setBackgroundResource(R.drawable.activity_bg_join1);
            } else {
                tvGoShopGroup.setText("加入门店群");
                tvGoShopGroup.setBackgroundResource(R.drawable.activity_bg_no_join1);
            }

            // An isWaimai of 0 hides the takeout entry together with its divider. Any other value
            // shows both.
            if (firstAroundShopBean.isWaimai == 0) {
                view_line.setVisibility(View.GONE);
                llTakeout.setVisibility(View.GONE);
            } else {
                view_line.setVisibility(View.VISIBLE);
                llTakeout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initPhoto(List<String> storeGroupHead) {
        try {
            // Clears earlier avatars so repeated loads do not pile up more than three. An
            // exception while adding leaves a partial pile and is only printed.
            pileLayout.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(this);
            for (int i = 0; i < 3; i++) {
                CircleImageView circleImageView = (CircleImageView) inflater.inflate(R.layout.activity_item_photo, pileLayout, false);
                GlideUtil.load(this, storeGroupHead.get(i), circleImageView);
                pileLayout.addView(circleImageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setMemberInGroupStatus(JoinGroupBean data) {
        // On a successful join, the first page is reloaded so the header picks up the new group
        // status. Otherwise the server message is shown as a toast.
        if (data.status == 1) {
            getData();
        } else {
            ToastLibUtils.show(data.msg);
        }
    }

    private void showEmptyView() {
        // The message includes the current area from GlobalLocation, not the city in mAddress.
        tv_no_data.setText("亲，我们在" + GlobalLocation.getInstance().getArea() + "没有实体店， 去我们首页看看商城里的零食吧");
        emptyView.setVisibility(View.VISIBLE);
        rvShop.setVisibility(View.GONE);
    }

    private void hideEmptyView() {
        rvShop.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onInitError() {

    }

    @Override
    public void onNetError(String s, String s1) {
        super.onNetError(s, s1);
        hideLoading();
    }

    @Override
    public void onNetFinish(String s, String s1) {
        hideLoading();
        hideLoading();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // With permission, the map page opens only once a header store exists. It receives the
        // user's coordinates from mAddress, and the store's coordinates, name and unified distance
        // from the header store. Without permission, a debounced tap shows the permission flow
        // instead.
        if (v.getId() == R.id.iv_map_bg) {
            if (hasLocatePermission) {
                Bundle bundle = new Bundle();
                if (firstAroundShopBean != null) {
                    // The coordinates are turned into strings and parsed back into doubles for
                    // locateBean.
                    String lan = mAddress.lan +"";
                    String lon = mAddress.lon+"";
                    locateBean.myLan = parseCoordinate(lan, "31.164351");
                    locateBean.myLon = parseCoordinate(lon, "121.404146");
                    locateBean.storeLan = firstAroundShopBean.gdLatitude;
                    locateBean.storeLon = firstAroundShopBean.gdLongitude;
                    locateBean.storeName = firstAroundShopBean.storeName;
                    locateBean.distanceUnified = firstAroundShopBean.distanceUnified;
                    bundle.putSerializable("Key_Around_Shop_Bean", locateBean);
                    JumpUtils.toActivity("lyf://mappage", bundle);
                }
            } else {
                if (AntiShakeUtils.isInvalidClick(v)) {
                    return;
                }
                showPermissionDialog();
            }
        } else if (v.getId() == R.id.tv_more) {
            JumpUtils.toActivity("lyf://mainpage");
        }else if (v.getId() == R.id.rl_no_locate) {
            if (AntiShakeUtils.isInvalidClick(v)) {
                return;
            }
            showPermissionDialog();
        }else if (v.getId() == R.id.common_content_tv) {
            // Opens the city picker. Its result comes back in onActivityResult and, when it
            // carries a city, reloads the list for that city.
            JumpUtils.startActivityForResult(this, 1010, "lyf://locationselect", null);
        }else if (v.getId() == R.id.ll_takeout) {
            JumpUtils.toActivity("lyf://otohome");
        }else if (v.getId() == R.id.iv_close_tip) {
            // Hides the no-location banner only. The permission state and the list stay as they
            // are.
            rlNoLocate.setVisibility(View.GONE);
        }
    }

    private static double parseCoordinate(String value, String fallback) {
        try {
            double d = Double.parseDouble(value);
            return d != 0 ? d : Double.parseDouble(fallback);
        } catch (NumberFormatException e) {
            return Double.parseDouble(fallback);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Coming back from the system location settings always re-checks permission and
            // locates again.
            if (requestCode == RC_GPS_REQUEST) {
                startLocateWithPermission();
            } else {
                // Only this result code is read as a picked city. City is preferred and Area is
                // the fallback. A null Intent throws here and is caught below.
                if (resultCode == 10086) {
                    String city = "";
                    if (!TextUtils.isEmpty(data.getStringExtra("City"))) {
                        city = data.getStringExtra("City");
                    } else {
                        city = data.getStringExtra("Area");
                    }
                    if (!TextUtils.isEmpty(city)) {
                        setTitleText(city);
                        if (mAddress == null) {
                            mAddress = new AroundShopAddressBean();
                        }
                        mAddress.city = city;
                        getData();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startLocateWithPermission() {
        // Both coarse and fine location permission must be granted for the flag to be true.
        if (checkPermissionsIsGranted(Manifest.permission.ACCESS_COARSE_LOCATION) && checkPermissionsIsGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            hasLocatePermission = true;
        } else {
            hasLocatePermission = false;
        }
        if (hasLocatePermission) {
            // If the banner is still showing, locating has not yet succeeded, so location starts
            // and the reload happens in onLocationChanged. If the banner is already hidden, the
            // current mAddress is simply reloaded.
            if (rlNoLocate.getVisibility() == View.VISIBLE) {
                rlNoLocate.setVisibility(View.GONE);
                locationManager.startLocationByGD();
            } else {
                getData();
            }
        } else {
            // Without permission, the banner is shown and the list still loads with whatever
            // mAddress holds.
            rlNoLocate.setVisibility(View.VISIBLE);
            getData();
        }
    }


    //定位监听
    @Override
    public void onLocationChanged(MapLocation mapLocation) {
        rlNoLocate.setVisibility(View.GONE);
        // A fix is used only when its longitude is positive. It then overwrites city, lan and lon
        // and reloads page 1.
        if (mapLocation != null && mapLocation.lon > 0) {
            LogUtilsLib.e("getLocation" + "身边门店", "latitude=" + mapLocation.lan + "," + "longitude=" + mapLocation.lon);
            //给定最新的地址信息
            mAddress.city = mapLocation.city;
            mAddress.lan = mapLocation.lan;
            mAddress.lon = mapLocation.lon;
            getData();
            LogUtilsLib.e("getLocation" + "身边门店", "latitude=" + mAddress.lan + "," + "longitude=" + mAddress.lon);
        }
        // Location is stopped after the first callback, whether or not that fix was used, so each
        // start gives a single update.
        if (locationManager != null)
            locationManager.stopLocation();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the permission dialog if it is still visible and stops any location in
        // progress.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        if (locationManager != null)
            locationManager.stopLocation();
    }

    public void showPermissionDialog() {
        //首先确定是否开启手机的定位服务
        if (!LocationManager.isLocServiceEnable()) {
            DialogUtils.showPermissionTipsDialog(this, R.drawable.dialog_permission_location_bg, getString(R.string.string_location_server_title), getString(R.string.string_location_server_content), "立即开启", () -> {
                startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), RC_GPS_REQUEST);
            });
        } else {
            //获取权限
            requestRxPermissionsEachCombined(R.string.string_location_content, permission -> {
                // A grant starts locating. A denial with "don't ask again" opens the app's
                // permission settings. A plain denial does nothing.
                if (permission.granted) {
                    startLocateWithPermission();
                } else if (!permission.shouldShowRequestPermissionRationale) {
                    //表示不再提醒
                    toSelfSetting(R.string.string_location_content);
                }
            }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    /**
     * Starts true so that the first onStart runs locating.
     */
    private boolean settingPermission = true;

    public void toSelfSetting(int drawableId) {
        try {
            PhoneUtils.gotoPermissionSetting(this, drawableId);
            // Set only if opening the settings screen did not throw, so the next onStart re-checks
            // permission and locates again.
            settingPermission = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
