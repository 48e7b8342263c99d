/*
 * Shows a circular menu of six share channels, with a centre button that opens a download page in
 * a web view. On creation it opens a progress dialog and runs a LoadingPage whose load() fetches
 * the app's share content from the server. Only once that content arrives does createLoadedView
 * build the ShareHelper, so taps on a channel before then do nothing.
 */
package com.telrilor.app.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telrilor.app.activity.hybird.LyfWebViewActivity;
import com.telrilor.app.api.SlagPhp;
import com.telrilor.app.entity.php.ShareInitBean;
import com.telrilor.app.utils.ProgressDialogUtils;
import com.telrilor.app.utils.protocol.ShareInitProtocol;
import com.telrilor.app.view.CircleMenuLayout;
import com.telrilor.app.view.LoadingPage;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.telrilor.lyfframework.utils.PreferenceUtils;
import com.umeng.sharesdk.R;
import com.umeng.sharesdk.ShareHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

//分享
public class ShareActivity extends ActionBarActivity {

    private CircleMenuLayout mCircleMenuLayout;
    private String[] mItemTexts = new String[]{"微信 ", "朋友圈",
            "QQ空间", "QQ", "短信", "邮件"};

    /**
     * These icons, the texts above and keys below are parallel arrays, so all three must keep the
     * same length and order: tapping index 2 shows the QQ空间 text and icon and shares to
     * SHARE_MEDIA.QZONE.
     */
    private int[] mItemImgs = new int[]{R.drawable.umeng_socialize_wechat,
            R.drawable.umeng_socialize_wxcircle, R.drawable.umeng_socialize_qzone_on,
            R.drawable.umeng_socialize_qq_on, R.drawable.umeng_socialize_sms_on,
            R.drawable.umeng_socialize_gmail_on};
    private SHARE_MEDIA[] keys = new SHARE_MEDIA[]{ SHARE_MEDIA.WEIXIN,
            SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE,
            SHARE_MEDIA.QQ, SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL};
    /**
     * Stays null until createLoadedView has run; itemClick checks for null before using it.
     */
    ShareHelper shareHelper;
    /**
     * Written by load() with the server reply and read by createLoadedView for the share title,
     * description, link and logo.
     */
    private ShareInitBean shareInitBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.umaman.telrilor.R.layout.share);
        getActionTitleBar().setTitle("APP分享");
        mCircleMenuLayout = (CircleMenuLayout) findViewById(com.umaman.telrilor.R.id.id_menulayout);
        mCircleMenuLayout.setMenuItemIconsAndTexts(mItemImgs, mItemTexts);
        shareInit();
        //分享点击事件
        mCircleMenuLayout.setOnMenuItemClickListener(new CircleMenuLayout.OnMenuItemClickListener() {

            @Override
            public void itemClick(View view, int pos) {
                // pos is the index into the arrays passed at setMenuItemIconsAndTexts, so
                // keys[pos] is the channel whose icon and text were tapped. Until the share content
                // has loaded there is no helper and the tap does nothing.
                if (shareHelper != null) {
                    shareHelper.openShareSingeChannel(keys[pos]);
                }
            }

            @Override
            public void itemCenterClick(View view) {
                Intent intent = new Intent(ShareActivity.this, LyfWebViewActivity.class);
                intent.putExtra("title", "扫码下载");
                // If no "downloadurl" has been stored, an empty string is passed as the url.
                intent.putExtra("url", PreferenceUtils.getString("downloadurl", ""));
                // The flag is sent as the string "true", not as a boolean extra.
                intent.putExtra("isright", "true");
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化分享
     */
    private void shareInit() {
        // The dialog opened here is dismissed in createLoadedView once the share data has loaded,
        // or in load() when none came.
        ProgressDialogUtils.showDialog(this, null);
        LoadingPage loadingPage = new LoadingPage(this) {
            @Override
            public View createLoadedView() {
                ProgressDialogUtils.cancleDialog();
                shareHelper = new ShareHelper(ShareActivity.this);
                // The remote logo URL and the local lyf_logo drawable are both handed to the
                // helper.
                shareHelper.setShareContent(shareInitBean.data.title, shareInitBean.data.description, shareInitBean.data.scrollurl,shareInitBean.data.logo, com.umaman.telrilor.R.drawable.lyf_logo);
                // No view is returned; the screen stays the share layout set in onCreate.
                return null;
            }

            @Override
            public LoadResult load() {
                // The request body: method share.init with sharetype app.
                Map<String, String> postDatas = new ConcurrentHashMap<String, String>();
                postDatas.put("method", "share.init");
                postDatas.put("sharetype", "app");
                ShareInitProtocol shareInitProtocol = new ShareInitProtocol(ShareActivity.this);
                // The endpoint is set on this protocol instance before load() is called.
                shareInitProtocol.HOST = SlagPhp.shareInit;
                shareInitBean = shareInitProtocol.load("shareinit", postDatas);
                if (shareInitBean == null) {
                    // Dismissal is posted with runOnUiThread so the dialog is closed on the main
                    // thread.
                    ShareActivity.this.runOnUiThread(ProgressDialogUtils::cancleDialog);
                }
                // A null reply maps to ERROR and any reply to SUCCEED.
                return shareInitBean == null ? LoadResult.ERROR : LoadResult.SUCCEED;
            }
        };
        // Starts the load; nothing is fetched until show() is called.
        loadingPage.show();
    }

}
