package unnamed;

/** Reports a failure of the mail module by its code, to the mail log. */
public class ErrorReporter {

    public static void reportError(int code, String detail, String message) {
        CMailLogger.log("ErrorReporter", StringUtils2.join(new String[]{String.valueOf(code), " ", message,
                detail == null ? "" : ": " + detail}));
    }

    /** Reports a live that failed to start, with the server's code and reason, to the live log. */
    public static void reportError(String code, String reason, String liveUuid, String cid) {
        AppLogger.log("live", "ErrorReporter", "code=" + code + ", reason=" + reason + ", liveUuid=" + liveUuid + ", cid=" + cid);
    }

    /** Reports a failure where it happened, with its message and detail, to the program's log. */
    public static void report(String where, String message, String detail) {
        AppLogger.log("ErrorReporter", where, message + ": " + detail);
    }
    /** Reports a failure of the live player by its code, to the live log. */
    public static void report(int code, String message) {
        AppLogger.log("live", "ErrorReporter", "code=" + code + ", msg=" + message);
    }
    /** Reports a call the live player made with no session to the live log. */
    public static void report(String where) {
        AppLogger.log("live", "ErrorReporter", where);
    }

    /** Reports a player error (what and extra) of a live's url, with the player that had it, to the live log. */
    public static void report(String what, String extra, String liveUuid, String url, String player) {
        AppLogger.log("live", "ErrorReporter", "what=" + what + ", extra=" + extra + ", liveUuid=" + liveUuid + ", url=" + url + ", player=" + player);
    }

    /** Reports a failure of the live by what it carries (its error and where it came from), to the live log. */
    public static void report(java.util.Map<String, String> params) {
        AppLogger.log("live", "ErrorReporter", String.valueOf(params));
    }

    /** Reports a failure of the live player by its code, with what was played, to the live log. */
    public static void report(int code, String message, java.util.Map<String, String> params) {
        AppLogger.log("live", "ErrorReporter", "code=" + code + ", msg=" + message + ", " + params);
    }

    /** Reports a live that failed to start (create or publish), with the server's code and reason, to the live log. */
    public static void reportStartLiveError(String code, String reason, String liveUuid, String cid) {
        AppLogger.log("live", "ErrorReporter", "start live failed, code=" + code + ", reason=" + reason + ", liveUuid=" + liveUuid + ", cid=" + cid);
    }

    /** Reports a live that failed to stop, with the server's code and reason, to the live log. */
    public static void reportStopLiveError(String code, String reason, String liveUuid, String cid) {
        AppLogger.log("live", "ErrorReporter", "stop live failed, code=" + code + ", reason=" + reason + ", liveUuid=" + liveUuid + ", cid=" + cid);
    }
}
