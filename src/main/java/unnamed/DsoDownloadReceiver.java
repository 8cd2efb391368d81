package unnamed;

import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.Response;
import com.alibaba.doraemon.request.ResponseReceiver;
import com.alibaba.wukong.Callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Receives a native library's download: tells the waiting callbacks how far it is, writes the answer
 * to the library's file (through a part file, so a broken download leaves no library), checks it
 * against the library's hash and ends the download for every callback waiting on that file.
 */
final class DsoDownloadReceiver implements ResponseReceiver {
    private final DsoDownloadManager manager;
    private final DynamicSoInfo2 info;
    private final String name;
    private int lastPercent = -1;

    DsoDownloadReceiver(DsoDownloadManager manager, DynamicSoInfo2 info, String name) {
        this.manager = manager;
        this.info = info;
        this.name = name;
    }

    @Override
    public void onRequestStarted(Request request) {
        DsoUtils.log(name, ", download started");
    }

    @Override
    public void onProgressChange(Request request, long currentSize, long totalSize) {
        if (totalSize <= 0) {
            return;
        }
        int percent = (int) (currentSize * 100 / totalSize);
        if (percent == lastPercent) {
            return;
        }
        lastPercent = percent;
        List<Callback<Void>> callbacks = manager.pendingCallbacks.get(info.path);
        if (callbacks != null) {
            for (Callback<Void> callback : callbacks) {
                callback.onProgress(null, percent);
            }
        }
    }

    @Override
    public void onRequestFinsh(Request request, Response response) {
        String error = save(response);
        List<Callback<Void>> callbacks = manager.pendingCallbacks.remove(info.path);
        if (callbacks == null) {
            return;
        }
        for (Callback<Void> callback : callbacks) {
            if (error == null) {
                callback.onSuccess(null);
            } else {
                callback.onException("90200", error);
            }
        }
    }

    /** Null when the library's file is written and matches its hash; else why not. */
    private String save(Response response) {
        if (response == null || !response.isSuccess() || response.getResponseBody() == null) {
            return response == null ? "no response" : "download failed";
        }
        File so = new File(info.path);
        File part = new File(info.path + ".part");
        if (so.getParentFile() != null) {
            so.getParentFile().mkdirs();
        }
        try (InputStream in = response.getResponseBody(); OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            part.delete();
            return e.getMessage();
        }
        if (!FileHashUtils.verify(part, info.hash)) {
            part.delete();
            DsoUtils.log(name, ", downloaded file hash not match");
            return "hash not match";
        }
        if (!part.renameTo(so)) {
            part.delete();
            return "cannot keep the library";
        }
        DsoUtils.log(name, ", downloaded to ", info.path);
        return null;
    }
}
