/*
 * Security helpers for stripping stream extras whose Uri points into the app's own data
 * directories, and for decoding and decrypting a Base64 string. filterUnsafeStreams handles
 * EXTRA_STREAM as either a single Uri or a list and asks isSafeUri about each one. isSafeUri tests
 * the raw string, the path and, for file or schemeless Uris, the canonical path against two
 * directory prefixes through pointsIntoDir.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.dingtalk.cryptokit.Algorithm;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 一些安全相关的工具方法
 */
public final class SafeUtils {
    /**
     * 过滤 Intent.EXTRA_STREAM 中指向应用沙盒的不安全 Uri
     */
    public static void filterUnsafeStreams(Intent intent) {
        // Returns at once when there is no intent or no extras.
        if (intent == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        try {
            Object obj = extras.get(Intent.EXTRA_STREAM);
            // An unsafe single Uri removes the whole extra. In a list, unsafe Uris are removed in
            // place through the iterator, non-Uri elements are kept, and the result is written
            // back as a new ArrayList.
            if (!(obj instanceof Uri)) {
                if (obj instanceof List) {
                    List list = (List) obj;
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        Object next = it.next();
                        if (next instanceof Uri) {
                            Uri uri = (Uri) next;
                            if (!isSafeUri(uri)) {
                                it.remove();
                                AppLogger.log("dingtalkbase", null,
                                        StringUtils2.concat("SafeUtils filter not safe uri=", uri.toString()));
                            }
                        }
                    }
                    // Writing the copy back means the intent holds an ArrayList whatever List type
                    // it held before.
                    intent.putExtra(Intent.EXTRA_STREAM, new ArrayList(list));
                }
            } else {
                Uri uri = (Uri) obj;
                if (!isSafeUri(uri)) {
                    intent.removeExtra(Intent.EXTRA_STREAM);
                    AppLogger.log("dingtalkbase", null,
                            StringUtils2.concat("SafeUtils filter not safe uri=", uri.toString()));
                }
            }
        } catch (Throwable th) {
            // Any exception is caught and logged, and the extra stays in whatever state it had
            // reached.
            AppLogger.log("dingtalkbase", null, StringUtils2.concat("SafeUtils filterIntentForSafe ,error=", th.getMessage()));
        }
    }

    /**
     * A Uri is unsafe if it is null, has an empty string, or any checked form contains one of the
     * two prefixes anywhere.
     */
    private static boolean isSafeUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        String uriString = uri.toString();
        if (TextUtils.isEmpty(uriString)) {
            return false;
        }
        Context context = AppContextHolder3.getInstance().getContext();
        // The prefixes are /data/data/ plus the package name, and the parent of the files
        // directory. The second covers devices where the app data lives under another root.
        String packageDir = "/data/data/" + context.getPackageName();
        File filesDir = context.getFilesDir();
        String dataDir = filesDir == null ? null : filesDir.getParent();
        if (pointsIntoDir(uriString, packageDir, dataDir)) {
            return false;
        }
        // A Uri with no path passes once its raw string is clear.
        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            return true;
        }
        if (pointsIntoDir(path, packageDir, dataDir)) {
            return false;
        }
        String scheme = uri.getScheme();
        // Canonicalizing resolves ".." and symlinks before matching. The prefixes are
        // canonicalized as well, so an alias path to the data directory is still caught. An
        // IOException counts as unsafe.
        if (scheme == null || "file".equalsIgnoreCase(scheme)) {
            try {
                String canonicalPath = new File(path).getCanonicalPath();
                if (pointsIntoDir(canonicalPath, packageDir, dataDir)) {
                    return false;
                }
                if (pointsIntoDir(canonicalPath, new File(packageDir).getCanonicalPath(),
                        dataDir == null ? null : new File(dataDir).getCanonicalPath())) {
                    return false;
                }
            } catch (IOException e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Uses a substring match rather than a prefix match, so the directory anywhere in the value
     * counts.
     */
    private static boolean pointsIntoDir(String value, String packageDir, String dataDir) {
        if (value.contains(packageDir)) {
            return true;
        }
        return dataDir != null && value.contains(dataDir);
    }

    private static final String AES_CBC_KEY = "AES_KEY_16_BYTES";

    /**
     * 解密
     */
    public static String decrypt(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            // Returns null for empty input or for any failure in Base64 decoding or AES-128-CBC
            // decryption with the constant key. The plaintext bytes are turned into text with the
            // platform default charset.
            byte[] dataBytes = Base64.decode(data.getBytes(), Base64.DEFAULT);
            byte[] result = AesCipher.decrypt(Algorithm.AES_128_CBC, AES_CBC_KEY.getBytes(), dataBytes);
            return new String(result);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return null;
    }
}
