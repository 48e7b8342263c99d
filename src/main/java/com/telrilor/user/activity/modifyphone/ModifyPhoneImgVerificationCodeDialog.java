/*
 * Shows a dialog that displays a graphic verification code image and collects the code the user
 * types when changing the phone number. The host supplies the image through setImgVerification,
 * which may run before or after the view exists: the string and size are stored and replayed by
 * initView, and the image is decoded on an io thread and shown on the main thread. Confirm and
 * refresh taps go to OnImgVerificationCodClickListener, which onDestroyView clears together with
 * the pending decode subscription. The input box is cleared whenever a new image is set.
 */
package com.telrilor.user.activity.modifyphone;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.telrilor.user.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Describe:图形验证码对话框
 * 修改手机号输入验证码
 */
public class ModifyPhoneImgVerificationCodeDialog extends CommonDialogFragment {

    private EditText ed_login_verification_code;
    private ImageView iv_code;
    private TextView tv_confirm;
    /**
     * Width and height of the code image, used only for their ratio; stored so initView can size
     * the ImageView when the image was set before the view existed.
     */
    private int width;
    private int height;
    private TextView tv_refresh;
    private OnImgVerificationCodClickListener mOnImgVerificationCodClickListener;
    /**
     * Last image string passed to setImgVerification; a non-empty value tells initView to display
     * it.
     */
    private String mCurrentImgVerificationCode;

    @Override
    public int bindLayout() {
        return R.layout.user_dialog_fragment_img_verification;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Window features must be requested before the dialog's content is set, so this runs
            // before super.onCreateView; any failure is only logged.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Tapping outside or pressing back closes the dialog without calling either listener
            // method.
            getDialog().setCanceledOnTouchOutside(true);
            getDialog().setCancelable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        try {
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a confirm tap does nothing, not even the empty-input
                    // toast.
                    if (mOnImgVerificationCodClickListener != null) {
                        String code = getImgCode();
                        if (TextUtils.isEmpty(code)) {
                            ToastLibUtils.show("请输入图形验证码");
                            return;
                        }
                        // The code was read before dismissing, so it is still passed to the
                        // listener; state loss is allowed so dismissal still works after the host
                        // has saved its state.
                        dismissAllowingStateLoss();
                        mOnImgVerificationCodClickListener.onImgVerificationConfirm(code);
                    }
                }
            });
            tv_refresh.setOnClickListener(new ViewClickProxy(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnImgVerificationCodClickListener != null) {
                        mOnImgVerificationCodClickListener.onImgVerificationRefresh();
                    }
                }
            }));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private String getImgCode() {
        // Trimmed, so input of only spaces counts as empty and is rejected on confirm.
        String code = ed_login_verification_code.getText().toString().trim();
        return code;
    }

    @Override
    public void initView(View view) {
        try {
            ed_login_verification_code = (EditText) FV(view, R.id.ed_login_verification_code);
            iv_code = (ImageView) FV(view, R.id.iv_code);
            tv_confirm = (TextView) FV(view, R.id.tv_confirm);
            tv_refresh = (TextView) FV(view, R.id.tv_refresh);
            // Replays an image set before the view was created, when iv_code was still null and
            // only the fields were stored.
            if (!TextUtils.isEmpty(mCurrentImgVerificationCode)) {
                setImgVerification(mCurrentImgVerificationCode, width, height);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 外部调用赋值
     */
    public ModifyPhoneImgVerificationCodeDialog setOnImgVerificationCodClickListener(OnImgVerificationCodClickListener mOnImgVerificationCodClickListener) {
        this.mOnImgVerificationCodClickListener = mOnImgVerificationCodClickListener;
        return this;
    }

    /**
     * 设置图形验证码图片并按宽高比调整显示尺寸
     */
    public ModifyPhoneImgVerificationCodeDialog setImgVerification(String imgVerificationCode, int width, int height) {
        try {
            // Stored before the null check so a call made before initView is not lost.
            mCurrentImgVerificationCode = imgVerificationCode;
            this.width = width;
            this.height = height;
            if (iv_code != null) {
                ViewGroup.LayoutParams layoutParams = iv_code.getLayoutParams();
                // Height is fixed at 40dp and width follows the image ratio; for a 100x40 image
                // and a 40dp height of 120px, width is 120 * 2.5 = 300px, so height must be
                // nonzero for a usable ratio.
                layoutParams.height = DensityUtils.dip2px(requireContext(), 40);
                layoutParams.width = (int) (layoutParams.height * ((float) width / (float) height));
                iv_code.setLayoutParams(layoutParams);
                Observable.just(imgVerificationCode)
                        .map(new Function<String, Bitmap>() {
                            @Override
                            public Bitmap apply(@NonNull String s) throws Exception {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // RGB_565 stores two bytes per pixel instead of four, halving the
                                // memory of the decoded bitmap.
                                options.inPreferredConfig = Bitmap.Config.RGB_565;
                                return StringUtils.stringToBitmap(s, options);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Bitmap>() {

                            @Override
                            public void onSubscribe(Disposable d) {
                                // Kept so onDestroyView can cancel a decode still running; each
                                // new call cancels the previous subscription.
                                if (disposable != null && !disposable.isDisposed()) {
                                    disposable.dispose();
                                }
                                disposable = d;
                            }

                            @Override
                            public void onNext(Bitmap bitmap) {
                                // Clears the input again when the new image arrives, so text typed
                                // while decoding is discarded.
                                clearImgVerificationCode();
                                // iv_code is checked again because the view may be gone by the
                                // time decoding ends.
                                if (bitmap != null && iv_code != null) {
                                    iv_code.setImageBitmap(bitmap);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                ToastLibUtils.show("图形验证码加载失败，请刷新");
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
            // Also clears at once; before the view exists this call does nothing.
            clearImgVerificationCode();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return this;
    }

    /**
     * 清空输入框
     */
    public void clearImgVerificationCode() {
        if (ed_login_verification_code != null) {
            ed_login_verification_code.setText("");
        }
    }

    private Disposable disposable;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the listener stops the host from being called or held once the view is gone.
        mOnImgVerificationCodClickListener = null;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showWindow();

    }

    private void showWindow() {
        try {
            //自动弹出键盘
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

    public interface OnImgVerificationCodClickListener {
        /**
         * 确定
         */
        void onImgVerificationConfirm(String code);

        /**
         * 刷新验证码
         */
        void onImgVerificationRefresh();
    }
}
