/*
 * Converts a live statistics reply through InteractionSettingConverter.convert; a reply of another
 * type throws ClassCastException at the cast.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.LiveStatistics;
import com.alibaba.wukong.Callback;

final class LiveStatisticsCallback extends ConvertingCallback {
    LiveStatisticsCallback(Callback callback) {
        super(callback);
    }

    @Override
    public final Object convertDo(Object o) {
        return InteractionSettingConverter.convert((LiveStatistics) o);
    }
}
