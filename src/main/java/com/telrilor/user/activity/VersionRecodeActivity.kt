/*
 * Shows version records in a paged list with pull-to-refresh and adapter-driven load-more.
 * initData and onRefresh reset page to 1 and request it from SettingP2, while onLoadMoreRequested
 * requests the current page. The presenter answers through getVersionRecodeInfo, which replaces or
 * appends rows and advances page. page is therefore shared state between the request and its
 * callback.
 */
package com.telrilor.user.activity

import android.app.Activity
import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.telrilor.library.commons.common.CommonActivity2
import com.telrilor.library.view.LoadMoreAndFooterView
import com.telrilor.user.R
import com.telrilor.user.adapter.VersionRecodeAdapter
import com.telrilor.user.bean.VersionRecodeMsgBean
import com.telrilor.user.presenter.SettingP2
import com.telrilor.user.presenter.inteface.SettingInterface
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class VersionRecodeActivity :CommonActivity2(),SettingInterface.SettingInterfaceV2,OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener {
    private val mRecyclerView by lazy { findViewById<RecyclerView>(R.id.mRecyclerView) }
    private val mSmartRefreshLayout by lazy { findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout) }

    private val mAdapter=VersionRecodeAdapter(null)
    /**
     * Next page to request; it advances only after a successful response.
     */
    private var page=1
    private var pageSize=10
    private var loadingMore=false
    private var refreshPending=false
    override fun bindLayout(): Int {
        return R.layout.activity_version_recode
    }

    override fun initView(activity: Activity?) {
        setTitleBarColor(resources.getColor(R.color.f5f5f5))
        setTitleLineGone(View.GONE)
        setTitleText("版本记录")
        mRecyclerView?.run {
            layoutManager=LinearLayoutManager(this@VersionRecodeActivity)
            adapter=mAdapter
        }
        mSmartRefreshLayout?.run {
            //是否启用下拉刷新功能
            setEnableRefresh(true)
            //是否启用上拉加载功能
            setEnableLoadMore(false)
            setOnRefreshListener(this@VersionRecodeActivity)
        }
        mAdapter.setLoadMoreView(LoadMoreAndFooterView())
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end, so load-more
        // comes from here rather than from the refresh layout.
        mAdapter.setOnLoadMoreListener(this,mRecyclerView)
        mAdapter.setEnableLoadMore(true)
    }

    override fun setStatusBar(): Boolean {
        com.telrilor.library.utils.StatusBarUtil.setColor(this, resources.getColor(R.color.f5f5f5), 0)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        return true
    }

    override fun initData(context: Context?) {
        page=1
        getPresenter(SettingP2::class.java).getVersionRecodeInfo(page,pageSize)
    }

    override fun getVersionRecodeInfo(success: Boolean, data: VersionRecodeMsgBean?) {
        try {
            if (loadingMore){
                loadingMore=false
                if (refreshPending){
                    // A refresh waited for this load-more reply; drop it and start the refresh.
                    refreshPending=false
                    initData(this)
                    return
                }
            }
            mSmartRefreshLayout?.finishRefresh()
            if (success){
                // Page 1 means an initial load or refresh, so the list is replaced; later pages
                // are appended.
                if (page==1){
                    mAdapter.setNewData(data?.list)
                }else{
                    if (data?.list!=null){
                        mAdapter.addData(data.list!!)
                    }
                }
                // Reaching totalPage marks the last page. With totalPage 3, the third response
                // ends load-more and page becomes 4. Null data is treated as not last. This comes
                // after setNewData, which would start load-more again.
                if (data!=null && page==data.totalPage){
                    mAdapter.loadMoreEnd()
                }else{
                    mAdapter.loadMoreComplete()
                }
                page++
            }else{
                // On failure page is not incremented, so a retry requests the same page.
                mAdapter.loadMoreFail()
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Refresh goes through initData, which resets page to 1 before requesting.
        if (loadingMore){
            refreshPending=true
            return
        }
        initData(this)
    }

    override fun onLoadMoreRequested() {
        loadingMore=true
        getPresenter(SettingP2::class.java).getVersionRecodeInfo(page,pageSize)
    }
}
