/*
 * Shows a popup that lists the camera and microphone permissions the recorder needs and lets the
 * user grant them one row at a time or both at once. Each grant callback feeds back into
 * refreshPermission, which redraws the rows from the current grant state and dismisses the popup
 * once both permissions are held. A permanent denial, where the system will no longer show its own
 * dialog, sends the user to the app's permission settings instead. The storage row exists in the
 * layout but is always kept hidden.
 */
package com.camera;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.telrilor.library.utils.PhoneUtils;
import com.telrilor.library.view.widget.BasePopupWindow;

public class RecordCheckPermissionPopWindow extends BasePopupWindow<Object> {

    private View cl_camera;
    private View cl_audio;
    private View cl_storage;
    private TextView iftv_camera;
    private TextView tv_camera;
    private TextView iftv_audio;
    private TextView tv_audio;
    private TextView iftv_storage;
    private TextView tv_storage;
    private TextView iftv_camera_check;
    private TextView iftv_audio_check;
    private TextView iftv_storage_check;
    private TextView tv_open_all;
    private TextView iftv_close;

    /**
     * init must run before initView, because it supplies the inflated mMenuView that every
     * findViewById below reads. The final refresh in initView makes the rows match the grants held
     * when the popup is built.
     */
    public RecordCheckPermissionPopWindow(Activity context) {
        super(context);
        init(mContext, R.layout.camera_record_check_permission_pop);
        initView();
    }

    private void initView() {
        cl_camera = mMenuView.findViewById(R.id.cl_camera);
        cl_audio = mMenuView.findViewById(R.id.cl_audio);
        cl_storage = mMenuView.findViewById(R.id.cl_storage);
        iftv_close = mMenuView.findViewById(R.id.iftv_close);
        iftv_camera = mMenuView.findViewById(R.id.iftv_camera);
        iftv_audio = mMenuView.findViewById(R.id.iftv_audio);
        iftv_storage = mMenuView.findViewById(R.id.iftv_storage);
        tv_camera = mMenuView.findViewById(R.id.tv_camera);
        tv_audio = mMenuView.findViewById(R.id.tv_audio);
        tv_storage = mMenuView.findViewById(R.id.tv_storage);
        iftv_camera_check = mMenuView.findViewById(R.id.iftv_camera_check);
        iftv_audio_check = mMenuView.findViewById(R.id.iftv_audio_check);
        iftv_storage_check = mMenuView.findViewById(R.id.iftv_storage_check);
        tv_open_all = mMenuView.findViewById(R.id.tv_open_all);

        // The storage row is hidden here and again on every refresh, so only the camera and
        // microphone rows ever appear.
        cl_storage.setVisibility(View.GONE);
        iftv_close.setOnClickListener(v -> {
            dismiss();
        });
        // Asks for both permissions together. A grant closes the popup. A permanent denial opens
        // the settings screen. A denial that can still be asked again only redraws the rows, so
        // any permission that was granted shows as done.
        tv_open_all.setOnClickListener(v -> {

            requestRxPermissionsEachCombined(com.telrilor.library.R.string.string_record_content, permission -> {
                if (permission.granted) {
                    dismiss();
                } else if (!permission.shouldShowRequestPermissionRationale) {//永久禁止弹窗提示
                    if (mContext instanceof Activity) {
                        PhoneUtils.gotoPermissionSetting((Activity) mContext, com.telrilor.library.R.string.string_record_content);
                    }
                } else {
                    refreshPermission();
                }
            }, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        });

        // Only a grant redraws the rows. A denial that can still be asked again leaves the row as
        // it was, and a permanent denial opens the settings screen. The microphone row below
        // follows the same rules.
        cl_camera.setOnClickListener(v -> {

            requestRxPermissionsEachCombined(R.string.string_camera_content, permission -> {
                if (permission.granted) {
                    refreshPermission();
                } else if (!permission.shouldShowRequestPermissionRationale) {//永久禁止弹窗提示
                    if (mContext instanceof Activity) {
                        PhoneUtils.gotoPermissionSetting((Activity) mContext, R.string.string_camera_content);
                    }
                }
            }, Manifest.permission.CAMERA);
        });
        cl_audio.setOnClickListener(v -> {
            requestRxPermissionsEachCombined(R.string.string_audio_content, permission -> {
                if (permission.granted) {
                    refreshPermission();
                } else if (!permission.shouldShowRequestPermissionRationale) {
                    if (mContext instanceof Activity) {
                        PhoneUtils.gotoPermissionSetting((Activity) mContext, R.string.string_audio_content);
                    }
                }
            }, Manifest.permission.RECORD_AUDIO);
        });

        refreshPermission();

    }

    /**
     * Reads both grants directly rather than relying on callback results, so it is also correct
     * after the user returns from system settings. If both are granted it dismisses and returns
     * before touching any view. Otherwise each row is set on its own: a granted row turns grey, is
     * no longer clickable, shows its check mark and gets the enabled label, while a missing one
     * stays dark and clickable. For example, camera granted with audio missing gives a grey,
     * locked camera row and a tappable microphone row.
     */
    public void refreshPermission() {
        boolean camera = checkPermissionsIsGranted(Manifest.permission.CAMERA);
        boolean audio = checkPermissionsIsGranted(Manifest.permission.RECORD_AUDIO);

        // Dismissal is the popup's only exit once both permissions are granted. In
        // VideoRecorderActivity the dismiss listener then reopens the camera.
        if (camera && audio) {
            dismiss();
            return;
        }

        if (camera) {
            cl_camera.setClickable(false);
            iftv_camera.setTextColor(mContext.getResources().getColor(R.color.c999999));
            tv_camera.setTextColor(mContext.getResources().getColor(R.color.c999999));
            iftv_camera_check.setVisibility(View.VISIBLE);

            tv_camera.setText("已开启相机");

        } else {
            cl_camera.setClickable(true);
            iftv_camera.setTextColor(mContext.getResources().getColor(R.color.c333333));
            tv_camera.setTextColor(mContext.getResources().getColor(R.color.c333333));
            iftv_camera.setTextColor(mContext.getResources().getColor(R.color.c333333));
            iftv_camera_check.setVisibility(View.GONE);

            tv_camera.setText("开启相机");
        }

        if (audio) {
            cl_audio.setClickable(false);
            iftv_audio.setTextColor(mContext.getResources().getColor(R.color.c999999));
            tv_audio.setTextColor(mContext.getResources().getColor(R.color.c999999));
            iftv_audio_check.setVisibility(View.VISIBLE);

            tv_audio.setText("已开启麦克风");
        } else {
            cl_audio.setClickable(true);
            iftv_audio.setTextColor(mContext.getResources().getColor(R.color.c333333));
            tv_audio.setTextColor(mContext.getResources().getColor(R.color.c333333));

            iftv_audio_check.setVisibility(View.GONE);
            tv_audio.setText("开启麦克风");
        }

        cl_storage.setVisibility(View.GONE);
    }
}
