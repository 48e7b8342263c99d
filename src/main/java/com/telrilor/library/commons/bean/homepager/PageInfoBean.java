/*
 * The CMS page settings of an H5 page, looked up by page id.
 */
package com.telrilor.library.commons.bean.homepager;

import java.io.Serializable;

public class PageInfoBean implements Serializable {
}
