package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.io.File;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The ABIs of the device and of the installed package, to find a package installed for the wrong
 * architecture (for example a 64-bit-only package on a device that runs it as 32-bit).
 */
public final class AbiUtils {
    private AbiUtils() {
    }

    public static Set<String> getSupportedAbis() {
        Set<String> abis = new LinkedHashSet<>();
        if (Build.SUPPORTED_ABIS != null) {
            for (String abi : Build.SUPPORTED_ABIS) {
                if (abi != null) {
                    abis.add(abi);
                }
            }
        }
        return abis;
    }

    /** The ABIs the package carries native libraries for (its lib/ABI/ folders). */
    public static Set<String> getAbisOfApp(ApplicationInfo appInfo) {
        Set<String> abis = new LinkedHashSet<>();
        if (appInfo == null || appInfo.sourceDir == null || !new File(appInfo.sourceDir).isFile()) {
            return abis;
        }
        try (ZipFile apk = new ZipFile(appInfo.sourceDir)) {
            Enumeration<? extends ZipEntry> entries = apk.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith("lib/")) {
                    int end = name.indexOf('/', 4);
                    if (end > 4) {
                        abis.add(name.substring(4, end));
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return abis;
    }

    /**
     * True when the package's native libraries were installed for an ABI the device does not
     * run (the native library folder names an ABI missing from the device's list).
     */
    public static boolean isMisinstalled(Context context) {
        ApplicationInfo info = context == null ? null : context.getApplicationInfo();
        if (info == null || info.nativeLibraryDir == null) {
            return false;
        }
        String dir = info.nativeLibraryDir;
        Set<String> deviceAbis = getSupportedAbis();
        if (dir.endsWith("arm64") || dir.contains("arm64-v8a")) {
            return !deviceAbis.contains("arm64-v8a");
        }
        return false;
    }

    /** Whether this process runs as 64-bit. */
    public static boolean is64Bit() {
        return android.os.Process.is64Bit();
    }
}
