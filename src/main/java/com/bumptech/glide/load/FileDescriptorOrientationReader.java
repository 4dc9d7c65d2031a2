/*
 * Reads an image's orientation from a parcel file descriptor by giving one parser a freshly opened
 * buffered stream that draws buffers from the array pool. The rewinder is rewound before the
 * stream is built and again after it is closed. This happens on success and failure alike, so each
 * later reader starts from a rewound descriptor.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public final class FileDescriptorOrientationReader implements HeaderParsers.OrientationReader {
    public final ArrayPool b;
    public final ParcelFileDescriptorRewinder rewinder;

    public FileDescriptorOrientationReader(ParcelFileDescriptorRewinder rewinder, ArrayPool byteArrayPool) {
        this.rewinder = rewinder;
        this.b = byteArrayPool;
    }

    /**
     * Returns whatever the parser reports, -1 included; errors from closing are ignored, while
     * failures from opening or parsing are rethrown after cleanup.
     */
    public final int getOrientation(ImageHeaderParser imageHeaderParser) throws IOException {
        RecyclableBufferedInputStream stream = null;
        int order;
        try {
            stream =
                    new RecyclableBufferedInputStream(
                            new FileInputStream(this.rewinder.rewindAndGet().getFileDescriptor()),
                            this.b);
            order =
                    imageHeaderParser.getOrientation(
                            stream,
                            this.b);
        } catch (Throwable failure) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
            // Rewound on the failure path too, before the original throwable is rethrown.
            this.rewinder.rewindAndGet();
            throw failure;
        }
        try {
            stream.close();
        } catch (IOException ignored) {
        }
        this.rewinder.rewindAndGet();
        return order;
    }
}
