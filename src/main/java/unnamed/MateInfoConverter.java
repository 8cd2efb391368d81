/*
 * ApiEventCallback that converts a MateInfoResponse into a MateInfoResponseObject through fromIdl,
 * and leaves listener handling to the base class.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.model.MateInfoResponse;
import com.alibaba.android.dingtalk.circle.profession.idl.object.MateInfoResponseObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class MateInfoConverter extends ApiEventCallback {
    final CircleApi circleApi;

    public MateInfoConverter(CircleApi circleApi, ApiEventListener apiEventListener) {
        super(apiEventListener);
        this.circleApi = circleApi;
    }

    @Override
    public final Object convert(Object obj) {
        // Any input type other than MateInfoResponse throws ClassCastException; a null passes the
        // cast and is handed to fromIdl.
        return MateInfoResponseObject.fromIdl((MateInfoResponse) obj);
    }
}
