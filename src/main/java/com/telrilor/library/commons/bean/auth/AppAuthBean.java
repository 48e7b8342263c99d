/*
 * The result a third-party sign-in hands back to the page that asked for it.
 */
package com.telrilor.library.commons.bean.auth;

import java.io.Serializable;

public class AppAuthBean implements Serializable {
}
