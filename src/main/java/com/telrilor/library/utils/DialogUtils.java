/*
 * Builds and shows custom modal dialogs on an Activity: pickup-time tips, a delete-history
 * confirmation, permission tips, iOS-style one- and two-button prompts, and store or location
 * prompts. Every method follows one recipe. It returns early if the activity is null or finishing,
 * then creates and shows an AlertDialog through the builder with the shared no-title style. It
 * then swaps the window's content for a layout resource, centers the window, fills views looked up
 * by id and wires their clicks. Results reach the caller only through OnClickListener (confirm
 * only) or OnClickListener2 (confirm and cancel), and no state is kept between calls.
 */
package com.telrilor.library.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.telrilor.library.R;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.view.RoundBackgroundColorSpan;
import com.telrilor.library.view.imagespan.OdyImageSpan;

/**
 * Has no fields, so every call builds an independent dialog. Each method creates and shows a
 * window immediately, so it has to be called on the main thread.
 */
public class DialogUtils {
    /**
     * Callback for dialogs that only report confirmation. It has a single abstract method, so a
     * lambda fits it, and a lambda argument therefore picks the OnClickListener overload of
     * showPermissionTipsDialog.
     */
    public interface OnClickListener {
        void clickOKBtn();
    }

    /**
     * clickOKBtn reports the confirm button, and clickCancelBtn reports the cancel or close
     * control. With two abstract methods this is not a functional interface, so callers must pass
     * an implementation or an anonymous class.
     */
    public interface OnClickListener2 {
        void clickOKBtn();
        void clickCancelBtn();
    }

    /** 自提下单中，弹框提示可取货时间 */
    public static void showCStoreSubmitOrderTips(Activity activity, String hours, String storeName, String address, String kmString, OnClickListener listener){
        // A finishing activity can no longer host a new window, so the method returns without
        // showing anything and without calling the listener.
        if (activity == null || activity.isFinishing()){
            return;
        }
        try {
            // show() both creates and displays the dialog, so the window already exists when
            // setContentView below replaces the builder's default content. This dialog keeps the
            // default cancel behaviour, so back or an outside touch closes it without any
            // callback.
            AlertDialog dialog = new AlertDialog.Builder(activity, R.style.dialog_no_sullscreen_no_title).show();
            Window win = dialog.getWindow();
            // Clearing FLAG_NOT_FOCUSABLE and FLAG_ALT_FOCUSABLE_IM lets the window take focus and
            // interact with the input method. SOFT_INPUT_STATE_VISIBLE then asks for the keyboard
            // when the window gains focus.
            win.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            win.setContentView(R.layout.dialog_cstore_submit_order_tips_layout);
            // Only gravity is changed here. Width and height keep what the style and layout give,
            // unlike the variants that size the window to a fraction of the screen.
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.gravity = Gravity.CENTER;
            win.setAttributes(params);
            TextView mTime = dialog.findViewById(R.id.mTime);
            // hours is wrapped in a #FD6800 font tag and followed by a #333333 label. For hours
            // "10:00", the time and the label render in two colours on one line.
            mTime.setText(Html.fromHtml("<font color='#FD6800'>" + hours + "</font>" + " " + "<font color='#333333'>可取货</font>"));
            TextView mStoreName = dialog.findViewById(R.id.mStoreName);
            mStoreName.setText(storeName);
            TextView mTvDistance = dialog.findViewById(R.id.mTvDistance);
            // kmString is appended verbatim after the prefix, so any unit must already be part of
            // it.
            mTvDistance.setText("距离" + kmString);
            TextView mTvDetailAddress = dialog.findViewById(R.id.mTvDetailAddress);
            mTvDetailAddress.setText(address);
            dialog.findViewById(R.id.mTvCancel).setOnClickListener(v -> dialog.dismiss());
            // The dialog is dismissed before the listener runs, so by the time clickOKBtn executes
            // this dialog is already closing.
            dialog.findViewById(R.id.mTvOk).setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null){
                    listener.clickOKBtn();
                }
            });
        }catch (Exception e) {
            // Any failure while building, such as a view id missing from the layout, is printed
            // and swallowed. The caller gets no signal, and a dialog may already be on screen
            // because show() ran first.
            e.printStackTrace();
        }
    }

    /**
     * Asks to confirm clearing history. Unlike the try-wrapped variants, a failure here propagates
     * to the caller. An outside touch does not close the dialog, but the back key still cancels it
     * silently because cancelable stays at its default.
     */
    public static void toDeleteHistorys(Activity activity, OnClickListener onClickListener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final AlertDialog dlg = new AlertDialog.Builder(activity, R.style.dialog_no_sullscreen_no_title).show();
        dlg.setCanceledOnTouchOutside(false);
        Window win = dlg.getWindow();
        // 一定要在setContentView之前调用，否则会不起效果
        win.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        win.setContentView(R.layout.dialog_to_delete_history);
        android.view.WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        win.setAttributes(lp);
        dlg.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        // Confirm calls the listener before dismissing, which is the opposite order to the
        // pickup-time dialog. The listener therefore runs while this dialog is still showing, and
        // if it throws, the dismiss is skipped.
        dlg.findViewById(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.clickOKBtn();
                }
                dlg.dismiss();
            }
        });
    }

    /**
     * Shows a permission tip with a header image, an optional title and content, and one action
     * button. Returns the dialog, or null when the activity is unavailable or building failed. The
     * close icon only dismisses and back still cancels, so neither reports anything to
     * clickListener.
     */
    public static AlertDialog showPermissionTipsDialog(Activity activity,int resID, String title, String content, String buttonString,OnClickListener clickListener) {
        try {
            if (activity == null || activity.isFinishing()) {
                return null;
            }
            final AlertDialog dlg = new AlertDialog.Builder(activity, R.style.dialog_no_sullscreen_no_title).show();
            dlg.setCanceledOnTouchOutside(false);
            Window win = dlg.getWindow();
            // 一定要在setContentView之前调用，否则会不起效果
            win.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            win.setContentView(R.layout.dialog_permission_tips_dialog);
            WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
            // Width is a fixed share of the width from RunningEnv.getWindowWidth, truncated by the
            // int cast. For a 1080-pixel window, 1080 × 0.8293 = 895.644, which gives 895.
            lp.width = (int) (RunningEnv.getWindowWidth(activity) * 0.8293F);
            // -2 is WRAP_CONTENT, so the height follows the content, which changes as title and
            // content are hidden below.
            lp.height = -2;
            lp.gravity = Gravity.CENTER;
            win.setAttributes(lp);
            dlg.findViewById(R.id.mIvClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                }
            });
            ImageView mTopBg=dlg.findViewById(R.id.mTopBg);
            // resID and the activity are handed to GlideUtil.load to fill the header image view.
            GlideUtil.load(activity,resID,mTopBg);
            TextView mTvTitle=dlg.findViewById(R.id.mTvTitle);
            // A null or empty title sets the view to GONE so it takes no space instead of leaving
            // a blank line. The content view below follows the same rule.
            if (TextUtils.isEmpty(title)){
                mTvTitle.setVisibility(View.GONE);
            }else {
                mTvTitle.setVisibility(View.VISIBLE);
                mTvTitle.setText(title);
            }
            TextView mTvContent=dlg.findViewById(R.id.mTvContent);
            if (TextUtils.isEmpty(content)){
                mTvContent.setVisibility(View.GONE);
            }else {
                mTvContent.setVisibility(View.VISIBLE);
                mTvContent.setText(content);
            }
            TextView mTvSignerButton=dlg.findViewById(R.id.mTvSignerButton);
            mTvSignerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When AntiShakeUtils.isInvalidClick reports the tap invalid, the handler
                    // returns early. Neither the callback nor the dismiss happens for that tap.
                    if (AntiShakeUtils.isInvalidClick(v)){
                        return;
                    }
                    if (clickListener!=null){
                        clickListener.clickOKBtn();
                    }
                    dlg.dismiss();
                }
            });
            // A null or empty buttonString falls back to the default label 确认.
            if (TextUtils.isEmpty(buttonString)){
                mTvSignerButton.setText("确认");
            }else {
                mTvSignerButton.setText(buttonString);
            }
            // The returned dialog is already showing. The caller can keep it to dismiss the dialog
            // from outside.
            return dlg;
        }catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same dialog as the OnClickListener overload, but it also reports cancellation and cannot be
     * closed by back or an outside touch. A literal null listener is ambiguous between the two
     * overloads and does not compile without a cast. This overload's declared return type is
     * Dialog rather than AlertDialog.
     */
    public static Dialog showPermissionTipsDialog(Activity activity,int resID, String title, String content, String buttonString,OnClickListener2 clickListener) {
        try {
            if (activity == null || activity.isFinishing()) {
                return null;
            }
            final AlertDialog dlg = new AlertDialog.Builder(activity, R.style.dialog_no_sullscreen_no_title).show();
            dlg.setCanceledOnTouchOutside(false);
            // setCancelable(false) blocks the back key. The close icon and the action button are
            // then the only ways out of the dialog.
            dlg.setCancelable(false);
            Window win = dlg.getWindow();
            // 一定要在setContentView之前调用，否则会不起效果
            win.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            win.setContentView(R.layout.dialog_permission_tips_dialog);
            WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
            lp.width = (int) (RunningEnv.getWindowWidth(activity) * 0.8293F);
            lp.height = -2;
            lp.gravity = Gravity.CENTER;
            win.setAttributes(lp);
            dlg.findViewById(R.id.mIvClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismiss() does not trigger the OnCancelListener below, so this explicit call
                    // is the only clickCancelBtn for a tap on the close icon. Switching to
                    // cancel() here would report the cancellation twice.
                    dlg.dismiss();
                    if (clickListener!=null){
                        clickListener.clickCancelBtn();
                    }
                }
            });
            // Fires only if something calls cancel() on the dialog, since back and outside touches
            // are disabled above. dismiss() from either button never reaches this listener.
            dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (clickListener!=null){
                        clickListener.clickCancelBtn();
                    }
                }
            });
            ImageView mTopBg=dlg.findViewById(R.id.mTopBg);
            GlideUtil.load(activity,resID,mTopBg);
            TextView mTvTitle=dlg.findViewById(R.id.mTvTitle);
            if (TextUtils.isEmpty(title)){
                mTvTitle.setVisibility(View.GONE);
            }else {
                mTvTitle.setVisibility(View.VISIBLE);
                mTvTitle.setText(title);
            }
            TextView mTvContent=dlg.findViewById(R.id.mTvContent);
            if (TextUtils.isEmpty(content)){
                mTvContent.setVisibility(View.GONE);
            }else {
                mTvContent.setVisibility(View.VISIBLE);
                mTvContent.setText(content);
            }
            TextView mTvSignerButton=dlg.findViewById(R.id.mTvSignerButton);
            mTvSignerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AntiShakeUtils.isInvalidClick(v)){
                        return;
                    }
                    if (clickListener!=null){
                        clickListener.clickOKBtn();
                    }
                    dlg.dismiss();
                }
            });
            if (TextUtils.isEmpty(buttonString)){
                mTvSignerButton.setText("确认");
            }else {
                mTvSignerButton.setText(buttonString);
            }
            return dlg;
        }catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }



    /**
     * Horizontal-layout version of the permission tip that returns nothing. Window size is left to
     * the layout. The dialog stays cancelable with no cancel listener, so back closes it without
     * calling clickCancelBtn; only the close icon reports cancellation.
     */
    public static void showPermissionTipsHorizontalDialog(Activity activity, int resID, String title, String content, String buttonString, OnClickListener2 clickListener) {
        try {
            if (activity == null || activity.isFinishing()) {
                return ;
            }
            final AlertDialog dlg = new AlertDialog.Builder(activity, R.style.dialog_no_sullscreen_no_title).show();
            dlg.setCanceledOnTouchOutside(false);
            Window win = dlg.getWindow();
            // 一定要在setContentView之前调用，否则会不起效果
            win.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            win.setContentView(R.layout.dialog_permission_tips_horizontal_dialog);
            WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
            lp.gravity = Gravity.CENTER;
            win.setAttributes(lp);
            dlg.findViewById(R.id.mIvClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                    if (clickListener!=null){
                        clickListener.clickCancelBtn();
                    }
                }
            });
            ImageView mTopBg=dlg.findViewById(R.id.mTopBg);
            GlideUtil.load(activity,resID,mTopBg);
            TextView mTvTitle=dlg.findViewById(R.id.mTvTitle);
            if (TextUtils.isEmpty(title)){
                mTvTitle.setVisibility(View.GONE);
            }else {
                mTvTitle.setVisibility(View.VISIBLE);
                mTvTitle.setText(title);
            }
            TextView mTvContent=dlg.findViewById(R.id.mTvContent);
            if (TextUtils.isEmpty(content)){
                mTvContent.setVisibility(View.GONE);
            }else {
                mTvContent.setVisibility(View.VISIBLE);
                mTvContent.setText(content);
            }
            TextView mTvSignerButton=dlg.findViewById(R.id.mTvSignerButton);
            mTvSignerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AntiShakeUtils.isInvalidClick(v)){
                        return;
                    }
                    if (clickListener!=null){
                        clickListener.clickOKBtn();
                    }
                    dlg.dismiss();
                }
            });
            if (TextUtils.isEmpty(buttonString)){
                mTvSignerButton.setText("确认");
            }else {
                mTvSignerButton.setText(buttonString);
            }
        }catch (Exception e) {
            // Exceptions are printed and swallowed. Since nothing is returned, the caller cannot
            // tell whether the dialog appeared.
            e.printStackTrace();
        }
    }



    /**
     * Two-button iOS-style prompt with a message only. Both button labels are taken verbatim from
     * the arguments, with no fallback for null or empty values. Back still cancels silently
     * because only outside touches are disabled. Nothing is wrapped in try, so a failure while
     * building propagates to the caller.
     */
    public static void showIOSTipsDialog(Activity activity,String content, String cancelText, String okText, OnClickListener2 onClickListener){
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final AlertDialog dlg = new AlertDialog.Builder(activity, R.style.dialog_no_sullscreen_no_title).show();
        dlg.setCanceledOnTouchOutside(false);
        Window win = dlg.getWindow();
        // 一定要在setContentView之前调用，否则会不起效果
        win.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        win.setContentView(R.layout.dialog_ios_tips_layout);
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        // 80% of the window width, truncated, so a 1080-pixel window gives 864 pixels. The height
        // wraps the text.
        lp.width = (int) (RunningEnv.getWindowWidth(activity) * 0.8F);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        win.setAttributes(lp);
        TextView mTvTips = dlg.findViewById(R.id.mTvTips);
        mTvTips.setText(content);
        TextView mTvCancel = dlg.findViewById(R.id.mTvCancel);
        mTvCancel.setText(cancelText);
        TextView mTvOk = dlg.findViewById(R.id.mTvOk);
        mTvOk.setText(okText);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons dismiss first and then report, so each callback sees this dialog
                // already closed.
                dlg.dismiss();
                if (onClickListener != null){
                    onClickListener.clickCancelBtn();
                }
            }
        });
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (onClickListener != null){
                    onClickListener.clickOKBtn();
                }
            }
        });
    }



    /**
     * Titled variant on the titled layout. The window keeps the layout's size because only gravity
     * is set.
     */
    public static void showIOSTipsDialog(Activity activity, String title,String content, String cancelText, String okText, OnClickListener2 onClickListener){
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final AlertDialog dlg = new AlertDialog.Builder(activity, R.style.dialog_no_sullscreen_no_title).show();
        dlg.setCanceledOnTouchOutside(false);
        Window win = dlg.getWindow();
        // 一定要在setContentView之前调用，否则会不起效果
        win.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        win.setContentView(R.layout.dialog_ios_title_tips_layout);
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        win.setAttributes(lp);
        ((TextView) dlg.findViewById(R.id.tv_dialog_messagetitle)).setText(title);
        // The title was written just above through an inline cast of tv_dialog_messagetitle. A
        // null title leaves that view empty rather than hiding it.
        TextView mTvTips = dlg.findViewById(R.id.mTvTips);
        mTvTips.setText(content);
        TextView mTvCancel = dlg.findViewById(R.id.mTvCancel);
        mTvCancel.setText(cancelText);
        TextView mTvOk = dlg.findViewById(R.id.mTvOk);
        mTvOk.setText(okText);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (onClickListener != null){
                    onClickListener.clickCancelBtn();
                }
            }
        });
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (onClickListener != null){
                    onClickListener.clickOKBtn();
                }
            }
        });
    }

    /**
     * Like the titled prompt, but it also recolours the message. colorId must be a color resource
     * id. It is resolved through Resources.getColor(int), which ignores the activity theme. An
     * unknown id throws Resources.NotFoundException out of this method while the dialog is already
     * showing.
     */
    public static void showIOSTipsDialog(Activity activity, String title,String content, String cancelText, String okText,int colorId, OnClickListener2 onClickListener){
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final AlertDialog dlg = new AlertDialog.Builder(activity, R.style.dialog_no_sullscreen_no_title).show();
        dlg.setCanceledOnTouchOutside(false);
        Window win = dlg.getWindow();
        // 一定要在setContentView之前调用，否则会不起效果
        win.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        win.setContentView(R.layout.dialog_ios_title_tips_layout);
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        win.setAttributes(lp);
        ((TextView) dlg.findViewById(R.id.tv_dialog_messagetitle)).setText(title);
        TextView mTvTips = dlg.findViewById(R.id.mTvTips);
        mTvTips.setText(content);
        mTvTips.setTextColor(activity.getResources().getColor(colorId));
        TextView mTvCancel = dlg.findViewById(R.id.mTvCancel);
        mTvCancel.setText(cancelText);
        TextView mTvOk = dlg.findViewById(R.id.mTvOk);
        mTvOk.setText(okText);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (onClickListener != null){
                    onClickListener.clickCancelBtn();
                }
            }
        });
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (onClickListener != null){
                    onClickListener.clickOKBtn();
                }
            }
        });
    }

    /**
     * Uses the titled layout but never writes to tv_dialog_messagetitle, so the title area shows
     * whatever text the layout itself defines.
     */
    public static void showIOSTitleTipsDialog(Activity activity, String content, String cancelText, String okText, OnClickListener2 onClickListener){
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final AlertDialog dlg = new AlertDialog.Builder(activity, R.style.dialog_no_sullscreen_no_title).show();
        dlg.setCanceledOnTouchOutside(false);
        Window win = dlg.getWindow();
        // 一定要在setContentView之前调用，否则会不起效果
        win.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        win.setContentView(R.layout.dialog_ios_title_tips_layout);
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        win.setAttributes(lp);
        TextView mTvTips = dlg.findViewById(R.id.mTvTips);
        mTvTips.setText(content);
        TextView mTvCancel = dlg.findViewById(R.id.mTvCancel);
        mTvCancel.setText(cancelText);
        TextView mTvOk = dlg.findViewById(R.id.mTvOk);
        mTvOk.setText(okText);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (onClickListener != null){
                    onClickListener.clickCancelBtn();
                }
            }
        });
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (onClickListener != null){
                    onClickListener.clickOKBtn();
                }
            }
        });
    }


    /**
     * Builds a prompt on the titled layout with the message and two labelled buttons. Each button
     * dismisses and then reports, as in the other two-button prompts.
     */
    public static void showIOSTitleTipsDialog(Activity activity, String title, String content, String cancelText, String okText, OnClickListener2 onClickListener){
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final AlertDialog dlg = new AlertDialog.Builder(activity, R.style.dialog_no_sullscreen_no_title).show();
        dlg.setCanceledOnTouchOutside(false);
        Window win = dlg.getWindow();
        // 一定要在setContentView之前调用，否则会不起效果
        win.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        win.setContentView(R.layout.dialog_ios_title_tips_layout);
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        win.setAttributes(lp);
        ((TextView) dlg.findViewById(R.id.tv_dialog_messagetitle)).setText(title);
        TextView mTvTips = dlg.findViewById(R.id.mTvTips);
        mTvTips.setText(content);
        TextView mTvCancel = dlg.findViewById(R.id.mTvCancel);
        mTvCancel.setText(cancelText);
        TextView mTvOk = dlg.findViewById(R.id.mTvOk);
        mTvOk.setText(okText);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (onClickListener != null){
                    onClickListener.clickCancelBtn();
                }
            }
        });
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (onClickListener != null){
                    onClickListener.clickOKBtn();
                }
            }
        });
    }

    /**
     * One-button prompt at 80% of the window width. The OK button dismisses and then calls
     * clickOKBtn. OnClickListener has no cancel callback, so a back-key cancel goes unreported.
     */
    public static void showIOSTipsSingleButtonDialog(Activity activity,String content, String okText, OnClickListener onClickListener){
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final AlertDialog dlg = new AlertDialog.Builder(activity, R.style.dialog_no_sullscreen_no_title).show();
        dlg.setCanceledOnTouchOutside(false);
        Window win = dlg.getWindow();
        // 一定要在setContentView之前调用，否则会不起效果
        win.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        win.setContentView(R.layout.dialog_ios_tips_signle_button_layout);
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        lp.width = (int) (RunningEnv.getWindowWidth(activity) * 0.8F);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        win.setAttributes(lp);
        TextView mTvTips = dlg.findViewById(R.id.mTvTips);
        mTvTips.setText(content);
        TextView mTvOk = dlg.findViewById(R.id.mTvOk);
        mTvOk.setText(okText);
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (onClickListener != null){
                    onClickListener.clickOKBtn();
                }
            }
        });
    }

    /**
     * Titled one-button prompt whose window keeps the layout's size. The title goes into
     * tv_dialog_messagetitle before the message is filled.
     */
    public static void showIOSTipsSingleButtonDialog(Activity activity, String title, String content, String okText, OnClickListener onClickListener){
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final AlertDialog dlg = new AlertDialog.Builder(activity, R.style.dialog_no_sullscreen_no_title).show();
        dlg.setCanceledOnTouchOutside(false);
        Window win = dlg.getWindow();
        // 一定要在setContentView之前调用，否则会不起效果
        win.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        win.setContentView(R.layout.dialog_ios_tips_title_signle_button_layout);
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        win.setAttributes(lp);
        ((TextView) dlg.findViewById(R.id.tv_dialog_messagetitle)).setText(title);
        TextView mTvTips = dlg.findViewById(R.id.mTvTips);
        mTvTips.setText(content);
        TextView mTvOk = dlg.findViewById(R.id.mTvOk);
        mTvOk.setText(okText);
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (onClickListener != null){
                    onClickListener.clickOKBtn();
                }
            }
        });
    }

    /**
     * Shows a non-cancelable two-button notice and returns it, or null on a finishing activity or
     * a build failure. Neither button dismisses the dialog; each only calls the listener. The
     * caller must dismiss the returned AlertDialog itself. With a null listener the buttons do
     * nothing, and back is blocked as well.
     */
    public static AlertDialog showNotInTheCityDialog(FragmentActivity activity, String title, String content, OnClickListener2 onClickListener){
        try {
            if (activity == null || activity.isFinishing()) {
                return null;
            }
            final AlertDialog dlg = new AlertDialog.Builder(activity, R.style.dialog_no_sullscreen_no_title).show();
            dlg.setCanceledOnTouchOutside(false);
            dlg.setCancelable(false);
            Window win = dlg.getWindow();
            // 一定要在setContentView之前调用，否则会不起效果
            win.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            win.setContentView(R.layout.dialog_not_int_city_layout);
            WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
            lp.width = (int) (RunningEnv.getWindowWidth(activity) * 0.8F);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            win.setAttributes(lp);
            ((TextView) dlg.findViewById(R.id.tv_dialog_messagetitle)).setText(title);
            TextView mTvTips = dlg.findViewById(R.id.mTvTips);
            mTvTips.setText(content);
            // Taps are not debounced, so each tap made before the caller dismisses the dialog
            // reaches the listener again.
            dlg.findViewById(R.id.mTvCancel).setOnClickListener(v -> {
                if (onClickListener != null){
                    onClickListener.clickCancelBtn();
                }
            });
            dlg.findViewById(R.id.mTvOk).setOnClickListener(v -> {
                if (onClickListener != null){
                    onClickListener.clickOKBtn();
                }
            });
            return dlg;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Asks the user to confirm a store change, showing the current location and an address line
     * decorated according to addressType and tags. Returns the showing dialog, or null if the
     * activity is unavailable or building throws. Back and outside touches are blocked, Cancel
     * only dismisses, and OK calls the listener and then dismisses.
     */
    public static AlertDialog showNeedChangeStoreDialog(FragmentActivity activity, String currentLocation, String address, int addressType, String tags, OnClickListener onClickListener){
        try {
            if (activity == null || activity.isFinishing()) {
                return null;
            }
            final AlertDialog dlg = new AlertDialog.Builder(activity, R.style.dialog_no_sullscreen_no_title).show();
            dlg.setCanceledOnTouchOutside(false);
            dlg.setCancelable(false);
            Window win = dlg.getWindow();
            // 一定要在setContentView之前调用，否则会不起效果
            win.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            win.setContentView(R.layout.dialog_need_change_store_layout);
            WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
            lp.gravity = Gravity.CENTER;
            win.setAttributes(lp);
            TextView mTvCurrentLocationTips = dlg.findViewById(R.id.mTvCurrentLocationTips);
            TextView mTvCurrentLocation = dlg.findViewById(R.id.mTvCurrentLocation);
            // The location row and its label are made visible only when text is present. Otherwise
            // they keep whatever visibility the layout declares; the address row below works the
            // same way.
            if (!TextUtils.isEmpty(currentLocation)){
                mTvCurrentLocation.setVisibility(View.VISIBLE);
                mTvCurrentLocationTips.setVisibility(View.VISIBLE);
                mTvCurrentLocation.setText(currentLocation);
            }
            TextView mTvCurrentAddressTips = dlg.findViewById(R.id.mTvCurrentAddressTips);
            TextView mTvCurrentAddress = dlg.findViewById(R.id.mTvCurrentAddress);
            if (!TextUtils.isEmpty(address)){
                mTvCurrentAddressTips.setVisibility(View.VISIBLE);
                mTvCurrentAddress.setVisibility(View.VISIBLE);
                // addressType 1 puts an icon before the address, and any other value shows no
                // icon. When tags is non-empty, it is drawn as a badge before the address in both
                // branches.
                if (addressType == 1){
                    String realAddress = address;
                    if (!TextUtils.isEmpty(tags)) {
                        // Three leading spaces reserve index 0 for the icon and leave a two-space
                        // gap, so the tag starts at index 3. For tags "Home" and address "No.1
                        // Road", the text is "   Home  No.1 Road"; the icon covers [0,1) and the
                        // badge covers [3,7).
                        realAddress = "   " + tags + "  " + address;
                        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(realAddress);
                        OdyImageSpan imageSpan = new OdyImageSpan(activity, R.drawable.address_default_icon);
                        // count must equal the number of leading spaces in realAddress. Changing
                        // that prefix without changing count would move the badge off the tag
                        // text.
                        int count = 3;
                        int backgroundColor = ContextCompat.getColor(activity, R.color.color_FFF5E6);
                        int textColor = ContextCompat.getColor(activity, R.color.mainColor);
                        int textSpace = 6;
                        // The non-icon branch below builds its badge with the same two colours and
                        // spacing, so tags look alike in both address styles.
                        RoundBackgroundColorSpan colorSpan = new RoundBackgroundColorSpan(activity, backgroundColor, textColor, textSpace);
                        stringBuilder.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // SPAN_INCLUSIVE_EXCLUSIVE would let text inserted at the badge's start
                        // join it. The builder is set once and never edited, so in practice it
                        // behaves like the exclusive flag used elsewhere.
                        stringBuilder.setSpan(colorSpan, count, count + tags.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        mTvCurrentAddress.setText(stringBuilder);
                    }else{
                        // Without tags the text is three spaces plus the address. The icon still
                        // takes index 0, and the remaining two spaces separate it from the
                        // address, as in "   No.1 Road".
                        realAddress = "   " + address;
                        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(realAddress);
                        OdyImageSpan imageSpan = new OdyImageSpan(activity, R.drawable.address_default_icon);
                        stringBuilder.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mTvCurrentAddress.setText(stringBuilder);
                    }
                } else {
                    if (!TextUtils.isEmpty(tags)) {
                        // No icon here, so the tag starts at index 0 and the badge covers [0,
                        // tags.length()). For tags "Home" that is [0,4), followed by two spaces
                        // and the address.
                        String realAddress = tags + "  " + address;
                        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(realAddress);
                        int backgroundColor = ContextCompat.getColor(activity, R.color.color_FFF5E6);
                        int textColor = ContextCompat.getColor(activity, R.color.mainColor);
                        int textSpace = 6;
                        RoundBackgroundColorSpan colorSpan = new RoundBackgroundColorSpan(activity, backgroundColor, textColor, textSpace);
                        stringBuilder.setSpan(colorSpan, 0, tags.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mTvCurrentAddress.setText(stringBuilder);
                    }else{
                        mTvCurrentAddress.setText(address);
                    }
                }
            }
            dlg.findViewById(R.id.mTvCancel).setOnClickListener(v -> {
                dlg.dismiss();
            });
            dlg.findViewById(R.id.mTvOk).setOnClickListener(v -> {
                if (onClickListener != null){
                    onClickListener.clickOKBtn();
                }
                dlg.dismiss();
            });
            return dlg;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Two-button prompt whose parameter order puts content before title, unlike the other titled
     * methods. Returns the showing dialog or null, and it cannot be cancelled by back or an
     * outside touch. Cancel only dismisses.
     */
    public static AlertDialog showCallStorePhone(FragmentActivity activity, String content, String title, OnClickListener onClickListener){
        try {
            if (activity == null || activity.isFinishing()) {
                return null;
            }
            final AlertDialog dlg = new AlertDialog.Builder(activity, R.style.dialog_no_sullscreen_no_title).show();
            dlg.setCanceledOnTouchOutside(false);
            dlg.setCancelable(false);
            Window win = dlg.getWindow();
            // 一定要在setContentView之前调用，否则会不起效果
            win.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            win.setContentView(R.layout.dialog_cs_call_phone_layout);
            WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
            lp.gravity = Gravity.CENTER;
            win.setAttributes(lp);
            ((TextView) dlg.findViewById(R.id.tv_dialog_messagetitle)).setText(title);
            TextView mTvTips = dlg.findViewById(R.id.mTvTips);
            mTvTips.setText(content);
            dlg.findViewById(R.id.mTvCancel).setOnClickListener(v -> {
                dlg.dismiss();
            });
            // This lambda runs later on a tap, outside the surrounding try. If the listener
            // throws, the exception is not caught here and the dismiss that follows is skipped.
            dlg.findViewById(R.id.mTvOk).setOnClickListener(v -> {
                if (onClickListener != null){
                    onClickListener.clickOKBtn();
                }
                dlg.dismiss();
            });
            return dlg;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


}
