package unnamed;

import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.wukong.Callback;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Saves a picture on the device as a file of its own: the pictures folder, or a given folder. */
public class ImageSaver {

    private static final ImageSaver INSTANCE = new ImageSaver();
    /** The heap in MB; decoders keep one picture within memoryFactor * 100 KB. */
    public static int memoryFactor = (int) (Runtime.getRuntime().maxMemory() / (1024 * 1024));

    public static ImageSaver getInstance() {
        return INSTANCE;
    }

    /**
     * Copies the picture at path into dir (the public pictures folder when null), named fileName (the
     * picture's own name when null); the callback is told the new file's path.
     */
    public void saveOriginImage2File(String path, String dir, String fileName, Callback<String> callback) {
        String source = path != null && path.startsWith("file:") ? android.net.Uri.parse(path).getPath() : path;
        if (source == null || !new File(source).isFile()) {
            if (callback != null) {
                callback.onException("404", "no picture at " + path);
            }
            return;
        }
        File folder = dir != null ? new File(dir)
                : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File target = new File(folder, TextUtils.isEmpty(fileName) ? new File(source).getName() : fileName);
        try {
            folder.mkdirs();
            Files.copy(new File(source).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            if (callback != null) {
                callback.onException("500", e.getMessage());
            }
            return;
        }
        if (callback != null) {
            callback.onSuccess(target.getPath());
        }
    }
}
