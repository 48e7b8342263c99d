/*
 * Shows a bottom sheet with the users returned by the presenter's estoppel list query and lets the
 * host remove them one at a time. Setup runs in a fixed order. show() stores anchorNum and
 * liveNumber, then setWindowAttributes sizes the window, binds the views, and asks a presenter for
 * the list. The presenter answers through the ILiveRoomEstoppelView callbacks, which fill the
 * adapter and update the count label. A removal request from a row comes back through
 * removeLiveEstoppel, which edits the adapter's list in place.
 */
package com.telrilor.live.dailog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.live.R;
import com.telrilor.live.adapter.LiveInteractionNospeakAdapter;
import com.telrilor.live.bean.LiveEstoppelBean;
import com.telrilor.live.presenter.LiveRoomEstoppelPresenterImp;
import com.telrilor.live.presenter.view.ILiveRoomEstoppelView;
import com.telrilor.live.widget.LiveListEmptyLayout;
import com.telrilor.live.widget.SpaceItemDecoration;

import java.util.List;

/**
 * 直播：互动-禁言用户
 */
public class LiveRoomEstoppelsDialogFragment extends LiveBaseDialogFragment implements ILiveRoomEstoppelView {
    /**
     * Created with the fragment, so initView can attach listeners and the empty view before any
     * data arrives.
     */
    private LiveInteractionNospeakAdapter adapter = new LiveInteractionNospeakAdapter();
    private TextView countView;
    private RecyclerView recyclerView;
    private String anchorNum;
    private String liveNumber;

    @Override
    public void show(FragmentManager manager, String tag) {
        // Callers must set arguments with "anchorNum" and "liveNumber" before calling show. They
        // are read right after super.show, which only schedules the fragment transaction, so both
        // fields hold values before initData and the row click handler use them.
        super.show(manager, tag);
        Bundle bundle = getArguments();
        anchorNum = bundle.getString("anchorNum");
        liveNumber = bundle.getString("liveNumber");
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_interaction_nospeak_dialog;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setWindowAnimations(R.style.bottomToTopAnim);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Fixed 500dp height converted to pixels, anchored to the bottom at full width with no
        // dimming behind it.
        lp.height = DensityUtils.dip2px(getContext(), 500);
        lp.gravity = Gravity.BOTTOM;
        lp.dimAmount = 0.0f;
        window.setAttributes(lp);
        // initView must run before initData, because the list callback writes into countView and
        // the adapter, and both must already be bound.
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        countView = (TextView) findViewById(R.id.count_view);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(getContext());
        spaceItemDecoration.setPxSpace(1);
        spaceItemDecoration.setSpaceColor(Color.parseColor("#F0F0F0"));
        recyclerView.addItemDecoration(spaceItemDecoration);
        // Every child click builds a new presenter and asks it to remove the tapped row's bean for
        // this live and anchor. The lambda's own adapter parameter hides the field, hence
        // this.adapter. The result arrives in removeLiveEstoppel.
        adapter.setOnItemChildClickListener((adapter, view, position) -> new LiveRoomEstoppelPresenterImp(this).removeLiveEstoppel(liveNumber, anchorNum, this.adapter.getItem(position)));
        adapter.setEmptyView(new LiveListEmptyLayout(getContext()).setText("未添加禁言用户"));
        adapter.bindToRecyclerView(recyclerView);
    }

    private void initData() {
        // The list is fetched by anchorNum alone, while removal also sends liveNumber.
        new LiveRoomEstoppelPresenterImp(this).getLiveEstoppelList(anchorNum);
    }

    @Override
    protected boolean canCancel() {
        return false;
    }

    @Override
    public void onNetStart(String invokeMethod, String url) {
    }

    @Override
    public void onNetError(String invokeMethod, String url) {
    }

    @Override
    public void onNetFinish(String invokeMethod, String url) {
    }

    @Override
    public void pushLiveEstoppel() {

    }

    @Override
    public void getLiveEstoppelList(List<LiveEstoppelBean> beans) {
        adapter.setNewData(beans);
        // For example, 3 beans give "共3个用户". With zero beans the label is hidden and the adapter's
        // empty view shows instead.
        countView.setText(String.format("共%d个用户", beans.size()));
        countView.setVisibility(beans.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void removeLiveEstoppel(LiveEstoppelBean bean) {
        final List<LiveEstoppelBean> data = adapter.getData();
        // List.remove matches by equals, so the bean handed back must equal an element of the
        // adapter's own list. The list is edited in place and then fully refreshed.
        data.remove(bean);
        adapter.notifyDataSetChanged();
        // The count is recomputed from what remains, so removing one of 3 users shows 2. Removing
        // the last user hides the label.
        countView.setText(String.format("共%d个用户", data.size()));
        countView.setVisibility(data.isEmpty() ? View.GONE : View.VISIBLE);
        ToastLibUtils.show("移除用户成功");
    }
}
