/*
 * Decodes an image stream into a Bitmap and wraps it in a BitmapDrawable, with hooks that
 * subclasses override. decode calls decodeBitmap, which reads the bounds in a first pass and finds
 * the EXIF orientation from a local file or from the stream. It then asks computeTargetSize for a
 * target size, decodes the pixels, and runs scaleLargeBitmap and then processBitmap. decodeBitmap
 * catches exceptions, logs them and returns null. The static maxBitmapSize starts at 8192 and is
 * replaced by half the queried GL texture limit when the static block's runnable gets a positive
 * value.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.opengl.GLES10;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.image.ImageInputStream;
import com.alibaba.laiwang.photokit.bitmaps.BitmapsFactory;
import com.alibaba.laiwang.photokit.utils.ImageUtils;

import java.io.File;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class BitmapDecoder {
    private static final String TAG = BitmapDecoder.class.getSimpleName();
    /**
     * Upper bound on the longer side, used by scaleLargeBitmap; it stays 8192 until the static
     * block's runnable stores a positive result from getMaxTextureSize.
     */
    private static int maxBitmapSize = 8192;

    /**
     * Returns null when the stream is missing or decodeBitmap fails; str is passed through to
     * decodeBitmap and reaches the logs only through Logger9.mask.
     */
    public BitmapDrawable decode(ImageInputStream imageInputStream, String str) {
        if (imageInputStream == null) {
            Logger9.log(TAG, "stream null:%s", Logger9.mask(str));
            return null;
        }
        Bitmap decodeBitmap = decodeBitmap(imageInputStream, str);
        if (decodeBitmap == null) {
            Logger9.log(TAG, "decode fail:%s", Logger9.mask(str));
            return null;
        } else if (Doraemon.getContext() == null) {
            // Without a context from Doraemon there are no Resources to pass, so the constructor
            // that takes only the bitmap is used.
            return new BitmapDrawable(decodeBitmap);
        } else {
            return new BitmapDrawable(Doraemon.getContext().getResources(), decodeBitmap);
        }
    }

    /**
     * It is final, so subclasses change the pipeline only through computeTargetSize,
     * scaleLargeBitmap and processBitmap. One options object carries the key, the bounds,
     * exifOrientation and the target size from the first pass to the second.
     */
    protected final Bitmap decodeBitmap(ImageInputStream imageInputStream, String str) {
        try {
            BitmapsFactory.TwoPassOptions options = new BitmapsFactory.TwoPassOptions();
            // The first pass fills only outWidth and outHeight and allocates no pixels.
            options.inJustDecodeBounds = true;
            options.key = str;
            BitmapsFactory.decode(imageInputStream, options);
            // When the stream gives no bounds and str is an existing file, the bounds are read
            // from that file instead; a failure there is only logged, and decoding goes on with
            // whatever bounds options holds.
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                try {
                    if (new File(str).exists()) {
                        BitmapFactory.decodeFile(str, options);
                    }
                } catch (Throwable th) {
                    Logger9.log(TAG, "decodeBitmap fail for url : %s", Logger9.mask(str));
                }
            }
            // Plain keys take the orientation from the file only when str is a local file path;
            // keys that start with thumb: go to the else branch.
            if (TextUtils.isEmpty(str) || !str.startsWith("thumb:")) {
                if (!TextUtils.isEmpty(str)) {
                    if (FileCopyUtils.isLocalFilePath(str)) {
                        options.exifOrientation = ImageUtils.getExifOrientation(new File(str));
                    }
                }
            } else {
                // The source path sits between the "thumb:" prefix and the last colon
                int lastIndexOf = str.lastIndexOf(":");
                String path;
                // A value above 5 means there is a colon after the prefix. For
                // thumb:/sdcard/a.jpg:200 the last colon is at 19 and path is /sdcard/a.jpg, while
                // for thumb:abc the only colon is at 5 and path stays null.
                if (lastIndexOf > 5) {
                    path = str.substring(6, lastIndexOf);
                } else {
                    path = null;
                }
                // With the feature switch on, the orientation is read from the stream itself, even
                // when path would be usable.
                if (FeatureSwitch3.isStreamExifEnabled() && imageInputStream != null) {
                    options.exifOrientation = ImageUtils.getExifOrientation(imageInputStream);
                } else if (!TextUtils.isEmpty(path)) {
                    if (FileCopyUtils.isLocalFilePath(path)) {
                        options.exifOrientation = ImageUtils.getExifOrientation(new File(path));
                    }
                }
            }
            ImageSize computeTargetSize;
            // Orientations 5 to 8 swap width and height
            if (options.exifOrientation == 5 || options.exifOrientation == 6 || options.exifOrientation == 7 || options.exifOrientation == 8) {
                // The bounds are passed swapped, so for a 4000x3000 photo with orientation 6,
                // computeTargetSize sees 3000x4000.
                computeTargetSize = computeTargetSize(options.outHeight, options.outWidth);
            } else {
                computeTargetSize = computeTargetSize(options.outWidth, options.outHeight);
            }
            options.inJustDecodeBounds = false;
            // The base computeTargetSize never returns null; when an override does, the target
            // falls back to the raw bounds.
            if (computeTargetSize != null) {
                options.targetWidth = computeTargetSize.width;
                options.targetHeight = computeTargetSize.height;
            } else {
                options.targetWidth = options.outWidth;
                options.targetHeight = options.outHeight;
            }
            // The second pass on the same stream decodes the pixels toward targetWidth by
            // targetHeight.
            Bitmap decoded = BitmapsFactory.decode(imageInputStream, options);
            if (decoded == null) {
                Logger9.log(TAG, "decodeBitmap fail:%s", Logger9.mask(str));
                return null;
            }
            // scaleLargeBitmap runs before processBitmap, so a processing hook such as the crop in
            // CircleBitmapCropper works on an already bounded bitmap.
            Bitmap scaleLargeBitmap = scaleLargeBitmap(decoded);
            Bitmap processBitmap = processBitmap(scaleLargeBitmap);
            // If processBitmap returns null, the scaled bitmap is used. Intermediate bitmaps go to
            // BitmapsFactory.release only when a different bitmap replaced them.
            if (processBitmap == null) {
                Logger9.log(TAG, "processBitmap fail:%s", Logger9.mask(str));
                processBitmap = scaleLargeBitmap;
            } else if (processBitmap != scaleLargeBitmap) {
                BitmapsFactory.release(scaleLargeBitmap);
            }
            return processBitmap;
        } catch (Exception e) {
            // Exceptions from either pass, from the hooks or from the EXIF reads end here; Errors
            // are not caught by this block.
            Logger9.log(TAG, "decodeBitmap err %s: %s", e.getMessage(), Logger9.mask(str));
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The base hook keeps the decoded bounds unchanged; subclasses override it to shrink the
     * decode target or to return null.
     */
    protected ImageSize computeTargetSize(int width, int height) {
        return new ImageSize(width, height);
    }

    /**
     * Returns the input unless its aspect ratio, taken by integer division, is at least 3 and its
     * longer side exceeds maxBitmapSize. For 20000x2000 with the default 8192 the ratio is 10, so
     * a long image gets a factor of 20000/8192, about 2.44, and is scaled to about 8192x819. When
     * a new bitmap comes back, the input is released and the caller must not use it.
     */
    protected Bitmap scaleLargeBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if ((width / height < 3 && height / width < 3) || Math.max(width, height) <= maxBitmapSize) {
            return bitmap;
        }
        int i;
        Bitmap rotatedPicture;
        if (ImageUtils.isLongImage(width, height)) {
            float max = Math.max((((float) width) * 1.0f) / ((float) maxBitmapSize), (((float) height) * 1.0f) / ((float) maxBitmapSize));
            i = (int) (((float) width) / max);
            height = (int) (((float) height) / max);
            rotatedPicture = BitmapsFactory.scale(bitmap, i, height);
        } else {
            float min = Math.min((((float) width) * 1.0f) / ((float) maxBitmapSize), (((float) height) * 1.0f) / ((float) maxBitmapSize));
            i = (int) (((float) width) * min);
            height = (int) (min * ((float) height));
            rotatedPicture = BitmapsFactory.scale(bitmap, i, height);
        }
        if (rotatedPicture != bitmap) {
            BitmapsFactory.release(bitmap);
        }
        Logger9.log(TAG, "scaleLargeBitmap suc");
        return rotatedPicture;
    }

    static {
        // The query runs through DimenUtil.newThread at immediate priority; maxBitmapSize changes
        // only when the result is positive, so a zero result keeps 8192.
        DimenUtil.newThread(TAG, 1, Priority.IMMEDIATE).start(new Runnable() {
            @Override
            public final void run() {
                int size = BitmapDecoder.getMaxTextureSize();
                if (size > 0) {
                    BitmapDecoder.maxBitmapSize = size;
                }
            }
        });
    }

    /**
     * Returns half the reported texture limit, or 8192 when an exception is thrown before the
     * value is read.
     */
    private static int getMaxTextureSize() {
        int i = 8192;
        try {
            int[] iArr;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // A current GL context is needed to query GL_MAX_TEXTURE_SIZE
                EGL10 egl10 = (EGL10) EGLContext.getEGL();
                EGLDisplay eglGetDisplay = egl10.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
                egl10.eglInitialize(eglGetDisplay, new int[2]);
                int[] iArr2 = new int[]{12351, 12430, 12329, 0, 12339, 1, 12344};
                EGLConfig[] eGLConfigArr = new EGLConfig[1];
                egl10.eglChooseConfig(eglGetDisplay, iArr2, eGLConfigArr, 1, new int[1]);
                EGLConfig eGLConfig = eGLConfigArr[0];
                // A pbuffer surface gives the context a surface it can be made current on without
                // any window.
                EGLSurface eglCreatePbufferSurface = egl10.eglCreatePbufferSurface(eglGetDisplay, eGLConfig, new int[]{12375, 64, 12374, 64, 12344});
                EGLContext eglCreateContext = egl10.eglCreateContext(eglGetDisplay, eGLConfig, EGL10.EGL_NO_CONTEXT, new int[]{12440, 1, 12344});
                egl10.eglMakeCurrent(eglGetDisplay, eglCreatePbufferSurface, eglCreatePbufferSurface, eglCreateContext);
                iArr = new int[1];
                GLES10.glGetIntegerv(3379, iArr, 0);
                // Unbinds the context, then destroys the surface and the context and terminates
                // the display, so nothing stays current on this thread.
                egl10.eglMakeCurrent(eglGetDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
                egl10.eglDestroySurface(eglGetDisplay, eglCreatePbufferSurface);
                egl10.eglDestroyContext(eglGetDisplay, eglCreateContext);
                egl10.eglTerminate(eglGetDisplay);
                i = iArr[0];
            } else {
                // Before Lollipop, glGetIntegerv is called directly, with no EGL context set up
                // here.
                iArr = new int[1];
                GLES10.glGetIntegerv(3379, iArr, 0);
                i = iArr[0];
            }
            // Halved, so a reported 16384 gives a maxBitmapSize of 8192.
            return i / 2;
        } catch (Exception e) {
            e.printStackTrace();
            return i;
        }
    }

    /**
     * The base hook returns the bitmap unchanged. decodeBitmap releases its input only when an
     * override returns a different non-null bitmap, and keeps the scaled bitmap when an override
     * returns null.
     */
    protected Bitmap processBitmap(Bitmap bitmap) {
        return bitmap;
    }
}
