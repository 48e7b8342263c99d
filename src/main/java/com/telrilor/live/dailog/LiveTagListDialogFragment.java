/*
 * Shows a bottom sheet 380dp tall with live tags in a three-column grid. The layout is set up in
 * setWindowAttributes, which then asks LiveTagListPresenterImp for the tags. getLiveLabelInfo
 * later puts the result into the shared adapter and shows the empty view when there are none.
 * Tapping a tag marks it selected in the adapter and passes the position and tag to the
 * LiveTagCallback set by the caller.
 */
package com.telrilor.live.dailog;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.utils.DensityUtils;
import com.telrilor.live.R;
import com.telrilor.live.adapter.LiveTagListAdapter;
import com.telrilor.live.bean.LiveLabelInfoBean;
import com.telrilor.live.callback.LiveTagCallback;
import com.telrilor.live.presenter.LiveTagListPresenterImp;
import com.telrilor.live.presenter.view.ILiveTagListView;
import com.telrilor.live.widget.SpaceItemDecoration;

import java.util.List;

/**
 * 标签列表
 */

public class LiveTagListDialogFragment extends LiveBaseDialogFragment implements ILiveTagListView {

    /**
     * Optional. With no callback set, taps only change the selection inside the adapter.
     */
    private LiveTagCallback liveTagCallback;
    private LiveTagListPresenterImp liveTagListPresenterImp;
    /**
     * Created with the fragment, so it is the same instance that the click lambda and
     * getLiveLabelInfo both use.
     */
    private LiveTagListAdapter adapter = new LiveTagListAdapter();
    private View empty;

    @Override
    protected int getLayoutId() {
        return R.layout.live_tag_list_dialog;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    public void setLiveTagCallback(LiveTagCallback liveTagCallback) {
        this.liveTagCallback = liveTagCallback;
    }



    @Override
    protected void setWindowAttributes(Window window) {
        // The presenter is built with this view so its result comes back through getLiveLabelInfo.
        liveTagListPresenterImp = new LiveTagListPresenterImp(this);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setWindowAnimations(R.style.bottomToTopAnim);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = DensityUtils.dip2px(getContext(), 380);
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);

        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.re_tag_list);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        // 14 units of white spacing are drawn between grid cells.
        recyclerView.addItemDecoration(new SpaceItemDecoration(getContext())
                .setSpaceColor(Color.parseColor("#ffffff"))
                .setSpace(14));
        recyclerView.setLayoutManager(manager);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Selection is updated before the callback, so the callback sees the adapter already
            // showing the new choice.
            adapter.setSelectPosition(position);
            if (liveTagCallback != null) {
                liveTagCallback.back(position, adapter.getItem(position));
            }
        });
        View empty = findViewById(R.id.tv_empty);
        recyclerView.setAdapter(adapter);
        // The field must be set before the request below, because getLiveLabelInfo reads it to
        // toggle the empty view.
        this.empty = empty;

        // Sent last, after the adapter and empty view are in place.
        liveTagListPresenterImp.getLiveLabelInfo();
    }

    @Override
    public void onNetStart(String tag, String netMessage) {

    }

    @Override
    public void getLiveLabelInfo(List<LiveLabelInfoBean> labelInfoBeans) {
        // The list is replaced, not appended to, so a repeated load shows only the newest tags. An
        // empty list shows tv_empty and a non-empty one hides it.
        adapter.replaceData(labelInfoBeans);
        empty.setVisibility(labelInfoBeans.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected boolean canCancel() {
        return false;
    }

    @Override
    public void onNetFinish(String tag, String netMessage) {

    }

    @Override
    public void onNetError(String tag, String netMessage) {

    }
}
