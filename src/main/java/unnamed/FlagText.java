/*
 * A mutable pair of an enabled flag and a text; the static of factory sets both fields on a new
 * instance.
 */
package unnamed;

public final class FlagText {
    public boolean enabled;
    public String text;

    public static FlagText of(boolean enabled, String text) {
        final FlagText flagText = new FlagText();
        flagText.enabled = enabled;
        flagText.text = text;
        return flagText;
    }
}
