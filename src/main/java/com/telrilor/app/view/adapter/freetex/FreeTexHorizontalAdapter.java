/*
 * Shows a RecyclerView list of category titles, one row per Categorys entry in the list given to
 * the constructor, with selected entries highlighted. onCreateViewHolder inflates the row layout
 * into the adapter's view field and builds a MyViewHolder, whose constructor binds its two
 * TextViews through ButterKnife. onBindViewHolder logs the position and calls setData, which reads
 * the title and isSelect flag of the entry at that position. The list is kept by reference, so
 * getItemCount and every bind see the caller's current contents.
 */
package com.telrilor.app.view.adapter.freetex;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.entity.php.freetex.FreeTexBean;
import com.telrilor.app.utils.LogUtils;
import com.telrilor.app.utils.UIUtils;
import com.umaman.telrilor.R;

import java.util.List;

public class FreeTexHorizontalAdapter extends RecyclerView.Adapter<FreeTexHorizontalAdapter.MyViewHolder> {
    private Context ctx;
    List<FreeTexBean.FreeTexData.Categorys> mData;
    /**
     * Hex colour digits without the leading '#', used for selected titles; when empty or null, the
     * brand colour is used instead.
     */
    private String mColour;
    private View view;

    public FreeTexHorizontalAdapter(Context ctx, List<FreeTexBean.FreeTexData.Categorys> data, String colour) {
        this.ctx = ctx;
        this.mData = data;
        this.mColour = colour;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = View.inflate(ctx, R.layout.fragment_category_indicater, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        LogUtils.i("aaa---" + position);
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.common_tv_horizontal_number_1)
        TextView mCommonTvHorizontalNumber1;
        @Bind(R.id.common_tv_horizontal_number_2)
        TextView mCommonTvHorizontalNumber2;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Binds against the adapter's view field, not itemView. Both refer to the same layout
            // only because onCreateViewHolder sets the field immediately before this constructor
            // runs.
            ButterKnife.bind(this, view);
        }

        public void setData(int position) {
            // An item with an empty title is shown with empty text; colour and marker are always
            // set, so a recycled view does not keep the state of the item it showed before.
            if (!TextUtils.isEmpty(mData.get(position).title)) {
                mCommonTvHorizontalNumber1.setText(mData.get(position).title);
            } else {
                mCommonTvHorizontalNumber1.setText("");
            }
            if (mData.get(position).isSelect) {
                if (!TextUtils.isEmpty(mColour)) {
                    // For example, mColour "3a7bd5" is parsed as "#3a7bd5". A string that
                    // Color.parseColor cannot read throws IllegalArgumentException during the
                    // bind.
                    mCommonTvHorizontalNumber1.setTextColor(Color.parseColor("#" + mColour));
                } else {
                    mCommonTvHorizontalNumber1.setTextColor(UIUtils.getColor(R.color.app_brand));
                }
                mCommonTvHorizontalNumber2.setVisibility(View.VISIBLE);
            } else {
                mCommonTvHorizontalNumber1.setTextColor(UIUtils.getColor(R.color.text_med_grey));
                mCommonTvHorizontalNumber2.setVisibility(View.GONE);
            }
        }
    }

}
