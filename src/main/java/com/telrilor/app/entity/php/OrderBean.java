/*
 * data carries only an order_id string, held in a Serializable inner class.
 */
package com.telrilor.app.entity.php;

import java.io.Serializable;

public class OrderBean extends BaseBean {

    public OrderData data;

    public class OrderData implements Serializable {

        public String order_id;
    }
}
