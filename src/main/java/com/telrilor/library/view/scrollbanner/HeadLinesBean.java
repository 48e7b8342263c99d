/*
 * Headline news shown in a scrolling banner.
 */
package com.telrilor.library.view.scrollbanner;

import java.io.Serializable;

public class HeadLinesBean implements Serializable {
}
