package com.selrovel.protocol.upload;

/**
 * Why an upload failed.
 */
public class ErrorMsg {

    public enum EStatus {
        UNKNOWN(-1, "unknown error"),
        FILE_NOT_FOUND(1, "file not found"),
        NETWORK_ERROR(2, "network error"),
        SERVER_ERROR(3, "server error");

        private final int code;
        private final String reason;

        EStatus(int code, String reason) {
            this.code = code;
            this.reason = reason;
        }

        public int code() {
            return code;
        }

        public String reason() {
            return reason;
        }
    }

    public static final EStatus UNKNOWN_ERROR = EStatus.UNKNOWN;
}
