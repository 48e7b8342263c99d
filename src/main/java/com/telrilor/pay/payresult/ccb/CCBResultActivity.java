/*
 * Finishes a bank payment flow. It reads the "CCBPARAM" extra from its launch intent, logs it, and
 * reads the stored "CCBOrderCode" into orderId. It then broadcasts a PayEvent through EventBus and
 * closes immediately.
 */
package com.telrilor.pay.payresult.ccb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.PreferencesUtils;
import com.telrilor.pay.R;
import com.telrilor.pay.beans.PayEvent;

import org.greenrobot.eventbus.EventBus;

public class CCBResultActivity extends Activity{

    String orderId;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_activity_settle_accounts_result);

        try {
            String ret;
            Intent i = getIntent();
            ret = i.getStringExtra("CCBPARAM");
            LogUtilsLib.i("ResultActivity",ret);
            orderId =  PreferencesUtils.getString("CCBOrderCode");
            // A missing extra or one without the success marker counts as failure. For example,
            // "SUCCESS=N" posts code 1.
            if( ret != null && ret.contains("SUCCESS=Y"))
            {
                 EventBus.getDefault().post(new PayEvent(0,"支付成功"));
            }else {
                EventBus.getDefault().post(new PayEvent(1,"支付失败"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // finish sits outside the try, so the activity closes even when reading the result throws.
        finish();
    }


}
