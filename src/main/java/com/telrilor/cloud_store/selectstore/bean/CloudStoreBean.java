package com.telrilor.cloud_store.selectstore.bean;

import com.telrilor.library.cloud_store.CloudStoreItemBean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of store search results: the store rows, the total count and the page count.
 */
public class CloudStoreBean implements Serializable {

    public int total;
    public int totalPage;
    public List<CloudStoreItemBean> list;

}
