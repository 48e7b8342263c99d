/*
 * Reads a four-digit code from an on-screen keypad, then gets the device location and posts the
 * code, account and coordinates to the createFaceGroup endpoint. On first start it checks that the
 * location service is on and that a location permission is granted, offering the system settings
 * or a runtime request if not. Key clicks go through onClick to getNum, which appends to the code
 * field. A fourth digit calls startLocation, whose listener calls createFaceGroup; a status of "1"
 * opens FaceToFaceActivity and finishes this screen. The locationManager field is shared by
 * startLocation and onDestroy so that an older request is stopped before a new one starts and on
 * exit.
 */
package com.netease.nim.imlib.facetoface.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.telrilor.library.helper.location.LocationManager;
import com.telrilor.library.helper.location.bean.MapLocation;
import com.telrilor.library.utils.DialogUtils;
import com.telrilor.library.utils.PhoneUtils;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.activity.UI;
import com.netease.nim.imlib.model.ToolBarOptions;
import com.netease.nim.imlib.sync.Common;
import com.netease.nim.imlib.sync.OKhttpHelper;
import com.netease.nim.imlib.util.GsonUtils;
import com.netease.nim.imlib.util.ToastUtil;
import com.netease.nim.imlib.widget.IMEditText;

import java.util.HashMap;
import java.util.Map;

public class CreateFaceToFaceActivity extends UI implements View.OnClickListener {
    /**
     * Ten keypad keys; onClick appends a key's displayed text, not a fixed digit, to the code
     * field.
     */
    private TextView mTv0;
    private TextView mTv1;
    private TextView mTv2;
    private TextView mTv3;
    private TextView mTv4;
    private TextView mTv5;
    private TextView mTv6;
    private TextView mTv7;
    private TextView mTv8;
    private TextView mTv9;
    private View delete;
    private IMEditText mCode;
    LocationManager locationManager;
    private static final int RC_GPS_REQUEST = 10001;
    /**
     * True makes the next onStart run the permission check. It is cleared after one check and set
     * again only when the user is sent to the location service or app permission settings, so
     * returning from there checks again.
     */
    private boolean settingPermission = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_create_face_to_face);
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.face_to_face;
        setToolBar(R.id.toolbar, options);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart also runs every time the screen returns to the foreground, so this flag stops
        // the dialogs from reappearing on every return.
        if (settingPermission) {
            settingPermission = false;
            getPermissionState();
        }
    }

    private void getPermissionState() {
        try {
            // The location service is checked first. When it is off, only the settings dialog is
            // shown and the permission check waits for a later pass.
            if (!LocationManager.isLocServiceEnable()) {
                showPermissionDialog(2);
                return;
            }
            // A request is made only when neither coarse nor fine location is granted; either one
            // alone is enough.
            if (!checkPermissionsIsGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
                    && !checkPermissionsIsGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                showPermissionDialog(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Code 2 means the location service is off and shows the settings dialog; every other code
     * goes straight to the runtime permission request.
     */
    public void showPermissionDialog(int code) {
        if (code == 2) {
            String showTitle = getString(R.string.string_location_server_title);
            String msg = getString(R.string.string_location_server_content);
            DialogUtils.showPermissionTipsDialog(this, R.drawable.dialog_permission_location_bg,
                    showTitle, msg, "立即开启", () -> {
                        // 跳转开启定位服务界面
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        settingPermission = true;
                        startActivityForResult(intent, RC_GPS_REQUEST);
                    });
        } else {
            requestPermission();
        }
    }

    private void requestPermission() {
        requestRxPermissionsEach(R.string.string_location_content, permission -> {
            // Denied with no rationale to show is Android's state for a permanent denial, so the
            // only route left is the app settings page. The flag is set so that onStart checks
            // again after the user returns.
            if (!permission.granted && !permission.shouldShowRequestPermissionRationale) {
                PhoneUtils.gotoPermissionSetting(this, R.string.string_location_content);
                settingPermission = true;
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * 初始化View
     */
    private void initView() {
        mTv0 = findViewById(R.id.tv0);
        mTv1 = findViewById(R.id.tv1);
        mTv2 = findViewById(R.id.tv2);
        mTv3 = findViewById(R.id.tv3);
        mTv4 = findViewById(R.id.tv4);
        mTv5 = findViewById(R.id.tv5);
        mTv6 = findViewById(R.id.tv6);
        mTv7 = findViewById(R.id.tv7);
        mTv8 = findViewById(R.id.tv8);
        mTv9 = findViewById(R.id.tv9);
        delete = findViewById(R.id.delete);
        mCode = findViewById(R.id.et_code);
        initListener();
    }

    /**
     * 初始化事件
     */
    private void initListener() {
        mTv0.setOnClickListener(this);
        mTv1.setOnClickListener(this);
        mTv2.setOnClickListener(this);
        mTv3.setOnClickListener(this);
        mTv4.setOnClickListener(this);
        mTv5.setOnClickListener(this);
        mTv6.setOnClickListener(this);
        mTv7.setOnClickListener(this);
        mTv8.setOnClickListener(this);
        mTv9.setOnClickListener(this);
        delete.setOnClickListener(this);

    }

    /**
     * Launches this screen from any Context with a plain Intent and no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CreateFaceToFaceActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The string stays empty for the delete key and unknown ids, so getNum then appends
        // nothing but still runs its length check.
        String string = "";
        int i = v.getId();
        if (i == R.id.tv0) {
            string = mTv0.getText().toString();
        } else if (i == R.id.tv1) {
            string = mTv1.getText().toString();
        } else if (i == R.id.tv2) {
            string = mTv2.getText().toString();
        } else if (i == R.id.tv3) {
            string = mTv3.getText().toString();
        } else if (i == R.id.tv4) {
            string = mTv4.getText().toString();
        } else if (i == R.id.tv5) {
            string = mTv5.getText().toString();
        } else if (i == R.id.tv6) {
            string = mTv6.getText().toString();
        } else if (i == R.id.tv7) {
            string = mTv7.getText().toString();
        } else if (i == R.id.tv8) {
            string = mTv8.getText().toString();
        } else if (i == R.id.tv9) {
            string = mTv9.getText().toString();
        } else if (i == R.id.delete) {
            delete();
        }
        getNum(string);
    }

    /**
     * 删除数据
     */
    private void delete() {
        String number = mCode.getText().toString();
        if ("".equals(number)) {
            return;
        }
        // Drops the last character for lengths 1 to 4, e.g. "123" becomes "12". The result is
        // always shorter than 4, so the following getNum("") never starts location.
        if (number.length() == 4) {
            number = number.substring(0, 3);
            mCode.setText(number);
        } else if (number.length() == 3) {
            number = number.substring(0, 2);
            mCode.setText(number);
        } else if (number.length() == 2) {
            number = number.substring(0, 1);
            mCode.setText(number);
        } else if (number.length() == 1) {
            mCode.setText("");
        }

    }

    /**
     * 获取到的数据
     */
    private void getNum(String string) {
        // When the field is empty the digit is set directly; otherwise it is appended, e.g. "12"
        // plus "3" gives "123".
        String number = mCode.getText().toString();
        if ("".equals(number)) {
            mCode.setText(string);
        } else {
            number += string;
            mCode.setText(number);
        }

        // The test is for exactly four characters. "123" plus "4" starts location once, and a
        // fifth digit gives length 5, so it does not start location again.
        if (mCode.getText().toString().length() == 4) {
            startLocation();
        }
    }
    public void startLocation() {
        try {
            // The earlier manager is stopped first so that its listener cannot also create a group
            // when the code is re-entered.
            if (locationManager != null) {
                locationManager.stopLocation();
            }
            locationManager = new LocationManager();
            locationManager.setLocationListener((MapLocation location) -> {
                if (location != null) {
                    if (location.errorCode == 0) {
                        double latitude = location.lan;
                        double longitude = location.lon;
                        // The code is read from the field when the fix arrives, not when location
                        // started. Coordinates become strings through concatenation, e.g. 31.2
                        // becomes "31.2".
                        createFaceGroup(mCode.getText().toString(), latitude + "", longitude + "");
                    } else {
                        // A non-zero errorCode and a null location give the same toast, and no
                        // request is sent.
                        ToastUtil.showToast(CreateFaceToFaceActivity.this, "定位失败，请检查定位权限是否正常");
                    }
                } else {
                    ToastUtil.showToast(CreateFaceToFaceActivity.this, "定位失败，请检查定位权限是否正常");
                }
            });
            locationManager.startLocationByGD();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建面对面建群
     *
     * @param code 码
     * @param lat  纬度
     * @param log  经度
     */
    private void createFaceGroup(final String code, final String lat, final String log) {
        // JSON body sent as a string: the code, the current account as user_id, and both
        // coordinates.
        final Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("code", code);
        paramMap.put("user_id", NimUIKit.getAccount());
        paramMap.put("longitude", log);
        paramMap.put("latitude", lat);

        OKhttpHelper.send(this, GsonUtils.GsonString(paramMap), Common.AdapterPath + "createFaceGroup", true, new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendSuccess(String result) {
                try {
                    JsonParser jsonParser = new JsonParser();
                    JsonElement jsonElement = jsonParser.parse(result);
                    // Both status and faceuserId are read before the status test. Any parse or
                    // missing-field exception is caught and ignored, which leaves the user on this
                    // screen.
                    String status = jsonElement.getAsJsonObject().get("status").getAsString();
                    String faceuserId = jsonElement.getAsJsonObject().get("faceuserId").getAsString();
                    if ("1".equals(status)) {
                        // The arguments are passed in the order code, longitude, latitude, id,
                        // which differs from this method's own lat, log parameter order.
                        FaceToFaceActivity.start(CreateFaceToFaceActivity.this, code, log, lat, faceuserId);
                        finish();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onSendFail(String errorMessage) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and drops the manager so that no location callback reaches this activity after it
        // is destroyed.
        if (locationManager != null) {
            locationManager.stopLocation();
            locationManager = null;
        }
    }
}
