package unnamed;

import com.alibaba.android.rimet.exclusive.ExclusiveInterface;

/** The urls that the exclusive edition shows without the web screen's bar. */
public final class UrlChecker {

    private UrlChecker() {
    }

    public static boolean isExcludedUrl(String url) {
        return ExclusiveInterface.getInstance().isExcludedUrl(url);
    }
}
