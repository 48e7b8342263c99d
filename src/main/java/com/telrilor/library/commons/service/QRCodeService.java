/*
 * ARouter service "/app/QRCodeServiceImpl": acts on a scanned code and reads a code from a picture.
 */
package com.telrilor.library.commons.service;

import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface QRCodeService extends IProvider {

    void dealQRCode(Context context, String content);

    String getQRCodeByBitMap(Context context, Bitmap bitmap);

    interface DealQRCodeGetMemberId {
        void dealStatus(boolean success, String memberId);
    }
}
