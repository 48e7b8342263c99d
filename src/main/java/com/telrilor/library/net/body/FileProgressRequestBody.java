/*
 * A request body that sends a file in 2 KB segments and tells its listener, after each segment,
 * how many bytes of the file have gone out so far and the file's size.
 */
package com.telrilor.library.net.body;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class FileProgressRequestBody extends RequestBody {

    public interface ProgressListener {
        void transferred(String fileName, long num, long size);
    }

    private static final int SEGMENT_SIZE = 2 * 1024;

    private final File file;
    private final String contentType;
    private final ProgressListener listener;

    public FileProgressRequestBody(File file, String contentType, ProgressListener listener) {
        this.file = file;
        this.contentType = contentType;
        this.listener = listener;
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(contentType);
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        try (Source source = Okio.source(file)) {
            long total = 0;
            long read;
            while ((read = source.read(sink.buffer(), SEGMENT_SIZE)) != -1) {
                total += read;
                sink.flush();
                if (listener != null) {
                    listener.transferred(file.getName(), total, file.length());
                }
            }
        }
    }
}
