package unnamed;

import com.alibaba.android.mozisdk.conf.ConfInfo;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfInfoModel;

/** Turns the server's conference info model into the session's ConfInfo. */
public final class ConfInfoConverter {
    private ConfInfoConverter() {
    }

    public static ConfInfo toConfInfo(MoziConfInfoModel model) {
        ConfInfo info = new ConfInfo();
        if (model != null) {
            copyTo(model, info);
        }
        return info;
    }

    /** Copies each field the model carries (the title is the shared value "title"); a field the model leaves null keeps its value. */
    public static void copyTo(MoziConfInfoModel model, ConfInfo info) {
        if (model.conferenceId != null) {
            info.confId = model.conferenceId;
        }
        if (model.confType != null && model.confType >= 0 && model.confType < ConfType.values().length) {
            info.confType = ConfType.values()[model.confType];
        }
        if (model.bizType != null) {
            info.bizType = model.bizType;
        }
        if (model.extInfo != null) {
            info.extInfo = model.extInfo;
            if (model.extInfo.get("title") != null) {
                info.title = model.extInfo.get("title");
            }
        }
        if (model.lastModifyTime != null) {
            info.lastModifyTime = model.lastModifyTime;
        }
        if (model.startTime != null) {
            try {
                info.startTime = Long.parseLong(model.startTime);
            } catch (NumberFormatException ignored) {
                // a start time that is not a number keeps the old value
            }
        }
    }
}
