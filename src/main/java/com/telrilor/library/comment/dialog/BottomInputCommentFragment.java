/*
 * Full-screen, transparent dialog that hosts an EmotionMainFragment input bar for writing a
 * comment. initData reads the emotion flag, reply target name and draft text from its arguments
 * and forwards them in a new bundle to the child fragment. The child is added and its transaction
 * run at once so this dialog can register as its send listener. Sent text is relayed to
 * OnSendDialogCommentListener, and closing by background tap or back key reports the current draft
 * to OnDialogDismissListener.
 */
package com.telrilor.library.comment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrilor.library.R;
import com.telrilor.library.comment.fragemnt.EmotionMainFragment;
import com.telrilor.library.commons.common.CommonDialogFragment;

/**
 * @Description: 底部输入comment
 **/
public class BottomInputCommentFragment extends CommonDialogFragment implements EmotionMainFragment.OnSendCommentListener{

    private EmotionMainFragment emotionMainFragment;
    private View viewBg;
    private ConstraintLayout constraintLayout;

    private OnDialogDismissListener onDialogDismissListener;

    private OnSendDialogCommentListener onSendDialogCommentListener;

    public void setOnDialogDismissListener(OnDialogDismissListener onDialogDismissListener) {
        this.onDialogDismissListener = onDialogDismissListener;
    }

    public void setOnSendDialogCommentListener(OnSendDialogCommentListener onSendDialogCommentListener) {
        this.onSendDialogCommentListener = onSendDialogCommentListener;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Window setup is wrapped so that any failure is only logged and the dialog keeps its
        // style defaults.
        try {
            Dialog dialog = getDialog();
            Window window = dialog != null ? dialog.getWindow() : null;

            if (window != null) {
                //允许窗口获取焦点并弹出软键盘
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                          WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

                // ADJUST_PAN shifts the window so the input stays visible above the keyboard
                // instead of resizing the layout, and STATE_HIDDEN keeps the keyboard closed when
                // the window first appears.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                                                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                WindowManager.LayoutParams params = window.getAttributes();

                params.width = WindowManager.LayoutParams.MATCH_PARENT;


                // 设置窗口高度为充满
                params.height = WindowManager.LayoutParams.MATCH_PARENT;

                window.setAttributes(params);

                // 透明背景
                window.setBackgroundDrawable(new ColorDrawable(0x00000000));


                //dialog外侧边框可取消
                getDialog().setCancelable(true);
                getDialog().setCanceledOnTouchOutside(true);

                // Back is consumed here and routed through dismissDialog so the draft is reported.
                // Returning true stops the default cancel, which would close the dialog without
                // that callback.
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            dismissDialog();
                            return true;
                        }
                        return false;
                    }
                });

            }
            setCancelable(true);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen style is applied in onCreate because setStyle must run before the dialog
        // is created.
        setStyle(STYLE_NORMAL, R.style.baseDialogFullScreen);
    }

    @Override
    public void initData() {
         // getArguments() must not be null, so the fragment has to be created with an arguments
         // bundle. Missing keys fall back to false or an empty string.
         boolean isShowEmotion = getArguments().getBoolean("show_emotion",false);

         String bindUserName  = getArguments().getString("commentUserName","");

         String bindComment  = getArguments().getString("commentcontent","");
        Bundle bundle = new Bundle();

        // Only the three values read above are copied from this fragment's arguments; the other
        // two flags are always fixed.
        bundle.putBoolean("bind_to_edittext", true);

        bundle.putBoolean("hide bar's editText and btn", false);

        bundle.putBoolean("show_emotion", isShowEmotion);
        bundle.putString("commentUserName", bindUserName);
        bundle.putString("commentcontent", bindComment);

        emotionMainFragment = (EmotionMainFragment) EmotionMainFragment.newInstance(EmotionMainFragment.class, bundle);
        // viewBg is assigned in initView, so initView has to run before initData.
        emotionMainFragment.bindToContentView(viewBg);
        getChildFragmentManager()
                .beginTransaction()
                .add(R.id.mFrameLayout, emotionMainFragment)
                .commitAllowingStateLoss();


        // Forces the add to take effect now, so the child fragment is attached before the send
        // listener is set.
        getChildFragmentManager().executePendingTransactions();
        emotionMainFragment.setOnSendCommentListener(this);


    }

    @Override
    public int bindLayout() {
        return R.layout.lib_fragment_input_bottom_comment;
    }

    @Override
    public void initView(View view) {

        viewBg = view.findViewById(R.id.viewBg);

        // Tapping the background view closes the dialog the same way the back key does.
        viewBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });


    }

    /**
     * The showing check keeps repeated taps or back presses from reporting the draft more than
     * once. The draft is read after dismissal starts, and an empty string is sent if the child
     * fragment was never created.
     */
    private void dismissDialog() {
        if (getDialog().isShowing()) {
            dismissAllowingStateLoss();

            if (null != onDialogDismissListener) {
                onDialogDismissListener.dismissCommentDialog(null != emotionMainFragment ? emotionMainFragment.getCommentContent(): "");
            }
        }
    }

    @Override
    public void sendComment(String commentContent) {
        // Without a registered listener, the sent text is dropped.
        if (null != onSendDialogCommentListener) {
            onSendDialogCommentListener.sendComment(commentContent);
        }
    }

    public interface OnSendDialogCommentListener{
        void sendComment(String commentContent);
    }

    public interface OnDialogDismissListener{
        void dismissCommentDialog(String commentContent);
    }
}
