package unnamed;

import android.os.Build;

/** The ABI the process runs with. */
public final class AbiUtil {

    private AbiUtil() {
    }

    /** Whether this process runs 64-bit code. */
    public static boolean is64Bit() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return android.os.Process.is64Bit();
        }
        return Build.SUPPORTED_64_BIT_ABIS != null && Build.SUPPORTED_64_BIT_ABIS.length > 0;
    }
}
