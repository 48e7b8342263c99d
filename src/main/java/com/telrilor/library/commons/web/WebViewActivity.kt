/*
 * Hosts a web page full screen: it reads the URL and options from the launching intent, builds a
 * WebViewFragment through ARouter, adds it to f_content and registers itself as the fragment's
 * load listener. Two title bars exist side by side. One is the normal rl_title. The other is a
 * transparent rl_title_alpha that page scripts switch on through setNavigationInfo, and its
 * background alpha follows the scroll position. Pages also push share data, which is kept per page
 * URL and read back when the share button is tapped. Dialog events are reported to the page by
 * running the stored JavaScript callback names with execJs. Resume, pause, activity results and
 * teardown are forwarded to the fragment's web view, so each of them does nothing until
 * setFragment has run.
 */
package com.telrilor.library.commons.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.telrilor.library.R
import com.telrilor.library.commons.bean.share.ShareBean
import com.telrilor.library.commons.common.CommonActivity2
import com.telrilor.library.commons.dot.GIOSourcePageInfo
import com.telrilor.library.commons.dot.bean.UbtPageData
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.commons.service.IMChatService
import com.telrilor.library.commons.service.ShareService
import com.telrilor.library.commons.service.impl.ShareCallBackImpl
import com.telrilor.library.event.JsEventMessage
import com.telrilor.library.utils.AndroidBug5497Workaround
import com.telrilor.library.utils.ColorUtils
import com.telrilor.library.utils.DensityUtils
import com.telrilor.library.utils.GlideUtil
import com.telrilor.library.utils.GsonUtils
import com.telrilor.library.utils.LogUtilsLib
import com.telrilor.library.utils.StringUtils
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.library.utils.UiUtils
import com.telrilor.library.view.webview.X5WebView
import com.qmuiteam.qmui.kotlin.onClick
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class WebViewActivity : CommonActivity2(), WebViewFragment.LoadListener, X5WebView.OnScrollChangeListenerWebView {
    /**
     * Returns zero to the base activity's loading-delay hook.
     */
    override fun getDelayTimeLoading(): Int {
        return 0;
    }
    val TAG: String = "WebViewActivity"
    var iv_webview_back: ImageView? = null
    private var iv_webview_cancel: ImageView? = null
    private var iv_webbview_more: ImageView? = null
    private var ll_message: LinearLayout? = null
    private var ll_home: LinearLayout? = null
    private var ll_share: LinearLayout? = null
    private var ll_search: LinearLayout? = null
    private var ll_shopcart: LinearLayout? = null
    private var rl_title: View? = null
    private var mPopWindow: PopupWindow? = null
    private var tv_title: TextView? = null
    private var tv_title_alpha: TextView? = null
    private var iv_back_alpha: ImageView? = null
    private var iv_more_alpha: ImageView? = null
    private var rl_title_alpha: RelativeLayout? = null
    /**
     * Most recently stored share data; getShareBean uses it when the current page URL has no entry
     * of its own.
     */
    private var lastShareBean: ShareBean? = null
    private var statusbarHeight = 0
    private var webViewUrl: String? = null
    /**
     * Share data keyed by the fragment's URL at the moment it was set; created on first use by
     * either setShareContent overload.
     */
    private var shareBeanMap: HashMap<String, ShareBean>? = null
    /**
     * Route opened when iv_more_alpha is tapped; filled from the page's setNavigationInfo call.
     */
    private var righticon_link: String? = null
    /**
     * True while rl_title_alpha is the visible bar; getTitleBarHeight reads it and onNewIntent
     * resets it.
     */
    private var showAlphaTitle = false
    /**
     * 40dp in pixels, computed on first access; together with the status bar height it sets the
     * scroll distance over which the alpha bar fades in.
     */
    private val dip40: Int by lazy { DensityUtils.dp2px(this, 40f) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidBug5497Workaround.assistActivity(this)
        // Installs the insets listener that pads the content above the navigation bar.
        isNavigationBarExist(this)
    }

    /**
     * Gives no result; it installs a decor-view insets listener that compares each bottom system
     * inset with the bar height measured once here. Equal values (e.g. 126 and 126) pad the layout
     * root's bottom by 126. A smaller inset (e.g. 0) sets the bottom padding to 0. A larger inset
     * (e.g. 800 against 126) returns at once and leaves the current padding as it was.
     */
    private fun isNavigationBarExist(activity: Activity?) {
        activity ?: return
        // Read only when the listener is installed, not on each insets dispatch.
        val navigationBarHeight = UiUtils.getNavigationBarHeight(activity)
        activity.window.decorView.setOnApplyWindowInsetsListener { v, windowInsets ->
            val systemWindowInsetBottom = windowInsets.systemWindowInsetBottom
            val isHaveNavigationBar = systemWindowInsetBottom == navigationBarHeight
            if (systemWindowInsetBottom > navigationBarHeight) {
                return@setOnApplyWindowInsetsListener windowInsets
            }
            // The first child of android.R.id.content is the inflated layout root, so that view
            // gets the padding and not the decor view.
            val view = findViewById<View>(android.R.id.content)
            val content = view as? FrameLayout?
            val childAt = content?.getChildAt(0)
            //判断代表底下有虚拟底栏 此处判断不是很准确
            if (isHaveNavigationBar) {
                childAt?.setPadding(
                    childAt.paddingLeft,
                    childAt.paddingTop,
                    childAt.paddingRight,
                    navigationBarHeight
                )

            } else {
                //没有虚拟底栏
                childAt?.setPadding(
                    childAt.paddingLeft,
                    childAt.paddingTop,
                    childAt.paddingRight,
                    0
                )

            }
            // Both padding branches hand the received insets back unchanged.
            windowInsets
        }
    }

    override fun bindLayout(): Int {
        return R.layout.lib_activity_webview
    }

    /**
     * Reuses this activity for a new URL. Resetting showAlphaTitle first makes setFragment show
     * the normal title bar for the new page, and a fresh fragment is then added for the new
     * intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        showAlphaTitle = false
        setFragment(intent)
    }

    override fun setStatusBar(): Boolean {
        // The status bar is translucent, so content draws beneath it; initView therefore pads both
        // title bars by the status bar height.
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        return true
    }

    /**
     * Name of a page JavaScript function, set through registerBackListener, which is called with
     * "1" each time the activity restarts from the stopped state.
     */
    private var regislistener: String? = null

    fun registerBackListener(registerListener: String?) {
        regislistener = registerListener
    }

    override fun onRestart() {
        super.onRestart()
        // Any failure from the web view call is swallowed.
        runCatching {
            if (!TextUtils.isEmpty(regislistener)) {
                webViewFragment?.webView?.execJs(regislistener, "1")
            }
        }.onFailure {}
    }


    /**
     * Binds both title bars' views and sends their clicks to onClick through QMUI's onClick with a
     * 500 ms interval argument. Registration with EventBus here is paired with the unregister in
     * onDestroy.
     */
    override fun initView(activity: Activity) {
        window.setFormat(PixelFormat.TRANSLUCENT)
        EventBus.getDefault().register(this)
        rl_title = findViewById(R.id.rl_title)
        iv_webview_back = findViewById<View>(R.id.iv_webview_back) as? ImageView
        iv_webview_cancel = findViewById<View>(R.id.iv_webview_cancel) as? ImageView
        iv_webbview_more = findViewById<View>(R.id.iv_webbview_more) as? ImageView
        tv_title = findViewById<View>(R.id.tv_title) as? TextView
        tv_title?.paint?.isFakeBoldText = true
        rl_title_alpha = findViewById<View>(R.id.rl_title_alpha) as? RelativeLayout
        iv_back_alpha = findViewById<View>(R.id.iv_back_alpha) as? ImageView
        iv_more_alpha = findViewById<View>(R.id.iv_more_alpha) as? ImageView
        tv_title_alpha = findViewById<View>(R.id.tv_title_alpha) as? TextView
        iv_webview_back?.onClick(500) {
            onClick(it)
        }
        iv_webview_cancel?.onClick(500) {
            onClick(it)
        }
        iv_webbview_more?.onClick(500) {
            onClick(it)
        }
        iv_back_alpha?.onClick(500) {
            onClick(it)
        }
        iv_more_alpha?.onClick(500) {
            onClick(it)
        }
        tv_title_alpha?.onClick(500) {
            onClick(it)
        }
        // setFragment reuses statusbarHeight for the f_content padding, so that padding is only
        // right once this line has run.
        statusbarHeight = QMUIStatusBarHelper.getStatusbarHeight(this)
        rl_title?.setPadding(0, statusbarHeight, 0, 0)
        rl_title_alpha?.setPadding(0, statusbarHeight, 0, 0)
        // A long press on the title turns on refresh in the fragment; returning false leaves the
        // event unconsumed.
        tv_title?.setOnLongClickListener {
            webViewFragment?.refreshEnable(true)
            false
        }


    }

    /**
     * setFragment calls this with true when the intent's bundle carries HIDESHARE.
     */
    fun hideShare(hide: Boolean) {
        if (hide) {
            iv_webbview_more?.visibility = View.GONE
        } else {
            iv_webbview_more?.visibility = View.VISIBLE
        }
    }

    fun hideCancel(hide: Boolean) {
        if (hide) {
            iv_webview_cancel?.visibility = View.GONE
        } else {
            iv_webview_cancel?.visibility = View.VISIBLE
        }

    }

    /**
     * 获取自定义 titlebar高度
     */
    fun getTitleBarHeight(): Int {
        // Gives the alpha bar's height only while that bar is showing; with the normal bar it is
        // 0. A bar that has not been laid out yet also reports 0, which is why setNavigationInfo
        // waits before reading it.
        if (showAlphaTitle) {
            return rl_title_alpha?.height ?: 0
        }
        return 0
    }

    /**
     * Only "gone" or "visible", in any case, changes the alpha title's visibility; an empty or
     * other value leaves it as it was.
     */
    private var titledisplay: String? = null//标题显示方式 gone visible
    /**
     * Handles a page request given as JSON with keys righticon_url, righticon_link,
     * titlebarbgcolor and titledisplay; optString yields "" for any missing key. The call always
     * switches to the alpha title bar. Null or malformed params make JSONObject throw, and
     * runCatching then skips the whole call silently.
     */
    fun setNavigationInfo(params: String?, callback: String?) {
        runCatching {
            val jsonObject = JSONObject(params)
            val rightIconUrl = jsonObject.optString("righticon_url")
            righticon_link = jsonObject.optString("righticon_link")
            val titleBarBgColor = jsonObject.optString("titlebarbgcolor")
            titledisplay = jsonObject.optString("titledisplay")
            if (!TextUtils.isEmpty(titledisplay)) {
                if ("gone".equals(titledisplay, true)) {
                    tv_title_alpha?.visibility = View.GONE
                } else if ("visible".equals(titledisplay, true)) {
                    tv_title_alpha?.visibility = View.VISIBLE
                }
            }
            // A result of -1 leaves both the bar background and the status bar mode alone. Any
            // other colour is painted on the bar, and the status bar switches to QMUI dark mode.
            val colorByStr = ColorUtils.getColorByStr(titleBarBgColor, R.color.white)
            if (colorByStr != -1) {
                rl_title_alpha?.setBackgroundColor(colorByStr)
                QMUIStatusBarHelper.setStatusBarDarkMode(this)

            }

            // This runs after the colour is set and resets the background alpha to 0, so a new
            // colour starts fully transparent and shows only as the page scrolls.
            setAlphaTitleView(true)
            if (!TextUtils.isEmpty(rightIconUrl)) {
                GlideUtil.load(this, rightIconUrl, iv_more_alpha)
                iv_more_alpha?.visibility = View.VISIBLE

            } else {
                iv_more_alpha?.visibility = View.GONE

            }

            if (!TextUtils.isEmpty(callback)) {
                // The 200 ms delay lets the newly shown bar be laid out, so the height sent to the
                // page as a string is a measured value rather than 0.
                handler.postDelayed({
                    val titleBarHeight = getTitleBarHeight()
                    if (!TextUtils.isEmpty(callback)) {
                        webViewFragment?.webView?.execJs(callback, titleBarHeight.toString())
                    }
                }, 200)
            }


        }

    }

    /**
     * Shows exactly one of the two bars. When the alpha bar is chosen, its back icon is tinted
     * white and its background alpha is reset to 0. mutate() keeps that alpha change from reaching
     * other users of the same drawable's shared state.
     */
    private fun setAlphaTitleView(isShowAlpha: Boolean) {
        runCatching {
            showAlphaTitle = isShowAlpha
            rl_title?.visibility = if (isShowAlpha) View.GONE else View.VISIBLE
            rl_title_alpha?.visibility = if (showAlphaTitle) View.VISIBLE else View.GONE
            if (showAlphaTitle) {
                iv_back_alpha?.setColorFilter(
                    resources.getColor(R.color.white),
                    PorterDuff.Mode.SRC_ATOP
                )
                rl_title_alpha?.background?.mutate()?.alpha = 0
            }
        }
    }

    override fun initData(context: Context) {
        // The first intent goes through the same path that onNewIntent uses for later ones.
        setFragment(intent)
    }

    override fun getUbtPageData(pageType: String): UbtPageData? {
        val ubtPageData = UbtPageData()
        // Carries the current page URL; it is null until setFragment has read the intent.
        ubtPageData.cpu = webViewUrl
        return ubtPageData
    }

    private var webViewFragment: WebViewFragment? = null
    /**
     * Reads the intent extras. IsShowTitle defaults to true. GIO_DATA and HIDESHARE come from
     * WEB_BUNDLE when that bundle exists, otherwise GIO_DATA is read from the top level. The
     * remaining extras are statusBarPadding, title, and URL with loadUrl as a fallback. The method
     * then sets up the title bars and padding and adds the fragment.
     */
    private fun setFragment(intent: Intent) {
        val isShowTitle = intent.getBooleanExtra("IsShowTitle", true)
        val gio_data: String?
        val webBundle = intent.getBundleExtra("WEB_BUNDLE")
        if (webBundle != null) {
            gio_data = webBundle.getString("GIO_DATA")
            // Only hides the share button; an intent without the flag does not show a button that
            // was hidden earlier.
            val hideshare = webBundle.getBoolean("HIDESHARE", false)
            if (hideshare) {
                hideShare(true)
            }
        } else {
            gio_data = intent.getStringExtra("GIO_DATA")
        }

        val statusBarPadding = intent.getBooleanExtra("statusBarPadding", false)
        val title = intent.getStringExtra("title")
        webViewUrl = intent.getStringExtra("URL")
        // An intent carrying only "loadUrl" still loads its page, because an empty URL extra falls
        // back to it.
        if (TextUtils.isEmpty(webViewUrl)) {
            webViewUrl = intent.getStringExtra("loadUrl")
        }

        if (!StringUtils.isEmpty(title)) {
            tv_title?.text = title
            tv_title_alpha?.text = title
        }
        if (isShowTitle) {
            // Shows whichever bar showAlphaTitle selects; it is false on first launch and after
            // onNewIntent, so the normal bar appears.
            setAlphaTitleView(showAlphaTitle)
        } else {
            rl_title?.visibility = View.GONE
            rl_title_alpha?.visibility = View.GONE
        }
        //原生要设置 padding
        if (statusBarPadding) {
            val frameLayout = findViewById<View>(R.id.f_content) as FrameLayout?
            if (frameLayout != null) {
                frameLayout.setPadding(
                    frameLayout.paddingLeft,
                    statusbarHeight,
                    frameLayout.paddingRight,
                    frameLayout.paddingBottom
                )
            }
        }
        // A plain substring test, so a URL such as ".../page?a=1&hideNavigationBar=1" hides
        // rl_title; the alpha bar is not touched.
        if (webViewUrl?.contains("hideNavigationBar=1") == true) {
            hideTitle(true)
        }
        // ARouter creates the fragment registered under this path and passes URL, GIO_DATA and
        // isRedirect to it as arguments.
        webViewFragment = ARouter.getInstance().build("/library/WebViewFragment")
            .withString("URL", webViewUrl)
            .withString("GIO_DATA", gio_data)
            .withBoolean("isRedirect", intent.getBooleanExtra("isRedirect", false))
            .navigation() as WebViewFragment
        if (webViewFragment != null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.f_content, webViewFragment!!)
                .commitAllowingStateLoss()
            // Runs the replace synchronously, so the fragment is attached before the listener is set
            // and before later calls reach its webView.
            supportFragmentManager.executePendingTransactions()
            webViewFragment?.setLoadListener(this@WebViewActivity)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        runCatching {
            // Request code 19 goes to the fragment itself; every other code, 24 included, goes to
            // the fragment's web view.
            if (requestCode == 19) {
                webViewFragment?.onActivityResult(requestCode, resultCode, data)
            } else if (requestCode == 24) {
                webViewFragment?.webView?.onActivityResult(requestCode, resultCode, data)
            } else {
                webViewFragment?.webView?.onActivityResult(requestCode, resultCode, data)

            }
        }

    }


    /**
     * Without a super call no fragment or view state is written, so a recreated activity rebuilds
     * everything from its intent.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // 不保存实例状态
    }


    /**
     * Affects only rl_title; the alpha bar keeps its visibility.
     */
    fun hideTitle(isHide: Boolean) {
        if (isHide) {
            rl_title?.visibility = View.GONE
        } else {
            rl_title?.visibility = View.VISIBLE
        }
    }

    /**
     * Stores share data for the fragment's current URL, and does nothing if there is no URL. A
     * null message removes that URL's entry but keeps lastShareBean, so getShareBean still falls
     * back to it. Otherwise the message's params are parsed with Gson, the message's callback
     * names are copied onto the bean, and the bean replaces the entry, becomes lastShareBean and
     * is handed to the fragment.
     */
    fun setShareContent(cmd: JsEventMessage?) {
        val url = webViewFragment?.url
        if (url.isNullOrEmpty()) return
        if (shareBeanMap == null) shareBeanMap = HashMap()
        if (cmd == null) {
            if (shareBeanMap?.containsKey(url) == true){
                shareBeanMap?.remove(url)
            }
        } else {
            val shareBean = GsonUtils.fromJson(
                cmd.params,
                ShareBean::class.java
            )
            shareBean.shareInfoCallback = cmd.callback
            shareBean.shareSelectItem = cmd.shareSelectItem
            shareBean.dialogvisibility = cmd.dialogvisibility

            if (shareBeanMap!!.containsKey(url)) {
                shareBeanMap!!.remove(url)
            }
            shareBeanMap!![url] = shareBean
            lastShareBean = shareBean
            webViewFragment?.setNewShareBean(shareBean)

        }


    }

    /**
     * Same storage under an explicit URL, without notifying the fragment. An empty URL or a null
     * bean is ignored rather than removing an entry.
     */
    fun setShareContent(url: String, shareBean: ShareBean?) {
        if (TextUtils.isEmpty(url) || shareBean == null) {
            return
        }
        if (shareBeanMap == null) {
            shareBeanMap = HashMap()
        }
        shareBeanMap?.contains(url)?.let { if (it) shareBeanMap!!.remove(url) }
        shareBeanMap!![url] = shareBean
        lastShareBean = shareBean
    }

    /**
     * Lookup order is the entry for the current URL, then lastShareBean. If the map was never
     * created or the URL is empty, the fragment's shareInfoBean is used instead. For example, if
     * page A set share data and the user moved to page B without setting any, A's bean is
     * returned. Exceptions give null.
     */
    private fun getShareBean(): ShareBean? {
        try {
            if (shareBeanMap != null) {
                val url = webViewFragment?.url
                if (!url.isNullOrEmpty()) {
                    return shareBeanMap?.get(url) ?: lastShareBean
                }
            }
            return webViewFragment?.shareInfoBean
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Chooses the branch by the identity of the tapped view. The whole body sits in a try block,
     * so any exception is printed and the click is dropped.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        try {
            when (v) {
                iv_webview_back, iv_back_alpha -> {
                    // The back icons and the system back key all defer to the fragment's canBack.
                    webViewFragment?.canBack()
                }
                iv_webview_cancel -> {
                    finish()
                }

                iv_webbview_more -> {
                        run {
                            // run is inline, so this return leaves onClick itself. Sharing is
                            // refused with a toast until the page reports it has finished loading.
                            if (webViewFragment?.isLoadingFinish != true) {
                                ToastLibUtils.show("内容正在加载，请稍后再分享")
                                return
                            }
                            val shareBean = getShareBean()
                            if (shareBean != null) {
                                // Fills in a default picture when both image fields are empty, and
                                // falls back to the fragment's loadUrl when both link fields are
                                // empty. These values are written into the stored bean, so they
                                // remain for later shares.
                                if (TextUtils.isEmpty(shareBean.sharePicUrl) && TextUtils.isEmpty(
                                        shareBean.url160x160
                                    )
                                ) {
                                    shareBean.sharePicUrl =
                                        "https://static.shop.example/webapp-static/images/touch-icon-iphone.png"
                                }
                                if (TextUtils.isEmpty(shareBean.url) && TextUtils.isEmpty(shareBean.linkUrl)) {
                                    shareBean.linkUrl = webViewFragment?.loadUrl
                                }
                                val shareService =
                                    ARouter.getInstance().build("/share/ShareServiceImpl")
                                        .navigation() as ShareService
                                // Dialog events go back to the page. A share result calls
                                // shareInfoCallback with "1" or "0", or shows msg as a toast when
                                // there is no callback. A chosen item sends the platform name to
                                // shareSelectItem. Showing and dismissing the dialog send "1" and
                                // "0" to dialogvisibility.
                                shareService.showShare(this, shareBean, object : ShareCallBackImpl() {
                                    override fun shareResult(
                                        platform: String,
                                        isSuccess: Boolean,
                                        msg: String
                                    ) {
                                        if (!TextUtils.isEmpty(shareBean.shareInfoCallback)) {
                                            webViewFragment?.webView?.execJs(
                                                shareBean.shareInfoCallback,
                                                if (isSuccess) "1" else "0"
                                            )
                                        } else {
                                            ToastLibUtils.show(msg)
                                        }
                                    }

                                    override fun selectItem(platform: String) {
                                        if (!TextUtils.isEmpty(shareBean.shareSelectItem)) {
                                            webViewFragment?.webView?.execJs(
                                                shareBean.shareSelectItem,
                                                platform
                                            )
                                        }
                                    }

                                    override fun dismiss() {
                                        super.dismiss()
                                        runCatching {
                                            if (!TextUtils.isEmpty(shareBean.dialogvisibility)) {
                                                webViewFragment?.webView?.execJs(
                                                    shareBean.dialogvisibility,
                                                    "0"
                                                )
                                            }
                                        }.onFailure {  }
                                    }

                                    override fun show() {
                                        super.show()
                                        if (!TextUtils.isEmpty(shareBean.dialogvisibility)) {
                                            webViewFragment?.webView?.execJs(
                                                shareBean.dialogvisibility,
                                                "1"
                                            )
                                        }
                                    }
                                })
                            }
                        }
                }
                ll_message -> {
                    mPopWindow?.dismiss()
                    val imChatService =
                        ARouter.getInstance().build("/app/IMChatServiceImpl").navigation() as IMChatService
                    imChatService.startSystemMsg(this)
                }
                iv_more_alpha -> {
                    // Opens the route the page supplied through setNavigationInfo; nothing happens
                    // if it is empty.
                    if (!TextUtils.isEmpty(righticon_link)) {
                        JumpUtils.toActivity(righticon_link)
                    }
                }
                ll_home -> {
                    mPopWindow?.dismiss()
                    val bundle = Bundle()
                    // Asks the main page to open on its index tab.
                    bundle.putString(CommonActivity2.Index_Tag, "lyf://index_home")
                    JumpUtils.toActivity("lyf://mainpage", bundle)

                }
                ll_share -> {
                    mPopWindow?.dismiss()
                    // This path has no load-finished check and passes whatever getShareBean
                    // returned to showShare, null included, which is why its callbacks use safe
                    // calls.
                    val shareBean = getShareBean()
                    if (shareBean != null) {
                        if (TextUtils.isEmpty(shareBean.sharePicUrl) && TextUtils.isEmpty(
                                shareBean.url160x160
                            )
                        )
                            shareBean.sharePicUrl =
                                "https://static.shop.example/webapp-static/images/touch-icon-iphone.png"

                        if (TextUtils.isEmpty(shareBean.url) && TextUtils.isEmpty(shareBean.linkUrl))
                            shareBean.linkUrl = webViewFragment?.loadUrl
                    }

                    val shareService =
                        ARouter.getInstance().build("/share/ShareServiceImpl").navigation() as ShareService
                    shareService.showShare(this@WebViewActivity, shareBean, object :
                        ShareCallBackImpl() {
                        override fun shareResult(
                            platform: String,
                            isSuccess: Boolean,
                            msg: String
                        ) {
                            runCatching {
                                if (!TextUtils.isEmpty(shareBean?.shareInfoCallback)) {
                                    webViewFragment?.webView?.execJs(
                                        shareBean?.shareInfoCallback,
                                        if (isSuccess) "1" else "0"
                                    )
                                } else {
                                    ToastLibUtils.show(msg)
                                }
                            }.onFailure {  }
                        }

                        override fun selectItem(platform: String) {
                            runCatching {
                                if (!TextUtils.isEmpty(shareBean?.shareSelectItem)) {
                                    webViewFragment?.webView?.execJs(
                                        shareBean?.shareSelectItem,
                                        platform
                                    )
                                }
                            }.onFailure {  }
                        }

                        override fun dismiss() {
                            super.dismiss()
                            runCatching {
                                if (!TextUtils.isEmpty(shareBean?.dialogvisibility)) {
                                    webViewFragment?.webView?.execJs(
                                        shareBean?.dialogvisibility,
                                        "0"
                                    )
                                }
                            }.onFailure {  }
                        }

                        override fun show() {
                            super.show()
                            runCatching {
                                if (!TextUtils.isEmpty(shareBean?.dialogvisibility)) {
                                    webViewFragment?.webView?.execJs(
                                        shareBean?.dialogvisibility,
                                        "1"
                                    )
                                }
                            }.onFailure {  }
                        }
                    })
                }
                //搜索
                ll_search -> {
                    mPopWindow?.dismiss()
                    val searchBuilder = Bundle()
                    // The search screen receives its source-page information as a parcelable under
                    // GIO_DATA.
                    searchBuilder.putParcelable(
                        "GIO_DATA",
                        GIOSourcePageInfo("网页", "", "", "APP", "搜索")
                    )
                    JumpUtils.toActivity("lyf://search", searchBuilder)
                }
                //购物车
                ll_shopcart -> {
                    mPopWindow?.dismiss()
                    val shopCartBuilder = Bundle()
                    // Same source-page pattern as search, marked H5 instead of APP.
                    shopCartBuilder.putParcelable(
                        "GIO_DATA",
                        GIOSourcePageInfo("网页", "", "", "H5", "购物车")
                    )
                    JumpUtils.toActivity("lyf://shoppingcar", shopCartBuilder)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    override fun loadFinish(pageTitle: String) {
        // Each title the page reports overwrites both bars, including any title taken from the
        // intent.
        tv_title?.text = pageTitle
        tv_title_alpha?.text = pageTitle
    }

    override fun onBackPressed() {
        // There is no super call, so the back key never finishes the activity directly; the
        // fragment decides what happens.
        webViewFragment?.canBack()
    }

    override fun onResume() {
        super.onResume()
        runCatching {
            webViewFragment?.webView?.onResume()
        }

        // Runs on every resume outside runCatching, so a failure here is not swallowed.
        webViewFragment?.webView?.merchantTransfer()
    }

    override fun onPause() {
        super.onPause()
        runCatching {
            webViewFragment?.webView?.onPause()
        }.onFailure {  }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering comes before the web view teardown, so it happens even if the teardown
        // throws.
        EventBus.getDefault().unregister(this)
        runCatching {
            // Loading is stopped and child views and the client are detached before destroy();
            // failures are ignored.
            webViewFragment?.run {
                webView.stopLoading()
                webView.removeAllViewsInLayout()
                webView.removeAllViews()
                webView.setWebViewClient(null)
                webView.resumeTimers()
                webView.destroy()
            }
        }.onFailure {  }

    }

    override fun onPageTop(l: Int, t: Int, oldl: Int, oldt: Int) {
    }

    override fun onPageEnd(l: Int, t: Int, oldl: Int, oldt: Int) {
    }

    /**
     * The alpha equals t / (dip40 + statusbarHeight) × 255. For example, with dip40 = 120 and a
     * status bar of 72 the span is 192. At t = 96 the alpha is 127, any t from 192 up is clamped
     * to 255, and a negative t becomes 1.
     */
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        runCatching {
            LogUtilsLib.d(TAG, "onScrollChanged l:$l t:$t oldl:$oldl oldt:$oldt")
            var alpha = (t / (dip40 + statusbarHeight.toFloat()) * 0xff).toInt()
            if (alpha > 0xff) {
                alpha = 0xff
            }
            if (alpha < 0) {
                alpha = 1
            }
            rl_title_alpha?.background?.mutate()
                ?.alpha = alpha
        }

    }
}
