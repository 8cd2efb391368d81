/*
 * Converts the raw RPC result, cast to a list of AppCardInfo, into card objects through
 * BadgeCardConverter.toCardObjects.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.lightapp.runtime.coop.commonreddot.idl.AppCardInfo;

import java.util.List;

/**
 * 动态卡片接口的返回值转换类
 * 
 */
public final class CardResultConverter extends ApiEventCallback {

    public CardResultConverter(ApiEventListener apiEventListener) {
        super(apiEventListener);
    }

    @Override
    public final Object convert(Object apiResult) {
        // The cast is unchecked; a non-List result fails at this line.
        return BadgeCardConverter.toCardObjects((List<AppCardInfo>)apiResult);
    }

}
