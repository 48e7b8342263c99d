/*
 * Fetches pop home data, store info and recommendation pages through the model and passes usable
 * results to the view, each request going through rxManager with a listener bound to the view.
 * pageNumberTAG holds each tab's paging state: a positive value is the last page loaded, a
 * negative value marks a page in flight, and 0 means no page has loaded yet. initRecommend must
 * run for a tab before loadMoreRecommend, because it creates the map entry.
 */
package com.telrilor.home4.pop.popcategory

import com.telrilor.home5.bottom.bean.BottomData
import com.telrilor.library.commons.bean.base.BaseResponse
import com.telrilor.library.commons.bean.pop.PopHomeBean
import com.telrilor.library.commons.bean.pop.StoreInfo
import com.telrilor.library.net.rx.NetWorkCodeException
import com.telrilor.library.net.rx.RxObservableListener

class PopHomeCategoryP : PopHomeCategory.HomeCategoryP() {
    /**
     * < key = unique ,value = page number, negative while that page is loading >
     */
    private val pageNumberTAG = HashMap<Int, Int>()

    override fun getPopHomeData() {
        rxManager.addObserver(mModel!!.getPopHomeData("1.0.0"), object :
            RxObservableListener<BaseResponse<PopHomeBean>>(mView) {
            override fun onNext(result: BaseResponse<PopHomeBean>?) {
                super.onNext(result)
                // Only code "0" with non-null data reaches the view; other responses are dropped
                // here.
                if (result != null && "0" == result.code) {
                    if (result.data != null) {
                        mView?.onPopHomeData(result.data!!)
                    }
                }
            }
        })
    }

    override fun getStoreInfo() {
        rxManager.addObserver(
            mModel!!.getPopStoreInfo("app-pop"),
            object : RxObservableListener<BaseResponse<StoreInfo>>(mView) {
                override fun onNext(result: BaseResponse<StoreInfo>?) {
                    super.onNext(result)
                    if (result != null && "0" == result.code) {
                        if (result.data != null) {
                            mView?.onStoreInfo(result.data!!)
                        }
                    }
                }
            })
    }

    override fun initTab() {
        // Forgets the paging state of every tab.
        pageNumberTAG.clear()
    }

    /**
     * Page size is fixed at 20; pageNum and unique go back to the view, so it can tell which tab
     * and page a result belongs to.
     */
    private fun loadRecommend(pageNum: Int, tabCode: String, unique: Int) {
        rxManager.addObserver(
            mModel!!.getPopRecommend("1.0.0", pageNum, 20, tabCode),
            object : RxObservableListener<BaseResponse<BottomData>>(mView) {
                override fun onNext(result: BaseResponse<BottomData>?) {
                    super.onNext(result)
                    try {
                        if (result == null) {
                            mView.showRecommendLoadMore(false, pageNum, unique, null, null)
                        } else if ("0" == result.code) {
                            // Code "0" keeps the page in flight as the new last loaded page.
                            val list = result.data!!.list
                            setTabCodeFinish(unique, true)
                            mView.showRecommendLoadMore(
                                true,
                                pageNum,
                                unique,
                                list,
                                result.allMessage
                            )
                        } else {
                            // Other codes roll the page back but still pass the list to the view
                            // as a success.
                            setTabCodeFinish(unique, false)
                            mView.showRecommendLoadMore(
                                true,
                                pageNum,
                                unique,
                                result.data!!.list,
                                result.allMessage
                            )
                        }
                    } catch (e: Exception) {
                        // Any exception while handling, such as null data, rolls back and reports
                        // failure.
                        e.printStackTrace()
                        setTabCodeFinish(unique, false)
                        mView.showRecommendLoadMore(false, pageNum, unique, null, null)
                    }
                }

                override fun onNetError(e: NetWorkCodeException.ResponseThrowable) {
                    super.onNetError(e)
                    setTabCodeFinish(unique, false)
                    mView.showRecommendLoadMore(false, pageNum, unique, null, null)
                }
            })
    }

    override fun initRecommend(tabCode: String, unique: Int) {
        // Marks page 1 in flight, so loadMoreRecommend for this tab does nothing until the load
        // finishes.
        pageNumberTAG[unique] = -1
        loadRecommend(1, tabCode, unique)
    }

    override fun loadMoreRecommend(tabCode: String, unique: Int) {
        val index = getTabCodeLoading(unique)
        // A negative value means a page is already loading, so the call is ignored.
        if (index < 0) {
            return
        }
        loadRecommend(index, tabCode, unique)
    }

    private fun getTabCodeLoading(unique: Int): Int {
        try {
            // A missing entry throws here and falls through to page 1 without touching the map.
            val localIndex = pageNumberTAG[unique]!!
            if (localIndex < 0) {
                return localIndex
            }
            // Last page 2 gives build 3, and -3 is stored while page 3 loads.
            val build = localIndex + 1
            pageNumberTAG[unique] = -build
            return build
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 1
    }

    private fun setTabCodeFinish(unique: Int, success: Boolean) {
        val index = pageNumberTAG[unique] ?: return
        // A positive value is already settled, so a repeated finish call leaves it as is.
        if (index > 0) {
            return
        }
        // Success keeps the page that loaded; failure goes back to the one before. In flight -3
        // becomes 3 or 2, and -1 becomes 0, so the next load retries page 1.
        val re = if (success) {
            index
        } else {
            index + 1
        }
        pageNumberTAG[unique] = -re
    }
}
