/*
 * Popup that lets the user choose between the account's verified real-name identity and a name and
 * ID number typed for this order only, then reports the choice through OnInputResultListner. The
 * constructor sets up keyboard handling and calls init, which provides mMenuView. initView then
 * binds the views, preselects a radio from mData.type, fills in the account details and any
 * earlier entries, and wires the listeners. setConfirmBtnState keeps the confirm button's state
 * and label in step for the typed option, and initConfirmBtnState does so for the account option.
 * onClick validates again before calling the listener with type "1" or "2".
 */
package com.telrilor.order.orderconfirm.popwindow;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telrilor.library.commons.bean.order.ConfirmOrderBean;
import com.telrilor.library.utils.AESUtil;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.AuthenticationEditText;
import com.telrilor.library.view.widget.BasePopupWindow;
import com.telrilor.order.R;

/**
 * 填写身份信息 PopupWindow
 */
public class RealNameAuthenticationPopWindow extends BasePopupWindow<ConfirmOrderBean.UserCertificationEntity> {


    private ImageView ivClose;
    private Button btn_confirm;
    private RadioButton rbInformationThisOrder, rbAccountRealName;
    private AuthenticationEditText frameName, frameIdNumber;
    private String inputName, inputIdNumber;
    private RadioGroup radioGroup;
    private TextView tvName, tvId, tvGoAuthentication;

    public void setOnInputResultListner(OnInputResultListner onInputResultListner) {
        this.onInputResultListner = onInputResultListner;
    }

    /**
     * Receives the result; while it is null, the confirm and go-authentication taps call nothing
     * on it.
     */
    private OnInputResultListner onInputResultListner;

    /**
     * getResult gets "2" with the typed name and ID, or "1" with the displayed account name and
     * ID. goAuthentication is called when the account option is chosen but the account has no real
     * name.
     */
    public interface OnInputResultListner {
        void getResult(String type, String name, String idNumber);

        void goAuthentication();
    }


    public RealNameAuthenticationPopWindow(Context context, ConfirmOrderBean.UserCertificationEntity data) {
        super(context, data);
        // INPUT_METHOD_NEEDED lets the popup raise the soft keyboard, and ADJUST_RESIZE resizes
        // the window when the keyboard appears, so the input fields stay visible.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        init(context, R.layout.order_real_name_authentication_popwindow);

        // Must run after init, since every view lookup goes through mMenuView.
        initView();
    }

    private void initView() {

        radioGroup = mMenuView.findViewById(R.id.radioGroup);
        ivClose = mMenuView.findViewById(R.id.iv_close);
        rbInformationThisOrder = mMenuView.findViewById(R.id.rbInformationThisOrder);
        String font = rbInformationThisOrder.getText().toString();
        SpannableString spannableString = new SpannableString(font);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.8f);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mMenuView.getContext().getResources().getColor(R.color.c999999));
        // Shrinks to 80% size and greys every character from index 8 to the end of the label. The
        // label must therefore be at least 8 characters long, or setSpan rejects the range, and
        // this runs outside the try block below.
        spannableString.setSpan(sizeSpan, 8, font.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan, 8, font.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        rbInformationThisOrder.setText(spannableString);
        tvId = mMenuView.findViewById(R.id.tvId);
        frameIdNumber = mMenuView.findViewById(R.id.frameIdNumber);
        rbAccountRealName = mMenuView.findViewById(R.id.rbAccountRealName);
        frameName = mMenuView.findViewById(R.id.frameName);
        tvGoAuthentication = mMenuView.findViewById(R.id.tvGoAuthentication);
        tvName = mMenuView.findViewById(R.id.tvName);
        btn_confirm = mMenuView.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
        tvGoAuthentication.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        frameIdNumber.setInputType();
        try {
            // Type "1" preselects the account option with both inputs locked, and "2" preselects
            // the typed option with the inputs editable. Any other or empty type leaves the radios
            // as the layout defines them.
            if (mData != null && !TextUtils.isEmpty(mData.type)) {
                if ("1".equals(mData.type)) {
                    rbAccountRealName.setChecked(true);
                    frameName.setEnable(false);
                    frameIdNumber.setEnable(false);
                } else if ("2".equals(mData.type)) {
                    rbInformationThisOrder.setChecked(true);
                    frameName.setEnable(true);
                    frameIdNumber.setEnable(true);
                    // Runs 400 ms later rather than now, while the popup is still being
                    // constructed and not yet showing.
                    frameName.postDelayed(() -> {
                        frameName.showSoftInputFromWindow();   //获取焦点弹出键盘

                    }, 400);


                }
            }
            // A non-empty account real name counts as verified: its name and ID are shown and the
            // button reads confirm. Otherwise a placeholder name, the go-authentication link and a
            // go_authentication label appear instead.
            if (mData != null && mData.account != null && !TextUtils.isEmpty(mData.account.realName)) {
                tvName.setText(mData.account.realName);
                tvId.setText(mData.account.cardNo);
                tvGoAuthentication.setVisibility(View.GONE);
                tvId.setVisibility(View.VISIBLE);
                btn_confirm.setText(mContext.getString(R.string.xn_confirm));

            } else {
                tvName.setText(mContext.getString(R.string.information_not_obtained));
                tvGoAuthentication.setVisibility(View.VISIBLE);
                tvId.setVisibility(View.GONE);
                btn_confirm.setText(mContext.getString(R.string.go_authentication));

            }
            //将之前填写了的数据带出来
            if (mData != null && mData.temp != null && !TextUtils.isEmpty(mData.temp.realName)) {
                // The stored name and ID are AES-encrypted, so they are decrypted before being put
                // back into the inputs.
                frameName.setInputStr(AESUtil.decrypt(mData.temp.realName));
                frameIdNumber.setInputStr(AESUtil.decrypt(mData.temp.cardNo));
                //将光标跳至最后
                frameName.setInputSelection(AESUtil.decrypt(mData.temp.realName));
            }
            // Always enables the button with the orange background, even when the typed option is
            // preselected. The input-length check for that option only applies once a radio or
            // text change calls setConfirmBtnState.
            initConfirmBtnState();
            // Switching to the typed option re-checks the inputs and raises the keyboard.
            // Switching to the account option hides the keyboard and restores the account button
            // state.
            radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                if (checkedId == R.id.rbInformationThisOrder) {
                    setConfirmBtnState();
                    frameName.showSoftInputFromWindow();   //获取焦点弹出键盘

                } else if (checkedId == R.id.rbAccountRealName) {
                    frameName.hideSoftInput();
                    initConfirmBtnState();
                }
                // Runs after either branch, so the inputs are editable only while the typed option
                // is checked.
                frameName.setEnable(rbInformationThisOrder.isChecked());
                frameIdNumber.setEnable(rbInformationThisOrder.isChecked());
            });


            // Each text change re-evaluates the button; setConfirmBtnState reads the inputs
            // directly, not inputName or inputIdNumber.
            frameName.setListener(name -> {
                inputName = name;
                setConfirmBtnState();

            });
            frameIdNumber.setListener(idNumber -> {
                inputIdNumber = idNumber;
                setConfirmBtnState();
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置填写本单认证信息时，按钮的状态
     */
    private void setConfirmBtnState() {
        try {
            // Enables confirm only when the typed option is checked, the name is non-empty and the
            // ID has at least 15 characters. With the account option checked, nothing changes
            // here. Example: a 16-character ID enables the button, but onClick still rejects it,
            // because only 15 or 18 characters are accepted.
            if (rbInformationThisOrder.isChecked() && !TextUtils.isEmpty(frameName.getInputStr()) &&
                    frameName.getInputStr().length() > 0 && !TextUtils.isEmpty(frameIdNumber.getInputStr()) && frameIdNumber.getInputStr().length() > 14) {
                btn_confirm.setEnabled(true);
                btn_confirm.setBackgroundResource(R.drawable.productdetail2_gradient_orange_fill_btn_bg);
                btn_confirm.setText(mContext.getString(R.string.xn_confirm));
            } else if (rbInformationThisOrder.isChecked()) {
                btn_confirm.setEnabled(false);
                btn_confirm.setBackgroundResource(R.drawable.order_enable_false_orange_fill_btn_bg);
                btn_confirm.setText(mContext.getString(R.string.xn_confirm));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 初始化授权账号的认证状态
     */
    private void initConfirmBtnState() {
        try {
            // The label depends on whether the account has a real name, but the button is enabled
            // with the orange background in every case. An unverified account can therefore tap
            // through to goAuthentication.
            if (rbAccountRealName.isChecked() && mData != null && mData.account != null
                    && !TextUtils.isEmpty(mData.account.realName)) {
                btn_confirm.setText(mContext.getString(R.string.xn_confirm));

            } else if (rbAccountRealName.isChecked()) {
                btn_confirm.setText(mContext.getString(R.string.go_authentication));
            }
            btn_confirm.setEnabled(true);
            btn_confirm.setBackgroundResource(R.drawable.productdetail2_gradient_orange_fill_btn_bg);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Close only dismisses; no listener call is made.
        if (id == R.id.iv_close) {

           dismiss();

        } else if (id == R.id.btn_confirm) {
            try {
                //填写本单信息
                if (rbInformationThisOrder.isChecked() && onInputResultListner != null) {
                    if (frameIdNumber.getInputStr().length() == 15 ||
                            frameIdNumber.getInputStr().length() == 18) {

                        onInputResultListner.getResult("2", frameName.getInputStr(), frameIdNumber.getInputStr());
                    } else {
                        ToastLibUtils.show(mContext.getString(R.string.id_number_error));
                        return;
                    }

                } else if (rbAccountRealName.isChecked() && onInputResultListner != null) {
                    //账号已认证的
                    if (mData != null && mData.account != null && !TextUtils.isEmpty(mData.account.realName)) {
                        // Passes the text currently shown in tvName and tvId, which initView
                        // filled from mData.account.
                        onInputResultListner.getResult("1", tvName.getText().toString(), tvId.getText().toString());
                    } else if (rbAccountRealName.isChecked() && onInputResultListner != null) {
                        //账号未认证的 跳转至认证页面
                        onInputResultListner.goAuthentication();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.tvGoAuthentication) {
            // The link acts only while the account option is checked; initView shows it only when
            // the account has no real name.
            if (rbAccountRealName.isChecked() && onInputResultListner != null) {
                //账号未认证的 跳转至认证页面
                onInputResultListner.goAuthentication();
            }
        }
    }

}
