/*
 * Deletes lib*.so files from the loader's dso directory when dsoTypes marks them IGNORE or
 * UNAVAILABLE, or when findDynamicSo has no entry for them. Each deletion is reported as
 * "invalid", "success" or "failed". Every normal exit stores versionCode under
 * "dso_clean_up_last_version_code", including the early exits for a missing directory, an empty
 * directory and nothing to delete.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.dso.DynamicSoType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 清理被弃用或找不到信息的动态库文件
 */
public final class DsoCleanUpTask implements Runnable {
    /**
     * Supplies dsoDir, dsoTypes and findDynamicSo. Its dsoDir must be non-null before run, because
     * new File(null) throws.
     */
    final DynamicSoLoader2 loader;
    /**
     * Stored as the last version for which cleanup finished.
     */
    final int versionCode;

    public DsoCleanUpTask(DynamicSoLoader2 loader, int versionCode) {
        this.loader = loader;
        this.versionCode = versionCode;
    }

    @Override
    public void run() {
        DsoUtils.log("[DsoCleanUp] start ...");

        File dsoDir = new File(loader.dsoDir);
        if (!dsoDir.exists() || !dsoDir.isDirectory()) {
            PreferenceUtils2.putInt("dso_clean_up_last_version_code", versionCode);
            DsoUtils.log("[DsoCleanUp] dso directory no exist");
            return;
        }

        File[] files = dsoDir.listFiles();

        if (files == null || files.length <= 0) {
            PreferenceUtils2.putInt("dso_clean_up_last_version_code", versionCode);
            DsoUtils.log("[DsoCleanUp] no dso files");
            return;
        }

        // 可删除的动态库文件集合
        List<File> cleanFiles = new ArrayList<>();

        for (File file : files) {
            // 文件不符合规范
            if (file == null || !file.isFile() || !file.exists()) {
                continue;
            }

            // 文件不是.so文件
            String fileName = file.getName();
            if (!fileName.startsWith("lib") || !fileName.endsWith(".so")) {
                continue;
            }

            // Strips the "lib" prefix and the ".so" suffix, so "libfoo.so" gives "foo". The
            // shortest name that passes both checks, "lib.so", gives an empty name and is skipped.
            String libName = fileName.substring(3, fileName.length() - 3);
            if (TextUtils.isEmpty(libName)) {
                continue;
            }

            // 被列为IGNORE或者UNAVAILABLE的库
            DynamicSoType type = loader.dsoTypes.get(libName);
            // A null type, meaning no dsoTypes entry, falls through to the lookup below.
            if (type == DynamicSoType.IGNORE || type == DynamicSoType.UNAVAILABLE) {
                cleanFiles.add(file);
                continue;
            }

            // 在动态库集合中找不到信息的库
            DynamicSoInfo2 info = loader.findDynamicSo(libName);
            if (info == null) {
                cleanFiles.add(file);
            }
        }

        if (cleanFiles.isEmpty()) {
            PreferenceUtils2.putInt("dso_clean_up_last_version_code", versionCode);
            DsoUtils.log("[DsoCleanUp] no dso files need to delete");
            return;
        }

        for (File file : cleanFiles) {
            // Checked again because a file can vanish between the scan and the delete. Such a file
            // is reported as "invalid" instead of being deleted.
            if (file == null || !file.exists()) {
                DsoReporter.report(file == null ? "" : file.getName(), "invalid");
                DsoUtils.log("[DsoCleanUp] delete file invalid: ", file == null ? "" : file.getName());
                continue;
            }

            if (file.delete()) {
                DsoReporter.report(file.getName(), "success");
                DsoUtils.log("[DsoCleanUp] deleted ", file.getName());
            } else {
                DsoReporter.report(file.getName(), "failed");
                DsoUtils.log("[DsoCleanUp] delete ", file.getName(), " failed");
            }
        }

        PreferenceUtils2.putInt("dso_clean_up_last_version_code", versionCode);
    }
}
