package unnamed;

import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.request.JoinConfRequest;
import com.alibaba.android.teleconf.mozi.activity.CreateConfIntent;
import com.alibaba.android.teleconf.mozi.activity.JoinConfIntent;

/** Tells conference requests that the meeting club's web page runs rather than the native page. */
public final class ConfIntentValidator {
    private ConfIntentValidator() {
    }

    public static boolean isMeetClubCreateIntent(CreateConfIntent intent) {
        return intent != null && isMeetClub(intent.extInfo);
    }

    public static boolean isMeetClubJoinIntent(JoinConfIntent intent) {
        return intent != null && isMeetClub(intent.extInfo);
    }

    /** The engine's request for the conference the intent asks to create, with its ext info. */
    public static CreateConfRequest buildCreateWebConfRequest(CreateConfIntent intent) {
        CreateConfRequest request = new CreateConfRequest(ConfType.parse(intent.confType), intent.bizType, intent.confTitle, intent.calleeList);
        request.setExtInfo(ExtInfoParser.parse(intent.extInfo));
        return request;
    }

    /** The engine's request to join the conference the intent names, with its mic and camera choice. */
    public static JoinConfRequest buildJoinWebConfRequest(JoinConfIntent intent) {
        JoinConfRequest request = new JoinConfRequest(intent.confId, ConfType.parse(intent.confType), intent.bizType, intent.confTitle, intent.callerId);
        request.extInfo = ExtInfoParser.parse(intent.extInfo);
        request.preset.setMicOpen(!intent.closeMic);
        request.preset.setCameraOpen(!intent.closeCamera);
        return request;
    }

    /** The meeting club registers its page under the "meeting_club" ui template. */
    private static boolean isMeetClub(String extInfo) {
        return "meeting_club".equals(ExtInfoParser.parse(extInfo).get("ui_template"));
    }
}
