package com.alibaba.doraemon.image.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Tells a picture's format by its header, and whether a PNG is interlaced (Adam7).
 */
public class ImageFormatChecker {
    private static final int HEADER = 29;

    /** The stream is marked first, so the caller can reset it to where it was. */
    public static ImageFormat getImageFormat(InputStream in) throws IOException {
        in.mark(HEADER);
        return formatOf(readHeader(in));
    }

    public static ImageFormat getImageFormat(String path) {
        try (InputStream in = new FileInputStream(path)) {
            return formatOf(readHeader(in));
        } catch (IOException e) {
            return ImageFormat.UNKNOWN;
        }
    }

    /** A PNG whose header chunk (IHDR) names the Adam7 interlace method. */
    public static boolean isADAM7Png(String path) {
        try (InputStream in = new FileInputStream(path)) {
            byte[] header = readHeader(in);
            return formatOf(header) == ImageFormat.PNG && header[28] == 1;
        } catch (IOException e) {
            return false;
        }
    }

    private static byte[] readHeader(InputStream in) throws IOException {
        byte[] header = new byte[HEADER];
        int read = 0;
        int n;
        while (read < HEADER && (n = in.read(header, read, HEADER - read)) > 0) {
            read += n;
        }
        return header;
    }

    private static ImageFormat formatOf(byte[] h) {
        if ((h[0] & 0xff) == 0xff && (h[1] & 0xff) == 0xd8) {
            return ImageFormat.JPEG;
        }
        if ((h[0] & 0xff) == 0x89 && h[1] == 'P' && h[2] == 'N' && h[3] == 'G') {
            return ImageFormat.PNG;
        }
        if (h[0] == 'G' && h[1] == 'I' && h[2] == 'F') {
            return ImageFormat.GIF;
        }
        if (h[0] == 'R' && h[1] == 'I' && h[2] == 'F' && h[3] == 'F' && h[8] == 'W' && h[9] == 'E' && h[10] == 'B' && h[11] == 'P') {
            return ImageFormat.WEBP;
        }
        if (h[0] == 'B' && h[1] == 'M') {
            return ImageFormat.BMP;
        }
        return ImageFormat.UNKNOWN;
    }
}
