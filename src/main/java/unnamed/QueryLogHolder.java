package unnamed;

import com.alibaba.android.search.model.SearchQueryLogModel;

/**
 * Holds the log of the query the search page shows.
 */
public class QueryLogHolder {
    private static final QueryLogHolder INSTANCE = new QueryLogHolder();

    public volatile SearchQueryLogModel currentQueryLog;

    public static QueryLogHolder getInstance() {
        return INSTANCE;
    }
}
