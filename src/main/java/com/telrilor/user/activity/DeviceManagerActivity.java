/*
 * The devices the account is logged in on (route /user/activity/DeviceManagerActivity, the
 * settings' 设备管理 row). A row swipes open its delete panel; 编辑 shows each row's delete icon.
 * Deleting a device logs it out and the list loads again.
 */
package com.telrilor.user.activity;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.user.R;
import com.telrilor.user.adapter.DeviceListAdapter;
import com.telrilor.user.bean.MineDeviceBean;
import com.telrilor.user.presenter.DeviceManagerM;
import com.telrilor.user.presenter.DeviceManagerP;
import com.telrilor.user.presenter.inteface.DeviceManagerInterface;

import java.util.ArrayList;
import java.util.List;

public class DeviceManagerActivity extends CommonActivity<DeviceManagerM, DeviceManagerP> implements DeviceManagerInterface.DeviceManagerInterfaceV {

    private final DeviceListAdapter adapter = new DeviceListAdapter(new ArrayList<>());
    private boolean editing;

    @Override
    public int bindLayout() {
        return R.layout.user_activity_device_manager;
    }

    @Override
    public void initView(Activity activity) {
        setTitleText("设备管理");
        setRightText(getString(R.string.editor));
        setRightTextClick(v -> {
            editing = !editing;
            setRightText(editing ? "完成" : getString(R.string.editor));
            for (MineDeviceBean device : adapter.getData()) {
                device.isEdit = editing;
            }
            adapter.notifyDataSetChanged();
        });
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        adapter.setOnDeleteClickListener(item -> mPresenter.deleteDevice(item.id));
    }

    @Override
    public void initData(Context context) {
        mPresenter.getDevicesInfo();
    }

    @Override
    public void setDeviceListView(List<MineDeviceBean> beanList) {
        for (MineDeviceBean device : beanList) {
            device.isEdit = editing;
        }
        adapter.setNewData(beanList);
    }

    @Override
    public void deleteDevice(boolean status) {
        mPresenter.getDevicesInfo();
    }
}
