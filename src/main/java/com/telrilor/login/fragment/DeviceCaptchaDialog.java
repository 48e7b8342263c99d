/*
 * A dialog fragment that makes its image captcha on the device, checks the typed answer itself,
 * and notifies a listener only on a match. refreshCaptcha is the single point that creates a new
 * code. It draws the code's bitmap into an ImageView sized 40dp high at the bitmap's aspect ratio,
 * then clears the input. initView calls it once the views are found. Each confirm tap and each
 * refresh tap calls it again, and the confirm tap first keeps the old code for comparison. The
 * listener is set through a chained setter and dropped in onDestroyView.
 */
package com.telrilor.login.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrilor.library.commons.common.CommonDialogFragment;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.login.utils.LocalCaptchaGenerator;
import com.telrilor.login2.R;

/**
 * @Description 本地图片验证码对话框
 */
public class DeviceCaptchaDialog extends CommonDialogFragment {

    /**
     * These views are bound in initView and are null before it runs, which the null checks in
     * refreshCaptcha allow for.
     */
    private EditText ed_login_verification_code;
    private ImageView iv_code;
    private TextView tv_confirm;
    private TextView tv_refresh;
    
    /**
     * Cleared in onDestroyView, so a match after that point notifies nobody.
     */
    private OnDeviceCaptchaListener mListener;
    
    // 当前验证码
    private String mCurrentCaptchaCode;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Any exception here, for example when getDialog() returns null, is only printed, and
            // the view is still created.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Tapping outside or pressing back dismisses the dialog without calling the listener.
            getDialog().setCanceledOnTouchOutside(true);
            getDialog().setCancelable(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public int bindLayout() {
        return R.layout.login2_dialog_fragment_img_verification;
    }

    @Override
    public void initView(View view) {
        try {
            // The views must be found before refreshCaptcha runs, because it only draws the image
            // and clears the input when they are non-null.
            ed_login_verification_code = (EditText) FV(view, R.id.ed_login_verification_code);
            iv_code = (ImageView) FV(view, R.id.iv_code);
            tv_confirm = (TextView) FV(view, R.id.tv_confirm);
            tv_refresh = (TextView) FV(view, R.id.tv_refresh);
            
            // 生成并显示本地图片验证码
            refreshCaptcha();
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initEvent() {
        try {
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 验证用户输入
                    String userInput = ed_login_verification_code.getText().toString().trim();
                    // An empty entry shows a toast and keeps the current captcha, so the user can
                    // still type the shown code.
                    if (TextUtils.isEmpty(userInput)) {
                        ToastLibUtils.show("请输入图形验证码");
                        return;
                    }
                    
                    // 验证验证码
                    String expectedCode = mCurrentCaptchaCode;
                    // 验证后立即刷新，无论对错
                    refreshCaptcha(); 
                    
                    // expectedCode still holds the code shown at tap time, because it was read
                    // before refreshCaptcha replaced mCurrentCaptchaCode. The match ignores case,
                    // so "aB3d" matches "AB3D", and a null code never matches. Each attempt, right
                    // or wrong, moves on to a new code.
                    if (expectedCode != null && userInput.equalsIgnoreCase(expectedCode)) {
                        // 验证通过
                        dismissAllowingStateLoss();
                        // Dismissal is requested before the callback runs, so the listener acts
                        // with the dialog already closing.
                        if (mListener != null) {
                            mListener.onCaptchaVerified();
                        }
                    } else {
                        // 验证失败
                        ToastLibUtils.show("图形验证码不正确");
                    }
                }
            });

            tv_refresh.setOnClickListener(new ViewClickProxy(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 刷新验证码
                    refreshCaptcha();
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 生成并显示本地图片验证码
     */
    private void refreshCaptcha() {
        // 生成随机验证码
        mCurrentCaptchaCode = LocalCaptchaGenerator.randomCaptchaCode();
        
        // 生成验证码图片
        Bitmap captchaBitmap = LocalCaptchaGenerator.generateCaptchaBitmap(mCurrentCaptchaCode);
        
        if (iv_code != null && captchaBitmap != null) {
            // 设置图片尺寸
            Context context = requireContext();
            // The height is fixed at 40dp and the width follows the bitmap's ratio. If dip2px
            // gives 80 px and the bitmap is 120 × 40, the ratio 3.0 gives a width of 240 px.
            // requireContext is only reached once iv_code is bound.
            int height = DensityUtils.dip2px(context, 40.0F);
            int width = (int) (height * ((float) captchaBitmap.getWidth() / captchaBitmap.getHeight()));
            // The existing params are edited in place and set back, so the view lays itself out at
            // the new size.
            ViewGroup.LayoutParams params = iv_code.getLayoutParams();
            params.height = height;
            params.width = width;
            iv_code.setLayoutParams(params);
            
            // 显示验证码图片
            iv_code.setImageBitmap(captchaBitmap);
        }
        
        // 清空输入框
        if (ed_login_verification_code != null) {
            // Clearing the input on every new code means typed text never carries over to a
            // different image.
            ed_login_verification_code.setText("");
        }
    }

    @Override
    public void initData() {

    }

    /**
     * 设置监听
     */
    public DeviceCaptchaDialog setOnDeviceCaptchaListener(OnDeviceCaptchaListener listener) {
        // Returns this so the setter can be chained when the dialog is built.
        mListener = listener;
        return this;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mListener = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the activity exists, so the input field is already bound when the keyboard is
        // requested.
        showSoftKeyboard();
    }

    /**
     * 显示键盘并聚焦输入框
     */
    private void showSoftKeyboard() {
        try {
            // post queues the request on the field's UI thread instead of running it at once. If
            // the field is null, the exception is caught and printed.
            ed_login_verification_code.post(new Runnable() {
                @Override
                public void run() {
                    StringUtils.showSoftInput(ed_login_verification_code);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 本地图形验证码事件监听器
     */
    public interface OnDeviceCaptchaListener {
        /**
         * 验证通过
         */
        void onCaptchaVerified();
    }
}
