/*
 * Lets the user pick a takeout store. The screen first gets a position from device location, a
 * saved delivery address or a searched place, then asks the presenter for stores and shows them in
 * a "near" list and a "default" list, with optional label filters. getStoreList reads the shared
 * state in currentLocation, currentAddress, the check_this_address checkbox and storeLabel, so
 * every path that changes one of these calls it afterward. Location results arrive from a private
 * LocationManager or from the GlobalLocationManager listener, and both end in updateLocationView.
 * initView must bind the views before initData, the callbacks or the EventBus events use them.
 */
package com.telrilor.takeout2.store;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.telrilor.library.commons.bean.address.AddressBean;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.event.LoginEvent;
import com.telrilor.library.helper.location.GlobalLocationListener;
import com.telrilor.library.helper.location.GlobalLocationManager;
import com.telrilor.library.helper.location.LocationListener;
import com.telrilor.library.helper.location.LocationManager;
import com.telrilor.library.helper.location.bean.MapLocation;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.utils.AntiShakeUtils;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.DialogUtils;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.PhoneUtils;
import com.telrilor.library.view.ErrorLoadViewNew;
import com.telrilor.library.view.dialog.CommonDialog;
import com.telrilor.library.view.widget.RoundConstraintLayout;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.bean.TakeOut2StoreInfoBean;
import com.telrilor.takeout2.store.adapter.LableAdapter;
import com.telrilor.takeout2.store.adapter.NearNewStoreAdapter;
import com.telrilor.takeout2.store.bean.LableBean;
import com.telrilor.takeout2.store.bean.NearStoreBean;
import com.telrilor.takeout2.store.mvp.ChooseStoreContract;
import com.telrilor.takeout2.store.mvp.ChooseStoreM;
import com.telrilor.takeout2.store.mvp.ChooseStoreP;
import com.telrilor.takeout2.store.pop.SelectLablePopWindow;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TakeOut2NewChooseStoreActivity extends CommonActivity<ChooseStoreM, ChooseStoreP>
        implements ChooseStoreContract.ChooseStoreV, BaseQuickAdapter.OnItemClickListener, ConsecutiveScrollerLayout.OnStickyChangeListener, SelectLablePopWindow.OnClickBtnResultListner, GlobalLocationListener {

    /**
     * Request codes for JumpUtils.startActivityForResult. onActivityResult dispatches on them, so
     * each must stay distinct from the others and from RC_GPS_REQUEST.
     */
    public static final int SELECT_ADDRESS_CODE = 1000;
    public static final int SELECT_CITY_CODE = 1001;
    public static final int SELECT_AREA_CODE = 1002;
    public static final int ADD_NEW_ADDRESS_CODE = 1003;

    /**
     * Disposed in onDestroy when it is non-null and not yet disposed.
     */
    Disposable disposable;
    /**
     * Read from the launching intent's "STORECODE" extra and handed to both store adapters when
     * they are built.
     */
    private String mStoreCode;

    private TextView mChooseCityBtn;
    private Group group_has_address;
    private EditText mSearchBox;
    private TextView location_address, do_location_btn, btn_choose_other_address;
    private TextView address_name, address_phone, my_address, address_more, tvFilter, tvLeft;
    private CheckBox check_this_address;
    private RecyclerView mNearStore, defaultStore;
    private TextView tv_near_title, tv_default_title;
    private ConsecutiveScrollerLayout cslNearStore;
    private NearNewStoreAdapter mAdapter, mDefaultAdapter;
    private ImageView address_loading;
    private ConstraintLayout mStickyView;

    private RoundConstraintLayout rcl_default;

    private RecyclerView lableRecyclerView;
    private List<LableBean> lableLists;
    private LableAdapter lableAdapter;
    /**
     * cityName and cityCode hold the last city from device location, the city picker or the POI
     * search, and are passed on to the POI search screen. storeLabel is the comma-joined names of
     * the selected labels and is sent as a filter only when non-empty.
     */
    private String cityName, cityCode, storeLabel;
    /**
     * Used for the store query while check_this_address is unchecked. It is set to null when
     * locating fails, and getStoreList then does nothing in that mode.
     */
    private MapLocation currentLocation;
    /**
     * The selected or default delivery address, used for the store query while check_this_address
     * is checked.
     */
    private AddressBean currentAddress;
    private CommonDialog permissionDialog;
    /**
     * Request code for the system location-settings screen. onActivityResult reruns initData for
     * it whatever the resultCode.
     */
    private final int RC_GPS_REQUEST = 10001;
    /**
     * Set by toSelfSetting when the user is sent to the app's permission settings, so that onStart
     * can retry location on return.
     */
    private boolean settingPermission = false;
    /**
     * Private locator for the non-global path. startLocation replaces it on each call, and
     * onDestroy stops it.
     */
    private LocationManager locationManager;

    @Override
    public int bindLayout() {
        return R.layout.takeout2_new_choose_store_activity;
    }

    @Override
    public void initView(Activity mActivity) {
        // Registration is paired with removeGlobalLocationListener in onDestroy, so that global
        // updates reach onGlobalLocationChanged only while the screen is alive.
        GlobalLocationManager.getInstance().addGlobalLocationListener(this);
        // Read before the adapters are created because both take it in their constructors.
        mStoreCode = getIntent().getStringExtra("STORECODE");
        lableRecyclerView = findViewById(R.id.lableRecyclerView);
        cslNearStore = findViewById(R.id.csl_near_store);
        mStickyView = findViewById(R.id.mStickyView);
        mNearStore = findViewById(R.id.near_store_list);
        defaultStore = findViewById(R.id.default_list);
        rcl_default = findViewById(R.id.rcl_default);
        tv_default_title = findViewById(R.id.tv_default_title);
        tv_near_title = findViewById(R.id.tv_near_title);
        group_has_address = findViewById(R.id.group_has_address);

        mSearchBox = findViewById(R.id.search_txt);
        mChooseCityBtn = findViewById(R.id.tv_choose_city);
        location_address = findViewById(R.id.location_address);
        do_location_btn = findViewById(R.id.do_location_btn);
        address_loading = findViewById(R.id.address_loading);

        btn_choose_other_address = findViewById(R.id.btn_choose_other_address);
        check_this_address = findViewById(R.id.check_this_address);
        address_name = findViewById(R.id.address_name);
        address_phone = findViewById(R.id.address_phone);
        my_address = findViewById(R.id.my_address);
        address_more = findViewById(R.id.address_more);
        tvFilter = findViewById(R.id.tvFilter);
        tvLeft = findViewById(R.id.tvLeft);

        // Most clickable views share one ViewClickProxy that wraps this activity, so onClick tells
        // them apart by reference comparison. check_this_address is bound to the activity
        // directly.
        ViewClickProxy mClickListener = new ViewClickProxy(this);
        do_location_btn.setOnClickListener(mClickListener);
        btn_choose_other_address.setOnClickListener(mClickListener);
        address_more.setOnClickListener(mClickListener);
        tvFilter.setOnClickListener(mClickListener);
        check_this_address.setOnClickListener(this);
        setTitleText("选择门店");
        setTitleLineGone(View.GONE);
        mChooseCityBtn.setOnClickListener(new ViewClickProxy(this));

        // The search box is made non-focusable so that a tap acts like a button and opens the POI
        // search screen instead of a keyboard.
        mSearchBox.setFocusable(false);
        mSearchBox.setFocusableInTouchMode(false);
        mSearchBox.setOnClickListener(mClickListener);

        // Sticky changes drive onStickyChange, which restyles the label bar when it pins to the
        // top.
        cslNearStore.setOnStickyChangeListener(this);

        // Empty view for the near list only. The default list has no empty view because
        // showStoreList hides its whole section when it has no data.
        ErrorLoadViewNew elvn = new ErrorLoadViewNew(this);
        elvn.setActionVisibility(View.GONE);
        elvn.setErrorText("附近暂无门店");
        elvn.setErrorImage(R.drawable.lib_def_no_store);

        //设置LayoutManager为LinearLayoutManager
        mNearStore.setLayoutManager(new LinearLayoutManager(this));
        defaultStore.setLayoutManager(new LinearLayoutManager(this));
        // Both adapters start with null data and are filled by showStoreList. Both report taps to
        // onItemClick, which handles them in one branch.
        mAdapter = new NearNewStoreAdapter(null, this, mStoreCode);
        mDefaultAdapter = new NearNewStoreAdapter(null, this, mStoreCode);
        mAdapter.setEmptyView(elvn);
        mAdapter.setOnItemClickListener(this);
        mAdapter.bindToRecyclerView(mNearStore);
        mDefaultAdapter.setOnItemClickListener(this);
        mDefaultAdapter.bindToRecyclerView(defaultStore);

        // The label row scrolls horizontally. Its taps also go to onItemClick, which branches on
        // the adapter type.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lableRecyclerView.setLayoutManager(manager);
        lableAdapter = new LableAdapter(R.layout.takeout2_lable_item);
        lableRecyclerView.setAdapter(lableAdapter);
        lableAdapter.setOnItemClickListener(this);

        // Subscribes onMessageEvent to LoginEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // True only after toSelfSetting sent the user to settings. The flag is cleared first so
        // that later onStart calls don't retry location again.
        if (settingPermission) {
            settingPermission = false;
            if (checkPermissionsIsGranted(Manifest.permission.ACCESS_COARSE_LOCATION) || checkPermissionsIsGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                updateLocation();
            }
        }
    }

    @Override
    public void initData(Context mContext) {
        // Also rerun when the user returns from the GPS settings screen. It starts location, loads
        // the default address for a logged-in user or shows the add-address prompt for a guest,
        // and requests the label list.
        try {
            updateLocation();
            if (GlobalUser.INSTANCE.isLogin()) {
                getMyDefaultAddress();
            } else {
                address_more.setVisibility(View.VISIBLE);
                group_has_address.setVisibility(View.GONE);
                address_loading.setVisibility(View.GONE);
            }
            mPresenter.getLabelList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The result of this query arrives in showDefaultAddress, which replaces currentAddress.
     */
    private void getMyDefaultAddress() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "0");
        mPresenter.getSelectAddress(map);
    }

    @Override
    public void onClick(View v) {
        try {
            // A guest is sent to phone verification with tracking data instead of to the address
            // picker. The return keeps the picker from opening.
            if (v == btn_choose_other_address) {
                if (!GlobalUser.INSTANCE.isLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("外卖选择门店", "", "", "APP", btn_choose_other_address.getText().toString()));
                    JumpUtils.toActivity("lyf://phonenumberverify", bundle);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("SELECTTYPE", 2);
                JumpUtils.startActivityForResult(this, SELECT_ADDRESS_CODE, "lyf://selectaddress", bundle);
            } else if (v == mChooseCityBtn) {
                // The city picker result only updates the city fields and the city label; it does
                // not refetch stores.
                JumpUtils.startActivityForResult(this, SELECT_CITY_CODE, "lyf://locationcityselect", null);
            } else if (v == do_location_btn) {
                // Returns early when AntiShakeUtils.isInvalidClick reports the click invalid.
                // Setting isGlobalUpdateLocation makes startLocation use GlobalLocationManager
                // from now on, because nothing in this class sets it back to false. Unchecking the
                // checkbox makes getStoreList use the fresh device position rather than the
                // address.
                if (AntiShakeUtils.isInvalidClick(v)) return;
                isGlobalUpdateLocation = true;
                check_this_address.setChecked(false);
                updateLocation();
            } else if (v == mSearchBox) {
                Bundle bundle = new Bundle();
                bundle.putString("CITYNAME", cityName);
                bundle.putString("CITYCODE", cityCode);
                bundle.putString("SEARCH_EDIT_HINT", getString(R.string.takeout2_search_store_hint));
                // The POI search result comes back under SELECT_AREA_CODE with a "SELECTLOCATION"
                // extra.
                JumpUtils.startActivityForResult(this, SELECT_AREA_CODE, "lyf://locationpoiselect", bundle);
            } else if (v == address_more) {
                if (!GlobalUser.INSTANCE.isLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("会员码", "", "", "APP", "新增收货地址"));
                    JumpUtils.toActivity("lyf://phonenumberverify", bundle);
                    return;
                }
                // After an address is added, onActivityResult reloads the default address.
                JumpUtils.startActivityForResult(this, ADD_NEW_ADDRESS_CODE, "lyf://addressinfo", null);
            } else if (v == check_this_address) {
                // The CheckBox has already toggled by the time onClick runs, so getStoreList sees
                // the new state and switches between address and device coordinates.
                getStoreList();
            } else if (v == tvFilter) {
                // tvFilter is only visible after setLableList has built lableLists. The popup
                // reports the chosen labels back through setClickBtnResult.
                SelectLablePopWindow pupWindow = new SelectLablePopWindow(this, lableLists);
                pupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                pupWindow.setOnClickBtnResultListner(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked without looking at resultCode so that returning from the settings screen reruns
        // initData however it was left.
        if (requestCode == RC_GPS_REQUEST) {//GPS设置
            initData(this);
        } else if (resultCode == RESULT_OK && requestCode == SELECT_CITY_CODE) {//选择城市
            try {
                if (null == data) {
                    return;
                }
                cityCode = data.getStringExtra("CITYCODE");
                cityName = data.getStringExtra("CITYNAME");
                // City names longer than three characters are cut short. For example, a
                // five-character name shows its first three characters followed by "...".
                if (!TextUtils.isEmpty(cityName) && cityName.length() > 3) {
                    mChooseCityBtn.setText(cityName.substring(0, 3) + "...");
                } else {
                    mChooseCityBtn.setText(cityName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (resultCode == RESULT_OK && requestCode == SELECT_AREA_CODE) {//搜索结果
            try {
                if (null == data) {
                    return;
                }
                // A searched place replaces currentLocation and triggers a refetch. The checkbox
                // is left as it is, so if it is checked the query still uses currentAddress.
                MapLocation locationBean = data.getParcelableExtra("SELECTLOCATION");
                if (null != locationBean) {
                    cityCode = locationBean.cityCode;
                    cityName = locationBean.city;
                    if (!TextUtils.isEmpty(cityName) && cityName.length() > 3) {
                        mChooseCityBtn.setText(String.format("%s...", cityName.substring(0, 3)));
                    } else {
                        mChooseCityBtn.setText(cityName);
                    }
                    location_address.setText(locationBean.getArea());
                    currentLocation = locationBean;
                    getStoreList();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (resultCode == RESULT_OK && requestCode == SELECT_ADDRESS_CODE) {
            try {
                if (null == data) {
                    return;
                }
                AddressBean selectAddress = data.getParcelableExtra("select_address");
                if (null == selectAddress) {
                    return;
                }
                // Checking the box is what makes getStoreList and onItemClick use this address
                // instead of the device position.
                check_this_address.setChecked(true);
                currentAddress = selectAddress;
                showDefaultAddress(selectAddress);
                getStoreList();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (resultCode == RESULT_OK && requestCode == ADD_NEW_ADDRESS_CODE) {
            try {
                // Reloads the default address after one was added. showDefaultAddress updates
                // currentAddress but does not refetch stores.
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "0");
                mPresenter.getSelectAddress(map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNetStart(String url, String paramsJson) {
        super.onNetStart(url, paramsJson);
        // Every network request shows the loading indicator; showStoreList hides it.
        showLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null && !disposable.isDisposed()) {
            // onDestroy releases everything this screen started, so that stopped locators and
            // unregistered listeners don't call back into a destroyed activity.
            disposable.dispose();
        }
        if (null != locationManager) {
            locationManager.stopLocation();
        }
        if (null != permissionDialog && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        GlobalLocationManager.getInstance().removeGlobalLocationListener(this);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent event) {
        try {
            // After a login, loads the default address so the address card can replace the
            // add-address prompt.
            if (event.isLogin) {
                getMyDefaultAddress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            if (adapter instanceof NearNewStoreAdapter) {
                // The near list and the default list both use NearNewStoreAdapter, so this single
                // branch handles taps on either. A store with an empty code is ignored.
                TakeOut2StoreInfoBean storeInfoBean = (TakeOut2StoreInfoBean) adapter.getData().get(position);
                if (TextUtils.isEmpty(storeInfoBean.getStoreCode())) {
                    return;
                }
                //跳转至门店首页
                Bundle bundle = new Bundle();
                bundle.putString("STORECODE", storeInfoBean.getStoreCode());
                // The coordinates follow the same rule as getStoreList: device position when
                // unchecked, otherwise the address. If the box is unchecked but currentLocation is
                // null and currentAddress exists, the address coordinates are sent anyway. If
                // neither applies, no coordinates are sent.
                if (!check_this_address.isChecked() && null != currentLocation) {
                    bundle.putDouble("LONGITUDE", currentLocation.lon);
                    bundle.putDouble("LATITUDE", currentLocation.lan);
                } else if (null != currentAddress) {
                    bundle.putDouble("LONGITUDE", currentAddress.getLongitude());
                    bundle.putDouble("LATITUDE", currentAddress.getLatitude());
                }
                JumpUtils.toActivity("lyf://otohome", bundle);
                // Finishing removes the picker, so going back from the store home does not return
                // here.
                finish();
            } else if (adapter instanceof LableAdapter) {
                LableBean lableBean = (LableBean) adapter.getData().get(position);
                // Toggles one label and then rebuilds storeLabel from every selected label in list
                // order. Example: with labels A, B and C and only A and C selected, the buffer is
                // ",A,C" and substring(1) gives "A,C". With nothing selected the result is "".
                lableBean.setSelected(!lableBean.isSelected());
                adapter.notifyItemChanged(position);

                List<LableBean> lists = adapter.getData();
                StringBuffer stringBuffer = new StringBuffer();
                for (LableBean lableBean1 : lists) {
                    if (lableBean1.isSelected()) {
                        stringBuffer.append(",");
                        stringBuffer.append(lableBean1.getLableName());
                    }
                }
                if (!TextUtils.isEmpty(stringBuffer.toString())) {
                    storeLabel = stringBuffer.toString().substring(1);
                } else {
                    storeLabel = "";
                }
                getStoreList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStickyChange(final View view, final View stickyView) {
        try {
            // The sticky state is read from the layout rather than from the callback arguments. It
            // is copied into every label so the adapter can restyle them, and the backgrounds
            // switch between white and grey.
            boolean isSticky = cslNearStore.theChildIsStick(mStickyView);
            if (null != lableAdapter.getData() && lableAdapter.getData().size() > 0) {
                for (LableBean lableBean : lableAdapter.getData()) {
                    lableBean.setSticky(isSticky);
                }
                lableAdapter.notifyDataSetChanged();
            }
            tvLeft.setBackgroundResource(isSticky ? R.drawable.takeout2_fillter_tv_white_bg : R.drawable.takeout2_fillter_tv_bg);
            tvFilter.setBackgroundColor(isSticky ? getResources().getColor(R.color.white) : getResources().getColor(R.color.base_F5F5F5));
            mStickyView.setBackgroundColor(isSticky ? getResources().getColor(R.color.white) : getResources().getColor(R.color.background_color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showStoreList(NearStoreBean nearStoreBean, boolean isSuccess) {
        try {
            hideLoading();
            // A failed request hides the loading indicator but keeps the current list contents.
            if (!isSuccess) return;
            mNearStore.setVisibility(View.VISIBLE);
            if (null != nearStoreBean && null != nearStoreBean.getDataList() && nearStoreBean.getDataList().size() != 0) {
                mAdapter.setNewData(nearStoreBean.getDataList());
                // The list height depends on the result: an empty result gets a fixed height so
                // the "no store" empty view stays visible.
                resize(nearStoreBean.getDataList().size());
            } else {
                mAdapter.setNewData(null);
                resize(0);
            }

            // With no default stores, the default title and container are hidden together.
            if (null != nearStoreBean && null != nearStoreBean.getDefaultDataList() && nearStoreBean.getDefaultDataList().size() != 0) {
                mDefaultAdapter.setNewData(nearStoreBean.getDefaultDataList());
                tv_default_title.setVisibility(View.VISIBLE);
                rcl_default.setVisibility(View.VISIBLE);
            } else {
                mDefaultAdapter.setNewData(null);
                tv_default_title.setVisibility(View.GONE);
                rcl_default.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A positive size sets the list to wrap content. Zero or less sets a fixed height of 150dp
     * converted to pixels, which gives the empty view room.
     */
    private void resize(int size) {
        try {
            if (size > 0) {
                ViewGroup.LayoutParams params = mNearStore.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                mNearStore.setLayoutParams(params);
            } else {
                ViewGroup.LayoutParams params = mNearStore.getLayoutParams();
                params.height = DensityUtils.dip2px(this, 150);
                mNearStore.setLayoutParams(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the text into the search box and moves the cursor to its end. A null address throws at
     * length() and the catch swallows it.
     */
    private void setSearchBoxTxt(String address) {
        try {
            if (null != mSearchBox) {
                mSearchBox.setText(address);
                mSearchBox.setSelection(address.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showDefaultAddress(AddressBean addressBean) {
        try {
            // A null address shows the add-address prompt and also clears currentAddress, so store
            // queries in checked mode then do nothing. The detail and the room number are joined
            // with no separator.
            address_loading.setVisibility(View.GONE);
            currentAddress = addressBean;
            if (null != addressBean) {
                address_more.setVisibility(View.GONE);
                group_has_address.setVisibility(View.VISIBLE);
                String address_detail = addressBean.getDetail() + addressBean.getRoomNumber();
                my_address.setText(address_detail);
                address_name.setText(addressBean.getConsignee());
                address_phone.setText(addressBean.getPhone());
            } else {
                address_more.setVisibility(View.VISIBLE);
                group_has_address.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setLableList(List<String> list, boolean isSuccess) {
        try {
            // The label row, the filter button and tvLeft share one visibility rule: visible only
            // on success with a non-empty list.
            lableRecyclerView.setVisibility(isSuccess && list != null && list.size() > 0 ? View.VISIBLE : View.GONE);
            tvFilter.setVisibility(isSuccess && list != null && list.size() > 0 ? View.VISIBLE : View.GONE);
            tvLeft.setVisibility(isSuccess && list != null && list.size() > 0 ? View.VISIBLE : View.GONE);
            // On failure or an empty list, lableLists keeps its earlier value, which may be null.
            if (!isSuccess || list == null || list.size() == 0) return;
            lableLists = new ArrayList<>();
            for (String str : list) {
                // Every label starts unselected and not sticky.
                LableBean lableBean = new LableBean(str, false, false);
                lableLists.add(lableBean);
            }
            // Only lists of more than three labels get 64dp of end padding; three or fewer get
            // none.
            if (list.size() > 3) {
                lableRecyclerView.setPadding(0, 0, DensityUtils.dip2px(this, 64), 0);
            } else lableRecyclerView.setPadding(0, 0, 0, 0);

            lableAdapter.setNewData(lableLists);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setClickBtnResult(String storeLabel, List<LableBean> lableBeans) {
        try {
            // The popup's result replaces both the filter string and the adapter data, then the
            // stores are refetched with the new filter.
            this.storeLabel = storeLabel;
            lableAdapter.setNewData(lableBeans);
            getStoreList();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void getStoreList() {
        try {
            // Unchecked uses currentLocation and checked uses currentAddress. If the chosen source
            // is null the method returns silently without a request or a loading indicator.
            // Coordinates are sent as strings, and the storeLabel key is omitted when empty.
            if (!check_this_address.isChecked()) {
                if (null == currentLocation) return;
                HashMap<String, String> map = new HashMap<>();
                map.put("longitude", currentLocation.lon + "");
                map.put("latitude", currentLocation.lan + "");
                if (!TextUtils.isEmpty(storeLabel)) {
                    map.put("storeLabel", storeLabel);
                }
                mPresenter.getStoreInfoByLocation(map);
            } else {
                if (null == currentAddress) return;
                HashMap<String, String> map = new HashMap<>();
                map.put("longitude", currentAddress.getLongitude() + "");
                map.put("latitude", currentAddress.getLatitude() + "");
                if (!TextUtils.isEmpty(storeLabel)) {
                    map.put("storeLabel", storeLabel);
                }
                mPresenter.getStoreInfoByLocation(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateLocation() {
        try {
            // The system location service is checked before the permission. Either coarse or fine
            // permission is enough to start locating.
            if (!LocationManager.isLocServiceEnable()) {//GPS位置服务未开启
                location_address.setText("未开启位置服务");
                showPermissionDialog(2);
            } else if (checkPermissionsIsGranted(Manifest.permission.ACCESS_COARSE_LOCATION) || checkPermissionsIsGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                startLocation();
            } else {
                showPermissionDialog(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestPermission() {
        // Locating starts if either permission is granted. If neither is granted and
        // shouldShowRequestPermissionRationale is false, the user is sent to the app settings. A
        // plain denial does nothing.
        requestRxPermissionsEach(R.string.string_location_content,
                permission -> {
                    if (checkPermissionsIsGranted(Manifest.permission.ACCESS_COARSE_LOCATION) || checkPermissionsIsGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        startLocation();
                    } else if (!permission.shouldShowRequestPermissionRationale) {
                        toSelfSetting(R.string.string_location_content);
                    }
                }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Starts false and is set only by do_location_btn. It chooses between the global locator and a
     * private LocationManager.
     */
    private boolean isGlobalUpdateLocation;

    private void startLocation() {
        // Loading is shown before locating starts. On success it is hidden later by showStoreList,
        // and on a plain failure by updateLocationView.
        showLoading();
        if (isGlobalUpdateLocation) {
            GlobalLocationManager.getInstance().startLocationByGD();
        } else {
            // The previous locator is stopped before it is replaced, so that only one private
            // locator delivers results.
            if (null != locationManager) {
                locationManager.stopLocation();
            }
            locationManager = new LocationManager();
            locationManager.setLocationListener(new LocationListener() {
                @Override
                public void onLocationChanged(MapLocation mapLocation) {
                    updateLocationView(mapLocation);

                }
            });
            locationManager.startLocationByLocal();
        }
    }


    void updateLocationView(MapLocation mapLocation) {
        // errorCode 0 with a non-empty city counts as success. Code 12 is treated as the device
        // location being off and shows the settings dialog. Any other result shows a retry
        // message. Both failure branches clear currentLocation.
        if (null == mapLocation) return;
        try {
            LogUtilsLib.i("App___", mapLocation + "");
            if (!TextUtils.isEmpty(mapLocation.city) && mapLocation.errorCode == 0) {
                cityName = mapLocation.city;
                cityCode = mapLocation.cityCode;
                if (!TextUtils.isEmpty(cityName) && cityName.length() > 3) {
                    mChooseCityBtn.setText(cityName.substring(0, 3) + "...");
                } else {
                    mChooseCityBtn.setText(cityName);
                }
                location_address.setText(mapLocation.getArea());
                currentLocation = mapLocation;
                // On success the store list is refetched. It uses this position only while
                // check_this_address is unchecked.
                getStoreList();
            } else if (mapLocation.errorCode == 12) {//GPS设备关闭
                hideLoading();
                location_address.setText("未开启位置服务");
                currentLocation = null;
                showPermissionDialog(2);
            } else {
                hideLoading();
                location_address.setText("定位失败,请重试！");
                currentLocation = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGlobalLocationChanged(MapLocation mapLocation) {
        // Global updates take the same path as private ones, through updateLocationView.
        updateLocationView(mapLocation);
    }


    public void showPermissionDialog(int type) {
        // Type 2 shows a tips dialog whose button opens the system location settings under
        // RC_GPS_REQUEST. Any other type skips the dialog and requests the runtime permissions
        // directly. The callers in this class pass only 0 or 2.
        if (type == 2) {
            DialogUtils.showPermissionTipsDialog(this, R.drawable.dialog_permission_location_bg, "定位服务未开启", "请进入系统【设置】>【定位服务】>打开【访问我的位置信息】", "立即开启",
                    () -> startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), RC_GPS_REQUEST));

        } else {
            requestPermission();
        }
    }


    public void toSelfSetting(int permissionStr) {
        try {
            PhoneUtils.gotoPermissionSetting(this, permissionStr);
            // The flag is set after the settings screen is launched, so that onStart retries
            // location once the user comes back.
            settingPermission = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
