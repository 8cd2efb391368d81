package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.utils.UrlMatcher;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.Response;
import com.alibaba.doraemon.request.ResponseReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * A cache of downloaded resources (splash pictures, logos) of a realm, by media id: each kind says
 * where its files lie and how a download is saved; a media id already saved is not fetched again.
 * It also keeps the texts the schedule's grids draw (weekday names and the like), read once and
 * cleared when they change.
 */
public abstract class ResourceCache {
    private static final Map<String, String> TEXTS = new HashMap<>();

    private final String name;

    protected ResourceCache(String name) {
        this.name = name;
    }

    public static synchronized String get(String key) {
        return TEXTS.get(key);
    }

    public static synchronized void put(String key, String text) {
        TEXTS.put(key, text);
    }

    public static synchronized void clear() {
        TEXTS.clear();
    }

    public abstract File getResourceDir(long realmId, Object resourceData);

    public abstract boolean isResourceExist(long realmId, Object resourceData, String fileName);

    public abstract boolean saveToFile(String uri, File targetFile, Response response);

    protected void onDownloadFinished(boolean isSuccess, String code) {
        log(isSuccess ? "download finished" : "download failed, code " + code);
    }

    protected void log(String msg) {
        AppLogger2.log(name + " cache: " + msg);
    }

    /** Fetches the media into the resource's dir unless it is there already; the listener hears its path. */
    public void download(long realmId, Object resourceData, final String mediaId, final ApiEventListener listener) {
        final File dir = getResourceDir(realmId, resourceData);
        if (dir == null) {
            fail(listener, "-1", "no dir for the resource");
            return;
        }
        final File target = new File(dir, mediaId);
        if (isResourceExist(realmId, resourceData, mediaId)) {
            listener.onDataReceived(target.getAbsolutePath());
            return;
        }
        final String url = UrlMatcher.toMediaUrl(mediaId);
        Request request = (Request) Doraemon.getArtifact("REQUEST");
        if (request == null || url == null) {
            fail(listener, "-1", "no request for " + mediaId);
            return;
        }
        request.setRequestUrl(url);
        request.setResponseReceiver(new ResponseReceiver() {
            @Override
            public void onRequestStarted(Request r) {
            }

            @Override
            public void onRequestFinsh(Request r, Response response) {
                if (response != null && response.isSuccess() && saveToFile(url, target, response)) {
                    onDownloadFinished(true, null);
                    listener.onDataReceived(target.getAbsolutePath());
                } else {
                    fail(listener, response == null ? "-1" : String.valueOf(response.getStatusCode()),
                            response == null ? "no response" : response.getErrorDescription());
                }
            }

            @Override
            public void onProgressChange(Request r, long currentSize, long totalSize) {
            }
        });
        request.start();
    }

    private void fail(ApiEventListener listener, String code, String msg) {
        onDownloadFinished(false, code);
        listener.onException(code, msg);
    }

    /** Whether the dir is there, made if missing. */
    protected static boolean ensureDir(File dir) {
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    /** Deletes the file or dir with all it holds. */
    protected static void deleteDir(File file) {
        File[] children = file == null ? null : file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        if (file != null) {
            file.delete();
        }
    }

    /** Writes the answer's body to the file (through a part file, so a broken download leaves none). */
    protected boolean writeResponse(String uri, File targetFile, Response response) {
        File part = new File(targetFile.getPath() + ".part");
        try (InputStream in = response.getResponseBody(); OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            log("write " + uri + " failed: " + e.getMessage());
            part.delete();
            return false;
        }
        return part.renameTo(targetFile);
    }
}
