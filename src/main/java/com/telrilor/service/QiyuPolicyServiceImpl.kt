/*
 * Connects the app to the Qiyu (Unicorn) customer-service SDK: it builds the SDK options, supplies
 * Glide-backed image loaders, and opens a chat session for a logged-in user. Call init first so
 * the stored context exists, then config or update to apply the options built by ysfOptions.
 * doServicePolicy builds a ConsultSource, fetches the customer-service settings from the server,
 * picks the agent group from the source type, and passes user info to openService. If the network
 * call fails, the user info comes from the local GlobalUser instead. initQYKF is called at several
 * points but starts the SDK only once.
 */
package com.telrilor.service

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.telrilor.R
import com.telrilor.library.base.BaseApplication
import com.telrilor.library.commons.api.PublicApi
import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.commons.bean.lib.QIYuBeanData
import com.telrilor.library.commons.bean.qiyu.QiYuParams
import com.telrilor.library.commons.bean.user.GlobalUser
import com.telrilor.library.commons.dot.GIOSourcePageInfo
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.commons.service.QiyuPolicyService
import com.telrilor.library.config.EvnConstants
import com.telrilor.library.config.HttpConfig
import com.telrilor.library.net.RetrofitManager
import com.telrilor.library.net.rx.NetWorkCodeException
import com.telrilor.library.net.rx.RxManager
import com.telrilor.library.net.rx.RxObservableListener
import com.telrilor.library.utils.AppUtils
import com.telrilor.library.utils.GsonUtils
import com.qiyukf.nimlib.sdk.RequestCallback
import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig
import com.qiyukf.unicorn.api.ConsultSource
import com.qiyukf.unicorn.api.ImageLoaderListener
import com.qiyukf.unicorn.api.OnBotEventListener
import com.qiyukf.unicorn.api.OnMessageItemClickListener
import com.qiyukf.unicorn.api.ProductDetail
import com.qiyukf.unicorn.api.UICustomization
import com.qiyukf.unicorn.api.Unicorn
import com.qiyukf.unicorn.api.UnicornGifImageLoader
import com.qiyukf.unicorn.api.UnicornImageLoader
import com.qiyukf.unicorn.api.YSFOptions
import com.qiyukf.unicorn.api.YSFUserInfo
import com.qiyukf.unicorn.api.customization.input.InputPanelOptions
import com.qiyukf.unicorn.api.event.EventProcessFactory
import com.qiyukf.unicorn.api.event.SDKEvents

import org.json.JSONObject

/**
 * Holds one shared context, and every method that needs a Context reads it.
 */
class QiyuPolicyServiceImpl : QiyuPolicyService {

    /**
     * Stays null until init runs; before then config hands a null context to the SDK and
     * ysfOptions leaves the robot button text colour unset.
     */
    var context: Context? = null

    override fun init(context: Context) {
        this.context = context
    }

    override fun config() {
        val ysfOptions = ysfOptions()
        Unicorn.config(context, EvnConstants.CurrentEvn.QYKF_KEY, ysfOptions, GlideImageLoader())
    }

    /**
     * Rebuilds the full option set, so changes such as a new user avatar take effect without
     * running config again.
     */
    override fun update() {
        Unicorn.updateOptions(ysfOptions())
    }


    /**
     * Builds a new YSFOptions on every call, reading the current GlobalUser and context at that
     * moment.
     */
    private fun ysfOptions(): YSFOptions {
        val options = YSFOptions()
        val statusBarNotificationConfig = StatusBarNotificationConfig()
        statusBarNotificationConfig.notificationSmallIconId = R.mipmap.lib_ic_launcher_round
        options.statusBarNotificationConfig = statusBarNotificationConfig
        options.uiCustomization = UICustomization();
        options.uiCustomization.priorityWebAvatar = true;//优先使用服务端的Url头像
        options.uiCustomization.robotBtnBack = R.drawable.app_qiyu_robot_btn_bg
        context?.let {
            options.uiCustomization.robotBtnTextColor = ContextCompat.getColor(it, R.color.color_333333)
        }
        options.uiCustomization.leftAvatar = "https://static5.cdn.example/files/file-system/image/8075caed005a4672a1bba727a9114f5c.jpeg"
        // The right avatar is set only when the user has a picture URL, so the SDK default stays
        // in place otherwise.
        if (GlobalUser.INSTANCE.getUserInfo().headPicUrl != null) {
            options.uiCustomization.rightAvatar = GlobalUser.INSTANCE.getUserInfo().headPicUrl
        }
        options.sdkEvents = SDKEvents()
        // Only event type 5 gets a processor; the factory returns null for every other type.
        options.sdkEvents.eventProcessFactory = EventProcessFactory { type ->
            when (type) {
                5 -> {
                    DemoRequestPermissionEvent()
                }
                else -> null
            }
        }
        //处理客户自定义链接点击
        options.onMessageItemClickListener = OnMessageItemClickListener { context, url ->
            if (url != null && url.contains("${HttpConfig.H5URL}/mall/detail?mpId=")) {
                val obj = Uri.parse(url)
                val newMpid = obj.getQueryParameter("mpId")

                // A matching link with a missing or empty mpId does nothing. For example, mpId=123
                // becomes the product-detail route with body {"mpId":"123"}.
                if (!newMpid.isNullOrEmpty()) {
                    val bean = JSONObject()
                    bean.put("mpId", newMpid)
                    JumpUtils.toActivity("lyf://productdetail?body=$bean")
                }
            } else {
                JumpUtils.toActivity(url)
            }
        }

        //点击机器人链接回调
        options.onBotEventListener = object : OnBotEventListener() {
            override fun onUrlClick(context: Context?, url: String?): Boolean {
                JumpUtils.toActivity(url)
                // Returning true marks the robot link click as handled after routing it in-app.
                return true
            }
        }

        options.inputPanelOptions = InputPanelOptions()
        // Hides the extra action panel on the chat input bar.
        options.inputPanelOptions.showActionPanel = false;
        options.gifImageLoader = GlideGifImagerLoader();
        return options
    }

    /**
     * GlideGif图片加载。
     */
    class GlideGifImagerLoader : UnicornGifImageLoader {
        override fun loadGifImage(url: String?, imageView: ImageView, imgName: String?) {
            // If either the URL or the image name is null, the view is left untouched.
            if (url != null && imgName != null) {
                // Uses the application instance so the load is not tied to an activity's
                // lifecycle, and the same drawable serves as both placeholder and error image.
                Glide.with(BaseApplication.getInstance()).load(url).placeholder(R.drawable.lib_replactimage)
                        .error(R.drawable.lib_replactimage).into(imageView)
            }
        }
    }

    override fun initSDK() {
        initQYKF()
    }


    /**
     * Glide图片加载。
     */
    class GlideImageLoader : UnicornImageLoader {

        /**
         * Always returns null, so a synchronous load never yields a bitmap.
         */
        override fun loadImageSync(uri: String, width: Int, height: Int): Bitmap? {
            return null
        }

        override fun loadImage(uri: String, width: Int, height: Int, listener: ImageLoaderListener?) {
            var width = width
            var height = height
            // A non-positive size on either axis switches both to the original size; for example,
            // width 0 and height 200 load the image at its full dimensions.
            if (width <= 0 || height <= 0) {
                width = Target.SIZE_ORIGINAL
                height = Target.SIZE_ORIGINAL
            }

            // The listener is called when a bitmap arrives or the load fails; on start or clear it
            // is never called.
            Glide.with(BaseApplication.getInstance()).asBitmap().load(uri).into(object : CustomTarget<Bitmap>(width, height) {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    listener?.onLoadComplete(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    listener?.onLoadFailed(null)
                }

                override fun onLoadStarted(placeholder: Drawable?) {
                }
            })
        }

    }


    /**
     *  七鱼客服跳转接口
     */
    override fun doServicePolicy(params: QiYuParams, serviceCallBack: QiyuPolicyService.ServiceCallBack?) {
        // Returns without any callback outside the main process, so the caller gets neither start
        // nor connectStatus.
        if (!AppUtils.inMainProcess(context)) {
            return;
        }
        // A guest is sent to phone verification with source-page data for tracking and gets no
        // callbacks.
        if (!GlobalUser.INSTANCE.isLogin()) {
            val bundle = android.os.Bundle()
            val data = GIOSourcePageInfo("客服", "", "", "APP", "")
            bundle.putParcelable("GIO_DATA", data)
            JumpUtils.toActivity("lyf://phonenumberverify", bundle)
            return
        }

        val source = ConsultSource(params.sourceUrl, params.sourceTitle, params.sourceCustom)
        source.robotFirst = true
        source.isSendProductonRobot = true
        // An ID that is missing or not a number, such as "12a", becomes 0.
        source.robotId = params.robotId?.toLongOrNull() ?: 0

        // start fires before the network request, so the caller can show progress while it is
        // pending.
        serviceCallBack?.start()

        RxManager.getInstance().addObserver(RetrofitManager.getApiService(PublicApi::class.java).qiyuServicePolicy("0"), object : RxObservableListener<BaseResponse<QIYuBeanData>>(null) {
            override fun onNext(t: BaseResponse<QIYuBeanData>?) {
                try {
                    initQYKF()

                    // Only code "0" with non-null data counts as success; otherwise the caller
                    // gets the server message or a default text, and no chat opens.
                    if (t != null && t.code == "0" && t.data != null) {
                        when (params.sourceType) {
                            // Each source type reads its own index and field of groupIdList: type
                            // 3 reads index 3's type4. A list too short, or a null field, gives
                            // group 0. Types outside 0–4 leave the group unset but still open the
                            // chat.
                            0 -> {
                                source.groupId = t.data.groupIdList.getOrNull(0)?.type1
                                        ?: 0
                                // Source types 0 and 3 also attach a card, 0 for goods and 1 for
                                // an order.
                                source.productDetail = setProductInfo(0)
                            }
                            1 -> {
                                source.groupId = t.data.groupIdList.getOrNull(1)?.type2
                                        ?: 0
                            }
                            2 -> {
                                source.groupId = t.data.groupIdList.getOrNull(2)?.type3
                                        ?: 0
                            }
                            3 -> {
                                source.groupId = t.data.groupIdList.getOrNull(3)?.type4
                                        ?: 0
                                source.productDetail = setProductInfo(1)
                            }
                            4 -> {
                                source.groupId = t.data.groupIdList.getOrNull(4)?.type5
                                        ?: 0
                            }
                        }
                    } else {
                        serviceCallBack?.connectStatus(false, t?.allMessage ?: "数据异常,请稍后再试!")
                        return
                    }
                    // The server's user data is sent to the SDK as a JSON string under the
                    // server-issued uid.
                    val userData = GsonUtils.toJson(t.data.data)
                    val userId = t.data.uid
                    openService(source, getYSFUserInfo(userId, userData))
                } catch (throwable: Exception) {
                    throwable.printStackTrace()
                    val userInfo = getUserInfoByLocal();
                    openService(source, userInfo)
                }
            }

            // After the base error handling runs, a network failure also falls back to local user
            // info instead of giving up.
            override fun onNetError(e: NetWorkCodeException.ResponseThrowable) {
                super.onNetError(e)
                val userInfo = getUserInfoByLocal();
                openService(source, userInfo)
            }

            /**
             * 打开客服
             */
            private fun openService(source: ConsultSource?, userInfo: YSFUserInfo?) {
                // setUserInfo returns false when the request could not be made; the callback
                // reports the result of a request that was made.
                val result = Unicorn.setUserInfo(userInfo, object : RequestCallback<Void> {
                    override fun onSuccess(param: Void?) {
                        // Makes sure the SDK is initialised before the service activity opens, and
                        // reports success only after it opens.
                        initQYKF()
                        Unicorn.openServiceActivity(this@QiyuPolicyServiceImpl.context, "悦享铺客服", source)
                        serviceCallBack?.connectStatus(true, "连接成功")
                    }

                    override fun onFailed(code: Int) {
                        serviceCallBack?.connectStatus(false, "连接失败")
                    }

                    override fun onException(exception: Throwable?) {
                        serviceCallBack?.connectStatus(false, exception?.message)
                    }
                })
                if (!result) {
                    serviceCallBack?.connectStatus(false, "连接失败")
                }
            }

            /**
             * 设置商品信息
             */
            private fun setProductInfo(cardType: Int): ProductDetail? {
                // With neither a goods ID nor an order ID there is nothing to show, so no card is
                // attached.
                if (params.goodsId == null
                        && params.orderId == null) {
                    return null
                }
                try {
                    val builder = ProductDetail.Builder()
                    when (cardType) {
                        // Card type 0 sets only the goods ID and type 1 only the order ID; any
                        // other value sets neither.
                        0 -> builder.setGoodsId(params.goodsId)
                        1 -> builder.setOrderId(params.orderId)
                    }
                    if (!params.goodsDesc.isNullOrEmpty()) {
                        builder.setDesc(params.goodsDesc)
                    }
                    if (!params.goodsNote.isNullOrEmpty()) {
                        // The note is shown as a price with the yuan sign added in front, for
                        // example "19.9" becomes "¥19.9".
                        builder.setNote("¥" + params.goodsNote)
                    }
                    if (params.goodsPictureUrl.isNullOrEmpty()) {
                        // With no picture URL, a fixed default image is used so the card always
                        // has one.
                        builder.setPicture("https://static1.cdn.example/files/file-system/image/f32dc3e37eda4308b2eec1c1d9e65305.jpg")
                    } else {
                        builder.setPicture(params.goodsPictureUrl)
                    }

                    // The card is shown, counted as sent by the user, and sent every time.
                    return builder
                            .setTitle(params.goodsTitle)
                            .setUrl(params.goodsUrl)
                            .setCardType(cardType)
                            .setShow(1)
                            .setSendByUser(true)
                            .setAlwaysSend(true)
                            .build()
                } catch (e: Throwable) {
                    // Any error from the builder drops the card rather than the whole chat.
                    return null
                }
            }

            /**
             * 本地存储用户信息
             */
            private fun getUserInfoByLocal(): YSFUserInfo? {
                // Builds the same JSON key/value list the server would supply, from fields stored
                // on the device.
                return try {
                    initQYKF()
                    val userInfo = GlobalUser.INSTANCE.getUserInfo()
                    val list = arrayListOf<QIYuBeanData.InnData>()
                    val userId = if (userInfo != null) {
                        val realNameData = QIYuBeanData.InnData()
                        realNameData.key = "real_name"
                        realNameData.value = userInfo.nickname
                        list.add(realNameData)

                        val phoneData = QIYuBeanData.InnData()
                        phoneData.key = "mobile_phone"
                        phoneData.value = userInfo.loginPhone
                        // The phone and avatar entries are explicitly marked as not hidden; the
                        // real-name entry leaves hide at its default.
                        phoneData.hide = false
                        list.add(phoneData)

                        val avatarData = QIYuBeanData.InnData()
                        avatarData.key = "avatar"
                        avatarData.value = userInfo.headPicUrl;
                        avatarData.hide = false;
                        list.add(avatarData)
                        userInfo.memberId
                    } else {
                        "0"
                    }
                    val datas = GsonUtils.toJson(list)
                    getYSFUserInfo(userId, datas)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }

            private fun getYSFUserInfo(userId: String, userData: String): YSFUserInfo {
                val userInfo = YSFUserInfo()
                userInfo.userId = userId
                userInfo.data = userData
                return userInfo
            }
        })

    }

    /**
     * 客服初始化。
     */
    fun initQYKF() {
        // Guards against initialising twice, since this runs on every path that opens the chat.
        if (Unicorn.isInit()) {
            return
        }
        Unicorn.initSdk()
    }

    override fun logOut() {
        // Any error from the SDK logout is swallowed, so logging out of the app never fails
        // because of it.
        try {
            Unicorn.logout()
        } catch (throwable: Throwable) {

        }
    }

    companion object
}
