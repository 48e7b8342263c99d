package com.telrilor.mediaselector.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.telrilor.library.commons.bean.mediaselector.MediaInfo;
import com.telrilor.library.commons.common.CommonActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Picks one picture (MediaInfoSelectorActivity, single) and crops it (CropImageActivity); returns
 * the picture under "select_result" with its cropPath set. Cancelling either step returns nothing.
 */
public class ClipImageActivity extends CommonActivity {

    private static final int PICK = 1;
    private static final int CROP = 2;

    private MediaInfo picked;
    private boolean restored;

    public static void openActivity(Activity activity, int requestCode, boolean useCamera, ArrayList<MediaInfo> selected) {
        Intent intent = new Intent(activity, ClipImageActivity.class);
        intent.putExtra("is_camera", useCamera);
        intent.putParcelableArrayListExtra("selected", selected);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        restored = savedInstanceState != null;
        if (restored) {
            picked = savedInstanceState.getParcelable("picked");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("picked", picked);
    }

    @Override
    public int bindLayout() {
        return 0;
    }

    @Override
    public void initView(Activity activity) {
        if (!restored) {
            MediaInfoSelectorActivity.openActivity(this, PICK, true, getIntent().getBooleanExtra("is_camera", true), 1, null, 0, false);
        }
    }

    @Override
    public void initData(Context context) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            finish();
        } else if (requestCode == PICK) {
            ArrayList<MediaInfo> result = data.getParcelableArrayListExtra("select_result");
            if (result == null || result.isEmpty()) {
                finish();
                return;
            }
            picked = result.get(0);
            Intent crop = new Intent(this, CropImageActivity.class);
            crop.putExtra("com.yalantis.ucrop.InputUri", Uri.fromFile(new File(picked.getPath())));
            crop.putExtra("com.yalantis.ucrop.OutputUri", Uri.fromFile(new File(getCacheDir(), "clip_" + System.currentTimeMillis() + ".jpg")));
            startActivityForResult(crop, CROP);
        } else if (requestCode == CROP) {
            Uri output = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
            picked.cropPath = output == null ? null : output.getPath();
            ArrayList<MediaInfo> result = new ArrayList<>();
            result.add(picked);
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("select_result", result));
            finish();
        }
    }
}
