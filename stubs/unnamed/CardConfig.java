// Stand-in for the interactive card render engine's config: the engine's requests take the card's unique
// id and scene, not the platform context map.
package unnamed;

public final class CardConfig {
    public static boolean isMapRequestEnabled() {
        return false;
    }
}
