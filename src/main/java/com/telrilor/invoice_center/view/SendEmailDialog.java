/*
 * A borderless dialog that shows a title, an email field and cancel and confirm buttons. When a
 * callback is set, confirm checks that the field is not empty and is an email, shows a toast and
 * stays open if not, and otherwise passes the text to the callback and closes. The window is sized
 * to 72% of the screen width and centred.
 */
package com.telrilor.invoice_center.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrilor.invoice_center.R;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.utils.RegexUtils;
import com.telrilor.library.utils.ToastLibUtils;

public class SendEmailDialog extends Dialog {
	/**
	 * When this is null, confirm skips all checks and only dismisses.
	 */
	CustomDialogCallBack callBack;
	public TextView titleMessage;
	public TextView tv_dialog_cancel,tv_dialog_confirm;
	private TextView tv_confirm_bottom;
	private View view_vertical_linr;
	private LinearLayout ll_operate;
	View mView;
	public EditText et_email;
	/**
	 * This relies on the button fields being bound, which only the message-based constructors do.
	 */
	public void setLeftTxt(String content) {
		if (!TextUtils.isEmpty(content)) {
			tv_dialog_cancel.setText(content);
		}
	}

	public void setRightTxt(String content) {
		if (!TextUtils.isEmpty(content)) {
			tv_dialog_confirm.setText(content);
		}
	}

	/**
	 * The title feature must be requested before any content view is set, so each constructor
	 * calls this before setContentView.
	 */
	private void init() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
	}

	/**
	 * With this constructor the widget fields stay null, so getEmail and the setters would fail.
	 */
	public SendEmailDialog(Context context, int resLayout) {
		super(context);
		init();
		setContentView(resLayout);
	}
	/**
	 * init is not called here, so the window keeps its title and default background.
	 */
	public SendEmailDialog(Context context, View view) {
		super(context);
		setContentView(view);
	}

	public SendEmailDialog(Context context, String message) {
		super(context);
		init();
		initView(message, null, null, null,null);
	}

	public SendEmailDialog(Context context, String message, String rightMessage,String leftMessage) {
		super(context);
		init();
		initView(message, null, leftMessage, rightMessage,null);
	}

	public SendEmailDialog(Context context, String title, String message, String leftMessage,String rightMessage,String email) {
		super(context);
		init();
		initView(title, message, leftMessage, rightMessage,email);
	}
	public String getEmail(){
		return et_email.getText().toString();
	}
	/**
	 * The email text is shown as given, and null or empty button texts leave the layout's defaults
	 * in place.
	 */
	private void initView(String title, String message, String leftMessage,String rightMessage,String email) {
		mView = LayoutInflater.from(getContext()).inflate(R.layout.send_email_dialog_layout, null);
		setContentView(mView);
		titleMessage = (TextView) mView.findViewById(R.id.tv_dialog_messagetitle);
		tv_dialog_confirm = (TextView) mView.findViewById(R.id.tv_dialog_confirm);
		tv_dialog_cancel = (TextView) mView.findViewById(R.id.tv_dialog_cancel);
		et_email = (EditText)mView.findViewById(R.id.et_email);
		et_email.setText(email);
		titleMessage.setText(title);
		if(!TextUtils.isEmpty(rightMessage)){
			tv_dialog_confirm.setText(rightMessage);
		}
		if(!TextUtils.isEmpty(leftMessage)){
			tv_dialog_cancel.setText(leftMessage);
		}
		tv_dialog_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (null != callBack) {
					String email = et_email.getText().toString();
					// The return keeps the dialog open so the user can correct the address.
					if(email.isEmpty()){
						ToastLibUtils.show("请输入邮箱");
						return;
					}
					if(!RegexUtils.isEmail(email)){
						ToastLibUtils.show("请输入正确的邮箱");
						return;
					}
					// The field is read again here, and the result matches the checked value.
					callBack.confirm(et_email.getText().toString());
				}
				dismiss();
			}
		});
		tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});

		// Failure to get or set the window size is only printed, and the dialog keeps its default
		// size.
		try {
			Window dialogWindow = getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			double windowWidth = RunningEnv.getWindowWidth(getContext());
			// This leaves 72% of the width, e.g. 1080 px gives 1080 − 302.4 = 777.6, truncated to
			// 777.
			lp.width = (int) (windowWidth-windowWidth*0.28); // 宽度
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
			lp.gravity = Gravity.CENTER;
			dialogWindow.setAttributes(lp);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public void SetCustomDialogCallBack(CustomDialogCallBack callBack) {
		this.callBack = callBack;
	}

	public interface CustomDialogCallBack {
        void confirm(String s);
    }
}
