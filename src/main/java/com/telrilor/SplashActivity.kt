/*
 * Acts as the launch screen: it gates first use behind a privacy dialog, otherwise asks
 * SplashAdPresenter for a boot ad, and ends by opening MainActivity and routing any deep link the
 * launch intent carries. Control runs from initView to either showPrivacyDialog or the presenter,
 * whose result returns through showSplashAd into startShowAd. From there the countdown timer, the
 * skip label, a failed image load or an ad click each end in toMainActivity, which passes the
 * intent's URI to dealSchema and then finishes. A push link only stores jumpImRunnable, which
 * onDestroy posts once the screen is gone, and onDestroy also cancels the shared countDownTimer.
 */
package com.telrilor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.telrilor.bean.SplashAdBean
import com.telrilor.library.base.BaseApplication
import com.telrilor.library.base.getPreviousPageId
import com.telrilor.library.commons.common.CommonActivity2
import com.telrilor.library.commons.dot.GIOSourcePageInfo
import com.telrilor.library.commons.event.MainPageTipEvent
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.commons.service.IMTransmitterService
import com.telrilor.library.utils.AppUtils
import com.telrilor.library.utils.GrowingIOUtils
import com.telrilor.library.utils.LogUtilsLib
import com.telrilor.library.utils.PreferencesUtils
import com.telrilor.library.utils.Utils
import com.telrilor.library.view.dialog.PrivacySettingDialog
import com.telrilor.mvp.SplashAdPresenter
import com.telrilor.mvp.SplashAdView
import com.mob.moblink.MobLink
import com.mob.moblink.Scene
import com.mob.moblink.SceneRestorable
import com.netease.nim.imlib.IMCache
import com.netease.nim.imlib.common.util.sys.SysInfoUtil
import com.netease.nim.imlib.main.helper.Transmitter
import com.netease.nim.imlib.mixpush.LyfMixPushMessageHandler
import com.qmuiteam.qmui.kotlin.onClick

import java.util.Locale

import me.jessyan.autosize.internal.CancelAdapt

import org.greenrobot.eventbus.EventBus

/**
 * 闪屏页
 */
class SplashActivity : CommonActivity2(), SceneRestorable, SplashAdView,
    CancelAdapt {
    /**
     * Ad image view, found in the layout inflated by startShowAd; null until an ad has been
     * returned.
     */
    var ivImage: ImageView? = null
    /**
     * Skip label showing the seconds left; it is also bound in startShowAd.
     */
    var tvSkip: TextView? = null
    /**
     * Kept so that onDestroy and an ad click can cancel the countdown before onFinish opens
     * MainActivity again.
     */
    var countDownTimer: CountDownTimer? = null

    override fun initData(context: Context) {

    }

    override fun bindLayout(): Int {
        return 0
    }

    override fun isUserNetWorkListener(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        IMCache.setMainTaskLaunching(false)
        // Runs the push handling stored by parsePushIntent, posted so it executes after this
        // screen is torn down.
        jumpImRunnable?.let { Handler().post(it) } //离开闪屏后再处理推送点击
        jumpImRunnable = null
        countDownTimer?.cancel()
    }

    override fun initView(context: Activity?) {
        SysInfoUtil.isAppStarted = true
        IMCache.setMainTaskLaunching(true)
        //初始化版本号，在后续弹代码中做使用
        if (PreferencesUtils.getInt("user_privacy_key_version", -1) == -1) {
            PreferencesUtils.putInt("user_privacy_key_version", 1)
        }
        val shouldShowDialog = PreferencesUtils.getBoolean("user_privacy_key1", false)
        // True while the stored version is below 10; confirm() writes 10, which clears it on later
        // launches.
        val shouldUpdateDialog =
            10 > PreferencesUtils.getInt(
                "user_privacy_key_version",
                10
            )
        // Example: on a fresh install the flag reads false and the version reads 1, so the dialog
        // is shown with isUpdate=false. The ad is requested only when the flag is true and the
        // version is at least 10.
        if (!shouldShowDialog || shouldUpdateDialog) {
            showPrivacyDialog(shouldShowDialog)
        } else {
            // The result comes back asynchronously through showSplashAd.
            getPresenter(SplashAdPresenter::class.java).getSplashAd()
        }
    }

    /***
     * 隐私协议弹窗
     */
    private fun showPrivacyDialog(isUpdate: Boolean) {
        if (!isFinishing) {
            val dialog = PrivacySettingDialog(this, isUpdate)
            dialog.setOnExitClick(object : PrivacySettingDialog.OnExitClick {
                // Declining closes the app's launch screen without reaching MainActivity or
                // requesting an ad.
                override fun cancel() {
                    finish()
                }

                override fun confirm() {
                    dialog.dismiss()
                    // Recording version 10 is what stops shouldUpdateDialog from showing the
                    // dialog again on the next launch.
                    PreferencesUtils.putInt(
                        "user_privacy_key_version",
                        10
                    )

                    // Other SDKs are initialised only after consent; this cast assumes the
                    // application class is App.
                    val app = BaseApplication.getInstance() as App
                    app.initOtherSDK()

                    toMainActivity()
                }
            })
            dialog.show()
            // With both flags off, the dialog can only be closed by its exit or confirm buttons.
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
        }
    }

    private var jumpImRunnable: Runnable? = null

    fun toMainActivity() {
        startActivity(Intent(this, MainActivity::class.java))
        val uri = intent.data
        // A link is processed only when it has a non-empty host, and only after MainActivity has
        // been started, so routed pages open above it.
        if (uri != null && !TextUtils.isEmpty(uri.host)) {
            dealSchema(uri, intent.extras)
        }
        finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that dealSchema, which reads intent.action, sees this new
        // intent rather than the launch one.
        setIntent(intent)
        MobLink.updateNewIntent(getIntent(), this)
        val uri = intent.data
        if (uri != null && !TextUtils.isEmpty(uri.host)) {
            dealSchema(uri, intent.extras)
        }

    }

    companion object {
        var TAG: String = "SplashActivity"
    }

    private fun dealSchema(uri: Uri, extras: Bundle?) {
        try {
            if ("cn.sharesdk.loop" == uri.host) {
                return
            }
            val host = "lyf://" + uri.host!!.lowercase(Locale.getDefault())

            val action = intent.action
            LogUtilsLib.i(TAG, "action:" + action)
            // The OPPO test action sends a link to push handling whatever its host is.
            if (host.equals("lyf://push", ignoreCase = true)
                || "com.oppo.codelabpush.intent.action.test" == action
            ) {
                parsePushIntent(uri, extras)
            } else if (host.equals("lyf://scancode", ignoreCase = true)) {
                JumpUtils.toActivity("lyf://scancode")
            } else if (host.equals(
                    "lyf://imgroupqrcode",
                    ignoreCase = true
                )
            ) {
                (ARouter.getInstance()
                    .build("/im/IMTransmitterServiceImpl")
                    .navigation() as IMTransmitterService)
                    .addTeamTip(uri.toString())
            } else if (host.equals(
                    "lyf://opendsim",
                    ignoreCase = true
                )
            ) {
                (ARouter.getInstance()
                    .build("/im/IMTransmitterServiceImpl")
                    .navigation() as IMTransmitterService)
                    .jumpH5toIM(uri.toString())
            } else if (host.equals(
                    "lyf://membershipcode",
                    ignoreCase = true
                )
            ) {
                val bundle = Bundle().apply {
                    putParcelable("GIO_DATA", GIOSourcePageInfo("首页", null, null, "APP"))
                }
                JumpUtils.toActivity("lyf://membershipcode", bundle)
            } else if (host.equals("lyf://shareMsgToIM", ignoreCase = true)) {
                Transmitter.shareToIM(Utils.getApp(), uri.toString(), "lyf://shareMsgToIM", null);
            } else if (host.equals("lyf://usercenter", ignoreCase = true)) {
                // The tab event is posted 1000 ms later, after MainActivity has already been
                // started by toMainActivity.
                Handler(Looper.getMainLooper()).postDelayed({
                    EventBus.getDefault().post(MainPageTipEvent("lyf://index_userCenter", true))
                }, 1000)
            } else if (host.equals("lyf://imchat", ignoreCase = true) || host.equals(
                    "lyf://dsmainitemview",
                    ignoreCase = true
                )
            ) {
                Handler(Looper.getMainLooper()).postDelayed(
                    { EventBus.getDefault().post(MainPageTipEvent("lyf://index_DSMainItemView", true)) },
                    1000
                )
            } else if (host.equals("lyf://life", ignoreCase = true)) {
                Handler(Looper.getMainLooper()).postDelayed({
                    EventBus.getDefault().post(MainPageTipEvent("lyf://life", true))
                }, 1000)
            } else if (host.equals("lyf://main", ignoreCase = true) || host.equals(
                    "lyf://home",
                    ignoreCase = true
                )
            ) {//主页
                JumpUtils.toActivity("lyf://home")
            } else if (host.equals("lyf://h5", ignoreCase = true) || host.equals(
                    "lyf://webview",
                    ignoreCase = true
                )
            ) {
                // Opens a web page from the link's URL parameter; nothing happens when it is
                // empty.
                val webUrl = JumpUtils.getUrlBeanUpperCaseKey(uri.toString(), "URL")
                if (!TextUtils.isEmpty(webUrl)) {
                    JumpUtils.toWebActivity(this, webUrl)
                }
            } else if (host.equals("lyf://wechatlinkapp", ignoreCase = true)) {
                // If extras is null, the !! throws, the catch below prints the error, and the link
                // is dropped.
                val urlPath = extras!!.getString("urlPath", "")
                if (!TextUtils.isEmpty(urlPath)) {
                    JumpUtils.toActivity(urlPath)
                }
            } else {
                JumpUtils.toActivity(
                    uri.buildUpon()
                        .scheme(uri.scheme?.lowercase(Locale.getDefault()))
                        .encodedAuthority(uri.encodedAuthority?.lowercase(Locale.getDefault()))
                        .encodedPath(uri.encodedPath?.lowercase(Locale.getDefault()))
                        .build()
                        .toString()
                )
            }
        } catch (e: Exception) {
            // Any failure while routing is printed and the link is dropped, so the splash still
            // finishes normally.
            e.printStackTrace()
        }
    }

    private fun parsePushIntent(uri: Uri?, bundle: Bundle?) {
        // A LinkedHashMap keeps insertion order; a bundle key with the same name as a query key
        // replaces the query value but keeps the query key's position.
        val payload = LinkedHashMap<String, String?>()
        uri?.let { data ->
            data.queryParameterNames?.forEach { key ->
                payload[key] = data.getQueryParameter(key)
            }
        }
        bundle?.let { b ->
            b.keySet()?.forEach { key ->
                val value = b.get(key)
                payload[key] = value?.toString()
            }
        }
        // With no query parameters and no extras, no runnable is stored and onDestroy does
        // nothing.
        if (payload.isEmpty()) {
            return
        }
        // Null values are turned into empty strings when handed to the push handler.
        jumpImRunnable = Runnable { LyfMixPushMessageHandler().onNotificationClicked(this, payload.mapValues { it.value.orEmpty() }.toMutableMap()) } //在onDestroy中执行
    }

    /**
     * MobLink scene restoration: only the urlPath parameter is used, and it is routed when
     * non-empty. A non-String value fails the cast and is caught.
     */
    override fun onReturnSceneData(scene: Scene) {
        try {
            val data = scene.params
            if (data != null) {
                val urlPath = data["urlPath"] as String?
                if (!TextUtils.isEmpty(urlPath)) {
                    LogUtilsLib.d(TAG, "urlPath:$urlPath")
                    JumpUtils.toActivity(urlPath)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun startShowAd(splashAdBean: SplashAdBean) {
        try {
            val mLayoutInflater: LayoutInflater =
                getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            var viewJumpFL: FrameLayout? = null
            // Inflates the ad layout into content with attachToRoot=true, so the lookups below
            // search the whole attached hierarchy.
            mLayoutInflater.inflate(
                R.layout.app_ad_fragment,
                content,
                true
            ).apply {
                ivImage = findViewById(R.id.iv_content)
                tvSkip = findViewById(R.id.tv_skip)
                val viewJump = findViewById<View>(R.id.fl_jump)
                if (viewJump is FrameLayout)
                    viewJumpFL = viewJump

            }
            // Loading is posted until after layout and skipped if the activity has already been
            // destroyed by then.
            ivImage?.post {
                if (AppUtils.isDestroyed(this@SplashActivity)) return@post
                Glide.with(this@SplashActivity)
                    .load(splashAdBean.imageUrl)
                    .timeout(3000)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            toMainActivity()
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Example: showSecond=3 gives 3000 ms, so the label first reads "跳过
                            // 3".
                            val downCountDelay = splashAdBean.showSecond * 1000L

                            tvSkip?.text = "跳过 ${downCountDelay / 1000}"
                            tvSkip?.visibility = View.VISIBLE
                            tvSkip?.run {
                                onClick(1000) {
                                    toMainActivity()
                                }
                            }

                            startDownCount(downCountDelay)
                            // The clickable jump area is shown only when the ad has a link, and
                            // the impression event is sent only in that case.
                            if (splashAdBean.linkUrl.isNullOrEmpty()) {
                                viewJumpFL?.visibility = View.GONE
                            } else {
                                viewJumpFL?.visibility = View.VISIBLE
                                viewJumpFL?.run {
                                    onClick(1000) {
                                        // An analytics failure must not block navigation, so it is
                                        // wrapped in runCatching.
                                        kotlin.runCatching {
                                            adPageView(splashAdBean.name, splashAdBean.linkUrl)
                                        }
                                        // The timer is cancelled first so its onFinish cannot open
                                        // MainActivity a second time after this click.
                                        countDownTimer?.cancel()
                                        toMainActivity()
                                        // The ad target is routed after MainActivity has been
                                        // started, so it opens above it.
                                        JumpUtils.toActivity(splashAdBean.linkUrl)
                                    }
                                }
                                gioAd()
                            }
                            // Returning false lets Glide place the drawable into ivImage itself.
                            return false
                        }
                    })
                    .into(ivImage!!)

            }
        } catch (e: Exception) {
            // Any failure while building the ad view skips the ad and opens MainActivity.
            e.toString()
            toMainActivity()
        }
    }

    /**
     * Counts down in one-second steps and opens MainActivity when time runs out; the timer is
     * stored for cancellation.
     */
    fun startDownCount(downCountDelay: Long) {
        countDownTimer = object : CountDownTimer(downCountDelay, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // The +1 rounds up: with 3000 ms the first tick sees about 2999 ms and shows 3,
                // and the last tick sees about 999 ms and shows 1.
                tvSkip?.text = "跳过 ${millisUntilFinished / 1000 + 1L}"
            }

            override fun onFinish() {
                toMainActivity()
            }

        }.also {
            it.start()
        }
    }

    /**
     * Presenter callback: a failed request or empty data skips the ad entirely.
     */
    override fun showSplashAd(success: Boolean, data: SplashAdBean?) {
        if (success && data != null)
            startShowAd(data)
        else
            toMainActivity()
    }

    /**
     * Impression event for the boot ad; any tracking error is swallowed.
     */
    fun gioAd() {
        kotlin.runCatching {
            GrowingIOUtils.growingOne(
                "APPSYkaijipv",
                mutableMapOf("flowArea_var" to "APP首页开机屏PV")
            )
        }
    }

    /**
     * Click event for the boot ad. A null name or link is sent as an empty string, together with
     * the previous page id.
     */
    fun adPageView(flowName_var: String?, pageId_var: String?) {
        GrowingIOUtils.growingOne("APPSYkaijip", HashMap<String, String?>().apply {
            put("flowArea_var", "APP首页开机屏")
            put("flowName_var", flowName_var ?: "")
            put("pageId_var", pageId_var ?: "")
            put("pre Tracking_var", getPreviousPageId())
        })
    }
}
