/*
 * Stand-in for the ShanYan one-key (carrier number) login SDK (com.chuanglan.shanyan_sdk). No
 * carrier network can be had here: init and the phone-info preload report a failure code, and
 * opening the authorization page fails, so callers take their own login path.
 */
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.listener.LoginActivityStatusListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class OneKeyLoginManager {
    /** Code of every answer: no carrier network to ask. */
    public static final int NO_NETWORK = 1023;
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    public interface ResultListener {
        void onResult(int code, String result);
    }

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
    }

    public void init(Context context, String appId, ResultListener listener) {
        answer(listener);
    }

    public void getPhoneInfo(ResultListener listener) {
        answer(listener);
    }

    public void setLoginActivityStatusListener(LoginActivityStatusListener listener) {
    }

    public void setAuthThemeConfig(ShanYanUIConfig portrait, ShanYanUIConfig landscape) {
    }

    public void openLoginAuth(boolean finishSelf, ResultListener openListener, OneKeyLoginListener loginListener) {
        answer(openListener);
    }

    public void setLoadingVisibility(boolean visible) {
    }

    public void finishAuthActivity() {
    }

    private static void answer(ResultListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(NO_NETWORK, "{\"innerDesc\":\"no carrier network\"}"));
    }
}
