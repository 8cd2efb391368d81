package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * The payment app's answer to an authorization: whether it succeeded, its code and message, the
 * authorization code, and the raw result (parsed once into {@link #resultJson}, whose "errorCode" is
 * the payment app's own).
 */
public class AuthResult {
    public boolean success;
    public String code;
    public String message;
    public String authCode;
    public String result;
    public JSONObject resultJson;
    public String originErrorCode;

    public boolean isSuccess() {
        return success;
    }
}
