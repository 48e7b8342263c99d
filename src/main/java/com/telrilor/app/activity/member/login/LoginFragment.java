/*
 * Login tab that works in one of two modes chosen by index. With 0, the action button validates
 * the phone number, runs a server check, then either sends an SMS code or shows a verification
 * dialog, and afterwards opens AcceptCodeActivity. With any other index it logs in with the number
 * and password, stores the returned JSON, updates LoginHelper state and closes the host activity.
 * Views are bound in onViewCreated and hidden per mode in onActivityCreated. The country list is
 * parsed from an asset in onCreate and shared with the picker, whose choice is shown and then sent
 * on by goAcceptCode.
 */
package com.telrilor.app.activity.member.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrilor.app.LYFApplication;
import com.telrilor.app.activity.member.LoginHelper;
import com.telrilor.app.api.Runabout;
import com.telrilor.app.entity.java.BaseEntity;
import com.telrilor.app.entity.java.ValidSmsEntity;
import com.telrilor.app.entity.java.body.CommonBody;
import com.telrilor.app.entity.php.CountryCodeBean;
import com.telrilor.app.entity.php.LoginEntity;
import com.telrilor.app.utils.ProgressDialogUtils;
import com.telrilor.app.utils.RecyclerPopWindowsUtils;
import com.telrilor.app.utils.StringUtils;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.ValidSMSSecruiteDialog;
import com.telrilor.lyfframework.base.BaseFragment;
import com.telrilor.lyfframework.network.Retrofit;
import com.telrilor.lyfframework.network.response.CallException;
import com.telrilor.lyfframework.utils.GsonUtils;
import com.telrilor.lyfframework.utils.PreferenceUtils;
import com.telrilor.lyfframework.views.ClearEditText;
import com.telrilor.lyfframework.views.clickshow.ClickShowLinearLayout;
import com.telrilor.lyfframework.views.clickshow.ClickShowTextView;
import com.telrilor.lyfframework.views.screen.DetectSoftInputFrameLayout;
import com.umaman.telrilor.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import rx.functions.Action1;

/**
 * @desc 作为LoginActivity的子页面，动态密码登录/账号密码登录UI相同
 */
public class LoginFragment extends BaseFragment {


    /**
     * Phone number input. Both modes check its text with StringUtils.isMobileNO before sending any
     * request.
     */
    @Bind(R.id.common_edit_horizontal_number_1)
    ClearEditText mCommonEditHorizontalNumber1;

    @Bind(R.id.common_lllayout_horizontal_number_1)
    LinearLayout mCommonLllayoutHorizontalNumber1;

    /**
     * Password input, used only when index is not 0. passWord switches it between masked and plain
     * text.
     */
    @Bind(R.id.common_edit_horizontal_number_2)
    ClearEditText mCommonEditHorizontalNumber2;

    /**
     * Eye icon that calls passWord; its drawable shows the current visibility state.
     */
    @Bind(R.id.common_img_horizontal_number_1)
    ImageView mCommonImgHorizontalNumber1;

    @Bind(R.id.common_lllayout_horizontal_number_2)
    LinearLayout mCommonLllayoutHorizontalNumber2;

    @Bind(R.id.common_tv_horizontal_number_1)
    TextView mCommonTvHorizontalNumber1;

    @Bind(R.id.common_lllayout_horizontal_number_3)
    LinearLayout mCommonLllayoutHorizontalNumber3;

    @Bind(R.id.common_edit_horizontal_number_3)
    ClearEditText mCommonEditHorizontalNumber3;
    @Bind(R.id.common_tv_horizontal_number_2)
    TextView mCommonTvHorizontalNumber2;
    @Bind(R.id.common_lllayout_horizontal_number_4)
    LinearLayout mCommonLllayoutHorizontalNumber4;
    /**
     * Action button: sends the SMS code when index is 0, and logs in otherwise, where
     * onActivityCreated sets its text to 登录.
     */
    @Bind(R.id.common_tv_horizontal_number_3)
    ClickShowTextView mCommonTvHorizontalNumber3;
    /**
     * Forgot-password link, hidden when index is 0.
     */
    @Bind(R.id.common_tv_horizontal_number_4)
    ClickShowTextView mCommonTvHorizontalNumber4;
    @Bind(R.id.ll_wechat)
    ClickShowLinearLayout mLlWechat;
    @Bind(R.id.ll_qq)
    ClickShowLinearLayout mLlQq;
    @Bind(R.id.ll_include)
    LinearLayout mLlInclude;

    /**
     * Mode selector: 0 is dynamic-code login and anything else is password login. onCreate
     * restores it from the arguments.
     */
    private int index;
    /**
     * Value put in the isfrom extra when froget opens RegisterActivity.
     */
    public static String FROGET = "forget";


    /**
     * Shows the chosen country code, which getCountryCode prefixes with "+". goAcceptCode sends
     * this text as the ZOEN extra.
     */
    @Bind(R.id.common_tv_horizontal_number_5)
    TextView mCommonTvHorizontalNumber5;
    @Bind(R.id.common_lllayout_horizontal_number_5)
    LinearLayout mCommonLllayoutHorizontalNumber5;
    @Bind(R.id.common_tv_horizontal_number_6)
    TextView mCommonTvHorizontalNumber6;
    @Bind(R.id.common_tv_horizontal_number_7)
    TextView mCommonTvHorizontalNumber7;
    /**
     * Starts false, so the first tap on the eye masks the password: the else branch runs, the ceye
     * icon is set, and the flag becomes true. The next tap shows plain text with the oeye icon.
     */
    private boolean isHidden;
    @Bind(R.id.common_fllayout_horizontal_number_1)
    DetectSoftInputFrameLayout mDetectSoftInputFrameLayout;
    @Bind(R.id.img_circle)
    SimpleDraweeView mImgCircle;
    /**
     * Parsed once in onCreate and shared with the picker. It is null if the asset can't be read.
     */
    private List<CountryCodeBean> mCountryCodeBean;


    /**
     * Factory for the login tab. The title argument is never read; only index is kept, and it
     * picks the mode (0 = dynamic SMS code, any other value = account and password). index is a
     * field that is also kept as a fragment argument, so a fragment recreated by the system keeps
     * its mode.
     */
    public static Fragment newInstance(String title, int index) {
        LoginFragment likeFragment = new LoginFragment();
        likeFragment.index = index;
        Bundle args = new Bundle();
        args.putInt("index", index);
        likeFragment.setArguments(args);
        return likeFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The stored argument wins over the field. The field's current value is only the
            // fallback when the key is absent.
            index = getArguments().getInt("index", index);
        }
        // Read synchronously in onCreate, when the activity is attached, so the list is ready
        // before the picker can be opened.
        mCountryCodeBean = getCountryData(getActivity());

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the container's layout params are not applied to the root
        // view.
        View view = View.inflate(getActivity(), R.layout.fragment_login, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before onActivityCreated, which calls setters on the bound views.
        ButterKnife.bind(this, view);

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mDetectSoftInputFrameLayout.setOnDispatchTouchEventListener(new DetectSoftInputFrameLayout.OnDispatchTouchEventListener() {
            @Override
            public void dispatchTouchEvent(MotionEvent ev) {

            }
        });
        // Turns on the layout's option to close the soft keyboard when a touch lands outside the
        // input. The listener registered above does nothing.
        mDetectSoftInputFrameLayout.canCloseSoftInputOnTouchOutside(true);

        // Mode 0 hides rows 2 to 4, the forgot link and the circle image, leaving only the number
        // row. The other mode keeps the password row and hides rows 3 and 4.
        if (index == 0) {//index为0是动态密码登录，其余是账号密码登录
            mCommonTvHorizontalNumber1.setText("获取动态密码");
            mCommonLllayoutHorizontalNumber2.setVisibility(View.GONE);
            mCommonLllayoutHorizontalNumber3.setVisibility(View.GONE);
            mCommonLllayoutHorizontalNumber4.setVisibility(View.GONE);
            mCommonTvHorizontalNumber4.setVisibility(View.GONE);
            mImgCircle.setVisibility(View.GONE);
        } else {
            mImgCircle.setVisibility(View.VISIBLE);
            mCommonTvHorizontalNumber3.setText("登录");
            mCommonLllayoutHorizontalNumber3.setVisibility(View.GONE);
            mCommonLllayoutHorizontalNumber4.setVisibility(View.GONE);
        }
        // Marks the first country as checked before the user picks one. An empty or null list is
        // skipped.
        if (mCountryCodeBean != null && mCountryCodeBean.size() > 0) {
            mCountryCodeBean.get(0).isCheck = true;
        }

    }


    /**
     * 发送验证码，或用账号密码登录
     */
    @OnClick(R.id.common_tv_horizontal_number_3)
    public void sendSms() {

        if (index == 0) {

            // The check runs on the untrimmed text, and the same untrimmed text is sent as mobile.
            if (StringUtils.isMobileNO(mCommonEditHorizontalNumber1.getText().toString())) {


                BaseEntity<CommonBody> baseEntity = new BaseEntity<>();
                CommonBody body = new CommonBody();
                body.mobile = mCommonEditHorizontalNumber1.getText().toString();
                baseEntity.setBody(body);
                // The success handler cancels this dialog before it branches. Each failure handler
                // cancels it as well.
                ProgressDialogUtils.showDialog(getContext(), null);
                Retrofit retrofit = new Retrofit();
                // The first request only returns a ValidSmsEntity. Its is_secruite flag decides
                // what happens next: true sends the code directly, false shows
                // ValidSMSSecruiteDialog, and null does nothing more after the dialog closes.
                retrofit.create(Runabout.class).validSMSSecruite(baseEntity)
                        .onSuccess(response -> {
                            ValidSmsEntity validSmsEntity = response;
                            ProgressDialogUtils.cancleDialog();

                            if (validSmsEntity != null && validSmsEntity.is_secruite) {
                                // The same entity and body are reused for the second request, with
                                // bussinessType "1" added.
                                body.bussinessType = "1";
                                // Re-reads the field, so a number edited while the first request
                                // was running is the one that gets the code.
                                body.mobile = mCommonEditHorizontalNumber1.getText().toString();
                                baseEntity.setBody(body);
                                // A failure of this second request shows the server's message
                                // and does not navigate.
                                new Retrofit().create(Runabout.class).mobileVerifyCode(baseEntity)
                                        .onSuccess(response1 -> {
                                            ProgressDialogUtils.cancleDialog();
                                            UIUtils.showToastSafe("发送成功");
                                            goAcceptCode();
                                        }).onFailure(new Action1<CallException>() {
                                            @Override
                                            public void call(CallException e) {
                                                ProgressDialogUtils.cancleDialog();
                                                UIUtils.showToastSafe(e.getErrorMessage());
                                            }
                                        }).execute();
                            } else {

                                // A null response falls through both branches, and the user sees
                                // no message.
                                if (validSmsEntity != null && !validSmsEntity.is_secruite) {
                                    // Passes the number and business type "1". The dialog's
                                    // callback opens the code screen in the same way the direct
                                    // path does.
                                    ValidSMSSecruiteDialog.popwindow(getActivity(), validSmsEntity, mCommonEditHorizontalNumber1.getText().toString(),
                                            "1", () -> {
                                                goAcceptCode();
                                            });
                                }

                            }

                        })
                        .onFailure(new Action1<CallException>() {
                            @Override
                            public void call(CallException e) {
                                ProgressDialogUtils.cancleDialog();
                                UIUtils.showToastSafe(e.getErrorMessage());
                            }
                        }).execute();
            } else {
                UIUtils.showToastSafe("请输入正确的手机号码");
            }

        } else {

            if (StringUtils.isMobileNO(mCommonEditHorizontalNumber1.getText().toString())) {

                String password = mCommonEditHorizontalNumber2.getText().toString();
                if (StringUtils.isEmpty(password)) {
                    UIUtils.showToastSafe("密码不能为空");
                } else {
                    BaseEntity<CommonBody> baseEntity = new BaseEntity<>();
                    CommonBody body = new CommonBody();
                    // The account and password are trimmed before sending. The mobile-number check
                    // above used the untrimmed text.
                    body.account = mCommonEditHorizontalNumber1.getText().toString().trim();
                    body.bussinessType = "1";
                    body.pwd = mCommonEditHorizontalNumber2.getText().toString().trim();
                    baseEntity.setBody(body);
                    ProgressDialogUtils.showDialog(getActivity(), null);
                    Retrofit retrofit = new Retrofit();
                    retrofit.create(Runabout.class).login(baseEntity)
                            .onSuccess(response -> {
                                // The raw JSON string of the response. It is stored unchanged in
                                // preferences and also parsed into a LoginEntity for LoginHelper.
                                String s = response;
                                ProgressDialogUtils.cancleDialog();
                                //完整的json存到pref
                                PreferenceUtils.edit().putString("GuotaiFromAppLogin", s).apply();

                                //针对LoginEntity中的特殊配置处理
                                LoginHelper.updateUserInfo(GsonUtils.fromJson(s, LoginEntity.class));
                                //用户切换后改变标签判断状态
                                UIUtils.getContext().setCatNumberChaneg(true);
                                //刷新我的界面
                                UIUtils.getContext();
                                LYFApplication.setMineChange(true);
                                //设置标志位
                                LoginHelper.setLogin(true);

                                UIUtils.showToastSafe("登录成功");
                                // Runs after the login flag is set.
                                LoginHelper.saveDetailAddr();
                                // getActivity() is null if the response arrives after the
                                // fragment is detached, so it is checked first.
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }


                            })
                            .onFailure(new Action1<CallException>() {
                                @Override
                                public void call(CallException e) {
                                    ProgressDialogUtils.cancleDialog();
                                    UIUtils.showToastSafe(e.getErrorMessage());
                                }

                            })
                            .execute();
                }


            } else {
                UIUtils.showToastSafe("请输入正确的手机号码");
            }


        }

    }

    /**
     * Opens the code entry screen with the shown country code and the phone number. For example,
     * picking a country whose code is 44 sends "+44" as ZOEN. isfrom is "Login".
     */
    private void goAcceptCode() {
        Intent intent = new Intent(getActivity(), AcceptCodeActivity.class);
        intent.putExtra(RegisterActivity.ZOEN, mCommonTvHorizontalNumber5.getText().toString());
        intent.putExtra(RegisterActivity.PHONE, mCommonEditHorizontalNumber1.getText().toString());
        intent.putExtra("isfrom", "Login");

        startActivity(intent);
    }

    /**
     * 忘记密码
     */
    @OnClick(R.id.common_tv_horizontal_number_4)
    public void froget() {

        // Opens RegisterActivity in forget mode by passing FROGET ("forget") as isfrom.
        Intent intent = new Intent(getActivity(), RegisterActivity.class);
        intent.putExtra("isfrom", FROGET);
        startActivity(intent);
    }

    @OnClick(R.id.ll_qq)
    public void qq() {
        // The host must be LoginActivity, or this cast throws. The third-party flow itself runs in
        // loginThird.
        LoginActivity loginActivity = (LoginActivity) getActivity();
        loginActivity.loginThird(SHARE_MEDIA.QQ);

    }

    @OnClick(R.id.ll_wechat)
    public void weChat() {
        // Same as qq, but passes SHARE_MEDIA.WEIXIN.
        LoginActivity loginActivity = (LoginActivity) getActivity();
        loginActivity.loginThird(SHARE_MEDIA.WEIXIN);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the fields set by the binder. After this, handlers that read views would see
        // null.
        ButterKnife.unbind(this);
    }

    /**
     * 获取国家区号
     */
    @OnClick(R.id.common_lllayout_horizontal_number_5)

    public void getCountryCode() {
        // The picker reports the chosen row as an index into mCountryCodeBean.
        RecyclerPopWindowsUtils.popwindow(getActivity(), mCountryCodeBean, "国家代码", selectId -> {

            // Out-of-range indexes such as -1 are ignored, leaving the label and the flags
            // unchanged.
            if (selectId >= 0 && selectId < mCountryCodeBean.size()) {
                mCommonTvHorizontalNumber5.setText("+" + mCountryCodeBean.get(selectId).getCountryCode());
                // Leaves exactly one entry checked. For example, picking index 2 of 5 sets entry 2
                // to true and entries 0, 1, 3 and 4 to false.
                for (int i = 0; i < mCountryCodeBean.size(); i++) {

                    if (selectId == i) {
                        mCountryCodeBean.get(i).isCheck = true;
                    } else {
                        mCountryCodeBean.get(i).isCheck = false;
                    }

                }


            }


        });
    }

    /**
     * 获取Assets中的数据
     */
    private List<CountryCodeBean> getCountryData(Context context) {

        // Returns null if the asset cannot be read. Gson also returns null for an empty file. The
        // reader is closed once reading ends.
        List<CountryCodeBean> mJsonConverter = null;
        InputStreamReader streamReader = null;
        try {
            // The asset must hold a JSON array that maps onto CountryCodeBean. The TypeToken gives
            // Gson the generic list type it needs.
            streamReader = new InputStreamReader(
                    context.getAssets().open("country_code.json"));
            Gson gson = new Gson();
            mJsonConverter = gson.fromJson(streamReader,
                    new TypeToken<List<CountryCodeBean>>() {
                    }.getType());


        } catch (IOException e) {
            // An IOException is only logged, so the method returns null.
            e.printStackTrace();
        } finally {
            // streamReader is still null if opening the asset failed, so close is only called on a
            // reader that was opened.
            if (streamReader != null) {
                try {
                    streamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return mJsonConverter;
    }

    @OnClick(R.id.common_img_horizontal_number_1)
    public void passWord() {


        // isHidden true means the text is currently masked, so this branch shows it as plain text.
        if (isHidden) {
            mCommonEditHorizontalNumber2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mCommonImgHorizontalNumber1.setImageDrawable(UIUtils.getDrawable(R.drawable.change_password_oeye));
        } else {
            //设置密码隐藏
            mCommonEditHorizontalNumber2.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mCommonImgHorizontalNumber1.setImageDrawable(UIUtils.getDrawable(R.drawable.change_password_ceye));
        }
        // Flipped after the change, so the flag always matches the state just applied.
        isHidden = !isHidden;
    }

    @Override
    protected void onFragmentShowed() {
        super.onFragmentShowed();
        // If LoginHelper reports a logged-in user when this tab is shown, the host activity is
        // closed.
        if (LoginHelper.isLogin()){
            getActivity().finish();
        }
    }
}
