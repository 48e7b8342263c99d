/*
 * Sends profile field changes to the NIM UserService. The public update wraps one field and value
 * in a single-entry map and hands it to the private map overload. That overload's callback shows a
 * failure toast and then forwards code, result and exception to the caller's callback when one is
 * given.
 */
package com.netease.nim.imlib.contact.helper;

import android.widget.Toast;

import com.netease.nim.imlib.IMCache;
import com.netease.nim.imlib.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.HashMap;
import java.util.Map;

public class UserUpdateHelper {
    private static final String TAG = "UserUpdateHelper";

    public static void update(UserInfoFieldEnum field, Object value, RequestCallbackWrapper<Void> callback) {
        // Capacity 1 because exactly one entry is ever put in.
        Map<UserInfoFieldEnum, Object> values = new HashMap<>(1);
        values.put(field, value);
        update(values, callback);
    }

    private static void update(Map<UserInfoFieldEnum, Object> values, final RequestCallbackWrapper<Void> callback) {
        NIMClient.getService(UserService.class).updateUserInfo(values)
                .setCallback(new RequestCallbackWrapper<Void>() {
                    @Override
                    public void onResult(int code, Void result, Throwable exception) {
                        // A toast needs both a non-200 code and a non-null exception, so a non-200
                        // result without an exception shows nothing but is still forwarded.
                        if (code != 200 && exception != null) {
                            Toast.makeText(IMCache.getContext(), R.string.user_info_update_failed, Toast.LENGTH_SHORT).show();
                        }

                        // The caller's callback is optional, and null just skips forwarding.
                        if (callback != null) {
                            callback.onResult(code, result, exception);
                        }
                    }
                });
    }
}
