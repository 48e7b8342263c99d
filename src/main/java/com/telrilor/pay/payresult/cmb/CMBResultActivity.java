/*
 * Receives a return intent carrying a data URI. It logs the URI's "flag" and "data" query
 * parameters and closes at once. A new intent that reaches the existing instance is logged the
 * same way.
 */
package com.telrilor.pay.payresult.cmb;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.pay.R;

public class CMBResultActivity extends Activity {
    public static final String TAG = "CMBResultActivity";
    String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_activity_settle_accounts_result);

        handleIntent(getIntent(), this);
        finish();
    }

    public void handleIntent(Intent data, Activity act)
    {
        String dataStr = data.getDataString();
        Uri uri = Uri.parse(dataStr);
        // For a URI ending "?flag=1&data=ok" the log text is "flag:1data:ok"; absent parameters
        // appear as "null".
        String MSG_TAG = "flag:"+uri.getQueryParameter("flag")+"data:"+uri.getQueryParameter("data");
        LogUtilsLib.d(TAG,MSG_TAG);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent instead of the launch
        // one.
        setIntent(intent);
        handleIntent(intent, this);
    }

}
