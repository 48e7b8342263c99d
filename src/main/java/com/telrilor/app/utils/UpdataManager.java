/*
 * Asks the server for the latest app version, reports it to a listener and, when asked to, shows
 * an upgrade dialog whose buttons start a download or close it. The request runs through Retrofit
 * and the Slag service. All dialog work happens in the success callback, while a failure only
 * cancels the progress dialog. After the upgrade dialog is closed or accepted, and also when no
 * upgrade is needed, a notice dialog is shown.
 */
package com.telrilor.app.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.telrilor.app.api.Slag;
import com.telrilor.app.entity.java.BaseEntity;
import com.telrilor.app.entity.java.Updataentity;
import com.telrilor.app.entity.java.body.UpdataBody;
import com.telrilor.app.view.LyfnoticeDialog;
import com.telrilor.lyfframework.download.UpdateService;
import com.telrilor.lyfframework.network.Retrofit;
import com.umaman.telrilor.R;

/**
 * 版本管理器
 */

public class UpdataManager {
    private static UpdataManager mUpdataManager;
    private Context mContext;
    private Dialog mDialog;

    public UpdataManager(Context context) {
        this.mContext = context;
    }

    /**
     * Builds a new manager on every call and replaces the static field, so each caller gets its
     * own Context and dialog.
     */
    public static UpdataManager getInstance(Context context) {
        mUpdataManager = new UpdataManager(context);
        return mUpdataManager;
    }


    /**
     * UI 初始化，请求app更新
     */
    public void init(UpdataListaner listaner, boolean updata) {
        BaseEntity<UpdataBody> entity = new BaseEntity<>();
        UpdataBody body = new UpdataBody();
        entity.setBody(body);
        new Retrofit().create(Slag.class).updataApp(entity)
                .onSuccess(_data -> {
                    Updataentity upentity = _data;
                    // The listener gets the server versionCode before the updata flag is checked,
                    // so it is called even when no dialog will appear.
                    listaner.getVersionInfo(upentity.versionCode);
                    LyfnoticeDialog dialog=new LyfnoticeDialog(mContext);
                    if(updata) {
                        // The server versionCode is compared against this fixed number; only a
                        // strictly larger server value opens the dialog, and an equal one goes to
                        // the else branch.
                        int versionCode = 434; //当前应用版本号
                        if (versionCode < upentity.versionCode) {//当前版本小于服务器版本
                            mDialog = new Dialog(mContext, R.style.transparentDialog);
                            mDialog.setContentView(R.layout.popwindow_updata);

                            //是否强制升级
                            if (upentity.forceUpdate) {
                                mDialog.setCanceledOnTouchOutside(false);//取消点击区间，关闭dialog
                                // With the close icon hidden, its click listener below can't fire,
                                // so a forced upgrade leaves only the upgrade button.
                                mDialog.findViewById(R.id.common_img_horizontal_number_1).setVisibility(View.GONE);//取消--叉叉----强制升级
                                mDialog.setOnKeyListener((dialog_, keyCode, event) -> {
                                    boolean isStopEvent = false;
                                    // Back events with repeat count 0 are consumed and show a
                                    // toast, so back can't dismiss the dialog; other keys return
                                    // false and are handled normally.
                                    if (keyCode == KeyEvent.KEYCODE_BACK
                                            && event.getRepeatCount() == 0) {
                                        UIUtils.showToastSafe("亲有重大版本更新,请更新哦~");
                                        isStopEvent = true;
                                    }
                                    return isStopEvent;
                                });
                            }

                            TextView versoncode = (TextView) mDialog.findViewById(R.id.common_tv_horizontal_number_1);
                            // An empty or null versionName leaves the layout's default text.
                            if (!TextUtils.isEmpty(upentity.versionName)) {
                                versoncode.setText(" V " + upentity.versionName + " ");
                            }

                            //普通升级 取消
                            mDialog.findViewById(R.id.common_img_horizontal_number_1).setOnClickListener(view -> {
                                if ((mDialog != null) && (mDialog.isShowing())) {
                                    mDialog.dismiss();
                                    dialog.showLyfnoticeDialog(R.layout.popwindow_notify);
                                }
                            });

                            //普通升级 升级
                            mDialog.findViewById(R.id.common_tv_horizontal_number_2).setOnClickListener(view -> {
                                // The dialog is closed before the download starts; the build call
                                // is given the server's MD5 and -1 for both notification flags.
                                mDialog.dismiss();
                                UpdateService.Builder.create(upentity.pageUrl)
                                        .setMd5(upentity.checkMd5)
                                        .setDownloadSuccessNotificationFlag(-1)
                                        .setDownloadErrorNotificationFlag(-1)
                                        .build(mContext);
                                dialog.showLyfnoticeDialog(R.layout.popwindow_notify);
                            });

                            TextView content = (TextView) mDialog.findViewById(R.id.common_tv_horizontal_number_3);
                            content.setText(upentity.description);
                            mDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
                            mDialog.show();
                        }else {
                            LogUtils.e("跳过升级---途径打开 新用户");
                            dialog.showLyfnoticeDialog(R.layout.popwindow_notify);
                        }
                    }
                })
                .onFailure(_exception -> {
                    ProgressDialogUtils.cancleDialog();
                })
                .execute();

    }

    public interface UpdataListaner {
        void getVersionInfo(int origin);
    }
}
