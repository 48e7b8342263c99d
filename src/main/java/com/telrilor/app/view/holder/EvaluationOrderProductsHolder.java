/*
 * Displays one product of an order as a row in an evaluation list. initView inflates
 * evaluation_product_list and binds its widgets. refreshView loads the small image and fills in
 * the name and price from the current ProductListBean. Only the image, name and price are written
 * here.
 */
package com.telrilor.app.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrilor.app.entity.php.ProductListBean;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.ViewUtils;
import com.umaman.telrilor.R;

public class EvaluationOrderProductsHolder extends BaseHolder<ProductListBean> {
    @Bind(R.id.iv_show)
    SimpleDraweeView iv_show;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_info)
    TextView tvInfo;
    @Bind(R.id.tv_price)
    TextView tv_price;
    @Bind(R.id.product)
    LinearLayout product;
    private Context mContext;


    public EvaluationOrderProductsHolder(Context context) {
        mContext=context;
    }

    @Override
    protected View initView() {
        // The row is inflated with the application context from UIUtils, not with the context
        // passed to the constructor.
        View view=View.inflate(UIUtils.getContext(), R.layout.evaluation_product_list,null);
        ButterKnife.bind(this,view);
        return  view;
    }


    @Override
    public void refreshView() {
        // Each field is set only when non-empty. Otherwise the recycled view's earlier
        // image or text is cleared.
        ProductListBean data= getData();
        if (!TextUtils.isEmpty(data.imgSmallurl)) {
            ViewUtils.bindView(iv_show,data.imgSmallurl);
        } else {
            iv_show.setController(null);
        }
        if (!TextUtils.isEmpty(data.name)) {
            tv_name.setText(data.name);
        } else {
            tv_name.setText("");
        }
        if (!TextUtils.isEmpty(data.price)) {
            // The price string gets the yuan sign prefixed as is, e.g. "12.50" becomes "￥12.50".
            // No number parsing or rounding takes place.
            tv_price.setText("￥"+data.price);
        } else {
            tv_price.setText("");
        }
    }




}
