/*
 * Hosts the sign-in screen, a tabbed ViewPager whose tab names come from a string array picked by
 * the "register" intent extra, with one LoginFragment per tab. It also runs third-party sign-in
 * through the UMeng share SDK: it authorizes first, then fetches the user's profile, then asks the
 * server through validOpenId whether that openid is already bound. A first-time account is sent on
 * to AcceptCodeActivity with its profile as JSON. A bound account has its login result stored and
 * the session marked as logged in, and then the screen closes. onActivityResult passes results on
 * to the SDK so that its callbacks can run.
 */
package com.telrilor.app.activity.member.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.LYFApplication;
import com.telrilor.app.activity.member.LoginHelper;
import com.telrilor.app.api.Runabout;
import com.telrilor.app.entity.java.BaseEntity;
import com.telrilor.app.entity.java.body.CommonBody;
import com.telrilor.app.entity.php.LoginEntity;
import com.telrilor.app.utils.LogUtils;
import com.telrilor.app.utils.PrefrenceKey;
import com.telrilor.app.utils.ProgressDialogUtils;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.view.pageIndicator.TabPageIndicator;
import com.telrilor.app.view.sweet.SweetAlertDialog;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.telrilor.lyfframework.network.Retrofit;
import com.telrilor.lyfframework.utils.GsonUtils;
import com.telrilor.lyfframework.utils.PreferenceUtils;
import com.umaman.telrilor.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginActivity extends ActionBarActivity {


    /**
     * Both fields are filled by ButterKnife.bind in onCreate and stay null until that call.
     */
    @Bind(R.id.common_viewpager_indicator)
    TabPageIndicator mCommonViewpagerIndicator;
    @Bind(R.id.common_viewpager)
    ViewPager mCommonViewpager;


    /**
     * Set in onCreate before the adapter is attached, because the adapter reads both its page
     * count and its titles from this array.
     */
    public String[] mTabName = null;
    /**
     * The SDK instance is used for both authorization steps and receives forwarded activity
     * results.
     */
    UMShareAPI mShareAPI;
    Myadapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_tabindaictor_viewpager);
        // Must come after setContentView so the ids in this layout can be found, and before the
        // pager and indicator are used below.
        ButterKnife.bind(this);
        mShareAPI = UMShareAPI.get(this);

        String register = getIntent().getStringExtra("register");

        // A null or empty extra selects the login array, and any non-empty value selects the
        // register array.
        mTabName = TextUtils.isEmpty(register) ? UIUtils.getStringArray(R.array.login)
                : UIUtils.getStringArray(R.array.register);

        //不为空则情况是注册跳转过来的
        if (!TextUtils.isEmpty(register)) {
            showLoginDialog();
        }

        if (mAdapter == null) {
            mAdapter = new Myadapter(getSupportFragmentManager());
        }

        mCommonViewpager.setAdapter(mAdapter);
        // The indicator is linked after the adapter is set, so it can read the page count and
        // titles from the pager's adapter.
        mCommonViewpagerIndicator.setViewPager(mCommonViewpager);
    }

    private void showLoginDialog() {
        // Shown only on the register path. It has no cancel button, and the confirm button just
        // dismisses it.
        new SweetAlertDialog(this, 3)
                .setTitleText("温馨提示")
                .setContentText("亲,只需要手机验证一条,即可快速注册哦~")
                .setConfirmText("立即注册")
                .showCancelButton(false)
                .setConfirmClickListener(sweetAlertDialog -> sweetAlertDialog.dismiss())
                .show();
    }

    /**
     * Builds pages on demand by position. FragmentStatePagerAdapter may destroy pages and ask for
     * them again, so each getItem call creates a new fragment from the tab name and its index.
     */
    class Myadapter extends FragmentStatePagerAdapter {


        public Myadapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabName[position];
        }

        @Override
        public Fragment getItem(int i) {
            return LoginFragment.newInstance(mTabName[i], i);
        }

        @Override
        public int getCount() {
            return mTabName.length;
        }

    }

    /**
     * Runs a two-step SDK flow: doOauthVerify authorizes, and only when it completes does
     * getPlatformInfo fetch the profile map whose values feed the server request. Cancel and error
     * callbacks at either step are empty, so the user stays on this screen with no progress dialog
     * open.
     */
    public void loginThird(SHARE_MEDIA platform) {
        mShareAPI.doOauthVerify(this, platform, new UMAuthListener() {
                    @Override
                    public void onCancel(SHARE_MEDIA arg0, int arg1) {
                    }

                    @Override
                    public void onComplete(final SHARE_MEDIA media, int action,
                                           final Map<String, String> data) {
                        mShareAPI.getPlatformInfo(LoginActivity.this, media, new UMAuthListener() {
                            @Override
                            public void onCancel(SHARE_MEDIA arg0, int arg1) {
                            }

                            @Override
                            public void onComplete(SHARE_MEDIA media, int action,
                                                   final Map<String, String> data) {

                                LogUtils.e("wechat" + data.keySet());
                                final String type;
                                // Tests the platform passed to loginThird. QQ sends business type
                                // "5" and every other platform sends "4", and the same value goes
                                // to both the server and the bind screen.
                                if (platform.equals(SHARE_MEDIA.QQ))
                                    type = "5";
                                else
                                    type = "4";

                                // The progress dialog opens before the request and must be closed
                                // on every path. Failure and exceptions close it explicitly, the
                                // first-login branch closes it after starting the bind screen and
                                // the bound branch before finishing.
                                ProgressDialogUtils.showDialog(LoginActivity.this, null);
                                BaseEntity baseEntity = new BaseEntity();
                                CommonBody commonLoginBody = new CommonBody();
                                // The openid in the profile map becomes the account that the
                                // server checks for an existing binding.
                                commonLoginBody.account = data.get("openid");
                                commonLoginBody.bussinessType = type;
                                baseEntity.setBody(commonLoginBody);
                                new Retrofit()
                                        .create(Runabout.class)
                                        .validOpenId(baseEntity)
                                        .onSuccess(loginResult -> {
                                            try {
                                                HashMap<String, String> josnMap = new HashMap<String, String>();
                                                // Both branches read the same profile keys, and only
                                                // the gender rule differs. For example, on a non-QQ
                                                // platform a gender of "1" gives "1", while "0" or a
                                                // missing gender gives "2".
                                                if (media.equals(SHARE_MEDIA.QQ)) {

                                                    josnMap.put("headimgurl", data.get("profile_image_url"));
                                                    josnMap.put("nickname", data.get("screen_name"));

                                                    josnMap.put("address", data.get("city"));
                                                    // QQ reports gender as the text "男". Any other
                                                    // value, including a missing one, maps to "2".
                                                    josnMap.put("sex", "男".equals(data.get("gender")) ? "1" : "2");
                                                } else {

                                                    josnMap.put("nickname", data.get("screen_name"));
                                                    josnMap.put("headimgurl",
                                                            data.get("profile_image_url"));
                                                    josnMap.put("address", data.get("city"));
                                                    josnMap.put("sex", "1".equals(data.get("gender")) ? "1" : "2");
                                                }//男1，女2
                                                // optBoolean yields false when authFirst is missing
                                                // or not a boolean, so such a response takes the
                                                // bound branch. A result that is not a JSON object
                                                // throws and is caught below.
                                                boolean data2 = new JSONObject(loginResult).optBoolean("authFirst");

                                                if (data2) {
                                                    // The bind screen receives mode "bind", the profile
                                                    // as JSON, the type code and the openid. This
                                                    // activity stays open underneath it.
                                                    Intent intent = new Intent(LoginActivity.this,
                                                            AcceptCodeActivity.class);
                                                    intent.putExtra(PrefrenceKey.ACTIVITY2ACTIVITY,
                                                            "bind");
                                                    intent.putExtra("json", GsonUtils.toJson(josnMap));
                                                    intent.putExtra("type", type);
                                                    intent.putExtra("openid", data.get("openid"));
                                                    startActivity(intent);
                                                    ProgressDialogUtils.cancleDialog();
                                                } else {
                                                    //绑定过的，直接登录
                                                    PreferenceUtils.edit().putString("member_head_img_thrid", josnMap.get("headimgurl")).apply();
                                                    // The raw result is kept in preferences and then
                                                    // parsed into LoginEntity for LoginHelper. The head
                                                    // image stored just before comes from the platform
                                                    // profile, not from the server.
                                                    PreferenceUtils.edit().putString("GuotaiFromAppLogin", loginResult).apply();
                                                    LoginEntity loginEntity = GsonUtils.fromJson(loginResult, LoginEntity.class);
                                                    LoginHelper.updateUserInfo(loginEntity);

                                                    // Raises the change flags on the application object
                                                    // and on LYFApplication, marks the session as logged
                                                    // in, and only then saves the detail address.
                                                    UIUtils.getContext().setCatNumberChaneg(true);
                                                    LYFApplication.setMineChange(true);
                                                    LoginHelper.setLogin(true);
                                                    LoginHelper.saveDetailAddr();
                                                    UIUtils.showToastSafe("登录成功");
                                                    // Closes the progress dialog and this screen, as
                                                    // the password login does.
                                                    ProgressDialogUtils.cancleDialog();
                                                    finish();
                                                }

                                            } catch (Exception e) {
                                                // Catches any failure in JSON reading, parsing or
                                                // storing. The dialog is closed, and the user stays
                                                // on this screen to try again.
                                                e.printStackTrace();
                                                ProgressDialogUtils.cancleDialog();
                                            }
                                        })
                                        .onFailure(error -> ProgressDialogUtils.cancleDialog())
                                        .execute();

                            }

                            @Override
                            public void onError(SHARE_MEDIA arg0, int arg1, Throwable arg2) {
                            }
                        });
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                    }
                }

        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the platform's authorization result to the SDK, which is what lets the listeners
        // registered in loginThird run.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }


}
