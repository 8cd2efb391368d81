package unnamed;

import android.content.Context;
import android.os.Environment;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Saves a video of this phone to the phone's movies, where the gallery shows it.
 */
public final class VideoDownloader {
    private VideoDownloader() {
    }

    /** Copies the file at localPath to the movies folder; the listener gets the saved path or why it failed. */
    @SuppressWarnings("unchecked")
    public static void download(Context context, String localPath, ApiEventListener listener) {
        File source = new File(localPath);
        if (!source.isFile()) {
            listener.onException("404", "no file at " + localPath);
            return;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        File target = new File(dir, source.getName());
        try {
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("mkdirs failed: " + dir);
            }
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            listener.onException("500", e.getMessage());
            return;
        }
        listener.onDataReceived(target.getPath());
    }
}
