/*
 * A popup lists navigation map choices in a vertical RecyclerView. Tapping one dismisses the popup
 * and asks that NavigateMap to start navigation using the stored latitude, longitude and location
 * text. The constructor must inflate the layout through init before initView looks up views in
 * mMenuView. initView then hands mData, the list given to the base class, to the adapter. The
 * cancel label only dismisses.
 */
package com.telrilor.library.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.R;
import com.telrilor.library.adapter.MapSelectListAdapter;
import com.telrilor.library.commons.bean.map.NavigateMap;
import com.telrilor.library.view.widget.BasePopupWindow;

import java.util.List;

/**
 * 选择地图的弹出框
 */
public class SelectMapPopWindow extends BasePopupWindow<List<NavigateMap>> {

    private TextView tvCancle;

    /**
     * These destination strings are passed unchanged to NavigateMap.startNavigate when a map is
     * chosen.
     */
    private String lat;
    private String lon;
    private String loc;

    public SelectMapPopWindow(Context context, List<NavigateMap> maps,String lat,String lon,String loc) {
        super(context, maps);
        init(context, R.layout.lib_select_map_popwindow);
        this.lat = lat;
        this.lon = lon;
        this.loc = loc;
        initView();
    }

    private void initView() {
        // Any exception, such as a null from a missing view id, is printed and leaves the list or
        // cancel label unwired.
        try {
            tvCancle = mMenuView.findViewById(R.id.tvCancle);
            RecyclerView recyclerView = mMenuView.findViewById(R.id.recyclerView);
            tvCancle.setOnClickListener(this);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            MapSelectListAdapter adapter = new MapSelectListAdapter(R.layout.lib_select_map_item);
            recyclerView.setAdapter(adapter);
            adapter.setNewData(mData);
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                // The popup is dismissed before navigation starts, so a failing startNavigate is
                // only printed and the popup is already closed.
                dismiss();
                try {
                    // The item is read from the adapter's current data, so it matches what the
                    // list shows at the tapped position.
                    List<NavigateMap> data = adapter1.getData();
                    data.get(position).startNavigate(lat,lon,loc,mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tvCancle) {
            dismiss();
        }
    }

}
