package com.telrilor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telrilor.MainActivity;
import com.telrilor.app.activity.hybird.LyfWebViewActivity;
import com.telrilor.app.entity.php.HomeSettingBean;
import com.telrilor.app.hybrid.webview.WebViewActivity;
import com.telrilor.app.view.adapter.home.TiMingBannerAdapter;
import com.telrilor.library.config.HttpConfig;
import com.telrilor.lyfframework.utils.Base64Utils;
import com.umaman.telrilor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * The older hybrid web view: a telrilor:// link the page follows runs the H5 handler registered for
 * it (here WeChat pay, which fails without WeChat and tells the page so); another link loads in the page.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderWebViewTest {

    @Test
    public void thePagesPayLinkRunsItsHandlerAndOtherLinksLoad() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra(WebViewActivity.TITLE, "活动页").putExtra(WebViewActivity.LINK_URL, "http://localhost/h5/")).setup().get();
        assertEquals("活动页", ((android.widget.TextView) activity.findViewById(R.id.title_txt)).getText().toString());
        WebView page = (WebView) ((ViewGroup) activity.findViewById(R.id.container)).getChildAt(0);
        WebViewClient client = shadowOf(page).getWebViewClient();

        String pay = "telrilor://pay/weixin?param=" + Base64Utils.encode("{\"data\":{\"orderId\":\"SO1\"}}");
        assertTrue(client.shouldOverrideUrlLoading(page, pay));
        assertEquals("微信支付失败，请先安装微信!", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith("javascript:Prius.onCallbackCancel("));

        assertFalse(client.shouldOverrideUrlLoading(page, "http://localhost/h5/next"));
    }

    @Test
    public void aLocationLinkWithoutParamStillAnswersThePage() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra(WebViewActivity.TITLE, "活动页").putExtra(WebViewActivity.LINK_URL, "http://localhost/h5/")).setup().get();
        WebView page = (WebView) ((ViewGroup) activity.findViewById(R.id.container)).getChildAt(0);
        WebViewClient client = shadowOf(page).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(page, "telrilor://location/city"));
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith("javascript:Prius.onCallbackDone("));
    }

    @Test
    public void aShareLinkIsConsumedAndAnswersThePage() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra(WebViewActivity.TITLE, "活动页").putExtra(WebViewActivity.LINK_URL, "http://localhost/h5/")).setup().get();
        WebView page = (WebView) ((ViewGroup) activity.findViewById(R.id.container)).getChildAt(0);
        WebViewClient client = shadowOf(page).getWebViewClient();

        String share = "telrilor://share/info?param=" + Base64Utils.encode("{\"data\":{\"title\":\"活动\"}}");
        assertTrue(client.shouldOverrideUrlLoading(page, share));
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith("javascript:Prius.onCallbackDone("));
    }

    @Test
    public void anAdvertisementsPageStaysUntilItsReturnArrowOpensTheMainScreen() {
        LyfWebViewActivity activity = Robolectric.buildActivity(LyfWebViewActivity.class,
                new Intent().putExtra("url", "http://localhost/h5/").putExtra("fromAdv", "yes")).setup().get();
        assertNull(shadowOf(activity).getNextStartedActivity());
        ((ViewGroup) activity.getActionTitleBar().getChildAt(0)).getChildAt(0).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTimedBannersLinkOpensItsPageOnTheH5Address() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(home);
        HomeSettingBean.DataEntity.TimingBannersEntity banner = new HomeSettingBean.DataEntity.TimingBannersEntity();
        banner.jumpurl = "/h5/";
        new TiMingBannerAdapter(home, list, Collections.singletonList(banner)).getView(0, null, list).findViewById(R.id.topic).performClick();
        assertEquals(HttpConfig.H5URL + "/h5/", shadowOf(home).getNextStartedActivity().getStringExtra("url"));
    }
}
