/*
 * Implements the search-keyword presenter. Each method builds a request map where one is needed,
 * subscribes to the matching model Observable through getRxManager, and in the listener's onNext
 * checks the BaseResponse before handing data to the view. Where a code is checked, "0" means
 * success; other responses either show the server message as a toast or are dropped without a
 * callback. Exceptions inside callbacks are caught and printed, so a malformed response leaves the
 * view unchanged rather than crashing. mModel and mView come from BasePresenter and must be
 * attached before any method is called.
 */
package com.telrilor.search2.searchkey;

import android.text.TextUtils;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.product.FuncBean;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.search2.bean.HotWordsBean;
import com.telrilor.search2.bean.KeyWordJumpBean;
import com.telrilor.search2.bean.NewSearchKeyWord;
import com.telrilor.search2.bean.SearchRecommedBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchKeyP extends SearchKey.SearchKeyP {

    @Override
    public void getNewSearchHistory() {
        // The view is told only on code "0"; any other response just toasts the server message
        // when it is non-empty.
        getRxManager().addObserver(mModel.getNewSearchHistory(), new RxObservableListener<BaseResponse<List<String>>>(mView) {
            @Override
            public boolean showServerError() {
                return false;
            }

            @Override
            public void onNext(BaseResponse<List<String>> mBaseResponse) {
                super.onNext(mBaseResponse);
                try {
                    if (null != mBaseResponse && "0".equals(mBaseResponse.code)) {
                        mView.setNewSearchHistory(mBaseResponse.data);
                    } else if (null != mBaseResponse && !TextUtils.isEmpty(mBaseResponse.getAllMessage())) {
                        ToastLibUtils.show(mBaseResponse.getAllMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void deleteNewSearchHistory() {
        // On a failure whose message is empty, neither branch runs, so the view receives no
        // setDeleteSearchHistory call at all.
        getRxManager().addObserver(mModel.deleteNewSearchHistory(), new RxObservableListener<BaseResponse<Boolean>>(mView) {
            @Override
            public void onNext(BaseResponse<Boolean> mBaseResponse) {
                super.onNext(mBaseResponse);
                try {
                    if (null != mBaseResponse && "0".equals(mBaseResponse.code)) {
                        mView.setDeleteSearchHistory(true);
                    } else if (null != mBaseResponse && !TextUtils.isEmpty(mBaseResponse.getAllMessage())) {
                        ToastLibUtils.show(mBaseResponse.getAllMessage());
                        mView.setDeleteSearchHistory(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void getNewSearchList(String keywordE, String lat, String lon) {
        // The suggestion request carries the typed keyword plus the caller's coordinates as
        // strings.
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("input", keywordE);
        infoMap.put("lat", lat);
        infoMap.put("lon", lon);
        getRxManager().addObserver(mModel.getSearchListV2(infoMap), new RxObservableListener<BaseResponse<NewSearchKeyWord>>(mView) {

            @Override
            public void onNext(BaseResponse<NewSearchKeyWord> mBaseResponse) {
                super.onNext(mBaseResponse);
                try {
                    // A null response, null data or an empty suggestion list all lead to
                    // setSearchResultNoList.
                    if (null != mBaseResponse && mBaseResponse.getData() != null
                            && mBaseResponse.getData().getSuggestWords() != null
                            && mBaseResponse.getData().getSuggestWords().size() > 0) {

                        List<NewSearchKeyWord.SuggestWordsBean> suggestWordsBeans = mBaseResponse.getData().getSuggestWords();
                        // This mutates the server's list in place, and the inserted entry reuses
                        // the typed keyword as its suggestion word.
                        if (GlobalUser.INSTANCE.isLogin()) {
                            //登录时插入一条无料数据：首条为o2o时放在第二位，否则放在首位
                            NewSearchKeyWord.SuggestWordsBean wuLiaoBean = new NewSearchKeyWord.SuggestWordsBean();
                            wuLiaoBean.setBusinessType("wuliao");
                            wuLiaoBean.setSuggestWord(keywordE);
                            if (TextUtils.equals(suggestWordsBeans.get(0).getBusinessType(), "o2o")) {
                                suggestWordsBeans.add(1, wuLiaoBean);
                            } else {
                                suggestWordsBeans.add(0, wuLiaoBean);
                            }

                        }
                        // Caps what is shown at 11 entries, counting the inserted wuliao row.
                        // Example: 15 suggestions with o2o first become 16 after insertion at
                        // index 1, and subList(0, 11) shows indices 0 to 10. subList is a view
                        // backed by the full list, so the view receives that window rather than a
                        // copy.
                        if (suggestWordsBeans.size() > 11) {
                            List<NewSearchKeyWord.SuggestWordsBean> show11Data = suggestWordsBeans.subList(0, 11);
                            mView.setSearchResultList(show11Data);
                        } else {
                            mView.setSearchResultList(suggestWordsBeans);
                        }
                    } else {
                        mView.setSearchResultNoList();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public String getTag() {
                return "Load";
            }
        });
    }

    @Override
    public void getDefaultWord() {
        // Default words come from the ad service, requested with adCode searchword on page
        // APP_HOME; the view is called only when the list is non-empty.
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("adCode", "searchword");
        infoMap.put("pageCode", "APP_HOME");
        getRxManager().addObserver(mModel.getDefaultWord(infoMap), new RxObservableListener<BaseResponse<FuncBean>>(mView) {

            @Override
            public void onNext(BaseResponse<FuncBean> mBaseResponse) {
                super.onNext(mBaseResponse);
                if (null != mBaseResponse && mBaseResponse.data != null && mBaseResponse.data.searchword != null && mBaseResponse.data.searchword.size() > 0) {
                    mView.setDefaultWord(mBaseResponse.data.searchword);
                }
            }
        });
    }

    @Override
    public void getAdData() {
        // This is the AI entrance lookup: a non-"0" code, an exception or a network error each end
        // by hiding the entrance with showAiEntrance(false, null).
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("adCode", "AIzhushou_home");
        infoMap.put("pageCode", "PROMOTION_ACTIVITY");
        infoMap.put("platform", "3");
        getRxManager().addObserver(mModel.getAdData(infoMap), new RxObservableListener<BaseResponse<FuncBean>>(mView) {

            @Override
            public void onNext(BaseResponse<FuncBean> mBaseResponse) {
                try {
                    if (null != mBaseResponse && "0".equals(mBaseResponse.code)) {
                        mView.showAiEntrance(true, mBaseResponse.getData());
                    } else {
                        mView.showAiEntrance(false, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.showAiEntrance(false, null);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable throwable) {
                super.onNetError(throwable);
                throwable.printStackTrace();
                mView.showAiEntrance(false, null);
            }
        });
    }

    @Override
    public void getHotWord() {
        getRxManager().addObserver(mModel.getHotWord(), new RxObservableListener<BaseResponse<List<HotWordsBean>>>(mView) {

            @Override
            public void onNext(BaseResponse<List<HotWordsBean>> mBaseResponse) {
                super.onNext(mBaseResponse);
                // Any non-null list is passed on, including an empty one; a null body or null data
                // leaves the view unchanged.
                if (null != mBaseResponse && mBaseResponse.data != null) {
                    mView.setHotWord(mBaseResponse.data);
                }
            }
        });
    }


    @Override
    public void recommendProduct(boolean isRefresh) {
        // Recommendations are always requested for businessType mail. isRefresh is not sent to the
        // server; the listener only captures it and echoes it to the view.
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("businessType", "mail");
        getRxManager().addObserver(mModel.getRecommedDate(infoMap), new RxObservableListener<BaseResponse<SearchRecommedBean>>(mView) {

            @Override
            public void onNext(BaseResponse<SearchRecommedBean> mBaseResponse) {
                if (null != mBaseResponse && mBaseResponse.getData() != null) {
                    try {
                        // An empty item list produces no callback, so nothing reaches the view.
                        if (mBaseResponse.getData() != null && !mBaseResponse.getData().getItemList().isEmpty()){
                            mView.recommendProductResult(isRefresh,mBaseResponse.getData().getItemList());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void searchKeyWordJump(String productNames) {
        Map<String, String> infoMap = new HashMap<>();
        // productNames is sent as the keyword parameter and captured for the callback, so the view
        // gets back the keyword it asked about alongside the jump data.
        infoMap.put("keyword", productNames);
        getRxManager().addObserver(mModel.searchKeyWordJump(infoMap), new RxObservableListener<BaseResponse<KeyWordJumpBean>>(mView) {
            @Override
            public void onNext(BaseResponse<KeyWordJumpBean> mBaseResponse) {
                if (null != mBaseResponse && mBaseResponse.getData() != null) {
                    try {
                        if (mBaseResponse.getData() != null){
                            mView.searchKeyWordJumpResult(productNames,mBaseResponse.getData());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (null != mBaseResponse) {
                    ToastLibUtils.show(mBaseResponse.getAllMessage());
                }
            }
        });
    }
}
