package com.netease.nim.imlib.session.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.util.Preferences;
import com.telrilor.ShopServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

/** An emoticon package shared in a chat: its page downloads it and keeps it among the account's own. */
@RunWith(RobolectricTestRunner.class)
public class EmotionDetailActivityTest {
    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

    @Test
    public void theFirstDownloadedPackageIsKeptAsTheAccountsOnly() throws Exception {
        shopServer.imLogin();
        JsonElement g2 = shopServer.server.store().seed("im").getAsJsonArray("emoticonPackages").get(1);
        shopServer.server.on("POST /im/queryEmoticonChildList", call -> {
            JsonObject answer = new JsonObject();
            answer.add("result", g2);
            return new ShopServer.Raw(answer);
        });
        shopServer.server.on("POST /im/downLoadEmoticonPackage", call -> new ShopServer.Raw(new JsonObject()));
        Activity chat = Robolectric.setupActivity(Activity.class);
        EmotionDetailActivity.startByShare(chat, "g2");
        EmotionDetailActivity detail = Robolectric.buildActivity(EmotionDetailActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        TextView name = detail.findViewById(R.id.tv_name);
        ShopServerRule.waitFor(() -> "坚果家族".contentEquals(name.getText()));

        Button download = detail.findViewById(R.id.btn_download);
        download.performClick();
        ShopServerRule.waitFor(() -> Preferences.getMyEmotion(NimUIKit.getAccount()) != null);
        assertEquals("已下载", download.getText().toString());
        assertEquals(1, Preferences.getMyEmotion(NimUIKit.getAccount()).size());
        assertEquals("g2", Preferences.getMyEmotion(NimUIKit.getAccount()).get(0).getGid());
    }
}
