package unnamed;

/** What the message menu's emotions support: a long press on one opens its skin picker. */
public final class EffectiveConfig {
    private EffectiveConfig() {
    }

    public static boolean supportsLongPress() {
        return true;
    }
}
