/*
 * Confirms a finished payment. The order id comes from the launching intent. Tapping submit sets
 * the app context's setCatNumberChaneg flag, opens MainActivity with that order id and fragmentid
 * 1, and finishes this screen so it leaves the back stack.
 */
package com.telrilor.app.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.telrilor.MainActivity;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.umaman.telrilor.R;

public class PaySuccessActivity extends ActionBarActivity {

    private LinearLayout ll_content;
    private String orderId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionTitleBar().setTitle("支付成功");
        // Read before the layout is set. It is null if the extra was not supplied, and it is then
        // passed on unchanged.
        orderId = getIntent().getStringExtra("orderId");
        setContentView(R.layout.activity_paysuccess);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIUtils.getContext().setCatNumberChaneg(true);
                Intent intent = new Intent(PaySuccessActivity.this, MainActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("fragmentid", 1);
                startActivity(intent);
                finish();
            }
        });
    }
}
