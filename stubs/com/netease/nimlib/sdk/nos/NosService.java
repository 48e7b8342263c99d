/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.nos.NosService: the upload of a file to
 * the IM cloud's storage, answering the address it can be read from.
 */
package com.netease.nimlib.sdk.nos;

import com.netease.nimlib.sdk.AbortableFuture;

import java.io.File;

public interface NosService {
    AbortableFuture<String> upload(File file, String mimeType);
}
