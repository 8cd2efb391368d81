package com.alibaba.laiwang.photokit.utils;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.alibaba.laiwang.photokit.rules.ChatMsgImageCalculator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Picture helpers of the photo kit.
 */
public class ImageUtils {

    /** Pictures above this many pixels, or this many bytes, are too big to show whole. */
    private static final long HUGE_PIXELS = 50L * 1000 * 1000;
    private static final long HUGE_BYTES = 50L * 1024 * 1024;
    /** Pictures with a side under this are small. */
    private static final int SMALL_SIDE = 120;

    /**
     * Makes a grid cell's picture square, itemSize pixels a side.
     */
    public static void applyItemSize(int itemSize, ImageView imageView) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params != null && itemSize > 0) {
            params.width = itemSize;
            params.height = itemSize;
            imageView.setLayoutParams(params);
        }
    }

    /** A photo that names a picture. */
    public static boolean isValidPhoto(PhotoObject photo) {
        return photo != null && !(TextUtils.isEmpty(photo.url) && TextUtils.isEmpty(photo.bigUrl)
                && TextUtils.isEmpty(photo.originUrl));
    }

    /** A long picture: one side at least three times the other. */
    public static boolean isLongImage(int width, int height) {
        return width > 0 && height > 0 && (width / height >= 3 || height / width >= 3);
    }

    /** The exif orientation of the picture file, 0 when unknown. */
    public static int getExifOrientation(File file) {
        try {
            return new android.media.ExifInterface(file.getAbsolutePath()).getAttributeInt(android.media.ExifInterface.TAG_ORIENTATION, 0);
        } catch (IOException e) {
            return 0;
        }
    }

    /** The exif orientation read from the stream, which is rewound after. */
    public static int getExifOrientation(InputStream in) {
        try {
            in.mark(Integer.MAX_VALUE);
            int orientation = new android.media.ExifInterface(in).getAttributeInt(android.media.ExifInterface.TAG_ORIENTATION, 0);
            in.reset();
            return orientation;
        } catch (IOException e) {
            return 0;
        }
    }

    public static boolean isHugeImage(long fileSize, int width, int height) {
        return fileSize > HUGE_BYTES || (long) width * height > HUGE_PIXELS;
    }

    public static boolean isSmallImage(int width, int height) {
        return width < SMALL_SIDE || height < SMALL_SIDE;
    }

    public static InputStream openFileStream(String path) throws FileNotFoundException {
        return new FileInputStream(path.startsWith("file:") ? Uri.parse(path).getPath() : path);
    }

    /** The picture's size read from the file's header, or null when it is no picture. */
    public static ChatMsgImageCalculator.Size getImageSize(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        return options.outWidth > 0 ? new ChatMsgImageCalculator.Size(options.outWidth, options.outHeight) : null;
    }

    /** Whether the url names a long picture by its size: the image service here puts no size in its urls. */
    public static boolean isLongImageUrl(String url) {
        return false;
    }

    /** The size a long picture is fetched at: the given bounds. */
    public static ChatMsgImageCalculator.Size getLongImageSize(String url, int width, int height) {
        return new ChatMsgImageCalculator.Size(width, height);
    }

    /** Whether the url names a moving picture (a ".gif", its query left aside). */
    public static boolean isGif(String url) {
        if (url == null) {
            return false;
        }
        int query = url.indexOf('?');
        String path = query >= 0 ? url.substring(0, query) : url;
        return path.toLowerCase(java.util.Locale.US).endsWith(".gif");
    }

    /** Readies a view to show a new picture: the one it showed before is taken off. */
    public static void prepareImageView(android.app.Activity activity, ImageView imageView) {
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }

    /** The address of a picture in its original size: its url without a resize suffix ("_200x200.jpg" and the like). */
    public static String getOriginalImageUrl(String url) {
        return url == null ? null : url.replaceFirst("(?<=\\.(jpg|jpeg|png|webp|gif))_\\d+x\\d+(q\\d+)?\\.(jpg|jpeg|png|webp)(?=$|\\?)", "");
    }
}
