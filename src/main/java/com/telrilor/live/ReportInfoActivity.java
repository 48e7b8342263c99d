/*
 * Collects up to three images and a description for one report, uploads the images, submits the
 * report and then opens ReportResultActivity. The report type id and live number arrive in a
 * LiveReportUpdateBean from the starting intent. Images come back from the media selector through
 * onActivityResult into selectImages, which both the adapter and the upload path read. Submitting
 * calls uploadImg, which starts one upload per image. Each upload fetches an auth code and then
 * posts the file, and the response that completes the set builds the comma-separated pic string
 * and hands a LiveReportBean to the presenter, whose answer arrives in getReportResult.
 */
package com.telrilor.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.commons.api.PublicApi;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.file.UploadFileResult;
import com.telrilor.library.commons.bean.mediaselector.MediaInfo;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.constants.ApiUrl;
import com.telrilor.library.commons.dot.bean.UbtPageData;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.DotService;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.RetrofitManager;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.live.adapter.LiveImageAdapter;
import com.telrilor.live.apiservice.LiveApiService;
import com.telrilor.live.bean.LiveReporBean;
import com.telrilor.live.bean.LiveReportBean;
import com.telrilor.live.bean.LiveReportResultBean;
import com.telrilor.live.bean.LiveReportUpdateBean;
import com.telrilor.live.presenter.ReportPresenterImp;
import com.telrilor.live.presenter.view.IReportView;
import com.telrilor.live.utils.LiveConstants;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 具体举报信息，
 */
public class ReportInfoActivity extends CommonActivity implements IReportView {

    private ReportPresenterImp reportPresenterImp;
    private RecyclerView imageRecycle;
    private List<String> imagePaths = new ArrayList<>();
    private LiveReportUpdateBean liveReportUpdateBean = new LiveReportUpdateBean();
    private LiveImageAdapter mAdapter;
    private ArrayList<MediaInfo> selectImages;
    private EditText desEdit;
    private TextView subBtn;
    private ImageView finishImage;
    private UbtPageData ubtPageData;
    DotService dotService;

    /**
     * The uploaded image URLs joined with commas in the order of the images; it is reset after
     * each submission.
     */
    String imageUrl = "";

    /**
     * URLs of the current round of uploads, one slot per selected image.
     */
    private String[] uploadedUrls = new String[0];

    /**
     * Resolves the DotService through its ARouter path on first use and caches it in the field for
     * later calls.
     */
    public DotService getDotService() {
        if (dotService == null) {
            dotService = (DotService) ARouter.getInstance().build("/library/DotServiceImpl").navigation();
        }
        return dotService;
    }

    @Override
    public int bindLayout() {
        return R.layout.live_report_info_layout;
    }

    @Override
    public void initView(Activity activity) {
        reportPresenterImp = new ReportPresenterImp(this, this);
        // Replaces the default bean with the one sent by ReportActivity; if the extra is missing
        // this becomes null.
        liveReportUpdateBean = (LiveReportUpdateBean) getIntent().getSerializableExtra(LiveConstants.LIVE_REPORT_INFO);
        imageRecycle = findViewById(R.id.image_recycle);
        imageRecycle.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new LiveImageAdapter(this);
        desEdit = findViewById(R.id.repot_des_edit);
        imageRecycle.setAdapter(mAdapter);
        // Starts the grid from the current selection, which is only set once the selector returns.
        mAdapter.refresh(selectImages);
        mAdapter.setAddSelect(new LiveImageAdapter.AddSelectListener() {
            // Opens the media selector for at most three images, with no video and with the camera
            // enabled, and passes the current list under "selected".
            @Override
            public void add(ArrayList<MediaInfo> imageList) {
                Bundle bundle = new Bundle();
                bundle.putInt("max_select_count", 3);
                bundle.putBoolean("isSingleVideoMaxEnd", true);
                bundle.putBoolean("is_single", false);//设置是否是单选
                bundle.putBoolean("is_camera", true);
                bundle.putInt("ContainsVideo", 0); // 是否含有视频,1包含视频,0不含视频
                bundle.putParcelableArrayList("selected", imageList);
                // 0x11 equals 17, the request code that onActivityResult checks for.
                JumpUtils.startActivityForResult(ReportInfoActivity.this, 0x11, "lyf://mediainfoselector", bundle);
                // Each time the selector is opened, an event with id "166" is recorded.
                getDotService().addEvent(dotschema, "166", ubtPageData);
            }

            @Override
            public void preview(ArrayList<MediaInfo> imageList, int position) {

            }

            @Override
            public void update() {

            }
        });
        subBtn = findViewById(R.id.submmit_btn);
        subBtn.setOnClickListener(this);

        finishImage = findViewById(R.id.finish_image);
        finishImage.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so any returned intent that carries data replaces the
        // selection, whatever the result code.
        if (requestCode == 17) {
            if (data != null) {
                ArrayList<MediaInfo> select = data.getParcelableArrayListExtra("select_result");
                // The field must stay in step with the adapter, because onClick checks it before
                // submitting and uploads it.
                selectImages = select;
                mAdapter.refresh(select);
            }
        }
    }

    @Override
    public void initData(Context context) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.finish_image) {
            finish();
        } else if (id == R.id.submmit_btn) {
            // At least one image is required; the description may be empty.
            if (selectImages == null || selectImages.size() == 0) {
                ToastLibUtils.show("请选择至少一张图片");
            } else {
                uploadImg(selectImages);
            }
        }
    }

    @Override
    public void getReportList(List<LiveReporBean> liveReporBeans) {

    }

    @Override
    public void getReportResult(LiveReportResultBean liveReportResultBean) {

        // The presenter's result is forwarded under "result", which ReportResultActivity reads
        // back with getSerializableExtra.
        Intent intent = new Intent(this, ReportResultActivity.class);
        intent.putExtra("result", liveReportResultBean);
        startActivity(intent);
    }

    /**
     * All files are checked before any upload starts; if one is missing, a message is shown and
     * nothing is sent.
     */
    public void uploadImg(final ArrayList<MediaInfo> paths) {
        if (paths != null) {
            for (MediaInfo media : paths) {
                if (!new File(media.getPath()).exists()) {
                    ToastLibUtils.show("图片不存在，请重新选择");
                    return;
                }
            }
        }
        uploadedUrls = new String[paths == null ? 0 : paths.size()];
        showLoading();
        if (paths != null) {
            for (int i = 0; i < paths.size(); i++) {
                MediaInfo path = paths.get(i);
                File file = new File(path.getPath());
                // Each upload runs on its own; the index names its slot in uploadedUrls.
                uploadImage(file, i);
            }
        }
    }

    /**
     * Chains two requests for one file: getFileUploadAuthCode("1") fetches an auth code, and
     * flatMap then posts the file with that code, its file name and an octet-stream body.
     */
    private void uploadImage(File file, final int index) {
        HashMap<String, String> params = new HashMap<>();
        final String[] urls = uploadedUrls;

        Observable<BaseResponse<UploadFileResult>> uploadFileObservable = OpenV2RetrofitManager.
                getApiService(LiveApiService.class)
                .getFileUploadAuthCode("1")
                .flatMap((Function<BaseResponse<String>, ObservableSource<BaseResponse<UploadFileResult>>>) response -> {
                    // Only a response with code "0" and non-null data counts as an auth code; the
                    // code goes through params into the upload call.
                    if ("0".equals(response.code) && response.data != null) {
                        params.put("authCode", response.data);
                        Observable<BaseResponse<UploadFileResult>> observable =
                                RetrofitManager.getApiService(PublicApi.class)
                                        .uploadShortVideo2(ApiUrl.community.authUploadFile2, params.get("authCode"), file.getName()
                                                , RequestBody.create(MediaType.parse("application/octet-stream"), file));
                        return observable;
                    }
                    return null;
                });
        RxManager rxManager = new RxManager();
        // Each file gets its own RxManager, so the uploads are subscribed independently of one
        // another.
        rxManager.addObserver(uploadFileObservable, new RxObservableListener<BaseResponse<UploadFileResult>>(null) {
            @Override
            public void onNext(BaseResponse<UploadFileResult> response) {
                super.onNext(response);
                if ("0".equals(response.code) && response.data != null) {

                    // Each URL is stored under its index, and the report is submitted once every
                    // image of this round has a URL, so pic becomes "u0,u1,u2" in any order.
                    urls[index] = response.data.getUrl();
                    if (!Arrays.asList(urls).contains(null)) {
                        imageUrl = TextUtils.join(",", urls);
                        final LiveReportBean liveReportBean = new LiveReportBean();
                        liveReportBean.content = desEdit.getText().toString();
                        liveReportBean.liveNumber = liveReportUpdateBean.number;
                        liveReportBean.type = liveReportUpdateBean.reportId;
                        liveReportBean.pic = imageUrl;
                        // The report type and live number come from the bean that ReportActivity
                        // passed in.
                        reportPresenterImp.updateReport(liveReportBean);
                        // Cleared so that a later submit starts again from an empty string.
                        imageUrl = "";
                    }
                } else {
                    // The server message is shown as a toast and nothing is appended for this
                    // image.
                    ToastLibUtils.show(response.getAllMessage());
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable th) {
                super.onNetError(th);
            }
        });
    }
}
