/*
 * Passes a terminal feed info reply on as PlanetTerminalFeedInfoRspModel by a plain cast; other
 * types throw ClassCastException.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.PlanetTerminalFeedInfoRspModel;
import com.alibaba.wukong.Callback;

final class PlanetTerminalFeedInfoCallback extends ConvertingCallback {

    PlanetTerminalFeedInfoCallback(Callback callback) {
        super(callback);
    }

    @Override
    public final Object convertDo(Object o) {
        return (PlanetTerminalFeedInfoRspModel) o;
    }
}
