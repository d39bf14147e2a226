/*
 * Streams a file as an OkHttp request body and reports the cumulative bytes written to a
 * ProgressListener after each chunk, using the file's current length as the total.
 */
package cn.seltenix.app.http;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * 上传进度 RequestBody
 */
final class ProgressRequestBody extends RequestBody {

    final MediaType mediaType;

    final File file;

    final ProgressListener progressListener;

    ProgressRequestBody(MediaType contentType, File file, ProgressListener listener) {
        this.mediaType = contentType;
        this.file = file;
        this.progressListener = listener;
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public MediaType contentType() {
        return mediaType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Source source = null;
        try {
            source = Okio.source(file);
            long written = 0;
            long len;
            Buffer buf = new Buffer();
            long length = contentLength();
            // Reads up to 2048 bytes per step: a 5000-byte file yields callbacks at 2048, 4096 and
            // 5000 when each read fills its request.
            while ((len = source.read(buf, 2048)) != -1) {
                sink.write(buf, len);
                written += len;
                progressListener.onProgress(length, written);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including one thrown by the listener, leaves as an IOException; the
            // file source is closed in finally either way.
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        } finally {
            if (source != null) {
                source.close();
            }
        }
    }
}
