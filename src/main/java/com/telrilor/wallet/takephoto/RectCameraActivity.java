/*
 * Runs a camera screen that shows the back camera in a SurfaceView, takes a JPEG when the shutter
 * is tapped, and crops it to the rectangle drawn by CameraTopRectView. It then writes the crop to
 * the cache directory, shrinks it with Luban, Base64-encodes it and posts it through
 * WalletApiService.identificationCard. On a "0" response it opens BankCardSureActivity with the
 * saved path and the returned data. The camera is opened by initCamera once permission is granted,
 * configured and started in surfaceCreated, and released in onPause, surfaceDestroyed and
 * onDestroy. The isTakePicture flag lets only one capture-and-upload run at a time.
 */
package com.telrilor.wallet.takephoto;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.ShutterCallback;
import android.hardware.Camera.Size;
import android.util.Base64;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.PhoneUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.wallet.R;
import com.telrilor.wallet.http.WalletApiService;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.internal.CancelAdapt;

import top.zibin.luban.Luban;

/**
 * Implements SurfaceHolder.Callback so the surface lifecycle drives the preview, and
 * OnClickListener so one handler serves both the shutter and the back button.
 */
public class RectCameraActivity extends CommonActivity implements SurfaceHolder.Callback, View.OnClickListener, CancelAdapt{
    private SurfaceView mySurfaceView = null;
    private SurfaceHolder mySurfaceHolder = null;
    /**
     * Supplies the view size the decoded photo is scaled to and the rectangle cropped from it, so
     * the crop coordinates are in this view's pixels.
     */
    private CameraTopRectView topView = null;
    /**
     * Filled in initCamera and read by getCameraFocusable, so it must be set before that call.
     */
    private Parameters myParameters = null;
    /**
     * Null until permission is granted and Camera.open succeeds, and null again after any release;
     * every use either checks it or catches the resulting exception.
     */
    private Camera myCamera = null;
    private ImageView takeTxt;
    /**
     * True when a new capture may start; onClick clears it and the upload observer's onNext and
     * onError set it back.
     */
    private boolean isTakePicture = true;
    /**
     * Absolute path of the uncompressed cropped JPEG. It is written on the IO thread in the
     * pipeline and read on the main thread in onNext.
     */
    private String filePath;
    /**
     * Set when the user is sent to the system settings page, so that onStart re-checks the
     * permission once on return.
     */
    private boolean permissionSetting;
    /**
     * Holds the upload subscription so onDestroy can cancel a request that is still running.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public int bindLayout() {
        return R.layout.wallet_camera_activity;
    }

    @Override
    public void initView(Activity activity) {
        mySurfaceView = findViewById(R.id.sv_camera);
        mySurfaceView.setZOrderOnTop(false);
        mySurfaceHolder = mySurfaceView.getHolder();
        mySurfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        mySurfaceHolder.addCallback(this);
        mySurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        topView = findViewById(R.id.top_view);
        takeTxt = findViewById(R.id.txt_take);
        // The shutter stays disabled until surfaceCreated has started the preview.
        takeTxt.setClickable(false);
        takeTxt.setOnClickListener(this);
        final View iv_back = activity.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        // May open the camera before the surface exists; surfaceCreated then finds myCamera set
        // and configures the preview.
        checkPermission();
    }

    @Override
    public Resources getResources() {
        // Every lookup overwrites the configuration with Configuration.setToDefaults values,
        // including a font scale of 1, so the system font size does not resize this screen.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    private void checkPermission() {
        if (checkPermissionsIsGranted(Manifest.permission.CAMERA)) {
            initCamera();
        } else {
            requestPermission();
        }
    }

    private void requestPermission() {
        // If granted, the camera opens. If denied while a rationale may still be shown, the screen
        // closes. If denied with no rationale, which is the permanent case, the user is sent to
        // settings and onStart re-checks on return.
        requestRxPermissionsEach(R.string.string_camera_content, granted -> {
            if (granted.granted) {
                initCamera();
            } else {
                if (granted.shouldShowRequestPermissionRationale) {
                    finish();
                } else {
                    PhoneUtils.gotoPermissionSetting(RectCameraActivity.this, R.string.string_camera_content);
                    permissionSetting = true;
                }
            }
        }, Manifest.permission.CAMERA);
    }

    @Override
    protected boolean setStatusBar() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is cleared after one check so that later onStart calls do not ask again.
        if (permissionSetting) {
            checkPermission();
            permissionSetting = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (myCamera == null && myParameters != null) {
            initCamera();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (myCamera != null) {
            // Releasing frees the camera for other apps; setting the field to null lets the later
            // null checks see it as closed.
            myCamera.release();
            myCamera = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (myCamera != null) {
            myCamera.release();
            myCamera = null;
        }
        // Cancels any upload still running so its observer cannot touch the finished activity.
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    /**
     * Does nothing; it is passed to takePicture beside the raw callback, and only the JPEG
     * callback does any work.
     */
    ShutterCallback myShutterCallback = new ShutterCallback() {

        @Override
        public void onShutter() {
        }
    };

    PictureCallback myRawCallback = new PictureCallback() {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
        }
    };

    /**
     * Receives the compressed JPEG bytes from takePicture. Null data is ignored, and anything
     * uploadImgData throws while building the chain is only logged.
     */
    PictureCallback myjpegCalback = new PictureCallback() {

        @Override
        public void onPictureTaken(final byte[] data, Camera camera) {
            if (data == null) {
                return;
            }
            try {
                uploadImgData(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Returns an exact width and height match if there is one; otherwise it returns the size whose
     * width/height ratio is closest to the surface's. Example: surface 1080x1920 (0.5625) against
     * 1920x1080 (1.778, diff 1.215) and 640x480 (1.333, diff 0.771) picks 640x480. An empty list
     * returns null.
     */
    protected Size getCloselyPreSize(int surfaceWidth, int surfaceHeight,
                                     List<Size> preSizeList, boolean isNeedSameRatio) {
        for (Size size : preSizeList) {
            // isNeedSameRatio only turns on logging of each size; it does not change which size is
            // chosen.
            if(isNeedSameRatio)LogUtilsLib.e(RectCameraActivity.class.getSimpleName(), size.width + "," + size.height);
            if (size.width == surfaceWidth && size.height == surfaceHeight) {
                return size;
            }
        }
        Size size= null;
        float previewDisRatio = surfaceWidth / (float) surfaceHeight;
        float ratio = Float.MAX_VALUE;
        for (Size s : preSizeList) {
            float watchDogRatio = Math.abs(previewDisRatio - s.width / (float) s.height);
            // The strict less-than keeps the first of several sizes with the same ratio.
            if (watchDogRatio < ratio) {
                ratio = watchDogRatio;
                size = s;
            }
        }
        return size;
    }

    // 预览界面尺寸如果变更则需要调整
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // No open camera means permission is pending or opening failed, so there is nothing to
        // configure.
        if (this.myCamera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = myCamera.getParameters();
            // Preview and picture sizes are both matched against the on-screen surface size. A
            // null result from an empty list fails below and is caught.
            Camera.Size preSize = getCloselyPreSize(mySurfaceView.getWidth(), mySurfaceView.getHeight(), parameters.getSupportedPreviewSizes(), false);
            Camera.Size picSize = getCloselyPreSize(mySurfaceView.getWidth(), mySurfaceView.getHeight(), parameters.getSupportedPictureSizes(), false);
            LogUtilsLib.e("test", preSize.width + "," + preSize.height);
            LogUtilsLib.e("test2", picSize.width + "," + picSize.height);

            parameters.setPreviewSize(preSize.width, preSize.height);
            parameters.setPictureSize(picSize.width, picSize.height);
            parameters.setJpegQuality(80);

            myCamera.setParameters(parameters);
            // The display must be attached before startPreview, or no frames reach the surface.
            myCamera.setPreviewDisplay(this.mySurfaceHolder);
            myCamera.startPreview();
            // The shutter is enabled only once the preview is running.
            takeTxt.setClickable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (myCamera != null) {
            // The preview is stopped before release so the camera is not still drawing into a
            // surface that is going away.
            myCamera.stopPreview();
            myCamera.release();
            myCamera = null;
        }
    }

    private void uploadImgData(byte[] data) {
        // The loading indicator is shown on the calling thread; subscribeOn moves all the map
        // steps and the request onto Schedulers.io, and observeOn returns results to the main
        // thread.
        showLoading();
        Observable.just(data).map(bytes -> {
            File file = null;
            // Decodes the JPEG downsampled to about the surface size to limit memory.
            Bitmap bitmap = decodeBitmapFromResource(data, mySurfaceView.getWidth(), mySurfaceView.getHeight());
            // Stretches the photo to exactly topView's size so its rectangle coordinates index
            // this bitmap directly; the aspect ratio changes if the two sizes differ in shape.
            Bitmap result = Bitmap.createScaledBitmap(bitmap,
                    topView.getViewWidth(),
                    topView.getViewHeight(),
                    true);
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            // createBitmap throws if the rectangle extends past the scaled bitmap, which ends the
            // chain in onError.
            bitmap = Bitmap.createBitmap(result,
                    topView.getRectLeft(),
                    topView.getRectTop(),
                    topView.getRectWidth(),
                    topView.getRectHeght());
            // recycled source bitmap, because is not used anymore.
            if (!result.isRecycled()) {
                result.recycle();
            }
            // The name has one-second resolution, so two shots in the same second write to the
            // same file.
            file = getOutputMediaFile();
            if (file != null && bitmap != null) {
                FileOutputStream output = new FileOutputStream(file);
                BufferedOutputStream bos = new BufferedOutputStream(output);
                // Saved at full quality here; the size reduction happens in the Luban step.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            return file;
        }).map(file -> {
            // Luban compresses the file, and ignoreBy(500) leaves files under 500 KB as they are.
            File compressed = Luban.with(this).ignoreBy(500).get(file.getAbsolutePath());
            file.deleteOnExit();//退出删除
            // Records the uncompressed crop, not the compressed file, and this path is what the
            // next screen receives.
            filePath = file.getAbsolutePath();
            return compressed;
        }).map(file -> {
            Map<String, String> params = new HashMap<>();
            // Sends the JPEG as a data URI string: the media-type prefix followed by the Base64
            // text.
            params.put("base64Data", "data:image/jpeg;base64," + imageToBase64(file));
            return params;
        }).flatMap(postUploadImage -> OpenV2RetrofitManager.getApiService(WalletApiService.class)
                                                           .identificationCard(postUploadImage)).subscribeOn(Schedulers.io())
                                                                                                .observeOn(AndroidSchedulers.mainThread())
                                                                                                .subscribe(new Observer<BaseResponse<IdentifyBank>>() {
                                                                                                    @Override
                                                                                                    public void onSubscribe(Disposable d) {
                                                                                                        // Registered so that onDestroy can dispose the
                                                                                                        // request.
                                                                                                        compositeDisposable.add(d);
                                                                                                    }

                                                                                                    @Override
                                                                                                    public void onNext(BaseResponse<IdentifyBank> resp) {
                                                                                                        // Re-enables the shutter before the response is
                                                                                                        // handled, on both success and failure.
                                                                                                        isTakePicture = true;
                                                                                                        hideLoading();
                                                                                                        // "0" means success: the saved path and response
                                                                                                        // data go to BankCardSureActivity, and this screen
                                                                                                        // closes.
                                                                                                        if ("0".equals(resp.getCode())) {
                                                                                                            Intent intent = new Intent(RectCameraActivity.this, BankCardSureActivity.class);
                                                                                                            intent.putExtra("Key_Image_path", filePath);
                                                                                                            intent.putExtra("Key_Bank_Info", resp.getData());
                                                                                                            startActivityForResult(intent, 1001);
                                                                                                            finish();
                                                                                                        } else {
                                                                                                            ToastLibUtils.show(resp.getAllMessage());
                                                                                                            // takePicture leaves the preview stopped, so it is
                                                                                                            // restarted to let the user retake.
                                                                                                            reset();
                                                                                                        }
                                                                                                    }

                                                                                                    @Override
                                                                                                    public void onError(Throwable e) {
                                                                                                        isTakePicture = true;
                                                                                                        hideLoading();
                                                                                                        ToastLibUtils.show(e.getMessage());
                                                                                                        reset();
                                                                                                    }

                                                                                                    @Override
                                                                                                    public void onComplete() {

                                                                                                    }
                                                                                                });
    }

    private void reset() {
        try {
            // Any exception here, including one from a null camera, is only logged.
            myCamera.setPreviewDisplay(this.mySurfaceHolder);
            myCamera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initCamera() {
        if (myCamera == null) {
            // Reuses a camera that is already open; getCameraInstance returns null if there is no
            // back camera or opening fails.
            myCamera = getCameraInstance();
        }
        if (myCamera != null) {
            myParameters = myCamera.getParameters();
            myParameters.setPictureFormat(PixelFormat.JPEG);
            // 设置对焦模式
            if (getCameraFocusable() != null) {
                myParameters.setFocusMode(getCameraFocusable());
            }
            // 设置参数
            myCamera.setParameters(myParameters);
            if (mySurfaceHolder.getSurface().isValid()) {
                surfaceCreated(mySurfaceHolder);
            }
        } else {
            // Shown when no back camera exists or Camera.open threw.
            ToastLibUtils.show("相机错误！");
        }
    }

    // 点击拍照
    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.txt_take) {
                // Blocks a second takePicture while a capture or upload is still in progress.
                if (isTakePicture) {
                    // Also skips the capture after release or while the activity is closing.
                    if (myCamera == null || isFinishing()) return;
                    myCamera.takePicture(myShutterCallback, myRawCallback, myjpegCalback);
                    isTakePicture = false;
                }
            } else if (v.getId() == R.id.iv_back) {//返回
                onBackPressed();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // 对焦模式
    private String getCameraFocusable() {

        // Prefers continuous-picture focus over auto focus; null leaves the camera's default mode.
        List<String> listFocusModes = myParameters.getSupportedFocusModes();
        if (listFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            return Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
        } else if (listFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            return Camera.Parameters.FOCUS_MODE_AUTO;
        }
        return null;
    }

    /**
     * 获取Camera实例
     */
    public Camera getCameraInstance() {
        Camera c = null;
        try {
            // -1 means the device has no camera feature or no back-facing camera.
            if (getCameraId() < 0) {
                return null;
            } else {
                // Camera.open throws if the camera is in use or cannot be opened; the exception is
                // logged and null is returned.
                c = Camera.open(getCameraId());
            }
        } catch (Exception e) {
            Log.e("getCameraInstance", e.toString());
        }
        return c;
    }

    /**
     * 判断是否有后置摄像头
     */
    private int getCameraId() {
        if (!checkCameraHardware(this)) {
            return -1;
        }
        // Find the total number of cameras available
        int mNumberOfCameras = 0;
        mNumberOfCameras = Camera.getNumberOfCameras();

        // Find the ID of the back-facing ("default") camera
        CameraInfo cameraInfo = new CameraInfo();
        int cameraId = -1;
        // Keeps the last back-facing index found; for example, ids 0 (back), 1 (front) and 2
        // (back) give 2.
        for (int i = 0; i < mNumberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
            }
        }
        return cameraId;
    }

    private boolean checkCameraHardware(Context context) {
        if (context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA)) {
            // 有摄像头
            return true;
        } else {

            // 无摄像头
            return false;
        }
    }

    /**
     * Create a File for saving an image
     */
    private File getOutputMediaFile() {
        // Files in the app's cache directory need no storage permission.
        File mediaStorageDir = getCacheDir();
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        File mediaFile = new File(mediaStorageDir.getPath()
                + File.separator
                + "IMG_" + timeStamp + ".jpg");

        return mediaFile;
    }

    /**
     * Returns null for a null file or when reading fails. Base64.DEFAULT inserts line breaks into
     * the encoded text.
     */
    public static String imageToBase64(File src) {

        if (src == null) {
            return null;
        }
        String strBase64 = null;
        FileInputStream is = null;
        try {
            is = new FileInputStream(src);
            // available() is taken as the file length so the whole file can be read into one
            // array.
            byte[] bytes = new byte[is.available()];
            is.read(bytes);
            strBase64 = Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return strBase64;
    }

    public static Bitmap decodeBitmapFromResource(byte[] data, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions; the second decodes pixels using the sample
        // size computed from them.
        options.inJustDecodeBounds = true;
        // RGB_565 uses two bytes per pixel, half of ARGB_8888, and drops the alpha channel.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int maxWidth, int maxHeight) {

        final int photoWidth = options.outWidth;
        final int photoHeight = options.outHeight;
        int inSampleSize = 1;
        // The sample size stays 1 unless the photo is larger than the limit.
        if (photoHeight > maxHeight || photoWidth > maxHeight) {
            final int halfPhotoHeight = photoHeight / 2;
            final int halfPhotoWidth = photoWidth / 2;

            // photo width is measured against the view height and vice versa
            while ((halfPhotoWidth / inSampleSize) >= maxHeight
                    && (halfPhotoHeight / inSampleSize) >= maxWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Left empty; all setup happens in initView and in the permission callbacks.
     */
    @Override
    public void initData(Context mContext) {

    }
}
