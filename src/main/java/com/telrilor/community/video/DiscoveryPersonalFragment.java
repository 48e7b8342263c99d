/*
 * Sets up the base video view, then calls setOnUploadListener, and reports its video type as
 * "personal".
 */
package com.telrilor.community.video;

import android.view.View;

public class DiscoveryPersonalFragment extends BaseVideoFragment {
    @Override
    public void initView(View view) {
        super.initView(view);
        setOnUploadListener();
    }

    @Override
    protected String getVideoType() {
        return "personal";
    }
}
