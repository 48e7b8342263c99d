package com.telrilor.hapgasstation;

import static com.telrilor.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.ShopServerRule;
import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.commons.router.JumpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The happy gas station (lyf://godstation): its articles from the stand-in, and a subject's follow kept by the user. */
@RunWith(RobolectricTestRunner.class)
public class HappyGasStationActivityTest {

    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

    private static RecyclerView openStation() throws InterruptedException {
        JumpUtils.toActivity("lyf://godstation");
        Intent started = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        HappyGasStationActivity station = Robolectric.buildActivity(HappyGasStationActivity.class, started).setup().visible().get();
        RecyclerView articles = station.findViewById(R.id.recycler_view);
        waitFor(() -> articles.getChildCount() > 1);
        assertEquals("坚果怎么吃才健康", ((TextView) articles.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        return articles;
    }

    private static String firstArticlesFollow(RecyclerView articles) {
        return ((TextView) articles.getChildAt(0).findViewById(R.id.tv_guanzhu)).getText().toString();
    }

    @Test
    public void aFollowedSubjectStaysFollowed() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        RecyclerView articles = openStation();
        assertEquals("关注", firstArticlesFollow(articles));
        articles.getChildAt(0).findViewById(R.id.tv_guanzhu).performClick();
        waitFor(() -> "已关注".equals(firstArticlesFollow(articles)));
        assertEquals("已关注", firstArticlesFollow(openStation()));
    }
}
