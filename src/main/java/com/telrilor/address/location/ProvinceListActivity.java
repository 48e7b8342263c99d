/*
 * Screen for choosing a location. A header row shows the device's current position, the main list
 * shows letter headings, provinces and saved addresses, and a locked side drawer lists a
 * province's cities with expandable districts. Data arrives through the ProvinceListViewImp
 * callbacks, which the presenter drives. Positioning starts in onStart after checks on permissions
 * and on the location service. Every way of choosing ends the same way: Area and City extras go on
 * the launching intent, the result code is set and the activity finishes.
 */
package com.telrilor.address.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.telrilor.address.R;
import com.telrilor.address.View.SideBar;
import com.telrilor.user.bean.CityBean;
import com.telrilor.address.bean.Province;
import com.telrilor.address.location.mvp.ProvinceListModel;
import com.telrilor.address.location.mvp.ProvinceListPager;
import com.telrilor.address.location.mvp.ProvinceListPresenter;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.helper.location.GlobalLocation;
import com.telrilor.library.helper.location.LocationManager;
import com.telrilor.library.helper.location.bean.MapLocation;
import com.telrilor.library.listener.OneKeyLoginCallBackListener;
import com.telrilor.library.recycleviewutils.DecorationSpace;
import com.telrilor.library.utils.DialogUtils;
import com.telrilor.library.utils.PhoneUtils;

import java.util.List;

public class ProvinceListActivity extends CommonActivity<ProvinceListModel,ProvinceListPresenter> implements ProvinceListPager.ProvinceListViewImp {
    private RecyclerView pRv;
    private RecyclerView areaRv;
    private DrawerLayout drawer;
    private ImageView close;
    private ProvinceAdapter provinceAdapter;
    private SecondLevelAdapter secondAdapter;
    private SideBar characterRv;
    private View head;
    private TextView tvCurrentLocationCity;
    private TextView tv_car;

    /**
     * Saved when a province row is tapped and read later when a district is picked, so the
     * district's MapLocation can carry province name and code.
     */
    private Province selectProvince;
    /**
     * The city row last tapped in the drawer; it supplies the city name and code for a district
     * choice when the district's own city row cannot be found.
     */
    private CityLevel selectCity;
    /**
     * Passed to startActivityForResult for the location settings screen and matched again in
     * onActivityResult.
     */
    private final int RC_GPS_REQUEST = 10001;
    /**
     * True while the location settings screen opened for a result has not yet returned.
     */
    private boolean awaitingGpsResult;

    @Override
    public int bindLayout() {
        return R.layout.activity_takeout_provice_list;
    }

    @Override
    public void initData(Context context) {
        mPresenter.getPs();
    }

    @SuppressLint("InflateParams")
    @Override
    public void initView(Activity context) {

        initTitle();
        setTitleText("定位");

        provinceAdapter = new ProvinceAdapter();

        pRv = findViewById(R.id.pRv);
        areaRv = findViewById(R.id.areaRv);
        drawer = findViewById(R.id.drawer);
        // With the lock, the drawer opens only through setSecondLevelData and closes only through
        // the close button.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED); // 禁用滑动
        close = findViewById(R.id.close);
        characterRv = findViewById(R.id.characterRv);

        // The header is inflated without a parent because the adapter attaches it. Its city
        // TextView is the current-location row, and its tag later holds the fixed MapLocation.
        head = LayoutInflater.from(this).inflate(R.layout.takeout_location_head, null, false);

        tvCurrentLocationCity = head.findViewById(R.id.city);
        tv_car = findViewById(R.id.tv_car);
        characterRv.setTextView(tv_car);
        // Finds the first letter heading whose name equals the touched letter. If none matches,
        // position stays 0 and the list goes back to the top.
        characterRv.setOnTouchingLetterChangedListener(character -> {
            List<MultiAddress> data = provinceAdapter.getData();
            int position = 0;
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).itemType == MultiAddress.SELECTION) {
                    if (data.get(i).selectionName.equals(character)) {
                        position = i;
                        break;
                    }
                }
            }

            LinearLayoutManager manager = (LinearLayoutManager) pRv.getLayoutManager();
            // The number of rows now on screen, used to push a downward jump further so the
            // heading lands near the top instead of the bottom edge.
            int count = manager.findLastVisibleItemPosition() - manager.findFirstVisibleItemPosition();

            // The header shifts data index i to adapter row i+1. Example: with 10 rows visible and
            // the heading at index 30, the list scrolls to row 40, which leaves the heading near
            // the top. The target is capped at data.size(), the last adapter row. When scrolling
            // up, the +1 makes up for the header.
            if (position > manager.findFirstVisibleItemPosition()) {
                // 向下滑动
                position += count;
                pRv.scrollToPosition((position > data.size() ? data.size() : position));
            } else {
                // 向上滑动
                pRv.scrollToPosition(++position);
            }
        });

        areaRv.setLayoutManager(new LinearLayoutManager(this));
        areaRv.addItemDecoration(new DecorationSpace(1));
        secondAdapter = new SecondLevelAdapter();
        areaRv.setAdapter(secondAdapter);

        pRv.setLayoutManager(new LinearLayoutManager(this));
        pRv.addItemDecoration(new DecorationSpace(1));
        pRv.setAdapter(provinceAdapter);
        // Added after setAdapter, the header becomes adapter row 0 ahead of all data rows.
        provinceAdapter.addHeaderView(head);

        locationManager = new LocationManager();

        initListener();
    }

    /**
     * Created in initView and stopped in onDestroy.
     */
    protected LocationManager locationManager;

    @Override
    protected void onStart() {
        super.onStart();

        // Runs each time the screen becomes visible again, so coming back from the permission
        // screen retries positioning. A return from the settings screen is retried in onActivityResult.
        if (!awaitingGpsResult) {
            startLocation();
        }
    }

    /**
     * Offers to open the system location settings for a result; when that screen returns,
     * onActivityResult retries positioning.
     */
    public void showPermissionDialog() {
        try {
            DialogUtils.showPermissionTipsDialog(this,
                    R.drawable.dialog_permission_location_bg,
                    getString(R.string.string_location_server_title), getString(R.string.string_location_server_content), "立即开启",
                    () -> {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, RC_GPS_REQUEST);
                        awaitingGpsResult = true;
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void requestLocationPermission() {

        // Runs on each granted result. startLocation checks both permissions again before doing
        // anything.
        requestRxPermissionsEach(R.string.string_location_content, permission -> {
            if (permission.granted) {
                startLocation();
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }


    /**
     * The header text shows why positioning cannot go ahead: a missing permission, then a disabled
     * location service. Only when both checks pass does it show a pending message and start the
     * fix.
     */
    private void startLocation() {
        if (!checkPermissionsIsGranted(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            tvCurrentLocationCity.setText("未开启定位权限");

            requestLocationPermission();
        } else {
            if (!LocationManager.isLocServiceEnable()) {
                tvCurrentLocationCity.setText("未开启定位服务");

                showPermissionDialog();
            } else {
                // The listener is set before starting. Storing the location as the tag is what
                // makes the header row clickable as a choice.
                locationManager.setLocationListener(location -> {
                    if (location != null) {
                        tvCurrentLocationCity.setText(location.getArea());
                        tvCurrentLocationCity.setTag(location);
                    }
                });
                tvCurrentLocationCity.setText("定位中...");
                locationManager.startLocationByGD();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Retries whatever resultCode is, since the user may have turned the service on without
        // the settings screen reporting it.
        if (requestCode == RC_GPS_REQUEST) {
            awaitingGpsResult = false;
            try {
                startLocation();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void initListener() {
        pRv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    MultiAddress item = (MultiAddress) adapter.getItem(position);
                    if (item == null) return;

                    // A province row is remembered and its cities are requested. The drawer opens
                    // when they arrive in setSecondLevelData.
                    if (item.itemType == MultiAddress.TEXT_LOCATION) {
                        selectProvince = item.province;

                        mPresenter.getCityList(item.province.areaCode);
                    } else if (item.itemType == MultiAddress.TEXT_ADDRESS) {
                        Intent intent = null;
                        try {
                            intent = getIntent();
                            if (item.address != null)
                                intent.putExtra("Area", item.address.getRegionName());
                            if (item.address != null)
                                intent.putExtra("City", item.address.getCityName());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The result is set before the coordinates are parsed, so a failure while
                        // building the MapLocation still returns the extras.
                        setResult(10086, intent);

                        try {
                            MapLocation location = new MapLocation();
                            location.province = item.address.getProvinceName();
                            location.provinceCode = item.address.getProvinceCode();
                            location.city = item.address.getCityName();
                            location.cityCode = item.address.getCityCode();
                            location.district = item.address.getRegionName();
                            location.adCode = item.address.getRegionCode();
                            // Double.valueOf throws on text that is not a number. The catch then
                            // skips the global location update, but the screen still finishes.
                            location.lon = Double.valueOf(item.address.getLongitude());
                            location.lan = Double.valueOf(item.address.getLatitude());
                            location.type = 1;
                            GlobalLocation.getInstance().updateLocation(location, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        hideLoading();
                        finish();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        areaRv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // View type 0 is a CityLevel row, which toggles open or closed. View type 1 is
                    // a district, which completes the choice.
                    switch (adapter.getItemViewType(position)) {
                        case 0:
                            selectCity = (CityLevel) adapter.getItem(position);
                            ImageView arrow = view.findViewById(R.id.arrow);
                            if (selectCity.isExpand) {
                                arrow.setImageResource(R.drawable.address_global_open);
                                secondAdapter.collapse(position);
                            } else {
                                arrow.setImageResource(R.drawable.address_global_stop);
                                // Districts already loaded are expanded at once. Otherwise they
                                // are requested, with this row's position passed along.
                                if (selectCity.getSubItems() != null && selectCity.getSubItems().size() > 0) {
                                    secondAdapter.expand(position);
                                } else {
                                    mPresenter.getDistrict(position, selectCity.city.getCode());
                                }
                            }
                            break;

                        case 1:
                            CityBean item = (CityBean) adapter.getItem(position);
                            if (item == null) return;
                            int parentPosition = adapter.getParentPosition(item);
                            CityLevel parentCity = parentPosition >= 0 ? (CityLevel) adapter.getItem(parentPosition) : selectCity;

                            // Stays empty when no city row has been tapped, so the returned City
                            // extra is blank.
                            String currentCityName = "";
                            if (parentCity != null && parentCity.city != null) {
                                currentCityName = parentCity.city.getName();
                            }

                            // Province and city fields are filled only when a province and a city
                            // were chosen earlier; otherwise they keep MapLocation's defaults.
                            MapLocation location = new MapLocation();
                            location.adCode = item.getCode();

                            if (selectProvince != null) {
                                location.province = selectProvince.areaName;
                                location.provinceCode = selectProvince.areaCode;
                            }

                            if (parentCity != null && parentCity.city != null) {
                                location.city = parentCity.city.getName();
                                location.cityCode = parentCity.city.getCode();
                            }
                            location.district = item.getName();
                            location.type = 1;
                            GlobalLocation.getInstance().updateLocation(location, false);

                            updateLocation(currentCityName, item.getName());
                            break;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        tvCurrentLocationCity.setOnClickListener(v -> {
            // A null tag means no fix has arrived yet, so a click retries: first the service, then
            // the permissions. Permissions that are still denied send the user to the app's system
            // permission settings.
            Object tag = v.getTag();
            if (tag == null) {
                if (!LocationManager.isLocServiceEnable()) {
                    showPermissionDialog();
                } else {
                    if (checkPermissionsIsGranted(Manifest.permission.ACCESS_COARSE_LOCATION) && checkPermissionsIsGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        startLocation();
                    } else {
                        PhoneUtils.gotoPermissionSetting(this, R.string.string_location_content);
                    }
                }
            } else if (tag instanceof MapLocation) {
                MapLocation location = (MapLocation) tag;
                // This call passes no second argument, unlike the other GlobalLocation updates on
                // this screen.
                GlobalLocation.getInstance().updateLocation(location);

                updateLocation(location.city, location.district);
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.END);
            }
        });
    }

    /**
     * Shared exit for the header and district choices. It sets the extras and result, tells any
     * registered login location listener, then closes.
     */
    private void updateLocation(String currentCityName, String district) {
        Intent intent = getIntent();
        intent.putExtra("Area", district);
        intent.putExtra("City", currentCityName);
        setResult(10086, intent);

        if (OneKeyLoginCallBackListener.getLocationListener()!=null){
            OneKeyLoginCallBackListener.getLocationListener().onLocationSuccess();
        }
        finish();
    }

    @Override
    public void setProvinceData(List<MultiAddress> data) {
        // Replaces the whole province list. The header row stays, because it is kept apart from
        // the data.
        provinceAdapter.setNewData(data);
    }

    @Override
    public void setSecondLevelData(List<MultiItemEntity> data) {
        secondAdapter.setNewData(data);
        // Opening the drawer here makes a loaded city list the only thing that shows it.
        drawer.openDrawer(Gravity.END);
    }


    @Override
    public void expand(int position, List<MultiItemEntity> data) {
        // The new list must keep the clicked city at the same index, because the position comes
        // from the click on the old list.
        secondAdapter.setNewData(data);
        secondAdapter.expand(position);
    }

    @Override
    public void fillCharacterData(List<String> list) {
        // Gives the side bar its letters. The letter listener looks these up by matching
        // selectionName.
        characterRv.setCrList(list);
    }


    @Override
    public void finishActivity() {
        finish();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        if (locationManager != null) {
            // Stops positioning so the listener does not write to the header after the screen is
            // gone.
            locationManager.stopLocation();
        }
    }
}
