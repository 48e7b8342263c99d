/*
 * Shows the name of one second-level category entry in a single TextView: initView inflates the
 * indicator layout and binds the field through ButterKnife, and refreshView later copies the name
 * into it, so initView must run before refreshView.
 */
package com.telrilor.app.view.holder.category;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.entity.php.CategoryEntity;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.view.holder.BaseHolder;
import com.umaman.telrilor.R;

public class GridVircateNameHolder extends BaseHolder<CategoryEntity.DataEntity.VircateEntity.Lev2Entity> {
    @Bind(R.id.common_tv_horizontal_number_1)
    TextView mCommonTvHorizontalNumber1;


    @Override
    protected View initView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.fragment_category_lev2_indicater, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void refreshView() {
        CategoryEntity.DataEntity.VircateEntity.Lev2Entity viewData = getData();


        // An empty or null name leaves whatever text the view already shows.
        if (!TextUtils.isEmpty(viewData.name))
            mCommonTvHorizontalNumber1.setText(viewData.name);
    }


}
