package unnamed;

import com.alibaba.doraemon.utils.StorageUtils;

import java.io.File;

/**
 * Where the video cache keeps a file.
 */
public final class CacheFilePaths {
    private CacheFilePaths() {
    }

    /** The file of a url in the cache's folder, named by the url's hash (with ".tmp" while not complete). */
    public static String getCachePath(String url, boolean temporary) {
        String name = Integer.toHexString(url == null ? 0 : url.hashCode()) + (temporary ? ".tmp" : "");
        return cacheDir() + File.separator + name;
    }

    /** The file of a cache entry: its key and suffix in its folder (the cache's own when it has none). */
    public static String getCachePath(String key, String dir, String suffix) {
        String folder = dir == null || dir.isEmpty() ? cacheDir() : dir;
        return folder + File.separator + key + (suffix == null ? "" : suffix);
    }

    private static String cacheDir() {
        return StorageUtils.getExternalCacheDir(AppContextHolder3.getInstance().getContext(), "im", "video_cache",
                StorageUtils.FileType.VIDEOS);
    }
}
