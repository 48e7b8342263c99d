/*
 * Shows a bottom share sheet for a video. The constructor stores the flags and the callback, then
 * initView wires the buttons. When isLYFSource is true, initView also fills a horizontal row with
 * recent IM contacts from a service looked up through ARouter. Every share action first checks
 * enableShare and shows a toast instead when it is false. Most actions go through
 * setShareCallBack, which closes the window and reports a type string such as "Wechat" or "report"
 * to the caller's ShareCallBack. The platform shares then pass that same callback to the share SDK
 * service, which does the actual share.
 */
package com.telrilor.share;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.commons.bean.share.ShareBean;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.im.IMRecentContact;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.ImShortVideoHelperService;
import com.telrilor.library.commons.service.ShareSdkService;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.widget.BasePopupWindow;
import com.telrilor.share.adapter.ImChatListAdapter;

public class SharePopWindow extends BasePopupWindow<ShareBean> {

    private ImageView ivClose;
    /**
     * Kept as an Activity, not just a context, because mobShare needs the Activity.
     */
    private Activity activity;
    /**
     * When true, the report button reads "delete" and reports "delete" instead of "report".
     */
    private boolean isAuthor;
    /**
     * True shows the contact row, the IM, WeChat and moments buttons and both divider views; false
     * removes them all with GONE.
     */
    private boolean isLYFSource;
    /**
     * False blocks every share path with a toast, but save to album and report or delete still
     * work.
     */
    private boolean enableShare;


    public SharePopWindow(Activity context, boolean isAuthor,boolean isLYFSource,boolean enableShare, ShareBean shareBean,
                          ShareSdkService.ShareCallBack shareCallBack) {
        super(context, shareBean);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // initView reads the three flags and finds its views in mMenuView, so it runs last: after
        // init has the layout and after every field is set.
        init(context, R.layout.share_popwindow);
        this.shareCallBack = shareCallBack;
        this.isAuthor = isAuthor;
        this.isLYFSource = isLYFSource;
        this.enableShare = enableShare;
        this.activity = context;
        initView();
    }
    /**
     * May be null; every direct use checks for null first.
     */
    private ShareSdkService.ShareCallBack shareCallBack;


    /**
     * All setup is in one try block, so a missing view or a failed lookup stops the remaining
     * wiring and only prints the stack trace.
     */
    private void initView() {
        try {
            ivClose = mMenuView.findViewById(R.id.iv_close);
            RecyclerView recyclerView = mMenuView.findViewById(R.id.recyclerView);
            TextView tvShareToIm= mMenuView.findViewById(R.id.tvShareToIm);
            TextView tvShareWechat = mMenuView.findViewById(R.id.tvShareWechat);
            TextView tvShareFriend = mMenuView.findViewById(R.id.tvShareFriend);
            TextView tvSaveToAlbum = mMenuView.findViewById(R.id.tvSaveToAlbum);
            TextView tvShareReport = mMenuView.findViewById(R.id.tvShareReport);
            final View view = mMenuView.findViewById(R.id.view);
            final View view1 = mMenuView.findViewById(R.id.view1);
            if (isAuthor){
                tvShareReport.setText("删除");
            }else{
                tvShareReport.setText("举报");
            }

            // The contact row and platform buttons appear only in this branch; the close, save and
            // report buttons are wired in both branches.
            if (isLYFSource){
                recyclerView.setVisibility(View.VISIBLE);
                tvShareToIm.setVisibility(View.VISIBLE);
                tvShareFriend.setVisibility(View.VISIBLE);
                tvShareWechat.setVisibility(View.VISIBLE);
                view.setVisibility(View.VISIBLE);
                view1.setVisibility(View.VISIBLE);
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                recyclerView.setLayoutManager(layoutManager);
                ImChatListAdapter imChatListAdapter = new ImChatListAdapter(R.layout.share_item_im_chat);
                recyclerView.setAdapter(imChatListAdapter);
                // If the route gives null, the contact row stays empty and its items get no click
                // handler.
                ImShortVideoHelperService videoHelperService = (ImShortVideoHelperService) ARouter.getInstance()
                        .build("/im/ImShortVideoHelperServiceImpl")
                        .navigation();
                if (videoHelperService != null) {
                    // Passes the adapter's setNewData as the result callback, so the returned
                    // contacts replace the row's data.
                    videoHelperService.getRecentContacts(imChatListAdapter::setNewData);
                    imChatListAdapter.setOnItemClickListener(((adapter, itemView, position) -> {
                        if (!enableShare){
                            ToastLibUtils.show("视频审核未通过，暂不能分享");
                            return;
                        }
                         // position indexes the adapter's current data, the list that setNewData
                         // filled.
                         IMRecentContact imRecentContact = imChatListAdapter.getData().get(position);
                         // Shares the bean with the tapped contact's account as a "P2P" session.
                         // Only a successful result reaches the caller and closes the sheet; on
                         // failure the sheet stays open and errMsg is dropped.
                         videoHelperService.shareVideo(mData, imRecentContact.getAccount(), "P2P", new ImShortVideoHelperService.VideoShareCallBack() {
                             @Override
                             public void shareResult(String type, boolean result, String errMsg) {
                                 if (result){
                                     if (shareCallBack != null){
                                         shareCallBack.shareResult(type, result, errMsg);
                                     }
                                     SharePopWindow.this.dismiss();
                                 }
                             }
                         });
                    }));
                 }
            }else {
                recyclerView.setVisibility(View.GONE);
                tvShareToIm.setVisibility(View.GONE);
                tvShareFriend.setVisibility(View.GONE);
                tvShareWechat.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
            }
            // The close icon is handled by the overridden onClick below; the other buttons use
            // lambdas.
            ivClose.setOnClickListener(this);
            tvShareToIm.setOnClickListener(v -> {
                // A logged-out user goes to phone verification, with a source-page Bundle stored
                // under "GIO_DATA", and nothing is shared. The enableShare check only runs once
                // the user is logged in.
                if (!GlobalUser.INSTANCE.isLogin()){
                    Bundle bundle = new Bundle();
                    GIOSourcePageInfo gioSourcePageInfo = new GIOSourcePageInfo("分享", "", "", "APP", "");
                    bundle.putParcelable("GIO_DATA", gioSourcePageInfo);
                    JumpUtils.toActivity("lyf://phonenumberverify", bundle);
                }else {
                    if (!enableShare){
                        ToastLibUtils.show("视频审核未通过，暂不能分享");
                        return;
                    }
                    // The sheet closes and the caller hears "IM" before the SDK service runs the
                    // share with the same callback.
                    setShareCallBack("IM");
                    // The service is looked up again on each click, not cached.
                    ShareSdkService shareSdkService = (ShareSdkService)
                            ARouter.getInstance().build("/app/MobSdkServiceImpl").navigation();
                    shareSdkService.mobShare(activity, "IM", mData, shareCallBack);
                }
            });
            tvShareWechat.setOnClickListener(v -> {
                if (!enableShare){
                    ToastLibUtils.show("视频审核未通过，暂不能分享");
                    return;
                }
                setShareCallBack("Wechat");
                ShareSdkService shareSdkService = (ShareSdkService)
                        ARouter.getInstance().build("/app/MobSdkServiceImpl").navigation();
                shareSdkService.mobShare(activity, "Wechat", mData, shareCallBack);
            });
            tvShareFriend.setOnClickListener(v -> {
                if (!enableShare){
                    ToastLibUtils.show("视频审核未通过，暂不能分享");
                    return;
                }
                setShareCallBack("WechatMoments");
                ShareSdkService shareSdkService = (ShareSdkService)
                        ARouter.getInstance().build("/app/MobSdkServiceImpl").navigation();
                shareSdkService.mobShare(activity, "WechatMoments", mData, shareCallBack);
            });
            // Only reports "saveToAlbum" to the caller; this class saves nothing itself, and
            // enableShare is not checked here.
            tvSaveToAlbum.setOnClickListener(v -> {
                setShareCallBack("saveToAlbum");
            });
            // The type string follows the same isAuthor flag that set the button text.
            tvShareReport.setOnClickListener(v -> {
                if (!isAuthor){
                    setShareCallBack("report");
                }else{
                    setShareCallBack("delete");
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onClick(View v) {
        // The base class handles the click first; then only the close icon closes the sheet.
        super.onClick(v);
        int vId = v.getId();
        if (vId == R.id.iv_close) {
            dismiss();
        }
    }

    /**
     * Closes the sheet before calling selectItem, so the callback runs with the window already
     * gone. With a null callback it only closes.
     */
    private void setShareCallBack(String type){
        dismiss();
        if (shareCallBack != null){
            shareCallBack.selectItem(type);
        }
    }

    private OnInputResultListner onInputResultListner;

    public void setOnInputResultListner(OnInputResultListner onInputResultListner) {
        this.onInputResultListner = onInputResultListner;
    }

    public interface OnInputResultListner {
        void getResult(String phone, String imageUrl, String money);

        void goAuthentication();
    }
}
