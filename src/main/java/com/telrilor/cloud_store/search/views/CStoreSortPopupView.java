/*
 * Shadowed dropdown popup that lists the available sort options in a vertical RecyclerView. It
 * copies the options when constructed. In onCreate it builds a CStoreSortPopAdapter with the
 * current sort code and the caller's selection listener, so taps on an option are reported through
 * that listener.
 */
package com.telrilor.cloud_store.search.views;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.cloud_store.search.adapter.CStoreSortPopAdapter;
import com.telrilor.cloud_store.search.bean.CloudStoreSearchBean;
import com.telrilor.library.R;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.ArrayList;
import java.util.List;

public class CStoreSortPopupView extends PartShadowPopupView {
    /**
     * Private copy of the options. A null list leaves it empty, and later changes to the caller's
     * list do not show here.
     */
    private List<CloudStoreSearchBean.SortByListBean> mList = new ArrayList<>();
    private CStoreSortPopAdapter.OnSelectClickListener onSelectClickListener;
    private String sortBy;

    public CStoreSortPopupView(Context context, List<CloudStoreSearchBean.SortByListBean> screens, String sortBy, CStoreSortPopAdapter.OnSelectClickListener onSelectClickListener) {
        super(context);
        if (screens != null) {
            mList.addAll(screens);
        }
        this.sortBy = sortBy;
        this.onSelectClickListener = onSelectClickListener;
    }

    @Override
    protected int getImplLayoutId() {
        // The layout comes from the library module's resources, but the RecyclerView id comes from
        // the cloud_store module's R. The layout must contain a view with that id, or findViewById
        // returns null.
        return com.telrilor.library.R.layout.lib_select_cloud_store_popwindow;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView mCloudSortRecyclerView = findViewById(com.telrilor.cloud_store.R.id.mCloudSortRecyclerView);
        mCloudSortRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        CStoreSortPopAdapter adapter = new CStoreSortPopAdapter(com.telrilor.library.R.layout.lib_screen_item_view,sortBy);
        mCloudSortRecyclerView.setAdapter(adapter);
        adapter.setOnSelectClickListener(onSelectClickListener);
        adapter.setNewData(mList);
    }
}
