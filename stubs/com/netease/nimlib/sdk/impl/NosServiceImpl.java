/*
 * Stand-in for the NetEase NIM SDK's file storage (NOS): there is no IM cloud here, so an upload
 * keeps the file where it is and answers its file address; a file that is not there fails with
 * ResponseCode.RES_ENONEXIST.
 */
package com.netease.nimlib.sdk.impl;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.nos.NosService;

import java.io.File;

final class NosServiceImpl implements NosService {
    static final NosServiceImpl INSTANCE = new NosServiceImpl();

    @Override
    public AbortableFuture<String> upload(File file, String mimeType) {
        if (file == null || !file.isFile()) {
            return Future.failed(ResponseCode.RES_ENONEXIST);
        }
        return Future.success(file.toURI().toString());
    }
}
