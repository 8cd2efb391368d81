package unnamed;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * The device's CPU and model, as the codec lists name them ("A133_H188": CPU hardware, then model).
 */
public final class DeviceInfo2 {
    private static String cpuName;

    private DeviceInfo2() {
    }

    /** The Hardware line of /proc/cpuinfo, else Build.HARDWARE. */
    public static synchronized String getCpuName() {
        if (cpuName == null) {
            cpuName = Build.HARDWARE;
            try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.startsWith("Hardware")) {
                        cpuName = line.substring(line.indexOf(':') + 1).trim();
                        break;
                    }
                }
            } catch (Exception ignored) {
                // no cpuinfo: Build.HARDWARE stands
            }
        }
        return cpuName;
    }

    public static String getHardwareModel() {
        return getCpuName() + "_" + Build.MODEL;
    }
}
