/*
 * Shows up to four fixed home-page banners in one row. initView inflates item_fix and binds four
 * image slots plus their container. refreshView fills slot i from fixed_banners.get(i) when that
 * entry exists, loading img_path through Fresco and opening jumpurl via HomeJumpUtils on click,
 * and hides the slot otherwise. The container ends up shown only if at least one slot is visible.
 * The constructor's context is the one used for navigation.
 */
package com.telrilor.app.view.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrilor.app.entity.php.HomeSettingBean;
import com.telrilor.app.utils.HomeJumpUtils;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.lyfframework.utils.FrescoUtils;
import com.umaman.telrilor.R;

public class FixHolder extends BaseHolder<HomeSettingBean.DataEntity> {

    @Bind(R.id.img1)
    SimpleDraweeView mImg1;
    @Bind(R.id.img2)
    SimpleDraweeView mImg2;
    @Bind(R.id.img3)
    SimpleDraweeView mImg3;
    @Bind(R.id.img4)
    SimpleDraweeView mImg4;
    @Bind(R.id.ll_conten)
    LinearLayout ll_conten;
    Context mContext;
    public FixHolder(Context activity) {
        mContext=activity;
    }

    @Override
    protected View initView() {
        View view=View.inflate(UIUtils.getContext(), R.layout.item_fix,null);
        ButterKnife.bind(this,view);
        return view;
    }




    @Override
    public void refreshView() {
       final HomeSettingBean.DataEntity data= getData();
        // A slot is filled only when data is non-null, the list is longer than the slot's index
        // and the entry is non-null. fixed_banners itself must not be null once data is. E.g. with
        // two banners, slots 1 and 2 show and slots 3 and 4 are hidden.
        if (data!=null&&data.fixed_banners.size()>0&&data.fixed_banners.get(0)!=null) {
            mImg1.setVisibility(View.VISIBLE);
            FrescoUtils.displayUrl(mImg1, data.fixed_banners.get(0).img_path);
            mImg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The banner is looked up again from the captured data at click time, not
                    // copied when the listener is set.
                    HomeJumpUtils.dealUrl(mContext, data.fixed_banners.get(0).jumpurl);
                }
            });
        }
        else {
            // Any missing slot hides the whole ll_conten container here. It is shown again at the
            // end when at least one slot is visible.
            mImg1.setVisibility(View.GONE);
            ll_conten.setVisibility(View.GONE);
        }
        if (data!=null&&data.fixed_banners.size()>1&&data.fixed_banners.get(1)!=null) {
            mImg2.setVisibility(View.VISIBLE);
            FrescoUtils.displayUrl(mImg2, data.fixed_banners.get(1).img_path);
            mImg2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeJumpUtils.dealUrl(mContext, data.fixed_banners.get(1).jumpurl);
                }
            });
        }
        else {
            mImg2.setVisibility(View.GONE);
            ll_conten.setVisibility(View.GONE);
        }
        if (data!=null&&data.fixed_banners.size()>2&&data.fixed_banners.get(2)!=null) {
            mImg3.setVisibility(View.VISIBLE);
            FrescoUtils.displayUrl(mImg3, data.fixed_banners.get(2).img_path);
            mImg3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeJumpUtils.dealUrl(mContext, data.fixed_banners.get(2).jumpurl);
                }
            });
        }
        else {
            mImg3.setVisibility(View.GONE);
            ll_conten.setVisibility(View.GONE);
        }
        if (data!=null&&data.fixed_banners.size()>3&&data.fixed_banners.get(3)!=null) {
            mImg4.setVisibility(View.VISIBLE);
            FrescoUtils.displayUrl(mImg4, data.fixed_banners.get(3).img_path);
            mImg4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeJumpUtils.dealUrl(mContext, data.fixed_banners.get(3).jumpurl);
                }
            });
        }
        else {
            // A hidden slot keeps any listener from an earlier refresh, but a GONE view receives
            // no clicks.
            mImg4.setVisibility(View.GONE);
            ll_conten.setVisibility(View.GONE);
        }
        // E.g. with two banners, branches 3 and 4 hide ll_conten, but slots 1 and 2 are VISIBLE,
        // so it ends VISIBLE. Null data or an empty list leaves every slot and the container GONE.
        ll_conten.setVisibility(mImg1.getVisibility() == View.VISIBLE || mImg2.getVisibility() == View.VISIBLE || mImg3.getVisibility() == View.VISIBLE || mImg4.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }
}
