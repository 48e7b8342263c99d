/*
 * Shows the signed-in user's account details and lets them change their password, edit their mail
 * address, and bind or unbind WeChat and QQ logins. Opening the screen fills five text rows from
 * LoginHelper. Row clicks either start other activities or run a third-party authorization through
 * UMShareAPI. After the platform step succeeds, a request to the server records the change. On a
 * successful reply, the stored user info is updated and the WeChat and QQ rows are refreshed. Mail
 * edits come back through onActivityResult and are recognised by the result code.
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
import com.telrilor.app.activity.member.login.RegisterActivity;
import com.telrilor.app.api.Runabout;
import com.telrilor.app.entity.java.BaseEntity;
import com.telrilor.app.entity.java.body.CommonBody;
import com.telrilor.app.entity.php.LoginEntity;
import com.telrilor.app.utils.ProgressDialogUtils;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.telrilor.lyfframework.network.Retrofit;
import com.telrilor.lyfframework.views.clickshow.ClickShowLinearLayout;
import com.umaman.telrilor.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class AccountSafeActivity extends ActionBarActivity {

    @Bind(R.id.common_lllayout_horizontal_number_1)
    ClickShowLinearLayout mCommonLllayoutHorizontalNumber1;
    @Bind(R.id.common_lllayout_horizontal_number_2)
    ClickShowLinearLayout mCommonLllayoutHorizontalNumber2;
    @Bind(R.id.common_lllayout_horizontal_number_3)
    ClickShowLinearLayout mCommonLllayoutHorizontalNumber3;
    @Bind(R.id.common_lllayout_horizontal_number_4)
    ClickShowLinearLayout mCommonLllayoutHorizontalNumber4;
    @Bind(R.id.common_lllayout_horizontal_number_5)
    ClickShowLinearLayout mCommonLllayoutHorizontalNumber5;
    @Bind(R.id.common_tv_horizontal_number_1)
    TextView mCommonTvHorizontalNumber1;
    @Bind(R.id.common_tv_horizontal_number_2)
    TextView mCommonTvHorizontalNumber2;
    @Bind(R.id.common_tv_horizontal_number_3)
    TextView mCommonTvHorizontalNumber3;
    @Bind(R.id.common_tv_horizontal_number_4)
    TextView mCommonTvHorizontalNumber4;
    @Bind(R.id.common_tv_horizontal_number_5)
    TextView mCommonTvHorizontalNumber5;
    /**
     * Set in onCreate, used by both the bind and unbind flows, and fed every activity result so
     * the SDK can complete its authorization screens.
     */
    UMShareAPI mShareAPI;
    /**
     * Value sent under the "isfrom" extra so that RegisterActivity is told it was opened for a
     * password change.
     */
    public static String MODIFY = "modify";
    /**
     * Matched against the result code, not the request code, when the mail screen returns.
     */
    public static int GET_MAIL = 3333;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView has to come before ButterKnife.bind, because the binder looks up required
        // views and fails if they are not in the layout yet.
        super.onCreate(savedInstanceState);
        getActionTitleBar().setTitle("账号安全");
        setContentView(R.layout.activity_account);
        ButterKnife.bind(this);
        mShareAPI = UMShareAPI.get(this);
        // Each row is filled only when its value is non-empty; for null or empty values the
        // layout's own text stays.
        if (!TextUtils.isEmpty(LoginHelper.getUcardNumber())) {
            mCommonTvHorizontalNumber1.setText(LoginHelper.getUcardNumber());
        }
        if (!TextUtils.isEmpty(LoginHelper.getPhone())) {
            mCommonTvHorizontalNumber2.setText(LoginHelper.getPhone());
        }
        if (!TextUtils.isEmpty(LoginHelper.eMail())) {
            mCommonTvHorizontalNumber3.setText(LoginHelper.eMail());
        }
        if (!TextUtils.isEmpty(LoginHelper.checkWechat())) {
            mCommonTvHorizontalNumber4.setText(LoginHelper.checkWechat());
        }
        if (!TextUtils.isEmpty(LoginHelper.checkQQ())) {
            mCommonTvHorizontalNumber5.setText(LoginHelper.checkQQ());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound fields so the destroyed activity's views are no longer referenced.
        ButterKnife.unbind(this);
    }
    @OnClick(R.id.common_lllayout_horizontal_number_3)
    public void passwordModify(){
        Intent intent=new Intent(this, RegisterActivity.class);
        // Without this extra, RegisterActivity has no MODIFY marker to act on.
        intent.putExtra("isfrom",MODIFY);
        startActivity(intent);

    }

    @OnClick(R.id.common_lllayout_horizontal_number_2)
    public void updataMail() {
        // Passes the current mail, when there is one, so the edit screen can start from it.
        Intent intent=new Intent(this,SettingNameActivity.class);
        if(!TextUtils.isEmpty(LoginHelper.eMail())){
            intent.putExtra(SettingNameActivity.NAME,LoginHelper.eMail());
        }
        intent.putExtra("isfrom","mail");
        // Request code 0 is not checked on return; onActivityResult decides only by resultCode.
        startActivityForResult(intent,0);
    }

    @OnClick(R.id.common_lllayout_horizontal_number_4)
    public void bingWeChat() {
        // TextUtils.isEmpty is true for both null and "", so an unset or cleared WeChat id leads
        // to binding and any stored id leads to unbinding.
        if (TextUtils.isEmpty(LoginHelper.getmUserInfo().wechatOpenId)) {
            loginThird(SHARE_MEDIA.WEIXIN);
        } else {
            delThrid(SHARE_MEDIA.WEIXIN);
        }
    }

    @OnClick(R.id.common_lllayout_horizontal_number_5)
    public void bingQQ() {
        // The same choice as for WeChat, made on the stored QQ id.
        if(TextUtils.isEmpty(LoginHelper.getmUserInfo().qqopenId)) {
            loginThird(SHARE_MEDIA.QQ);
        } else {
            delThrid(SHARE_MEDIA.QQ);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded before the mail check so that the share SDK sees every result, including those
        // from the platform login screens.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
        // For example, if the edit screen finishes with result code 3333 and NAME set to a new
        // address, the third row shows that address; an empty NAME leaves the row unchanged.
        if(resultCode==GET_MAIL){
            String mail = data.getStringExtra(SettingNameActivity.NAME);
            if(!TextUtils.isEmpty(mail)){
                mCommonTvHorizontalNumber3.setText(mail);
            }
        }
    }

    /**
     * Binding takes three steps: platform authorization, then a platform profile fetch, then a
     * server call with bindType "1" carrying the profile's openid.
     */
    public void loginThird(final SHARE_MEDIA platform) {
        mShareAPI.doOauthVerify(this, platform, new UMAuthListener() {
            @Override
            public void onComplete(final SHARE_MEDIA share_media, int i, Map<String, String> map) {
                mShareAPI.getPlatformInfo(AccountSafeActivity.this, share_media, new UMAuthListener() {
                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                        UIUtils.showToastSafe(map.toString());
                        String flag;
                        // The server's business type is "5" for QQ and "4" for any other platform
                        // passed in, which here is only WeChat.
                        if (platform.equals(SHARE_MEDIA.QQ)) {
                            flag = "5";
                        } else {
                            flag = "4";
                        }
                        // The dialog appears only after the profile arrives and is dismissed in
                        // both the success and the failure callback.
                        ProgressDialogUtils.showDialog(AccountSafeActivity.this, null);
                        BaseEntity entity = new BaseEntity();
                        CommonBody body = new CommonBody();
                        body.account = map.get("openid");
                        body.bindType = "1";
                        body.bussinessType = flag;
                        entity.setBody(body);
                        new Retrofit().create(Runabout.class).operateAuthPlatform(entity)
                                .onSuccess(_data -> {
                                    ProgressDialogUtils.cancleDialog();
                                    // The openid field on the user info is set, and then
                                    // updateUserInfo is given the reference taken here so the
                                    // change is stored.
                                    LoginEntity unbind = LoginHelper.getmUserInfo();
                                    if (platform.equals(SHARE_MEDIA.QQ)) {
                                        LoginHelper.getmUserInfo().qqopenId = map.get("openid");
                                    } else {
                                        LoginHelper.getmUserInfo().wechatOpenId = map.get("openid");
                                    }
                                    LoginHelper.updateUserInfo(unbind);
                                    UIUtils.showToastSafe("绑定成功");
                                    // Both platform rows are refreshed whichever platform changed,
                                    // each from its LoginHelper check value.
                                    mCommonTvHorizontalNumber4.setText(LoginHelper.checkWechat());
                                    mCommonTvHorizontalNumber5.setText(LoginHelper.checkQQ());
                                }).onFailure(_data -> {
                            ProgressDialogUtils.cancleDialog();
                        }).execute();
                    }

                    // A failed profile fetch shows nothing and leaves the state unchanged.
                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {

                    }
                });
            }

            // An authorization error or cancel returns without any server call or dialog.
            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }

    /**
     * Unbinding deletes the SDK's authorization first and then sends bindType "2" to the server
     * for the stored id.
     */
    public void delThrid(final SHARE_MEDIA platfrom) {
        mShareAPI.deleteOauth(this, platfrom, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                String type;
                if (platfrom.equals(SHARE_MEDIA.QQ)) {
                    type = "5";
                } else {
                    type = "4";
                }
                ProgressDialogUtils.showDialog(AccountSafeActivity.this, null);
                BaseEntity entity = new BaseEntity();
                CommonBody body = new CommonBody();
                // The account comes from the stored user info, since deleteOauth's callback map is
                // not read here.
                body.account = platfrom.equals(SHARE_MEDIA.QQ) ? LoginHelper.getmUserInfo().qqopenId : LoginHelper.getmUserInfo().wechatOpenId;
                body.bindType = "2";
                body.bussinessType = type;
                entity.setBody(body);
                new Retrofit().create(Runabout.class).operateAuthPlatform(entity)
                        .onSuccess(_data -> {
                            ProgressDialogUtils.cancleDialog();
                            LoginEntity unbind = LoginHelper.getmUserInfo();
                            if (platfrom.equals(SHARE_MEDIA.QQ)) {
                                // An empty string, not null, is stored, and bingQQ/bingWeChat
                                // treat it as unbound, so the next click binds again.
                                LoginHelper.getmUserInfo().qqopenId = "";
                            } else {
                                LoginHelper.getmUserInfo().wechatOpenId = "";
                            }
                            LoginHelper.updateUserInfo(unbind);
                            UIUtils.showToastSafe("解绑成功");
                            mCommonTvHorizontalNumber4.setText(LoginHelper.checkWechat());
                            mCommonTvHorizontalNumber5.setText(LoginHelper.checkQQ());
                        }).onFailure(_data -> {
                    // On failure the SDK authorization is already deleted but the stored id
                    // remains, so the next click tries to unbind again.
                    ProgressDialogUtils.cancleDialog();
                }).execute();
            }

            // Errors and cancels from deleteOauth are ignored, and no server request is sent.
            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }


}
