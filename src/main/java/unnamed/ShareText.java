/*
 * A mutable holder for a single share text string.
 */
package unnamed;

public final class ShareText {

    public String text;
    

    public ShareText() {
    }
}
