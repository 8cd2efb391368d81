// Stands in for the mini-app engine's (ariver) answer of a bridge action to the page: success, or an
// error with its code and message.
package com.alibaba.ariver.engine.api.bridge.extension;

public class BridgeResponse {
    public static final BridgeResponse SUCCESS = new BridgeResponse(0, "success");
    public static final BridgeResponse UNKNOWN_ERROR = new BridgeResponse(3, "unknown error");

    private final int errorCode;
    private final String errorMessage;

    public BridgeResponse(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
