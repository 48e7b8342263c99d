/*
 * Category tabs for a floor, with the selected category id (which stays -1 until set), its type
 * and a model value.
 */
package com.telrilor.home4.bean;

import java.io.Serializable;
import java.util.List;

public class ModuleDataCategoryBean implements Serializable {
    //分类数据
    public List<CategoryBean> data;

    //当前选中的产品分类id
    public long currentCategoryId = -1;

    //当前选中的产品分类类型 0:普通类型，1：溯源类型
    public int categoryType = 0;
    public int model = 0;

    /**
     * One tab: id, name, chosen flag and picture url.
     */
    public static class CategoryBean implements Serializable {
        public long categoryId;
        public String categoryName;
        public boolean choose;
        public String pictureUrl;
    }

}
