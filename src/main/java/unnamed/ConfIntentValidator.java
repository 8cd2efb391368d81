package unnamed;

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

    /** The meeting club registers its page under the "meeting_club" ui template. */
    private static boolean isMeetClub(String extInfo) {
        return "meeting_club".equals(ExtInfoParser.parse(extInfo).get("ui_template"));
    }
}
