/*
 * Lets a member bind a card or a coupon by its number and password. onCreate reads the isFrom
 * extra, which sets the title here and later picks both the method name and the host for the
 * request; the add button runs check and then bind. check stores the trimmed inputs in cardno and
 * pwd, and bind's background load reads them, so check must run first. On a non-empty reply the
 * screen shows a toast, sets result 1001 and closes.
 */
package com.telrilor.app.activity.member.card;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.api.RunaboutPhp;
import com.telrilor.app.utils.ProgressDialogUtils;
import com.telrilor.app.utils.ThreeDes;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.protocol.StringProtocol;
import com.telrilor.app.view.LoadingPage;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.umaman.telrilor.R;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CouponCardAddActivity extends ActionBarActivity {


    @Bind(R.id.et_no)
    EditText et_no;
    @Bind(R.id.et_password)
    EditText et_password;
    @Bind(R.id.tv_add)
    TextView tv_add;

    private String isFrom;
    private String cardno;
    private String pwd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_cardorcoupon);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        isFrom = intent.getStringExtra("isFrom");
        // Only the exact value "card" selects the card flow; every other value is treated as a
        // coupon.
        if (isFrom.equals("card")) {
            getActionTitleBar().setTitle("绑定伊点卡");
        } else {
            getActionTitleBar().setTitle("绑定优惠券");
        }
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check()) {
                    bind();
                }
            }
        });
    }


    /**
     * Returns true only when both trimmed fields are non-empty, showing a toast for the first one
     * missing; the number is checked before the password.
     */
    private boolean check() {
        boolean flag = false;
        cardno = et_no.getText().toString().trim();
        pwd = et_password.getText().toString().trim();
        if (TextUtils.isEmpty(cardno)) {
            UIUtils.showToastSafe("卡号/券号不能为空");
        } else {
            if (TextUtils.isEmpty(pwd)) {
                UIUtils.showToastSafe("密码不能为空");
            } else {
                flag = true;
            }
        }
        return flag;
    }

    private void bind() {
        // Only createLoadedView below closes this dialog.
        ProgressDialogUtils.showDialog(this, null);
        LoadingPage loadingPage = new LoadingPage(this) {
            @Override
            public View createLoadedView() {
                ProgressDialogUtils.cancleDialog();
                UIUtils.showToastSafe("绑定成功");
                setResult(1001);
                finish();
                return null;
            }

            @Override
            public LoadResult load() {
                Map<String, String> param = new ConcurrentHashMap<String, String>();
                if (isFrom.equals("card")) {
                    param.put("method", "ycard.bind");
                } else {
                    param.put("method", "coupon.bind");
                }
                param.put("cardno", cardno);
                // The password is sent through ThreeDes.encryResult, while the card number goes as
                // typed after trimming.
                param.put("pwd", ThreeDes.encryResult(pwd));
                StringProtocol protocol = new StringProtocol(CouponCardAddActivity.this);
                if (isFrom.equals("card")) {
                    protocol.HOST = RunaboutPhp.ycardBinding;
                } else {
                    protocol.HOST = RunaboutPhp.couponBinding;
                }
                String result = protocol.load("couponcard", param);
                // An empty or null reply counts as an error; any other text counts as success,
                // whatever it contains.
                return TextUtils.isEmpty(result) ? LoadResult.ERROR : LoadResult.SUCCEED;
            }
        };
        loadingPage.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields through the matching ViewBinder.
        ButterKnife.unbind(this);
    }


}
