/*
 * Callback for the stages of a Wi-Fi connect attempt: scanning, connecting, success and error. An
 * error comes with an ErrorCode and an ErrorMessage. Each ErrorCode and SubErrorCode constant
 * holds a fixed string code, which value() returns. ErrorMessage holds one flag,
 * mIsConnectWifiValid, which ErrorMessage.Builder sets.
 */
package com.alibaba.android.dingtalk.alphabase.callback;

import com.alibaba.doraemon.performance.DDStringBuilder;

public interface IQuickConnectWifi {

    void onConnectSuccess(String value);

    void onConnecting(String value);

    void onScanning(String alartDialog);

    /**
     * The error text comes with a coarse ErrorCode and an ErrorMessage that says whether the Wi-Fi
     * connection is still valid.
     */
    void onConnectError(String errorMsg, ErrorCode errorCode, ErrorMessage errorSubMsg);

    public enum ErrorCode {
        ERROR_NOT_CONNECTED("999"),
        ERROR_WIFI_CANCELED("1000"),
        ERROR_SCAN_TIMEOUT("1001"),
        ERROR_WIFI_PERMISSION_DISABLED("1002"),
        ERROR_WIFI_DISABLED("1003"),
        ERROR_WIFI_CHANGE_DISABLED("1004"),
        ERROR_CONNECT_TIMEOUT("1005"),
        ERROR_CONNECT_FAIL("1006"),
        ERROR_LOCATION_SERVICE_DISABLED("1007"),
        ERROR_LOCATION_PERMISSION_DISABLED("1008"),
        ERROR_STOP_HALFWAY("1009");

        /**
         * Set once by the constructor from the string given in the constant declaration; value()
         * returns it unchanged.
         */
        private String mValue;

        private ErrorCode(String value) {
            mValue = value;
        }

        public final String value() {
            return mValue;
        }
    }

    public enum SubErrorCode {
        ERROR_CANNOT_UPDATE_WIFI_CONFIG("1000"),
        ERROR_PSK_WRONG("1001");

        private String mValue;

        private SubErrorCode(String value) {
            mValue = value;
        }

        public final String value() {
            return mValue;
        }
    }

    public static final class ErrorMessage {
        /**
         * Public and mutable; the constructor starts it as true, so it stays valid unless a caller
         * or the Builder sets it false.
         */
        public boolean mIsConnectWifiValid;

        public ErrorMessage() {
            mIsConnectWifiValid = true;
        }

        @Override
        public final String toString() {
            DDStringBuilder builder = new DDStringBuilder("ErrorMessage{");
            builder.append("mErrorMsg='").append((String) null).append('\'');
            builder.append(", mIsConnectWifiValid=").append(mIsConnectWifiValid);
            builder.append('}');
            return builder.toString();
        }

        /**
         * Creates its ErrorMessage when the builder is constructed, and setters change that same
         * object in place. There is no build method, so callers read the public errorMessage
         * field, and further setter calls keep changing that instance.
         */
        public static final class Builder {
            public ErrorMessage errorMessage;

            public Builder() {
                errorMessage = new ErrorMessage();
            }

            /**
             * Returns this builder, so setter calls can be chained.
             */
            public final Builder setConnectWifiValid(boolean isValid) {
                errorMessage.mIsConnectWifiValid = isValid;
                return this;
            }
        }
    }
}
