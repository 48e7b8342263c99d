/*
 * Switches between two child carts inside fl_content, the cloud-store cart and the everywhere
 * cart, adding each once and afterwards only hiding or showing it. The starting tab comes from the
 * SHOP_CAR_TYPE argument, and tab taps call the same two select methods. currentFragment records
 * the shown child. The manager button, the mask and visibility changes reach that child through
 * ShopCarEditInterface only when it implements it. Every switch, and every return to visibility,
 * posts a sticky ShopCartChannelEvent whose flag is true only for the cloud-store cart.
 */
package com.telrilor.shopcart

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.telrilor.library.commons.common.CommonFragment2
import com.telrilor.library.commons.event.ShopCartChannelEvent
import com.telrilor.shopcart.cloudstore.CloudStoreShopCartFragment
import com.qmuiteam.qmui.layout.QMUIButton
import org.greenrobot.eventbus.EventBus

/**
 * @Description:购物车分类管理页面
 */
class AllShopCarFragment : CommonFragment2(), View.OnClickListener {
    //当前显示的Fragment
    private var currentFragment: Fragment? = null

    private val TAG_CLOUDSTORE_FRAGMENT = "cloudStoreShopCartFragment"
    /**
     * Lazy, so each child is created once per instance; the tag constant is how the select methods
     * tell whether it is already attached.
     */
    private val cloudStoreShopCartFragment: CloudStoreShopCartFragment by lazy { (childFragmentManager.findFragmentByTag(TAG_CLOUDSTORE_FRAGMENT) as? CloudStoreShopCartFragment) ?: CloudStoreShopCartFragment() }
    private val TAG_EVERYWHERE_FRAGMENT = "everyWhereShopCartFragment"
    private val everyWhereShopCartFragment: ShopCartFragment by lazy { (childFragmentManager.findFragmentByTag(TAG_EVERYWHERE_FRAGMENT) as? ShopCartFragment) ?: ShopCartFragment() }
    /**
     * These lookups go through requireView, so touching any of them before the view exists throws
     * IllegalStateException.
     */
    private val ivBack: ImageView by lazy { requireView().findViewById<ImageView>(R.id.iv_back)}
    private val ivSelectCs: ImageView by lazy { requireView().findViewById<ImageView>(R.id.iv_select_cs)}
    private val ivSelectShop: ImageView by lazy { requireView().findViewById<ImageView>(R.id.iv_select_shop)}
    private val qbtnManager: QMUIButton by lazy { requireView().findViewById<QMUIButton>(R.id.qbtn_manager) }
    private val vMask: View by lazy { requireView().findViewById<View>(R.id.v_mask)}
    private val vCsBg: View by lazy { requireView().findViewById<View>(R.id.v_cs_bg)}
    private val vEverywhereBg: View by lazy { requireView().findViewById<View>(R.id.v_everywhere_bg)}
    private val mViewTopStatusBar: View by lazy { requireView().findViewById<View>(R.id.mViewTopStatusBar)}

    override fun bindLayout(): Int {
        return R.layout.shopcart_all_fragment
    }

    override fun initView(view: View?) {
        //获取参数
        val shopType = arguments?.getString("SHOP_CAR_TYPE", "lyf://shoppingcar")
        // A missing key gives 0 and hides back, and the activity passes 1; if arguments is null
        // this is null and back stays visible.
        val shopHasback: Int? = arguments?.getInt("SHOP_CAR_HAS_BACK", 0)
        if (shopHasback != null && shopHasback == 0) {
            ivBack.setVisibility(View.GONE)
        }
        //设置状态栏高度
        initStatusBarHeight()
        //根据传入类型选择显示的购物车，默认显示随处购
        if (shopType == "lyf://csshopcart") {
            selectCSShopCar()
        } else {
            selectEveryWhereShopCar()
        }
        ivSelectCs.setOnClickListener(this)
        ivSelectShop.setOnClickListener(this)
        qbtnManager.setOnClickListener(this)
        vMask.setOnClickListener(this)
    }

    override fun initData() {
    }

    //选择云店购物车
    private fun selectCSShopCar() {
        //发Sticky事件通知当前购物车渠道
        EventBus.getDefault().postSticky(ShopCartChannelEvent(true))
        vCsBg.setVisibility(View.VISIBLE)
        vEverywhereBg.setVisibility(View.GONE)
        ivSelectCs.setImageResource(R.drawable.shopcart_tab_cs_select)
        ivSelectShop.setImageResource(R.drawable.shopcart_tab_everywhere_unselect)
        //切换Fragment
        var transaction = childFragmentManager.beginTransaction()
        // The tag lookup keeps hide from being queued for a child never added to this manager.
        if (childFragmentManager.findFragmentByTag(TAG_EVERYWHERE_FRAGMENT) != null) {
            transaction.hide(everyWhereShopCartFragment)
        }
        if (childFragmentManager.findFragmentByTag(TAG_CLOUDSTORE_FRAGMENT) != null) {
            transaction.show(cloudStoreShopCartFragment)
        } else {
            // Only the cloud-store child receives this fragment's arguments, and only on its first
            // add; the everywhere child gets none.
            cloudStoreShopCartFragment.arguments = arguments
            transaction.add(R.id.fl_content, cloudStoreShopCartFragment, TAG_CLOUDSTORE_FRAGMENT)
        }
        transaction.commitAllowingStateLoss()
        // Runs the commit at once so the next findFragmentByTag sees the child; otherwise a quick
        // second tap could try to add the same instance again, which FragmentManager rejects.
        childFragmentManager.executePendingTransactions()
        //为当前显示的Fragment赋值
        if (currentFragment == cloudStoreShopCartFragment) return
        // Reached only on a real switch, so re-tapping the shown tab leaves the label alone, e.g.
        // 完成 stays while editing.
        currentFragment = cloudStoreShopCartFragment
        //重置"完成"按钮状态
        qbtnManager.text = "管理"
    }

    //选择随处购
    private fun selectEveryWhereShopCar() {
        //发Sticky事件通知当前购物车渠道
        EventBus.getDefault().postSticky(ShopCartChannelEvent(false))
        vCsBg.setVisibility(View.GONE)
        vEverywhereBg.setVisibility(View.VISIBLE)
        ivSelectShop.setImageResource(R.drawable.shopcart_tab_everywhere_select)
        ivSelectCs.setImageResource(R.drawable.shopcart_tab_cs_unselect)
        //切换Fragment
        var transaction = childFragmentManager.beginTransaction()
        if (childFragmentManager.findFragmentByTag(TAG_CLOUDSTORE_FRAGMENT) != null) {
            transaction.hide(cloudStoreShopCartFragment)
        }
        if (childFragmentManager.findFragmentByTag(TAG_EVERYWHERE_FRAGMENT) != null) {
            transaction.show(everyWhereShopCartFragment)
        } else {
            // No arguments are set here, unlike the cloud-store child.
            transaction.add(R.id.fl_content, everyWhereShopCartFragment, TAG_EVERYWHERE_FRAGMENT)
        }
        transaction.commitAllowingStateLoss()
        childFragmentManager.executePendingTransactions()
        //为当前显示的Fragment赋值
        if (currentFragment == everyWhereShopCartFragment) return
        currentFragment = everyWhereShopCartFragment
        //重置"完成"按钮状态
        qbtnManager.text = "管理"
    }

    //初始化顶部视图
    private fun initStatusBarHeight() {
        val layoutParams = mViewTopStatusBar.layoutParams
        // On each inset dispatch the bar's height becomes the system window top inset, and the
        // insets are returned unchanged.
        mViewTopStatusBar.setOnApplyWindowInsetsListener { _, insets ->
            layoutParams.height = insets.getSystemWindowInsetTop()
            mViewTopStatusBar.setLayoutParams(layoutParams)
            insets
        }
    }

    override fun onClick(v: View?) {
        if (v == ivSelectCs) {
            selectCSShopCar()
        } else if (v == ivSelectShop) {
            selectEveryWhereShopCar()
        } else if (v == qbtnManager) {
            //如果当前显示的Fragment是实现了编辑接口，执行此接口切换"完成"和"管理"
            (currentFragment as? ShopCarEditInterface)?.let { shopcarEdit ->
                val isEdit = shopcarEdit?.changeEdit()
                // changeEdit returns the new edit state: true shows 完成, false shows 管理.
                qbtnManager.text = if (isEdit == true) "完成" else "管理"
            }
        } else if (v == vMask) {
            //如果当前显示的Fragment是实现了编辑接口，执行此接口移除第二个页面
            (currentFragment as? ShopCarEditInterface)?.let { shopcarEdit ->
                shopcarEdit?.dismissDiscountDetail()
            }
        }
    }

    /**
     * 隐藏状态变化时重置按钮，并传递给当前显示的childFragment
     * @param hidden Boolean
     */
    override fun onHiddenChanged(hidden: Boolean) {
        // The child is not told about its parent's hide or show by itself, so it is forwarded. The
        // label is reset regardless.
        super.onHiddenChanged(hidden)
        qbtnManager.text = "管理"
        (currentFragment)?.onHiddenChanged(hidden)
    }

    override fun onVisibleToUserChanged(
        isVisibleToUser: Boolean,
        invokeInResumeOrPause: Boolean
    ) {
        // Hiding closes the child's discount detail; showing re-posts the channel event for the
        // shown child, skipped before any child is chosen.
        super.onVisibleToUserChanged(isVisibleToUser, invokeInResumeOrPause)
        if (!isVisibleToUser) {
            //如果当前显示的Fragment是实现了编辑接口，执行此接口移除第二个页面
            (currentFragment as? ShopCarEditInterface)?.let { shopcarEdit ->
                shopcarEdit.dismissDiscountDetail()
            }
        } else {
            if (this.currentFragment == null) return
            // True only while the cloud-store child is the current one.
            EventBus.getDefault().postSticky(ShopCartChannelEvent(this.currentFragment == cloudStoreShopCartFragment))
        }
    }

    override fun onResume() {
        super.onResume()
        // Every resume resets the label to 管理 without calling changeEdit on the child.
        qbtnManager.text = "管理"
    }


    //显示或者关闭mask
    fun showMark(show: Boolean) {
        // Public toggle for the overlay; while it is visible, a tap on it asks the current child
        // to dismiss its discount detail.
        vMask.setVisibility(if(show) View.VISIBLE else View.GONE)

    }
}
