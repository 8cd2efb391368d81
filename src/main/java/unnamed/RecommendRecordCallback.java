/*
 * Wraps the records of a recommendation reply, converted through InteractionSettingConverter, in a
 * LiveInfoListObject; a null reply gives null. Failures reach the superclass first and are then
 * recorded against getUrl() with an empty reason.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.RecommendRecordRsp;
import com.alibaba.wukong.Callback;

final class RecommendRecordCallback extends ConvertingCallback {
    RecommendRecordCallback(Callback callback) {
        super(callback);
    }

    @Override
    public final Object convertDo(Object o) {
        RecommendRecordRsp data = (RecommendRecordRsp) o;
        if (data == null) {
            return null;
        }

        LiveInfoListObject ret = new LiveInfoListObject();
        ret.liveInfos = InteractionSettingConverter.convert(data.records);
        return ret;
    }

    @Override
    public void onException(String code, String reason) {
        super.onException(code, reason);
        MetricsCounter.record(getUrl(), code, "");
    }
}
