/*
 * Shows a popup form where the user enters a card number and password and binds that card through
 * the bindECard endpoint. The constructor inflates the layout and wires the add and close
 * controls. It also attaches a watcher that groups the typed number into blocks of four. bindECard
 * strips those spaces again, checks the inputs and posts them. A success response notifies the
 * registered AddSuccessListener, and the popup dismisses itself after any response or network
 * error.
 */
package com.telrilor.pay.popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telrilor.library.commons.api.PublicApi;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.pay.R;

import java.util.HashMap;
import java.util.Map;

public class AddYCardPopupWindow extends PopupWindow implements View.OnClickListener{
    private View view;

    public EditText yCardNumber;
    public EditText yCardPassWord;

    private AddSuccessListener addSuccessListener;

    public AddYCardPopupWindow(Context context,String channel, String promotionId) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the popup's size comes from the width and height set just
        // below rather than from layout params.
        view = inflater.inflate(R.layout.pay_popupwindow_add_ycard, null);
        this.setContentView(view);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        yCardNumber = (EditText) view.findViewById(R.id.popupwindow_add_ycard_number);
        // Only the number field is watched; the password field is left unformatted.
        yCardNumber.addTextChangedListener(textWatch);
        yCardPassWord = (EditText) view.findViewById(R.id.popupwindow_add_ycard_password);

        TextView add = (TextView) view.findViewById(R.id.popupwindow_add_ycard_add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bindECard(context);
            }
        });

        ImageView close = (ImageView) view.findViewById(R.id.popupwindow_add_ycard_close);
        close.setOnClickListener(this);

        this.setTouchable(true);
        this.setOutsideTouchable(true);
        // PopupWindow dismisses on outside touches only when a background is set, and it must be
        // focusable so its EditTexts can take keyboard input.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
    }

    /**
     * The listener is optional; the success path checks for null before calling it.
     */
    public void setAddSuccessListener(AddSuccessListener addSuccessListener) {
        this.addSuccessListener = addSuccessListener;
    }

    private void bindECard(Context context) {
        // The spaces the watcher inserted are removed here, so "1234 5678 9012 3456" becomes 16
        // digits and passes the length check below.
        final String number = yCardNumber.getText().toString().trim().replace(" ", "");
        if (TextUtils.isEmpty(number)) {
            ToastLibUtils.show("请输入卡号");
            yCardNumber.requestFocus();
            return;
        }
        // Only a minimum length of 16 is enforced.
        if (number.length() < 16) {
            ToastLibUtils.show("卡号至少16位");
            return;
        }
        String password = yCardPassWord.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastLibUtils.show("请输入密码");
            yCardPassWord.requestFocus();
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("cardCode", number);
        params.put("cardPwd", password);
        params.put("type", "2");
        RxManager.getInstance().addObserver(OpenV2RetrofitManager.getApiService(PublicApi.class).bindECard(params), new RxObservableListener<BaseResponse>(null) {
            @Override
            public void onNext(BaseResponse response) {
                try {
                    // Only code "0" counts as success; the message is overwritten before the toast
                    // is shown.
                    if (response != null && "0".equals(response.code)) {
                        response.message = "绑定成功";
                        ToastLibUtils.show(response.getAllMessage());
                        if ("0".equals(response.code)) {
                            if (addSuccessListener != null) {
                                addSuccessListener.addSuccess();
                            }
                        }
                    } else {
                        ToastLibUtils.show("绑定失败");
                    }
                    // Reached on both success and failure, so the popup closes once any server
                    // reply arrives.
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                dismiss();
            }
        });
    }

    // 每输入4位卡号自动插入一个空格
    private TextWatcher textWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            int length = editable.length();
            // Typing "12345" gives length 5 with no trailing space, so a space goes before the
            // last digit to give "1234 5"; the next insert happens at length 10. The endsWith
            // check skips the insert when a deletion leaves "1234 5678 " at length 10.
            if (length > 1 && length % 5 == 0 && !editable.toString().endsWith(" ")) {
                StringBuilder sb = new StringBuilder(editable.toString());
                sb.insert(editable.toString().length() - 1, " ");
                // setText runs this watcher again, but the new length (6, 11, ...) is not a
                // multiple of 5, so it does not loop.
                yCardNumber.setText(sb.toString());
                yCardNumber.setSelection(sb.length());
            }
        }
    };

    public interface AddSuccessListener {
        void addSuccess();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.popupwindow_add_ycard_close) {
            dismiss();
        }
    }
}
