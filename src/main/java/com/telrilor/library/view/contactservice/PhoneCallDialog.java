/*
 * Shows a centered dialog that displays a customer-service phone number with confirm and cancel
 * buttons. onCreate inflates the layout, sets the window to 80% of the screen width and calls
 * initView. initView attaches one click handler to both buttons and fills in the number. Each tap
 * is forwarded to the listener registered through setClickListener, and the dialog is then
 * dismissed.
 */
package com.telrilor.library.view.contactservice;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telrilor.library.R;

/**
 * 拨打客服电话
 */
public class PhoneCallDialog extends Dialog {
    private Context mContext;
    private String mPhoneNoStr;
    private ClickListenerInterface mClickListenerInterface;

    public interface ClickListenerInterface {
        void doConfirm();
        void doCancel();
    }

    public PhoneCallDialog(Context context, String phoneNoStr) {
        super(context, R.style.ServiceDialog);
        this.mContext = context;
        this.mPhoneNoStr = phoneNoStr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_phone_call);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width comes from the display width: 1080 px times 0.8 gives 864 px, and the cast
        // drops any fraction. The height keeps the window's existing value.
        lp.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels*0.8);
        lp.gravity = Gravity.CENTER;
        initView();
    }

    private void initView() {
        findViewById(R.id.btn_confirm).setOnClickListener(new mClickListener());
        findViewById(R.id.btn_cancel).setOnClickListener(new mClickListener());
        // With a null or empty number, tv_phone_no keeps the text from the layout.
        if(!TextUtils.isEmpty(mPhoneNoStr)) {
            ((TextView)findViewById(R.id.tv_phone_no)).setText(mPhoneNoStr);
        }
    }

    public void setClickListener(ClickListenerInterface mClickListenerInterface){
        this.mClickListenerInterface = mClickListenerInterface;
    }

    private class mClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if(R.id.btn_confirm==id) {
                mClickListenerInterface.doConfirm();
            }else if(R.id.btn_cancel==id) {
                mClickListenerInterface.doCancel();
            }
            // Dismisses after either button, so the listener does not need to close the dialog
            // itself.
            dismiss();
        }
    }
}
