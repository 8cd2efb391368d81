package unnamed;

import com.alibaba.android.search.utils.report.SearchExperienceReport;

/**
 * The experience reports of the queries, by query uuid. The monitor that starts a report for a
 * query is in no file, so no query has one.
 */
public class ExperienceReports {

    public static SearchExperienceReport get(String uuid) {
        return null;
    }
}
