/*
 * Header view for the points shop list. It inflates its layout, binds the point text view and a
 * clickable layout, and on each refresh shows the data's point value. It also sets a click handler
 * that opens the data's rule URL through HomeJumpUtils. refreshView relies on initView having
 * already run, since the fields are set only by the bind call there.
 */
package com.telrilor.app.view.holder.jifen;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.entity.php.jifen.JifenShopBean;
import com.telrilor.app.utils.HomeJumpUtils;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.view.holder.BaseHolder;
import com.telrilor.lyfframework.views.clickshow.ClickShowLinearLayout;
import com.umaman.telrilor.R;

public class JifenShopHeadHolder extends BaseHolder<JifenShopBean.JifenShopData> {
    private Context mCtx;
    public JifenShopHeadHolder(Context context) {
        super(context);
        mCtx = context;
    }

    @Override
    protected View initView() {

        // Inflates with the application context from UIUtils rather than mCtx and with no parent.
        // mCtx is kept only for handling the URL click.
        View view = View.inflate(UIUtils.getContext(), R.layout.activity_jifenshop_head,null);

        ButterKnife.bind(this,view);
        return view;
    }

    @Bind(R.id.common_tv_horizontal_number_2)
    TextView mCommonTvHorizontalNumber2;
    @Bind(R.id.common_lllayout_horizontal_number_1)
    ClickShowLinearLayout mCommonLllayoutHorizontalNumber1;

    @Override
    public void refreshView() {
        final JifenShopBean.JifenShopData data = getData();


        // A null item or an empty point value leaves the text view showing its earlier text,
        // whether from the layout or a previous refresh.
        if (null!=data && !TextUtils.isEmpty(data.point)){
            mCommonTvHorizontalNumber2.setText(data.point);
        }
        // The lambda captures the data read at this refresh. Each refresh replaces the listener,
        // so clicks follow the most recently refreshed item.
        mCommonLllayoutHorizontalNumber1.setOnClickListener((View v) ->{

                    // A missing or empty rule_url makes the click do nothing.
                    if (null!=data && !TextUtils.isEmpty(data.rule_url)){
                        HomeJumpUtils.dealUrl(mCtx,data.rule_url);
                    }

        });


    }

}
