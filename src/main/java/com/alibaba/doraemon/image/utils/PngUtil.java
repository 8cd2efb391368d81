/*
 * Screens PNG data for nine-patch chunks whose xDivs, yDivs or colors count is 128 or more, so
 * that such images can be shown as plain images. Both is9patchSafety overloads return true without
 * reading on LOLLIPOP and later. Otherwise they pass a stream to doSafetyCheck, which calls isPng
 * to consume the 8-byte signature and then walks at most five chunk headers. A null input, a
 * missing file, an I/O error or a short stream all resolve to true; only a flagged count gives
 * false.
 */
package com.alibaba.doraemon.image.utils;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.doraemon.image.memory.PooledByteBuffer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片安全检测
 * 现在做9patch检测，检查9patch中xDivs、yDivs、colors的数量是否满足安全条件
 */
public class PngUtil {
    /**
     * Matched against the two big-endian words that isPng reads first.
     */
    private final static int PNG_HIGH_HEADER = 0x89504E47;
    private final static int PNG_LOW_HEADER = 0xD0A1A0A;
    private final static int PNG_9PATCH_NPTC = 0x6E705463;
    /**
     * Keeps the high bit of a one-byte count, which is set exactly when the count is 128 or more.
     */
    private final static int MASK = 0x80;

    /**
     * NinePatch 安全检测
     *
     * @param inputStream
     * @return true:是安全的或者不是png 或者 不是9ptach图片 ；false：不是安全的，应该只展示原图
     */
    public static boolean is9patchSafety(InputStream inputStream) throws IllegalArgumentException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }
        if (inputStream == null) {
            return true;
        }
        try {
            // Rewinds to the stream's mark before the check and again in finally, so bytes the
            // check consumed are given back when mark is supported.
            if (inputStream.markSupported()) {
                inputStream.reset();
            }
            return doSafetyCheck(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (PooledByteBuffer.ClosedException closedException) {
            closedException.printStackTrace();
        } finally {
            if (inputStream.markSupported()) {
                try {
                    inputStream.reset();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * NinePatch 安全检测
     *
     * @param path
     * @return true:是安全的或者不是png 或者 不是9ptach图片 ；false：不是安全的，应该只展示原图
     */
    public static boolean is9patchSafety(String path) throws IllegalArgumentException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }
        if (TextUtils.isEmpty(path)) {
            return true;
        }
        File file = new File(path);
        if (!file.exists()) {
            return true;
        }

        // Stays true when the file cannot be opened.
        boolean isSafety = true;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            isSafety = doSafetyCheck(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return isSafety;
    }

    public static boolean doSafetyCheck(InputStream inputStream) {
        try {
            if (!isPng(inputStream)) {
                return true;
            }
            // The loop runs at most five times and also stops once skip moves fewer bytes than
            // asked.
            long chunkLength = 0;
            int index = 0;
            //最多检测5个chunk是否满足安全条件
            do {
                chunkLength = StreamReader.readIntPacked(inputStream, 4, false);
                int chunkName = StreamReader.readIntPacked(inputStream, 4, false);
                // For the nine-patch chunk, wasDeserialized is skipped and the high bits of the
                // three counts are OR-ed together: numXDivs 200 gives 200 & 0x80 = 128, so the
                // result is false, while counts up to 127 give 0.
                if (chunkName == PNG_9PATCH_NPTC) {
                    if (inputStream.skip(1) != 1) {
                        return true;
                    }
                    /**
                     * Chunk data:
                     * The 9-patch data chunk contains following data:
                     * uint8_t wasDeserialized;
                     * uint8_t numXDivs;
                     * uint8_t numYDivs;
                     * uint8_t numColors;
                     * uint32_t xDivsOffset;
                     * uint32_t yDivsOffset;
                     * int32_t paddingLeft, paddingRight;
                     * int32_t paddingTop, paddingBottom;
                     * uint32_t colorsOffset;
                     * uint32_t xDivs[], yDivs[], colors[]
                     * int32_t outlineInsetsLeft, outlineInsetsRight;
                     * int32_t outlineInsetsTop, outlineInsetsBottom;
                     * float outlineRadius;
                     * uint32_t outlineAlpha;
                     * uint32_t nameOffset;
                     */
                    if (((StreamReader.readIntPacked(inputStream, 1, false) & MASK)
                            | (StreamReader.readIntPacked(inputStream, 1, false) & MASK)
                            | (StreamReader.readIntPacked(inputStream, 1, false) & MASK)) > 0) {
                        //"xDivs, yDivs, color 不满足安全条件"
                        return false;
                    }
                } else {
                    // Other chunks are skipped as their data plus the 4-byte CRC that follows it,
                    // so a 13-byte chunk skips 17.
                    chunkLength += 4;
                }
                index++;
            } while (inputStream.skip(chunkLength) == chunkLength && index < 5);
        } catch (IOException e) {
        }
        // An IOException from a stream ending inside readIntPacked also lands here as true.
        return true;
    }

    /**
     * Consumes eight bytes; a stream shorter than that throws IOException rather than returning
     * false.
     */
    public static boolean isPng(InputStream inputStream) throws IOException {
        int png1 = StreamReader.readIntPacked(inputStream, 4, false);
        int png2 = StreamReader.readIntPacked(inputStream, 4, false);
        return PNG_HIGH_HEADER == png1 && PNG_LOW_HEADER == png2;
    }
}
