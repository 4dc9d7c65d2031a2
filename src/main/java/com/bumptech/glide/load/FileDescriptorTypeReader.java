/*
 * Detects an image's type from a parcel file descriptor by giving one parser a freshly opened
 * buffered stream backed by the array pool. The descriptor is rewound before reading and again
 * after the stream is closed, whether the parser succeeds or throws. This way the next reader does
 * not start where this one stopped.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public final class FileDescriptorTypeReader implements HeaderParsers.TypeReader {
    public final ArrayPool b;
    public final ParcelFileDescriptorRewinder rewinder;

    public FileDescriptorTypeReader(ParcelFileDescriptorRewinder rewinder, ArrayPool byteArrayPool) {
        this.rewinder = rewinder;
        this.b = byteArrayPool;
    }

    public final ImageHeaderParser.ImageType getType(
            ImageHeaderParser imageHeaderParser) throws IOException {
        RecyclableBufferedInputStream stream = null;
        ImageHeaderParser.ImageType imageType;
        try {
            stream =
                    new RecyclableBufferedInputStream(
                            new FileInputStream(this.rewinder.rewindAndGet().getFileDescriptor()),
                            this.b);
            // UNKNOWN is returned as is; HeaderParsers then moves on to its next parser.
            imageType = imageHeaderParser.getType(stream);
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
        return imageType;
    }
}
