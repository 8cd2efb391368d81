package com.alibaba.doraemon.impl.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.DDImageMagician;
import com.alibaba.doraemon.image.ImageEventListener;
import com.alibaba.doraemon.image.ImageInputStream;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.Response;
import com.alibaba.doraemon.request.ResponseReceiver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Shows pictures that are on the device (a path or a file url) or on the network (an http(s) or
 * lwp:// url, fetched through the "REQUEST" artifact), scaled down; a url that can't be had leaves
 * what the view shows.
 */
public class ImageMagicianImpl implements DDImageMagician {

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
    public void setImageDrawable(final ImageView imageView, final String url, AbsListView listView, int imageType,
                                 boolean fadeIn, boolean isRoundCorner, Map<String, String> urlParams,
                                 Map<String, String> urlHeader) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (isRemote(url)) {
            fetch(url, urlHeader, new BitmapReceiver() {
                @Override
                public void onBitmap(Bitmap bitmap) {
                    show(imageView, url, bitmap);
                }
            });
            return;
        }
        String path = url.startsWith("file://") ? Uri.parse(url).getPath() : url;
        if (path == null || !new File(path).isFile()) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleOf(options);
        show(imageView, url, BitmapFactory.decodeFile(path, options));
    }

    private static int sampleOf(BitmapFactory.Options options) {
        int sample = 1;
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        return sample;
    }

    private void show(ImageView imageView, String url, Bitmap bitmap) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            for (ImageEventListener listener : listeners) {
                listener.onImageProcessListener(3, imageView, url, bitmap.getByteCount());
            }
        }
    }

    private interface BitmapReceiver {
        void onBitmap(Bitmap bitmap);
    }

    private static boolean isRemote(String url) {
        return url.startsWith("http://") || url.startsWith("https://") || url.startsWith("lwp://");
    }

    /**
     * A picture on the network: fetched through the "REQUEST" artifact (kept in its cache), decoded
     * scaled down and handed over on the main thread; null when it could not be had.
     */
    private void fetch(String url, Map<String, String> urlHeader, final BitmapReceiver receiver) {
        Request request = (Request) Doraemon.getArtifact("REQUEST");
        request.setRequestUrl(url);
        request.setCacheable(true);
        if (urlHeader != null) {
            for (Map.Entry<String, String> header : urlHeader.entrySet()) {
                request.setRequestParam(header.getKey(), header.getValue());
            }
        }
        request.setResponseReceiver(new ResponseReceiver() {
            @Override
            public void onRequestStarted(Request r) {
            }

            @Override
            public void onRequestFinsh(Request r, Response response) {
                Bitmap bitmap = null;
                if (response != null && response.isSuccess()) {
                    try (InputStream in = response.getResponseBody()) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] chunk = new byte[8192];
                        int n;
                        while ((n = in.read(chunk)) > 0) {
                            out.write(chunk, 0, n);
                        }
                        byte[] data = out.toByteArray();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeByteArray(data, 0, data.length, options);
                        options.inJustDecodeBounds = false;
                        options.inSampleSize = sampleOf(options);
                        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                    } catch (IOException e) {
                        bitmap = null;
                    }
                }
                final Bitmap result = bitmap;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        receiver.onBitmap(result);
                    }
                });
            }

            @Override
            public void onProgressChange(Request r, long currentSize, long totalSize) {
            }
        });
        request.start();
    }

    @Override
    public void loadImageDrawable(final String url, final int imageType, boolean isRoundCorner, Map<String, String> urlParams,
                                  Map<String, String> urlHeader, final DrawableLoadCallback callback) {
        String path = url == null ? null : url.startsWith("file://") ? Uri.parse(url).getPath() : url;
        Bitmap bitmap = memory.get(url + "|" + imageType);
        if ((bitmap == null || bitmap.isRecycled()) && url != null && isRemote(url)) {
            fetch(url, urlHeader, new BitmapReceiver() {
                @Override
                public void onBitmap(Bitmap fetched) {
                    if (fetched != null) {
                        memory.put(url + "|" + imageType, fetched);
                    }
                    loadImageDrawable(url, imageType, false, null, null, callback);
                }
            });
            return;
        }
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

    /** Fetched pictures are kept on the disk as the request stack's answers ("cache/request"). */
    @Override
    public void clearDiskCache() {
        File[] files = new File(com.alibaba.doraemon.Doraemon.getContext().getFilesDir().getParentFile(), "cache/request").listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            f.delete();
        }
    }

    @Override
    public void fillImage2Cache(String url, String imagePath) {
        if (url == null || TextUtils.isEmpty(imagePath)) {
            return;
        }
        String path = imagePath.startsWith("file://") ? Uri.parse(imagePath).getPath() : imagePath;
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            memory.put(url + "|0", bitmap);
        }
    }

    @Override
    public void removeImageCache(String url) {
        if (url == null) {
            return;
        }
        synchronized (memory) {
            java.util.Iterator<String> it = memory.keySet().iterator();
            while (it.hasNext()) {
                if (it.next().startsWith(url + "|")) {
                    it.remove();
                }
            }
        }
    }

    @Override
    public boolean hasImageCache(String url) {
        if (url == null) {
            return false;
        }
        synchronized (memory) {
            for (String key : memory.keySet()) {
                if (key.startsWith(url + "|")) {
                    return true;
                }
            }
        }
        String path = url.startsWith("file://") ? Uri.parse(url).getPath() : url;
        return new File(path).isFile();
    }

    /** A picture on the network is fetched and kept in memory; one on the device is there already. */
    @Override
    public void preDownloadImage(final String url, String bizType, boolean keepOrigin, int width, int height) {
        if (url == null || !isRemote(url) || hasImageCache(url)) {
            notifyLoaded(url, url != null && hasImageCache(url));
            return;
        }
        fetch(url, null, new BitmapReceiver() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                if (bitmap != null) {
                    memory.put(url + "|0", bitmap);
                }
                notifyLoaded(url, bitmap != null);
            }
        });
    }

    private void notifyLoaded(String url, boolean loaded) {
        for (ImageEventListener listener : listeners) {
            if (loaded) {
                listener.onImageProcessListener(3, null, url, 0);
            } else {
                listener.onError(404, "no picture at " + url, url, null);
            }
        }
    }

    @Override
    public void setImageBackground(final android.view.View view, final String url, AbsListView listView) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            view.setBackground(null);
            return;
        }
        BitmapReceiver receiver = new BitmapReceiver() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                if (bitmap != null) {
                    view.setBackground(new android.graphics.drawable.BitmapDrawable(view.getResources(), bitmap));
                }
            }
        };
        if (isRemote(url)) {
            fetch(url, null, receiver);
            return;
        }
        String path = url.startsWith("file://") ? Uri.parse(url).getPath() : url;
        if (path != null && new File(path).isFile()) {
            receiver.onBitmap(BitmapFactory.decodeFile(path));
        }
    }
}
