/*
 * Caches operation splash media on disk under an internal images directory, laid out as
 * <root>/<realmId>/<splashId>. The generic ResourceCache hooks cast their data to SplashDataObject
 * and delegate to the splash-specific methods. Directory lookups create the path as needed, while
 * the existence check only reads. getSplashFilePath resolves the stored media file, which is named
 * after the splash's mediaId.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.splash.SplashDataObject;
import com.alibaba.doraemon.request.Response;
import com.alibaba.doraemon.utils.StorageUtils;
import com.alibaba.doraemon.utils.StringUtils;

import java.io.File;

public final class OperationSplashCache extends ResourceCache {
    public OperationSplashCache() {
        super("operation");
    }

    @Override
    public final File getResourceDir(long realmId, Object resourceData) {
        return createResourceDir(realmId, (SplashDataObject) resourceData);
    }

    @Override
    public final boolean isResourceExist(long realmId, Object resourceData, String fileName) {
        return isSplashResourceExist(realmId, (SplashDataObject) resourceData, fileName);
    }

    public final boolean isSplashResourceExist(long realmId, SplashDataObject resource, String fileName) {
        try {
            // With no data or an empty splashId nothing can be located, so the resource is treated
            // as absent.
            if (resource == null || TextUtils.isEmpty(resource.splashId)) {
                log("input data is null, consider resource not exist");
                return false;
            }
            // Unlike createResourceDir, this does not create the directory; a missing directory
            // simply means the resource is absent.
            File dirFile = new File(buildResourcePath(realmId, resource.splashId));
            if (!dirFile.exists()) {
                return false;
            }
            File file = new File(dirFile, fileName);
            // An empty file is treated as absent as well.
            if (!file.exists() || !file.isFile() || file.length() <= 0) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            log("isResourceExist exception:" + e.getMessage());
            return false;
        }
    }

    private File createResourceDir(long realmId, SplashDataObject resource) {
        if (realmId == 0 || resource == null || TextUtils.isEmpty(resource.splashId)) {
            log("get operation splash failed, input data invalid");
            return null;
        }
        String fullPath = buildResourcePath(realmId, resource.splashId);
        File fullPathDir = new File(fullPath);
        // An existing directory is reused; otherwise mkdirs builds every missing level. A plain
        // file at that path makes both tests fail, and null is returned.
        if ((fullPathDir.isDirectory() && fullPathDir.exists()) || fullPathDir.mkdirs()) {
            return fullPathDir;
        }
        AppLogger2.log("splash file create failed, file path is ".concat(String.valueOf(fullPath)));
        return null;
    }

    private static String buildResourcePath(long realmId, String splashId) {
        // For example, realm 42 and splash s1 give <root>/42/s1.
        return StringUtils.getAppendString(getRootDir(), "/", String.valueOf(realmId), "/", splashId);
    }

    public final String getSplashFilePath(long realmId, SplashDataObject resource) {
        if (resource == null) {
            log("get operation splash image file path abort, splash object is null");
            return null;
        }
        // Resolving the path creates the splash directory as a side effect, even when the media
        // file turns out to be absent.
        File resourceDir = createResourceDir(realmId, resource);
        if (resourceDir != null) {
            // The media file is named by mediaId, the same name SplashBatchDownloader passes when
            // downloading.
            File file = new File(resourceDir, resource.mediaId);
            if (!file.exists()) {
                log("operation splash resource file not exist, return null");
                return null;
            }
            return file.getAbsolutePath();
        }
        return null;
    }

    public static String getRootDir() {
        return StorageUtils.getInternalFilesDir(ResourceUtils4.appContext, "realm", "operation_splash", StorageUtils.FileType.IMAGES);
    }

    @Override
    public final boolean saveToFile(String uri, File targetFile, Response response) {
        return writeResponse(uri, targetFile, response);
    }
}
