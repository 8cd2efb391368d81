package unnamed;

import com.alibaba.doraemon.utils.FileUtils;

import java.io.File;

/** Deletes a file, or a folder with all it holds; tells a web url. */
public final class FileUtils3 {
    private FileUtils3() {
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.isDirectory() ? FileUtils.deleteDir(file) : !file.exists() || file.delete();
    }

    /** Whether the text is an http or https url. */
    public static boolean isValidUrl(String url) {
        return android.webkit.URLUtil.isHttpUrl(url) || android.webkit.URLUtil.isHttpsUrl(url);
    }
}
