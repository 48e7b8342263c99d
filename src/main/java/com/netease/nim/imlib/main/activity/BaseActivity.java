/*
 * Base for swipe-back screens. onCreate inflates the layout given by getResourceId, shows it and
 * makes the view with id back finish the activity. setBarTitle fills the tv_title view. Subclass
 * layouts need a back view, and a tv_title view when setBarTitle is used.
 */
package com.netease.nim.imlib.main.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrilor.library.view.swipebacklayout.SwipeBackActivity;
import com.netease.nim.imlib.R;

public abstract class BaseActivity extends SwipeBackActivity {

    public ImageView mBack;
    public TextView mViewById;

    public abstract int getResourceId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating with a null parent drops the layout root's own layout params.
        View inflate = LayoutInflater.from(this).inflate(getResourceId(), null);
        setContentView(inflate);
        // A layout without a back view makes the next line throw.
        mBack = findViewById(R.id.back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 设置标题
     * @param title
     */
    protected void setBarTitle (String title) {
        mViewById = findViewById(R.id.tv_title);
        mViewById.setText(title);
    }
}
