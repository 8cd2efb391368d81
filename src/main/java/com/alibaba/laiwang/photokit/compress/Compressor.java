package com.alibaba.laiwang.photokit.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.doraemon.Doraemon;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.CompressEvent;
import unnamed.CompressEventCenter;
import unnamed.CompressResult;

/**
 * The photo kit's compressor: a picture is scaled down to at most {@link #MAX_SIDE} pixels a side and written
 * as a JPEG in the program's cache ("compress"), one at a time off the caller's thread; each end is posted to
 * {@link CompressEventCenter} (COMPLETED with the output, or FAIL).
 */
public final class Compressor {
    public static final int MAX_SIDE = 1920;
    public static final int DEFAULT_QUALITY = 80;

    private static final Compressor INSTANCE = new Compressor();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** The compressor. */
    public static Compressor getInstance() {
        return INSTANCE;
    }

    /** Compresses the picture at path, at the JPEG quality given (0 to 100; any other, the default). */
    public void compressAsync(final String path, final float quality) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                CompressResult result = new CompressResult();
                result.sourcePath = path;
                try {
                    result.outputPath = compress(path, quality < 0 || quality > 100 ? DEFAULT_QUALITY : (int) quality,
                            MAX_SIDE);
                    CompressEventCenter.getInstance().post(new CompressEvent(CompressEventType.COMPLETED, result));
                } catch (IOException e) {
                    CompressEventCenter.getInstance().post(new CompressEvent(CompressEventType.FAIL, result));
                }
            }
        });
    }

    /** Writes the picture at path, scaled to maxSide, as a JPEG; answers the new file's path. */
    public static String compress(String path, int quality, int maxSide) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not a picture: " + path);
        }
        int sample = 1;
        while (options.outWidth / sample > maxSide || options.outHeight / sample > maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("can't decode " + path);
        }
        File dir = new File(Doraemon.getContext().getCacheDir(), "compress");
        dir.mkdirs();
        File out = new File(dir, "compress_" + Math.abs(path.hashCode()) + "_" + System.nanoTime() + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)) {
                throw new IOException("can't write " + out);
            }
        } finally {
            bitmap.recycle();
        }
        return out.getPath();
    }
}
