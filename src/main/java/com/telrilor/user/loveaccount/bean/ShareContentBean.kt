/*
 * Bundles a share link, picture, subtitle and title, any of which may be null.
 */
package com.telrilor.user.loveaccount.bean

data class ShareContentBean(val linkUrl: String?, val pic: String?, val subtitle: String?, val title: String?)
