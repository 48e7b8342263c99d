package com.telrilor.app.activity.order;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.telrilor.lyfframework.base.ActionBarActivity;

/**
 * The older "my orders" screen, in no source: its callers (the pay and order-confirm screens,
 * HomeJumpUtils' "myOrder") only start it by class.
 */
public class MyorderActivity extends ActionBarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        getActionTitleBar().setTitle("我的订单");
    }
}
