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

    private static final VideoDownloader INSTANCE = new VideoDownloader();

    public static VideoDownloader getInstance() {
        return INSTANCE;
    }

    /**
     * Downloads a message's file of the cloud space (an encrypted voice, say) for playing; the program has no
     * space to fetch it from, so the listener is told it is not found.
     */
    public void download(com.alibaba.wukong.im.Message message, boolean encrypted,
                         com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo file, ApiEventListener<String> listener) {
        if (listener != null) {
            listener.onException("404", "no space file " + (file == null ? null : file.fileId));
        }
    }
}
