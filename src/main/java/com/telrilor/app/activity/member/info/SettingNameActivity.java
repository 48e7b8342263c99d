/*
 * Edits one profile value (nickname, email or signature), chosen by the "isfrom" intent extra, and
 * saves it through the member-info update call. onCreate picks the mode and adjusts the label,
 * title and which input row is shown. It also creates the request wrapper and API service that
 * saveName reuses on every tap. saveName validates the input for the current mode and fills a
 * fresh body with only that field. It then shows a progress dialog and sends the request. On
 * success it copies the value into the cached user info, in two modes hands it back through the
 * NAME extra, and closes.
 */
package com.telrilor.app.activity.member.info;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrilor.app.LYFApplication;
import com.telrilor.app.activity.member.LoginHelper;
import com.telrilor.app.api.Runabout;
import com.telrilor.app.entity.java.BaseEntity;
import com.telrilor.app.entity.java.body.CommonBody;
import com.telrilor.app.entity.php.LoginEntity;
import com.telrilor.app.utils.ProgressDialogUtils;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.telrilor.lyfframework.network.Retrofit;
import com.telrilor.lyfframework.network.response.CallException;
import com.telrilor.lyfframework.views.ClearEditText;
import com.umaman.telrilor.R;

import rx.functions.Action1;

public class SettingNameActivity extends ActionBarActivity {
    /**
     * Intent extra key for the incoming current value and for the saved value returned to the
     * caller in nickname and email modes.
     */
    public static String NAME = "NACK_NAME";

    @Bind(R.id.common_edit_horizontal_number_1)
    ClearEditText mCommonEditHorizontalNumber1;
    @Bind(R.id.common_tv_horizontal_number_1)
    TextView mCommonTvHorizontalNumber1;
    @Bind(R.id.common_tv_horizontal_number_2)
    TextView mCommonTvHorizontalNumber2;
    @Bind(R.id.common_edit_horizontal_number_2)
    EditText mCommonEditHorizontalNumber2;
    @Bind(R.id.common_lllayout_horizontal_number_1)
    LinearLayout mCommonLllayoutHorizontalNumber1;
    @Bind(R.id.common_lllayout_horizontal_number_2)
    LinearLayout mCommonLllayoutHorizontalNumber2;
    /**
     * Shared request wrapper; each save replaces its body, so only the field being edited is sent.
     */
    BaseEntity baseEntity;
    private String mIsfrom;
    private Runabout mRunabout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_name);
        ButterKnife.bind(this);
        // The current value arrives in the NAME extra and is shown in the first input.
        mCommonEditHorizontalNumber1.setText("" + getIntent().getStringExtra(NAME));
        mIsfrom = getIntent().getStringExtra("isfrom") + "";
        // "mail" keeps the first row but relabels it for email. "sign" hides that row and shows
        // the second row with the stored signature. Any other value leaves the screen as a
        // nickname editor.
        if (!TextUtils.isEmpty(mIsfrom) && "mail".equals(mIsfrom)) {
            mCommonTvHorizontalNumber2.setText("邮箱");
            mCommonEditHorizontalNumber1.setHint("请输入邮箱");
            setTitle("修改邮箱");
        } else if ("sign".equals(mIsfrom)) {
            setTitle("修改签名");
            mCommonLllayoutHorizontalNumber2.setVisibility(View.GONE);
            mCommonLllayoutHorizontalNumber1.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(LoginHelper.getSign())) {
                mCommonEditHorizontalNumber2.setText(LoginHelper.getSign());
            }
        }
        // Created once here so saveName can reuse the wrapper and service on every tap; saveName
        // therefore depends on onCreate having run.
        baseEntity = new BaseEntity();
        mRunabout = new Retrofit().create(Runabout.class);

    }

    @OnClick(R.id.common_tv_horizontal_number_1)
    public void saveName() {
        if ("sign".equals(mIsfrom)) {
            if (!TextUtils.isEmpty(mCommonEditHorizontalNumber2.getText().toString().trim())) {
                // The limit counts the chars (UTF-16 units) of the trimmed text. A length of 30
                // passes, but 31 is rejected with a toast and nothing is sent.
                if (mCommonEditHorizontalNumber2.getText().toString().trim().length() > 30) {
                    UIUtils.showToastSafe("签名最长为30字");
                    return;
                }
                CommonBody commonBody = new CommonBody();
                commonBody.mySign = mCommonEditHorizontalNumber2.getText().toString().trim();
                baseEntity.setBody(commonBody);
                // The dialog opened here is closed first thing in both callbacks.
                ProgressDialogUtils.showDialog(this, null);
                mRunabout.modifyMemberInfo(baseEntity).onSuccess(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        ProgressDialogUtils.cancleDialog();
                        // Sets the application-level mine-change flag. The nickname branch also
                        // sets it; the email branch does not.
                        LYFApplication.setMineChange(true);
                        LoginEntity loginEntity = LoginHelper.getmUserInfo();
                        loginEntity.mySign = mCommonEditHorizontalNumber2.getText().toString().trim();
                        LoginHelper.updateUserInfo(loginEntity);
                        UIUtils.showToastSafe("修改成功");
                        finish();
                    }
                }).onFailure(new Action1<CallException>() {
                    @Override
                    public void call(CallException e) {
                        ProgressDialogUtils.cancleDialog();
                        UIUtils.showToastSafe(e.getErrorMessage());
                    }
                }).execute();
            } else {

                UIUtils.showToastSafe("请填写签名");
                return;
            }

        } else {
            // Email and nickname modes share this empty check on the first input; input of only
            // spaces is treated as empty.
            if (TextUtils.isEmpty(mCommonEditHorizontalNumber1.getText().toString().trim())) {

                UIUtils.showToastSafe("请输入修改内容");
                return;
            } else {
                if ("mail".equals(mIsfrom)) {
                    // The email format is checked by UIUtils.isEmail before any request is made. A
                    // failed check stops with a toast.
                    if (!UIUtils.isEmail(mCommonEditHorizontalNumber1.getText().toString().trim())) {

                        UIUtils.showToastSafe("邮箱格式不正确");
                        return;
                    }
                    CommonBody commonBody = new CommonBody();
                    commonBody.email = mCommonEditHorizontalNumber1.getText().toString().trim();
                    baseEntity.setBody(commonBody);
                    //网络请求
                    ProgressDialogUtils.showDialog(this, null);
                    mRunabout.modifyMemberInfo(baseEntity).onSuccess(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            ProgressDialogUtils.cancleDialog();
                            Intent intent = new Intent();
                            intent.putExtra(NAME, mCommonEditHorizontalNumber1.getText().toString().trim());
                            // The caller recognises the email result by the GET_MAIL result code
                            // and reads the new address from the NAME extra.
                            setResult(AccountSafeActivity.GET_MAIL, intent);
                            LoginEntity loginEntity = LoginHelper.getmUserInfo();
                            loginEntity.email = mCommonEditHorizontalNumber1.getText().toString().trim();
                            LoginHelper.updateUserInfo(loginEntity);
                            finish();
                        }
                    }).onFailure(new Action1<CallException>() {
                        @Override
                        public void call(CallException e) {
                            ProgressDialogUtils.cancleDialog();
                            UIUtils.showToastSafe(e.getErrorMessage());
                        }
                    }).execute();
                } else {
                    CommonBody commonBody = new CommonBody();
                    commonBody.nickName = mCommonEditHorizontalNumber1.getText().toString().trim();
                    baseEntity.setBody(commonBody);
                    //网络请求
                    ProgressDialogUtils.showDialog(this, null);
                    mRunabout.modifyMemberInfo(baseEntity).onSuccess(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            ProgressDialogUtils.cancleDialog();
                            LYFApplication.setMineChange(true);
                            Intent intent = new Intent();
                            intent.putExtra(NAME, mCommonEditHorizontalNumber1.getText().toString().trim());
                            // Nickname results use the GET_NICK_NAME result code, and the cached
                            // user info stores the nickname as uname.
                            setResult(MemberInfoActivity.GET_NICK_NAME, intent);
                            LoginEntity loginEntity = LoginHelper.getmUserInfo();
                            loginEntity.uname = mCommonEditHorizontalNumber1.getText().toString().trim();
                            LoginHelper.updateUserInfo(loginEntity);
                            finish();
                        }
                    }).onFailure(new Action1<CallException>() {
                        @Override
                        public void call(CallException e) {
                            // On failure the server's error message is shown and the screen stays
                            // open, so the user can edit the value and tap again.
                            ProgressDialogUtils.cancleDialog();
                            UIUtils.showToastSafe(e.getErrorMessage());
                        }
                    }).execute();

                }


            }

        }


    }
}
