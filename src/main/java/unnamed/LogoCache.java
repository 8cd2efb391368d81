/*
 * Stores per-realm logo files for the ResourceCache download machinery, in a skin subdirectory of
 * the app's internal files area. getResourceDir resolves and creates the directory, and
 * isResourceExist checks it for a non-empty file. saveToFile writes a downloaded response and
 * passes the outcome to an optional listener.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.doraemon.request.Response;

import java.io.File;

public final class LogoCache extends ResourceCache {
    /**
     * Optional. When set, it receives the URI after a successful save, or an exception with an
     * empty code after a failed one.
     */
    public ApiEventListener<String> listener;

    public LogoCache(String logoRootDir) {
        super(logoRootDir);
    }

    @Override
    public final boolean isResourceExist(long realmId, Object resourceData, String fileName) {
        try {
            File logoDir = getResourceDir(realmId, resourceData);
            if (logoDir != null) {
                File file = new File(logoDir, fileName);
                // A zero-length file counts as absent.
                return file.exists() && file.isFile() && file.length() > 0;
            }
        } catch (SecurityException e) {
            // A SecurityException while probing the filesystem is logged and treated as the file
            // not existing.
            e.printStackTrace();
            log("isResourceExist exception:" + e.getMessage());
        }
        return false;
    }

    @Override
    public final File getResourceDir(long realmId, Object resourceData) {
        // resourceData plays no part; the path is filesDir/skin/<realmId>, so realm 42 gives
        // skin/42, and each level is created on demand. Realm 0, a missing files directory or a
        // failed mkdir yields null.
        if (realmId != 0) {
            File appInternalFilesDir = AppContextHolder3.getInstance().getContext().getFilesDir();
            if (appInternalFilesDir == null || !appInternalFilesDir.exists()) {
                return null;
            }
            File skinDir = new File(appInternalFilesDir, "skin");
            if (!skinDir.exists()) {
                skinDir.mkdir();
                if (!skinDir.exists()) {
                    return null;
                }
            }
            File specifySkinDir = new File(skinDir, String.valueOf(realmId));
            if (!specifySkinDir.exists()) {
                specifySkinDir.mkdir();
                if (!specifySkinDir.exists()) {
                    return null;
                }
            }
            return specifySkinDir;
        }
        return null;
    }

    @Override
    public final boolean saveToFile(String uri, File targetFile, Response response) {
        log(StringUtils2.concat("download logo ok, ", uri));
        boolean success = writeResponse(uri, targetFile, response);
        if (this.listener != null) {
            if (success) {
                this.listener.onDataReceived(uri);
            } else {
                this.listener.onException("", "save failed.");
            }
        }
        return success;
    }

    @Override
    protected final void onDownloadFinished(boolean isSuccess, String code) {
        // After the base class handles the result, success or failure is also counted under the
        // download_logo key.
        super.onDownloadFinished(isSuccess, code);
        if (isSuccess) {
            DowngradeReporter.reportSuccess("download_logo");
        } else {
            DowngradeReporter.reportFailure("download_logo", code);
        }
    }
}
