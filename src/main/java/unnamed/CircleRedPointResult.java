package unnamed;

/** The circle's red point count. */
public class CircleRedPointResult {
}
