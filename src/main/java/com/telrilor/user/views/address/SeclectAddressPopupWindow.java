/*
 * Picks an area in three steps (province, city, region) from the lists EditAddressWindow loads,
 * and tells the listener the three picks.
 */
package com.telrilor.user.views.address;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.user.bean.CityBean;

import java.util.ArrayList;
import java.util.List;

public class SeclectAddressPopupWindow extends PopupWindow implements selectAddressPopupWindowView {

    private final EditAddressWindow addressWindow = new EditAddressWindow(this);
    private final ArrayAdapter<String> adapter;
    private final List<CityBean> shown = new ArrayList<>();
    private final CityBean[] picked = new CityBean[3];
    private int level;
    private selectAddressListener listener;

    public SeclectAddressPopupWindow(Context context) {
        super(context);
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> pick(shown.get(position)));
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOnDismissListener(() -> level = 0);
    }

    public void setSelectAddressListener(selectAddressListener listener) {
        this.listener = listener;
    }

    @Override
    public void showAtLocation(android.view.View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        level = 0;
        addressWindow.getAddressProvince();
    }

    private void pick(CityBean bean) {
        picked[level] = bean;
        if (level == 0) {
            level = 1;
            addressWindow.getCityAddress(bean.getCode());
        } else if (level == 1) {
            level = 2;
            addressWindow.getRegionAddress(bean.getCode());
        } else {
            if (listener != null) {
                listener.getAddress(picked[0], picked[1], picked[2]);
            }
            dismiss();
        }
    }

    private void show(BaseResponse<List<CityBean>> response) {
        shown.clear();
        adapter.clear();
        if (response.data != null) {
            shown.addAll(response.data);
            for (CityBean bean : response.data) {
                adapter.add(bean.getName());
            }
        }
    }

    @Override
    public void showProvince(BaseResponse<List<CityBean>> response) {
        show(response);
    }

    @Override
    public void showCity(BaseResponse<List<CityBean>> response) {
        show(response);
    }

    @Override
    public void showRegion(BaseResponse<List<CityBean>> response) {
        show(response);
    }

    @Override
    public void onNetStart(String tag, String startMsg) {
    }

    @Override
    public void onNetError(String tag, String errorMsg) {
    }

    @Override
    public void onNetFinish(String tag, String data) {
    }
}
