/*
 * One sellable variant of a product (one combination of its attribute values).
 */
package com.telrilor.library.commons.bean.product;

import java.io.Serializable;

public class ProductBean implements Serializable {

    public String mpId;
}
