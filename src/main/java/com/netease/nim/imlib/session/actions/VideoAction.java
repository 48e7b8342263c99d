/*
 * Puts a video entry in the input panel, but its click and result handlers are both empty, so
 * choosing it does nothing.
 */
package com.netease.nim.imlib.session.actions;

import android.content.Intent;

import com.netease.nim.imlib.R;

public class VideoAction extends BaseAction {

    public VideoAction() {
        super(R.drawable.nim_ship, R.string.input_panel_video);
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
