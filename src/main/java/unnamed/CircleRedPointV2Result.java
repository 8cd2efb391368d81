package unnamed;

/** The circle's red point count (second version). */
public class CircleRedPointV2Result {
}
