/*
 * The prepared payment the server returns before paying.
 */
package com.telrilor.library.commons.bean.pay;

import java.io.Serializable;

public class PrePayInfoBean implements Serializable {
}
