/*
 * Shows a popup that lets the user choose which parts of a copied address to paste into a form:
 * consignee name, phone, area and detail. Each part has an editable field and a checkbox. The
 * constructor configures the window and then calls view(), which fills the fields from the
 * CopyAddress, pre-checks every non-empty one and attaches text watchers. Later edits come back
 * through afterTxtChange, which keeps each checkbox matched to whether its field has non-blank
 * text and recolours the confirm button. On confirm, onClick passes the checked, trimmed values to
 * the listener and closes the window.
 */
package com.telrilor.address2.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telrilor.address.R;
import com.telrilor.address2.View.ITextWatcher;
import com.telrilor.address2.View.TextWatcherWrapper;
import com.telrilor.library.commons.bean.address.CopyAddress;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.view.basepopupwindow.BasePopupWindow;
import com.telrilor.library.view.widget.RoundConstraintLayout;

/**
 * 用于粘贴配置
 */
public class CopySelectPopWindow extends BasePopupWindow<CopyAddress> implements View.OnClickListener, ITextWatcher {
    private TextView tvNotPaste;
    private CheckBox rbName;
    private CheckBox rbPhone;
    private CheckBox rbLocation;
    private CheckBox rbDetailedAddress;
    private TextView tvConfirmPaste;
    private EditText etName;
    private EditText etPhone;
    private EditText etLocation;
    private EditText etDetailedAddress;
    /**
     * Optional receiver of the confirmed values; while null, the confirm button only dismisses.
     */
    private OnClickConfirmListener onClickConfirmListener;

    public void setOnClickConfirmListener(OnClickConfirmListener onClickConfirmListener) {
        this.onClickConfirmListener = onClickConfirmListener;
    }

    /**
     * view() runs last because it reads child views from mMenuView, which must already hold the
     * layout passed to init. Any exception is printed and swallowed, so a failure leaves the
     * window partly set up instead of throwing to the caller.
     */
    public CopySelectPopWindow(Context context, CopyAddress copyAddress) {
        super(context, copyAddress);
        try {
            //软键盘弹出时调整布局大小
            this.setInputMethodMode(CopySelectPopWindow.INPUT_METHOD_NEEDED);
            this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            init(context, R.layout.address_layout_copy_select);
            // The width is the screen width minus 96dp in pixels; on a 1080px-wide screen where
            // 96dp is 288px, the popup is 792px wide.
            this.setWidth(RunningEnv.getDisplayMetrics().widthPixels - DensityUtils.dip2px(context, 96));
            // An animation style of 0 shows and hides the window with no animation.
            this.setAnimationStyle(0);
            this.setOutsideTouchable(true);
            view(copyAddress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void view(CopyAddress copyAddress) {
        try {
            RoundConstraintLayout rootView = mMenuView.findViewById(R.id.rootView);
            tvNotPaste = mMenuView.findViewById(R.id.tvNotPaste);
            rbName = mMenuView.findViewById(R.id.rbName);
            rbPhone = mMenuView.findViewById(R.id.rbPhone);
            rbLocation = mMenuView.findViewById(R.id.rbLocation);
            rbDetailedAddress = mMenuView.findViewById(R.id.rbDetailedAddress);
            tvConfirmPaste = mMenuView.findViewById(R.id.tvConfirmPaste);
            etName = mMenuView.findViewById(R.id.etName);
            etPhone = mMenuView.findViewById(R.id.etPhone);
            etLocation = mMenuView.findViewById(R.id.etLocation);
            etDetailedAddress = mMenuView.findViewById(R.id.etDetailedAddress);
            tvNotPaste.setOnClickListener(this);
            tvConfirmPaste.setOnClickListener(this);
            rbName.setOnClickListener(this);
            rbPhone.setOnClickListener(this);
            rbLocation.setOnClickListener(this);
            rbDetailedAddress.setOnClickListener(this);
            // Only non-empty source values are copied in and pre-checked; an empty value leaves
            // its field blank and its box unchecked.
            if (!TextUtils.isEmpty(copyAddress.getConsignee())) {
                etName.setText(copyAddress.getConsignee());
                rbName.setChecked(true);
            }
            if (!TextUtils.isEmpty(copyAddress.getPhone())) {
                etPhone.setText(copyAddress.getPhone());
                rbPhone.setChecked(true);
            }
            if (!TextUtils.isEmpty(copyAddress.getAreaName())) {
                etLocation.setText(copyAddress.getAreaName());
                rbLocation.setChecked(true);
            }
            if (!TextUtils.isEmpty(copyAddress.getDetail())) {
                etDetailedAddress.setText(copyAddress.getDetail());
                rbDetailedAddress.setChecked(true);
            }
            // Watchers are attached after the prefill, so the setText calls above never reach
            // afterTxtChange and the confirm colour is not updated for the prefilled values.
            etName.addTextChangedListener(new TextWatcherWrapper(etName, this));
            etPhone.addTextChangedListener(new TextWatcherWrapper(etPhone, this));
            etLocation.addTextChangedListener(new TextWatcherWrapper(etLocation, this));
            etDetailedAddress.addTextChangedListener(new TextWatcherWrapper(etDetailedAddress, this));

            // 按下位置在根布局之外时拦截触摸事件
            this.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int location[] = new int[2];
                    rootView.getLocationOnScreen(location);// 获得相对于屏幕的位置location[1]为y轴坐标
                    // 获得左上右下坐标
                    int top = rootView.getTop();// 上
                    int left = rootView.getLeft();
                    int right = rootView.getRight();
                    int bottom = rootView.getBottom();// 下
                    int y = (int) event.getY();
                    int x = (int) event.getX();
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (y < top || y > bottom || x < left || x > right) {
                            return true;
                        }
                    }
                    return false;
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.tvNotPaste) {
                dismiss();
            } else if (view.getId() == R.id.tvConfirmPaste) {
                // The listener is called only when at least one field has non-blank text, whatever
                // the checkboxes show, and unchecked fields are sent as "". For example, name
                // "abc" checked and phone "123" unchecked gives ("abc", "", ...). The window is
                // dismissed in every case, with or without a listener.
                if (onClickConfirmListener != null) {
                    if (!TextUtils.isEmpty(etName.getText().toString().trim()) || !TextUtils.isEmpty(etPhone.getText().toString().trim()) || !TextUtils.isEmpty(etLocation.getText().toString().trim()) || !TextUtils.isEmpty(etDetailedAddress.getText().toString().trim())) {
                        onClickConfirmListener.onClickConfirm(rbName.isChecked() ? etName.getText().toString().trim() : "", rbPhone.isChecked() ? etPhone.getText().toString().trim() : "", rbLocation.isChecked() ? etLocation.getText().toString().trim() : "", rbDetailedAddress.isChecked() ? etDetailedAddress.getText().toString().trim() : "");
                    }
                }
                dismiss();
            } else if (view.getId() == R.id.rbName) {
                if (!TextUtils.isEmpty(etName.getText().toString().trim())) {
                    rbName.setChecked(rbName.isChecked());
                } else {
                    rbName.setChecked(false);
                }
            } else if (view.getId() == R.id.rbPhone) {
                if (!TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    rbPhone.setChecked(rbPhone.isChecked());
                } else {
                    rbPhone.setChecked(false);
                }
            } else if (view.getId() == R.id.rbLocation) {
                if (!TextUtils.isEmpty(etLocation.getText().toString().trim())) {
                    rbLocation.setChecked(rbLocation.isChecked());
                } else {
                    rbLocation.setChecked(false);
                }
            } else if (view.getId() == R.id.rbDetailedAddress) {
                if (!TextUtils.isEmpty(etDetailedAddress.getText().toString().trim())) {
                    rbDetailedAddress.setChecked(rbDetailedAddress.isChecked());
                } else {
                    rbDetailedAddress.setChecked(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void afterTxtChange(TextWatcherWrapper textWatcherWrapper) {
        try {
            TextView textView = textWatcherWrapper.getTv();
            if (textView.getId() == R.id.etName) {
                rbName.setChecked(textView.getText().toString().trim().length() > 0 ? true : false);
            } else if (textView.getId() == R.id.etPhone) {
                rbPhone.setChecked(textView.getText().toString().trim().length() > 0 ? true : false);
            } else if (textView.getId() == R.id.etLocation) {
                rbLocation.setChecked(textView.getText().toString().trim().length() > 0 ? true : false);
            } else if (textView.getId() == R.id.etDetailedAddress) {
                rbDetailedAddress.setChecked(textView.getText().toString().trim().length() > 0 ? true : false);
            }
            // When all four fields are blank, confirm would send nothing, and the button is shown
            // in color_80FD6800; otherwise it uses mainColor.
            if (TextUtils.isEmpty(etName.getText().toString().trim()) && TextUtils.isEmpty(etPhone.getText().toString().trim()) && TextUtils.isEmpty(etLocation.getText().toString().trim()) && TextUtils.isEmpty(etDetailedAddress.getText().toString().trim())) {
                tvConfirmPaste.setTextColor(ContextCompat.getColor(mContext, R.color.color_80FD6800));
            } else {
                tvConfirmPaste.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the four trimmed values in the order name, phone, area, detail, with "" for each
     * unchecked part.
     */
    public interface OnClickConfirmListener {
        public void onClickConfirm(String consigneeName, String consigneePhone, String areaStr, String address);
    }
}
