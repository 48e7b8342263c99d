package com.telrilor.library.commons.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.R;
import com.telrilor.library.base.BaseFragment;
import com.telrilor.library.base.MFragmentPagerAdapter;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The web page with its own title bar, reached by its route the way the discovery tab reaches it. */
@RunWith(RobolectricTestRunner.class)
public class TitleWebViewFragmentTest {

    @Test
    public void theTitleBarFollowsThePageTitle() {
        TitleWebViewFragment fragment = (TitleWebViewFragment) ARouter.getInstance().build("/library/TitleWebViewFragment").navigation();
        Bundle args = new Bundle();
        args.putString("URL", "http://localhost:8080/h5/discovery.html");
        fragment.setArguments(args);
        fragment.isShowBottom(true);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        View root = fragment.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_title).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.view_bottom).getVisibility());
        assertEquals(View.INVISIBLE, root.findViewById(R.id.iv_back).getVisibility());

        WebView webView = root.findViewById(R.id.webview);
        webView.getWebChromeClient().onReceivedTitle(webView, "发现好物");
        assertEquals("发现好物", ((TextView) root.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aPagerBuildsItsPagesFromRoutes() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MFragmentPagerAdapter adapter = new MFragmentPagerAdapter(host.getSupportFragmentManager(),
                Arrays.asList("/library/WebViewFragment", "/library/TitleWebViewFragment"));

        BaseFragment second = adapter.getItem(1);
        assertTrue(second instanceof TitleWebViewFragment);
        assertEquals(1, second.getArguments().getInt(BaseFragment.Index_Tag));
        assertEquals(2, adapter.getCount());
        assertEquals("", adapter.getPageTitle(0));
    }
}
