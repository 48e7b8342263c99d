/*
 * Shared contract for both Surface video decoders: start, seek, release.
 */
package com.camera.utils;

public interface HardwareDecodeInterface {
    void decode();

    void seekTo(long position);

    void release();
}
