package com.telrilor.app.activity.product;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.telrilor.lyfframework.base.ActionBarActivity;

/**
 * The older flash-sale (抢购) screen, in no source: its callers (the home page's flash-sale block,
 * HomeJumpUtils, the sale reminder) only start it by class.
 */
public class QiangGouActivity extends ActionBarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        getActionTitleBar().setTitle("抢购");
    }
}
