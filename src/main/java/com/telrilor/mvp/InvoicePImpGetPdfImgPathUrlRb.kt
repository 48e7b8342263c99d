/*
 * Returns the raw ResponseBody that mEvaluateMImp.getPdfImgPathUrl gives for url, without reading
 * it here.
 */
package com.telrilor.mvp

import okhttp3.ResponseBody

internal suspend fun InvoicePImp.getPdfImgPathUrlRb(url: String): ResponseBody {
    return mEvaluateMImp.getPdfImgPathUrl(url)
}
