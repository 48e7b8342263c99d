/*
 * A product's selectable attributes (e.g. colour, size), each with its values and which of them
 * is checked, and its variants (serialProducts), each keyed by the ids of the values that make it.
 */
package com.telrilor.library.commons.bean.product;

import java.io.Serializable;
import java.util.List;

public class PropertyBean implements Serializable {

    private List<Attributes> attributes;
    private List<SerialProducts> serialProducts;

    public List<Attributes> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<Attributes> attributes) {
        this.attributes = attributes;
    }

    public List<SerialProducts> getSerialProducts() {
        return serialProducts;
    }

    public void setSerialProducts(List<SerialProducts> serialProducts) {
        this.serialProducts = serialProducts;
    }

    public static class Attributes implements Serializable {
        private List<Values> values;

        public List<Values> getValues() {
            return values;
        }

        public void setValues(List<Values> values) {
            this.values = values;
        }
    }

    public static class Values implements Serializable {
        private long id;
        private String value;
        private boolean checked;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public boolean getChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    /**
     * A variant: key is "_id_id_" of its attribute values, in attribute order.
     */
    public static class SerialProducts implements Serializable {
        private String key;
        private ProductBean product;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public ProductBean getProduct() {
            return product;
        }

        public void setProduct(ProductBean product) {
            this.product = product;
        }
    }
}
