/*
 * Shows a customer-service dialog at the bottom of the screen with online, phone and cancel
 * buttons. The constructor stores the phone number. onCreate inflates the layout and sizes the
 * window, then initView wires all three buttons to one shared click handler. That handler sends
 * each tap to the matching ClickListenerInterface method and then dismisses the dialog, so a
 * listener is registered with setClickListener before the dialog is shown.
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

import com.telrilor.library.R;

/**
 * 联系客服
 */
public class ContactServiceDialog extends Dialog {
    private Context mContext;
    /**
     * Passed to doPhoneService unchanged; when null or empty, the phone button only closes the
     * dialog.
     */
    private String mPhoneNoStr;
    private ClickListenerInterface mClickListenerInterface;

    public interface ClickListenerInterface {
        void doPhoneService(String phoneNoStr);
        void doOnlineService();
        void doCancel();
    }

    public ContactServiceDialog(Context context, String phoneNoStr) {
        super(context, R.style.ServiceDialog);
        this.mContext = context;
        this.mPhoneNoStr = phoneNoStr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_contact_service);
        setCancelable(true);
        // Back and cancel() still close the dialog, but a tap outside it does not.
        setCanceledOnTouchOutside(false);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full width, content height and bottom gravity give the window a bottom-sheet shape.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        initView();
    }

    private void initView() {
        findViewById(R.id.btn_online).setOnClickListener(new mClickListener());
        findViewById(R.id.btn_phone).setOnClickListener(new mClickListener());
        findViewById(R.id.btn_cancel).setOnClickListener(new mClickListener());
    }

    public void setClickListener(ClickListenerInterface mClickListenerInterface){
        this.mClickListenerInterface = mClickListenerInterface;
    }

    private class mClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if(R.id.btn_phone==id) {
                if(!TextUtils.isEmpty(mPhoneNoStr)) {
                    mClickListenerInterface.doPhoneService(mPhoneNoStr);
                }
            }else if(R.id.btn_online==id) {
                mClickListenerInterface.doOnlineService();
            }else if(R.id.btn_cancel==id) {
                mClickListenerInterface.doCancel();
            }
            // Runs after every branch, including an empty phone number or an unmatched id, so
            // every tap closes the dialog.
            dismiss();
        }
    }
}
