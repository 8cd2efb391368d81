/*
 * Loads images as animated gif drawables when gif support is available, and otherwise as a plain
 * bitmap through a lazily created BitmapDecoder. The gif data is first copied from the stream to a
 * file: either a fresh temp file or a file in the dt_gif cache directory named from the key. The
 * cache path is taken outside release mode or when a config flag is on. If the cached gif decode
 * fails and the stream could be marked, the stream is reset and decoded as a plain bitmap.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageInputStream;
import com.alibaba.doraemon.utils.IOUtils;
import com.alibaba.doraemon.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class GifImageLoader {
    private static BitmapDecoder decoder;
    private static File cacheDir = new File(StorageUtils.getExternalCacheDir(Doraemon.getContext(), "image", "dt_gif"));

    static {
        // Runs once per class load; a plain file that occupies the path is deleted and replaced by
        // a directory.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        } else if (!cacheDir.isDirectory()) {
            cacheDir.delete();
            cacheDir.mkdirs();
        }
    }

    public static BitmapDrawable load(ImageInputStream imageInputStream, String str) {
        // With gif support both branches return, so the plain decoder is used only when support is
        // missing; str is not used on the temp file path.
        if (GifSupport.isAvailable()) {
            if (ImageKitManager.getInstance().getSettings().isGifCacheEnabled()) {
                return decodeGifWithCache(imageInputStream, str);
            }
            return decodeGifFromTempFile(imageInputStream);
        } else if (decoder == null) {
            decoder = new BitmapDecoder();
        }
        return decoder.decode(imageInputStream, str);
    }

    private static BitmapDrawable decodeGifFromTempFile(ImageInputStream imageInputStream) {
        if (imageInputStream == null) {
            return null;
        }
        BitmapDrawable bitmapDrawable;
        FileOutputStream fileOutputStream = null;
        try {
            // A new temp file is created for every call on this path.
            File createTempFile = File.createTempFile("rimet_gif", "gif");
            fileOutputStream = new FileOutputStream(createTempFile);
            IOUtils.copy(imageInputStream, fileOutputStream);
            bitmapDrawable = new GifDrawable(new GifSource(createTempFile));
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmapDrawable;
    }

    private static BitmapDrawable decodeGifWithCache(ImageInputStream imageInputStream, String str) {
        BitmapDrawable bitmapDrawable = null;
        FileOutputStream fileOutputStream = null;
        boolean marked = false;
        if (imageInputStream == null) {
            return null;
        }
        // Mark the stream so it can be decoded as a plain bitmap if the gif fails
        if (imageInputStream.markSupported()) {
            // The mark limit is the whole stream length, so reset can rewind to the start after
            // the gif copy has read it all.
            imageInputStream.mark(imageInputStream.length());
            marked = true;
        }
        try {
            // Outside release mode the cache is always used; in release mode it depends on the
            // config flag.
            if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE || GaeaConfigInterface.getInstance().getModuleBoolean("general", "key_gif_image_cache_opt_android", false, true)) {
                String name = PathHelper.toCacheName(str);
                File cacheFile = new File(cacheDir, "dt_gif" + name);
                // A cached file is reused without reading the stream. Otherwise the data goes to
                // name.temp and is renamed only after the full copy, so an interrupted copy never
                // sits under the cache name.
                if (!cacheFile.exists()) {
                    File tempFile = new File(cacheDir, name + ".temp");
                    if (tempFile.exists()) {
                        tempFile.delete();
                    }
                    fileOutputStream = new FileOutputStream(tempFile);
                    IOUtils.copy(imageInputStream, fileOutputStream);
                    tempFile.renameTo(cacheFile);
                }
                bitmapDrawable = new GifDrawable(new GifSource(cacheFile));
            } else {
                File createTempFile = File.createTempFile("rimet_gif", "gif");
                fileOutputStream = new FileOutputStream(createTempFile);
                IOUtils.copy(imageInputStream, fileOutputStream);
                bitmapDrawable = new GifDrawable(new GifSource(createTempFile));
            }
        } catch (Throwable th) {
            th.printStackTrace();
            // Without a mark the stream cannot be rewound, and the result stays null.
            if (marked) {
                try {
                    imageInputStream.reset();
                    if (decoder == null) {
                        decoder = new BitmapDecoder();
                    }
                    bitmapDrawable = decoder.decode(imageInputStream, str);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmapDrawable;
    }
}
