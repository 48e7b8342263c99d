/*
 * A plain Dialog with a title, a sub text and two buttons. The constructor configures the window,
 * sets the content, then binds the views; that order matters. Callers fill the texts with
 * setContentText and react through the public clickListener.
 */
package com.telrilor.library.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telrilor.library.R;

public class TipDialog extends Dialog {

    private TextView tv_cancel;
    private TextView tv_login;
    private TextView tv_sub_text;
    private TextView tv_title;
    /**
     * Public and may stay null. Confirm then does nothing, and cancel only dismisses.
     */
    public ClickListener clickListener;

    public TipDialog(Context context) {
        super(context);
        // This must run before setContentView, because Android rejects requestWindowFeature once
        // content has been set.
        init();
        setContentView(R.layout.lib_tip_dialog);
        initView();
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_sub_text = (TextView) findViewById(R.id.tv_sub_text);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_login = (TextView) findViewById(R.id.tv_login);

        //确定按钮
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does not dismiss the dialog, so closing it after ok() is up to the
                // listener.
                if (clickListener != null){
                    clickListener.ok();
                }
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog dismisses before unok() runs, so the listener sees it already
                // closing.
                dismiss();
                if (clickListener !=null){
                    clickListener.unok();
                }
            }
        });
    }

    /**
     * Safe to call any time after construction, since the views are bound in the constructor. Null
     * strings show as empty text.
     */
    public void setContentText(String title,String subText,String ok,String sale) {
        tv_title.setText(title);
        tv_sub_text.setText(subText);
        tv_login.setText(ok);
        tv_cancel.setText(sale);
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager m = window.getWindowManager();
        Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        // The divide and multiply by 480 return the display width itself: for 1080, 2.25*480 gives
        // 1080. The window therefore spans the full screen width.
        p.width = (int) (d.getWidth() / 480.0 * 480.0); // 宽度设置为屏幕
        window.setAttributes(p); // 设置生效
        // A transparent window background means only the layout's own background is drawn.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public interface ClickListener {
        public void ok();
        public void unok();
    }
}
