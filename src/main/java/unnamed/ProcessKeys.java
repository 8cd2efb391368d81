package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.alibaba.android.dingtalk.crash_bandage.CBLog;

import java.io.File;

/**
 * The key the crash bandage keeps this process's disable state under: the process name with the
 * app's version, so a new version of the app starts with the bandage on again.
 */
final class ProcessKeys {
    private ProcessKeys() {
    }

    /** This process's key; null while the process name or the app's version can't be told. */
    static Long getProcessKey() {
        Context context = BandageConfigs.getAppContext();
        String processName = ProcessUtils.getCurrentProcessName();
        if (context == null || processName == null) {
            return null;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return 31L * info.versionCode + processName.hashCode();
        } catch (Exception e) {
            CBLog.logError(e.getLocalizedMessage(), e);
            return null;
        }
    }

    /**
     * A crash the bandage could not keep off while it was protecting: the bandage is switched off
     * for this process from its next start (a file under its key in the disable folder), and the
     * listener is told.
     */
    static void recordListener(BandageListener listener) {
        Context context = BandageConfigs.getAppContext();
        Long key = getProcessKey();
        if (context == null || context.getFilesDir() == null || key == null) {
            return;
        }
        File disableDir = new File(context.getFilesDir(), BandageConfigs.getDisableDirName() + File.separator + "disable_crash_bandage");
        try {
            if (disableDir.isDirectory() || disableDir.mkdirs()) {
                new File(disableDir, String.valueOf(key)).createNewFile();
            }
        } catch (Exception e) {
            CBLog.logError(e.getLocalizedMessage(), e);
        }
        if (listener != null) {
            listener.dispatchDisable(true);
        }
    }
}
