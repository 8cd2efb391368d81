// Stand-in for the log of the maker's network SDK (anet): the program sets where its lines go,
// and each line is handed there when the level prints.
package anet.channel.util;

public class ALog {
    private static volatile ILog log;

    public interface ILog {
        void d(String tag, String msg);

        void i(String tag, String msg);

        void w(String tag, String msg);

        void w(String tag, String msg, Throwable tr);

        void e(String tag, String msg);

        void e(String tag, String msg, Throwable tr);

        void setLogLevel(int level);

        boolean isValid();

        boolean isPrintLog(int level);
    }

    public static void setLog(ILog newLog) {
        log = newLog;
    }

    /** Level 1: debug. */
    public static void d(String tag, String msg) {
        ILog l = log;
        if (l != null && l.isValid() && l.isPrintLog(1)) {
            l.d(tag, msg);
        }
    }

    /** Level 4: error. */
    public static void e(String tag, String msg, Throwable tr) {
        ILog l = log;
        if (l != null && l.isValid() && l.isPrintLog(4)) {
            l.e(tag, msg, tr);
        }
    }
}
