package com.netease.nim.imlib.util;

/**
 * The IM module's name for the library's Glide loader: its callers load through
 * com.telrilor.library.utils.GlideUtil.
 */
public class GlideUtil extends com.telrilor.library.utils.GlideUtil {
}
