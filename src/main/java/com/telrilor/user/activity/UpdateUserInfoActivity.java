/*
 * Edits one user-profile field. The launching intent supplies which field (the update key), its
 * display title and its current value, and the screen prefills an input with them. For the
 * nickname key it adds a 20-character limit, a live counter and a filter that drops surrogate
 * characters. Tapping confirm trims the text, rejects empty input, checks the six-digit format for
 * the zip-code key, and sends a one-entry map keyed by the update key to the presenter;
 * updateSuccess then closes the screen or shows the server message.
 */
package com.telrilor.user.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrilor.library.commons.bean.user.MineUserInfoBean;
import com.telrilor.library.commons.bean.user.ThirdPartBindItem;
import com.telrilor.library.commons.bean.user.UploadImgBean;
import com.telrilor.library.commons.bean.user.VerifiedBean;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.user.R;
import com.telrilor.user.bean.AppVersionInfo;
import com.telrilor.user.presenter.SettingM;
import com.telrilor.user.presenter.SettingP;
import com.telrilor.user.presenter.inteface.SettingInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdateUserInfoActivity extends CommonActivity<SettingM, SettingP> implements SettingInterface.SettingInterfaceV {

    private EditText etContent;
    private ImageView ivClear;
    private TextView tvCount;
    /**
     * Key from the intent's user_update_key extra. It becomes the map key sent to the presenter
     * and selects the nickname and zip-code rules, and it stays null if the intent has no extras.
     */
    private String updateKey;
    /**
     * Expected values of updateKey; they are sent as-is as the request field names.
     */
    public static final String NICK_NAME = "nickname"; //修改昵称
    public static final String EMAIL = "email";//修改邮箱
    public static final String ADDRESS = "userAddress";//住宅地址
    public static final String ZIPCODE = "zipCode";//邮编

    @Override
    public int bindLayout() {
        return R.layout.user_activity_update_user_info;
    }

    @Override
    public void initView(Activity mContext) {
        etContent = (EditText) findViewById(R.id.et_content);
        ivClear = (ImageView) findViewById(R.id.iv_clear);
        tvCount = (TextView) findViewById(R.id.tv_count);
        initTitle();
        // The right title-bar text becomes the confirm action handled in onClick.
        rightView.setText("确认");
        initValue();
        rightView.setOnClickListener(this);
        ivClear.setOnClickListener(this);
        StringUtils.operateCha(etContent, ivClear);
    }

    @Override
    public void initData(Context mContext) {

    }



    private void initValue() {
        Bundle bundle = getIntent().getExtras();
        String hint = "";
        String value = "";
        if (null != bundle) {
            //更新内容的key
            updateKey = bundle.getString("user_update_key");
            //更新内容名称
            hint = bundle.getString("user_info_title");
            //原有内容
            value = bundle.getString("user_info_value");
        }

        if (null != value) {
            // The prefilled value is set before initNickName installs its filters, so it is not
            // trimmed by them. For example, a stored 25-character nickname shows (25/20) until
            // edited.
            etContent.setText(value);
            // Puts the cursor after the prefilled text.
            etContent.setSelection(value.length());
        }

        etContent.setHint(hint);
        // The same title extra serves as the input hint and as the start of the screen title.
        setTitleText(hint + "编辑");

        if (NICK_NAME.equals(updateKey)) {
            initNickName(value);
        }
    }

    private void initNickName(String value) {
        tvCount.setVisibility(View.VISIBLE);
        if (value != null) {
            tvCount.setText("(" + value.length() + "/20)");
        } else {
            tvCount.setText("(0/20)");
        }

        // Removes every UTF-16 surrogate char, so characters outside the Basic Multilingual Plane,
        // which include most emoji, never reach the field. For example, typing a plus one such
        // emoji yields just a.
        InputFilter emojiFilter = (source, start, end, dest, dstart, dend) -> {
            StringBuilder sb = new StringBuilder();
            int len = source.length();
            for (int i = 0; i < len; i++) {
                char codePoint = source.charAt(i);
                if (Character.getType(codePoint) == Character.SURROGATE) {
                    continue;
                }
                sb.append(codePoint);
            }
            return sb.toString();
        };
        // setFilters replaces any filters already on the field. The surrogate filter runs first,
        // so the 20-character cap counts only what survives it.
        etContent.setFilters(new InputFilter[]{emojiFilter, new InputFilter.LengthFilter(20)});
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts chars in the filtered text, the same unit the LengthFilter limits.
                tvCount.setText("(" + s.length() + "/20)");
            }
        });
    }

    /**
     * 验证邮编是否正确
     *
     * @param zipString
     * @return
     */
    public static boolean isZipNO(String zipString) {
        // With matches() the whole input must be exactly six ASCII digits: 200000 passes, while
        // 20000 and 2000001 fail.
        String str = "[0-9]\\d{5}(?!\\d)";
        Pattern pattern = Pattern.compile(str);
        Matcher matcher = pattern.matcher(zipString);
        return matcher.matches();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.common_right_tv) {
            // Surrounding whitespace is trimmed before the empty check and before sending.
            String content = etContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastLibUtils.show("请填写修改的内容");
                return;
            }
            // Only the zip-code key gets a format check; every other key is sent after the empty
            // check alone.
            if (ZIPCODE.equals(updateKey)){
                if (!isZipNO(content)) {
                    ToastLibUtils.show("请输入正确的邮编格式");
                    return;
                }
            }
            // The request carries a single field keyed by updateKey. The screen waits for
            // updateSuccess instead of closing here.
            Map<String, String> map = new HashMap<>();
            map.put(updateKey, content);
            mPresenter.updateUserInfo(map);
            LogUtilsLib.i(UpdateUserInfoActivity.class.getSimpleName(), updateKey + "====" + content);
        } else if (v.getId() == R.id.iv_clear) {
            // Clears the input; for the nickname the text watcher then resets the counter to
            // (0/20).
            etContent.setText("");
        }
    }

    /**
     * 修改信息
     *
     * @param isSuccess
     * @param msg
     */
    @Override
    public void updateSuccess(boolean isSuccess, String msg) {
        // Closes only on success. On failure the presenter's message is toasted and the input is
        // kept for another try.
        if (isSuccess) {
            finish();
        } else {
            ToastLibUtils.show(msg);
        }
    }

    @Override
    public void setUserInfoView(boolean success, MineUserInfoBean data) {

    }

    /**
     * 实人认证信息
     *
     * @param verifiedInfo
     */
    @Override
    public void setVerfiedInfoView(VerifiedBean verifiedInfo) {

    }

    /**
     * 退出登录
     */
    @Override
    public void setloginOutView() {

    }

    /**
     * 上传文件
     *
     * @param bean
     */
    @Override
    public void uploadImageSuccess(UploadImgBean bean) {

    }

    /**
     * 展示第三方绑定
     *
     * @param isSuccess
     * @param data
     * @param msg
     */
    @Override
    public void showThirdPartBind(boolean isSuccess, List<ThirdPartBindItem> data, String msg) {

    }

    /**
     * 展示第三方的绑定情况
     *
     * @param isSuccess
     * @param msg
     */
    @Override
    public void showThirdPartBindStatus(boolean isSuccess, String msg) {

    }

    @Override
    public void showUpdateLayout(boolean isSuccess, AppVersionInfo info) {

    }
}
