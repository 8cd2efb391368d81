/*
 * Casts the reply to LivePunchVO and converts it with LivePunchVOObject.fromIdl; other types throw
 * ClassCastException at the cast.
 */
package unnamed;

import com.alibaba.android.avbase.idl.model.LivePunchVO;
import com.alibaba.android.avbase.idl.object.LivePunchVOObject;
import com.alibaba.wukong.Callback;

final class LivePunchCallback2 extends ConvertingCallback {
    LivePunchCallback2(Callback callback) {
        super(callback);
    }

    @Override
    public final Object convertDo(Object o) {
        return LivePunchVOObject.fromIdl((LivePunchVO) o);
    }
}
