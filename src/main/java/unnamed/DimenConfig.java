/*
 * Mutable default sizes for a label, an icon and the gap between them.
 */
package unnamed;

public final class DimenConfig {
    public float labelSize = 13.0F;
    public float iconSize = 24.0F;
    public float gap = 8.0F;
}
