/*
 * Shows product groups as a row of selectable tabs in a RecyclerView that is inflated once by
 * every constructor and filled from a private copy of the list given to setGroups. Each setGroups
 * call builds a new layout manager and a new adapter, then reports position 0 to the listener as
 * the starting choice. Tapping a tab clears every group's isSelected flag, marks the tapped group,
 * redraws the list and reports the tapped position. The listener must be set before setGroups, or
 * the initial position-0 callback is not delivered.
 */
package com.telrilor.live.dailog.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.live.R;
import com.telrilor.live.bean.GoodsGroup;
import com.telrilor.live.dailog.adapter.ProductTabAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProductLiveTabView extends RelativeLayout {
    private OnCheckedListener onCheckedListener;

    public void setOnCheckedListener(OnCheckedListener onCheckedListener) {
        this.onCheckedListener = onCheckedListener;
    }

    private RecyclerView tab_recyclerView;
    /**
     * The view keeps its own list. initCate hands this same list to the adapter, and the click
     * handler clears isSelected on these same objects.
     */
    private List<GoodsGroup> groups=new ArrayList<>();

    public ProductLiveTabView(Context context) {
        super(context);
        initView();
    }

    public ProductLiveTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ProductLiveTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.live_product_live_dialog_tab, this);
        tab_recyclerView = findViewById(R.id.tab_recyclerView);
    }

    /**
     * A null argument counts as an empty list. With no groups, initCate only refreshes any existing
     * adapter, so no new adapter or callback is created.
     */
    public void setGroups(List<GoodsGroup> groups) {
        this.groups.clear();
        if(groups!=null){
            this.groups.addAll(groups);
        }
        initCate();
    }

    public List<GoodsGroup> getGroups() {
        return groups;
    }

    private void initCate() {
        if(groups.isEmpty()){
            if(tab_recyclerView.getAdapter()!=null){
                tab_recyclerView.getAdapter().notifyDataSetChanged();
            }
            return;
        }
        //超过4个时横向滚动，否则按网格等分
        int side=groups.size()>4?1:0;
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL, false);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), groups.size());
        tab_recyclerView.setLayoutManager(side==0?layoutManager:linearLayoutManager );
        ProductTabAdapter mProductTabAdapter=new ProductTabAdapter();
        tab_recyclerView.setAdapter(mProductTabAdapter);
        mProductTabAdapter.setNewData(groups);
        mProductTabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for(int i=0;i<ProductLiveTabView.this.groups.size();i++){
                    groups.get(i).isSelected=false;
                }
                GoodsGroup mGroup=(GoodsGroup)adapter.getItem(position);
                if(mGroup!=null){
                    mGroup.isSelected=true;
                    mProductTabAdapter.notifyDataSetChanged();
                }
                if (onCheckedListener != null) {
                    onCheckedListener.onChecked(position);
                }
            }
        });
        // Position 0 is reported on every rebuild. No group's isSelected flag is set at this
        // point.
        if (onCheckedListener != null) {
            onCheckedListener.onChecked(0);
        }
    }
    public interface OnCheckedListener {
        void onChecked(int position);
    }
}
