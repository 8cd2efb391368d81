package unnamed;

/**
 * The card of a ding ad as its listeners get it; no listener in the build reads its fields.
 */
public class DingAdsStyle {
}
