/*
 * Handles push notices on a topic the caller supplies. Each notice that has a type and content is
 * decoded with WireCodec into a TaskPushModel. For every org id it carries, the boolean preference
 * "pref_key_promote_red_<orgId>" is set to false.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.models.dos.idl.NoticeListModel;
import com.alibaba.android.dingtalkbase.models.dos.idl.NoticeModel;
import com.alibaba.android.user.idl.models.TaskPushModel;
import com.selrovel.idl.client.push.ReceiverMessageHandler;

public final class TaskPushHandler extends ReceiverMessageHandler {

    public TaskPushHandler(String biz) {
        super(biz, NoticeListModel.class);
    }

    @Override
    public final void onReceived(Object data, AckCallback callBack) {
        final NoticeListModel model = (NoticeListModel) data;
        if (model != null && model.noticeModels != null){
            for (NoticeModel notice : model.noticeModels){
                // The type is checked only for null; any type value is decoded as a TaskPushModel.
                if (notice != null && notice.type != null && notice.content != null){
                    //unpack
                    TaskPushModel pushModel = (TaskPushModel) WireCodec.decode(TaskPushModel.class, notice.content);
                    if (pushModel != null && pushModel.orgId != null) {
                        for (long orgId : pushModel.orgId) {
                            // For example, orgId 42 gives the key "pref_key_promote_red_42".
                            String sharedKey = "pref_key_promote_red_" + String.valueOf(orgId);
                            PreferenceUtils.setBoolean(AppContextHolder.getInstance().getContext(), sharedKey, false);
                        }
                        // Reached once for each notice whose decoded model has an org list, after
                        // all of that notice's keys are written.
                        callBack.success();
                    }
                }
            }
        }
    }

}
