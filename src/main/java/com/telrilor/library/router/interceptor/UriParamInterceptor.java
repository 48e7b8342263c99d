/*
 * ARouter interceptor that copies every query parameter of a navigation's URI into the postcard as
 * a string extra, then always lets navigation go on. It keeps no state, and init does nothing.
 */
package com.telrilor.library.router.interceptor;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.utils.TextUtils;

import java.util.Iterator;
import java.util.Map;

public class UriParamInterceptor implements IInterceptor {
    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        Uri uri = postcard.getUri();
        if (uri != null) {
            Map<String, String> stringStringMap = TextUtils.splitQueryParameters(uri);
            Iterator<Map.Entry<String, String>> it = stringStringMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> next = it.next();
                postcard.withString(next.getKey(), next.getValue());
            }
        }
        // This is reached on both branches, so a navigation with no URI still goes on unchanged.
        callback.onContinue(postcard);
    }

    @Override
    public void init(Context context) {

    }
}
