/*
 * Renders one promotion row from a map built by GoodDetailCXHolder. The image is loaded from the
 * "img" value through ViewUtils.bindView, and the "name" value is shown as text. The first text
 * view is bound but never written here.
 */
package com.telrilor.app.view.holder.good;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.ViewUtils;
import com.telrilor.app.view.holder.BaseHolder;
import com.umaman.telrilor.R;

import java.util.Map;

public class GoodDetailCXItemHolder extends BaseHolder<Map<String,String>>{
    @Bind(R.id.common_tv_horizontal_number_1)
    TextView mCommonTvHorizontalNumber1;
    @Bind(R.id.common_img_horizontal_number_2)
    SimpleDraweeView mCommonImgHorizontalNumber2;
    @Bind(R.id.common_tv_horizontal_number_3)
    TextView mCommonTvHorizontalNumber3;
    public GoodDetailCXItemHolder(Context context) {
        // Unlike the sibling holders, this one passes the context to BaseHolder rather than
        // keeping its own copy.
        super(context);
    }

    @Override
    protected View initView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.fragment_gooddetail_cuxiao_item, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void refreshView() {
        // A missing key yields null, which is passed straight to bindView or setText.
        Map<String,String> data = getData();
        String img = data.get("img");
        String name = data.get("name");
        ViewUtils.bindView(mCommonImgHorizontalNumber2, img);
        mCommonTvHorizontalNumber3.setText(name);

    }
}
