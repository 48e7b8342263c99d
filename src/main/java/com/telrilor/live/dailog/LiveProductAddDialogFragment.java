/*
 * Shows the products already added in a bottom sheet four fifths of the screen tall, read from a
 * LinkedHashMap passed in the arguments under LiveConstants.LIVE_PRODUCT. show() takes the map out
 * before the dialog is displayed. setWindowAttributes then wires the close button, count label and
 * RecyclerView and renders the list once. Every LivePersonalProductBean posted on the default
 * EventBus renders the list again from the same map, and row selections go to the host activity as
 * LiveProductAddAdapter.SelectCallBack.
 */
package com.telrilor.live.dailog;

import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.live.R;
import com.telrilor.live.adapter.LiveProductAddAdapter;
import com.telrilor.live.bean.LivePersonalProductBean;
import com.telrilor.live.utils.LiveConstants;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LiveProductAddDialogFragment extends LiveBaseDialogFragment {


    private TextView countText;
    private LiveProductAddAdapter adapter = new LiveProductAddAdapter();
    /**
     * Map values in insertion order are the row order. show() replaces this map with the one from
     * the arguments.
     */
    private LinkedHashMap<String, LivePersonalProductBean> products=new LinkedHashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.live_product_add_dialog;
    }
    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        // 设置Window的相关属性
        WindowManager.LayoutParams params = window.getAttributes();
        window.setWindowAnimations(R.style.bottomToTopAnim);  //添加动画
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Integer math multiplies first, so a 2000 px display gives 1600 px and a 1999 px display
        // gives 1599 px.
        params.height = display.getHeight()*4/5;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        countText = (TextView) findViewById(R.id.count_text);
        adapter.setAdded(true);
        // The host activity must implement SelectCallBack, or this cast throws ClassCastException.
        adapter.setSelectCallBack( (LiveProductAddAdapter.SelectCallBack) getActivity());

        RecyclerView recyclerView = mRootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        showData();
    }

    /**
     * The posted bean is never read; any event just rebuilds the list from products.
     */
    @Subscribe
    public void onEventMainThread(LivePersonalProductBean bean) {
        showData();
    }

    /**
     * Copies the map values in insertion order into a fresh list for the adapter, and the label
     * shows the map size. An empty map gives an empty list and a count of 0.
     */
    private void showData() {
        List<LivePersonalProductBean> products=new ArrayList<>();
        for (Map.Entry<String, LivePersonalProductBean> entry : this.products.entrySet()) {
            products.add(entry.getValue());
        }
        adapter.setNewData(products);
        countText.setText(String.format("共%d件", this.products.size()));
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        // Must run before super.show so the map is in place when setWindowAttributes renders it;
        // getArguments() has to be non-null here.
        products = (LinkedHashMap<String, LivePersonalProductBean>) getArguments().getSerializable(LiveConstants.LIVE_PRODUCT);
        super.show(manager, tag);
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        // Each instance registers here and unregisters in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected boolean canCancel(){
        return false;
    }
}
