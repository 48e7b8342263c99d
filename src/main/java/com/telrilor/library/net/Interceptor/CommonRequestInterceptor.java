/*
 * Adds the signed-in user's token (header "ut", as the IM requests send it) to every request that
 * does not carry one; a signed-out user sends none.
 */
package com.telrilor.library.net.Interceptor;

import android.text.TextUtils;

import com.telrilor.library.commons.bean.user.GlobalUser;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CommonRequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String ut = GlobalUser.INSTANCE.getLoginUt();
        if (!TextUtils.isEmpty(ut) && request.header("ut") == null) {
            request = request.newBuilder().header("ut", ut).build();
        }
        return chain.proceed(request);
    }
}
