package unnamed;

/**
 * How a like given by a gesture (a double tap) shows, from the work circle's config. No file names a
 * setting of it, so it holds none: the like pops at the gesture's point.
 */
public final class LikeConfig {
}
