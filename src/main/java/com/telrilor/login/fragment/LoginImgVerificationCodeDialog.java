/*
 * A dialog fragment that shows an image captcha passed in as a base64 string and collects the
 * typed answer without checking it. On confirm it hands the trimmed text to a listener. On refresh
 * it asks the listener for a new image, which the caller then supplies through setImgVerification.
 * That setter may run before the views exist: it stores the string and size, and initView replays
 * them. Decoding runs on an IO thread and the bitmap is set on the main thread. One shared
 * Disposable tracks the latest decode, so a newer image or view destruction cancels the pending
 * one.
 */
package com.telrilor.login.fragment;

import android.app.Dialog;
import android.content.Context;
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
import com.telrilor.login2.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class LoginImgVerificationCodeDialog extends CommonDialogFragment {

    private EditText ed_login_verification_code;
    private ImageView iv_code;
    private TextView tv_confirm;
    private TextView tv_refresh;

    /**
     * Cleared in onDestroyView, after which confirm and refresh taps do nothing.
     */
    private OnImgVerificationCodClickListener mOnImgVerificationCodClickListener;
    /**
     * Keeps the last image string so initView can draw an image that was set before the views
     * existed.
     */
    private String mCurrentImgVerificationCode;
    /**
     * width and height are the raw size passed with the image and are used only for its aspect
     * ratio.
     */
    private int width;
    private int height;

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
    public void initData() {

    }

    @Override
    public void initEvent() {
        try {
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap does nothing at all, not even the empty-input
                    // toast.
                    if (mOnImgVerificationCodClickListener != null) {
                        String imgCode = getImgCode();
                        if (TextUtils.isEmpty(imgCode)) {
                            ToastLibUtils.show("请输入图形验证码");
                            return;
                        }

                        // The dialog closes before the listener gets the code, so checking the
                        // answer and showing any retry is left to the listener.
                        dismissAllowingStateLoss();

                        mOnImgVerificationCodClickListener.onImgVerificationConfirm(imgCode);
                    }
                }
            });

            tv_refresh.setOnClickListener(new ViewClickProxy(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the listener is asked. The current image stays on screen until
                    // setImgVerification is called again.
                    if (mOnImgVerificationCodClickListener != null) {
                        mOnImgVerificationCodClickListener.onImgVerificationRefresh();
                    }
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取用户输入图形验证码
     */
    private String getImgCode() {
        // Trimmed, so leading or trailing spaces never reach the listener.
        return ed_login_verification_code.getText().toString().trim();
    }

    @Override
    public void initView(View view) {
        try {
            ed_login_verification_code = (EditText) FV(view, R.id.ed_login_verification_code);
            iv_code = (ImageView) FV(view, R.id.iv_code);
            tv_confirm = (TextView) FV(view, R.id.tv_confirm);
            tv_refresh = (TextView) FV(view, R.id.tv_refresh);
            // Replays an image handed over before the view was created; a null or empty string
            // draws nothing.
            if (!TextUtils.isEmpty(mCurrentImgVerificationCode)) {
                setImgVerification(mCurrentImgVerificationCode,width,height);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 图形验证码点击事件监听器
     */
    public LoginImgVerificationCodeDialog setOnImgVerificationCodClickListener(OnImgVerificationCodClickListener listener) {
        this.mOnImgVerificationCodClickListener = listener;
        return this;
    }

    /**
     * 设置图形验证码
     *
     * @param imgVerificationCode BASE64图像
     */
    public LoginImgVerificationCodeDialog setImgVerification(String imgVerificationCode,int w,int h) {
        try {
            mCurrentImgVerificationCode = imgVerificationCode;

            // The size is stored even when the view is not ready yet, so the replay in initView
            // can reuse it.
            width = w;
            height = h;

            if (iv_code != null) {
                ViewGroup.LayoutParams params = iv_code.getLayoutParams();
                Context context = requireContext();
                params.height = DensityUtils.dip2px(context, 40.0F);
                // The height is 40dp in pixels and the width scales by w/h. If dip2px gives 80 px,
                // then w = 200 and h = 100 give a width of 160 px.
                params.width =(int)(params.height*((float)w/h));
                iv_code.setLayoutParams(params);

                // The string is decoded on an IO thread and the bitmap is delivered on the main
                // thread, where the ImageView can be changed.
                Observable.just(imgVerificationCode)
                        .map(new Function<String, Bitmap>() {
                            @Override
                            public Bitmap apply(String s) throws Exception {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // RGB_565 stores two bytes per pixel and has no alpha channel,
                                // which halves memory compared with ARGB_8888.
                                options.inPreferredConfig = Bitmap.Config.RGB_565;
                                // In RxJava 2, a null returned from map is delivered to onError as
                                // a NullPointerException, so a decode that yields null ends in the
                                // toast rather than in onNext.
                                return StringUtils.stringToBitmap(s,options);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Bitmap>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                // Disposing the previous decode keeps an older image from landing
                                // after a newer one has been requested.
                                if(disposable!=null&&!disposable.isDisposed()){
                                    disposable.dispose();
                                }
                                disposable = d;
                            }

                            @Override
                            public void onNext(Bitmap bitmap) {
                                // The input is cleared again when the image arrives, so text typed
                                // while the decode ran does not stay paired with the new image.
                                clearImgVerificationCode();
                                if (bitmap != null && iv_code != null) {
                                    iv_code.setImageBitmap(bitmap);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                // The user is told to tap refresh, which asks the listener for a
                                // new image.
                                ToastLibUtils.show("图形验证码加载失败，请刷新");
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }

            // The input is also cleared right away; before initView this does nothing.
            clearImgVerificationCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns this for chaining, also when an exception was caught and printed.
        return this;
    }

    /**
     * The decode subscription shared by onSubscribe, which replaces it, and onDestroyView, which
     * disposes it.
     */
    private Disposable disposable;

    /**
     * 清空输入的图形验证码
     */
    public void clearImgVerificationCode() {
        // The field is null until initView runs, so calls made earlier are ignored.
        if (ed_login_verification_code != null) {
            ed_login_verification_code.setText("");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mOnImgVerificationCodClickListener = null;
        
        // Cancels a pending decode so it cannot deliver a bitmap after the view has been
        // destroyed.
        if(disposable!=null&&!disposable.isDisposed()){
            disposable.dispose();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the activity exists, so the input field is already bound when the keyboard is
        // requested.
        showWindow();
    }

    /**
     * 显示软键盘到输入框
     */
    private void showWindow() {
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
     * 图形验证码事件监听器
     */
    public interface OnImgVerificationCodClickListener {
        /**
         * 确认
         */
        void onImgVerificationConfirm(String imgCode);

        /**
         * 刷新
         */
        void onImgVerificationRefresh();
    }

}
