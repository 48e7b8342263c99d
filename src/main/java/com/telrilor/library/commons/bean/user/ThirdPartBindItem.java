/*
 * One third-party account bound (or bindable) to the user.
 */
package com.telrilor.library.commons.bean.user;

import java.io.Serializable;

public class ThirdPartBindItem implements Serializable {
}
