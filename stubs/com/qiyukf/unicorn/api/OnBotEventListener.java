/*
 * Stand-in for the Qiyu (Unicorn) customer-service SDK's OnBotEventListener: a robot link clicked
 * in the chat; true when the app handled it.
 */
package com.qiyukf.unicorn.api;

import android.content.Context;

public abstract class OnBotEventListener {
    public boolean onUrlClick(Context context, String url) {
        return false;
    }
}
