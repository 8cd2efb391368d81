package unnamed;

import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;

/**
 * How a text with links moves: a tap on a link opens it.
 */
public final class TextLinkMovement {
    private TextLinkMovement() {
    }

    public static MovementMethod create() {
        return LinkMovementMethod.getInstance();
    }
}
