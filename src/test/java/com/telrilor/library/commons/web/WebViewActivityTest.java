package com.telrilor.library.commons.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.telrilor.library.R;
import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.view.webview.X5WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** An H5 page opened through JumpUtils shows in the web activity, under its title; back leaves a page with no history. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void aWebPageOpensUnderItsTitleAndBackCloses() {
        JumpUtils.toWebActivity(BaseApplication.getInstance(), "http://localhost:8080/h5/rules.html", true, "活动规则");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();

        assertEquals("活动规则", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        WebViewFragment page = (WebViewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.f_content);
        assertEquals("http://localhost:8080/h5/rules.html", page.getArguments().getString("URL"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the back icon ignores taps within 500 ms of the clock's start
        activity.findViewById(R.id.iv_webview_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPageAskingForAContactHearsWhenThePermissionIsRefused() throws Exception {
        JumpUtils.toWebActivity(BaseApplication.getInstance(), "http://localhost:8080/h5/rules.html", true, "活动规则");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        X5WebView web = ((WebViewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.f_content)).getWebView();

        web.javaToH5Api.postMessage("{\"function\":\"selectContact\",\"callback\":\"onContact\"}");
        ShadowActivity.PermissionsRequest asked = null;
        for (int i = 0; i < 100 && (asked = shadowOf(activity).getLastRequestedPermission()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:onContact(") && js.contains("未允许权限"));
    }
}
