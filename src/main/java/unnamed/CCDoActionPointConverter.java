/*
 * ApiEventCallback that maps a CCDoActionPointResponse to a CCDoActionPointResponseObject with
 * fromIdl, and leaves listener handling to the base class.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.model.CCDoActionPointResponse;
import com.alibaba.android.dingtalk.circle.profession.idl.object.CCDoActionPointResponseObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class CCDoActionPointConverter extends ApiEventCallback {
    final CircleApi circleApi;

    public CCDoActionPointConverter(CircleApi circleApi, ApiEventListener apiEventListener) {
        super(apiEventListener);
        this.circleApi = circleApi;
    }

    @Override
    public final Object convert(Object obj) {
        // A response of any other type fails the cast with ClassCastException; a null passes the
        // cast and reaches fromIdl.
        return CCDoActionPointResponseObject.fromIdl((CCDoActionPointResponse) obj);
    }
}
