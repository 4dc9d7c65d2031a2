/*
 * Tests LineReader over US-ASCII bytes: LF and CRLF both end a line, an empty line reads as "",
 * and text left without a final LF gives EOFException rather than a line. It also checks a CR that
 * falls right at the end of a long line, refusal of any charset but CharsetUtil.DEFAULT, and an
 * IOException once closed.
 */
package io.linereader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class LineReaderTest {

    private static LineReader reader(String text) {
        return new LineReader(new ByteArrayInputStream(text.getBytes(StandardCharsets.US_ASCII)), CharsetUtil.DEFAULT);
    }

    @Test
    public void readsLfAndCrLfLinesThenEndsWithEof() throws IOException {
        LineReader reader = reader("one\r\ntwo\n\nlast without LF");
        assertEquals("one", reader.readLine());
        assertEquals("two", reader.readLine());
        assertEquals("", reader.readLine());
        assertThrows(EOFException.class, reader::readLine);
    }

    @Test
    public void lineLongerThanTheBufferDropsACrSplitFromItsLf() throws IOException {
        // 8191 'x' plus the CR make 8192 bytes, and the LF is byte 8193, so a buffer of 8192 bytes
        // splits the pair; the line must still come back without the CR.
        String longLine = new String(new char[8191]).replace('\0', 'x');
        LineReader reader = reader(longLine + "\r\nnext\n");
        assertEquals(longLine, reader.readLine());
        assertEquals("next", reader.readLine());
    }

    @Test
    public void refusesOtherCharsetsAndFailsOnceClosed() throws IOException {
        assertThrows(IllegalArgumentException.class,
                () -> new LineReader(new ByteArrayInputStream(new byte[0]), StandardCharsets.UTF_8));
        LineReader reader = reader("a\n");
        reader.close();
        assertThrows(IOException.class, reader::readLine);
    }
}
