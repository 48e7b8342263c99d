/*
 * Lets the user pick a place to attach to a post from points of interest near their current
 * position, and returns the choice to the caller as a parcelable extra. The flow starts in
 * onStart, which calls searchPOI. Without a stored location, that call checks the location service
 * and the permission and prompts as needed; otherwise it starts a location fix, and the fix's
 * callback stores the result and calls searchPOI again to run the nearby search. Results arrive in
 * onPoiSearched, which rebuilds the shared beans list that the adapter displays. The adapter's
 * header view shifts every row by one, so bean index i is adapter position i + 1, and oldPosition
 * tracks the selected bean that the done button returns.
 */
package com.telrilor.community.publish.address;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.community.R;
import com.telrilor.community.publish.beans.POIAddressBean;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.helper.location.LocationListener;
import com.telrilor.library.helper.location.LocationManager;
import com.telrilor.library.helper.location.bean.MapLocation;
import com.telrilor.library.utils.DialogUtils;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.PhoneUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectAddressActivity extends CommonActivity implements PoiSearch.OnPoiSearchListener {
    private static final String TAG = "SelectAddressActivity_";
    private RecyclerView rv_address;
    private TextView tv_left, tv_right, tv_title, tv_not_show_address;
    /**
     * Shared by reference with selectAddressAdapter, so clearing and refilling it changes what the
     * list shows once the adapter is notified; after a search, index 0 holds the current-location
     * entry.
     */
    private List<POIAddressBean> beans = new ArrayList<>();
    private AddressAdapter selectAddressAdapter;
    private EditText et_location_input;
    private LocationManager locationManager;
    /**
     * Null until the first location fix; while it is null, searchPOI runs the service, permission
     * and location flow instead of searching.
     */
    private MapLocation locationResult;
    private View address_header;
    /**
     * Index into beans of the selected entry; it starts at 0 and is set to 1 after each successful
     * search, which preselects the first nearby result.
     */
    private int oldPosition;

    @Override
    public int bindLayout() {
        return R.layout.community_activity_location;
    }

    @Override
    public void initView(Activity view) {
        tv_left = findViewById(R.id.tv_left);
        tv_right = findViewById(R.id.tv_right);
        tv_title = findViewById(R.id.tv_title);
        rv_address = findViewById(R.id.rv_address);
        // Inflated against the list's parent without attaching, so its layout params apply while
        // the adapter owns it as the header; the search box and the no-address option live in this
        // view.
        address_header = getLayoutInflater().inflate(R.layout.community_item_select_address_header, (ViewGroup) rv_address.getParent(), false);
        et_location_input = (EditText) address_header.findViewById(R.id.et_location_input);
        tv_not_show_address = (TextView) address_header.findViewById(R.id.tv_not_show_address);
        tv_title.setText("所在位置");
        tv_right.setText("完成");

        tv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        tv_not_show_address.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_address.setLayoutManager(layoutManager);
        selectAddressAdapter = new AddressAdapter(R.layout.community_item_select_address, beans);
        selectAddressAdapter.openLoadAnimation();
        rv_address.setAdapter(selectAddressAdapter);

        // The header takes adapter position 0, which is why row clicks subtract one and change
        // notifications add one.
        selectAddressAdapter.setHeaderView(address_header);

        et_location_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyWord = et_location_input.getText().toString();
                // An empty box does nothing, so clearing the text keeps the last results; every
                // other edit starts a new search with the box's full text.
                if (TextUtils.isEmpty(keyWord)) {
                    return;
                }
                searchPOI(keyWord);


            }
        });
    }

    @Override
    public void initData(Context context) {
        locationManager = new LocationManager();
        // Binds the still-empty list; rows appear only after onPoiSearched fills it.
        selectAddressAdapter.setNewData(beans);
    }

    @Override
    public void onDestroy() {
        if (locationManager != null) {
            locationManager.stopLocation();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v == tv_left) {
            finish();
        } else if (v == tv_right) {
            // The bean at oldPosition is returned only when it exists and is still checked; with no
            // results yet the size check fails and the activity finishes with no result set. Example:
            // after a search with 5 POIs, beans has 6 entries and oldPosition 1 returns the first POI.
            if (beans != null && beans.size() > oldPosition && beans.get(oldPosition).isSelect) {
                Intent intent = new Intent();
                intent.putExtra(SelectAddressLocation, beans.get(oldPosition));
                setResult(RESULT_OK, intent);
            }
            finish();
        } else if (v == tv_not_show_address) {
            //不显示地址,由 isUseLocationAddress 字段控制
            Intent intent = new Intent();
            // Only the flag is set; title, coordinates and the other fields keep their defaults,
            // and PublishNews.setPOILocation ignores such a bean.
            intent.putExtra(SelectAddressLocation, new POIAddressBean(false));
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    /**
     * Registers a listener and starts a fix; a non-null location is stored and immediately
     * triggers a search with a single-space keyword, which now passes the null check in searchPOI.
     */
    private void updateLocation() {
        locationManager.setLocationListener(new LocationListener() {
            @Override
            public void onLocationChanged(MapLocation location) {

                if (location != null) {
                    locationResult = location;
                    LogUtilsLib.d(TAG, " " + locationResult);
                    searchPOI(" ");
                }

            }
        }).startLocationByGD();
    }

    /**
     * 一进入页面,就去显示附近可以填写的地址
     * @param key 搜索关键字
     */
    public void searchPOI(String key) {

        // Without a location the keyword is dropped: the call only handles the service check, the
        // permission check or a new fix, and the fix's callback searches with a space. Example:
        // typing before any fix starts locating, and the list then shows places for the space
        // keyword, not for the typed text.
        if (locationResult == null) {
            if (!LocationManager.isLocServiceEnable()) {
                showPermissionDialog(2);
                return;
            }

            if (!checkPermissionsIsGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                showPermissionDialog(1);
                return;
            }

            updateLocation();

            return;
        }

        // Loading is shown here and hidden in onPoiSearched, which this activity receives as the
        // search listener; the fix's coordinates and cityCode are passed along with the keyword.
        showLoading();

        locationManager.searchPOI(this, locationResult.lan, locationResult.lon
                , key, locationResult.cityCode, 100, 1, this);
    }

    /**
     * Request code for the system location settings screen; onActivityResult retries the search
     * when that screen returns, whatever its result code.
     */
    private int RC_GPS_REQUEST = 10001;
    /**
     * Starts true so the first onStart searches; it is set true again when the user is sent to the
     * app's permission settings, so coming back retries on the next onStart.
     */
    private boolean permissionSetting = true;

    public void showPermissionDialog(int type) {
        final String title;
        final String content;

        // Type 2 means location services are off and offers the system location settings; any
        // other type, such as the 1 that the permission check passes, goes straight to the runtime
        // permission request.
        switch (type) {
            case 2:
                title = getString(R.string.string_location_server_title);
                content = getString(R.string.string_location_server_content);
                DialogUtils.showPermissionTipsDialog(this,
                        R.drawable.dialog_permission_location_bg,
                        title,
                        content,
                        "立即开启",
                        () -> startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                                RC_GPS_REQUEST));
                break;

            default:
                requestPermission();
                break;
        }
    }

    private void requestPermission() {
        // A grant starts the location fix; a denial whose rationale flag is false opens the app's
        // permission settings.
        requestRxPermissionsEach(R.string.string_location_content,  permission -> {
            if (permission.granted) {
                LogUtilsLib.i(TAG, permission.name);
                updateLocation();
            } else {
                if (!permission.shouldShowRequestPermissionRationale) {
                    //点击不再询问才走这步,否则还是申请权限
                    permissionSetting = true;
                    PhoneUtils.gotoPermissionSetting(this, R.string.string_location_content);
                }
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The flag is cleared after one attempt, so ordinary restarts of the activity do not
        // search again.
        if(permissionSetting) {
            searchPOI(" ");
            permissionSetting=false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the location settings request triggers a retry, and searchPOI rechecks the service
        // state.
        if (requestCode == RC_GPS_REQUEST) {
            searchPOI(" ");
        }
    }


    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    public void onPoiSearched(PoiResult poiResult, int i) {
        // A null result only hides loading; an empty list or a missing location also leaves the
        // previous rows unchanged.
        if (poiResult != null) {
            ArrayList<PoiItem> list = poiResult.getPois();
            if (list == null || list.size() == 0 || locationResult == null) {
                hideLoading();
                return;
            }

            beans.clear();
            // The constructor's first argument fills cityCode, so the header entry stores the area
            // name there, city plus district as the title and the street address as the content.
            POIAddressBean defaultBean = new POIAddressBean(locationResult.aoiName, locationResult.city+ locationResult.district, locationResult.address, locationResult.lan, locationResult.lon);
            defaultBean.isHeader = true;
            beans.add(defaultBean);
            for (PoiItem item : list) {
                LatLonPoint latLonPoint = item.getLatLonPoint();
                // City and district names go into cityCode, the POI title into title and its
                // snippet into content; setPOILocation later joins cityCode and title.
                POIAddressBean bean = new POIAddressBean(item.getCityName()+item.getAdName(), item.getTitle(), item.getSnippet(), latLonPoint.getLatitude(), latLonPoint.getLongitude());
                beans.add(bean);
                LogUtilsLib.d(TAG, item.getCityName() +" "+ item.getAdName() + " " +item.getTitle() + " " + item.getSnippet() + " " + latLonPoint.getLatitude() + " " + latLonPoint.getLongitude());
            }
            // Index 1 always exists here, because the non-empty check above means at least one POI
            // follows the header entry.
            oldPosition = 1;
            beans.get(1).isSelect = true;
            selectAddressAdapter.setNewData(beans);
        }
        hideLoading();
    }

    /**
     * Binds beans to rows and handles selection in place, reading and writing the activity's beans
     * and oldPosition.
     */
    public class AddressAdapter extends BaseQuickAdapter<POIAddressBean, ViewHolder> {

        public AddressAdapter(@LayoutRes int layoutResId, @Nullable List<POIAddressBean> data) {
            super(layoutResId, data);
        }

        /**
         * Implement this method and use the helper to adapt the view to the given item.
         *
         * @param helper A fully initialized helper.
         * @param item   The item that needs to be displayed.
         */
        @Override
        protected void convert(ViewHolder helper, POIAddressBean item) {
            helper.ll_address_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition counts the header view, so one is subtracted to get the
                    // bean index. Example: tapping adapter position 3 gives bean index 2.
                    int tempPosition = helper.getAdapterPosition() - 1;
                    LogUtilsLib.d(TAG, "tempPosition:" + tempPosition);
                    // Tapping the selected row toggles its check; tapping another row moves the
                    // check, refreshes both rows and records the new index.
                    if (tempPosition == oldPosition) {
                        beans.get(oldPosition).isSelect = !beans.get(oldPosition).isSelect;
                        notifyItemChanged(oldPosition+1);
                    } else {
                        beans.get(tempPosition).isSelect = true;
                        beans.get(oldPosition).isSelect = false;
                        notifyItemChanged(tempPosition+1);
                        notifyItemChanged(oldPosition+1);
                        oldPosition = tempPosition;
                    }

                }
            });
            // The current-location entry hides its content line and shows only the title.
            if (item.isHeader) {
                helper.tv_content.setVisibility(View.GONE);
            } else {
                helper.tv_content.setVisibility(View.VISIBLE);
            }
            helper.tv_content.setText(item.content);
            helper.tv_title.setText(item.title);
            if (item.isSelect) {
                helper.iv_selector.setVisibility(View.VISIBLE);
            } else {
                helper.iv_selector.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Looks up its views once at creation, so convert sets them without repeated findViewById
     * calls.
     */
    static class ViewHolder extends BaseViewHolder {
        private LinearLayout ll_address_content;
        private ImageView iv_selector;
        private TextView tv_content, tv_title;

        public ViewHolder(View view) {
            super(view);
            ll_address_content = view.findViewById(R.id.ll_address_content);
            iv_selector = view.findViewById(R.id.iv_selector);
            tv_content = view.findViewById(R.id.tv_content);
            tv_title = view.findViewById(R.id.tv_title);
        }
    }


    public static final String SelectAddressLocation = "SelectAddressLocation";

}
