/*
 * Caches realm splash media under realm_splash/<realmId>/<splashId> inside the storage directory
 * returned by FileCopyUtils, creating each level through ensureDir. The ResourceCache hooks take
 * an EntRealmSplashModel and share getModelDir, which validates the model before getSplashDir
 * builds the path. clearInvalidResources prunes the tree by comparing stored file names with the
 * mediaIds of a SplashDataObject list. getSplashFilePath looks up one stored file, and download
 * outcomes are counted under download_splash.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.splash.SplashDataObject;
import com.alibaba.android.rimet.realm.config.model.EntRealmSplashModel;
import com.alibaba.doraemon.request.Response;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class RealmSplashCache extends ResourceCache {
    public RealmSplashCache() {
        super("splash");
    }

    @Override
    public final File getResourceDir(long realmId, Object resourceData) {
        return getModelDir(realmId, (EntRealmSplashModel) resourceData);
    }

    @Override
    public final boolean isResourceExist(long realmId, Object resourceData, String fileName) {
        return isModelResourceExist(realmId, (EntRealmSplashModel) resourceData, fileName);
    }

    private static File getSplashDir(long realmId, String splashId) {
        // Stays null for realm 0 or an empty splashId; any level that ensureDir cannot provide
        // also yields null.
        File file = null;
        if (realmId != 0 && !TextUtils.isEmpty(splashId)) {
            file = new File(getRootDir(), String.valueOf(realmId));
            if (!ensureDir(file)) {
                return null;
            }
            file = new File(file, splashId);
            if (!ensureDir(file)) {
                return null;
            }
        }
        return file;
    }

    private static File getRootDir() {
        // Null when the storage directory is unavailable or missing, or when the realm_splash
        // child cannot be ensured.
        File appMainDir = FileCopyUtils.getStorageDir(AppContextHolder3.getInstance().getContext());
        if (appMainDir == null || !appMainDir.exists()) {
            return null;
        }
        File realmSplashDir = new File(appMainDir, "realm_splash");
        if (!ensureDir(realmSplashDir)) {
            return null;
        }
        return realmSplashDir;
    }

    private File getModelDir(long realmId, EntRealmSplashModel model) {
        // Applies the same checks as getSplashDir plus a null check on the model, and logs a
        // rejection.
        if (model == null || realmId == 0 || TextUtils.isEmpty(model.splashId)) {
            log("mk splash dir failed, data invalid");
            return null;
        }
        return getSplashDir(realmId, model.splashId);
    }

    @Override
    protected final void onDownloadFinished(boolean isSuccess, String code) {
        super.onDownloadFinished(isSuccess, code);
        if (isSuccess) {
            DowngradeReporter.reportSuccess("download_splash");
        } else {
            DowngradeReporter.reportFailure("download_splash", code);
        }
    }

    public final void clearInvalidResources(List<SplashDataObject> splashs) {
        File rootDir = getRootDir();
        // An empty or null list means no splash is valid, so the entire root is deleted.
        if (CollectionUtils6.isEmpty(splashs)) {
            AppLogger2.log("validlist is null, clear all image resource");
            deleteDir(rootDir);
        } else if (rootDir == null) {
            AppLogger2.log("root file is null, file clean process abort");
        } else {
            // Holds mediaIds, which clearInvalidSplashDirs compares with stored file names.
            // Duplicates collapse, and null entries or empty ids are skipped.
            Set<String> validList = new HashSet<>();
            for (SplashDataObject operationSplash : splashs) {
                if (operationSplash == null || TextUtils.isEmpty(operationSplash.mediaId)) {
                    AppLogger2.log("splash id is empty, skip getting valid splash id to set");
                } else {
                    validList.add(operationSplash.mediaId);
                }
            }
            // Root children are realm directories; each one goes to clearInvalidSplashDirs, which
            // checks the splash directories inside it.
            for (File second : rootDir.listFiles()) {
                if (second != null) {
                    if (second.isFile()) {
                        AppLogger2.log("clear invalid file " + second.getName());
                        // Loose files at the root are removed now.
                        second.delete();
                    } else if (second.isDirectory()) {
                        clearInvalidSplashDirs(second, validList);
                    }
                }
            }
        }
    }

    public static String getSplashFilePath(Long realmId, String splashId, String logoId) {
        // Unboxes realmId and goes through getSplashDir, so the realm and splash directories are
        // created if missing even when the file is absent.
        File sourceFile = getSplashDir(realmId.longValue(), splashId);
        if (sourceFile == null) {
            return null;
        }
        // Returns the absolute path only when a file named logoId exists in that splash directory.
        File file = new File(sourceFile, logoId);
        if (!file.exists()) {
            return null;
        }
        return file.getAbsolutePath();
    }

    private void clearInvalidSplashDirs(File sourceFile, Set<String> validList) {
        File[] subSections = sourceFile.listFiles();
        if (subSections == null) {
            AppLogger2.log("splash file list is empty, clear dir of " + sourceFile.getName());
            return;
        }
        // Only directories are examined, so loose files at this level stay in place. An empty
        // splash directory is also kept, because its inner loop has no file to test.
        for (File subSection : subSections) {
            if (subSection != null && subSection.isDirectory()) {
                // a splash dir is removed as soon as one of its files is missing or no longer in use
                for (File file : subSection.listFiles()) {
                    // For example, with the valid set {m1}, a splash directory holding only m1
                    // stays, while one holding m1 and m2 is deleted when m2 is reached, and the
                    // deletion is counted.
                    if (file == null || !file.exists() || !validList.contains(file.getName())) {
                        AppLogger2.log("clear dir of " + subSection.getName());
                        DowngradeReporter.reportCount("realm_splash_cache_deleted");
                        deleteDir(subSection);
                        break;
                    }
                }
            }
        }
    }

    private boolean isModelResourceExist(long realmId, EntRealmSplashModel model, String fileName) {
        // A null model is rejected up front; getModelDir then applies the realm and splashId
        // checks.
        if (model == null) {
            return false;
        }
        try {
            File splashDir = getModelDir(realmId, model);
            if (splashDir != null) {
                File file = new File(splashDir, fileName);
                // Only a non-empty regular file counts; a SecurityException during the check is
                // logged and reported as absent.
                return file.exists() && file.isFile() && file.length() > 0;
            }
        } catch (SecurityException e) {
            e.printStackTrace();
            log("isResourceExist exception:" + e.getMessage());
        }
        return false;
    }

    @Override
    public final boolean saveToFile(String uri, File targetFile, Response response) {
        return writeResponse(uri, targetFile, response);
    }
}
