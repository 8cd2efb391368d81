/*
 * Mail-load tracker under business ali_mail, subtype ali_mail_load_data, version 1.0.
 */
package unnamed;

/**
 * 邮件读取统计上报
 */
final class MailLoadTracker extends StatisticsTracker {
    /**
     * Starting here lets endTracking or reportFailure commit without a separate startTracking
     * call.
     */
    MailLoadTracker() {
        startTracking();
    }

    @Override
    final String getVersion() {
        return "1.0";
    }

    @Override
    final String getSubType() {
        return "ali_mail_load_data";
    }

    @Override
    final String getBizName() {
        return "ali_mail";
    }
}
