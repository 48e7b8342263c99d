/*
 * Carries one nearby-store response: a total count, a next-page flag stored as an int, the matched
 * stores and a separate default store list. ChooseStoreP passes the whole object to the view's
 * showStoreList only when the response code is "0".
 */
package com.telrilor.takeout2.store.bean;

import com.telrilor.takeout2.bean.TakeOut2StoreInfoBean;

import java.util.List;

public class NearStoreBean {
    private int totalNum;
    private int isHaveNext;

    private List<TakeOut2StoreInfoBean> dataList;

    private List<TakeOut2StoreInfoBean> defaultDataList;

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getIsHaveNext() {
        return isHaveNext;
    }

    public void setIsHaveNext(int isHaveNext) {
        this.isHaveNext = isHaveNext;
    }

    public List<TakeOut2StoreInfoBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<TakeOut2StoreInfoBean> dataList) {
        this.dataList = dataList;
    }

    public List<TakeOut2StoreInfoBean> getDefaultDataList() {
        return defaultDataList;
    }

    public void setDefaultDataList(List<TakeOut2StoreInfoBean> defaultDataList) {
        this.defaultDataList = defaultDataList;
    }
}
