/*
 * Identity verification screen that prefills a name and ID number from the stored login data. When
 * the submit text is tapped, it checks that both are non-empty and sends them to the member-info
 * update call. On success it writes them into the cached user info, returns them to the caller as
 * a result and closes. Views are bound in onCreate and unbound in onDestroy, so the click handler
 * relies on bind having already run.
 */
package com.telrilor.app.activity.member.info;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrilor.app.activity.member.LoginHelper;
import com.telrilor.app.activity.order.OrderComfirmActivity2;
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

public class AuthenticationActivity extends ActionBarActivity {


    @Bind(R.id.common_edit_horizontal_number_1)
    ClearEditText username;
    @Bind(R.id.common_edit_horizontal_number_2)
    ClearEditText shengfenzheng;

    @Bind(R.id.common_tv_horizontal_number_1)
    TextView mCommonTvHorizontalNumber1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authentication);
        ButterKnife.bind(this);
        getActionTitleBar().setTitle("实名认证");
        // Each field is filled only when the stored value is non-empty; otherwise it keeps its
        // layout default.
        if (!TextUtils.isEmpty(LoginHelper.getIdCardName())) {
            username.setText(LoginHelper.getIdCardName());

        }
        if (!TextUtils.isEmpty(LoginHelper.getIdCardNumber())) {
            shengfenzheng.setText(LoginHelper.getIdCardNumber());

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * The name is checked before the ID number, so with both blank only the name toast shows.
     * Values are trimmed, so input of only spaces counts as empty.
     */
    @OnClick(R.id.common_tv_horizontal_number_1)
    public void safe() {
        // 点击操作
        if (TextUtils.isEmpty(username.getText().toString().trim())) {
            UIUtils.showToastSafe("姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(shengfenzheng.getText().toString().trim())) {
            UIUtils.showToastSafe("证件号不能为空");
            return;
        }
        //网络请求
        BaseEntity baseEntity=new BaseEntity();
        // This is final because the success callback reads the submitted name and number from it
        // after the request returns.
        final CommonBody  commonBody=new CommonBody();
        commonBody.idcardType="1";
        commonBody.idcardName=username.getText().toString().trim();
        commonBody.idcardNo=shengfenzheng.getText().toString().trim();
        baseEntity.setBody(commonBody);
        // The progress dialog opened here is closed in both the success and the failure callback.
        ProgressDialogUtils.showDialog(this,null);
        new Retrofit().create(Runabout.class).modifyMemberInfo(baseEntity)
                .onSuccess(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        ProgressDialogUtils.cancleDialog();
                        UIUtils.showToastSafe("提交成功");
                        // Keeps the cached user info in step with what the server accepted, so
                        // later reads through LoginHelper see the new name and number.
                        LoginEntity loginEntity= LoginHelper.getmUserInfo();
                        loginEntity.idcardName = commonBody.idcardName;
                        loginEntity.idcardNo = commonBody.idcardNo;
                        LoginHelper.updateUserInfo(loginEntity);
                        Intent intent=new Intent();
                        intent.putExtra("username",commonBody.idcardName);
                        intent.putExtra("shengfenzheng",commonBody.idcardNo);
                        intent.putExtra("zhengjianleixin","1");
                        // The caller recognises this result by the GET_AUTH_INFO result code and
                        // reads the three extras. The type extra repeats the idcardType sent
                        // above.
                        setResult(OrderComfirmActivity2.GET_AUTH_INFO,intent);
                        finish();


                    }
                }).onFailure(new Action1<CallException>() {
            @Override
            public void call(CallException e) {
                ProgressDialogUtils.cancleDialog();
                UIUtils.showToastSafe(e.getErrorMessage());
            }
        }).execute();

    }


}
