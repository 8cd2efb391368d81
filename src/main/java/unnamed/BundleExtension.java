package unnamed;

/**
 * An extension that a bundle declares.
 */
public class BundleExtension {
}
