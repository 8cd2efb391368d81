/*
 * ApiEventCallback that maps a CCLoadForecastsResponse to a CCLoadForecastsResponseObject through
 * fromIdl, and leaves listener handling to the base class.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.model.CCLoadForecastsResponse;
import com.alibaba.android.dingtalk.circle.profession.idl.object.CCLoadForecastsResponseObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class CCLoadForecastsConverter extends ApiEventCallback {
    final CircleApi circleApi;

    public CCLoadForecastsConverter(CircleApi circleApi, ApiEventListener apiEventListener) {
        super(apiEventListener);
        this.circleApi = circleApi;
    }

    @Override
    public final Object convert(Object obj) {
        // The cast rejects any other type with ClassCastException, while a null response passes
        // through to fromIdl.
        return CCLoadForecastsResponseObject.fromIdl((CCLoadForecastsResponse) obj);
    }
}
