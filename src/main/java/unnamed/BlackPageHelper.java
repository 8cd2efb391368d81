package unnamed;

/**
 * The black (white screen) page check of the mini apps' pages. The engine's detector that would keep
 * what it found does not run in this program, so no state is kept and a reset has nothing to clear.
 */
public final class BlackPageHelper {

    private BlackPageHelper() {
    }

    public static void reset() {
    }
}
