/*
 * Drives the settings screen, whose rows open a password-gated barcode scanner, check for updates,
 * dial a stored number, open the app market page, open other screens, run a timed loading overlay
 * or log out. The binder fills the view fields and wires the @OnClick methods during onCreate, and
 * onDestroy releases them. onResume re-reads the login state on every return to the screen to show
 * or hide the logout, member-info and account rows. Logout passes through a confirmation dialog
 * and a Retrofit call, and only that call's success callback clears login state and closes the
 * activity.
 */
package com.telrilor.app.activity.other;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrilor.app.activity.member.LoginHelper;
import com.telrilor.app.activity.member.info.AccountSafeActivity;
import com.telrilor.app.activity.member.info.MemberInfoActivity;
import com.telrilor.app.api.Runabout;
import com.telrilor.app.entity.java.BaseEntity;
import com.telrilor.app.entity.php.SweepInitBean;
import com.telrilor.app.utils.ACache;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.UpdataManager;
import com.telrilor.app.view.sweet.SweetAlertDialog;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.telrilor.lyfframework.network.Retrofit;
import com.telrilor.lyfframework.network.response.CallException;
import com.telrilor.lyfframework.utils.PreferenceUtils;
import com.telrilor.lyfframework.views.clickshow.ClickShowLinearLayout;
import com.telrilor.lyfframework.views.clickshow.ClickShowTextView;
import com.umaman.telrilor.R;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import rx.functions.Action1;

public class SettingActivity extends ActionBarActivity {
    @Bind(R.id.common_lllayout_horizontal_number_1)
    LinearLayout mCommonLllayoutHorizontalNumber1;
    @Bind(R.id.common_lllayout_horizontal_number_2)
    LinearLayout mCommonLllayoutHorizontalNumber2;
    @Bind(R.id.common_lllayout_horizontal_number_3)
    LinearLayout mCommonLllayoutHorizontalNumber3;
    @Bind(R.id.common_lllayout_horizontal_number_4)
    LinearLayout mCommonLllayoutHorizontalNumber4;
    @Bind(R.id.common_lllayout_horizontal_number_6)
    LinearLayout mCommonLllayoutHorizontalNumber6;
    @Bind(R.id.common_loading_progressbar)
    ProgressBar mCommonLoadingProgressbar;
    @Bind(R.id.fl_loading)
    FrameLayout mFlLoading;
    @Bind(R.id.common_img_horizontal_number_1)
    ImageView mCommonImgHorizontalNumber1;
    @Bind(R.id.common_tv_horizontal_number_1)
    TextView mCommonTvHorizontalNumber1;
    @Bind(R.id.common_lllayout_horizontal_number_7)
    ClickShowLinearLayout mCommonLllayoutHorizontalNumber7;
    @Bind(R.id.tv_phone)
    TextView mTvPhone;
    @Bind(R.id.common_tv_horizontal_number_2)
    ClickShowTextView mCommonTvHorizontalNumber2;
    @Bind(R.id.common_lllayout_horizontal_number_8)
    ClickShowLinearLayout mCommonLllayoutHorizontalNumber8;
    @Bind(R.id.common_lllayout_horizontal_number_9)
    ClickShowLinearLayout mCommonLllayoutHorizontalNumber9;


    private ACache mACache;
    /**
     * Both password checks in passwordDialog read this bean; while it or its data is null, the
     * scanner never opens and the fixed fallback message is shown.
     */
    private SweepInitBean sweepInitBean;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionTitleBar().setTitle("设置");
        setContentView(R.layout.activity_more);
        // Must follow setContentView, because the binder searches the activity's content view and
        // throws for any id it cannot find.
        ButterKnife.bind(this);
        mACache = ACache.get(this);
        // Passes false, unlike updata; this listener only writes the status text, which reads as
        // up to date for a reported value of 434 or less and as update available for 435 or more.
        UpdataManager.getInstance(this).init(new UpdataManager.UpdataListaner() {
            @Override
            public void getVersionInfo(int colde) {
                mCommonTvHorizontalNumber1.setText(434 >= colde ? "当前为最新版本" : "有新版本可更新");
            }
        }, false);
        // An empty string is shown when no phone_400 preference has been saved.
        mTvPhone.setText(PreferenceUtils.getString("phone_400",""));
    }

    /**
     * 输入密码后进入扫一扫
     */
    private void passwordDialog(){
        // The inflated view is set and the dialog shown before the window content is replaced with
        // the same layout; the findViewById calls below search that window content, so they reach
        // the views actually on screen.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        RelativeLayout view  = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.dialog_password,null);
        dialog.setView(view);
        dialog.show();
        dialog.getWindow().setContentView(R.layout.dialog_password);
        ImageView dialogCancle = (ImageView)dialog.findViewById(R.id.dialogCancle);
        dialogCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final EditText dialogEdit = (EditText)dialog.findViewById(R.id.dialogEdit);
        // The Enter key repeats the confirm button's check, so any change to the rule must be made
        // in both handlers.
        dialogEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN runs the check, so one key press is not handled twice;
                // returning true consumes the key so the EditText does not insert a new line.
                if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN){//修改回车键功能
                    // The typed text must equal a non-empty password, so an empty password in the
                    // bean never matches, even against an empty field; on a match the dialog
                    // closes and CaptureActivity starts with from=self_help and request code 0.
                    if(sweepInitBean != null && sweepInitBean.data != null && !TextUtils.isEmpty(sweepInitBean.data.password) && sweepInitBean.data.password.equals(dialogEdit.getText().toString())){
                        dialog.dismiss();
                        Intent intent = new Intent(SettingActivity.this,CaptureActivity.class);
                        intent.putExtra("from","self_help");
                        startActivityForResult(intent,0);
                    }else{
                        // On a mismatch the bean's remind text is shown when present, otherwise
                        // the fixed message.
                        if(sweepInitBean != null && sweepInitBean.data != null && !TextUtils.isEmpty(sweepInitBean.data.remind)){
                            Toast.makeText(SettingActivity.this,sweepInitBean.data.remind,Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(SettingActivity.this,"该扫一扫仅限来伊份大厦内测使用",Toast.LENGTH_SHORT).show();
                        }

                    }
                    return true;
                }
                return false;
            }
        });
        TextView dialogConfirm = (TextView)dialog.findViewById(R.id.dialogConfirm);
        dialogConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same check and outcomes as the Enter key handler above.
                if(sweepInitBean != null && sweepInitBean.data != null && !TextUtils.isEmpty(sweepInitBean.data.password) && sweepInitBean.data.password.equals(dialogEdit.getText().toString())){
                    dialog.dismiss();
                    Intent intent = new Intent(SettingActivity.this,CaptureActivity.class);
                    intent.putExtra("from","self_help");
                    startActivityForResult(intent,0);
                }else{
                    if(sweepInitBean != null && sweepInitBean.data != null && !TextUtils.isEmpty(sweepInitBean.data.remind)){
                        Toast.makeText(SettingActivity.this,sweepInitBean.data.remind,Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(SettingActivity.this, "该扫一扫仅限来伊份大厦内测使用",Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        //只有登录才显示注销按钮
        mCommonTvHorizontalNumber2.setVisibility(LoginHelper.isLogin() ? View.VISIBLE : View.GONE);
        mCommonLllayoutHorizontalNumber8.setVisibility(LoginHelper.isLogin() ? View.VISIBLE : View.GONE);
        mCommonLllayoutHorizontalNumber9.setVisibility(!LoginHelper.isLogin() ? View.GONE : View.VISIBLE);
    }

    /**
     * Local login state is cleared and the screen closed only after the server confirms; on
     * failure a message is shown and the user stays logged in.
     */
    private void loginOut() {
        // The request body is an empty BaseEntity; both callbacks are registered before execute
        // starts the call.
        new Retrofit().create(Runabout.class).loginOut(new BaseEntity()).onSuccess(new Action1<String>() {
            @Override
            public void call(String s) {
                Toast.makeText(SettingActivity.this, "注销成功", Toast.LENGTH_SHORT).show();
                LoginHelper.loginOut();
                // finish runs only on success and after LoginHelper.loginOut, so the screen never
                // closes while the user is still logged in locally.
                finish();
            }
        }).onFailure(new Action1<CallException>() {
            @Override
            public void call(CallException e) {
                Toast.makeText(SettingActivity.this, "注销失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, pending async callbacks such as clean's onPostExecute see null view fields.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.common_lllayout_horizontal_number_1)
    public void clickOne() {
        // The password dialog opens only when needLogin returns true; any other handling happens
        // inside LoginHelper.
        if (LoginHelper.needLogin(this)) {
            passwordDialog();
        }
    }

    @OnClick(R.id.common_lllayout_horizontal_number_2)
    public void updata() {
        // Passes true, unlike onCreate; this listener toasts only when the reported value is 434
        // or less and does nothing itself for a higher value.
        UpdataManager.getInstance(this).init(new UpdataManager.UpdataListaner() {
            @Override
            public void getVersionInfo(int colde) {
                if (434 >= colde) {
                    UIUtils.showToastSafe("当前为最新版本");
                }
            }
        }, true);
    }

    @OnClick(R.id.common_lllayout_horizontal_number_3)
    public void tell() {
        // ACTION_DIAL opens the dialer with the number filled in without placing the call, so no
        // call permission is needed; with no saved number the URI is just tel:.
        Intent intent_call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + PreferenceUtils.getString("phone_400", "")));
        startActivity(intent_call);
    }

    @OnClick(R.id.common_lllayout_horizontal_number_4)
    public void about() {
        Intent intent_about = new Intent(this, AboutActivity.class);
        startActivity(intent_about);
    }

    @OnClick(R.id.common_lllayout_horizontal_number_6)
    public void clean() {
        //清理缓存
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mFlLoading.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The activity can be destroyed during the sleep, and unbind then sets this field
                // to null.
                if (mFlLoading != null) {
                    mFlLoading.setVisibility(View.INVISIBLE);
                }
                Toast.makeText(SettingActivity.this, "缓存清理完成", Toast.LENGTH_SHORT).show();
            }

            @Override
            protected Void doInBackground(Void... params) {
                SystemClock.sleep(2000);
                return null;
            }
        }.execute();
    }

    @OnClick(R.id.common_tv_horizontal_number_2)
    public void logoutBotton() {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, 3);
        // Each fluent setter returns the dialog, so the chain ends in show; Cancel only dismisses.
        sweetAlertDialog.setTitleText("温馨提示").setContentText("是否退出当前账号").setCancelText("取消").setConfirmText("确定").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // loginOut only starts the request; the dialog is dismissed at once, and
                        // that method's toasts report the outcome.
                        loginOut();
                        sDialog.changeAlertType(2);
                        sDialog.dismiss();
                    }
                })
                .show();
    }

    @OnClick(R.id.common_lllayout_horizontal_number_7)
    public void appStore() {
        // A market URI is opened by whatever app store is installed, and the package name selects
        // this app's own page.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When no installed app handles the URI, startActivity throws ActivityNotFoundException
        // and a toast says rating is not possible instead of crashing.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            UIUtils.showToastSafe("您的手机没有安装应用市场,无法评分");
        }
    }

    @OnClick(R.id.common_img_horizontal_number_1)
    public void shopTitle() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        // Five numbered steps shown as list items; tapping one only closes the dialog, since the
        // item handler is empty.
        String[] array_explain = new String[]{"1、在门店选择喜欢的商品", "2、扫描商品包装上的条形码", "3、将商品加入购物车", "4、点击购物车结算", "5、支付完成，即可直接取走商品"};
        dialog.setTitle("此功能尚在内测阶段，暂不开放");
        dialog.setItems(array_explain, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialog.show();
    }

    /**
     * This row and the account row are visible only while logged in, as set in onResume.
     */
    @OnClick(R.id.common_lllayout_horizontal_number_8)
    public void memberInfo() {
        startActivity(new Intent(this,MemberInfoActivity.class));
    }
    @OnClick(R.id.common_lllayout_horizontal_number_9)
    public void accountSafe() {
        startActivity(new Intent(this,AccountSafeActivity.class));
    }
}
