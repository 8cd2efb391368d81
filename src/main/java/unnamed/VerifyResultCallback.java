package unnamed;

import com.alipay.mobile.verifyidentity.data.VerifyIdentityResult;
import com.mybank.android.api.ResultListener;

import org.json.JSONObject;

/** The end of a face verification, told to the page: passed or not, with its ids and code. */
public class VerifyResultCallback {
    private final ResultListener listener;

    public VerifyResultCallback(ResultListener listener) {
        this.listener = listener;
    }

    public void onVerifyResult(String verifyId, String token, String bizName, VerifyIdentityResult result) {
        String code = result == null ? null : result.getCode();
        boolean success = VerifyIdentityResult.SUCCESS.equals(code);
        JSONObject json = new JSONObject();
        try {
            json.put("verifyId", verifyId);
            json.put("token", token);
            json.put("bizName", bizName);
            json.put("code", code);
            json.put("success", success);
        } catch (Exception ignored) {
            // the keys are plain strings
        }
        listener.onResult(success, json);
    }
}
