package com.telrilor.library.net.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Local streams (root check, cache size) end quietly on failure; an HTTP failure keeps its status. */
@RunWith(RobolectricTestRunner.class)
public class ComObserverTest {

    @Test
    public void aFailingLocalStreamKeepsItsValuesAndEndsQuietly() {
        List<Throwable> escaped = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(escaped::add);
        try {
            List<Integer> got = new ArrayList<>();
            HttpException failure = new HttpException(Response.error(503, ResponseBody.create(null, "")));
            Observable.just(1, 3).concatWith(Observable.error(failure)).subscribe(new ComObserver<Integer>() {
                @Override
                public void onNext(Integer value) {
                    got.add(value);
                }
            });
            assertEquals(Arrays.asList(1, 3), got);
            assertTrue(escaped.isEmpty());

            NetWorkCodeException.ResponseThrowable coded = NetWorkCodeException.getResponseThrowable(failure);
            assertEquals(NetWorkCodeException.HTTP_ERROR, coded.code);
            assertEquals("网络错误(503)", coded.message);
            assertSame(coded, NetWorkCodeException.getResponseThrowable(coded));
        } finally {
            RxJavaPlugins.reset();
        }
    }
}
