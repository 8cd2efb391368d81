package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.model.CCLoadForecastsResponse;
import com.alibaba.android.dingtalk.circle.profession.idl.object.CCLoadForecastsResponseObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/** The answer to loading a creator's live forecasts, handed to the listener on the main thread. */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class CircleApi$51 extends ApiEventCallback<CCLoadForecastsResponseObject, CCLoadForecastsResponse> {
    public CircleApi$51(CircleApi api, ApiEventListener listener) {
        super(CircleApi.onMain(listener));
    }

    @Override
    public CCLoadForecastsResponseObject convert(CCLoadForecastsResponse model) {
        return CCLoadForecastsResponseObject.fromIdl(model);
    }
}
