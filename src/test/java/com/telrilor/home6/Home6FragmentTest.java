package com.telrilor.home6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.telrilor.home4.R;
import com.telrilor.home6.bean.Home6TopDataBean;
import com.telrilor.home6.bean.floor.RushActivity;
import com.telrilor.home6.view.RushView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class Home6FragmentTest {

    private Home6Fragment show() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Home6Fragment fragment = new Home6Fragment();
        Bundle args = new Bundle();
        args.putString("HOMEVERSION", "");
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Idles the main looper until the view is shown (the requests fail on background threads). */
    private static void waitShown(View view) throws InterruptedException {
        for (int i = 0; i < 200 && view.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void withoutAServerTheHomePageShowsItsErrorViewWithTheRetryText() throws Exception {
        Home6Fragment fragment = show();
        View root = fragment.getView();
        View error = root.findViewById(R.id.error);

        waitShown(error);

        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.SwipeRefreshLayout).getVisibility());
        assertTrue(((TextView) root.findViewById(R.id.tv_refresh)).getText().length() > 0);
        // the toolbar stays: search address, message and member entries
        assertEquals(View.VISIBLE, root.findViewById(R.id.cl_message).getVisibility());
        assertEquals("会员码", ((TextView) root.findViewById(R.id.text_home_member)).getText().toString());
    }

    @Test
    public void aFailedReloadKeepsFloorsAlreadyShown() {
        Home6Fragment fragment = show();
        Home6TopDataBean floor = new Home6TopDataBean(3);
        floor.moduleCode = "bullyScreen";
        fragment.showFloor(true, Collections.singletonList(floor));

        fragment.showFloorError("网络错误");

        View root = fragment.getView();
        assertEquals(View.GONE, root.findViewById(R.id.error).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.SwipeRefreshLayout).getVisibility());
    }

    private static RushActivity rush(long now, long left) {
        return new RushActivity("9.9", null, now, null, null, null, null, null, null, null, null, null,
                null, now + left, now, null, null, null);
    }

    @Test
    public void aFlashSaleCardGivenNewDataWhileShownCountsDownTheNewTime() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        long now = System.currentTimeMillis();
        RushView card = new RushView(activity);
        card.setData(rush(now, 60 * 1000L), 1);
        activity.setContentView(card);

        card.setData(rush(now, 2 * 60 * 60 * 1000L), 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("02", ((TextView) card.findViewById(com.telrilor.library.R.id.hourShiTextView)).getText().toString());
    }
}
