/*
 * Tracks a record file named self_proc_kill.file inside a given directory, which the hook tasks
 * use when they install and remove the self-process-kill hook. readKillHistory parses the file's
 * comma-separated content into a KillHistory holding a method, a caller library file name and a
 * caller symbol. It returns null when the directory is null, the file is absent or blank, or fewer
 * than three fields are present.
 */
package com.alibaba.android.mozisdk.tools;

import com.alibaba.doraemon.utils.FileUtils;
import com.alibaba.doraemon.utils.StringUtils;

import java.io.File;
import java.io.Serializable;

public final class SelfProcessKillingWatcher {

    /**
     * Package-visible so the hook tasks can pass its path and delete it.
     */
    File file;

    public SelfProcessKillingWatcher(File filesDir) {
        file = resolveRecordFile(filesDir);
    }

    private static File resolveRecordFile(File filesDir) {
        return new File(filesDir, "self_proc_kill.file");
    }

    public static KillHistory readKillHistory(File filesDir) {
        if (filesDir == null) {
            return null;
        }
        File file = resolveRecordFile(filesDir);
        if (!file.exists()) {
            return null;
        }
        String content = FileUtils.readText(file);
        if (StringUtils.isBlank(content)) {
            return null;
        }

        // Fields after the third are ignored. For example, content open,/data/app/lib/libx.so,sym
        // gives method open, callerSo libx.so and callerSymbol sym.
        String[] contentSplit = content.split(",");
        KillHistory killInfo = null;
        if (contentSplit != null && contentSplit.length >= 3) {
            killInfo = new KillHistory();
            killInfo.method = contentSplit[0];
            killInfo.callerSo = contentSplit[1];
            if (killInfo.callerSo != null) {
                // Keeps only the text after the last slash, and a value with no slash is kept as
                // it is.
                String[] split = killInfo.callerSo.split("/");
                if (split != null && split.length > 0) {
                    killInfo.callerSo = split[split.length - 1];
                }
            }
            killInfo.callerSymbol = contentSplit[2];
        }

        return killInfo;
    }

    public static class KillHistory implements Serializable {
        public String method;
        public String callerSo;
        public String callerSymbol;

        @Override
        public String toString() {
            return "KillHistory{" +
                    "method='" + method + '\'' +
                    ", callerSo='" + callerSo + '\'' +
                    ", callerSymbol='" + callerSymbol + '\'' +
                    '}';
        }
    }

}
