/*
 * Helpers for images and video. They start the camera, gallery and crop intents, load a bitmap
 * from a uri, and shrink and save a JPEG into the app's pictures folder. They also open a video
 * message in the media player. saveBitmap first decodes a downsampled bitmap through
 * decodeSampledBitmapFromPath and caculateInSampleSize. It then lowers the JPEG quality until the
 * data fits 200 KB and reports the saved path through OnSaveSuccessListener. playVideo prefers the
 * attachment's local file and falls back to its remote URL.
 */
package com.netease.nim.imlib.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.telrilor.library.commons.bean.community.CommunityUser;
import com.telrilor.library.storage.StorageAccessFacade;
import com.telrilor.library.storage.VisualMediaKind;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.video.CommonMediaActivity;
import com.netease.nim.imlib.cache.NimUserInfoCache;
import com.netease.nim.imlib.common.util.string.StringUtil;
import com.netease.nim.imlib.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoUtils {
	private static final String TAG = "PhotoUtils";

	/**
	 * 拍照获取图片
	 */
	public static void takePicture(Activity activity, Uri imageUri,
								   int requestCode) {
		// 跳转到调用系统相机
		Intent intent = new Intent();
		// The grant flags together with the ClipData let the camera app write the photo to
		// imageUri.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
				| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		intent.setClipData(ClipData.newUri(activity.getContentResolver(), "camera", imageUri));
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		// The photo is written to imageUri rather than returned in the result intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 打开相册
	 */
	public static void openPic(Activity activity, int requestCode) {
		// Allows picking exactly one image.
		StorageAccessFacade.launchVisual(activity, requestCode, VisualMediaKind.IMAGE, 1);
	}

	/**
	 * 裁剪图片方法实现
	 */
	public static void cropImageUri(Activity activity, Uri oldUri, Uri outImg,
									int aspectX, int aspectY, int outputX, int outputY, int requestCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
				| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		// Both the input and output uris go into the ClipData so the granted read/write
		// permissions cover both.
		ClipData clipData = ClipData.newUri(activity.getContentResolver(), "crop_input", oldUri);
		clipData.addItem(new ClipData.Item(outImg));
		intent.setClipData(clipData);
		intent.setDataAndType(oldUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", aspectX);
		intent.putExtra("aspectY", aspectY);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, outImg);
		// With return-data false, the crop result is written to outImg instead of being returned
		// as a bitmap in the intent.
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection

		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 通过uri获取bitmap
	 */
	public static Bitmap getBitmapFromUri(Uri uri, Context context) {
		try {
			return MediaStore.Images.Media
					.getBitmap(context.getContentResolver(), uri);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns null when loading fails.
		return null;
	}

	/**
	 * onError fires only when decoding fails; in saveBitmap a write failure calls neither method.
	 */
	public interface OnSaveSuccessListener {
		void onSuccess(String path);
		void onError(String erroeMsg);
	}

	public static void saveBitmap(Context context, String originPath, String name, OnSaveSuccessListener listener) {
		// Decodes at roughly 720x1280 or smaller to limit memory use.
		Bitmap bitmap = decodeSampledBitmapFromPath(originPath, 720, 1280);
		if (bitmap == null) {
			listener.onError("保存失败");
			return;
		}

		int qualit = 100;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		// Each pass lowers quality by 10: 90, 80 down to 20 while the data is still over 200 KB.
		// Quality 10 is the last attempt and is kept whatever its size.
		while (baos.toByteArray().length / 1024 > 200) {
			baos.reset();
			qualit -= 10;
			if (qualit < 11) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, qualit, baos);
				break;
			} else {
				bitmap.compress(Bitmap.CompressFormat.JPEG, qualit, baos);
			}
		}


		String path = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath() + "/" + "HBJ";
		File directory = new File(path);
		if (!directory.exists()) {
			directory.mkdirs();
		}

		// FileOutputStream replaces any existing file with the same name.
		File file = new File(path, name + ".jpg");

		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(baos.toByteArray());
			out.flush();
			out.close();
			// Reported only after the stream is closed; an IOException is printed and neither
			// listener method is called.
			listener.onSuccess(file.getAbsolutePath());

		} catch (IOException e) {
			e.printStackTrace();
		}

	}




	private static Bitmap decodeSampledBitmapFromPath(String res,
													  int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		//设置为true,BitmapFactory只会解析出图片的原始宽高信息,并不会真正的加载图片
		options.inJustDecodeBounds = true;
		// This first decode fills only outWidth and outHeight, without allocating pixels.
		BitmapFactory.decodeFile(res, options);
		//得到采样率
		options.inSampleSize = caculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(res, options);
	}

	/**
	 * The sample size is the larger of the rounded width and height ratios. Example: 1440x2560
	 * against 720x1280 gives 2 and 2, so 2; 3000x2000 gives round(4.17)=4 and round(1.56)=2, so 4.
	 * It returns 1 only when both sides are smaller than requested.
	 */
	private static int caculateInSampleSize(BitmapFactory.Options options,
											int reqWidth, int reqHeight) {
		//得到图片的原始宽高
		int width = options.outWidth;
		int height = options.outHeight;
		int inSampleSize = 1;
		if (width < reqWidth && height < reqHeight) {
			return inSampleSize;
		}
		//得到压缩图片宽高与图片原始宽高的比例
		int widthRadio = Math.round(width * 1.0f / reqWidth);
		int heightRadio = Math.round(height * 1.0f / reqHeight);
		//得到压缩比例
		inSampleSize = Math.max(widthRadio, heightRadio);
		return inSampleSize;
	}

	public static void playVideo(Context context, IMMessage imMessage, VideoAttachment attachment, long createTime, boolean isSelf) {
		String coverUrl = "";
		if (!TextUtils.isEmpty(attachment.getThumbPath())) {
			coverUrl = attachment.getThumbPath();
		}
		String videoPath = attachment.getPath();
		if (TextUtils.isEmpty(videoPath)) {
			// Warns about mobile data once: setting appFist to "1" stops repeats while streaming
			// off Wi-Fi.
			if (TextUtils.equals("0", StringUtil.appFist) && !NetworkUtil.isWifi(context)) {
				StringUtil.appFist = "1";
				ToastLibUtils.show("当前处在非WLAN环境，注意流量消耗哦！");
			}
			videoPath = attachment.getUrl();
		}
		String accId = imMessage.getFromAccount();

		NimUserInfo userInfo = NimUserInfoCache.getInstance().getUserInfo(accId);
		CommunityUser communityUser = null;
		// Sender details are passed only when cached user info exists; otherwise the player
		// receives null.
		if (userInfo != null) {
			communityUser = new CommunityUser();
			communityUser.nickname = userInfo.getName();
			communityUser.avatarUrl = userInfo.getAvatar();
			communityUser.sessionId = imMessage.getUuid();
			communityUser.id = imMessage.getFromAccount();
		}
		new CommonMediaActivity.Builder(context, videoPath)
				.setVideoUrlRemote(attachment.getUrl())
				.setVideoUrlLocal(attachment.getPath())
				.setImageUrl(coverUrl)
				.setVideoExt(attachment.getExtension())
				.setActivityAnim(true)
				.setContentAnim(false)
				.setCommunityUser(communityUser)
				.setLooper(false)
				.setMute(isSelf)
				.setSyncVoice(false)
				.setSyncState(false)
				.setCreateTime(createTime)
				.build();
	}
}
