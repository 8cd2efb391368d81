package com.selrovel.protocol.core;

/**
 * Codes of the long connection.
 */
public interface Constants {

    /**
     * Status of a response, by code. Codes below 100 are made on the client, never by the server.
     */
    public enum Status {
        UNKNOWN(-1),
        OFFLINE(1),
        ONLINE(2),
        NETWORK_BROKEN(3),
        ILLEGAL_SYNC_STATE(4),
        OK(200),
        PARTIAL(206),
        BAD_REQUEST(400),
        UNAUTHORIZED(401),
        NOT_FOUND(404),
        REQUEST_TIMEOUT(408),
        INTERNAL_SERVER_ERROR(500),
        TRY_LATER(503);

        public final int code;

        Status(int code) {
            this.code = code;
        }

        /**
         * The status of a code, UNKNOWN for a code that has none.
         */
        public static Status valueOf(Integer code) {
            if (code != null) {
                for (Status status : values()) {
                    if (status.code == code) {
                        return status;
                    }
                }
            }
            return UNKNOWN;
        }
    }
}
