/*
 * Feeds a RecyclerView with one section per HaiTao item, each showing a title and a two-column
 * grid of that item's sub-products. setData stores the list, getItemCount reports its size, and
 * onBindViewHolder hands each entry to ListHolder.setData and then tints the row with the
 * constructor's colour. Each holder keeps one MyGridview that is detached and re-added to its
 * frame on every bind with a fresh DefaultAdapter over the current sub-items. Tapping a grid cell
 * opens GoodDetailActivity with that sub-item's product id.
 */
package com.telrilor.app.view.adapter.haitao;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.activity.product.GoodDetailActivity;
import com.telrilor.app.entity.php.HaiTaoEntity;
import com.telrilor.app.utils.LogUtils;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.view.MyGridview;
import com.telrilor.app.view.adapter.DefaultAdapter;
import com.telrilor.app.view.holder.BaseHolder;
import com.umaman.telrilor.R;

import java.util.List;

public class HaiTaoAdapter extends RecyclerView.Adapter<HaiTaoAdapter.ListHolder> {

    private Context mContext;
    private List<HaiTaoEntity.DataEntity.ItemsEntity> items;
    /**
     * Hex colour without the leading '#'; empty or null keeps the layout's own background.
     */
    private String mBgColour;

    public HaiTaoAdapter(Context activity, String mBgColour) {
        mContext=activity;
        this.mBgColour=mBgColour;
    }


    @Override
    public ListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = View.inflate(mContext, R.layout.item_haitao, null);
        return new ListHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ListHolder holder, int position) {
        holder.setData(items.get(position));

        if(!TextUtils.isEmpty(mBgColour)) {
            // The '#' is prepended, so 'ff6600' becomes '#ff6600'; a string that is not a valid
            // colour makes parseColor throw IllegalArgumentException.
            holder.mCommonlllayoutHorizontalNumber2.setBackgroundColor(Color.parseColor("#" + mBgColour));
        }
    }

    @Override
    public int getItemCount() {
        // setData must have supplied a list before the RecyclerView asks for the count, since a
        // null list is dereferenced here.
        LogUtils.i("" + items.size());
        return items.size();
    }

    public void setData(List<HaiTaoEntity.DataEntity.ItemsEntity> items) {

        this.items = items;
    }

    public class ListHolder extends RecyclerView.ViewHolder {


        @Bind(R.id.common_tv_horizontal_number_1)
        TextView mCommonTvHorizontalNumber1;
        @Bind(R.id.common_fllayout_horizontal_number_1)
        FrameLayout mCommonFllayoutHorizontalNumber1;

        @Bind(R.id.common_lllayout_horizontal_number_2)
        LinearLayout mCommonlllayoutHorizontalNumber2;

        MyGridview mCommonGridview1;

        public ListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The grid is built in code once per holder and reused across binds rather than
            // inflated from the layout.
            mCommonGridview1 = new MyGridview(mContext);
            mCommonGridview1.setNumColumns(2);
        }

        public void setData(final HaiTaoEntity.DataEntity.ItemsEntity data) {

            int mCommonGridViewItemCount1;
            // Rounds half the sub-item count up, the row count for two columns: 5 sub-items give
            // 5/2+1 = 3, 4 give 2.
            if (data.items.size() % 2 == 0) {
                mCommonGridViewItemCount1 = data.items.size() / 2;
            } else {
                mCommonGridViewItemCount1 = data.items.size() / 2 + 1;
            }

            // A missing title clears the text left from the previous bind on a recycled holder.
            if(!TextUtils.isEmpty(data.title)) {
                mCommonTvHorizontalNumber1.setText(data.title);
            } else {
                mCommonTvHorizontalNumber1.setText("");
            }
            // Clearing the frame first detaches the grid from the previous bind, because addView
            // throws IllegalStateException if the child still has a parent.
            mCommonFllayoutHorizontalNumber1.removeAllViews();
            mCommonGridview1.setAdapter(new DefaultAdapter<HaiTaoEntity.DataEntity.ItemsEntity.ItemsSubEntity>(mCommonGridview1, data.items) {

                @Override
                public boolean hasMore() {
                    return false;
                }

                @Override
                protected BaseHolder getHolder() {
                    return new HaiTaoItemHolder(mContext);
                }

                @Override
                public void onItemClickInner(View view, int position) {
                    super.onItemClickInner(view, position);
                    Intent intent=new Intent(UIUtils.getContext(), GoodDetailActivity.class);
                    // data is the entry captured for this bind, so position indexes its own
                    // sub-item list; without a product id the activity starts with no goods_id
                    // extra.
                    if(!TextUtils.isEmpty(data.items.get(position).product_id)) {
                        intent.putExtra("goods_id", data.items.get(position).product_id);
                    }
                    mContext.startActivity(intent);
                }
            });
            mCommonFllayoutHorizontalNumber1.addView(mCommonGridview1);

        }
    }

}
