/*
 * Advertisement screen shown before MainActivity. onCreate hides the title bar, paints the
 * background and image from stored preferences, then sets up three exits. Skip and a delayed task
 * both start MainActivity and finish; the detail text instead hands the stored link to
 * HomeJumpUtils. onDestroy evicts the ad image from Fresco's memory cache and unbinds views.
 */
package com.telrilor.app.activity.other;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrilor.app.MainActivity;
import com.telrilor.app.utils.HomeJumpUtils;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.telrilor.lyfframework.utils.FrescoUtils;
import com.telrilor.lyfframework.utils.PreferenceUtils;
import com.telrilor.lyfframework.views.clickshow.ClickShowTextView;
import com.umaman.telrilor.R;

/**
 * 广告页
 */

public class AdvertisementActivity extends ActionBarActivity {


    @Bind(R.id.imageAdvertisement)
    SimpleDraweeView mImageAdvertisement;
    @Bind(R.id.skip)
    ClickShowTextView mSkip;
    @Bind(R.id.detail)
    TextView mDetail;
    @Bind(R.id.layoutAdvertisement)
    RelativeLayout mLayoutAdvertisement;


    private String mAdvertisemenImageurl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisement);
        ButterKnife.bind(this);
        getActionTitleBar().hide();

        mSkip.setOnClickListener(view -> {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        });

        // The stored color is hex digits without the leading "#", so the default FFAE43 becomes
        // "#FFAE43"; Color.parseColor throws on a value it cannot parse.
        String advertisementBgColor = PreferenceUtils.getString("advertisement_bgcolor", "FFAE43");
        mAdvertisemenImageurl = PreferenceUtils.getString("advertisement_imageurl", "");


        mLayoutAdvertisement.setBackgroundColor(Color.parseColor("#" + advertisementBgColor));
        mImageAdvertisement.setImageURI(mAdvertisemenImageurl);

        TextView detail = (TextView) findViewById(R.id.detail);
        String advertitle = PreferenceUtils.getString("advertisement_link", "");
        if (TextUtils.isEmpty(advertitle)) {
            detail.setVisibility(View.GONE);
        }

        // The marker is appended even when the link is empty, which is why the click handler
        // rechecks the original link and does nothing for an empty one.
        String finalAdvertitle = advertitle + "&fromAdv=yes";
        mDetail.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(advertitle)) {
                HomeJumpUtils.dealUrl(this, finalAdvertitle);
                finish();
            }

        });


        // Posted unconditionally: 3000 ms after creation this task opens MainActivity and
        // finishes.
        mWeakHandler.postDelayed(() -> {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }, 3000);
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        FrescoUtils.removeImgFromMemory(mAdvertisemenImageurl);
        ButterKnife.unbind(this);
    }
}
