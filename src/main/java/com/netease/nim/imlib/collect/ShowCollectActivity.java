/*
 * Shows one collected or sent file full screen: a video ("mp4") in a video view that starts at once,
 * anything else as a picture.
 */
package com.netease.nim.imlib.collect;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.netease.nim.imlib.common.activity.UI;
import com.netease.nim.imlib.session.module.CollectModel;

public class ShowCollectActivity extends UI {

    public static void startActivity(Activity activity, CollectModel collect) {
        activity.startActivity(new Intent(activity, ShowCollectActivity.class).putExtra("DATA", collect));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CollectModel collect = (CollectModel) getIntent().getSerializableExtra("DATA");
        if ("mp4".equals(collect.getExtension())) {
            VideoView video = new VideoView(this);
            video.setVideoURI(Uri.parse(collect.getUrl()));
            setContentView(video);
            video.start();
        } else {
            ImageView image = new ImageView(this);
            image.setOnClickListener(v -> finish());
            setContentView(image);
            Glide.with(this).load(collect.getUrl()).into(image);
        }
    }
}
