package unnamed;

/**
 * Whether DynamicSoInitializer's per-ABI settings apply: the armeabi and arm64-v8a types and
 * download infos. No file names a config key for them, so each stands at its default: on.
 */
public final class DynamicSoSwitches {
    private DynamicSoSwitches() {
    }

    public static boolean isArmeabiTypeEnabled() {
        return true;
    }

    public static boolean isArm64TypeEnabled() {
        return true;
    }

    public static boolean isArmeabiSoEnabled() {
        return true;
    }

    public static boolean isArm64SoEnabled() {
        return true;
    }
}
