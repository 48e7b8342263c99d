/*
 * Works out which product variant matches the attribute values a user has checked. Checked value
 * ids are joined into an underscore key and searched for each variant's key, and checked values
 * can also be joined into a readable label. Both builders skip null attributes and empty value
 * lists.
 */
package com.telrilor.library.view.basepopupwindow;

import com.telrilor.library.commons.bean.product.ProductBean;
import com.telrilor.library.commons.bean.product.PropertyBean;

import java.util.List;

public class PropertyUtil {

    /**
     * 函数名:getThisProduct(PropertyBean propertyBean)
     * 描述:根据PropertyBean中的Attributes选中的values
     * 拼凑出key,然后与serialProducts中的key 比较
     * 一一匹配，匹配上后直接返回相对应的ProductBean
     */
    public static ProductBean getThisProduct(PropertyBean propertyBean) {
        // A null bean or null attribute list means no product can be matched.
        if (null == propertyBean || null == propertyBean.getAttributes()) {
            return null;
        }
        List<PropertyBean.Attributes> attributes = propertyBean.getAttributes();
        // Builds the key from checked ids, e.g. ids 3 then 7 give "_3_7_"; with none checked the
        // key is empty and no search runs.
        String toString = getKey(attributes);
        if (toString != null && toString.length() > 0) {
            List<PropertyBean.SerialProducts> serialProducts = propertyBean.getSerialProducts();
            for (PropertyBean.SerialProducts sProducts : serialProducts) {
                // Matches by substring, so the first variant in list order whose key appears
                // anywhere in the built key wins, e.g. "_7_" matches "_3_7_".
                if (toString.contains(sProducts.getKey())) {
                    return sProducts.getProduct();
                }
            }
        }
        return null;
    }

    /**
     * 拼凑出当前的属性和value
     */
    public static String getKeyValue(List<PropertyBean.Attributes> attributes) {
        // Produces values in attribute order, each followed by a full-width comma, e.g. checked
        // values "red" and "L" give "red，L，".
        String toKey = "";
        if (attributes != null && attributes.size() > 0) {
            for (PropertyBean.Attributes attribute : attributes) {
                if (null != attribute) {
                    List<PropertyBean.Values> valuesList = attribute.getValues();
                    if (valuesList.size() > 0) {
                        String key = "";
                        for (PropertyBean.Values values : valuesList) {
                            if (values.getChecked()) {
                                key = key + values.getValue() + "，";
                            }
                        }
                        toKey += key;
                    }
                }
            }
        }
        // Returns toKey in both branches, and an empty string when nothing is checked.
        return toKey.length() > 0 ? toKey : "";
    }
    /**
     * 拼凑出当前选中属性的id组成的key
     */
    private static String getKey(List<PropertyBean.Attributes> attributes) {
        String toKey = "";
        if (attributes != null && attributes.size() > 0) {
            for (PropertyBean.Attributes attribute : attributes) {
                if (null != attribute) {
                    List<PropertyBean.Values> valuesList = attribute.getValues();
                    if (valuesList.size() > 0) {
                        String key = "";
                        for (PropertyBean.Values values : valuesList) {
                            if (values.getChecked()) {
                                // Only checked values contribute, so an attribute with no checked
                                // value adds nothing to the key.
                                key = key + "_" + values.getId();
                            }
                        }
                        toKey += key;
                    }
                }
            }
        }
        // The trailing underscore closes the last id, so every id is wrapped in underscores; for
        // example, ids 3 and 7 become "_3_7_".
        return toKey.length() > 0 ? toKey + "_" : "";
    }
}
