/*
 * Describes one sort tab of a product list, such as newest, sales or price, and tracks its sort
 * state. SortType starts at Nomal. setSortPrice cycles the price direction and setSortValum
 * switches to sales. SubPosition and L2Position record which item and which group are current.
 */
package com.telrilor.classification.bean;

import java.util.List;

public class FilterBeanL2 {
    /**
     * 产品排序类型：普通
     */
    public static final int Nomal = 0;
    /**
     * 产品排序类型：高--》低
     */
    public static final int PriceZ = 2;
    /**
     * 产品排序类型：低--》高
     */
    public static final int PriceQ = 1;
    /**
     * 产品排序类型：销量
     */
    public static final int Valum = 3;
    /**
     * 当前产品列表总数量
     */
    public int productSize;
    /**
     * 标题名称：最新上架，销量，价格
     */
    public String typeName;
    /**
     * 当前选中的item
     */
    public int SubPosition;
    /**
     * 当前是哪个大分类
     */
    public int L2Position;
    /**
     * 当前排序状态
     */
    public int SortType = Nomal;
    public List<SortByListBean> sortByList;
    public boolean isSelected;


    public FilterBeanL2() {
    }

    public FilterBeanL2(String typeName, List<SortByListBean> sortByList) {
        this.typeName = typeName;
        this.sortByList = sortByList;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Joins the name and the sub-position; for example, typeName "Price" with SubPosition 2 gives
     * "Price2".
     */
    public String getCode() {
        return typeName + SubPosition;
    }

    @Override
    public String toString() {
        return "FilterBean{" +
                "title='" + typeName + '}';
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * 设置价格排序状态
     */
    public void setSortPrice() {
        // From Nomal (0) or Valum (3), the first price tap gives PriceQ (1). After that, taps
        // alternate 1, 2, 1, so this method never returns the state to Nomal.
        if (SortType == Nomal || SortType == Valum) {
            //默认：设置第一次点击：升序 Q
            SortType = PriceQ;
        } else if (SortType == PriceQ) {
            SortType = PriceZ;
        } else if (SortType == PriceZ) {
            SortType = PriceQ;
        }
    }

    /**
     * 设置销量排序状态
     */
    public void setSortValum() {
        SortType = Valum;
    }
}
