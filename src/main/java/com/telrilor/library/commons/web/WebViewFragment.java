package com.telrilor.library.commons.web;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.R;
import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.commons.api.PublicApi;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.community.CommunityUser;
import com.telrilor.library.commons.bean.homepager.PageInfoBean;
import com.telrilor.library.commons.bean.lib.CommentInfo;
import com.telrilor.library.commons.bean.share.ShareBean;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.common.CommonFragment;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.IMChatService;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.event.WebViewEvent;
import com.telrilor.library.helper.AccountLoginHelper;
import com.telrilor.library.helper.LoadErrorHelper;
import com.telrilor.library.net.RetrofitManager;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.storage.AppStoragePaths;
import com.telrilor.library.storage.StorageAccessFacade;
import com.telrilor.library.storage.VisualMediaKind;
import com.telrilor.library.storage.WebFileChooserAction;
import com.telrilor.library.storage.WebFileChooserSelection;
import com.telrilor.library.storage.WebFileChooserStrategy;
import com.telrilor.library.utils.CMSLocationUtils;
import com.telrilor.library.utils.FileUtils;
import com.telrilor.library.utils.GsonUtils;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.NetUtils;
import com.telrilor.library.utils.PhoneUtils;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.dialog.SheetDialog;
import com.telrilor.library.view.webview.JavaToH5Api;
import com.telrilor.library.view.webview.X5WebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Expects an arguments Bundle, because initView reads URL, url_body, GIO_DATA, isRedirect and
 * isLoadH5OnNewPage from getArguments() without a null check. Host activities drive it through
 * setUrl, canBack, refreshPage and the two listener interfaces.
 */
public class WebViewFragment extends CommonFragment {
    /**
     * Passed to WebFileChooserStrategy.resolve as the item cap. Document picks larger than the
     * resulting selection's max are cut down with subList in resolveFileChooserResult.
     */
    private final static int WEB_FILE_CHOOSER_MAX_ITEMS = 30;
    /**
     * One request code covers the document picker, the visual media picker and camera capture.
     * onActivityResult therefore sends them all to chooseAbove, which tells them apart by
     * fileChooserSelection's action.
     */
    private final static int REQUEST_SELECT_FILE = 300;
    public static String TAG = "WebViewFragment";
    private X5WebView webView;
    private SmartRefreshLayout sr_web_refresh;
    /**
     * Mirrors fileChooserCaptureUri while a camera capture is pending, and resetFileChooserState
     * sets it back to null together with the other chooser fields.
     */
    public Uri imageUri;
    private FrameLayout flVideoContainer;
    private ProgressBar progress;
    /**
     * The page address set from the arguments or from setUrl. getUrl falls back to it until a page
     * has finished loading, and event 1001 reloads it.
     */
    protected String loadUrl;
    private View loadErrorView;

    /**
     * Titles are appended by onReceivedTitle and popped one at a time by canBack, so the last
     * entry tracks the visible page. It can be empty, in which case the index lookups in canBack
     * and getShareInfoBean throw and are caught.
     */
    private final List<String> titleHistory = new ArrayList<>();
    private boolean shouldLogin = false;
    private boolean isBack = false;
    /**
     * Holds distinct URLs in the order their pages first finished loading. refreshPage reloads the
     * last one through getUrl.
     */
    private final List<String> urls = new ArrayList<>();
    /**
     * When true, http links tapped inside the page open in a new web activity instead of replacing
     * the current page.
     */
    private boolean isLoadH5OnNewPage = false;
    /**
     * Marks a reload that event 1001 asked for while the fragment was hidden. onHiddenChanged
     * consumes it on the next show.
     */
    private boolean mIsRefresh= false;
    /**
     * Set to true by onPageFinished and not reset anywhere in this class.
     */
    public boolean isLoadingFinish = false;
    public boolean isRefreshEnable = false;
    /**
     * Read from the isRedirect argument. canBack then treats a back-forward list of two or fewer
     * entries as leaving the screen rather than going back.
     */
    private boolean isRedirectURL=false;
    CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Extracts the text between the last slash and ".html" from h5 view-page links. Example:
     * ".../view/h5/123.html" gives lastIndexOf("/") just before "123", so cmsId is "123". If a
     * slash follows ".html", the begin index passes the end index, substring throws, and the catch
     * leaves "".
     */
    private static String getCmsId(String loadUrl) {
        String cmsId = "";
        try {
            //仅解析h5页面链接中的页面ID
            if (!TextUtils.isEmpty(loadUrl) && loadUrl.contains(".shop.example/view/h5/") && loadUrl.contains(".html")) {
                int htmlIndex = loadUrl.indexOf(".html");
                int lineIndex = loadUrl.lastIndexOf("/");
                cmsId = loadUrl.substring(lineIndex + 1, htmlIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cmsId;
    }

    /**
     * Only updates loadUrl and returns when the web view does not exist yet. Otherwise it loads in
     * place, with the interception flag false, so isLoadH5OnNewPage never opens a new activity
     * from here.
     */
    public void setUrl(String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }

            if (url.startsWith("lyf://")) {
                //如果url是“lyf://”开头，则假定该url传过来的key不确定,故需要特殊处理
                loadUrl = JumpUtils.getUrlBeanUpperCaseKey(url, "URL");
            } else {
                loadUrl = url;
            }

            if (webView == null) {
                return;
            }

            // The user agent is rebuilt before every load so the request carries the current login
            // token and network type.
            setUa();
            loadUrl(loadUrl, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.lib_fragment_webview;
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        super.onVisibleToUserChanged(isVisibleToUser, invokeInResumeOrPause);
        // On becoming visible, asks the page to refresh its cart count. The script checks for
        // window.h5Method.refreshCartCount first, so pages without that function ignore it. The
        // inner null check covers a view destroyed between the post and its run.
        if (isVisibleToUser) {
            try {
                if (webView != null) {
                    webView.post(() -> {
                        if (webView != null) {
                            String js = "if (window.h5Method" + "&&window.h5Method.refreshCartCount) {" + " window.h5Method.refreshCartCount()" + "}";
                            webView.evaluateJavascript(js, null);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The return value becomes shouldOverrideUrlLoading's result. True means the link went to a
     * new web activity. False lets the current view load it. Share info is requested either way.
     */
    private boolean loadHtmlUrl(String loadUrl, boolean shouldOverrideUrlLoading) {
        getShareInfo(loadUrl);
        if (shouldOverrideUrlLoading && isLoadH5OnNewPage) {
            JumpUtils.toWebActivity(getActivity(), loadUrl);
            return true;
        }

        return false;
    }

    /**
     * The load is posted to the view's queue rather than run inline. Share info is fetched for
     * both branches, including links handed to a new activity.
     */
    private void loadUrl(String loadUrl, boolean shouldOverrideUrlLoading) {
        if (shouldOverrideUrlLoading && isLoadH5OnNewPage) {
            JumpUtils.toWebActivity(getActivity(), loadUrl);
        } else {
            LogUtilsLib.i(TAG, "load_url:" + loadUrl);
            webView.post(() -> {
                try {
                    webView.loadUrl(loadUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

        getShareInfo(loadUrl);
    }

    /**
     * Returns the latest finished page, or loadUrl when nothing has finished yet.
     */
    public String getUrl() {
        return urls.isEmpty() ? loadUrl : urls.get(urls.size() - 1);
    }

    private ShareBean newShareBean;
    private CMSLocationUtils mCMSLocationUtils;

    public void setNewShareBean(ShareBean newShareBean) {
        this.newShareBean = newShareBean;
    }

    /**
     * Only CMS page links with a non-empty id trigger a request. The lazily built CMSLocationUtils
     * supplies city code and coordinates, and a response code of "0" with non-null pageInfo
     * becomes a ShareBean for the host activity. Other codes, and failures inside onNext, leave
     * the share content unchanged.
     */
    private void getShareInfo(String loadUrl) {
        try {
            String cmsId = getCmsId(loadUrl);
            if (!TextUtils.isEmpty(cmsId)) {
                if (mCMSLocationUtils == null) {
                    mCMSLocationUtils = new CMSLocationUtils();
                }

                String cityCode = mCMSLocationUtils.getCityCode();
                String lat = mCMSLocationUtils.getLat();
                String lon = mCMSLocationUtils.getLon();
                RxManager.getInstance().addObserver(RetrofitManager.getApiService(PublicApi.class).getPageInfoByPageId(cmsId, cityCode, lat, lon), new RxObservableListener<BaseResponse<PageInfoBean>>(null) {
                    @Override
                    public void onNext(BaseResponse<PageInfoBean> response) {
                        super.onNext(response);
                        if (response != null) {
                            try {
                                if ("0".equals(response.code) && response.data != null && response.data.pageInfo != null) {
                                    ShareBean shareBean = ShareBean.getShareBean(response.data.pageInfo.previewUrl, response.data.pageInfo.shareDesc, response.data.pageInfo.shareTitle, response.data.pageInfo.shareImg);
                                    setShareContent(loadUrl, shareBean);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless the host is a WebViewActivity, so other hosts never receive share
     * content from this fragment.
     */
    public void setShareContent(String loadUrl, ShareBean shareBean) {
        FragmentActivity mActivity = getActivity();
        if (mActivity != null && mActivity instanceof WebViewActivity) {
            ((WebViewActivity) mActivity).setShareContent(loadUrl, shareBean);
        }
    }

    /**
     * Builds share data from loadUrl, the latest title and a fixed image address. It returns null
     * when titleHistory is empty, because get(-1) throws and is caught.
     */
    public ShareBean getShareInfoBean() {
        try {
            String newTitle = titleHistory.get(titleHistory.size() - 1);
            return ShareBean.getShareBean(loadUrl, null, newTitle, "https://static.shop.example/files/file-system/image/8075caed005a4672a1bba727a9114f5c.jpeg");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns true when it consumed the back press by stepping the web view back, and false when
     * the caller should leave; loadListener.finish() is called first in that case. After goBack
     * the last title is dropped and the new last title is reported. With a single title the
     * removal empties the list, get(-1) throws, and the catch still returns true.
     */
    public boolean canBack() {
        try {
            if (webView.canGoBack()) {
                // Example: with isRedirect set, a history of the redirect entry plus the landing
                // page has size 2, so back leaves the screen instead of returning to the redirect.
                if(isRedirectURL && webView.copyBackForwardList().getSize() <= 2){
                    if (loadListener != null) {
                        loadListener.finish();
                    }

                    return false;
                }

                webView.goBack();
                try {
                    titleHistory.remove(titleHistory.size() - 1);
                    if (loadListener != null) {
                        loadListener.loadFinish(titleHistory.get(titleHistory.size() - 1));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else {
                if (loadListener != null) {
                    loadListener.finish();
                }
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public X5WebView getWebView() {
        return webView;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Throws if the view is already destroyed; the catch absorbs that.
            webView.pageShow();
            if (shouldLogin && !GlobalUser.INSTANCE.isLogin()) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView(View rootView) {
        // Registration here is matched by the unregister in onDestroyView, so onMessageEvent only
        // runs while the view exists.
        dotschema = "lyf://h5";
        EventBus.getDefault().register(this);
        webView = rootView.findViewById(R.id.webview);
        // Posting delays the listener until the view has been attached and laid out.
        webView.post(() -> {
            if(onWebViewLoadListener != null){
                onWebViewLoadListener.onWebViewLoad();
            }
        });

        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        sr_web_refresh = rootView.findViewById(R.id.sr_web_refresh);
        flVideoContainer = rootView.findViewById(R.id.flVideoContainer);
        progress = rootView.findViewById(R.id.progress);
        webView.setActivityWebViewFragment(getActivity(), this);
        IX5WebViewExtension ix5 = webView.getX5WebViewExtension();
        if (ix5 != null) {
            //水平滚动条不显示
            ix5.setHorizontalScrollBarEnabled(false);
            //垂直滚动条不显示
            ix5.setVerticalScrollBarEnabled(false);
        }

        webSettings = webView.getSettings();
        // The original user agent is captured once here. setUa always appends to this saved base,
        // so repeated calls replace the suffix instead of stacking it.
        userAgentString = webSettings.getUserAgentString();
        refreshEnable(isRefreshEnable);
        sr_web_refresh.setEnableLoadMore(false);
        // Pull-to-refresh reloads the latest finished page through refreshPage. Load-more is
        // disabled because the web page handles its own scrolling content.
        sr_web_refresh.setOnRefreshListener(refreshLayout -> refreshPage());
        FragmentActivity activity = getActivity();
        if (activity instanceof X5WebView.OnScrollChangeListenerWebView) {
            webView.setOnScrollChangeListener((X5WebView.OnScrollChangeListenerWebView) activity);
        }

        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new MyWebChromeClient());
        // Arguments are read after the clients are installed, so the first load already goes
        // through MyWebViewClient.
        loadUrl = getArguments().getString("URL");
        String metaData = getArguments().getString("GIO_DATA");
        webView.javaToH5Api.setGioData(metaData);
        isRedirectURL = getArguments().getBoolean("isRedirect",false);
        isLoadH5OnNewPage = getArguments().getBoolean("isLoadH5OnNewPage");
        //一些跳转过来的url的key有可能是url_body
        if (TextUtils.isEmpty(loadUrl)) {
            // If parsing url_body throws, initView returns here and the long-press handler below
            // is never installed.
            String url_body = getArguments().getString("url_body");
            try {
                loadUrl = JumpUtils.getUrlBeanUpperCaseKey(url_body, "URL");
                if (TextUtils.isEmpty(loadUrl)) {
                    loadUrl = url_body;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }

        if (!StringUtils.isEmpty(loadUrl)) {
            String regex = loadUrl.toLowerCase();
            // The lower-cased copy makes the scheme and path checks case-insensitive; only http(s)
            // pages under /ytzg/ switch to LOAD_DEFAULT caching.
            if (regex.startsWith("http") && regex.contains("/ytzg/")) {
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            }

            webView.postDelayed(() -> setUrl(loadUrl), 200);
        }

        webView.setOnLongClickListener(new View.OnLongClickListener() {
            // Only image hits are handled. An http(s) image opens the save sheet and consumes the
            // press by returning true. Other image sources show a toast and return false, like
            // every non-image hit.
            @Override
            public boolean onLongClick(View view) {
                try {
                    WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                    if (hitTestResult == null) {
                        return false;
                    }

                    int type = hitTestResult.getType();
                    if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                        String mImgUrl = hitTestResult.getExtra();
                        LogUtilsLib.d("WebViewFragment", mImgUrl);
                        // The two prefixes cover both http and https in lower or upper case. A
                        // mixed-case prefix such as "Http" falls to the toast branch.
                        if (!TextUtils.isEmpty(mImgUrl) && (mImgUrl.startsWith("http") || mImgUrl.startsWith("HTTP"))) {
                            savePicDialog(mImgUrl);
                            return true;
                        } else {
                            ToastLibUtils.show("暂不支持下载此类型图片");
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                return false;
            }
        });
    }

    /**
     * Returns early for an empty URL or a finishing activity. The save option is always present.
     * Forward and favourite are added only for logged-in users, through the IMChatService found by
     * its ARouter path, and their callbacks do nothing here.
     */
    public void savePicDialog(String mImgUrl){
        try{
            if (TextUtils.isEmpty(mImgUrl) || getActivity().isFinishing()) {
                return;
            }

            SheetDialog.Builder builder = new SheetDialog.Builder(getContext())
                    .addSheet("保存到手机", (dialog, position) -> {
                        dialog.dismiss();
                        FileUtils.downloadPicture(getContext(), mImgUrl);
                    });


            if(GlobalUser.INSTANCE.isLogin()){
                builder.addSheet("转发给好友", (dialog, position) -> {
                    dialog.dismiss();
                    IMChatService mIMChatService = (IMChatService) ARouter.getInstance().build("/app/IMChatServiceImpl").navigation();
                    mIMChatService.transmit(getContext(), IMChatService.IM_IMAGE, mImgUrl, new IMChatService.CallBackListener() {
                        @Override
                        public void onLoginSuccess() {
                        }
                        @Override
                        public void onLoginFail(String failMsg) {
                        }
                    });
                });
                builder.addSheet("收藏", (dialog, position) -> {
                    dialog.dismiss();
                    IMChatService mIMChatService = (IMChatService) ARouter.getInstance().build("/app/IMChatServiceImpl").navigation();
                    mIMChatService.collectionForUser(getContext(), IMChatService.IM_IMAGE,GlobalUser.INSTANCE.getMemberId(), CommunityUser.getInstanceMySelf(), System.currentTimeMillis(), mImgUrl, new IMChatService.CallBackListener() {
                        @Override
                        public void onLoginSuccess() {
                        }
                        @Override
                        public void onLoginFail(String failMsg) {
                        }
                    });
                });
            }

            builder.create().show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
    }

    /**
     * loadFinish receives each newly received title and, after a back step, the restored previous
     * title. finish signals that there is no web history left to go back through.
     */
    public interface LoadListener {
        void loadFinish(String title);

        void finish();
    }

    private LoadListener loadListener;

    private WebSettings webSettings;
    private String userAgentString;

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * The isSelectPic flag on javaToH5Api stops a second selector opening while one is pending. It
     * requests a single item, with camera, under request code 19.
     */
    private void choosePicture() {
        if (webView.javaToH5Api.isSelectPic) {
            return;
        }

        webView.javaToH5Api.isSelectPic = true;
        Bundle bundle = new Bundle();
        bundle.putInt("max_select_count", 1);
        bundle.putBoolean("isSingleVideoMaxEnd", true);
        bundle.putBoolean("is_single", true);
        bundle.putBoolean("is_camera", true);
        bundle.putInt("ContainsVideo", 0);
        bundle.putParcelableArrayList("selected", null);
        JumpUtils.startActivityForResult(getActivity(), 19, "lyf://mediainfoselector", bundle);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden) {
            if (mIsRefresh) {
                mIsRefresh = false;
                refreshPage();
            }
            if (webView != null) {
                webView.onResume();
            }
        }

        setUa();
        if (webView != null) {
            webView.pageShow();
        }
    }

    private boolean isLoadErrorPage;

    /**
     * Swaps the children of the root frame between the refresh layout and a lazily built error
     * view. Tapping the error view reloads and swaps back. While the error view is shown, the
     * refresh layout has been removed and has no parent, so the root is found through the error
     * view's parent instead. The root must be a FrameLayout for the casts to hold.
     */
    public void updateLoadError(boolean isLoadErrorPage) {
        this.isLoadErrorPage = isLoadErrorPage;
        if (loadErrorView == null) {
            loadErrorView = LoadErrorHelper.getLoadErrorView(getActivity(), v -> {
                refreshPage();
                updateLoadError(false);
            });
        }

        if (loadErrorView == null) {
            LogUtilsLib.e(TAG, "loadErrorView is null");
            return;
        }

        FrameLayout rootLayout = (FrameLayout) sr_web_refresh.getParent();
        if(rootLayout == null) {
            rootLayout = (FrameLayout) loadErrorView.getParent();
        }

        if (rootLayout != null) {
            rootLayout.removeAllViews();
            if (isLoadErrorPage) {
                rootLayout.addView(loadErrorView);
            } else {
                rootLayout.addView(sr_web_refresh);
            }
        }
    }

    /**
     * Closes the host only when it is a still-running WebViewActivity; inside other hosts, close
     * requests from the page are ignored.
     */
    private void finish() {
        if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof WebViewActivity) {
            getActivity().finish();
        }
    }

    /**
     * Must run after initView, because it calls into sr_web_refresh, which is only assigned there.
     */
    public void refreshEnable(boolean isRefreshEnable) {
        this.isRefreshEnable = isRefreshEnable;
        sr_web_refresh.setEnabled(isRefreshEnable);
    }

    @Override
    public void netWorkChange(boolean isConnected) {
        super.netWorkChange(isConnected);
        if (isConnected && isLoadErrorPage) {
            refreshPage();
        }
    }
    public class MyWebViewClient extends WebViewClient {
        //通过shouldOverrideUrlLoading方法,我们可以拦截到经过webView进行loadUrl方法加载的每一个的url,通过对url进行解析
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String loadUrl) {
            LogUtilsLib.e(TAG, "shouldOverrideUrlLoading:" + loadUrl);
            boolean finishActivty = false;
            try {
                String decode = URLDecoder.decode(loadUrl, "UTF-8");
                if (decode.contains("&")) {
                    decode = decode.replace("&", "\\u0026");
                }

                String body = Uri.parse(decode).getQueryParameter("body");
                JSONObject jsonObject = new JSONObject(body);
                finishActivty = jsonObject.optInt("finishWebActivty") == 1;
            }catch (Exception e){
                e.printStackTrace();
            }

            try {
                // External app schemes are opened with ACTION_VIEW. A missing handler throws, and
                // the catch shows a toast; the link is consumed either way.
                if (loadUrl.startsWith("alipays:") || loadUrl.startsWith("alipay")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(loadUrl)));
                    } catch (Exception e) {
                        ToastLibUtils.show("未检测到支付宝客户端，请安装后重试。");
                    }

                    return true;
                } else if (loadUrl.startsWith("weixin:")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(loadUrl)));
                        return true;
                    } catch (Exception e) {
                        ToastLibUtils.show("未检测到微信客户端，请安装后重试。");
                    }

                    return true;
                } else if (loadUrl.startsWith("tel")) {
                    // resolveActivity keeps startActivity from being called when nothing can
                    // handle the link. The link is consumed even when nothing opens.
                    Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(loadUrl));
                    if (getActivity() != null && it.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivity(it);
                    }

                    return true;
                } else if (loadUrl.startsWith("http")) {
                    // Checked before the general http case, so mini-program links and pay-success
                    // pages never load in the view.
                    if (loadUrl.contains("launchMiniProgramReq")) {
                        JavaToH5Api.toWxMiniProgramByUrl(getActivity(), loadUrl);
                        return true;
                    } else if (loadUrl.toLowerCase().contains("lyfpaysuccess")) {
                        // Reports RESULT_OK to whoever started the activity, then closes the
                        // screen.
                        if (getActivity() != null) {
                            getActivity().setResult(Activity.RESULT_OK);
                        }

                        finish();
                        return true;
                    } else {
                        return loadHtmlUrl(loadUrl, true);
                    }
                } else if (loadUrl.startsWith("lyf://")) {
                    if (loadUrl.contains("goback")) {
                        finish();
                        return true;
                    } else if (loadUrl.contains("lyf://back")) {
                        BaseApplication.getInstance().finishMultipleActivity(1);
                        return true;
                    } else if (loadUrl.contains("picchoose")) {
                        try {
                            webView.javaToH5Api.getCamera(getActivity());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return true;
                    } else if (loadUrl.contains("lyf://myhome")) {
                        // Opens the main page on the user-centre tab by passing the tab tag in the
                        // Index_Tag extra.
                        String index_url = "lyf://index_userCenter";
                        Bundle bundle = new Bundle();
                        bundle.putString(CommonActivity.Index_Tag, index_url);
                        JumpUtils.toActivity("lyf://mainpage", bundle);
                        return true;
                    } else if (loadUrl.contains("lyf://home")) {
                        String index_url = "lyf://index_home";
                        Bundle bundle = new Bundle();
                        bundle.putString(CommonActivity.Index_Tag, index_url);
                        // GIOSourcePageInfo records the current title and URL as the H5 source of
                        // the jump, with empty strings in place of nulls.
                        GIOSourcePageInfo data = new GIOSourcePageInfo(
                                webView.getTitle() == null ? "" : webView.getTitle(),
                                "",
                                webView.getUrl() == null ? "" : webView.getUrl(),
                                "H5", "");
                        bundle.putParcelable("GIO_DATA", data);
                        JumpUtils.toActivity("lyf://mainpage", bundle);
                        return true;
                    } else if (loadUrl.contains("share") || loadUrl.contains("addCartSuccess")) {
                        //不做处理
                    } else if (loadUrl.contains("shoppingCar")){
                        Bundle bundle  =new Bundle();
                        GIOSourcePageInfo data = new GIOSourcePageInfo(
                                webView.getTitle() == null ? "" : webView.getTitle(),
                                "",
                                "",
                                "H5", "");
                        bundle.putParcelable("GIO_DATA", data);
                        JumpUtils.toActivity("lyf://shoppingcar",bundle);
                    }else if (loadUrl.contains("lyf://walletHome")){
                        JumpUtils.toActivity("lyf://wallethome");
                        finish();
                    } else if (loadUrl.contains("lyf://walletlogouthome")) {
                        JumpUtils.toActivity("lyf://wallethome");
                    } else if (loadUrl.contains("lyf://walletpop")) {
                        finish();
                    } else if ("lyf://sendRedpacketDone".equals(loadUrl) || "lyf://walletpop".equals(loadUrl)) {
                        getActivity().setResult(100101);
                        finish();
                    } else if ("lyf://walletForgetP".equals(loadUrl)) {
                        JumpUtils.toActivity("lyf://authenticate");
                        finish();
                    } else if ("lyf://ccb_digital_pay_success".equals(loadUrl)) {
                        finish();
                    } else if (loadUrl.startsWith("lyf://pay")) {
                        // When this fragment is showing the pay page, the view steps back off it
                        // before the native route opens.
                        if (loadUrl.contains("lyf://pay") && WebViewFragment.this.loadUrl.contains("pay/pay.html")) {
                            view.goBack();
                        }

                        Bundle bundle = new Bundle();
                        bundle.putString("key_and_activity_router_url", loadUrl);
                        GIOSourcePageInfo data = new GIOSourcePageInfo(
                                webView.getTitle() == null ? "" : webView.getTitle(),
                                "",
                                webView.getUrl() == null ? "" : webView.getUrl(),
                                "H5", "");
                        bundle.putParcelable("GIO_DATA", data);
                        Map<String, String> v_urlBean = JumpUtils.getUrlBean(loadUrl, true);
                        boolean isActivityForResult = false;
                        if (v_urlBean != null) {
                            String orderDetailSource = v_urlBean.get("orderFrom");
                            if (!"7".equals(orderDetailSource)) {
                                String _mustH5PayEvent = v_urlBean.get("payEvent");
                                String _backAction = v_urlBean.get("backAction");
                                String disableGesture = v_urlBean.get("disableGesture");
                                isActivityForResult = !TextUtils.isEmpty(_mustH5PayEvent) || !TextUtils.isEmpty(_backAction) || !TextUtils.isEmpty(disableGesture);
                            } else {
                                isActivityForResult = true;
                            }
                        }

                        if (isActivityForResult) {
                            JumpUtils.toActivityForResult(WebViewFragment.this.getActivity(), 30001, loadUrl, bundle);
                        } else {
                            JumpUtils.toActivity(loadUrl, bundle);
                        }
                    } else if (loadUrl.startsWith("lyf://coupon")) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("user_is_finishactivity", true);
                        GIOSourcePageInfo data = new GIOSourcePageInfo(
                                webView.getTitle() == null ? "" : webView.getTitle(),
                                "",
                                webView.getUrl() == null ? "" : webView.getUrl(),
                                "H5", "");
                        bundle.putParcelable("GIO_DATA", data);
                        JumpUtils.toActivity(loadUrl, bundle);
                    } else if (loadUrl.contains("lyf://selectaddress")) {
                        // Integer.parseInt throws on an empty or non-numeric businessLineType. The
                        // outer catch then absorbs it, and no address screen opens.
                        String body = Uri.parse(loadUrl).getQueryParameter("body");
                        JSONObject jsonObject = new JSONObject(body);
                        String businessLineType = jsonObject.optString("businessLineType");
                        String orderCode = jsonObject.optString("orderCode");
                        String addressId = jsonObject.optString("addressId");
                        Bundle bundle = new Bundle();
                        bundle.putString("ORDERCODE", orderCode);
                        bundle.putString("BUSINESSLINETYPE", businessLineType);
                        bundle.putString("ADDRESSID", addressId);
                        int selectType = Integer.parseInt(businessLineType);
                        bundle.putInt("SELECTTYPE", selectType);
                        GIOSourcePageInfo data = new GIOSourcePageInfo(
                                webView.getTitle() == null ? "" : webView.getTitle(),
                                "",
                                webView.getUrl() == null ? "" : webView.getUrl(),
                                "H5", "");
                        bundle.putParcelable("GIO_DATA", data);
                        JumpUtils.startActivityForResult(getActivity(), 24, "lyf://selectaddress", bundle);
                    } else if (loadUrl.contains("lyf://evaluate_list")) {
                        // Decoded and escaped the same way as the finish-flag check above. The
                        // current newShareBean travels with the comment data to the evaluation
                        // list.
                        String decode = URLDecoder.decode(loadUrl, "UTF-8");
                        if (decode.contains("&")) {
                            decode = decode.replace("&", "\\u0026");
                        }

                        String body = Uri.parse(decode).getQueryParameter("body");
                        JSONObject jsonObject = new JSONObject(body);
                        String sukCode = jsonObject.optString("sukCode");
                        String channel = jsonObject.optString("channel");
                        String unitCode = jsonObject.optString("unitCode");
                        String mpid = jsonObject.optString("mpid");
                        String price = jsonObject.optString("price");
                        String status = jsonObject.optString("status");
                        String submitLink = jsonObject.optString("submitLink");
                        String subText = jsonObject.optString("subText");
                        String sourceTitle = jsonObject.optString("sourceTitle");
                        String sourceReffer = jsonObject.optString("sourceReffer");
                        String sourceCustomlnfo = jsonObject.optString("sourceCustomlnfo");
                        String title = jsonObject.optString("title");
                        String pictureUrlString = jsonObject.optString("pictureUrlString");
                        String grouponNormalActivityCode = jsonObject.optString("grouponNormalActivityCode");
                        int cardType = jsonObject.optInt("cardType");
                        String mode = jsonObject.optString("mode");
                        String roomId = jsonObject.optString("roomId");
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("GROUP_BUYING_SHAREBEAN_DATA", newShareBean);
                        bundle.putParcelable("GROUP_BUYING_COMMENT_DATA", new CommentInfo(sukCode, channel, unitCode, mpid, price, status, submitLink, subText, sourceTitle, sourceReffer, sourceCustomlnfo, cardType, title, pictureUrlString, grouponNormalActivityCode, mode, roomId));
                        JumpUtils.toActivity("lyf://evaluate_list", bundle);
                    } else {
                        if ("lyf://phonenumberverify".equalsIgnoreCase(loadUrl) || "lyf://login".equalsIgnoreCase(loadUrl)) {
                            shouldLogin = true;
                            AccountLoginHelper.LoginOut();
                        } else {
                            shouldLogin = false;
                        }

                        Bundle bundle = new Bundle();
                        GIOSourcePageInfo data = new GIOSourcePageInfo(webView.getTitle() == null ? "" : webView.getTitle(), "", webView.getUrl() == null ? "" : webView.getUrl(), "H5", "");
                        bundle.putParcelable("GIO_DATA", data);
                        JumpUtils.toActivity(loadUrl, bundle);
                        LogUtilsLib.i(TAG, "uri:" + loadUrl);
                    }

                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs after every branch, including early returns and exceptions, so a
                // finishWebActivty flag of 1 always closes the screen.
                if (finishActivty) {
                    finish();
                }
            }

            return true;
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            LogUtilsLib.i(TAG, "onPageStarted" + WebViewFragment.this.hashCode());
            isLoadErrorPage = false;
            if (s.contains("pay/pay.html") && isBack) {
                webView.goBack();
                isBack = false;
            }

            super.onPageStarted(webView, s, bitmap);
            progress.setProgress(0);
            progress.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            LogUtilsLib.i(TAG, "onPageFinished" + WebViewFragment.this.hashCode());
            sr_web_refresh.finishRefresh();
            progress.setVisibility(View.GONE);
            if (!urls.contains(s)) {
                urls.add(s);
            }

            isLoadingFinish = true;
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            LogUtilsLib.e(TAG, "onReceivedError: getProgress:" + progress.getProgress() + " onReceivedErrorWebResourceRequest:" + webResourceRequest.getUrl() + "errorCode:" + webResourceError.getErrorCode() + " description：" + webResourceError.getDescription() + " WebResourceError：" + webResourceError);
            // Only main-frame failures that arrive before progress reaches 12 swap in the error
            // view. Once the error view is up, later errors are ignored until a new page starts.
            if (webResourceRequest.isForMainFrame() && !isLoadErrorPage && progress.getProgress() < 12) {
                updateLoadError(true);
            }
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            LogUtilsLib.e(TAG, "onReceivedError: getProgress2:" + progress.getProgress() + " onReceivedErrorerrorCode:" + errorCode + " description：" + description + " failingUrl:" + failingUrl);
            // The older overload carries no request, so it applies the same progress threshold
            // without a main-frame check.
            if (!isLoadErrorPage && progress.getProgress() < 12) {
                updateLoadError(true);
            }
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // 证书校验失败时不继续加载
            sslErrorHandler.cancel();
        }
    }

    /**
     * The JSON from GsonUtils.toJson(uaMap) is wrapped between "--[" and "]--" after the saved
     * base agent. HashMap does not fix key order. Before initView, webSettings is null and nothing
     * is applied.
     */
    public void setUa() {
        Map<String, String> uaMap = new HashMap<>();
        uaMap.put("company", "ody");
        uaMap.put("appName", "lyf");
        uaMap.put("ut", GlobalUser.INSTANCE.getLoginUt());
        uaMap.put("sessionId", RunningEnv.getDeviceId());
        uaMap.put("deviceid", RunningEnv.getDeviceId());
        uaMap.put("version", RunningEnv.APP_VERSION);
        uaMap.put("networkstatus", NetUtils.getNetworkType());
        uaMap.put("clienttype", "2");
        if (webSettings == null) {
            return;
        }
        webSettings.setUserAgentString(userAgentString + "--[" + GsonUtils.toJson(uaMap) + "]--");
        LogUtilsLib.i(TAG, "setUa");
    }

    //重新加载对应url
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebViewEvent eventMessage) {
        if (eventMessage.flag == 1001) {
            if (isHideFragment) {
                mIsRefresh = true;
            } else {
                if (webView != null) {
                    webView.clearHistory();
                }

                setUa();
                loadUrl(loadUrl, false);
                if (isLoadErrorPage) {
                    updateLoadError(false);
                }
            }
        } else if (eventMessage.flag == 1000) {
            setUrl(loadUrl);
        } else if (eventMessage.flag == 1003) {
            if ("1".equals(eventMessage.value)) {
                webView.javaToH5Api.sendPostResult(true);
            }
        }
    }

    /**
     * Reloads the latest finished page rather than the original argument URL, and drops the error
     * view if it is showing.
     */
    public void refreshPage() {
        setUa();
        loadUrl(getUrl(), false);
        if (isLoadErrorPage) {
            updateLoadError(false);
        }
    }

    public class MyWebChromeClient extends WebChromeClient {
        //播放网页视频
        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            try {
                LogUtilsLib.i(TAG, "onShowCustomView");
                if (webView.getUrl() == null || !webView.getUrl().contains("duckery/web")) {
                    fullScreen();
                }

                webView.setVisibility(View.GONE);
                flVideoContainer.setVisibility(View.VISIBLE);
                flVideoContainer.addView(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            try {
                LogUtilsLib.i(TAG, "onHideCustomView");
                if (webView.getUrl() != null && webView.getUrl().contains("duckery/web")) {
                    finish();
                } else {
                    fullScreen();
                }

                webView.setVisibility(View.VISIBLE);
                flVideoContainer.setVisibility(View.GONE);
                flVideoContainer.removeAllViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //询问用户后获取定位信息
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
            FragmentActivity activity = getActivity();
            if (activity == null || activity.isFinishing()) {
                callback.invoke(origin, false, false);
                return;
            }
            new AlertDialog.Builder(activity)
                    .setMessage(origin + " 请求获取您的位置信息")
                    .setPositiveButton("允许", (d, w) -> callback.invoke(origin, true, false))
                    .setNegativeButton("拒绝", (d, w) -> callback.invoke(origin, false, false))
                    .setOnCancelListener(d -> callback.invoke(origin, false, false))
                    .show();
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            onH5RequestPermission(request);
        }

        @Override
        public boolean onJsConfirm(WebView webView, String url, String message, JsResult result) {
            return super.onJsConfirm(webView, url, message, result);
        }

        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
            result.confirm();
            return true;
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
            try {
                destroyFileChooser();
                uploadMessage = callback;
                String[] acceptTypes = params == null ? null : params.getAcceptTypes();
                boolean isCaptureEnabled = params != null && params.isCaptureEnabled();
                int selectMode = params != null ? params.getMode() : 0;
                fileChooserSelection = WebFileChooserStrategy.resolve(acceptTypes, isCaptureEnabled, selectMode, WEB_FILE_CHOOSER_MAX_ITEMS);
                launchFileChooser(fileChooserSelection);
            } catch (Exception e) {
                e.printStackTrace();
                destroyFileChooser();
            }

            return true;
        }

        /**
         * A null selection from the strategy cancels the chooser. Capture actions go through the
         * camera permission check. OPEN_DOCUMENT uses the document picker, and everything else
         * uses the visual media picker, defaulting to images and video.
         */
        private void launchFileChooser(@Nullable WebFileChooserSelection selection) {
            try {
                if (uploadMessage == null) {
                    return;
                }

                if (selection == null) {
                    destroyFileChooser();
                    return;
                }

                WebFileChooserAction intentType = selection.getAction();
                if (intentType == WebFileChooserAction.IMAGE_CAPTURE || intentType == WebFileChooserAction.VIDEO_CAPTURE) {
                    requestCameraPermissionAndLaunchCapture(selection);
                } else if (intentType == WebFileChooserAction.OPEN_DOCUMENT) {
                    StorageAccessFacade.launchOpenDocument(WebViewFragment.this, REQUEST_SELECT_FILE, selection.getMimeTypes(), selection.getAllowMultiple());
                } else {
                    VisualMediaKind visualKind = selection.getVisualKind() == null ? VisualMediaKind.IMAGE_AND_VIDEO : selection.getVisualKind();
                    StorageAccessFacade.launchVisual(WebViewFragment.this, REQUEST_SELECT_FILE, visualKind, selection.getMaxItems());
                }
            } catch (Exception e) {
                e.printStackTrace();
                destroyFileChooser();
            }
        }

        private void requestCameraPermissionAndLaunchCapture(@NonNull WebFileChooserSelection selection) {
            // Denial does not cancel. It retries with the same selection minus capture, so the
            // user can still pick an existing file.
            requestRxPermissionsEachCombined(R.string.string_camera_content, permission -> {
                if (permission.granted) {
                    launchCameraCapture(selection);
                } else {
                    fileChooserSelection = WebFileChooserStrategy.withoutCapture(selection);
                    launchFileChooser(fileChooserSelection);
                }
            }, Manifest.permission.CAMERA);
        }

        /**
         * The file name is the prefix, the local time in yyyyMMdd_HHmmss, then "_LYF" and the
         * suffix. FileProvider turns the file into a content URI under the package's
         * ".fileprovider" authority. The grant flags and ClipData let the camera app write to that
         * URI, and without a camera app the chooser falls back to picking without capture.
         */
        private void launchCameraCapture(@NonNull WebFileChooserSelection selection) {
            try {
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    destroyFileChooser();
                    return;
                }

                WebFileChooserAction action = selection.getAction();
                boolean videoCapture = action == WebFileChooserAction.VIDEO_CAPTURE;
                String fileSuffix = videoCapture ? ".mp4" : ".jpg";
                String filePrefix = videoCapture ? "VID_" : "IMG_";
                String filename = filePrefix + DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)) + "_LYF" + fileSuffix;
                fileChooserCaptureFile = new File(AppStoragePaths.cameraOutputDir(activity), filename);
                fileChooserCaptureUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", fileChooserCaptureFile);
                imageUri = fileChooserCaptureUri;
                Intent captureIntent = new Intent(videoCapture ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileChooserCaptureUri);
                captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                captureIntent.setClipData(ClipData.newUri(activity.getContentResolver(), filename, fileChooserCaptureUri));
                if (captureIntent.resolveActivity(activity.getPackageManager()) == null) {
                    fileChooserSelection = WebFileChooserStrategy.withoutCapture(selection);
                    launchFileChooser(fileChooserSelection);
                    return;
                }

                startActivityForResult(captureIntent, REQUEST_SELECT_FILE);
            } catch (Exception e) {
                e.printStackTrace();
                destroyFileChooser();
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            LogUtilsLib.i(TAG, consoleMessage.messageLevel() + "*****" + consoleMessage.message());
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            titleHistory.add(title);
            if (loadListener != null) {
                loadListener.loadFinish(title);
            }

            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
            LogUtilsLib.i(TAG, "onProgressChanged" + WebViewFragment.this.hashCode() + ",   newProgress:" + newProgress);
            // This value also feeds the threshold of 12 that decides whether load errors show the
            // error view.
            progress.setProgress(newProgress);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            try {
                X5WebView mWebView2 = null;
                LogUtilsLib.i(TAG, "onCreateWindow");
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    mWebView2 = new X5WebView(activity);
                    WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                    transport.setWebView(mWebView2);
                    resultMsg.sendToTarget();
                    return true;
                } else {
                    return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
            }
        }
    }

    /**
     * Non-null only while a chooser is open. finishFileChooser nulls it before invoking it, so
     * each callback is answered once.
     */
    private ValueCallback<Uri[]> uploadMessage;

    /**
     * Only the first requested resource is checked. A video-capture request is granted as a whole
     * array after Android camera permission, and any other request is denied.
     */
    private void onH5RequestPermission(PermissionRequest request) {
        String[] resources = request.getResources();
        if (resources != null && resources.length > 0) {
            if (resources[0].equals("android.webkit.resource.VIDEO_CAPTURE")) {
                //请求安卓权限【摄像头】
                requestRxPermissionsEach(R.string.string_camera_content, permission -> {
                    if (permission.granted) {
                        request.grant(resources);
                    } else {
                        // With no rationale to show, the permission cannot be asked again from
                        // here, so after denying, the user is sent to the settings page.
                        if (!permission.shouldShowRequestPermissionRationale) {
                            request.deny();
                            //勾选不再提示，跳转权限设置页
                            PhoneUtils.gotoPermissionSetting(getActivity(), R.string.string_camera_content);
                        } else {
                            request.deny();
                        }
                    }
                }, Manifest.permission.CAMERA);
            } else {
                request.deny();
            }
        } else {
            request.deny();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, such as 19 and 24, are not handled by this fragment.
        if (requestCode == REQUEST_SELECT_FILE) {
            chooseAbove(resultCode, data);
        }
    }

    /**
     * Flips the activity between portrait and landscape based on the current configuration, so two
     * calls restore the starting orientation.
     */
    private void fullScreen() {
        try {
            //切换横竖屏
            int mOriginalOrientation = getResources().getConfiguration().orientation;
            if (mOriginalOrientation == Configuration.ORIENTATION_PORTRAIT) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                LogUtilsLib.i("ToVmp", "横屏");
            } else {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                LogUtilsLib.i("ToVmp", "竖屏");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no pending callback, any empty capture file is still removed and the chooser state
     * reset. A failure while reading the result answers the page with null.
     */
    public void chooseAbove(int resultCode, Intent intent) {
        if (null == uploadMessage) {
            cleanupEmptyCaptureFile();
            resetFileChooserState();
            return;
        }

        try {
            Uri[] results = resolveFileChooserResult(resultCode, intent);
            finishFileChooser(results);
        } catch (Exception e) {
            e.printStackTrace();
            finishFileChooser(null);
        }
    }

    @Nullable
    private Uri[] resolveFileChooserResult(int resultCode, Intent intent) {
        if (Activity.RESULT_OK != resultCode || fileChooserSelection == null) {
            return null;
        }

        WebFileChooserAction intentType = fileChooserSelection.getAction();
        if (intentType == WebFileChooserAction.IMAGE_CAPTURE || intentType == WebFileChooserAction.VIDEO_CAPTURE) {
            if (fileChooserCaptureUri != null && fileChooserCaptureFile != null && fileChooserCaptureFile.exists() && fileChooserCaptureFile.length() > 0) {
                return new Uri[]{fileChooserCaptureUri};
            }

            if (intent != null && intent.getData() != null) {
                return new Uri[]{intent.getData()};
            }

            return null;
        }

        List<Uri> selectedList;
        if (intentType == WebFileChooserAction.OPEN_DOCUMENT) {
            selectedList = StorageAccessFacade.parseDocumentUris(resultCode, intent);
            if (selectedList != null && selectedList.size() > fileChooserSelection.getMaxItems()) {
                selectedList = selectedList.subList(0, fileChooserSelection.getMaxItems());
            }
        } else {
            selectedList = StorageAccessFacade.parseVisualResult(resultCode, intent, fileChooserSelection.getVisualKind() == null ? VisualMediaKind.IMAGE_AND_VIDEO : fileChooserSelection.getVisualKind(), fileChooserSelection.getMaxItems());
        }

        if (selectedList == null || selectedList.isEmpty()) {
            return null;
        }

        return selectedList.toArray(new Uri[0]);
    }

    @Override
    public void onDestroyView() {
        try {
            LogUtilsLib.d(TAG, "webViewStatus:onDestroyView");
            destroyFileChooser();
            EventBus.getDefault().unregister(this);
            if (webView != null) {
                if (webView.javaToH5Api != null) {
                    webView.javaToH5Api.destroy();
                }

                webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                webView.clearHistory();
                ViewParent parent = webView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(webView);
                }

                webView.destroy();
                webView = null;
            }

            if (!compositeDisposable.isDisposed()) {
                compositeDisposable.dispose();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroyView();
    }

    private void destroyFileChooser() {
        finishFileChooser(null);
    }

    private void finishFileChooser(@Nullable Uri[] results) {
        // Reading and clearing the field before invoking it keeps a re-entrant call from
        // delivering a second value. Cleanup runs whether or not a callback existed.
        ValueCallback<Uri[]> callback = uploadMessage;
        uploadMessage = null;
        if (callback != null) {
            callback.onReceiveValue(results);
        }

        cleanupEmptyCaptureFile();
        resetFileChooserState();
    }

    /**
     * Only zero-byte capture files are deleted, so a finished photo or video stays on disk.
     */
    private void cleanupEmptyCaptureFile() {
        try {
            if (fileChooserCaptureFile != null && fileChooserCaptureFile.exists() && fileChooserCaptureFile.length() == 0) {
                //noinspection ResultOfMethodCallIgnored
                fileChooserCaptureFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetFileChooserState() {
        fileChooserSelection = null;
        fileChooserCaptureUri = null;
        fileChooserCaptureFile = null;
        imageUri = null;
    }

    /**
     * The active selection decides how resolveFileChooserResult reads the result. The capture URI
     * and file exist only while a camera capture is pending.
     */
    private WebFileChooserSelection fileChooserSelection;
    private Uri fileChooserCaptureUri;
    private File fileChooserCaptureFile;
    public OnWebViewLoadListener onWebViewLoadListener;

    /**
     * Called once from a post in initView after the web view is found.
     */
    public interface OnWebViewLoadListener {
        void onWebViewLoad();
    }
}
