package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.splash.SplashDataObject;
import com.alibaba.android.dingtalkbase.utils.UrlMatcher;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.Response;
import com.alibaba.doraemon.request.ResponseReceiver;

import java.io.File;
import java.util.List;

/**
 * The downloaded splash images, one file per media id under files/splash; downloads the missing
 * ones of the stored splashes.
 */
public class SplashImageCache {
    private static final SplashImageCache INSTANCE = new SplashImageCache();
    private volatile long retryDelay;

    public static SplashImageCache getInstance() {
        return INSTANCE;
    }

    private static File dir() {
        Context context = AppContextHolder3.getInstance().getContext();
        File dir = new File(context.getFilesDir(), "splash");
        dir.mkdirs();
        return dir;
    }

    private static File fileOf(String mediaId) {
        return new File(dir(), mediaId.replaceAll("[^A-Za-z0-9_-]", "_"));
    }

    /** The image file of the splash; null until it is downloaded. */
    public String getImageFile(SplashDataObject splash) {
        if (splash == null || TextUtils.isEmpty(splash.mediaId)) {
            return null;
        }
        File file = fileOf(splash.mediaId);
        return file.exists() && file.length() > 0 ? file.getAbsolutePath() : null;
    }

    /** The delay of the next download when an image was missing at launch. */
    public void setRetryDelay(long delay) {
        retryDelay = delay;
    }

    public void checkDownload(long delay) {
        download(Math.max(delay, retryDelay));
    }

    /** After the delay, downloads the images the stored splashes still miss. */
    public void download(long delay) {
        MainHandler6.get().postDelayed(new Runnable() {
            @Override
            public void run() {
                List<SplashDataObject> splashes = new SplashDataSourceDb().queryBySize(20);
                if (splashes == null) {
                    return;
                }
                for (SplashDataObject splash : splashes) {
                    if (getImageFile(splash) == null) {
                        fetch(splash.mediaId);
                    }
                }
            }
        }, delay);
    }

    private void fetch(final String mediaId) {
        final Request request = (Request) Doraemon.getArtifact("REQUEST");
        String url = UrlMatcher.toMediaUrl(mediaId);
        if (request == null || url == null) {
            return;
        }
        request.setRequestUrl(url);
        request.setResponseReceiver(new ResponseReceiver() {
            @Override
            public void onRequestStarted(Request r) {
            }

            @Override
            public void onRequestFinsh(Request r, Response response) {
                if (response != null && response.isSuccess()) {
                    try {
                        ThemeFileUtils.writeToFile(response.getResponseBody(), fileOf(mediaId));
                    } catch (Exception e) {
                        AppLogger.log("splash", "SplashImageCache", "save failed: " + e);
                    }
                }
            }

            @Override
            public void onProgressChange(Request r, long currentSize, long totalSize) {
            }
        });
        request.start();
    }
}
