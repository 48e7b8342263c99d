/*
 * Lets the user pick a store from a position that has one of three sources: a device location fix,
 * an area chosen in a picker, or a saved delivery address. check_this_address decides whether
 * getStoreList sends the coordinates of currentLocation or currentAddress to the presenter. The
 * presenter answers through showStoreList and showDefaultAddress, which fill the nearby and
 * default lists. Location start-up first checks the location service and then the runtime
 * permission, and may leave for the settings screens; onActivityResult and onStart resume the flow
 * on return. Tapping a store opens the store home with its code and coordinates, then closes this
 * screen.
 */
package com.telrilor.takeout2.store;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.DialogUtils;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.PhoneUtils;
import com.telrilor.library.view.ErrorLoadView;
import com.telrilor.library.view.widget.RoundConstraintLayout;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.bean.TakeOut2StoreInfoBean;
import com.telrilor.takeout2.store.adapter.NearStoreAdapter;
import com.telrilor.takeout2.store.bean.NearStoreBean;
import com.telrilor.takeout2.store.mvp.ChooseStoreContract;
import com.telrilor.takeout2.store.mvp.ChooseStoreM;
import com.telrilor.takeout2.store.mvp.ChooseStoreP;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TakeOut2ChooseStoreActivity extends CommonActivity<ChooseStoreM, ChooseStoreP> implements ChooseStoreContract.ChooseStoreV, GlobalLocationListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Request codes for the pickers started from onClick. onActivityResult matches on them and
     * acts only when the result is RESULT_OK.
     */
    public static final int SELECT_ADDRESS_CODE = 1000;
    public static final int SELECT_CITY_CODE = 1001;
    public static final int SELECT_AREA_CODE = 1002;
    public static final int ADD_NEW_ADDRESS_CODE = 1003;

    private Group group_has_address;//有地址组
    private TextView btn_choose_other_address;//选择生活圈地址
    private CheckBox check_this_address;//当前地址作为定位
    private TextView address_name;//收货人
    private TextView address_phone;//地址电话
    private TextView my_address;//地址详细地址
    private TextView address_more;//添加配送地址

    private ImageView address_loading;//定位中图标

    private EditText mSearchBox;

    private RecyclerView mNearStore;

    private RecyclerView defaultStore;

    private NearStoreAdapter mAdapter;

    private NearStoreAdapter mDefaultAdapter;

    private RoundConstraintLayout rcl_default;
    private TextView tv_default_title;
    private TextView tv_near_title;
    private TextView mChooseCityBtn;
    private TextView do_location_btn;
    private TextView location_address;

    private LocationManager locationManager;

    private String cityName;
    private String cityCode;
    /**
     * Holds the latest successful fix or a picked area, and is cleared when a fix fails. Store
     * lookups use it only while check_this_address is unchecked.
     */
    private MapLocation currentLocation;
    /**
     * Filled by showDefaultAddress or by the address picker. Store lookups use it only while
     * check_this_address is checked.
     */
    private AddressBean currentAddress;

    private String mStoreCode;

    Disposable disposable;
    /**
     * When true, startLocation uses the global location manager, and its fixes arrive through
     * onGlobalLocationChanged instead of a local listener.
     */
    private boolean isGlobalUpdate;
    /**
     * Request code for the system location settings screen. onActivityResult reruns initData for
     * it whatever the result code, because that screen gives no useful result.
     */
    private final int RC_GPS_REQUEST = 10001;
    /**
     * Set by toSelfSetting when the user is sent to the app's permission settings. onStart then
     * retries location once on return and clears the flag.
     */
    private boolean settingPermission = false;

    @Override
    public int bindLayout() {
        return R.layout.takeout2_choose_store_activity;
    }

    @Override
    public void initView(Activity activity) {
        // This store code goes to both adapters, so each list can compare its rows against the
        // store this screen was opened with.
        mStoreCode = getIntent().getStringExtra("STORECODE");
        mNearStore = (RecyclerView) findViewById(R.id.near_store_list);
        defaultStore = (RecyclerView) findViewById(R.id.default_list);
        rcl_default = (RoundConstraintLayout) findViewById(R.id.rcl_default);
        tv_default_title = (TextView) findViewById(R.id.tv_default_title);
        tv_near_title = (TextView) findViewById(R.id.tv_near_title);
        group_has_address = (Group) findViewById(R.id.group_has_address);
        mSearchBox = (EditText) findViewById(R.id.search_txt);
        mChooseCityBtn = (TextView) findViewById(R.id.tv_choose_city);
        location_address = (TextView) findViewById(R.id.location_address);
        do_location_btn = (TextView) findViewById(R.id.do_location_btn);
        address_loading = (ImageView) findViewById(R.id.address_loading);
        btn_choose_other_address = (TextView) findViewById(R.id.btn_choose_other_address);
        check_this_address = (CheckBox) findViewById(R.id.check_this_address);
        address_name = (TextView) findViewById(R.id.address_name);
        address_phone = (TextView) findViewById(R.id.address_phone);
        my_address = (TextView) findViewById(R.id.my_address);
        address_more = (TextView) findViewById(R.id.address_more);
        // These clicks go through a ViewClickProxy built on this activity, while the checkbox is
        // registered directly. All of them are handled by the view checks in onClick.
        ViewClickProxy proxy = new ViewClickProxy(this);
        do_location_btn.setOnClickListener(proxy);
        btn_choose_other_address.setOnClickListener(proxy);
        address_more.setOnClickListener(proxy);
        check_this_address.setOnClickListener(this);

        setTitleText("选择门店");

        mChooseCityBtn.setOnClickListener(new ViewClickProxy(this));

        // The search box never takes focus or shows a keyboard. A tap acts like a button that
        // opens the area picker.
        mSearchBox.setFocusable(false);
        mSearchBox.setFocusableInTouchMode(false);
        mSearchBox.setOnClickListener(proxy);

        // Only the nearby list gets this empty view. The default list is hidden as a whole when it
        // has no data.
        ErrorLoadView view = new ErrorLoadView(this);
        view.setActionVisibility(View.GONE);
        view.setErrorText("当前地址暂无门店");
        view.setErrorImage(R.drawable.lib_def_no_store);

        mNearStore.setLayoutManager(new LinearLayoutManager(this));
        defaultStore.setLayoutManager(new LinearLayoutManager(this));
        // Both adapters start with no data and share onItemClick. They are the same type, so
        // onItemClick handles taps from either list the same way.
        mAdapter = new NearStoreAdapter(null, this, mStoreCode);
        mDefaultAdapter = new NearStoreAdapter(null, this, mStoreCode);
        mAdapter.setEmptyView(view);
        mAdapter.setOnItemClickListener(this);
        mAdapter.bindToRecyclerView(mNearStore);
        mDefaultAdapter.setOnItemClickListener(this);
        mDefaultAdapter.bindToRecyclerView(defaultStore);

        // Both registrations are undone in onDestroy. Login events and global location fixes can
        // reach this screen only until then.
        EventBus.getDefault().register(this);
        GlobalLocationManager.getInstance().addGlobalLocationListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is cleared before retrying, so only the first onStart after leaving for
        // permission settings starts location again.
        if (settingPermission) {
            settingPermission = false;
            if (checkPermissionsIsGranted(Manifest.permission.ACCESS_COARSE_LOCATION) || checkPermissionsIsGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                updateLocation();
            }
        }
    }

    @Override
    public void initData(Context mContext) {
        try {
            // Location starts for every user. Only a logged-in user also gets the default address
            // request. A logged-out user gets the add-address prompt and the loading icon is
            // hidden, since no address request will end it.
            updateLocation();

            if (GlobalUser.INSTANCE.isLogin()) {
                getMyDefaultAddress();
            } else {
                address_more.setVisibility(View.VISIBLE);
                group_has_address.setVisibility(View.GONE);
                address_loading.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getMyDefaultAddress() {
        HashMap<String, String> map = new HashMap<>();
        // The same type "0" request is repeated inline after a new address is added, so both paths
        // refresh the address card the same way.
        map.put("type", "0");
        mPresenter.getSelectAddress(map);
    }

    @Override
    public void onClick(View v) {
        try {
            if (v == btn_choose_other_address) {//查看其他地址

                // A logged-out user is sent to phone verification with page info that carries the
                // button's text, and no address picker opens.
                if (!GlobalUser.INSTANCE.isLogin()) {//未登录
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("选择门店", "", "", "APP", btn_choose_other_address.getText().toString()));
                    JumpUtils.toActivity("lyf://phonenumberverify", bundle);
                    return;
                }

                // The picker reports back under SELECT_ADDRESS_CODE, and onActivityResult then
                // checks the checkbox and searches by the chosen address.
                Bundle bundle = new Bundle();
                //选择生活圈
                bundle.putInt("SELECTTYPE", 2);
                JumpUtils.startActivityForResult(this, SELECT_ADDRESS_CODE, "lyf://selectaddress", bundle);
            } else if (v == mChooseCityBtn) {//选择城市

                JumpUtils.startActivityForResult(this, SELECT_CITY_CODE, "lyf://locationcityselect", null);
            } else if (v == do_location_btn) {//重定位
                updateLocation();
            } else if (v == mSearchBox) {//搜索
                // The picker gets the current city (null if no fix or pick has set one yet) and
                // answers under SELECT_AREA_CODE with a MapLocation.
                Bundle bundle = new Bundle();
                bundle.putString("CITYNAME", cityName);
                bundle.putString("CITYCODE", cityCode);
                bundle.putString("SEARCH_EDIT_HINT", getString(R.string.takeout2_search_store_hint));
                JumpUtils.startActivityForResult(this, SELECT_AREA_CODE, "lyf://locationpoiselect", bundle);
            } else if (v == address_more) {
                if (!GlobalUser.INSTANCE.isLogin()) {//未登录
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("选择门店", "", "", "APP", address_more.getText().toString()));
                    JumpUtils.toActivity("lyf://phonenumberverify", bundle);
                    return;
                }
                //添加地址
                JumpUtils.startActivityForResult(this, ADD_NEW_ADDRESS_CODE, "lyf://addressinfo", null);

            } else if (v == check_this_address) {//使用地址
                // By the time the click arrives, the checkbox has already toggled. getStoreList
                // therefore reads the new state and searches by the address when checked, or by
                // the location when unchecked.
                getStoreList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The user returns from the location settings screen here. initData reruns the whole
            // start-up, including the service and permission checks.
            case RC_GPS_REQUEST:
                initData(this);
                break;

            default:
                try {
                    // Cancelled or failed picker results change nothing, and a missing data Intent
                    // returns early with the current state kept.
                    if (resultCode == Activity.RESULT_OK) {
                        if (requestCode == SELECT_CITY_CODE) {//选择城市返回
                            if (data == null) return;
                            cityCode = data.getStringExtra("CITYCODE");
                            cityName = data.getStringExtra("CITYNAME");
                            // Names longer than three characters are cut to their first three plus
                            // an ellipsis: "ABCDE" becomes "ABC...", while "ABC" is shown whole.
                            // The same rule is repeated for area picks and location fixes.
                            if (!TextUtils.isEmpty(cityName) && cityName.length() > 3)
                                mChooseCityBtn.setText(cityName.substring(0, 3) + "...");
                            else
                                mChooseCityBtn.setText(cityName);
                        } else if (requestCode == SELECT_AREA_CODE) {//选择商圈返回
                            if (data == null) return;
                            // A picked area replaces the current location like a fix does.
                            // getStoreList still searches by the address if the checkbox is
                            // checked.
                            MapLocation location = data.getParcelableExtra("SELECTLOCATION");
                            if (location != null) {
                                cityCode = location.cityCode;
                                cityName = location.city;
                                if (!TextUtils.isEmpty(cityName) && cityName.length() > 3)
                                    mChooseCityBtn.setText(cityName.substring(0, 3) + "...");
                                else
                                    mChooseCityBtn.setText(cityName);

                                location_address.setText(location.getArea());
                                currentLocation = location;
                                getStoreList();
                            }
                        } else if (requestCode == SELECT_ADDRESS_CODE) {//地址返回
                            if (data == null) return;
                            AddressBean bean = data.getParcelableExtra("select_address");
                            if (bean == null) return;
                            // Choosing an address also switches the search source to it, so the
                            // following getStoreList uses currentAddress.
                            check_this_address.setChecked(true);
                            currentAddress = bean;
                            showDefaultAddress(bean);
                            getStoreList();
                        } else if (requestCode == ADD_NEW_ADDRESS_CODE) {
                            // Refetches the default address so the card can show the newly added
                            // one. No store search follows here.
                            HashMap<String, String> map = new HashMap<>();
                            map.put("type", "0");
                            mPresenter.getSelectAddress(map);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void setSearchBoxTxt(String txt) {
        try {
            if (mSearchBox != null) {
                mSearchBox.setText(txt);
                mSearchBox.setSelection(txt.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateLocation() {
        try {
            // The service check comes before the permission check. With the service off, the
            // settings dialog (type 2) is shown instead of the runtime permission request.
            if (!LocationManager.isLocServiceEnable()) {
                location_address.setText("未开启位置服务");
                this.showPermissionDialog(2);
                return;
            }

            // The request starts only when both permissions are missing. Either coarse or fine
            // access alone is enough to go straight to startLocation.
            if (!checkPermissionsIsGranted(Manifest.permission.ACCESS_COARSE_LOCATION) && !checkPermissionsIsGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                showPermissionDialog(0);
                return;
            }
            startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestPermission() {
        // Each permission result is handled on its own. A grant of either starts location. A denial where
        // the system will no longer show a rationale sends the user to the app's settings, since
        // asking again would not show a prompt.
        this.requestRxPermissionsEach(R.string.string_location_content, per -> {
                    if (checkPermissionsIsGranted(Manifest.permission.ACCESS_COARSE_LOCATION) || checkPermissionsIsGranted(Manifest.permission.ACCESS_FINE_LOCATION)) startLocation();
                    else if (!per.shouldShowRequestPermissionRationale) {//拒绝并选择不再提示
                        toSelfSetting(R.string.string_location_content);
                    }
                }, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private void startLocation() {
        if (isGlobalUpdate) {
            GlobalLocationManager.getInstance().startLocationByGD(this, null);
        } else {
            // The previous local manager is stopped before it is replaced, so repeated relocation
            // never leaves two local managers reporting into uploadLocationView.
            if (locationManager != null) locationManager.stopLocation();
            locationManager = new LocationManager();
            locationManager.setLocationListener(new LocationListener() {
                @Override
                public void onLocationChanged(MapLocation mapLocation) {
                    try {
                        uploadLocationView(mapLocation);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            locationManager.startLocationByLocal();
        }
    }

    void uploadLocationView(MapLocation aMapLocation) {
        // A null fix is ignored and leaves the previous location and text in place.
        if (aMapLocation == null) return;
        LogUtilsLib.i("App___", "" + aMapLocation);
        // A fix counts as failed when the city is empty or errorCode is non-zero. Both failure
        // paths clear currentLocation, so later location-based searches do nothing until a good
        // fix arrives.
        if (TextUtils.isEmpty(aMapLocation.city) || aMapLocation.errorCode != 0) {
            // errorCode 12 is handled like a disabled location service: the same text as
            // updateLocation is shown, and the location settings dialog opens.
            if (aMapLocation.errorCode == 12) {
                this.location_address.setText("未开启位置服务");
                this.currentLocation = null;
                this.showPermissionDialog(2);
            } else {
                this.location_address.setText("定位失败,请重试！");
                this.currentLocation = null;
            }
        } else {
            // A good fix overwrites the city picked earlier and any picked area, then searches
            // immediately.
            cityName = aMapLocation.city;
            cityCode = aMapLocation.cityCode;
            if (!TextUtils.isEmpty(cityName) && cityName.length() > 3)
                mChooseCityBtn.setText(cityName.substring(0, 3) + "...");
            else
                mChooseCityBtn.setText(cityName);

            this.location_address.setText(aMapLocation.getArea());
            currentLocation = aMapLocation;
            getStoreList();
        }
    }

    public void showPermissionDialog(int type) {
        // Only type 2 opens the location settings dialog, whose result returns under
        // RC_GPS_REQUEST. Every other type goes to the runtime permission request.
        if (type == 2) {//GPS提示
            String title = this.getString(R.string.string_location_server_title);
            String content = this.getString(R.string.string_location_server_content);
            DialogUtils.showPermissionTipsDialog(this, R.drawable.dialog_permission_location_bg, title, content, "立即开启", () -> {
                        this.startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), RC_GPS_REQUEST);
                    }
            );
        } else {
            this.requestPermission();
        }
    }

    public void toSelfSetting(int msgID) {
        try {
            PhoneUtils.gotoPermissionSetting(this, msgID);
            // The flag is set only if opening the settings screen did not throw, so onStart
            // retries location only when the user really left.
            settingPermission = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getStoreList() {
        try {
            // Each branch returns without a request when its source is still null. Coordinates are
            // sent as strings made by appending an empty string to the numbers.
            if (!check_this_address.isChecked()) {
                if (currentLocation == null) return;
                HashMap<String, String> map = new HashMap<>();
                map.put("longitude", currentLocation.lon + "");
                map.put("latitude", currentLocation.lan + "");
                mPresenter.getStoreInfoByLocation(map);
            } else {
                if (currentAddress == null) return;
                HashMap<String, String> map = new HashMap<>();
                map.put("longitude", currentAddress.getLongitude() + "");
                map.put("latitude", currentAddress.getLatitude() + "");
                mPresenter.getStoreInfoByLocation(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showStoreList(NearStoreBean info, boolean isSuccess) {
        // A failed response leaves both lists and their visibility exactly as they were.
        if (!isSuccess) return;
        try {
            tv_near_title.setVisibility(View.VISIBLE);
            mNearStore.setVisibility(View.VISIBLE);

            // An empty or missing list clears the adapter so its empty view shows, and resize(0)
            // gives the list room to display it.
            if (info != null && info.getDataList() != null && info.getDataList().size() != 0) {
                mAdapter.setNewData(info.getDataList());
                resize(info.getDataList().size());
            } else {
                mAdapter.setNewData(null);
                resize(0);
            }

            // The default section, title and container together, is shown only when it has at
            // least one store.
            if (info != null && info.getDefaultDataList() != null && info.getDefaultDataList().size() != 0) {
                mDefaultAdapter.setNewData(info.getDefaultDataList());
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

    private void resize(int size) {
        try {
            // With rows present the list wraps its content. With none it is fixed at 150 dp,
            // because otherwise the empty view could end up with no height to show in.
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

    @Override
    public void setLableList(List<String> label, boolean isStoreSearch) {

    }

    @Override
    public void showDefaultAddress(AddressBean bean) {
        try {
            // Any answer, even null, ends the loading state. A null bean also clears
            // currentAddress, so address-based searches and store taps then have no address to
            // use. This method never triggers a store search itself.
            address_loading.setVisibility(View.GONE);
            currentAddress = bean;
            if (bean != null) {
                address_more.setVisibility(View.GONE);
                group_has_address.setVisibility(View.VISIBLE);
                my_address.setText(bean.getShowAddress());
                address_name.setText(bean.getConsignee());
                address_phone.setText(bean.getPhone());
            } else {
                address_more.setVisibility(View.VISIBLE);
                group_has_address.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetStart(String message, String type) {
        super.onNetStart(message, type);
        // Every request start shows the loading indicator in addition to the base handling.
        showLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These releases pair with the set-up in initView and startLocation, so no location
        // callback or event reaches the destroyed screen.
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
        if (locationManager != null) locationManager.stopLocation();
        EventBus.getDefault().unregister(this);
        GlobalLocationManager.getInstance().removeGlobalLocationListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent loginEvent) {
        try {
            // Only a login refetches the address. A logout event changes nothing on screen.
            if (loginEvent.isLogin) {
                getMyDefaultAddress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof NearStoreAdapter) {
            // The row's store must have a code. A row without one ignores the tap and keeps the
            // screen open.
            TakeOut2StoreInfoBean bean = (TakeOut2StoreInfoBean) adapter.getData().get(position);
            if (TextUtils.isEmpty(bean.getStoreCode())) return;
            Bundle bundle = new Bundle();
            bundle.putString("STORECODE", bean.getStoreCode());
            // Location coordinates are used when the checkbox is unchecked and a fix exists.
            // Otherwise the address is used if one is set, even while unchecked, and with neither
            // no coordinates are sent.
            if (!check_this_address.isChecked() && currentLocation != null) {
                bundle.putDouble("LONGITUDE", currentLocation.lon);
                bundle.putDouble("LATITUDE", currentLocation.lan);
            } else if (currentAddress != null) {
                bundle.putDouble("LONGITUDE", currentAddress.getLongitude());
                bundle.putDouble("LATITUDE", currentAddress.getLatitude());
            }
            // The store home is opened and this screen finishes, so going back does not return to
            // the picker.
            JumpUtils.toActivity("lyf://otohome", bundle);
            finish();
        }
    }

    @Override
    public void onGlobalLocationChanged(MapLocation mapLocation) {
        // Global fixes go through the same handling as local ones, including the failure paths
        // that clear currentLocation.
        uploadLocationView(mapLocation);
    }
}
