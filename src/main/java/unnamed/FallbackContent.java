/*
 * Holds the text shown when rich content cannot be rendered.
 */
package unnamed;

public final class FallbackContent {
    public String text;
}
