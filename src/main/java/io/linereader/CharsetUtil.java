package io.linereader;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The one charset LineReader accepts.
 */
public final class CharsetUtil {
    /**
     * US-ASCII covers only bytes 0 to 127.
     */
    public static final Charset DEFAULT = StandardCharsets.US_ASCII;
}
