/*
 * Bottom sheet dialog fragment that opens fully expanded at the full screen height, and forwards
 * runtime permission calls to its host activity. In onStart it looks up the sheet's container
 * view, sizes it and its peek height to the display height, and forces the expanded state,
 * exposing the resulting BottomSheetBehavior through a public field. Permission requests go to the
 * activity when it implements BasePermissionRequest; otherwise StoragePermissionRequestCompat
 * decides whether to report a denial to the callback.
 */
package com.telrilor.library.base;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.telrilor.library.R;
import com.telrilor.library.storage.StoragePermissionRequestCompat;
import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.functions.Consumer;

public class BaseBottomSheetDialog extends BottomSheetDialogFragment {
    /**
     * Null until onStart has found the sheet container; subclasses should only use it after that
     * point.
     */
    public BottomSheetBehavior<FrameLayout> behavior;
    private FrameLayout bottomSheet;


    @Override
    public void onStart() {
        super.onStart();

        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        // The sheet container is looked up by the Material library's own id each time the fragment
        // starts, so layout changes made here are reapplied after every restart.
        bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            // Height and peek height both use getHeight, so the sheet fills the screen and a
            // partly collapsed state shows the whole sheet; subclasses override getHeight to
            // change both at once.
            layoutParams.height = getHeight();
            bottomSheet.setLayoutParams(layoutParams);

            behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setPeekHeight(getHeight());


            // Forced expanded so the sheet does not open at its peek position.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom style must be set in onCreate, before the dialog is built, for it to take
        // effect.
        setStyle(STYLE_NORMAL, R.style.BottomSheetStyle);
        setCancelable(true);
    }

    public int getHeight() {
        // Full display height in pixels, taken from the current display metrics.
        return getResources().getDisplayMetrics().heightPixels;
    }


    public void requestRxPermissions(int requestCode, Consumer<Boolean> onNext, String... permissions) {
        // When the host activity implements BasePermissionRequest it handles the request and its
        // callback entirely, and nothing below runs.
        if (getActivity() instanceof BasePermissionRequest) {
            ((BasePermissionRequest) getActivity()).requestRxPermissions(requestCode, onNext, permissions);
            return;
        }
        // Without such an activity, a blocked request reports false to the callback and stops;
        // otherwise a false result is sent only if the second check asks for a denial, and if
        // neither check is true onNext is never called.
        if (StoragePermissionRequestCompat.shouldBlockRuntimeRequestAndLog("BaseBottomSheetDialog.requestRxPermissions", permissions)) {
            StoragePermissionRequestCompat.acceptBooleanResult(onNext, false);
            return;
        }
        if (StoragePermissionRequestCompat.shouldDenyWithoutRequesterAndLog("BaseBottomSheetDialog.requestRxPermissions", permissions)) {
            StoragePermissionRequestCompat.acceptBooleanResult(onNext, false);
        }
    }

    public void requestRxPermissionsEach(int requestCode, Consumer<Permission> onNext, String... permissions) {
        if (getActivity() instanceof BasePermissionRequest) {
            ((BasePermissionRequest) getActivity()).requestRxPermissionsEach(requestCode, onNext, permissions);
            return;
        }
        if (StoragePermissionRequestCompat.shouldBlockRuntimeRequestAndLog("BaseBottomSheetDialog.requestRxPermissionsEach", permissions)) {
            // Denials are reported per permission through acceptDeniedPermission rather than as
            // one boolean.
            StoragePermissionRequestCompat.acceptDeniedPermission(onNext, permissions);
            return;
        }
        if (StoragePermissionRequestCompat.shouldDenyWithoutRequesterAndLog("BaseBottomSheetDialog.requestRxPermissionsEach", permissions)) {
            StoragePermissionRequestCompat.acceptDeniedPermission(onNext, permissions);
        }
    }

    public void requestRxPermissionsEachCombined(int requestCode, Consumer<Permission> onNext, String... permissions) {
        if (getActivity() instanceof BasePermissionRequest) {
            ((BasePermissionRequest) getActivity()).requestRxPermissionsEachCombined(requestCode, onNext, permissions);
            return;
        }
        if (StoragePermissionRequestCompat.shouldBlockRuntimeRequestAndLog("BaseBottomSheetDialog.requestRxPermissionsEachCombined", permissions)) {
            StoragePermissionRequestCompat.acceptDeniedPermission(onNext, permissions);
            return;
        }
        if (StoragePermissionRequestCompat.shouldDenyWithoutRequesterAndLog("BaseBottomSheetDialog.requestRxPermissionsEachCombined", permissions)) {
            StoragePermissionRequestCompat.acceptDeniedPermission(onNext, permissions);
        }
    }

    /**
     * Only the host activity can report a real grant; without it this always returns false, and
     * the compat call is made only for its logging, its result being ignored.
     */
    public boolean checkPermissionsIsGranted(String permission) {
        if (getActivity() instanceof BasePermissionRequest) {
            return ((BasePermissionRequest) getActivity()).checkPermissionsIsGranted(permission);
        }
        StoragePermissionRequestCompat.shouldDenyPermissionGrantedCheckAndLog("BaseBottomSheetDialog.checkPermissionsIsGranted", new String[]{permission});
        return false;
    }
}
