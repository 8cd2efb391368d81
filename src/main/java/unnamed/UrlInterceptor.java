package unnamed;

import android.app.Activity;
import android.net.Uri;

/**
 * Lets a module take a link before the program's own routes do. No module of this program
 * registers one, so every link goes on to the routes.
 */
public class UrlInterceptor {
    private static final UrlInterceptor INSTANCE = new UrlInterceptor();

    public static UrlInterceptor getInstance() {
        return INSTANCE;
    }

    /** True when the link was taken and handled here. */
    public boolean intercept(Activity activity, Uri uri) {
        return false;
    }
}
