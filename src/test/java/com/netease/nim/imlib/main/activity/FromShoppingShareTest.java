package com.netease.nim.imlib.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.netease.nim.imlib.InitIM;
import com.netease.nim.imlib.forward.ForwardChooseActivity;
import com.netease.nim.imlib.forward.model.GroupSendModel;
import com.netease.nim.imlib.main.helper.Transmitter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/** An image shared to a chat picked before the image has finished downloading. */
@RunWith(RobolectricTestRunner.class)
public class FromShoppingShareTest {

    @Test
    public void aChatPickedWhileTheImageDownloadsGetsItOnceItArrives() throws Exception {
        CountDownLatch picked = new CountDownLatch(1);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // the image answers only after the chat has been picked
        server.createContext("/img/share.png", exchange -> {
            try {
                picked.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png.toByteArray());
            }
        });
        server.start();
        InitIM.getInstance().setIMPath("http://127.0.0.1:9/").config(RuntimeEnvironment.getApplication());
        NIMClient.getService(AuthService.class).login(new LoginInfo("share-a", "token"));
        Activity product = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new ArrayList<>();
        FromShoppingShare.start(product, "http://127.0.0.1:" + server.getAddress().getPort() + "/img/share.png", FromShoppingShare.IMAGETYPE, new Transmitter.OnScollection() {
            @Override
            public void onSuccess() {
                results.add("success");
            }

            @Override
            public void onFail(String msg) {
                results.add(msg);
            }
        });

        FromShoppingShare share = Robolectric.buildActivity(FromShoppingShare.class, shadowOf(product).getNextStartedActivity()).setup().get();
        Intent chooser = shadowOf(share).getNextStartedActivityForResult().intent;
        GroupSendModel target = new GroupSendModel(ForwardChooseActivity.P2P);
        target.setP2pAccount("share-b");
        ArrayList<GroupSendModel> chosen = new ArrayList<>();
        chosen.add(target);
        shadowOf(share).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra(ForwardChooseActivity.RESULT_DATA, chosen));
        picked.countDown();
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop(0);

        assertEquals(List.of("success"), results);
        assertEquals(MsgTypeEnum.image, NIMClient.getService(MsgService.class).queryRecentContactsBlock().get(0).getMsgType());
    }

    @Test
    public void aTextSharedByLinkOpensTheShareScreenWithIt() {
        // as SplashActivity hands on a lyf://shareMsgToIM link
        Transmitter.shareToIM(RuntimeEnvironment.getApplication(), "lyf://shareMsgToIM?body={\"data\":{\"text\":\"每日坚果\"}}", "lyf://shareMsgToIM", null);
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FromShoppingShare.class.getName(), started.getComponent().getClassName());
        assertEquals("每日坚果", started.getStringExtra("IntentKey_Detail"));
    }
}
