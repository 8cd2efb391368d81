package unnamed;

import android.graphics.drawable.Drawable;

/** The marks of an organisation's rights: the icon of its authentication level. */
public final class RightsUtils {

    private RightsUtils() {
    }

    /** Whether the level is one of an authenticated organisation (above 0), which shows the badge. */
    public static boolean isCertifiedAuthLevel(int authLevel) {
        return authLevel > 0;
    }

    /** The icon of an authenticated organisation (level above 0); null for one not authenticated. */
    public static Drawable getAuthIcon(int authLevel) {
        if (authLevel <= 0) {
            return null;
        }
        return AppContextHolder3.getInstance().getContext().getResources().getDrawable(R.drawable.org_auth_icon);
    }
}
