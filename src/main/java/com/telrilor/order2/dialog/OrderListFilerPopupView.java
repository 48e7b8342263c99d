/*
 * Drawer popup that lists filter options in a three-column grid, highlights the option whose
 * typeCode matches the current code, and reports a choice to OnFilerListener. The options are
 * copied at construction. The popup's buttons and the inner adapter share typeCode and
 * checkFilterBean: tapping an unhighlighted tag changes typeCode and rebinds the grid, and that
 * binding pass then stores the matching item in checkFilterBean. Reset reports the first option
 * and confirm reports checkFilterBean; neither button dismisses the popup here.
 */
package com.telrilor.order2.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.utils.AntiShakeUtils;
import com.telrilor.order.R;
import com.telrilor.order2.orderlist.beans.FilterBean;
import com.lxj.xpopup.core.DrawerPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 订单列表筛选
 */
public class OrderListFilerPopupView extends DrawerPopupView {

    private OnFilerListener onFilerListener;
    /**
     * The popup's own copy of the options, filled once in the constructor. A null list leaves it
     * empty, and then reset does nothing.
     */
    private List<FilterBean> data = new ArrayList<>();
    private String typeCode;
    /**
     * The item that last matched typeCode during binding. It stays null until such a row is bound,
     * and until then confirm does nothing.
     */
    private FilterBean checkFilterBean;

    public OrderListFilerPopupView(@NonNull Context context, OnFilerListener onFilerListener, List<FilterBean> data, String typeCode) {
        super(context);
        this.onFilerListener = onFilerListener;
        if (data != null) {
            this.data.addAll(data);
        }
        this.typeCode = typeCode;

    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(new FilerAdapter(data));
        // 重置
        findViewById(R.id.mTvReset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShakeUtils.isInvalidClick(v)) {
                    return;
                }
                // Reset reports the first option and clears nothing locally, so the grid highlight
                // stays as it is; with options A, B and C it always reports A.
                if (data != null && data.size() > 0 && onFilerListener != null) {
                    onFilerListener.onClickItemFilter(data.get(0));
                }
            }
        });

        // 确定
        findViewById(R.id.mTvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkFilterBean != null && onFilerListener != null) {
                    onFilerListener.onClickItemFilter(checkFilterBean);
                }
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.lib_order_list_filer_popup;
    }

    private class FilerAdapter extends BaseQuickAdapter<FilterBean, BaseViewHolder> {

        public FilerAdapter(@Nullable List<FilterBean> data) {
            super(R.layout.order2_filer_tag_layout, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, FilterBean item) {
            if (item == null) {
                return;
            }
            TextView mTvTag = (TextView) helper.getView(R.id.mTv);
            mTvTag.setText(item.getTypeName());

            // checkFilterBean is set as a side effect of binding, so it follows a new typeCode
            // only once the matching row has been bound again.
            if (TextUtils.equals(typeCode, item.typeCode)) {
                mTvTag.setBackgroundResource(R.drawable.fff5e6_round_100dp_bg);
                mTvTag.setTextColor(mTvTag.getContext().getResources().getColor(R.color.mainColor));
                checkFilterBean = item;
                mTvTag.setOnClickListener(null);
            } else {
                mTvTag.setBackgroundResource(R.drawable.round_dp100_f5f5f5_bg);
                mTvTag.setTextColor(mTvTag.getContext().getResources().getColor(R.color.c666666));
                mTvTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Changing typeCode and rebinding every row moves the highlight: the old
                        // row is redrawn grey, and the tapped row is redrawn highlighted and
                        // becomes checkFilterBean.
                        typeCode = item.typeCode;
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }

    public interface OnFilerListener {
        /**
         * 请选择类型
         *
         * @param filterBean
         */
        void onClickItemFilter(FilterBean filterBean);
    }
}
