/*
 * The line height read by LineHeightParser, 17 by default.
 */
package unnamed;

public final class LineHeightStyle {

    public int lineHeight;
}
