package unnamed;

import android.graphics.drawable.Drawable;

/** The marks of an organisation's rights: the icon of its authentication level. */
public final class RightsUtils {

    private RightsUtils() {
    }

    /** The icon of an authenticated organisation (level above 0); null for one not authenticated. */
    public static Drawable getAuthIcon(int authLevel) {
        if (authLevel <= 0) {
            return null;
        }
        return AppContextHolder3.getInstance().getContext().getResources().getDrawable(R.drawable.org_auth_icon);
    }
}
