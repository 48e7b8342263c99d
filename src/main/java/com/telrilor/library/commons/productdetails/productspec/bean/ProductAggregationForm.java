/*
 * Carries a product lookup either by mpId or by a list of property/value pairs, with ruleId kept
 * only on the client side.
 */
package com.telrilor.library.commons.productdetails.productspec.bean;

import java.util.List;

public class ProductAggregationForm {
    public String mpId;
    public List<SelectedValue>selectedValueList;

    /**
     * Each constructor fills one field and leaves the others null, so a form built from a
     * selection has no mpId, and the reverse.
     */
    public ProductAggregationForm(){
    }

    public ProductAggregationForm(List<SelectedValue> selectedValueList) {
        this.selectedValueList = selectedValueList;
    }

    public ProductAggregationForm(String mpId){
        this.mpId = mpId;
    }

    //----------------本地字段------------------
    public  String ruleId;//本地记录ruleId字段

    /**
     * Pairs a property id with the id of the value chosen for it.
     */
    public static class SelectedValue{
        private String propertyId;
        private String propertyValueId;

        public SelectedValue(String propertyId, String propertyValueId) {
            this.propertyId = propertyId;
            this.propertyValueId = propertyValueId;
        }

        public String getPropertyId() {
            return propertyId;
        }

        public void setPropertyId(String propertyId) {
            this.propertyId = propertyId;
        }

        public String getPropertyValueId() {
            return propertyValueId;
        }

        public void setPropertyValueId(String propertyValueId) {
            this.propertyValueId = propertyValueId;
        }
    }
}
