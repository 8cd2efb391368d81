/*
 * Collects the user ids of an apply-wheat reply into a LiveUidListObject, skipping nulls and
 * repeats while keeping first-seen order.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.ListApplyWheatUserRspModel;
import com.alibaba.wukong.Callback;

import java.util.ArrayList;

final class ListApplyWheatUserCallback extends ConvertingCallback {
    ListApplyWheatUserCallback(Callback callback) {
        super(callback);
    }

    @Override
    public final Object convertDo(Object o) {
        ListApplyWheatUserRspModel data = (ListApplyWheatUserRspModel) o;
        // A null reply gives null; a reply whose uids are null gives an object with an empty list.
        if (data == null) {
            return null;
        }

        LiveUidListObject ret = new LiveUidListObject();
        ret.uids = new ArrayList<Long>();
        if (data.uids != null) {
            for (Long uid : data.uids) {
                // For example, [5, null, 5, 7] becomes [5, 7].
                if (uid != null && !ret.uids.contains(uid)) {
                    ret.uids.add(uid);
                }
            }
        }

        return ret;
    }
}
