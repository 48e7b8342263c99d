/*
 * Screen for composing a community post. It reads the media, share link, activity and visibility
 * passed by start, shows the selected media in a three-column draggable grid, and sends the photo,
 * video, visibility and location buttons to other screens; their results come back through
 * onActivityResult into the adapter and fields. The send button turns the adapter's media into
 * ImagesUrlBean entries and hands them, with the text, visibility and chosen location, to the
 * presenter's publishNewApi. The presenter then calls startPublishNew and publishNew, which show a
 * progress dialog and then a result dialog. refreshLayout must run after every change to the grid
 * so the location row stays below it.
 */
package com.telrilor.community.publish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.community.R;
import com.telrilor.community.home.view.PublishEditText;
import com.telrilor.community.publish.adapter.ImageAdapter;
import com.telrilor.community.publish.beans.POIAddressBean;
import com.telrilor.community.publish.helper.CTouchHelperCallback;
import com.telrilor.community.publish.helper.OnRecyclerItemClickListener;
import com.telrilor.library.commons.bean.mediaselector.MediaInfo;
import com.telrilor.library.commons.bean.share.ShareBean;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.dot.bean.UbtPageData;
import com.telrilor.library.commons.event.RefreshPost;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.DotService;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.dbbean.ImagesUrlBean;
import com.telrilor.library.event.WebViewEvent;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.PhoneUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tbruyelle.rxpermissions2.Permission;

import java.io.Serializable;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class PublishNewsActivity extends CommonActivity<PublishM, PublishP> implements View.OnClickListener, Publish.PublishV {

    DotService dotService;

    /**
     * Looks up the DotService through ARouter on first use and caches it. Every click that records
     * an event goes through this getter, so the field itself may still be null before the first
     * call.
     */
    public DotService getDotService() {
        if (dotService == null) {
            dotService = (DotService) ARouter.getInstance().build("/library/DotServiceImpl").navigation();

        }
        return dotService;
    }

    private TextView tv_left, tv_title, tv_right, tv_public_status, iv_tip, tv_location,Tv_activity_name;
    private ArrayList<MediaInfo> selectImages;//从录制页面带过来的图片
    private ShareBean shareBean;
    private UbtPageData ubtPageData;
    private PublishEditText et_content;
    private RecyclerView rvImage;
    private LinearLayout ll_public, ll_location, rv_link,ll_root_location;
    private ImageView iv_btn_photo, iv_btn_video, iv_btn_emoj, iv_btn_add,iv_canedit;
    private QMUITipDialog tipDialog;
    private ImageAdapter mAdapter;
    private View view_line;
    /**
     * Visibility level. setStatusPublic maps 1, 2 and 3 to labels, and 1 is the default wherever
     * no value is supplied. Status 1 is also the only one for which checkPost requires media.
     */
    public int currentStatus = 1;
    /**
     * -1 means the post is not tied to an activity: the activity name row is hidden, the
     * visibility picker stays enabled, and PublishP drops activityId from the request.
     */
    public long activityId = -1;
    public String activityName = "";

    //公开权限请求码
    public static final int PUBLIC_Static = 100;
    //地理位置
    public static final int Address_Static = 101;
    //录制
    public static final int Video_Static = 102;
    /**
     * Label for the visibility. It may come from the picker's result, but setStatusPublic
     * overwrites it for statuses 1 to 3.
     */
    private String currentContent;
    //选择的地理位置
    private POIAddressBean pOIAddressBean;

    @Override
    public int bindLayout() {
        return R.layout.community_activity_publishnews;
    }

    /**
     * Packs the launch extras and starts this screen for a result with request code 1004 and no
     * transition animation. A null media list becomes an empty one and a negative privateOrPublic
     * becomes 1. activityid and activityName are left out when they are -1 or empty, so initView
     * falls back to -1 and null for them.
     */
    public static void start(int privateOrPublic, ArrayList<MediaInfo> selectResult, long activityId, String activityName, ShareBean shareBean, Activity context) {
        Intent intent = new Intent(context, PublishNewsActivity.class);
        intent.putParcelableArrayListExtra("select_result", selectResult == null ? new ArrayList<MediaInfo>() : selectResult);
        intent.putExtra("sharebean", shareBean);
        if (activityId != -1) {
            intent.putExtra("activityid", activityId);
        }
        intent.putExtra("privateOrPublic", privateOrPublic < 0 ? 1 : privateOrPublic);
        if (!TextUtils.isEmpty(activityName)) {
            intent.putExtra("activityName", activityName);
        }
        context.startActivityForResult(intent, 1004);
        context.overridePendingTransition(0, 0);
    }

    public static void start(ArrayList<MediaInfo> selectResult, ShareBean shareBean, Activity context) {

        // Opens with public visibility and no activity.
        start(1, selectResult, -1, null, shareBean, context);
    }

    @Override
    public void initData(Context ctx) {

    }

    /**
     * Extras are read before any view setup because the activity id and the share bean decide
     * which rows are visible before the adapter is filled.
     */
    @Override
    public void initView(Activity ctx) {
        ubtPageData = new UbtPageData();
        Intent intent = getIntent();
        selectImages = intent.getParcelableArrayListExtra("select_result");
        Serializable sharebean = intent.getSerializableExtra("sharebean");
        activityName = intent.getStringExtra("activityName");
        activityId = intent.getLongExtra("activityid", -1);
        currentStatus = intent.getIntExtra("privateOrPublic", 1);
        if (sharebean != null) {
            shareBean = (ShareBean) sharebean;
        }


        rvImage = findViewById(R.id.rv_image);
        ll_public = findViewById(R.id.ll_public);
        ll_location = findViewById(R.id.ll_location);
        Tv_activity_name=findViewById(R.id.activity_name);
        iv_canedit=findViewById(R.id.iv_canedit);
        ll_root_location = findViewById(R.id.ll_root_location);
        view_line = findViewById(R.id.view_line);
        rv_link = findViewById(R.id.rv_link);
        iv_tip = findViewById(R.id.iv_tip);
        tv_public_status = findViewById(R.id.tv_public_status);
        tv_location = findViewById(R.id.tv_location);
        et_content = findViewById(R.id.et_content);


        tv_left = findViewById(R.id.tv_left);
        iv_btn_photo = findViewById(R.id.iv_btn_photo);
        iv_btn_video = findViewById(R.id.iv_btn_video);
        iv_btn_emoj = findViewById(R.id.iv_btn_emoj);
        iv_btn_add = findViewById(R.id.iv_btn_add);
        tv_right = findViewById(R.id.tv_right);
        tv_title = findViewById(R.id.tv_title);

        tv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        ll_public.setOnClickListener(this);
        ll_location.setOnClickListener(this);
        iv_btn_photo.setOnClickListener(this);
        iv_btn_video.setOnClickListener(this);
        iv_btn_emoj.setOnClickListener(this);
        iv_btn_add.setOnClickListener(this);
        // With no activity, the name row and its divider disappear and the edit marker shows,
        // matching onClick, which only opens the visibility picker in this case.
        if(activityId == -1){
            Tv_activity_name.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            iv_canedit.setVisibility(View.VISIBLE);
        }else {
            Tv_activity_name.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
            Tv_activity_name.setText(activityName);
            iv_canedit.setVisibility(View.INVISIBLE);
        }

        // A shared link replaces the media grid with the link row. The grid still gets an adapter,
        // so the send path can read it either way.
        if (shareBean != null) {
            rvImage.setVisibility(View.GONE);
            rv_link.setVisibility(View.VISIBLE);
        } else {
            rvImage.setVisibility(View.VISIBLE);
            rv_link.setVisibility(View.GONE);
        }
        // Three columns per row; refreshLayout relies on this same count of three when it measures
        // the grid height.
        rvImage.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new ImageAdapter(this);
        rvImage.setAdapter(mAdapter);

        // The callback gets the adapter so drags can reorder it. Its clearView hook below re-runs
        // refreshLayout after a drag ends.
        final CTouchHelperCallback callback = new CTouchHelperCallback(mAdapter);
        final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(rvImage);

        mAdapter.refresh(selectImages);

        // The adapter's add action reopens the media selector with the current selection, and
        // update re-measures the grid whenever its contents change.
        mAdapter.setAddSelect(new ImageAdapter.AddSelectListener() {
            @Override
            public void add(ArrayList<MediaInfo> images) {
                gotSelectPic(images);
                getDotService().addEvent(dotschema, "166", ubtPageData);
            }

            @Override
            public void preview(ArrayList<MediaInfo> images, int position) {
            }

            @Override
            public void update() {
                refreshLayout();
            }
        });
        //添加监听
        rvImage.addOnItemTouchListener(new OnRecyclerItemClickListener(rvImage) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                //处理拖动
                if (mAdapter.canAdd) {
                    if (vh.getLayoutPosition() != mAdapter.getItemCount() - 1) {
                        itemTouchHelper.startDrag(vh);
                    }
                } else {
                    itemTouchHelper.startDrag(vh);

                }

            }
        });



        callback.setDragListener(new CTouchHelperCallback.DragListener() {
            @Override
            public void dragState(boolean isStart) {

            }

            @Override
            public void deleteState(boolean isDelete) {



            }

            @Override
            public void clearView() {
                refreshLayout();
            }


        });
        refreshLayout();
        setStatusPublic();
    }


    /**
     * Pushes the location row below the grid. Rows are the item count divided by three and rounded
     * up, capped at three; each row is a third of the window width, plus 15dp. Example: 7 items
     * give 3 rows, so the top margin is one window width plus 15dp. With 0 items the margin is
     * just 15dp.
     */
    private void refreshLayout() {
        int count = mAdapter.getItemCount();
        int total = count / 3;
        if (mAdapter.getItemCount() % 3 != 0) {
            total++;
        }
        if(total>3){total=3;}
        int distance = (int) (RunningEnv.getWindowWidth(this) * 0.3333 * total+ DensityUtils.dip2px(this,15));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_root_location.getLayoutParams();
        layoutParams.setMargins(0, distance, 0, 0);
        ll_root_location.setLayoutParams(layoutParams);

    }

    /**
     * A public post (status 1) needs at least one image or video: the tip is shown, a toast
     * appears and false is returned when the adapter is empty. Other statuses hide the tip and
     * pass. Exceptions also end in true.
     */
    public boolean checkPost() {
        try {
            if (currentStatus == 1) {
                iv_tip.setVisibility(View.VISIBLE);
                if (mAdapter.getImages() == null || mAdapter.getImages().size() == 0) {
                    ToastLibUtils.show("分享给所有用户，至少要添加一张图片或视频哦!");
                    return false;
                }
            } else {
                iv_tip.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // The picker receives the current status and answers under PUBLIC_Static.
        if (v == ll_public) {
            if(activityId==-1){
                Bundle bundle = new Bundle();
                bundle.putInt("PrivateOrPublicStatus", currentStatus);
                JumpUtils.startActivityForResult(this, PUBLIC_Static, "lyf://privacymoment", bundle);
                getDotService().addEvent(dotschema, "165", ubtPageData);
            }
        }else if (v == tv_right) {
            try {
                // Sending is refused only when the text is empty and there is also no media. Text
                // alone, media alone, or both are all accepted.
                if (!(TextUtils.isEmpty(et_content.getText().toString()) && (mAdapter.getImages() == null || mAdapter.getImages().size() == 0))) {
                    if (mAdapter.getImages() != null && mAdapter.getImages().size() > 0) {
                        ArrayList<MediaInfo> imagesUrl = mAdapter.getImages();
                        ArrayList<ImagesUrlBean> images = new ArrayList<>();
                        // Each item becomes an ImagesUrlBean with its list index as its order and
                        // its local path. The type is decided once for the whole list by
                        // mAdapter.isVideo(), not per item.
                        for (int i = 0; i < imagesUrl.size(); i++) {
                            MediaInfo item = imagesUrl.get(i);
                            if(mAdapter.isVideo())
                            {
                                ImagesUrlBean bean = new com.telrilor.library.dbbean.ImagesUrlBean(i,item.getPath(), "", "VIDEO");
                                images.add(bean);
                            }else {
                                ImagesUrlBean bean = new com.telrilor.library.dbbean.ImagesUrlBean(i, item.getPath(), "", "IMAGE");
                                images.add(bean);
                            }
                        }
                        mPresenter.publishNewApi(activityId,activityName,currentStatus, et_content.getText().toString(), images,mAdapter.isVideo(),pOIAddressBean);
                    } else {
                        // Text-only post: no image list is sent, but the isVideo flag and location
                        // still go along.
                        mPresenter.publishNewApi(activityId,activityName,currentStatus, et_content.getText().toString(), null,mAdapter.isVideo(),pOIAddressBean);
                    }
                    getDotService().addEvent(dotschema, "164", ubtPageData);
                } else {
                    ToastLibUtils.show("请输入内容");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (v == tv_left) {
            finish();
            getDotService().addEvent(dotschema, "163", ubtPageData);
        }else if(v==ll_location){
            JumpUtils.startActivityForResult(this, Address_Static, "lyf://locationpoi", null);
            getDotService().addEvent(dotschema, "168", ubtPageData);
        }

       else if (v == iv_btn_photo) {
            startWithPermissionsForSelectPic();
            getDotService().addEvent(dotschema, "166", ubtPageData);
        }else if (v == iv_btn_video) {
            // Capture is not opened once the grid already holds nine items, the same limit the
            // selector gets through max_select_count.
            if(mAdapter!=null&&mAdapter.getImages()!=null&&mAdapter.getImages().size()>=9){
                ToastLibUtils.show("最多能分享9张图片");
                return;
            }
            startWithPermissions();
            getDotService().addEvent(dotschema, "167", ubtPageData);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == 17 && data != null) {
                ArrayList<MediaInfo> data1 = data.getParcelableArrayListExtra("select_result");
                mAdapter.refresh(data1);
            } else if (requestCode == PUBLIC_Static && data != null) {
                currentStatus = data.getIntExtra("PrivateOrPublicStatus", 1);
                currentContent = data.getStringExtra("PrivateOrPublicContent");
                setStatusPublic();
                checkPost();
            } else if (requestCode == Address_Static && data != null) {
                POIAddressBean poiLocation = data.getParcelableExtra("SelectAddressLocation");
                pOIAddressBean = poiLocation;
                if (pOIAddressBean != null) {
                    // A location the user chose not to show is still kept and sent with the post;
                    // only its label differs.
                    if (!pOIAddressBean.isUseLocationAddress) {
                        tv_location.setText("不显示地理位置");
                    } else {
                        tv_location.setText(pOIAddressBean.cityCode + "·" + pOIAddressBean.title);
                    }
                }
            } else if (requestCode == Video_Static) {
                if (resultCode == RESULT_OK && data != null) {
                    // Only a successful result with a known type changes the grid: type 100001
                    // results are appended to the current media, while 100002 results replace it.
                    int getType = data.getIntExtra("type", -1);
                    if (getType == 100001) {
                        LogUtilsLib.i("App___", "picture");
                        ArrayList<MediaInfo> mResultData = data.getParcelableArrayListExtra("select_result");
                        mAdapter.addData(mResultData);
                    } else if (getType == 100002) {
                        LogUtilsLib.i("App___", "video");
                        ArrayList<MediaInfo> mResultData = data.getParcelableArrayListExtra("select_result");
                        mAdapter.refresh(mResultData);
                    }
                }
            }
            refreshLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the status to its label. An unknown status keeps whatever currentContent already held,
     * and an empty label falls back to the status-1 text.
     */
    private void setStatusPublic() {
        if (currentStatus == 1) {
            currentContent = "公开";
        } else if (currentStatus == 2) {
            currentContent = "好友可见";
        } else if (currentStatus == 3) {
            currentContent = "私密";
        }

        tv_public_status.setText(TextUtils.isEmpty(currentContent) ? "公开" : currentContent);
        if (currentStatus == 1) {
            iv_tip.setVisibility(View.VISIBLE);
        } else {
            iv_tip.setVisibility(View.GONE);
        }
    }

    @Override
    public void publishNew(final boolean isSuccess, String msg) {
        if(isFinishing()){return;}

        if (tipDialog != null) {
            tipDialog.dismiss();
        }
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(isSuccess ? 2 : 3)
                .setTipWord(isSuccess ? "发送成功" : "发送失败")
                .create();

        if (!isSuccess) {
            ToastLibUtils.show(msg);
        }

        tipDialog.show();
        rvImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                tipDialog.dismiss();
                if (isSuccess) {
                    EventBus.getDefault().post(new RefreshPost(true, true));
                    WebViewEvent event = new WebViewEvent();
                    event.flag = 1003;
                    event.value = "1";
                    EventBus.getDefault().post(event);
                    finish();
                }
            }
        }, 1200);
    }

    @Override
    public void startPublishNew() {
        if(isFinishing()){return;}
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(1)
                .setTipWord("发布中")
                .create();
        tipDialog.show();
    }

    @Override
    public void onNetStart(String what, String msg) {
        super.onNetStart(what, msg);
        if (PublishP.uploadFile.equals(what)) {
        }
    }

    /**
     * The tags compared here are the ones the presenter's observer reports, so a failed publish or
     * upload closes the progress dialog.
     */
    @Override
    public void onNetError(String what, String msg) {
        super.onNetError(what, msg);
        if (PublishP.uploadFile.equals(what) || PublishP.publishNewApi.equals(what)) {
            if (tipDialog != null) {
                tipDialog.dismiss();
            }
        }

    }

    @Override
    public Activity getContext() {
        return this;
    }

    /**
     * Capture needs both the microphone and the camera. If either is missing, the permission
     * request runs and startCapture is called from its callback instead.
     */
    private void startWithPermissions() {
        if (checkPermissionsIsGranted(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA)) {
            startCapture();
        } else {
            showPermissionDialog(2);
        }
    }

    private void startWithPermissionsForSelectPic() {
        gotSelectPic(mAdapter.getImages());
    }

    /**
     * Opens the media selector under request code 17 with up to nine items, camera and video
     * allowed. The current selection is passed along so the user edits it rather than starting
     * over.
     */
    private void gotSelectPic(ArrayList<MediaInfo> images) {
        Bundle bundle = new Bundle();
        bundle.putInt("max_select_count", 9);
        bundle.putBoolean("isSingleVideoMaxEnd", true);
        bundle.putBoolean("is_single", false);
        bundle.putBoolean("is_camera", true);
        bundle.putInt("ContainsVideo", 1);
        bundle.putParcelableArrayList("selected", images);

        JumpUtils.startActivityForResult(this, 17, "lyf://mediainfoselector", bundle);
    }


    public void showPermissionDialog(int type) {
        if (type == 2) {
            requestPermission(type, R.string.string_record_content, android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA);
        }
    }

    /**
     * Handles each permission result. Granted starts capture, and a denial that can still be asked
     * again does nothing. A permanent denial toasts which permission is missing and opens the
     * system settings with the given explanation.
     */
    private void requestPermission(final int type, final int settingContent, String... permissions) {
        requestRxPermissionsEachCombined(settingContent, (Permission permission1) -> {
            if (permission1.granted) {
                startCapture();
            } else if (permission1.shouldShowRequestPermissionRationale) {//本次请求拒绝
            } else {
                if (permission1.name.equals(android.Manifest.permission.CAMERA)) {
                    ToastLibUtils.show("请允许相机权限");
                } else if (permission1.name.equals(android.Manifest.permission.RECORD_AUDIO)) {
                    ToastLibUtils.show("请允许录音权限");
                }
                PhoneUtils.gotoPermissionSetting(PublishNewsActivity.this, settingContent);
            }
        }, permissions);
    }

    /**
     * Picks the camera mode from the grid. An empty grid with room to add gives 259, and one item
     * with no room left gives 258; anything else gives 257. The result returns under Video_Static.
     */
    public void startCapture() {
        Postcard postcard = ARouter.getInstance().build("/camera/WCameraActivity");

        if (mAdapter.canAdd && (mAdapter.getImages() == null || mAdapter.getImages().size() == 0)) {
            postcard.withInt("mode", 259);
        } else if (!mAdapter.canAdd && mAdapter.getImages() != null && mAdapter.getImages().size() == 1) {
            postcard.withInt("mode", 258);
        } else {
            postcard.withInt("mode", 257);
        }
        postcard.navigation(this, Video_Static);
    }

}
