/*
 * One global configuration entry of the app.
 */
package com.telrilor.library.commons.bean.user;

import java.io.Serializable;

public class GloablConfigBean implements Serializable {
}
