package unnamed;

/**
 * A tag shown on a profile card.
 */
public class ProfileTagObject {
}
