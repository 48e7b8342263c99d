/*
 * Lets the user enter an order id, prefilled from the launching intent, and on a tap of tv_login
 * requests delivery info for it. The tap opens a progress dialog, then a LoadingPage runs load,
 * which sends the parameters through a StringProtocol aimed at the delivery-info host. Its
 * createLoadedView closes the dialog and supplies no view.
 */
package com.telrilor.app.activity.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.api.SnapdragonPhp;
import com.telrilor.app.utils.ProgressDialogUtils;
import com.telrilor.app.utils.protocol.StringProtocol;
import com.telrilor.app.view.LoadingPage;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.umaman.telrilor.R;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OrderDeliveryActivity extends ActionBarActivity {


    @Bind(R.id.et_orderid)
    EditText et_orderid;
    @Bind(R.id.tv_login)
    TextView tv_login;
    private String orderId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_delivery);
        ButterKnife.bind(this);
        this.getActionTitleBar().setTitle("订单物流信息");
        // The extra key here is orderId; a missing or empty value leaves the field for the user to
        // fill.
        orderId= getIntent().getStringExtra("orderId");
        if(!TextUtils.isEmpty(orderId)){
            et_orderid.setText(orderId);
        }
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProgressDialogUtils.showDialog(OrderDeliveryActivity.this, null);
                LoadingPage loadingPage = new LoadingPage(OrderDeliveryActivity.this) {
                    @Override
                    public View createLoadedView() {
                        ProgressDialogUtils.cancleDialog();

                        return null;
                    }

                    @Override
                    public LoadResult load() {
                        Map<String, String>  params = new ConcurrentHashMap();
                        params.put("method", "order.deliveryinfo");
                        // Read from the field when load runs and trimmed, so an id typed or edited
                        // after the screen opened is the one sent.
                        params.put("order_id", et_orderid.getText().toString().trim());
                        StringProtocol mProtocol = new StringProtocol(OrderDeliveryActivity.this);
                        mProtocol.HOST = SnapdragonPhp.deliveryinfo;
                        String result = mProtocol.load("orderdelivery", params);

                        // Returns SUCCEED on every path, whatever the protocol returned.
                        return LoadResult.SUCCEED;
                    }
                };
                loadingPage.show();
            }
        });
    }
}
