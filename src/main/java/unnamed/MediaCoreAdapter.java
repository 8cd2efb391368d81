package unnamed;

/**
 * The program's side of the media core, set in MediaCoreConfig at start.
 */
public class MediaCoreAdapter {
}
