/*
 * Shows and edits the signed-in member's profile: avatar, nickname, birthday, sex, verification
 * state, address, signature and ID-card details. Values are read from LoginHelper in onCreate, and
 * some of them are read again in onResume. Each row click opens another screen for a result, a
 * popup picker, or the media picker. Edits are sent through the Runabout service, with the shared
 * baseEntity as the request wrapper. A successful birthday or sex change also updates the cached
 * LoginEntity through LoginHelper. Every request shows a progress dialog that both callbacks
 * cancel.
 */
package com.telrilor.app.activity.member.info;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrilor.app.LYFApplication;
import com.telrilor.app.activity.member.LoginHelper;
import com.telrilor.app.activity.member.address.MyaddressActivity;
import com.telrilor.app.api.Runabout;
import com.telrilor.app.entity.java.BaseEntity;
import com.telrilor.app.entity.java.body.CommonBody;
import com.telrilor.app.entity.php.LoginEntity;
import com.telrilor.app.utils.ExtendMediaPicker;
import com.telrilor.app.utils.ProgressDialogUtils;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.view.TimePopupWindow;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.telrilor.lyfframework.network.Retrofit;
import com.telrilor.lyfframework.network.response.CallException;
import com.telrilor.lyfframework.utils.Base64Utils;
import com.telrilor.lyfframework.utils.FrescoUtils;
import com.telrilor.lyfframework.utils.PreferenceUtils;
import com.telrilor.lyfframework.views.clickshow.ClickShowLinearLayout;
import com.umaman.telrilor.R;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;

import rx.functions.Action1;

/**
 * Implementing OnMediaPickerListener lets ExtendMediaPicker report the chosen image path to
 * onSelectedMediaChanged.
 */
public class MemberInfoActivity extends ActionBarActivity implements ExtendMediaPicker.OnMediaPickerListener {
    /**
     * This value is compared with resultCode, not requestCode. The nickname screen is expected to
     * finish with this code.
     */
    public static int GET_NICK_NAME = 1111;
    @Bind(R.id.common_img_horizontal_number_1)
    SimpleDraweeView mCommonImgHorizontalNumber1;
    @Bind(R.id.common_lllayout_horizontal_number_1)
    ClickShowLinearLayout mCommonLllayoutHorizontalNumber1;
    @Bind(R.id.common_tv_horizontal_number_2)
    TextView mCommonTvHorizontalNumber2;
    @Bind(R.id.common_lllayout_horizontal_number_2)
    ClickShowLinearLayout mCommonLllayoutHorizontalNumber2;
    @Bind(R.id.common_tv_horizontal_number_3)
    TextView mCommonTvHorizontalNumber3;
    @Bind(R.id.common_lllayout_horizontal_number_3)
    ClickShowLinearLayout mCommonLllayoutHorizontalNumber3;
    @Bind(R.id.common_tv_horizontal_number_4)
    TextView mCommonTvHorizontalNumber4;
    @Bind(R.id.common_lllayout_horizontal_number_4)
    ClickShowLinearLayout mCommonLllayoutHorizontalNumber4;
    @Bind(R.id.common_tv_horizontal_number_5)
    TextView mCommonTvHorizontalNumber5;
    @Bind(R.id.common_lllayout_horizontal_number_5)
    ClickShowLinearLayout mCommonLllayoutHorizontalNumber5;
    @Bind(R.id.common_tv_horizontal_number_6)
    TextView mCommonTvHorizontalNumber6;
    @Bind(R.id.common_lllayout_horizontal_number_6)
    ClickShowLinearLayout mCommonLllayoutHorizontalNumber6;
    @Bind(R.id.ll_top)
    LinearLayout mLlTop;
    @Bind(R.id.common_tv_horizontal_number_7)
    TextView mCommonTvHorizontalNumber7;
    @Bind(R.id.common_lllayout_horizontal_number_7)
    ClickShowLinearLayout mCommonLllayoutHorizontalNumber7;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_idCard)
    TextView mTvIdCard;
    @Bind(R.id.ll_idcard)
    LinearLayout mLlIdcard;
    /**
     * Created in onCreate and used by every edit request in this class.
     */
    Runabout runabout;
    /**
     * One BaseEntity is shared by all requests. Each edit replaces its body with setBody just
     * before calling, so a request sends whichever body was set last.
     */
    BaseEntity baseEntity;
    /**
     * Holds the most recent sex popup so that disMissPop can close it from a button or from a
     * request callback.
     */
    PopupWindow pop;
    /**
     * Stays null until the first avatar click, which is why onActivityResult checks for null
     * before forwarding.
     */
    private ExtendMediaPicker mPickerImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_info);
        // Binding must follow setContentView, because the binder requires every id to exist in the
        // layout.
        ButterKnife.bind(this);
        baseEntity = new BaseEntity();
        runabout = new Retrofit().create(Runabout.class);
        // A null avatar is skipped. For the text rows, an empty or null value leaves the layout's
        // default text in place.
        if (LoginHelper.getUserHead() != null) {
            mCommonImgHorizontalNumber1.setImageURI(LoginHelper.getUserHead());
        }
        if (!TextUtils.isEmpty(LoginHelper.getUserName())) {
            mCommonTvHorizontalNumber2.setText(LoginHelper.getUserName());
        }
        if (!TextUtils.isEmpty(LoginHelper.getBrithdatDay())) {
            mCommonTvHorizontalNumber3.setText(LoginHelper.getBrithdatDay());
        }
        if (!TextUtils.isEmpty(LoginHelper.getSex())) {
            mCommonTvHorizontalNumber4.setText(LoginHelper.getSex());
        }
        if (!TextUtils.isEmpty(LoginHelper.checkertification())) {
            mCommonTvHorizontalNumber5.setText(LoginHelper.checkertification());
        }
        if (!TextUtils.isEmpty(LoginHelper.getSign())) {
            mCommonTvHorizontalNumber7.setText(LoginHelper.getSign());
        }

        if (!TextUtils.isEmpty(LoginHelper.getIdCardName())) {
            mTvName.setText(LoginHelper.getIdCardName());
        }
        if (!TextUtils.isEmpty(LoginHelper.getIdCardNumber())) {
            mTvIdCard.setText(LoginHelper.getIdCardNumber());
        }

        // show starts false, so the ID-card block is hidden until authentication() toggles it.
        mLlIdcard.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the picker, including results from the other screens, so
        // that its camera or gallery result reaches it.
        if (mPickerImage != null) {
            mPickerImage.onActivityResult(requestCode, resultCode, data);
        }
        // All screens are started with request code 0, so only the result code tells a nickname
        // result apart. The returned name is shown only if it is non-empty.
        if (resultCode == GET_NICK_NAME) {
            String nickName = data.getStringExtra(SettingNameActivity.NAME);
            if (!TextUtils.isEmpty(nickName)) {
                mCommonTvHorizontalNumber2.setText(nickName);
            }
        }

    }

    /**
     * Toggled by authentication(). It is read in onCreate, which works because field initialisers
     * run when the object is constructed.
     */
    boolean show = false;

    @Override
    public void onResume() {
        super.onResume();
        // Verification, signature and address can be changed on other screens that return no data
        // here, so they are read again from LoginHelper each time the activity resumes.
        mCommonTvHorizontalNumber5.setText(LoginHelper.checkertification());
        mCommonTvHorizontalNumber7.setText(LoginHelper.getSign());
        mCommonTvHorizontalNumber6.setText(LoginHelper.getAddress());

    }

    @Override
    public void onSelectedMediaChanged(final String mediaUri) {

        // An empty path, or a file BitmapFactory cannot decode, returns without sending anything.
        if (!TextUtils.isEmpty(mediaUri)) {
            Bitmap bitmap = BitmapFactory.decodeFile(mediaUri);
            if (bitmap == null) {
                return;
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 has no effect. The upload body is the
            // Base64 text of these PNG bytes.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] b = baos.toByteArray();
            CommonBody commonBody = new CommonBody();
            commonBody.headImage = Base64Utils.encodeByte(b);
            baseEntity.setBody(commonBody);
            ProgressDialogUtils.showDialog(this, null);
            // The request starts only when execute() is called. Both callbacks cancel the progress
            // dialog shown just before.
            runabout.uploadMemberHeadImage(baseEntity)
                    .onSuccess(new Action1() {
                        @Override
                        public void call(Object o) {
                            UIUtils.getContext();
                            // On success, the mine-page changed flag is set, the local file is
                            // shown instead of being reloaded, and the path is saved under
                            // member_head_img_location.
                            LYFApplication.setMineChange(true);
                            FrescoUtils.displayLocalUrl(mCommonImgHorizontalNumber1, mediaUri);
                            PreferenceUtils.edit().putString("member_head_img_location", mediaUri).commit();
                            UIUtils.showToastSafe("上传成功");
                            ProgressDialogUtils.cancleDialog();

                        }
                    })
                    .onFailure(new Action1<CallException>() {
                        @Override
                        public void call(CallException e) {
                            ProgressDialogUtils.cancleDialog();
                            UIUtils.showToastSafe(e.getErrorMessage());
                        }
                    }).execute();

        }

    }

    /**
     * Reuses the photo-chooser layout and relabels its two buttons as the two sex options. Both
     * options write into the one commonBody created here.
     */
    private void showPickerView(LinearLayout llTopBar) {
        final CommonBody commonBody = new CommonBody();
        View popViwe = View.inflate(this, R.layout.pop_chose_photo, null);
        TextView camera = (TextView) popViwe.findViewById(R.id.tv_camer);
        TextView album = (TextView) popViwe.findViewById(R.id.tv_gallery);
        camera.setText("男");
        album.setText("女");
        camera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The first option keeps the popup open and changes the displayed text only after
                // the server accepts the change.
                ProgressDialogUtils.showDialog(MemberInfoActivity.this, null);
                commonBody.sex = "1";
                baseEntity.setBody(commonBody);
                runabout.modifyMemberInfo(baseEntity).onSuccess(new Action1() {
                    @Override
                    public void call(Object callResult) {
                        disMissPop();
                        mCommonTvHorizontalNumber4.setText("男");
                        UIUtils.showToastSafe("修改成功");
                        LoginEntity loginEntity = LoginHelper.getmUserInfo();
                        loginEntity.sex = "1";
                        LoginHelper.updateUserInfo(loginEntity);
                        ProgressDialogUtils.cancleDialog();
                    }
                })
                        .onFailure(new Action1<CallException>() {
                            @Override
                            public void call(CallException e) {
                                UIUtils.showToastSafe(e.getErrorMessage());
                                disMissPop();
                                ProgressDialogUtils.cancleDialog();
                            }
                        }).execute();

            }
        });
        album.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The second option closes the popup and shows the new value at once. It keeps
                // oldSex so the failure callback can restore the previous text.
                disMissPop();
                final String oldSex = mCommonTvHorizontalNumber4.getText().toString();
                mCommonTvHorizontalNumber4.setText("女");
                // The codes "1" and "2" are sent to the server and also written into the cached
                // LoginEntity, so both stay in step.
                commonBody.sex = "2";
                baseEntity.setBody(commonBody);
                ProgressDialogUtils.showDialog(MemberInfoActivity.this, null);

                runabout.modifyMemberInfo(baseEntity).onSuccess(new Action1() {
                    @Override
                    public void call(Object o) {
                        UIUtils.showToastSafe("修改成功");
                        disMissPop();
                        mCommonTvHorizontalNumber4.setText("女");
                        LoginEntity loginEntity = LoginHelper.getmUserInfo();
                        loginEntity.sex = "2";
                        LoginHelper.updateUserInfo(loginEntity);
                        ProgressDialogUtils.cancleDialog();
                    }
                })
                        .onFailure(new Action1<CallException>() {
                            @Override
                            public void call(CallException e) {
                                mCommonTvHorizontalNumber4.setText(oldSex);
                                UIUtils.showToastSafe(e.getErrorMessage());
                                disMissPop();
                                ProgressDialogUtils.cancleDialog();
                            }
                        }).execute();
            }
        });
        popViwe.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                disMissPop();
            }
        });
        // A focusable popup with a transparent background drawable closes when the user touches
        // outside it.
        pop = new PopupWindow(popViwe, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // llTopBar only supplies the window to attach to. The popup is placed at the bottom edge
        // of that window.
        pop.showAtLocation(llTopBar, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Several paths can call this one after another, so it dismisses only a popup that exists and
     * is showing.
     */
    private void disMissPop() {
        if (pop != null && pop.isShowing()) pop.dismiss();

    }


    @OnClick(R.id.common_lllayout_horizontal_number_1)
    public void getHead() {
        // A new picker is made on each click, and its listener is set before it is shown.
        mPickerImage = new ExtendMediaPicker(this);
        mPickerImage.setOnMediaPickerListener(this);
        mPickerImage.showPickerView(true, mLlTop);
    }

    @OnClick(R.id.common_lllayout_horizontal_number_2)
    public void setNickName() {
        Intent intent = new Intent(this, SettingNameActivity.class);
        intent.putExtra(SettingNameActivity.NAME, mCommonTvHorizontalNumber2.getText().toString());
        // The nickname comes back through onActivityResult with the GET_NICK_NAME result code.
        startActivityForResult(intent, 0);
    }

    @OnClick(R.id.common_lllayout_horizontal_number_3)
    public void birthday() {
        final CommonBody commonBody = new CommonBody();
        TimePopupWindow timePopupWindow = new TimePopupWindow(this, new TimePopupWindow.GetData() {
            @Override
            public void getCalender(final Calendar date) {
                // Calendar.MONTH counts from zero, so 1 is added. For 5 March, MONTH is 2 and DATE
                // is 5, which gives bmonth "3" and bday "5".
                commonBody.byear = date.get(Calendar.YEAR) + "";
                commonBody.bmonth = (date.get(Calendar.MONTH) + 1) + "";
                commonBody.bday = (date.get(Calendar.DATE) + "") + "";
                baseEntity.setBody(commonBody);

                ProgressDialogUtils.showDialog(MemberInfoActivity.this, null);

                runabout.modifyMemberInfo(baseEntity).onSuccess(new Action1() {
                    @Override
                    public void call(Object o) {
                        ProgressDialogUtils.cancleDialog();
                        UIUtils.showToastSafe("修改成功");
                        LoginEntity loginEntity = LoginHelper.getmUserInfo();
                        // The cached birthday is built as year-month-day without zero padding; for
                        // example, a birthday of 5 March is stored as "<year>-3-5". It is then
                        // read back through LoginHelper for display.
                        loginEntity.birthDay = date.get(Calendar.YEAR) + "-" + (date.get(Calendar.MONTH) + 1) + "-" + (date.get(Calendar.DATE) + "");
                        LoginHelper.updateUserInfo(loginEntity);
                        mCommonTvHorizontalNumber3.setText(LoginHelper.getBrithdatDay());
                    }
                })
                        .onFailure(new Action1<CallException>() {
                            @Override
                            public void call(CallException e) {
                                ProgressDialogUtils.cancleDialog();
                                UIUtils.showToastSafe(e.getErrorMessage());
                            }
                        }).execute();
            }
        });
        // The time picker is placed at the top-left of the window that holds the action title bar.
        timePopupWindow.showAtLocation(getActionTitleBar(), Gravity.TOP | Gravity.LEFT, 0, 0);

    }

    @OnClick(R.id.common_lllayout_horizontal_number_4)
    public void setSex() {
        showPickerView(mLlTop);
    }

    @OnClick(R.id.common_lllayout_horizontal_number_5)
    public void authentication() {

        // The verification text is compared with the exact unverified label. If it matches, the
        // authentication screen opens; otherwise, each click shows or hides the ID-card block.
        if (LoginHelper.checkertification().equals("未认证")) {
            Intent intent = new Intent(this, AuthenticationActivity.class);
            startActivityForResult(intent, 0);
        } else {
            show = !show;
            mLlIdcard.setVisibility(show ? View.VISIBLE : View.GONE);
        }


    }

    @OnClick(R.id.common_lllayout_horizontal_number_6)
    public void getAddress() {
        Intent intent = new Intent(this, MyaddressActivity.class);
        startActivityForResult(intent, 0);
    }

    @OnClick(R.id.common_lllayout_horizontal_number_7)
    public void changeSign() {
        Intent intent = new Intent(this, SettingNameActivity.class);
        // The isfrom extra of "sign" makes the nickname screen edit the signature instead. The new
        // signature is shown by onResume, not through onActivityResult.
        intent.putExtra("isfrom", "sign");
        startActivityForResult(intent, 0);
    }
}
