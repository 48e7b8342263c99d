/*
 * Stand-in for the Qiyu (Unicorn) customer-service SDK's OnMessageItemClickListener: a link in a
 * chat message clicked.
 */
package com.qiyukf.unicorn.api;

import android.content.Context;

public interface OnMessageItemClickListener {
    void onURLClicked(Context context, String url);
}
