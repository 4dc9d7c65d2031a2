/*
 * Tests HeaderParsers, which asks a list of ImageHeaderParsers in turn for an image's type and
 * EXIF orientation. Input comes either from an InputStream plus ArrayPool or from file-descriptor
 * readers. image() writes each sample into a TemporaryFolder. The second test puts a parser that
 * consumes bytes ahead of the real one, showing that each parser gets the data from its start. A
 * null stream must give UNKNOWN and -1.
 */
package com.bumptech.glide.load;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import androidx.exifinterface.media.ExifInterface;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HeaderParsersTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * One pool is passed to every stream call in a test; the parsers take their scratch byte
     * arrays from it.
     */
    private final ArrayPool pool = new LruArrayPool();
    /**
     * Only Glide's default parser, so any result here comes from it alone.
     */
    private final List<ImageHeaderParser> parsers = Collections.singletonList(new DefaultImageHeaderParser());

    /** A 4x4 image in the format, a JPEG marked as rotated by 90 degrees (orientation 6). */
    private File image(Bitmap.CompressFormat format) throws IOException {
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An ARGB_8888 bitmap has an alpha channel, which is why the PNG is expected back as
            // PNG_A. The pixels themselves are left blank.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(format, 90, out);
        }
        if (format == Bitmap.CompressFormat.JPEG) {
            // saveAttributes rewrites the file in place, so every later read of this JPEG sees the
            // orientation tag.
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
            exif.saveAttributes();
        }
        return file;
    }

    private static ParcelFileDescriptorRewinder descriptor(File file) throws IOException {
        // Opened read-only. The rewinder lets the reader seek the descriptor back to offset 0
        // before parsing.
        return new ParcelFileDescriptorRewinder(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
    }

    @Test
    public void findsTypeAndOrientationFromStreamAndDescriptor() throws IOException {
        File png = image(Bitmap.CompressFormat.PNG);
        File jpeg = image(Bitmap.CompressFormat.JPEG);
        assertEquals(ImageHeaderParser.ImageType.PNG_A, HeaderParsers.getType(parsers, new FileInputStream(png), pool));
        // The PNG carries no EXIF orientation, so -1 is the expected value.
        assertEquals(-1, HeaderParsers.getOrientation(parsers, new FileInputStream(png), pool));
        assertEquals(ImageHeaderParser.ImageType.JPEG, HeaderParsers.getType(parsers, new FileInputStream(jpeg), pool));
        assertEquals(6, HeaderParsers.getOrientation(parsers, new FileInputStream(jpeg), pool));

        // Each read gets its own descriptor: on the JVM, closing a FileInputStream closes its descriptor.
        assertEquals(ImageHeaderParser.ImageType.JPEG, HeaderParsers.getType(parsers, new FileDescriptorTypeReader(descriptor(jpeg), pool)));
        assertEquals(6, HeaderParsers.getOrientation(parsers, new FileDescriptorOrientationReader(descriptor(jpeg), pool)));

        // A null stream short-circuits to UNKNOWN and -1 without any parser being asked.
        assertEquals(ImageHeaderParser.ImageType.UNKNOWN, HeaderParsers.getType(parsers, null, pool));
        assertEquals(-1, HeaderParsers.getOrientation(parsers, null, pool));
    }

    /** Reads a few bytes and finds nothing, so the next parser only works if the stream was reset. */
    private static final ImageHeaderParser SKIMMER = new ImageHeaderParser() {
        // Skipping 3 bytes moves the stream past the file's opening marker. A following parser
        // that received the stream without a reset would not see a valid header.
        public ImageType getType(InputStream is) throws IOException {
            is.skip(3);
            return ImageType.UNKNOWN;
        }

        // The ByteBuffer overloads are not reached by these tests; they simply report nothing
        // found.
        public ImageType getType(ByteBuffer byteBuffer) {
            return ImageType.UNKNOWN;
        }

        public int getOrientation(InputStream is, ArrayPool byteArrayPool) throws IOException {
            is.skip(3);
            return -1;
        }

        public int getOrientation(ByteBuffer byteBuffer, ArrayPool byteArrayPool) {
            return -1;
        }
    };

    @Test
    public void laterParsersStartAtTheBeginning() throws IOException {
        File jpeg = image(Bitmap.CompressFormat.JPEG);
        // Order matters: SKIMMER runs first and consumes bytes, then the default parser must still
        // find JPEG and orientation 6.
        List<ImageHeaderParser> list = Arrays.asList(SKIMMER, new DefaultImageHeaderParser());
        // Each call opens a new FileInputStream, so only the reset between parsers within one call
        // is under test.
        assertEquals(ImageHeaderParser.ImageType.JPEG, HeaderParsers.getType(list, new FileInputStream(jpeg), pool));
        assertEquals(6, HeaderParsers.getOrientation(list, new FileInputStream(jpeg), pool));
    }
}
