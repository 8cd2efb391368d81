package unnamed;

import android.text.TextUtils;

/** Turns a server error into the words shown to the person. */
public final class ErrorProcessor {
    /** The server's reason, or its code where it gave none. */
    public String processError(String code, String reason) {
        return TextUtils.isEmpty(reason) ? code : reason;
    }
}
