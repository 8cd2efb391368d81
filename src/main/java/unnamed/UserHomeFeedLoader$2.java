package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.object.CCLoadForecastsResponseObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/** Hands a creator's live forecasts to the loader's view; a failure hands none. */
public final class UserHomeFeedLoader$2 implements ApiEventListener<CCLoadForecastsResponseObject> {
    final UserHomeFeedLoader loader;

    public UserHomeFeedLoader$2(UserHomeFeedLoader loader) {
        this.loader = loader;
        loader.loadingForecasts = true;
    }

    @Override
    public void onDataReceived(CCLoadForecastsResponseObject forecasts) {
        loader.loadingForecasts = false;
        loader.view.onForecastsCompleted(forecasts);
    }

    @Override
    public void onException(String code, String reason) {
        loader.loadingForecasts = false;
        loader.view.onForecastsCompleted(null);
    }

    @Override
    public void onProgress(CCLoadForecastsResponseObject data, int progress) {
    }
}
