/*
 * The result of setting the default payment type.
 */
package com.telrilor.library.commons.bean.wallet;

import java.io.Serializable;

public class PayTypeSortResult implements Serializable {
}
