/*
 * Implements UniActionContext by turning each success or error report into a BridgeResult and
 * handing it to the UniBridgeCallback given at construction. With a null callback every report is
 * dropped silently. The activity field is public, is not set here and is only read back by
 * getActivity.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.eapp.api.UniActionContext;
import com.alibaba.lightapp.runtime.eapp.core.UniBridgeCallback;

public final class BridgeActionContext implements UniActionContext {
    public Activity activity;
    private UniBridgeCallback callback;

    public BridgeActionContext(UniBridgeCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void success(JSONObject result) {
        if (this.callback != null) {
            final BridgeResult bridgeResult = new BridgeResult(result);
            this.callback.callback(bridgeResult);
        }
    }

    @Override
    public final void successWithKeep(JSONObject result) {
        if (this.callback != null) {
            final BridgeResult bridgeResult = new BridgeResult(result);
            // keep is set after construction because the JSONObject constructor takes no keep
            // flag; buildResponse never reads keep, so the response body is the same as for
            // success.
            bridgeResult.keep = true;
            this.callback.callback(bridgeResult);
        }
    }

    @Override
    public final void success() {
        // A null result becomes an empty JSON object under result in the response.
        success(null);
    }

    @Override
    public final void successWithKeep() {
        successWithKeep(null);
    }

    @Override
    public final void error(int code, String message) {
        // A plain error always reaches the callback with resultCode 1, whatever code is given; the
        // code appears only as result.errorCode.
        if (this.callback != null) {
            final BridgeResult bridgeResult = new BridgeResult(code, message);
            this.callback.callback(bridgeResult);
        }
    }

    public final void errorWithKeep(int code, String message) {
        if (this.callback != null) {
            // Passing true makes BridgeResult use the caller's code as resultCode, so
            // errorWithKeep(2, msg) produces resultCode 2 instead of 1.
            final BridgeResult bridgeResult = new BridgeResult(code, message, true);
            this.callback.callback(bridgeResult);
        }
    }

    @Override
    public final Activity getActivity() {
        return activity;
    }
}
