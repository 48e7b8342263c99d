/*
 * Holds a multi-specification response: a rule id, the rule's properties with their selectable
 * values, and the products that value combinations map to. Property entries also serve as rows in
 * a BaseRecyclerViewAdapterHelper multi-type adapter. They carry client-only fields beside the
 * server data, and getItemType gives the adapter whichever layout constant is stored in
 * __local_type. Each value records whether it is selected and whether it can be chosen, and each
 * product records the value ids and names that identify it, with its stock and purchase limit.
 */
package com.telrilor.library.commons.productdetails.productspec.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 多规格属性
 */
public class NewSpecBean {

    /**
     * Layout type for a property row; every new property entry starts with this value in
     * __local_type.
     */
    public static final int TAG_type = 0;
    /**
     * The other layout type a caller can store in __local_type, so the adapter draws that row with
     * a different layout.
     */
    public static final int Edit_type = 1;
    private String ruleId;//编码id
    /**
     * Properties in the order received; null unless set, so callers that iterate it must check
     * first.
     */
    private List<SpecificationRulePropertyDTOListDTO> specificationRulePropertyDTOList;//属性列表
    /**
     * Each entry ties one value combination to a concrete product through rulePropertyValueIds.
     */
    private List<SpecificationProductDTOListDTO> specificationProductDTOList;//商品列表

    public String getRuleId() {
        return ruleId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public List<SpecificationRulePropertyDTOListDTO> getSpecificationRulePropertyDTOList() {
        return specificationRulePropertyDTOList;
    }

    public void setSpecificationRulePropertyDTOList(List<SpecificationRulePropertyDTOListDTO> specificationRulePropertyDTOList) {
        this.specificationRulePropertyDTOList = specificationRulePropertyDTOList;
    }

    public List<SpecificationProductDTOListDTO> getSpecificationProductDTOList() {
        return specificationProductDTOList;
    }

    public void setSpecificationProductDTOList(List<SpecificationProductDTOListDTO> specificationProductDTOList) {
        this.specificationProductDTOList = specificationProductDTOList;
    }

    /**
     * One property of the rule with its values, used directly as an adapter row;
     * refreshSpecificationProduct returns a list of these on their own, without an enclosing
     * NewSpecBean. The fields under the local marker live only in memory and start with the
     * defaults shown.
     */
    public static class SpecificationRulePropertyDTOListDTO implements MultiItemEntity {

        private String propertyId;//属性编码
        private String propertyName;//属性名称
        private List<ValuesDTO> values;//属性值集合

        //----------------本地数据字段------------------
        ///内存字段，当前item布局类型
        public int __local_type = TAG_type;
        //当前可购买
        public int __local_maxNum = 99;
        //当前可选择
        public boolean __enAble = true;
        /// 内存字段
        public int selectCount = 1;

        public String getPropertyId() {
            return propertyId;
        }

        public void setPropertyId(String propertyId) {
            this.propertyId = propertyId;
        }

        public String getPropertyName() {
            return propertyName;
        }

        public void setPropertyName(String propertyName) {
            this.propertyName = propertyName;
        }

        public List<ValuesDTO> getValues() {
            return values;
        }

        public void setValues(List<ValuesDTO> values) {
            this.values = values;
        }

        /**
         * Returns __local_type, so changing that field and refreshing the adapter moves the row
         * between the TAG_type and Edit_type layouts.
         */
        @Override
        public int getItemType() {
            return __local_type;
        }

        /**
         * A single value of a property. isSelected and canSelect are separate flags, so nothing
         * here stops a value from being marked selected while flagged as not selectable; the
         * getter for isSelected is named isIsSelected.
         */
        public static class ValuesDTO {
            private String id;//属性值编码
            private String valueName;//属性值显示名称
            /**
             * Ordering key supplied with the value; nothing in this class sorts by it.
             */
            private int sort;//排序
            private boolean isSelected;//是否选中
            private boolean canSelect;//属性值是否可选

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getValueName() {
                return valueName;
            }

            public void setValueName(String valueName) {
                this.valueName = valueName;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public boolean isIsSelected() {
                return isSelected;
            }

            public void setIsSelected(boolean isSelected) {
                this.isSelected = isSelected;
            }

            public boolean isCanSelect() {
                return canSelect;
            }

            public void setCanSelect(boolean canSelect) {
                this.canSelect = canSelect;
            }
        }
    }

    /**
     * A concrete product reachable from the rule, matched to a selection through
     * rulePropertyValueIds. stockNum and maxNum are primitives, so they read 0 when never set
     * rather than null.
     */
    public static class SpecificationProductDTOListDTO {
        private String mpId;//商品编码
        private String rulePropertyValueIds;//属性值Ids
        private String rulePropertyValueNames;//属性名称
        private String mainPictureUrl;//商品主图
        private String channelSkuName;//商品名称
        private int stockNum;//当前门店库存
        private String stockDesc;//当前门店库存描述
        private String stockDescColor;//当前门店库存描述颜色
        private int maxNum;//最大购买数量

        public String getMpId() {
            return mpId;
        }

        public void setMpId(String mpId) {
            this.mpId = mpId;
        }

        public String getRulePropertyValueIds() {
            return rulePropertyValueIds;
        }

        public void setRulePropertyValueIds(String rulePropertyValueIds) {
            this.rulePropertyValueIds = rulePropertyValueIds;
        }

        public String getRulePropertyValueNames() {
            return rulePropertyValueNames;
        }

        public void setRulePropertyValueNames(String rulePropertyValueNames) {
            this.rulePropertyValueNames = rulePropertyValueNames;
        }

        public String getMainPictureUrl() {
            return mainPictureUrl;
        }

        public void setMainPictureUrl(String mainPictureUrl) {
            this.mainPictureUrl = mainPictureUrl;
        }

        public String getChannelSkuName() {
            return channelSkuName;
        }

        public void setChannelSkuName(String channelSkuName) {
            this.channelSkuName = channelSkuName;
        }

        public int getStockNum() {
            return stockNum;
        }

        public void setStockNum(int stockNum) {
            this.stockNum = stockNum;
        }

        public String getStockDesc() {
            return stockDesc;
        }

        public void setStockDesc(String stockDesc) {
            this.stockDesc = stockDesc;
        }

        public String getStockDescColor() {
            return stockDescColor;
        }

        public void setStockDescColor(String stockDescColor) {
            this.stockDescColor = stockDescColor;
        }

        public int getMaxNum() {
            return maxNum;
        }

        public void setMaxNum(int maxNum) {
            this.maxNum = maxNum;
        }
    }

}
