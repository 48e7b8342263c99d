/*
 * Inflates the shared load-failure layout and wires its retry text. A tap runs the caller's
 * listener only while the app reports a network connection; otherwise it shows a toast. The
 * shorter overloads all funnel into the seven-argument method, passing -1 and null so the layout
 * keeps its own image and texts.
 */
package com.telrilor.library.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrilor.library.R;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.utils.Utils;

public class LoadErrorHelper {

    public static View getLoadErrorView(Context context, View.OnClickListener onClickListener) {
        return getLoadErrorView(context, null, false, onClickListener);
    }

    public static View getLoadErrorView(Context context, ViewGroup container, boolean isReplace, final View.OnClickListener onClickListener) {
        return getLoadErrorView(context, container, isReplace, onClickListener, -1, null, null);
    }

    public static View getLoadErrorView(Context context, String tv_retry, View.OnClickListener onClickListener) {
        return getLoadErrorView(context, null, false, onClickListener, -1, tv_retry, null);
    }

    public static View getLoadErrorView(Context context, ViewGroup container, boolean attachToRoot, final View.OnClickListener onClickListener, int imageResource, String hint, String retry) {
        if (context == null) {
            return null;
        }
        // When attachToRoot is true and container is non-null, inflate returns the container
        // rather than the inflated layout, so the lookups below search inside the container.
        View loadErrorView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.lib_view_failed_load, container, attachToRoot);
        ImageView iv_failed = (ImageView) loadErrorView.findViewById(R.id.iv_failed);
        TextView tv_failed = (TextView) loadErrorView.findViewById(R.id.tv_failed);
        TextView tv_refresh = (TextView) loadErrorView.findViewById(R.id.tv_refresh);

        // -1 keeps the layout's own image. An empty hint or retry likewise leaves the layout's
        // text unchanged.
        if (imageResource != -1) {
            iv_failed.setImageResource(imageResource);
        }
        if (!TextUtils.isEmpty(hint)) {
            tv_failed.setText(hint);
        }
        if (!TextUtils.isEmpty(retry)) {
            tv_refresh.setText(retry);
        }
        tv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked when the user taps, not when the view is built, so retry
                // works as soon as the network comes back.
                if (Utils.getApp().isNetConnected) {
                    if (onClickListener != null) {
                        onClickListener.onClick(v);
                    }
                } else {
                    ToastLibUtils.show("网络连接不上啦，请检查网络设置！");
                }
            }
        });
        return loadErrorView;
    }
}
