package com.telrilor.library.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.telrilor.library.router.interceptor.UriParamInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A routed Uri's query parameters become string extras of the postcard, which goes on. */
@RunWith(RobolectricTestRunner.class)
public class UriParamInterceptorTest {

    @Test
    public void copiesQueryParametersAndContinues() {
        Postcard postcard = new Postcard("/app/DebugActivity", "app",
                Uri.parse("lyf://app/DebugActivity?feedId=42&from=push"), null);
        Postcard[] continued = new Postcard[1];

        new UriParamInterceptor().process(postcard, new InterceptorCallback() {
            @Override
            public void onContinue(Postcard p) {
                continued[0] = p;
            }

            @Override
            public void onInterrupt(Throwable exception) {
                throw new AssertionError(exception);
            }
        });

        assertSame(postcard, continued[0]);
        assertEquals("42", postcard.getExtras().getString("feedId"));
        assertEquals("push", postcard.getExtras().getString("from"));
    }
}
