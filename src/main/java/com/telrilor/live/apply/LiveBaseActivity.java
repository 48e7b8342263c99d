/*
 * Base screen for the live-apply flow: it maps CommonActivity's bindLayout, initView and initData
 * hooks onto the abstract layout, view and data methods that subclasses implement. It also
 * supplies Goback() for the shared back icon.
 */
package com.telrilor.live.apply;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.live.R;
import com.telrilor.live.presenter.view.ILiveApplyView;

public abstract class LiveBaseActivity extends CommonActivity implements ILiveApplyView, View.OnClickListener {
    private ImageView gobackImage;

    @Override
    public int bindLayout() {
        return layout();
    }

    @Override
    public void initView(Activity activity) {
        view(activity);
    }

    @Override
    public void initData(Context context) {
        data(context);
    }


    public abstract void data(Context context);

    public abstract int layout();

    public abstract void view(Activity activity);

    /**
     * Call this only after the layout is set. A View keeps one click listener, so the finish()
     * lambda replaces the earlier `this` listener, and clicks on the icon never reach onClick().
     */
    public void Goback() {
        gobackImage = (ImageView) findViewById(R.id.canle_image);
        gobackImage.setOnClickListener(this);

        gobackImage.setOnClickListener(view -> LiveBaseActivity.this.finish());
    }
}
