package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/** Reads the device's memory (/proc/meminfo) and a process's memory (its PSS), in KiB. */
public final class MemoryProbe {

    /** MemTotal, MemFree, Buffers and Cached; 0 for those the system does not give. */
    public long[] getSystemMemory() throws IOException {
        long[] values = new long[4];
        String[] names = {"MemTotal:", "MemFree:", "Buffers:", "Cached:"};
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                for (int i = 0; i < names.length; i++) {
                    if (line.startsWith(names[i])) {
                        values[i] = Long.parseLong(line.substring(names[i].length()).replace("kB", "").trim());
                    }
                }
            }
        }
        return values;
    }

    /** The process's total, Dalvik and native PSS. */
    public long[] getProcessMemory(Context context, int pid) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Debug.MemoryInfo[] infos = manager == null ? null : manager.getProcessMemoryInfo(new int[]{pid});
        if (infos == null || infos.length == 0 || infos[0] == null) {
            return new long[]{0, 0, 0};
        }
        return new long[]{infos[0].getTotalPss(), infos[0].dalvikPss, infos[0].nativePss};
    }
}
