package com.umaman.telrilor.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat's pay callback screen (the app's wxapi.WXPayEntryActivity, which WeChat opens with the
 * payment's answer; the H5 pay handler opens it with the page's HybridModel). It tells whether the
 * payment was made and closes: with no WeChat answer in its intent, as here where no WeChat is
 * installed, the payment is reported not made.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this)) {
            report(false);
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        report(resp.errCode == BaseResp.ErrCode.ERR_OK);
    }

    private void report(boolean paid) {
        Toast.makeText(this, paid ? "支付成功" : "支付未完成", Toast.LENGTH_SHORT).show();
        finish();
    }
}
