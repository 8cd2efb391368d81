/*
 * Shared base for condition checkers, providing an exact, null-aware membership test over a
 * condition's value array.
 */
package unnamed;

import android.text.TextUtils;

abstract class ConditionBase {
    protected static boolean containsValue(String[] our, String their) {
        if (our == null || our.length == 0) {
            return false;
        }
        for (String val : our) {
            // TextUtils.equals treats two nulls as equal.
            if (TextUtils.equals(val, their)) {
                return true;
            }
        }

        return false;
    }
}
