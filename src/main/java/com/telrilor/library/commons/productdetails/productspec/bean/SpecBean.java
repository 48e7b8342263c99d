/*
 * Models the rule response that ruleByMpIdOrSelectedList returns: the selected product, the rule's
 * products and its properties. Property rows pick their adapter layout through __local_type, in
 * the same way as NewSpecBean's property entries.
 */
package com.telrilor.library.commons.productdetails.productspec.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class SpecBean {

    /**
     * Separate copies of the layout constants, with the same values as in NewSpecBean.
     */
    public static final int TAG_type = 0;
    public static final int Edit_type = 1;
    public SelectedProductBean selectedProduct;
    public String name;
    public String ruleId;
    public List<ProductsBean> products;
    public List<RulePropertyListBean> rulePropertyList;

    public static class ProductsBean {
        public String id;
        public String mainPictureUrl;
        public String rulePropertyValueNames;
        public String channelSkuSaleUnitId;

    }

    public static class RulePropertyListBean implements MultiItemEntity {
        //----------------本地数据字段------------------
        ///内存字段，当前item布局类型
        public int __local_type = TAG_type;
        //当前可购买
        public int __local_maxNum = 99;
        //当前可选择
        public boolean __enAble = true;
        /// 内存字段
        public int selectCount = 1;

        public String propertyAlias;
        public String id;
        public List<ValuesBean> values;

        @Override
        public int getItemType() {
            return __local_type;
        }
    }

    /**
     * Unlike NewSpecBean's values, canSelect and isSelected are ints here rather than booleans, so
     * callers must compare them numerically.
     */
    public static class ValuesBean {
        public String id;
        public int canSelect;
        public String valueName;
        public int isSelected;
    }
}
