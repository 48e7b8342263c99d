package com.netease.nim.imlib.collect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.imlib.R;
import com.netease.nim.imlib.main.helper.CollectionHelper;
import com.netease.nim.imlib.session.SessionHelper;
import com.netease.nim.imlib.session.activity.P2PMessageActivity;
import com.telrilor.ShopServerRule;
import com.telrilor.library.commons.bean.community.CommunityUser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Favourites: the chat's + panel opens them; a collected text joins the account's favourites on the IM server, newest first. */
@RunWith(RobolectricTestRunner.class)
public class ImCollectActivityTest {
    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

    private static void waitFor(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(20);
        }
    }

    @Test
    public void thePanelsFavouritesListTheCollectedTextFirst() throws Exception {
        shopServer.imLogin();
        CommunityUser sender = new CommunityUser();
        sender.nickname = "小李";
        sender.sessionId = "m-1";
        boolean[] collected = {false};
        CollectionHelper.collectionText(RuntimeEnvironment.getApplication(), "晚上七点门口见", "小李", System.currentTimeMillis(), sender, new com.netease.nim.imlib.main.helper.Transmitter.OnScollection() {
            @Override
            public void onSuccess() {
                collected[0] = true;
            }

            @Override
            public void onFail(String msg) {
            }
        });
        waitFor(() -> collected[0]);

        Intent chat = new Intent(RuntimeEnvironment.getApplication(), P2PMessageActivity.class)
                .putExtra("UID", "10002").putExtra("customization", SessionHelper.getP2pCustomization("10002"));
        P2PMessageActivity activity = Robolectric.buildActivity(P2PMessageActivity.class, chat).setup().get();
        activity.findViewById(R.id.buttonMoreFuntionInText).performClick();
        ViewGroup actions = activity.findViewById(R.id.actionsLayout);
        for (int i = 0; i < actions.getChildCount(); i++) {
            if ("收藏".contentEquals(((TextView) actions.getChildAt(i)).getText())) {
                actions.getChildAt(i).performClick();
            }
        }
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImCollectActivity.class.getName(), started.getComponent().getClassName());

        ImCollectActivity favourites = Robolectric.buildActivity(ImCollectActivity.class, started).setup().get();
        RecyclerView list = favourites.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("晚上七点门口见", ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
    }
}
