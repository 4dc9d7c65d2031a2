/*
 * Reads text lines from an input stream through an 8192-byte buffer, splitting on LF and dropping
 * a CR right before it. A line that runs past the buffer end is gathered across refills in a
 * growing byte stream. readLine and close both lock on the input stream, and a null buffer marks
 * the reader as closed.
 */
package io.linereader;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public final class LineReader implements Closeable {
    /**
     * Null once closed. bufferPos is the next unread byte, and bufferEnd is one past the last
     * valid byte.
     */
    public byte[] buffer;
    public int bufferEnd;
    public int bufferPos;
    public final Charset charset;
    public final InputStream inputStream;

    /**
     * End of stream raises EOFException instead of returning an empty result, so a final line with
     * no LF is never returned.
     */
    public final void fillBuffer() throws IOException {
        byte[] bytes = this.buffer;
        int read = this.inputStream.read(bytes, 0, bytes.length);
        if (read == -1) {
            throw new EOFException();
        }
        this.bufferPos = 0;
        this.bufferEnd = read;
    }

    public final String readLine() throws IOException {
        synchronized (this.inputStream) {
            byte[] bytes = this.buffer;
            if (bytes == null) {
                throw new IOException("LineReader is closed");
            }
            int pos = this.bufferPos;
            // Refills only after every buffered byte has been used. The first call also loads
            // here, because both positions start at 0.
            if (pos >= this.bufferEnd) {
                fillBuffer();
            }
            for (int i = this.bufferPos; i != this.bufferEnd; i++) {
                if (bytes[i] == 10) {
                    int start = this.bufferPos;
                    int end = i;
                    // A CR right before the LF is not part of the line
                    if (i != start) {
                        if (bytes[i - 1] == 13) {
                            end = i - 1;
                        }
                    }
                    // For "ab\r\ncd", the LF is at index 3 and bytes[2] is a CR, so end becomes 2,
                    // "ab" is returned and bufferPos moves to 4.
                    String line = new String(bytes, start, end - start, this.charset.name());
                    this.bufferPos = i + 1;
                    return line;
                }
            }
            ByteArrayOutputStream lineOut = new ByteArrayOutputStream((this.bufferEnd - this.bufferPos) + 80) {
                @Override
                public final String toString() {
                    int length = this.count;
                    // A CR may sit at the end of an earlier chunk, so the trailing CR is stripped
                    // from the joined bytes here.
                    int end = (length <= 0 || this.buf[length + -1] != 13) ? length : length - 1;
                    try {
                        return new String(this.buf, 0, end, LineReader.this.charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };
            while (true) {
                int start = this.bufferPos;
                lineOut.write(this.buffer, start, this.bufferEnd - start);
                // Marks the buffer as used up before refilling; if fillBuffer throws, the next
                // call refills instead of rereading bytes already copied.
                this.bufferEnd = -1;
                fillBuffer();
                for (int i = this.bufferPos; i != this.bufferEnd; i++) {
                    if (bytes[i] == 10) {
                        int lineStart = this.bufferPos;
                        if (i != lineStart) {
                            lineOut.write(bytes, lineStart, i - lineStart);
                        }
                        this.bufferPos = i + 1;
                        return lineOut.toString();
                    }
                }
            }
        }
    }

    public LineReader(InputStream inputStream, Charset charset) {
        // A null charset raises NullPointerException, and any charset other than
        // CharsetUtil.DEFAULT is refused.
        if (charset == null) {
            throw null;
        } else if (charset.equals(CharsetUtil.DEFAULT)) {
            this.inputStream = inputStream;
            this.charset = charset;
            this.buffer = new byte[8192];
        } else {
            throw new IllegalArgumentException("Unsupported encoding");
        }
    }

    @Override
    public final void close() throws IOException {
        synchronized (this.inputStream) {
            // A second close does nothing, because the buffer is already null.
            if (this.buffer != null) {
                this.buffer = null;
                this.inputStream.close();
            }
        }
    }
}
