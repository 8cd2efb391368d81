package unnamed;

import android.text.method.LinkMovementMethod;

/** The movement of a markdown text view: a tap on a link runs the link's span (the markdown's link handler). */
public final class MdLinkMovementMethod extends LinkMovementMethod {

    private static MdLinkMovementMethod instance;

    public static MdLinkMovementMethod getInstance() {
        if (instance == null) {
            instance = new MdLinkMovementMethod();
        }
        return instance;
    }
}
