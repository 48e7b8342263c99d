/*
 * One first-level front category from the category query. It holds a display name, a picture, its
 * tree position and an isSelected flag that marks the entry currently chosen.
 */
package com.telrilor.classification.bean;

public class FilterBeanL1 {
    /**
     * 前端类目编号
     */
    public long frontCategoryId;

    /**
     * 前端类目名称
     */
    public String frontCategoryName;
    /**
     * 类目级别
     */
    public int level;
    /**
     * 父类目id
     */
    public int parentId;
    /**
     * 前端类目编码
     */
    public int frontCategoryCode;

    /**
     * 前端类目全称
     */
    public String frontCategoryFulName;
    /**
     * 是否叶子节点
     */
    public boolean isLeaf;
    /**
     * 类目排序
     */
    public int sort;
    /**
     * 类目图片
     */
    public String pictureUrl;

    /**
     * Only writes the flag; clearing the flag on the other entries is up to the caller.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * 是否当前点击的那个
     */
    public boolean isSelected;

}
