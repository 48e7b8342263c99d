/*
 * The order confirmation the server returns for "buy now".
 */
package com.telrilor.library.commons.bean.order;

import java.io.Serializable;

public class ConfirmOrderBean implements Serializable {
}
