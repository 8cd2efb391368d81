/*
 * Tracker with an empty business name, so StatisticsTracker skips every start, commit and failure
 * report.
 */
package unnamed;

public final class EmptyTracker extends StatisticsTracker {
    @Override
    public final String getVersion() {
        return "";
    }

    @Override
    final String getSubType() {
        return "";
    }

    @Override
    final String getBizName() {
        return "";
    }
}
