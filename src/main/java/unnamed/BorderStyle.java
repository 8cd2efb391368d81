/*
 * Holds the two border color strings read from JSON; either may be null.
 */
package unnamed;

public final class BorderStyle {
    public String borderLightColor;

    public String borderDarkColor;
}
