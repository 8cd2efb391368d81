package unnamed;

import com.alibaba.android.mozisdk.ConfEngine;

/**
 * When the dialog that joins a conference by its code may show: not while the person is in one.
 */
public final class PasswordJoinGuard {
    private PasswordJoinGuard() {
    }

    public static boolean canShow() {
        return ConfEngine.getInstance().getCurrentSession() == null;
    }
}
