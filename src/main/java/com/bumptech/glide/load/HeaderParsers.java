/*
 * Asks a list of image header parsers in order for an image's orientation or type and stops at the
 * first definite answer: an orientation other than -1 or a type other than UNKNOWN. The stream
 * variants wrap a stream without mark support in a pooled buffered stream. They then mark it and
 * reset after every parser, so each parser starts at the same position. The reader variants
 * instead delegate to the file descriptor readers, which open a new stream for each parser.
 */
package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public final class HeaderParsers {

    public interface OrientationReader {
    }

    public interface TypeReader {
    }

    /**
     * A null stream gives -1 without asking any parser, and an empty list also yields -1. The mark
     * read limit caps how many bytes a parser may consume before reset.
     */
    public static int getOrientation(List<ImageHeaderParser> list, InputStream inputStream,
            ArrayPool byteArrayPool) throws IOException {
        if (inputStream == null) {
            return -1;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, byteArrayPool);
        }
        // Each parser reads from the marked position and the stream is reset afterwards.
        inputStream.mark(5242880);
        int size = list.size();
        int order = -1;
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = list.get(i);
            try {
                order = imageHeaderParser.getOrientation(inputStream,
                        byteArrayPool);
            } finally {
                // Reset in finally, so a parser that throws still leaves the stream at the mark
                // for the caller.
                inputStream.reset();
            }
            // Example: parsers answering -1 and then 6 give 6, and any parsers after the second
            // are not asked.
            if (order != -1) {
                break;
            }
        }
        return order;
    }

    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list,
            InputStream inputStream, ArrayPool byteArrayPool) throws IOException {
        // A null stream gives UNKNOWN and no parser runs.
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, byteArrayPool);
        }
        inputStream.mark(5242880);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = list.get(i);
            try {
                ImageHeaderParser.ImageType imageType = imageHeaderParser.getType(inputStream);
                // Returning inside the try still runs the finally block, so the stream is reset
                // even after the winning parser.
                if (imageType != ImageHeaderParser.ImageType.UNKNOWN) {
                    return imageType;
                }
            } finally {
                inputStream.reset();
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * The reader must be a FileDescriptorOrientationReader, otherwise the cast throws ClassCastException. Each call opens its
     * own stream, so no mark is needed.
     */
    public static int getOrientation(List<ImageHeaderParser> list, OrientationReader reader)
            throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            // An IOException from the reader propagates at once and ends the search.
            int order = ((FileDescriptorOrientationReader) reader).getOrientation(list.get(i));
            if (order != -1) {
                return order;
            }
        }
        return -1;
    }

    /**
     * The reader must be a FileDescriptorTypeReader, otherwise the cast throws ClassCastException. The first type
     * other than UNKNOWN wins.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list,
            TypeReader reader) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType type = ((FileDescriptorTypeReader) reader).getType(list.get(i));
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
