/*
 * Derives file extensions from paths and resolves Uris to file paths. getFilePathFromUri checks
 * ImGrayUtil and runs either the current or the legacy resolution. Both take the path directly
 * from file Uris, query the data column for content Uris, and close the cursor on every path. They
 * differ in fallback. The current one falls back for any scheme, including none: to the Uri path
 * when the Uri is hierarchical with a scheme, otherwise to the whole Uri string. The legacy one
 * falls back to the Uri path only when a scheme exists.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.alibaba.wireless.security.aopsdk.replace.android.content.ContentResolver;

public final class MediaUtils2 {
    private static final String FILE = "file";
    private static final String CONTENT = "content";

    /**
     * 获取文件后缀
     */
    public static String getFileExtension(String path) {
        String suffix = null;
        if (TextUtils.isEmpty(path)) {
            return suffix;
        }
        int dotIndex = path.lastIndexOf(".");
        // A dot counts only if it is not the first or last character and lies after the last
        // slash. So "a/b.jpg" gives "jpg", while ".bashrc", "name." and "dir.v2/file" give null.
        if (dotIndex > 0 && dotIndex < path.length() - 1 && dotIndex > path.lastIndexOf('/')) {
            suffix = path.substring(dotIndex + 1);
        }
        return suffix;
    }

    public static String getFilePathFromUri(Uri uri) {
        if (!ImGrayUtil.isGetFilePathFromUriOptimizeEnabled()) {
            return getFilePathFromUriLegacy(uri);
        }

        String filePath = null;
        if (uri == null) {
            return filePath;
        }
        String scheme = uri.getScheme();
        if (scheme != null) {
            // Scheme matching ignores case, so "FILE" and "Content" also match.
            switch (scheme.toLowerCase()) {
                case FILE:
                    filePath = uri.getPath();
                    break;
                case CONTENT:
                    Cursor cursor = null;
                    try {
                        // Only the data column is requested, so index 0 below refers to it.
                        cursor = ContentResolver.query(AppContextHolder3.getInstance().getContext().getContentResolver(),
                                uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                        if (cursor == null) {
                            // The break leaves the switch. The finally block still runs, with a
                            // null cursor.
                            break;
                        }
                        // Only the first row is read. An empty result leaves filePath null, so the
                        // fallback below applies.
                        if (cursor.moveToFirst()) {
                            filePath = cursor.getString(0);
                        }
                    } catch (Exception e) {
                        // Query errors are logged and end in the fallback path.
                        Logger4.log(null, StringUtils2.join("MediaUtils getFilePathByUri failed, error=", e.getMessage()));
                    } finally {
                        if (cursor != null) {
                            try {
                                cursor.close();
                            } catch (Exception closeException) {
                                Logger4.log(null, StringUtils2.join("MediaUtils getFilePathByUri failed, error=", closeException.getMessage()));
                            }
                        }
                    }
                    break;
            }
        }
        if (TextUtils.isEmpty(filePath)) {
            if (uri.isHierarchical() && !TextUtils.isEmpty(uri.getScheme())) {
                filePath = uri.getPath();
            } else {
                filePath = uri.toString();
            }
        }
        return filePath;
    }

    private static String getFilePathFromUriLegacy(Uri uri) {
        String filePath = null;
        if (uri == null) {
            return filePath;
        }
        String scheme = uri.getScheme();
        if (scheme != null) {
            switch (scheme.toLowerCase()) {
                case FILE:
                    filePath = uri.getPath();
                    break;
                case CONTENT:
                    Cursor cursor = null;
                    try {
                        cursor = ContentResolver.query(AppContextHolder3.getInstance().getContext().getContentResolver(),
                                uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                        if (cursor == null) {
                            break;
                        }
                        if (cursor.moveToFirst()) {
                            filePath = cursor.getString(0);
                        }
                    } catch (Exception e) {
                        Logger4.log(null, StringUtils2.join("MediaUtils getFilePathByUri failed, error=", e.getMessage()));
                    } finally {
                        if (cursor != null) {
                            try {
                                cursor.close();
                            } catch (Exception closeException) {
                                Logger4.log(null, StringUtils2.join("MediaUtils getFilePathByUri failed, error=", closeException.getMessage()));
                            }
                        }
                    }
                    break;
            }
            // Falls back to the Uri path for unknown schemes and failed lookups. A Uri with no
            // scheme never gets here and returns null.
            if (TextUtils.isEmpty(filePath)) {
                filePath = uri.getPath();
            }
        }
        return filePath;
    }
}
