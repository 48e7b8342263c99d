/*
 * Supplies the holders that display the home page's timing banner entries in an AbsListView-backed
 * DefaultAdapter. getHolder returns an anonymous BaseHolder. Its initView inflates the topic
 * layout and keeps that layout's SimpleDraweeView. Its refreshView loads the current entry's
 * img_path into that image and sets a click that opens the H5 base URL followed by the entry's
 * jumpurl.
 */
package com.telrilor.app.view.adapter.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrilor.app.entity.php.HomeSettingBean;
import com.telrilor.app.utils.HomeJumpUtils;
import com.telrilor.app.utils.ViewUtils;
import com.telrilor.app.view.adapter.DefaultAdapter;
import com.telrilor.app.view.holder.BaseHolder;
import com.telrilor.library.config.HttpConfig;
import com.umaman.telrilor.R;

import java.util.List;

/**
 * 首页的定时Banner的广告
 */

public class TiMingBannerAdapter extends DefaultAdapter<HomeSettingBean.DataEntity.TimingBannersEntity> {

    /**
     * Kept for inflating holder views and for starting the jump when a banner is tapped.
     */
    private Context ctx;

    public TiMingBannerAdapter(Context context, AbsListView absListView, List<HomeSettingBean.DataEntity.TimingBannersEntity> datas) {

        super(context, absListView, datas);
        this.ctx=context;
    }

    @Override
    protected BaseHolder<HomeSettingBean.DataEntity.TimingBannersEntity> getHolder() {
        return new BaseHolder<HomeSettingBean.DataEntity.TimingBannersEntity>(){
            private SimpleDraweeView mImageView;

            @Override
            protected View initView() {
                // The topic layout is inflated with no parent, and only its topic image view is
                // kept on the holder.
                View view = LayoutInflater.from(ctx).inflate(R.layout.topic, null);
                mImageView = (SimpleDraweeView) view.findViewById(R.id.topic);
                return view;
            }

            @Override
            public void refreshView() {
                HomeSettingBean.DataEntity.TimingBannersEntity data = getData();
                // An empty img_path skips the image load and leaves the image view untouched.
                if (!TextUtils.isEmpty(data.img_path)) {
                    ViewUtils.bindView(mImageView,data.img_path);
                }
                //跳转网页
                mImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty jumpurl makes the tap do nothing.
                        if (!TextUtils.isEmpty(getData().jumpurl)) {
                            // The URL is built as the H5 base address with jumpurl appended
                            // directly; jumpurl is read at click time through getData(), so it
                            // follows whatever data the holder holds at that moment.
                            HomeJumpUtils.dealUrl(ctx, HttpConfig.H5URL + getData().jumpurl);
                        }
                    }
                });
            }
        };
    }
}
