/*
 * Sample merchant data: the same fixed tag list as the goods sample, a rating, and a lazily
 * created list of TestPhotoBean photo entries.
 */
package com.telrilor.evaluate.bean;

import java.util.ArrayList;
import java.util.List;

public class TestMerchantBean {

    private List<TestGoodsBean.TestPhotoBean> photoList;
    public float rating;

    public List<String> getList() {
        List<String> list = new ArrayList<>();
        list.add("品味十足");
        list.add("新鲜有保障");
        list.add("商品包装完好");
        list.add("保质期新鲜");
        list.add("品质保障");
        list.add("品味十足");
        list.add("品味十足");
        return list;
    }


    /**
     * Creates the list on the first call and returns that same instance afterwards.
     */
    public List<TestGoodsBean.TestPhotoBean> getPhotoList() {
        if(photoList == null)
            photoList = new ArrayList<>();
        return photoList;
    }


    /**
     * True when at least one photo entry is flagged as the add button.
     */
    private boolean isHasAdd() {
        boolean isHas = false;
        for(TestGoodsBean.TestPhotoBean itemBean : photoList) {
            if(itemBean.isAddIcon)
                isHas = true;
        }
        return isHas;
    }
}
