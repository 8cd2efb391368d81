package com.alibaba.doraemon.impl.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.alibaba.doraemon.image.ImageEventListener;
import com.alibaba.doraemon.image.ImageInputStream;
import com.alibaba.doraemon.image.ImageMagician;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Shows pictures that are on the device (a path or a file url), scaled down to the view's size;
 * a url that can't be read here leaves what the view shows.
 */
public class ImageMagicianImpl implements ImageMagician {

    private static final int MAX_SIDE = 1024;

    @Override
    public void setImageDrawable(ImageView imageView, String url, AbsListView listView) {
        setImageDrawable(imageView, url, listView, 0, false, false, null, null);
    }

    @Override
    public void setImageDrawable(ImageView imageView, String url, AbsListView listView, int imageType,
                                 boolean fadeIn, boolean isRoundCorner, Map<String, String> urlParams) {
        setImageDrawable(imageView, url, listView, imageType, fadeIn, isRoundCorner, urlParams, null);
    }

    @Override
    public void setImageDrawable(ImageView imageView, String url, AbsListView listView, int imageType,
                                 boolean fadeIn, boolean isRoundCorner, Map<String, String> urlParams,
                                 Map<String, String> urlHeader) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        String path = url.startsWith("file://") ? Uri.parse(url).getPath() : url;
        if (path == null || !new File(path).isFile()) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            for (ImageEventListener listener : listeners) {
                listener.onImageProcessListener(3, imageView, url, bitmap.getByteCount());
            }
        }
    }

    @Override
    public void loadImageDrawable(String url, int imageType, boolean isRoundCorner, Map<String, String> urlParams,
                                  Map<String, String> urlHeader, DrawableLoadCallback callback) {
        String path = url == null ? null : url.startsWith("file://") ? Uri.parse(url).getPath() : url;
        Bitmap bitmap = memory.get(url + "|" + imageType);
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = path != null && new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
        }
        if (callback == null) {
            return;
        }
        if (bitmap == null) {
            callback.onException("404", "no picture at " + url);
        } else {
            callback.onSuccess(new android.graphics.drawable.BitmapDrawable(null, bitmap));
        }
    }

    private final Map<String, Bitmap> memory = java.util.Collections.synchronizedMap(new java.util.LinkedHashMap<String, Bitmap>());

    @Override
    public void fillImage2MemoryCache(Bitmap bitmap, byte[] data, int flag, String url, int imageType) {
        if (bitmap != null && url != null) {
            memory.put(url + "|" + imageType, bitmap);
        }
    }

    @Override
    public void cloneBitmpaInCache(String toUrl, String fromUrl, int imageType) {
        Bitmap bitmap = memory.get(fromUrl + "|" + imageType);
        if (bitmap != null && toUrl != null) {
            memory.put(toUrl + "|" + imageType, bitmap);
        }
    }

    /** Pictures on the device are the only ones kept here. */
    @Override
    public ImageInputStream getImageCache(String url) {
        String path = url == null ? null : url.startsWith("file://") ? Uri.parse(url).getPath() : url;
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        try {
            return new ImageInputStream(java.nio.file.Files.readAllBytes(new File(path).toPath()));
        } catch (java.io.IOException e) {
            return null;
        }
    }

    private final List<ImageEventListener> listeners = new CopyOnWriteArrayList<>();

    /** Told each picture shown (cmd 3). */
    @Override
    public void registerEventListener(ImageEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void unregisterEventListener(ImageEventListener listener) {
        listeners.remove(listener);
    }

    /** Lets go of the oldest share of the bitmaps kept in memory. */
    @Override
    public void clearMemoryCache(float ratio) {
        synchronized (memory) {
            int n = (int) Math.ceil(memory.size() * Math.min(1f, ratio));
            java.util.Iterator<String> it = memory.keySet().iterator();
            for (; n > 0 && it.hasNext(); n--) {
                it.next();
                it.remove();
            }
        }
    }
}
