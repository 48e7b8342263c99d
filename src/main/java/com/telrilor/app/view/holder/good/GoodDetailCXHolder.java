/*
 * Shows a goods entity's promotions as a list. refreshView flattens the pmt, pmtgroup and pmtorder
 * entries, in that order, into maps with "img" and "name" keys. It hands the maps to a new
 * MyAdapter on the MyListView made in initView. MyAdapter creates one GoodDetailCXItemHolder per
 * row, and that holder reads the same two keys back.
 */
package com.telrilor.app.view.holder.good;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.telrilor.app.entity.java.gooddetail.GetOPGoodsDynamicInfoByGoodsIdEntity;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.view.MyListView;
import com.telrilor.app.view.adapter.DefaultAdapter;
import com.telrilor.app.view.holder.BaseHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodDetailCXHolder extends BaseHolder<GetOPGoodsDynamicInfoByGoodsIdEntity> {
    private List<Map<String, String>> cXList;
    private MyListView mListView;
    private MyAdapter mAdapter;
    private Context mCtx;

    public GoodDetailCXHolder(Context ctx) {
        this.mCtx = ctx;
    }

    @Override
    protected View initView() {
        mListView = new MyListView(UIUtils.getContext());
        return mListView;
    }

    @Override
    public void refreshView() {
        // Each of the three lists is guarded separately, so a null or empty one is skipped while
        // the others still add rows.
        GetOPGoodsDynamicInfoByGoodsIdEntity mdata = getData();
        // A fresh list is built on every refresh, so rows never accumulate. Null data yields an
        // empty list and an empty adapter. For example, two pmt entries and one pmtorder entry
        // give three rows, with the pmt ones first.
        cXList = new ArrayList<>();
        if (mdata != null && mdata.pmt != null && mdata.pmt.size() > 0) {
            for (int i = 0; i < mdata.pmt.size(); i++) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("img", mdata.pmt.get(i).image);
                map.put("name", mdata.pmt.get(i).name);
                cXList.add(map);
            }
        }
        if (mdata != null && mdata.pmtgroup != null && mdata.pmtgroup.size() > 0) {
            for (int i = 0; i < mdata.pmtgroup.size(); i++) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("img", mdata.pmtgroup.get(i).image);
                map.put("name", mdata.pmtgroup.get(i).name);
                cXList.add(map);
            }
        }
        if (mdata != null && mdata.pmtorder != null && mdata.pmtorder.size() > 0) {
            for (int i = 0; i < mdata.pmtorder.size(); i++) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("img", mdata.pmtorder.get(i).image);
                map.put("name", mdata.pmtorder.get(i).name);
                cXList.add(map);
            }

        }
        // A new adapter replaces the old one on each refresh instead of updating it in place.
        mAdapter = new MyAdapter(mListView, cXList);
        mListView.setAdapter(mAdapter);

    }

    /**
     * Rows are Map<String, String> values keyed "img" and "name", matching what
     * GoodDetailCXItemHolder reads.
     */
    class MyAdapter extends DefaultAdapter<Map<String, String>> {
        public MyAdapter(AbsListView absListView, List<Map<String, String>> datas) {
            super(absListView, datas);
        }

        @Override
        protected BaseHolder getHolder() {
            // Passes the outer holder's mCtx, so every row holder shares the context given to
            // GoodDetailCXHolder.
            GoodDetailCXItemHolder holder = new GoodDetailCXItemHolder(mCtx);
            return holder;
        }
    }
}
