/*
 * Converts the raw RPC result, cast to a list of AppBadgeInfo, into badge objects through
 * BadgeCardConverter.toBadgeObjects.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.lightapp.runtime.coop.commonreddot.idl.AppBadgeInfo;

import java.util.List;

/**
 * 小标接口的返回值转换类
 * 
 */
public final class BadgeResultConverter extends ApiEventCallback {

    public BadgeResultConverter(ApiEventListener apiEventListener) {
        super(apiEventListener);
    }

    @Override
    public final Object convert(Object apiResult) {
        // The cast is unchecked; a result that is not a List fails here.
        return BadgeCardConverter.toBadgeObjects((List<AppBadgeInfo>)apiResult);
    }

}
