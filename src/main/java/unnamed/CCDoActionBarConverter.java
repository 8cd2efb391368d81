/*
 * ApiEventCallback that turns a CCDoActionBarResponse into a CCDoActionBarResponseObject through
 * the fromIdl factory, leaving listener handling to the base class.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.model.CCDoActionBarResponse;
import com.alibaba.android.dingtalk.circle.profession.idl.object.CCDoActionBarResponseObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class CCDoActionBarConverter extends ApiEventCallback {
    final CircleApi circleApi;

    public CCDoActionBarConverter(CircleApi circleApi, ApiEventListener apiEventListener) {
        super(apiEventListener);
        this.circleApi = circleApi;
    }

    @Override
    public final Object convert(Object obj) {
        // The cast throws ClassCastException for any other type, while a null response passes the
        // cast and goes on to fromIdl.
        return CCDoActionBarResponseObject.fromIdl((CCDoActionBarResponse) obj);
    }
}
