/*
 * Converts a list of live info reply models into GetLiveInfoRspObject values, each holding cid,
 * liveUuid and status, and drops null entries.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.GetLiveInfoRspModel;
import com.alibaba.wukong.Callback;

import java.util.ArrayList;
import java.util.List;

final class GetLiveInfoListCallback extends ConvertingCallback {
    GetLiveInfoListCallback(Callback c) {
        super(c);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Object convertDo(Object o) {
        final List<GetLiveInfoRspModel> data = (List<GetLiveInfoRspModel>) o;
        // A null reply and an empty reply both give null instead of an empty list, so callers must
        // check for null.
        if (data == null || data.isEmpty()) {
            return null;
        }

        final List<GetLiveInfoRspObject> infos = new ArrayList<GetLiveInfoRspObject>(data.size());
        for (GetLiveInfoRspModel model : data) {
            final GetLiveInfoRspObject object;
            if (model == null) {
                object = null;
            } else {
                object = new GetLiveInfoRspObject();
                object.cid = model.cid;
                object.liveUuid = model.liveUuid;
                // status is read through NumberUtils.orDefault, with 0 as its default argument.
                object.status = NumberUtils.orDefault(model.status, 0);
            }
            // A null model leaves object null and is skipped, so the result can be shorter than
            // the reply: for a reply of [m1, null, m2], the result holds two entries.
            if (object != null) {
                infos.add(object);
            }
        }

        return infos;
    }
}
