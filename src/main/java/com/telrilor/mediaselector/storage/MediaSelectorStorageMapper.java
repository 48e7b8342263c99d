/*
 * Converts between the media selector's integer settings and picked-file objects and the storage
 * picker's types, and holds the selection rules applied to picked media. Callers turn a mediaType
 * code into a VisualMediaKind and work out how many items the picker may return from the
 * single-select flag, the configured maximum and the existing selection. Each picked file becomes
 * a MediaInfo through toMediaInfo. The results are merged with the existing selection and then
 * checked by the GIF, single-video and minimum-duration rules. All members are static and share no
 * mutable state.
 */
package com.telrilor.mediaselector.storage;

import android.text.TextUtils;

import com.telrilor.library.commons.bean.mediaselector.MediaInfo;
import com.telrilor.library.storage.PickedFile;
import com.telrilor.library.storage.PickerCopyOptions;
import com.telrilor.library.storage.VisualMediaKind;
import com.telrilor.library.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class MediaSelectorStorageMapper {
    public static final int DEFAULT_PICKER_MAX_ITEMS = Integer.MAX_VALUE;

    /**
     * Passed as the byte limit in copyOptions, so no realistic file size reaches it.
     */
    private static final long UNLIMITED_COPY_BYTES = Long.MAX_VALUE;
    private static final String TARGET_DIR = "mediaselector";

    private MediaSelectorStorageMapper() {
    }

    // mediaType 2: video only, 1: image and video, anything else: image only
    public static VisualMediaKind toVisualMediaKind(int mediaType) {
        // Only 2 and 1 have their own kinds; codes such as 0 or 3 fall through to IMAGE.
        if (mediaType == 2) {
            return VisualMediaKind.VIDEO;
        }
        if (mediaType == 1) {
            return VisualMediaKind.IMAGE_AND_VIDEO;
        }
        return VisualMediaKind.IMAGE;
    }

    /**
     * Single select always allows exactly one item, whatever the other arguments are. A maximum of
     * zero or less means there is no limit. Otherwise the room left is returned, never below zero:
     * a maximum of 9 with 3 existing gives 6, and with 12 existing gives 0. A negative
     * existingCount counts as zero.
     */
    public static int resolveMaxItems(boolean isSingleSelect, int legacyMaxNum, int existingCount) {
        if (isSingleSelect) {
            return 1;
        }
        if (legacyMaxNum <= 0) {
            return Integer.MAX_VALUE;
        }
        return Math.max(legacyMaxNum - Math.max(existingCount, 0), 0);
    }

    /**
     * Takes the larger of the non-negative counter and the list size, so a counter of 2 with 5
     * listed items gives 5. A null list counts as 0.
     */
    public static int resolveExistingSelectionCount(List<MediaInfo> selectedMedia, int mSelectorNum) {
        int listCount = selectedMedia == null ? 0 : selectedMedia.size();
        return Math.max(Math.max(mSelectorNum, 0), listCount);
    }

    /**
     * With single select the existing media are dropped and only the first non-null picked item is
     * kept. Otherwise the existing items come first, then the picked ones, and a positive
     * legacyMaxNum caps the combined total, not just the picked part. With a cap of 4, 3 existing
     * items and 2 picked, the second picked item is dropped.
     */
    public static ArrayList<MediaInfo> mergePickerResults(
            boolean isSingleSelect,
            int legacyMaxNum,
            List<MediaInfo> existingMedia,
            List<MediaInfo> pickedMedia) {
        ArrayList<MediaInfo> result = new ArrayList<MediaInfo>();
        if (isSingleSelect) {
            appendFirstNonNull(result, pickedMedia);
            return result;
        }

        appendAllNonNull(result, existingMedia, legacyMaxNum);
        appendAllNonNull(result, pickedMedia, legacyMaxNum);
        return result;
    }

    public static PickerCopyOptions copyOptions() {
        return new PickerCopyOptions(
                TARGET_DIR,
                null,
                null,
                UNLIMITED_COPY_BYTES,
                true);
    }

    /**
     * The file is classed as video only by a case-insensitive "video/" MIME prefix. simpleDate is
     * the time of mapping in epoch seconds, not a date read from the file. Only the video
     * constructor receives the duration and its formatted string.
     */
    public static MediaInfo toMediaInfo(PickedFile pickedFile) {
        String mimeType = pickedFile.getMimeType();
        boolean isVideo = isVideoMime(mimeType);
        String path = pickedFile.getFile().getAbsolutePath();
        long simpleDate = System.currentTimeMillis() / 1000L;
        long durationMillis = pickedFile.getDurationMs();

        if (isVideo) {
            return new MediaInfo(
                    path,
                    simpleDate,
                    pickedFile.getDisplayName(),
                    mimeType,
                    true,
                    durationMillis,
                    DateUtils.getTimeDurationStr(durationMillis),
                    pickedFile.getSizeBytes());
        }
        return new MediaInfo(
                path,
                simpleDate,
                pickedFile.getDisplayName(),
                mimeType,
                pickedFile.getSizeBytes());
    }

    /**
     * Applies only to mediaType 3, a code that toVisualMediaKind maps to IMAGE.
     */
    public static boolean shouldRejectGif(int mediaType, MediaInfo media) {
        return mediaType == 3 && media != null && media.isGif();
    }

    /**
     * Checked only for single select with mediaType 1, and returns null when no rule is broken. A
     * video together with any photo, or with an earlier selection, gives the mixed-media message.
     * Otherwise a video in a list of more than one entry gives the video-only-single message. The
     * size check counts null entries as well, so [video, null] is rejected.
     */
    public static String validateSingleVideoRule(
            boolean isSingleSelect,
            int mediaType,
            int existingCount,
            List<MediaInfo> selectedMedia) {
        if (!isSingleSelect || mediaType != 1 || selectedMedia == null) {
            return null;
        }

        boolean hasVideo = false;
        boolean hasPhoto = false;
        for (MediaInfo media : selectedMedia) {
            if (media == null) {
                continue;
            }
            if (media.isVideo()) {
                hasVideo = true;
            } else {
                hasPhoto = true;
            }
        }

        if (hasVideo && (hasPhoto || existingCount > 0)) {
            return "视频和图片不能同时选择";
        }
        if (hasVideo && selectedMedia.size() > 1) {
            return "视频只能单选";
        }

        return null;
    }

    /**
     * Enforced only for mediaType 2 and only for media flagged as video. durationTime is compared
     * directly against the millisecond threshold.
     */
    public static boolean isBelowVideoMinDuration(int mediaType, MediaInfo media, long minVideoDurationMs) {
        return mediaType == 2
                && media != null
                && media.isVideo()
                && media.durationTime < minVideoDurationMs;
    }

    private static boolean isVideoMime(String mimeType) {
        return !TextUtils.isEmpty(mimeType)
                && mimeType.toLowerCase(Locale.US).startsWith("video/");
    }

    private static void appendFirstNonNull(ArrayList<MediaInfo> target, List<MediaInfo> source) {
        if (source == null) {
            return;
        }
        for (MediaInfo item : source) {
            if (item != null) {
                target.add(item);
                return;
            }
        }
    }

    /**
     * A maxItems of zero or less disables the cap. The cap is checked before each add against the
     * target's full size, which includes items added by earlier calls. Null items are skipped and
     * never count.
     */
    private static void appendAllNonNull(ArrayList<MediaInfo> target, List<MediaInfo> source, int maxItems) {
        if (source == null) {
            return;
        }
        for (MediaInfo item : source) {
            if (item == null) {
                continue;
            }
            if (maxItems > 0 && target.size() >= maxItems) {
                return;
            }
            target.add(item);
        }
    }
}
