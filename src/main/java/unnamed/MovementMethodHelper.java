package unnamed;

import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;

/** The movement of a text view whose text holds links: a tap on a link opens it. */
public final class MovementMethodHelper {
    private MovementMethodHelper() {
    }

    public static MovementMethod getMovementMethod() {
        return LinkMovementMethod.getInstance();
    }
}
