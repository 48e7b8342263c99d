/*
 * Shows one hot-point item. It inflates item_hotpoint_list, binds its views through ButterKnife,
 * and fills title, banner image, start time and read count from the bound bean. It also makes the
 * share area share that item. Each value is set even when empty, so refreshing with new data
 * replaces every earlier value.
 */
package com.telrilor.app.view.holder;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrilor.app.entity.php.HotPointDetailBean;
import com.telrilor.app.entity.php.HotPointItemsBean;
import com.telrilor.app.utils.ShareUtils;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.ViewUtils;
import com.umaman.telrilor.R;

/**
 * 热点列表的适配器
 */
public class HotPointHolder extends BaseHolder<HotPointItemsBean> {
    @Bind(R.id.tv_banner)
    TextView tv_banner;
    @Bind(R.id.iv_show)
    SimpleDraweeView iv_show;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_num)
    TextView tv_num;
    @Bind(R.id.iv_share)
    ImageView iv_share;
    @Bind(R.id.rl_share)
    RelativeLayout rl_share;
    private int pno = 0;
    private HotPointDetailBean hotPointDetailBean;
    private Context mCtx;

    /**
     * The context is cast to Activity when the share area is clicked, so it must be an Activity.
     */
    public HotPointHolder(Context ctx) {
        super(ctx);
        mCtx = ctx;
    }

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.item_hotpoint_list);
        // Must run before refreshView, which uses the @Bind fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void refreshView() {
        final HotPointItemsBean bean = getData();
        if (!TextUtils.isEmpty(bean.title)){
            tv_banner.setText(bean.title);
        }else {
            tv_banner.setText("");
        }
        if (!TextUtils.isEmpty(bean.banner)){
            ViewUtils.bindView(iv_show,bean.banner);
        }else {
            // The cast selects the Uri overload of setImageURI and clears any image shown for
            // earlier data.
            iv_show.setImageURI((Uri) null);
        }
        if (!TextUtils.isEmpty(bean.start_time)){
            tv_time.setText(bean.start_time);
        }else {
            tv_time.setText("");
        }
        // A positive count shows as 阅读 and the number, e.g. 阅读 12; zero or a negative value shows
        // just 0.
        if (bean.read_num>0){
            tv_num.setText("阅读 "+bean.read_num);
        }else {
            tv_num.setText("0");
        }
        // The listener captures this refresh's bean, so a click shares the item bound at that
        // moment.
        rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.shareContent((Activity) mCtx,bean.share_url,bean.title,
                        bean.desc,bean.h5_url,bean.banner_c);
            }
        });
    }

}
