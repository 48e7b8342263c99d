/*
 * Handles permission requests raised by the Unicorn customer-service SDK. onEvent drops requests
 * with no entry or context or with a finishing activity, and refuses storage scenes with a toast.
 * It strips permissions StoragePermissionCompat rejects, then either lets the SDK proceed directly
 * or asks through a CommonDialog whose buttons report to the EventCallback. onDenyEvent repeats
 * the storage check and otherwise opens the system permission settings.
 */
package com.telrilor.service;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telrilor.R;
import com.telrilor.library.storage.StoragePermissionCompat;
import com.telrilor.library.utils.PhoneUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.dialog.CommonDialog;
import com.qiyukf.unicorn.api.event.EventCallback;
import com.qiyukf.unicorn.api.event.UnicornEventBase;
import com.qiyukf.unicorn.api.event.entry.RequestPermissionEventEntry;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @类描述：客服申请权限
 */
public class DemoRequestPermissionEvent implements UnicornEventBase<RequestPermissionEventEntry> {
    /**
     * Each path either calls onInterceptEvent, calls onProcessEventSuccess, or returns with no
     * callback. The finishing-activity and scene 10 paths are of the last kind.
     */
    @Override
    public void onEvent(final RequestPermissionEventEntry entry, final Context context, final EventCallback<RequestPermissionEventEntry> caller) {
        if (entry == null || context == null) {
            if (caller != null) {
                caller.onInterceptEvent();
            }
            return;
        }

        // Covers an Activity passed directly and one wrapped once in a ContextWrapper. Deeper
        // wrapping is not unwrapped.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        } else if (context instanceof ContextWrapper && ((ContextWrapper) context).getBaseContext() instanceof Activity &&
                ((Activity) ((ContextWrapper) context).getBaseContext()).isFinishing()) {
            return;
        }

        int scenesType = entry.getScenesType();
        // 通知栏权限场景
        if (scenesType == 10) {
            ToastLibUtils.show("没有通知栏权限,需要给通知栏权限");
            return;
        }
        // This runs before sanitizing, so a storage-only request gets the toast and interception
        // instead of being trimmed to nothing and reported as success below.
        if (shouldInterceptStorageScene(entry)) {
            ToastLibUtils.show("该入口已关闭，请使用页面内文件选择入口");
            if (caller != null) {
                caller.onInterceptEvent();
            }
            return;
        }
        // When anything is dropped the entry's list is replaced, so onProcessEventSuccess passes
        // the SDK only the kept permissions.
        boolean hasPermissionToRequest = sanitizePermissionListForAllowedScene(entry);
        //申请权限
        if (caller == null) {
            return;
        }

        if (!hasPermissionToRequest) {
            caller.onProcessEventSuccess(entry);
            return;
        }

        // Scenes with no title string, 10 and anything above 9, are intercepted rather than shown
        // with an empty message.
        int titleRes = getTitleRes(scenesType);
        if (titleRes == 0) {
            caller.onInterceptEvent();
            return;
        }

        CommonDialog commonDialog = new CommonDialog(context);
        commonDialog.setTitle(context.getResources().getString(R.string.reminder));
        commonDialog.setMessage(context.getResources().getString(titleRes));
        commonDialog.setMessageGravity(Gravity.START);
        commonDialog.setMessageColor(R.color.c666666);
        commonDialog.setMessageSize(14);
        commonDialog.setNegtive("取消");
        commonDialog.setPositive("去开启");
        commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                commonDialog.dismiss();
                caller.onProcessEventSuccess(entry);


            }

            @Override
            public void onNegativeClick() {
                commonDialog.dismiss();
                caller.onInterceptEvent();

            }
        });
        commonDialog.setCanceledOnTouchOutside(true);
        commonDialog.show();
    }


    /**
     * Null entries and scenes 0 and 2 to 6 are always intercepted. Other scenes are intercepted
     * only if they are outside 1, 7, 8, 9 and 10, have a non-empty list, and
     * isOnlyBlockedStorageOrMediaRequest holds. For example, scene 11 with that list is
     * intercepted, but scene 7 with the same list is not.
     */
    private boolean shouldInterceptStorageScene(RequestPermissionEventEntry entry) {
        if (entry == null) {
            return true;
        }
        int scenesType = entry.getScenesType();
        // 存储类场景一律拦截
        if (scenesType == 0 ||
                scenesType == 2 ||
                scenesType == 3 ||
                scenesType == 4 ||
                scenesType == 5 ||
                scenesType == 6) {
            return true;
        }
        List<String> permissionList = entry.getPermissionList();
        return permissionList != null && !permissionList.isEmpty() &&
                !hasAllowedNonStorageScene(scenesType) &&
                StoragePermissionCompat.isOnlyBlockedStorageOrMediaRequest(permissionList.toArray(new String[0]));
    }

    /**
     * Keeps the permissions for which shouldRequestPermission is true and returns whether any
     * remain. For example, three permissions with one rejected leave two, the entry is updated and
     * the method returns true. A null or empty list returns false and leaves the entry untouched.
     */
    private boolean sanitizePermissionListForAllowedScene(RequestPermissionEventEntry entry) {
        List<String> permissionList = entry.getPermissionList();
        if (permissionList == null || permissionList.isEmpty()) {
            return false;
        }
        ArrayList<String> sanitizedPermissionList = new ArrayList<>();
        for (String permission : permissionList) {
            if (StoragePermissionCompat.shouldRequestPermission(permission)) {
                sanitizedPermissionList.add(permission);
            }
        }
        if (sanitizedPermissionList.size() != permissionList.size()) {
            entry.setPermissionList(sanitizedPermissionList);
        }
        return !sanitizedPermissionList.isEmpty();
    }


    /**
     * Always returns true. The storage path and a non-Activity or finishing context return before
     * settings are opened.
     */
    @Override
    public boolean onDenyEvent(Context context, RequestPermissionEventEntry entry) {
        if (shouldInterceptStorageScene(entry)) {
            ToastLibUtils.show("该入口已关闭，请使用页面内文件选择入口");
            return true;
        }
        if (!(context instanceof Activity)) {
            return true;
        }
        final Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            return true;
        }

        // For scenes without a title string, getTitleRes yields 0, and that 0 is passed on
        // unchanged.
        PhoneUtils.gotoPermissionSetting(activity, getTitleRes(entry.getScenesType()), null);
        return true;
    }

    /**
     * Adds the layout to the decor view below the status bar with 12dp side margins. It then
     * slides the view in from one measured height above over 300 ms.
     */
    private void showPermissionDialog(final Activity activity, final int titleRes) {
        final FrameLayout content = (FrameLayout) activity.getWindow().getDecorView();
        View requestView = View.inflate(activity, R.layout.lib_common_request_view, null);
        if (requestView == null) {
            return;
        }
        TextView permissionSubTitle = requestView.findViewById(R.id.tv_permission_sub_title);
        if (permissionSubTitle != null) {
            permissionSubTitle.setText(titleRes);
        }

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        int statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight(activity);
        layoutParams.topMargin = statusBarHeight;
        layoutParams.leftMargin = QMUIDisplayHelper.dp2px(activity, 12);
        layoutParams.rightMargin = QMUIDisplayHelper.dp2px(activity, 12);
        requestView.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int viewHeight = requestView.getMeasuredHeight();
        content.addView(requestView, layoutParams);

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(requestView, "TranslationY", -viewHeight, 0f);
        objectAnimator.setDuration(300);
        objectAnimator.start();
    }

    private void hidePermissionDialog(Activity activity) {
        FrameLayout content = (FrameLayout) activity.getWindow().getDecorView();
        View viewById = content.findViewById(R.id.rc_permission_sub_title);
        if (viewById != null) {
            content.removeView(viewById);
        }
    }

    /**
     * Scenes 1 and 9 share the record text, 0 and 2 to 6 the storage text, 7 the camera text and 8
     * the audio text. Every other scene gets 0, meaning no resource.
     */
    private int getTitleRes(int scenesType) {
        switch (scenesType) {
            case 1:
            case 9:
                return R.string.string_record_content;
            case 0:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                return R.string.string_storage_content;
            case 7:
                return R.string.string_camera_content;
            case 8:
                return R.string.string_audio_content;
            default:
                return 0;
        }
    }

    private boolean hasAllowedNonStorageScene(int scenesType) {
        return scenesType == 1 ||
                scenesType == 7 ||
                scenesType == 8 ||
                scenesType == 9 ||
                scenesType == 10;
    }


}
