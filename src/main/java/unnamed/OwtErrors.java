/*
 * Parses error strings of the form message:code, e.g. "abc:12" gives code 12 and message "abc".
 * Empty input, any other number of colon-separated parts, or a non-integer code keeps the whole
 * string as the message.
 */
package unnamed;

import owt.base.OwtError;
import owt.base.utils.StringUtils;

public final class OwtErrors {

    public static OwtError parseError(String error) {
        if (StringUtils.isEmpty(error)) {
            return new OwtError(error);
        }

        String[] strs = error.split(":");
        if (strs == null || strs.length != 2) {
            return new OwtError(error);
        }

        try {
            return new OwtError(Integer.parseInt(strs[1]), strs[0]);
        } catch (Throwable t) {
            // not in "message:code" form, fall back to the raw message
        }

        return new OwtError(error);
    }
}
