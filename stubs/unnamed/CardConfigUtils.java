// Stand-in for the interactive card render engine's config as the circle reads it: no platform mode, so
// the circle's cards are asked for by unique id and scene.
package unnamed;

public final class CardConfigUtils {
    public static boolean isPlatformMode() {
        return false;
    }
}
