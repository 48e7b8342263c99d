/*
 * Shows categories in a horizontal RecyclerView, one row for each entry in the data's vircate
 * list, and each row shows that entry's name. setData stores the data and may first insert an
 * "all" entry built from cateforall. getItemCount and every holder read mData directly, so setData
 * must be called before the list is laid out. Each row is inflated from one layout and filled by
 * its position.
 */
package com.telrilor.app.view.adapter.category;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.entity.php.CategoryEntity;
import com.umaman.telrilor.R;

import java.util.List;

public class CategoryHorizontalAdapter extends RecyclerView.Adapter<CategoryHorizontalAdapter.MyViewHolder> {

    private View view;
    private Context ctx;
    CategoryEntity.DataEntity mData;

    public CategoryHorizontalAdapter(Context context)
    {
        this.ctx = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent and also stored in the adapter's view field. The
        // holder's constructor binds against that field right after this.
        view = View.inflate(ctx, R.layout.fragment_category_indicater, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        // The count includes the inserted "all" entry, so five entries from the data plus a shown
        // "all" entry give six rows.
        return mData.vircate.size();
    }

    public void setData(CategoryEntity.DataEntity baseDataEntity) {
        // Prepend the "all" category as the first entry when it is flagged to be shown
        if(baseDataEntity != null && baseDataEntity.cateforall != null && baseDataEntity.cateforall.is_show.equals("1")) {
            List<CategoryEntity.DataEntity.VircateEntity> vircate = baseDataEntity.vircate;
            CategoryEntity.DataEntity.VircateEntity vircateEntity = new CategoryEntity.DataEntity.VircateEntity();
            vircateEntity.name = baseDataEntity.cateforall.name;
            vircateEntity.catetype = baseDataEntity.cateforall.catetype;
            vircateEntity.cat_id = baseDataEntity.cateforall.cat_id;
            // The entry is added to the entity's own list rather than a copy, so the caller's
            // object sees it too and the "all" row takes position 0.
            vircate.add(0,vircateEntity);
        }
        this.mData=baseDataEntity;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.common_tv_horizontal_number_1)
        TextView commonTvHorizontalNumber1;

        @Bind(R.id.common_tv_horizontal_number_2)
        TextView mCommonTvHorizontalNumber2;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,view);
        }


        public void setData(int position) {
            // An empty name clears the text, so a recycled row does not show a previous entry's
            // name.
            if(!TextUtils.isEmpty(mData.vircate.get(position).name)){
                commonTvHorizontalNumber1.setText(mData.vircate.get(position).name);
            } else {
                commonTvHorizontalNumber1.setText("");
            }

        }
    }
}
