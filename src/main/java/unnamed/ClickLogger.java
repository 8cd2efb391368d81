package unnamed;

import com.alibaba.android.search.model.SearchClickLogModel;

/**
 * Logs the clicks on the search page.
 */
public class ClickLogger {

    public static void logClick(SearchClickLogModel model) {
        Logger5.info("search", StringUtils2.concat("click ", model));
    }

    /** A click that is also reported at once. */
    public static void reportClick(SearchClickLogModel model) {
        logClick(model);
    }
}
