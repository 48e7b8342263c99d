package com.telrilor.app.view.addresswhell.cascade.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.telrilor.app.view.addresswhell.cascade.model.CityModel;
import com.telrilor.app.view.addresswhell.cascade.model.DistrictModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The address form's region chooser: three wheels (province, its cities, the city's districts)
 * and a confirm that hands the chosen names, zip code and region id to the callback.
 */
public class RegionDataDialog extends Dialog {

    private final AddressSelectCallback mCallback;
    private final NumberPicker mProvince;
    private final NumberPicker mCity;
    private final NumberPicker mDistrict;
    private String[] mProvinces = new String[0];
    private Map<String, List<CityModel>> mCities = Collections.emptyMap();
    private Map<String, List<DistrictModel>> mDistricts = Collections.emptyMap();

    public RegionDataDialog(Context context, AddressSelectCallback callback) {
        super(context);
        mCallback = callback;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout wheels = new LinearLayout(context);
        mProvince = addWheel(wheels);
        mCity = addWheel(wheels);
        mDistrict = addWheel(wheels);
        root.addView(wheels);
        TextView ok = new TextView(context);
        ok.setText("确定");
        ok.setPadding(30, 30, 30, 30);
        ok.setOnClickListener(v -> confirm());
        root.addView(ok);
        setContentView(root);
        mProvince.setOnValueChangedListener((p, o, n) -> showCities());
        mCity.setOnValueChangedListener((p, o, n) -> showDistricts());
    }

    private NumberPicker addWheel(LinearLayout parent) {
        NumberPicker wheel = new NumberPicker(parent.getContext());
        parent.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    public void setData(String[] provinces, Map<String, List<CityModel>> cities, Map<String, List<DistrictModel>> districts) {
        mProvinces = provinces == null ? new String[0] : provinces;
        mCities = cities;
        mDistricts = districts;
        fill(mProvince, mProvinces);
        showCities();
    }

    private static void fill(NumberPicker wheel, String[] names) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(names.length - 1, 0));
        wheel.setDisplayedValues(names.length == 0 ? new String[]{""} : names);
        wheel.setValue(0);
    }

    private List<CityModel> cities() {
        List<CityModel> list = mProvinces.length == 0 ? null : mCities.get(mProvinces[mProvince.getValue()]);
        return list == null ? new ArrayList<>() : list;
    }

    private List<DistrictModel> districts() {
        List<CityModel> cities = cities();
        List<DistrictModel> list = cities.isEmpty() ? null : mDistricts.get(cities.get(mCity.getValue()).name);
        return list == null ? new ArrayList<>() : list;
    }

    private void showCities() {
        List<CityModel> cities = cities();
        String[] names = new String[cities.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = cities.get(i).name;
        }
        fill(mCity, names);
        showDistricts();
    }

    private void showDistricts() {
        List<DistrictModel> districts = districts();
        String[] names = new String[districts.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = districts.get(i).name;
        }
        fill(mDistrict, names);
    }

    private void confirm() {
        DialogAddressBean bean = new DialogAddressBean();
        if (mProvinces.length > 0) {
            bean.mCurrentProviceName = mProvinces[mProvince.getValue()];
        }
        List<CityModel> cities = cities();
        if (!cities.isEmpty()) {
            bean.mCurrentCityName = cities.get(mCity.getValue()).name;
        }
        List<DistrictModel> districts = districts();
        if (!districts.isEmpty()) {
            DistrictModel district = districts.get(mDistrict.getValue());
            bean.mCurrentDistrictName = district.name;
            bean.mCurrentZipCode = district.zipcode;
            bean.regionid = district.regionid;
        }
        dismiss();
        mCallback.onSelectResult(bean);
    }
}
