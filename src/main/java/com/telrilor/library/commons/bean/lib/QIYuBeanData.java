/*
 * The customer-service (Qiyu) policy the server sends.
 */
package com.telrilor.library.commons.bean.lib;

import java.io.Serializable;

public class QIYuBeanData implements Serializable {
}
