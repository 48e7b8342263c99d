/*
 * ARouter service "/app/QRCodeServiceImpl": acts on a scanned code and reads a code from a picture.
 */
package com.telrilor.library.commons.service;

import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.telrilor.library.commons.zxing.ScanResult;

public interface QRCodeService extends IProvider {

    void dealQRCode(Context context, String content);

    /** A scanned code with the server's reading of it (isScan and result), else read here. */
    void dealQRCode(Context context, boolean isScan, ScanResult result, String content, String imageUrl);

    String getQRCodeByBitMap(Context context, Bitmap bitmap);

    interface DealQRCodeGetMemberId {
        void dealStatus(boolean success, String memberId);
    }
}
