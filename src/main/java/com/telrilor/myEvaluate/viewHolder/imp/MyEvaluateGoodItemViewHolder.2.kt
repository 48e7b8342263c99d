/*
 * Converts a nullable list of photo beans into Uris parsed from each bean's media path, returning
 * null when the list itself is null.
 */
package com.telrilor.myEvaluate.viewHolder.imp

import android.net.Uri

import com.telrilor.evaluate.bean.TestGoodsBean

fun getUriList(
    imageUrl: List<TestGoodsBean.TestPhotoBean?>?
) = imageUrl?.map { Uri.parse(it?.mediaInfo?.path) }
