/*
 * Base of the IM module's fragments: remembers the container it is placed in and finds views in
 * its own view.
 */
package com.netease.nim.imlib.common.fragment;

import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import androidx.fragment.app.Fragment;

public abstract class TFragment extends Fragment {
    private int containerId;

    public int getContainerId() {
        return containerId;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    /**
     * 这些权限是否都已授予
     */
    public boolean checkPermissionsIsGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int resId) {
        return (T) getView().findViewById(resId);
    }
}
