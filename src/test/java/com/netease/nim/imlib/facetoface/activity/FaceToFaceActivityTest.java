package com.netease.nim.imlib.facetoface.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.netease.nim.imlib.R;
import com.telrilor.ShopServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import shopserver.ShopServer;

/** Face-to-face grouping: the grid shows who the IM server's search found with the same number. */
@RunWith(RobolectricTestRunner.class)
public class FaceToFaceActivityTest {
    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

    @Test
    public void aSearchAnsweredWithoutUsersEmptiesTheGrid() throws Exception {
        shopServer.imLogin();
        AtomicReference<String> reply = new AtomicReference<>("{\"status\":\"1\",\"userList\":[{\"user_id\":\"10002\"},{\"user_id\":\"10003\"}]}");
        AtomicInteger searches = new AtomicInteger();
        shopServer.server.on("POST /im/searchFaceGroup", call -> {
            searches.incrementAndGet();
            return new ShopServer.Raw(JsonParser.parseString(reply.get()));
        });
        FaceToFaceActivity face = Robolectric.buildActivity(FaceToFaceActivity.class, new Intent()
                .putExtra("CODE", "2468").putExtra("FACEUSERID", "10001")).setup().get();
        RecyclerView grid = face.findViewById(R.id.rcv);
        ShopServerRule.waitFor(() -> grid.getAdapter().getItemCount() == 2);
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        assertEquals(2, grid.getChildCount());

        reply.set("{\"status\":\"1\"}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ShopServerRule.waitFor(() -> searches.get() >= 3 && grid.getAdapter().getItemCount() == 0);
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        assertEquals(0, grid.getChildCount());
    }
}
