/*
 * An account-security screen that shows the user's card number and masked phone, opens
 * password-reset and phone-change flows, and manages WeChat and QQ account bindings. On start it
 * asks the presenter for user info and for the binding list; the presenter answers through
 * setUserInfoView and showThirdPartBind. Binding first authorizes through ThirdPartyLoginService
 * and then sends the tokens to the presenter. Unbinding goes through a confirmation dialog. A
 * successful bind status re-runs getBindInfo, so the list is always reloaded from the server
 * rather than edited locally. The views are found in initView, and the presenter callbacks write
 * to them through safe calls.
 */
package com.telrilor.user.activity

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import com.alibaba.android.arouter.launcher.ARouter
import com.telrilor.library.commons.bean.user.MineUserInfoBean
import com.telrilor.library.commons.bean.user.ThirdPartBindItem
import com.telrilor.library.commons.bean.user.UploadImgBean
import com.telrilor.library.commons.bean.user.VerifiedBean
import com.telrilor.library.commons.common.CommonActivity
import com.telrilor.library.commons.router.JumpUtils
import com.telrilor.library.commons.service.ThirdPartyLoginService
import com.telrilor.library.utils.AppUtils
import com.telrilor.library.utils.ToastLibUtils
import com.telrilor.library.view.dialog.CommonDialog
import com.telrilor.user.R
import com.telrilor.user.adapter.AccountSecurityBindAdapter
import com.telrilor.user.bean.AppVersionInfo
import com.telrilor.user.presenter.SettingM
import com.telrilor.user.presenter.SettingP
import com.telrilor.user.presenter.inteface.SettingInterface
import com.qmuiteam.qmui.kotlin.onClick
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

class AccountSecurityActivity : CommonActivity<SettingM, SettingP>(), SettingInterface.SettingInterfaceV {

    /**
     * The view fields are filled in initView with safe casts, so they stay null if a view is
     * missing or of another type, and every use goes through `?.`.
     */
    private var llCardno: LinearLayout? = null
    private var tvCardno: TextView? = null
    private var llNumber: LinearLayout? = null
    private var tvPhoneNumber: TextView? = null
    /**
     * Holds the unmasked number passed to the phone-change screen; the row itself shows the masked
     * form.
     */
    private var mobile: String? = null
    private var llUpdatePassword: LinearLayout? = null
    private var rv_bind: RecyclerView? = null
    /**
     * Set from the last successful user-info load; isEmp true makes the phone row show the HR
     * dialog instead of opening the change screen.
     */
    private var empInfo: MineUserInfoBean.EmpInfo? = null
    /**
     * Stays false until setUserInfoView succeeds, so taps on the phone row before the data arrives
     * are ignored.
     */
    private var isCanClickPhone = false

    private val bindAdapter by lazy {
        AccountSecurityBindAdapter().apply {
            // authType 0 is WeChat and 1 is QQ. A bound item opens the unbind confirmation, an
            // unbound one starts authorization, and any other type does nothing.
            setOnItemClickListener { adapter, _, position ->
                val item = adapter.getItem(position) as? ThirdPartBindItem ?: return@setOnItemClickListener
                when (item.authType) {
                    //微信
                    0 -> {
                        if (item.isBind()) {
                            showUnbindDialog(item)
                        } else {
                            bindTencent(0)
                        }
                    }
                    //qq
                    1 -> if (item.isBind()) {
                        showUnbindDialog(item)
                    } else {
                        bindTencent(1)
                    }
                    else -> {

                    }
                }
            }
        }
    }

    private val thirdPartyLoginService: ThirdPartyLoginService? by lazy {
        // Looked up by router path on first use; if the result is not a ThirdPartyLoginService it
        // is null and bindTencent does nothing.
        ARouter.getInstance().build("/login2/ThirdPartyServiceImpl").navigation() as? ThirdPartyLoginService
    }


    override fun bindLayout(): Int = R.layout.user_activity_account_security

    override fun setStatusBar(): Boolean {
        QMUIStatusBarHelper.translucent(this)
        return true
    }

    override fun initData(context: Context) {
        // The loading indicator is hidden only in setUserInfoView. The bind-list request runs
        // independently and does not affect it.
        showLoadingNow("")
        mPresenter?.getUserInfoView()
        getBindInfo()
    }

    override fun initView(activity: Activity) {
        llCardno = findViewById<View>(R.id.ll_cardno) as? LinearLayout
        tvCardno = findViewById<View>(R.id.tv_cardno) as? TextView
        llNumber = findViewById<View>(R.id.ll_number) as? LinearLayout
        tvPhoneNumber = findViewById<View>(R.id.tv_phone_number) as? TextView
        llUpdatePassword = findViewById<View>(R.id.ll_update_password) as? LinearLayout
        rv_bind = findViewById<View>(R.id.rv_bind) as? RecyclerView

        rv_bind?.layoutManager = LinearLayoutManager(this)
        // The layout manager is set before the adapter is attached to the list.
        bindAdapter.bindToRecyclerView(rv_bind)

        // Both rows go to onClick below; 500 is passed as QMUI's throttle interval, so rapid
        // repeat taps are dropped.
        llUpdatePassword?.onClick(500) { onClick(it) }
        llNumber?.onClick(500) { onClick(it) }

        initTitle()
        setTitleText("账户安全")
        setTitleBarBgTransparent()
    }


    override fun onClick(v: View) {
        super.onClick(v)
        try {
            when (v.id) {
                R.id.ll_update_password -> {//修改密码
                    val bundle = Bundle()
                    // verification_type 3 tells the forgot-password flow it is being used to
                    // change the password.
                    bundle.putInt("verification_type", 3)
                    JumpUtils.toActivity("lyf://forgetpassword", bundle)
                }
                R.id.ll_number -> {//修改手机号
                    if (!isCanClickPhone) return
                    if (empInfo?.isEmp == true) {
                        showSaveDialog()
                    } else {
                        // Without a stored number the phone-change screen is not opened.
                        if (mobile == null || mobile?.isEmpty() == true) return
                        val bundle = Bundle()
                        bundle.putString("USER_PHONE_KEY", mobile)
                        JumpUtils.toActivity("lyf://modifynewphone", bundle)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 显示保存对话框
     */
    private fun showSaveDialog() {
        // A single-button notice; both callbacks only dismiss it.
        val dialog = CommonDialog(this@AccountSecurityActivity)
        dialog.setTitle("提示")
            .setMessage("当前手机号绑定员工信息，若要修改手机号，请联系公司HR提交申请，修改后用户信息将在3个工作日内生效")
            .setSingle(true)
            .setPositive("确定")
            .setOnClickBottomListener(object : CommonDialog.OnClickBottomListener {
                override fun onPositiveClick() {
                    dialog.dismiss()
                }

                override fun onNegativeClick() {
                    dialog.dismiss()
                }
            })
        // The check avoids calling show on a dialog that is already visible.
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    /**
     * On success it enables the phone row and stores empInfo. The card row is shown only when
     * cardNo is non-empty, and the phone text is set only when mobile is non-empty; otherwise the
     * previous values stay.
     */
    override fun setUserInfoView(isSuccess: Boolean, mineUserInfoBean: MineUserInfoBean?) {
        if (isSuccess && mineUserInfoBean != null) {
            try {
                isCanClickPhone = true
                empInfo = mineUserInfoBean.empInfo
                if (mineUserInfoBean.vipInfo != null && !TextUtils.isEmpty(mineUserInfoBean.vipInfo.cardNo)) {//卡号
                    llCardno?.visibility = View.VISIBLE
                    tvCardno?.text = mineUserInfoBean.vipInfo.cardNo
                } else llCardno?.visibility = View.GONE
                if (!TextUtils.isEmpty(mineUserInfoBean.mobile)) {//手机号
                    mobile = mineUserInfoBean.mobile
                    tvPhoneNumber?.text = AppUtils.mobileEncrypt(mineUserInfoBean.mobile)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Runs on both success and failure, ending the loading started in initData.
        hideLoading()
    }

    override fun setloginOutView() {

    }

    /**
     * A failure shows the server message. A null list on success leaves the current rows
     * unchanged.
     */
    override fun showThirdPartBind(isSuccess: Boolean, data: MutableList<ThirdPartBindItem>?, errorMsg: String?) {
        if (!isSuccess) {
            ToastLibUtils.show(errorMsg)
            return
        }
        data ?: return
        bindAdapter.setNewData(data)
    }

    /**
     * Success reloads the whole list so each row's bound state comes from the server.
     */
    override fun showThirdPartBindStatus(b: Boolean, msg: String?) {
        if (b) {
            //绑定成功刷新列表
            getBindInfo()
        } else {
            ToastLibUtils.show(msg)
        }

    }


    override fun uploadImageSuccess(uploadImgBean: UploadImgBean) {
    }

    override fun showUpdateLayout(b: Boolean, data: AppVersionInfo) {
    }

    override fun updateSuccess(isSuccess: Boolean, errorMsg: String) {
    }

    /**
     * 获取绑定信息
     */
    private fun getBindInfo() {
        // Builds {"applications": [{appId: WeChat id, authType: "0"}, {appId: QQ id, authType:
        // "1"}]}; here authType is sent as a string.
        val list: ArrayList<Map<String, String>> = arrayListOf()
        list.add(mutableMapOf("appId" to "YOUR_WECHAT_APP_ID", "authType" to "0"))
        list.add(mutableMapOf("appId" to "YOUR_QQ_APP_ID", "authType" to "1"))
        val map: HashMap<String, Any> = hashMapOf()
        map["applications"] = list
        mPresenter?.getVersionThirdPartBindList(map)
    }

    /**
     * 第三方绑定
     */
    private fun bindTencent(type: Int) {
        // type 0 selects Wechat.NAME with label "微信", type 1 selects QQ.NAME with "QQ", and any
        // other value leaves both empty.
        val wchat = type == 0
        val qq = type == 1
        val packageName: String = if (wchat) {
            Wechat.NAME
        } else if (qq) {
            QQ.NAME
        } else {
            ""
        }
        val authName: String = if (wchat) {
            "微信"
        } else if (qq) {
            "QQ"
        } else {
            ""
        }
        thirdPartyLoginService?.auth(this, packageName, authName) {
            // A null authorization result ends the flow with no request.
            it ?: return@auth
            // For type 1 the body is {authApp: 1, tecentAuth: {authType: 1, appId: QQ id, appAuth:
            // {accessToken, appId, openId, refreshToken}}}. The inner appId comes from the
            // authorization result, and the outer appId is the fixed QQ id.
            val map: HashMap<String, Any> = hashMapOf("authApp" to type)
            map["tecentAuth"] = hashMapOf(
                "authType" to type,
                "appId" to if (wchat) {
                    "YOUR_WECHAT_APP_ID"
                } else if (qq) {
                    "YOUR_QQ_APP_ID"
                } else {
                    ""
                },
                "appAuth" to hashMapOf(
                    "accessToken" to it.accessToken,
                    "appId" to it.appId,
                    "openId" to it.openId,
                    "refreshToken" to it.refreshToken
                )
            )
            mPresenter?.bindThirdPart(map)
        }
    }

    /**
     * 解绑
     */
    fun unBind(bindItem: ThirdPartBindItem) {
        // Destructuring takes the item's first four components in this order, so reordering its
        // properties would send different values under these keys.
        val (nickName, appId, thirdPartId, authType) = bindItem
        val map: HashMap<String, Any?> = hashMapOf(
            "nickName" to nickName,
            "appId" to appId,
            "thirdPartId" to thirdPartId,
            "authType" to authType
        )
        mPresenter?.unBindThirdPart(map)
    }

    /**
     * 显示解绑对话框
     */
    private fun showUnbindDialog(item: ThirdPartBindItem) {
        val dialog = CommonDialog(this)
        dialog.setTitle("确认解绑")
        // For authType 0 the message reads "解绑微信账号后…"; for an unknown type the platform name is
        // left out.
        val s = StringBuilder().append("解绑")
            .append(
                when (item.authType) {
                    0 -> {
                        "微信"
                    }
                    1 -> {
                        "QQ"
                    }
                    else -> ""
                }
            ).append("账号后将无法继续使用它登录该优品铺社区购账号").toString()
        dialog.setMessage(s)
        dialog.setPositive("确认")
        dialog.setNegtive("取消")
        dialog.setOnClickBottomListener(object : CommonDialog.OnClickBottomListener {
            override fun onPositiveClick() {
                // The dialog is closed before the request; the outcome comes back through the
                // presenter callbacks.
                dialog.dismiss()
                unBind(item)
            }

            override fun onNegativeClick() {
                dialog.dismiss()
            }

        })
        dialog.show()


    }

    override fun setVerfiedInfoView(verifiedBean: VerifiedBean) {
    }
}
