package unnamed;

/** The barrage of a public live, which the public live's intercepting scene hands the session. */
public class PublicBarragePlugin extends BarrageDefaultPlugin {
}
