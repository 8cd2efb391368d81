package unnamed;

import android.text.TextUtils;

import com.alibaba.doraemon.utils.StorageUtils;

import java.io.File;

/**
 * Strings of the chat's media: blank checks and where a downloaded file is kept.
 */
public final class StrHelper {
    private StrHelper() {
    }

    public static boolean isBlank(String s) {
        return com.alibaba.doraemon.utils.StringUtils.isBlank(s);
    }

    /**
     * Where the chat keeps a file downloaded from url: its folder of downloaded videos, under the file's
     * name (without any folder), else the last part of the url's path.
     */
    public static String resolveFileName(String fileName, String url) {
        String name = TextUtils.isEmpty(fileName) ? null : new File(fileName).getName();
        if (TextUtils.isEmpty(name) && url != null) {
            String path = android.net.Uri.parse(url).getPath();
            name = path == null ? null : new File(path).getName();
        }
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(url == null ? 0 : url.hashCode());
        }
        String dir = StorageUtils.getExternalCacheDir(AppContextHolder3.getInstance().getContext(), "im", "download",
                StorageUtils.FileType.VIDEOS);
        return dir + File.separator + name;
    }
}
