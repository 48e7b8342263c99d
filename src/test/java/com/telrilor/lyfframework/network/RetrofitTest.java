package com.telrilor.lyfframework.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.telrilor.lyfframework.network.http.Body;
import com.telrilor.lyfframework.network.http.POST;
import com.telrilor.lyfframework.network.response.CallException;
import com.telrilor.lyfframework.network.response.Observer;
import com.telrilor.lyfframework.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** The old framework's API client: a POST of the body as JSON, the answer's data or its error. */
@RunWith(RobolectricTestRunner.class)
public class RetrofitTest {

    public static class Member {
        public String mobile;
        public String name;
    }

    interface MemberApi {
        @POST("member/get")
        Observer<Member> get(@Body Member query);
    }

    private HttpServer server;
    private String answer;
    private final String[] requestBody = new String[1];

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/member/get", exchange -> {
            requestBody[0] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        Retrofit.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/api/");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static void waitFor(Object[] result) throws InterruptedException {
        for (int i = 0; i < 200 && result[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void successDeliversTheDataAndKeepsTheServerTime() throws Exception {
        answer = "{\"status\":\"0\",\"msg\":\"ok\",\"data\":{\"name\":\"Ann\"},\"servertime\":\"1700000000\"}";
        Member query = new Member();
        query.mobile = "13800000000";
        Member[] result = new Member[1];

        new Retrofit().create(MemberApi.class).get(query).onSuccess(m -> result[0] = m).execute();
        waitFor(result);

        assertEquals("Ann", result[0].name);
        assertEquals("{\"mobile\":\"13800000000\"}", requestBody[0]);
        assertEquals("1700000000", PreferenceUtils.getString("JavaTime", null));
    }

    @Test
    public void serverRefusalReachesOnFailureWithItsStatus() throws Exception {
        answer = "{\"status\":\"10002\",\"msg\":\"验证码错误\",\"servertime\":\"1\"}";
        CallException[] failure = new CallException[1];

        new Retrofit().create(MemberApi.class).get(new Member())
                .onSuccess(m -> { throw new AssertionError("no data expected"); })
                .onFailure(e -> failure[0] = e)
                .execute();
        waitFor(failure);

        assertEquals(10002, failure[0].getErrorCode());
        assertEquals("验证码错误", failure[0].getErrorMessage());
    }
}
