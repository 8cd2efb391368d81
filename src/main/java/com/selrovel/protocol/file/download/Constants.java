/*
 * Holds the log tag, a timeout key string, and the numeric error codes with reason strings that
 * downloads report to listeners.
 */
package com.selrovel.protocol.file.download;

public class Constants {
    public static final String  TAG = "FileDown";

    public static enum ErrorCode{
        PARAMETER_ERROR(13020000, "PARAMETER_ERR"),
        UNKNOWN_ERROR(13020001, "UNKNOWN_ERR"),
        UNAUTHORIZED(13020005, "UNAUTHORIZED"),
        FILE_NOT_FOUND(13023000, "FILE_NOT_FOUND"),
        FILE_HANDLE_ERROR(13027000, "FILE_HANDLE_ERROR");

        public final int code;
        public final String reason;

        private ErrorCode(int code, String reason) {
            this.code = code;
            this.reason = reason;
        }

        public final int code() {
            return code;
        }
        public final String reason() { return reason; }

        /**
         * Searches linearly by numeric code. Any unmatched code, such as 0, maps to UNKNOWN_ERROR
         * instead of throwing, unlike the enum's built-in valueOf(String).
         */
        public static ErrorCode valueOf(int code) {
            for (ErrorCode errorCode : values()) {
                if (errorCode.code() == code) {
                    return errorCode;
                }
            }

            return UNKNOWN_ERROR;
        }
    }
    public static final String TIME_OUT = "timeOut";
}
