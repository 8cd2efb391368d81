/*
 * Reads an integer packed in a given number of bytes from a stream; PngUtil uses it big-endian
 * with 1 or 4 bytes.
 */
package com.alibaba.doraemon.image.utils;

import java.io.IOException;
import java.io.InputStream;

class StreamReader {

    public static int readIntPacked(InputStream inputStream, int i,
                                    boolean littleEndian) throws IOException {
        int result = 0;
        // Big-endian shifts earlier bytes up; little-endian puts byte k at bit 8k. A -1 from read
        // ends the call with IOException.
        for (int shift = 0; shift < i; ++shift) {
            final int b = inputStream.read();
            if (b == -1) {
                throw new IOException("no more bytes");
            }
            if (!littleEndian) {
                result <<= 8;
                result |= b & 0xFF;
            } else {
                result |= (b & 0xFF) << 8 * shift;
            }
        }
        return result;
    }
}
