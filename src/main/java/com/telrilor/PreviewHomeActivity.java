/*
 * Shows a home page preview. It picks a home fragment through ARouter based on the version passed
 * in the intent, forwards the version and time extras to it, and places it in the preview_home
 * container. initView does the fragment setup first and then reports a page view. Each step sits
 * in its own try, so a failure in one does not stop the other.
 */
package com.telrilor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.utils.GrowingIOUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.HashMap;
import java.util.Map;

public class PreviewHomeActivity extends CommonActivity {
    @Override
    public int bindLayout() {
        return com.telrilor.home4.R.layout.home5_preview_activity;
    }

    @Override
    protected boolean setStatusBar() {
        QMUIStatusBarHelper.translucent(this);
        return true;
    }

    @Override
    public void initView(Activity activity) {
        try {
            String time = getIntent().getStringExtra("HOMETIME");
            String version = getIntent().getStringExtra("HOMEVERSION");
            Fragment fragment = null;
            try {
                // versions above 8.0.35 are previewed with the Home6 layout
                int v = Integer.parseInt(version.replace(".", ""));
                // For example, "8.0.36" becomes 8036 and selects Home6, while "8.0.35" becomes
                // 8035 and selects Home5.
                if (v > 8035) {
                    fragment = (Fragment) ARouter.getInstance().build("/home4/Home6Fragment").navigation();
                } else {
                    fragment = (Fragment) ARouter.getInstance().build("/home4/Home5Fragment").navigation();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The fragment receives the same HOMEVERSION and HOMETIME keys that the activity was
            // started with.
            Bundle arg = new Bundle();
            arg.putString("HOMEVERSION", version);
            arg.putString("HOMETIME", time);
            fragment.setArguments(arg);
            // replace removes whatever fragment is already in preview_home before adding this one.
            getSupportFragmentManager().beginTransaction()
                    .replace(com.telrilor.home4.R.id.preview_home, fragment).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            nativePageView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData(Context context) {
    }

    /**
     * Reports a nativePageView event through GrowingIOUtils with the previous page id, this page's
     * dotschema (an empty string when null) and a fixed page name.
     */
    private void nativePageView() {
        Map<String, Object> dic = new HashMap<String, Object>();
        dic.put("prePageId_var", GrowingIOUtils.getLastPageId());
        dic.put("pageId_var", dotschema == null ? "" : dotschema);
        dic.put("pageName_var", "商城");
        GrowingIOUtils.growingOne("nativePageView", dic);
    }
}
