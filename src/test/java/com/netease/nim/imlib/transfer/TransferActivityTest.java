package com.netease.nim.imlib.transfer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.netease.nim.imlib.R;
import com.telrilor.ShopServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The transfer screen, for a chat's peer as the IM cloud knows him. */
@RunWith(RobolectricTestRunner.class)
public class TransferActivityTest {
    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

    @Test
    public void aPeerWithoutAMobileNumberOpensWithTheNumberEmpty() throws Exception {
        JsonObject peer = new JsonObject();
        peer.addProperty("accid", "10009");
        peer.addProperty("name", "老周");
        shopServer.server.store().seed("im").getAsJsonArray("nimUsers").add(peer);
        shopServer.imLogin();
        Activity chat = Robolectric.setupActivity(Activity.class);
        TransferActivity.startActivityForResult(chat, "10009", 1001);
        TransferActivity transfer = Robolectric.buildActivity(TransferActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        assertEquals("", ((TextView) transfer.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("老周", ((TextView) transfer.findViewById(R.id.tv_name)).getText().toString());
    }
}
