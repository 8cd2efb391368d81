package unnamed;

/** How a stream is scaled into its render target. */
public final class ScalingOptions {
}
