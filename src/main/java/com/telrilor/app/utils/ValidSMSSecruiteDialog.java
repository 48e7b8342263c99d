/*
 * Shows a dialog that asks the user to type the text of an image code before a text-message code
 * is checked for a phone number. popwindow stores the phone and business type in static fields,
 * shows the image from the given entity and wires three clicks. The image and one label reload a
 * fresh image through getPicCode, and the other label sends the typed code to the verification
 * call. The handlers read the static fields only when clicked, so a later popwindow call changes
 * the phone and type used by a dialog that is still open.
 */
package com.telrilor.app.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrilor.app.api.Runabout;
import com.telrilor.app.entity.java.BaseEntity;
import com.telrilor.app.entity.java.ValidSmsEntity;
import com.telrilor.app.entity.java.body.CommonBody;
import com.telrilor.lyfframework.network.Retrofit;
import com.telrilor.lyfframework.network.response.CallException;
import com.telrilor.lyfframework.utils.FrescoUtils;
import com.telrilor.lyfframework.views.ClearEditText;
import com.umaman.telrilor.R;

import rx.functions.Action1;

public class ValidSMSSecruiteDialog {
    /**
     * Shared by every dialog and by getPicCode; set on each popwindow call and read only when a
     * click fires.
     */
    public static String mphone;
    public static String mbussinessType;

    /**
     * @param context
     * @param data                    图片验证码接口返回的数据
     * @param phone                   要发送短信的手机号
     * @param bussinessType           短息类型
     * @param sendMoblieStatelistener 校验完成后的回调
     */
    public static void popwindow(Context context, ValidSmsEntity data, String phone, String bussinessType, sendMoblieState sendMoblieStatelistener) {
        mphone = phone;
        mbussinessType = bussinessType;
        final Dialog dialog = new Dialog(context, R.style.transparentDialog);
        dialog.setContentView(R.layout.dialog_mobileverifycode);
        final SimpleDraweeView simpleDraweeView = (SimpleDraweeView) dialog.findViewById(R.id.common_simpledraweeview_1);
        FrescoUtils.displayUrl(simpleDraweeView, data.url);
        final ClearEditText clearEditText = (ClearEditText) dialog.findViewById(R.id.common_edit_horizontal_number_1);
        TextView tv1 = (TextView) dialog.findViewById(R.id.common_tv_horizontal_number_1);
        TextView tv2 = (TextView) dialog.findViewById(R.id.common_tv_horizontal_number_2);
        // Tapping the image reloads it, as does the first label below.
        simpleDraweeView.setOnClickListener((view) -> {
            getPicCode(simpleDraweeView);
        });
        tv1.setOnClickListener((view) -> {
                    getPicCode(simpleDraweeView);
                }
        );
        tv2.setOnClickListener((view) -> {
            // The input is trimmed before the check, so a code of only spaces counts as empty and
            // shows the prompt instead of calling the server.
            if (!TextUtils.isEmpty(clearEditText.getText().toString().trim())) {
                BaseEntity sendEntity = new BaseEntity();
                CommonBody regsiterBody = new CommonBody();
                regsiterBody.bussinessType = ValidSMSSecruiteDialog.mbussinessType;
                regsiterBody.mobile = ValidSMSSecruiteDialog.mphone;
                regsiterBody.vcode = clearEditText.getText().toString().trim();
                sendEntity.setBody(regsiterBody);
                Runabout service = new Retrofit().create(Runabout.class);
                service.mobileVerifyCode(sendEntity)
                        .onSuccess((data1) -> {
                            // The dialog closes only when a listener was given; with a null
                            // listener a successful check leaves it open.
                            if (sendMoblieStatelistener != null) {
                                sendMoblieStatelistener.success();
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        }).onFailure(new Action1<CallException>() {
                    @Override
                    public void call(CallException e) {
                        // On failure the dialog stays open, so the user can retry with the same
                        // image or a reloaded one.
                        UIUtils.showToastSafe(e.getErrorMessage());
                    }
                }).execute();
            } else {
                UIUtils.showToastSafe("请输入验证码");
            }
        });
        dialog.dismiss();
        dialog.show();
    }

    private static void getPicCode(SimpleDraweeView simpleDraweeView) {
        BaseEntity sendEntity = new BaseEntity();
        CommonBody regsiterBody = new CommonBody();
        // Only the phone is sent; the reply carries a new image url, which replaces the picture in
        // the same view.
        regsiterBody.mobile = ValidSMSSecruiteDialog.mphone;
        sendEntity.setBody(regsiterBody);
        Runabout service = new Retrofit().create(Runabout.class);
        service.validSMSSecruite(sendEntity)
                .onSuccess((validSMSSecruiteEntity) -> {
                    FrescoUtils.displayUrl(simpleDraweeView, validSMSSecruiteEntity.url);
                })
                .execute();
    }

    /**
     * 验证码校验成功后的回调
     */
    public static interface sendMoblieState {
        public void success();
    }

}
