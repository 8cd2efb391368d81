/*
 * Builds the JSON that a bridge callback receives, holding resultCode and a result object. Success
 * results carry code 0 with the given JSON, or an empty object for null, and error results carry
 * an object with errorCode and errorMessage.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public final class BridgeResult {
    public JSONObject response;
    public boolean keep = false;
    private int resultCode = 0;
    private JSONObject result;

    /**
     * The byte parameter is never read; it only gives this constructor a signature apart from the
     * public BridgeResult(JSONObject).
     */
    private BridgeResult(JSONObject result, byte unusedMarker) {
        this.resultCode = 0;
        this.result = result;
        buildResponse();
    }

    public BridgeResult(int code, String message) {
        this(code, message, false);
    }

    public BridgeResult(JSONObject result) {
        this(result, (byte) 0);
    }

    public BridgeResult(int code, String message, boolean keepFlag) {
        final JSONObject errorObj = new JSONObject();
        errorObj.put("errorCode", Integer.valueOf(code));
        errorObj.put("errorMessage", message);
        this.result = errorObj;
        // For example (5, msg, true) gives resultCode 5, while (5, msg, false) gives 1 with 5 kept
        // only in errorCode.
        if (keepFlag) {
            this.resultCode = code;
        } else {
            this.resultCode = 1;
        }
        buildResponse();
    }

    private void buildResponse() {
        this.response = new JSONObject();
        this.response.put("resultCode", this.resultCode);
        this.response.put("result", this.result == null ? new JSONObject() : this.result);
    }
}
