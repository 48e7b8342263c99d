package com.telrilor.library.net.rx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonParseException;
import com.telrilor.library.commons.mvp.BaseView;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How a failed request reaches the screen: the error code it is given, and the view's callbacks. */
@RunWith(RobolectricTestRunner.class)
public class RxObservableListenerTest {

    @Test
    public void failuresGetTheirCodes() {
        assertEquals(1002, NetWorkCodeException.getResponseThrowable(new ConnectException("refused")).code);
        assertEquals(1006, NetWorkCodeException.getResponseThrowable(new SocketTimeoutException()).code);
        assertEquals(1001, NetWorkCodeException.getResponseThrowable(new JsonParseException("x")).code);
        assertEquals(1000, NetWorkCodeException.getResponseThrowable(new IllegalStateException()).code);
    }

    @Test
    public void aRefusedRequestReportsANetworkErrorToTheView() throws Exception {
        List<String> calls = new ArrayList<>();
        int[] code = {0};
        BaseView view = new BaseView() {
            public void onNetStart(String tag, String msg) { calls.add("start " + tag); }
            public void onNetError(String tag, String msg) { calls.add("error " + tag + " " + msg); }
            public void onNetFinish(String tag, String data) { calls.add("finish " + tag); }
        };
        new RxManager().addObserver(Observable.<String>error(new ConnectException("refused")), new RxObservableListener<String>(view) {
            @Override
            public String getTag() {
                return "home";
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable e) {
                super.onNetError(e);
                code[0] = e.code;
            }
        });
        for (int i = 0; i < 100 && code[0] == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1002, code[0]);
        assertEquals("start home", calls.get(0));
        assertEquals("error home 连接失败", calls.get(calls.size() - 1));
    }
}
