/*
 * Queries a stored-value card's balance and binds the card to the account. query() and bind() each
 * show a progress dialog and run a LoadingPage. In it, load posts the card number with spaces
 * removed and the password encrypted by ThreeDes.encryResult, and keeps the raw response in a
 * field. createLoadedView reads that field and closes the dialog. A query reveals the balance row,
 * and a bind shows a toast.
 */
package com.telrilor.app.activity.member.card;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.api.RunaboutPhp;
import com.telrilor.app.entity.php.BaseBean;
import com.telrilor.app.utils.GsonUtils;
import com.telrilor.app.utils.ProgressDialogUtils;
import com.telrilor.app.utils.ThreeDes;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.ViewUtils;
import com.telrilor.app.utils.protocol.StringProtocol;
import com.telrilor.app.view.EditTextWithClear;
import com.telrilor.app.view.EditUtils;
import com.telrilor.app.view.LoadingPage;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.umaman.telrilor.R;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 伊点储值卡余额查询与绑定
 */
public class YcardQueryActivity extends ActionBarActivity {

    @Bind(R.id.no)
    EditTextWithClear no;

    @Bind(R.id.password)
    EditText password;

    @Bind(R.id.query)
    TextView query;
    @Bind(R.id.rl_deposit)
    RelativeLayout rl_deposit;
    @Bind(R.id.tv_moneymark)
    TextView tv_moneymark;
    @Bind(R.id.tv_bind)
    TextView tv_bind;
    @Bind(R.id.tv_line)
    TextView tv_line;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionTitleBar().setTitle("伊点储值卡余额查询");
        setContentView(R.layout.activity_ycard_query);
        ButterKnife.bind(this);
        EditUtils.bankCardNumAddSpace(no);
        ViewUtils.textChange(no, password, query);


        query.setOnClickListener(v -> {
            // peekDecorView returns null before the window's decor exists, in which case hiding
            // the keyboard is skipped.
            View view = YcardQueryActivity.this.getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }//隐藏软键盘
            query();
        });

        tv_bind.setOnClickListener(v -> bind());
    }

    View view;
    /**
     * Written by the query's load and read by its createLoadedView, so the request must finish
     * before the response is parsed.
     */
    String json;

    void query() {
        ProgressDialogUtils.showDialog(YcardQueryActivity.this, null);
        LoadingPage loadingPage = new LoadingPage(YcardQueryActivity.this) {
            @Override
            public View createLoadedView() {
                ProgressDialogUtils.cancleDialog();
                try {
                    // A non-JSON response throws JSONException, which is only printed, so the
                    // balance row stays hidden; a response without a "data" object also changes
                    // nothing. A missing "deposit" shows just "￥".
                    JSONObject jo = new JSONObject(json).optJSONObject("data");

                    if (jo != null) {
                        tv_line.setVisibility(View.VISIBLE);
                        rl_deposit.setVisibility(View.VISIBLE);
                        tv_moneymark.setText("￥" + jo.optString("deposit"));
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            public LoadResult load() {
                Map<String, String> postParams = new ConcurrentHashMap<>();
                postParams.put("method", "ycard.detail");
                // Spaces are stripped, so "6222 0201 2345" is sent as "622202012345".
                postParams.put("ycardno", no.getText().toString().trim().replaceAll(" ", ""));
                postParams.put("pwd", ThreeDes.encryResult(password.getText().toString().trim()));
                StringProtocol helpCategoryIdProtocol = new StringProtocol(YcardQueryActivity.this);
                helpCategoryIdProtocol.HOST = RunaboutPhp.ycardQuery;
                json = helpCategoryIdProtocol.load("ycardquery", postParams);
                // Only a null response counts as an error here, and the dialog is closed on this
                // path too, since otherwise only createLoadedView closes it. An empty string goes
                // on to parsing and fails there.
                if (json == null) {
                    ProgressDialogUtils.cancleDialog();
                    return LoadResult.ERROR;
                } else {
                    return LoadResult.SUCCEED;
                }
            }
        };
        loadingPage.show();

    }


    void bind() {
        ProgressDialogUtils.showDialog(YcardQueryActivity.this, null);

        LoadingPage loadingPage = new LoadingPage(YcardQueryActivity.this) {
            // Raw response of the bind request, filled by load and read by createLoadedView.
            private String str;

            @Override
            public View createLoadedView() {
                ProgressDialogUtils.cancleDialog();
                // The answer's status tells whether the card was bound: a refusal shows the
                // server's message instead.
                BaseBean answer = GsonUtils.json2Bean(str, BaseBean.class);
                // A null bean also falls through to the success text; status 0 shows "绑定成功", and
                // any other status shows msg.
                UIUtils.showToastSafe(answer != null && answer.status != 0 ? answer.msg : "绑定成功");

                return null;
            }

            @Override
            public LoadResult load() {
                Map<String, String> postParams = new ConcurrentHashMap<>();
                postParams.put("method", "ycard.bind");
                // The bind request names the card "cardno", while the query names it "ycardno".
                postParams.put("cardno", no.getText().toString().trim().replaceAll(" ", ""));

                postParams.put("pwd", ThreeDes.encryResult(password.getText().toString().trim()));
                StringProtocol helpCategoryIdProtocol = new StringProtocol(YcardQueryActivity.this);
                helpCategoryIdProtocol.HOST = RunaboutPhp.ycardBinding;
                str = helpCategoryIdProtocol.load("ycardbind", postParams);
                // Unlike query, an empty response also counts as an error here, since isEmpty
                // covers both null and "".
                if (TextUtils.isEmpty(str)) {
                    ProgressDialogUtils.cancleDialog();
                    return LoadResult.ERROR;
                } else {
                    return LoadResult.SUCCEED;
                }
            }
        };
        loadingPage.show();

    }


    @Override
    protected void onDestroy() {
        // No EventBus registration is used here, so only the view fields need clearing.
        super.onDestroy();
        ButterKnife.unbind(this);
    }

}
