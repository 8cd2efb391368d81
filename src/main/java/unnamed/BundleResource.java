package unnamed;

/**
 * A resource that a bundle declares.
 */
public class BundleResource {
}
