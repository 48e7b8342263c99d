package com.telrilor.mediaselector.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.telrilor.library.commons.bean.mediaselector.MediaInfo;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.storage.PickedFile;
import com.telrilor.library.storage.PickerCopyCallback;
import com.telrilor.library.storage.StorageAccessFacade;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.mediaselector.storage.MediaSelectorStorageMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures (and videos when asked) through the system picker, adds them to the selection the
 * caller passed and returns the whole list under "select_result". Extras: is_single,
 * max_select_count, selected, ContainsVideo (0 pictures, 1 pictures and videos, 2 videos) and
 * isSingleVideoMaxEnd (a video only alone). A cancelled pick returns nothing.
 */
public class MediaInfoSelectorActivity extends CommonActivity {

    private static final int SYSTEM_PICKER_REQUEST_CODE = 0x6D51;

    private boolean isSingle;
    private int maxSelectCount;
    private int selectType;
    private boolean isSingleVideoMaxEnd;
    private ArrayList<MediaInfo> selected;
    private boolean systemPickerStarted;
    private int maxItems;

    public static void openActivity(Activity activity, int requestCode, boolean isSingle, boolean useCamera, int maxSelectCount,
                                    ArrayList<MediaInfo> selected, int isContainsVideo, boolean isSingleVideoMaxEnd) {
        Intent intent = new Intent(activity, MediaInfoSelectorActivity.class);
        intent.putExtra("is_single", isSingle);
        intent.putExtra("is_camera", useCamera);
        intent.putExtra("max_select_count", maxSelectCount);
        intent.putParcelableArrayListExtra("selected", selected);
        intent.putExtra("ContainsVideo", isContainsVideo);
        intent.putExtra("isSingleVideoMaxEnd", isSingleVideoMaxEnd);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int bindLayout() {
        return 0;
    }

    @Override
    public void initView(Activity activity) {
        Intent intent = getIntent();
        isSingle = intent.getBooleanExtra("is_single", false);
        maxSelectCount = intent.getIntExtra("max_select_count", 0);
        selectType = intent.getIntExtra("ContainsVideo", 0);
        isSingleVideoMaxEnd = intent.getBooleanExtra("isSingleVideoMaxEnd", false);
        selected = intent.getParcelableArrayListExtra("selected");
        maxItems = MediaSelectorStorageMapper.resolveMaxItems(isSingle, maxSelectCount,
                MediaSelectorStorageMapper.resolveExistingSelectionCount(selected, 0));
        if (maxItems <= 0) {
            ToastLibUtils.show("最多只能选择" + maxSelectCount + "个");
            finish();
            return;
        }
        if (systemPickerStarted) {
            return;
        }
        systemPickerStarted = true;
        try {
            StorageAccessFacade.launchVisual(this, SYSTEM_PICKER_REQUEST_CODE,
                    MediaSelectorStorageMapper.toVisualMediaKind(selectType), maxItems);
        } catch (Exception e) {
            e.printStackTrace();
            ToastLibUtils.show("打开相册失败");
            finish();
        }
    }

    @Override
    public void initData(Context context) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != SYSTEM_PICKER_REQUEST_CODE) {
            return;
        }
        List<Uri> uris = resultCode == RESULT_OK ? StorageAccessFacade.parseVisualResult(resultCode, data,
                MediaSelectorStorageMapper.toVisualMediaKind(selectType), maxItems) : null;
        if (uris == null || uris.isEmpty()) {
            finish();
            return;
        }
        showLoadingNow("");
        copyPicked(uris, 0, new ArrayList<>());
    }

    /** Copies the picked items one after another into the app's files, then checks and returns them. */
    private void copyPicked(List<Uri> uris, int index, ArrayList<MediaInfo> picked) {
        if (index >= uris.size()) {
            hideLoading();
            returnSelection(picked);
            return;
        }
        StorageAccessFacade.copyToAppFileAsync(this, uris.get(index), MediaSelectorStorageMapper.copyOptions(), new PickerCopyCallback() {
            @Override
            public void onSuccess(PickedFile file) {
                picked.add(MediaSelectorStorageMapper.toMediaInfo(file));
                copyPicked(uris, index + 1, picked);
            }

            @Override
            public void onFailure(Throwable error) {
                hideLoading();
                ToastLibUtils.show("读取文件失败");
                finish();
            }
        });
    }

    private void returnSelection(ArrayList<MediaInfo> picked) {
        for (MediaInfo media : picked) {
            if (MediaSelectorStorageMapper.shouldRejectGif(selectType, media)) {
                ToastLibUtils.show("不支持GIF图片");
                finish();
                return;
            }
        }
        int existing = MediaSelectorStorageMapper.resolveExistingSelectionCount(selected, 0);
        String refusal = MediaSelectorStorageMapper.validateSingleVideoRule(isSingleVideoMaxEnd, selectType, existing, picked);
        if (!TextUtils.isEmpty(refusal)) {
            ToastLibUtils.show(refusal);
            finish();
            return;
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("select_result",
                MediaSelectorStorageMapper.mergePickerResults(isSingle, maxSelectCount, selected, picked));
        setResult(RESULT_OK, intent);
        finish();
    }
}
