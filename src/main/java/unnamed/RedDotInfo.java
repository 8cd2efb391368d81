package unnamed;

import com.alibaba.dingtalk.launcherbase.home.TabAppNotificationModel;
import com.alibaba.dingtalk.oabase.models.OARedDotObject;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;
import com.alibaba.dingtalk.oabase.models.UserSpaceObject;

import android.text.TextUtils;

/**
 * The work tab's state that the tab button, its header and its page share: the org shown (or the
 * personal space), the app center bubble's ad, the tab's notice, and the header's immersive colour.
 */
public class RedDotInfo {
    /** The org shown; -1 for none (the personal space, or not loaded yet). */
    public long orgId = -1L;
    public OrgMicroAPPObject currentOrg;
    public String corpId;
    public UserSpaceObject userSpaceModel;
    /** The person chose their personal space. */
    public boolean personalSpace;
    /** The app center bubble's ad ("ADS_0268"). */
    public AdsData adsData;
    /** A notice is on the tab button; selecting the tab clears it. */
    public boolean hasNotification;
    public boolean immersiveStatusBar;
    /** The header takes the page's own colour (immersiveColor), fading by headerOffset as it scrolls. */
    public boolean immersiveEnabled;
    public int immersiveColor;
    public float headerOffset;
    /** The page changes the header's colour itself. */
    public boolean selfChange;
    /** The org menu is open: the header keeps its default colour. */
    public boolean menuOpen;

    public String getCorpId() {
        return corpId;
    }

    /** The personal space is chosen and there is one to show. */
    public boolean isUserSpace() {
        return personalSpace && userSpaceModel != null && !userSpaceModel.isDeleted
                && !TextUtils.isEmpty(userSpaceModel.userSpaceUrl);
    }

    public boolean isOrgReady() {
        return currentOrg != null;
    }

    /** The tab's notice from the server: its text as an image badge's content, or a dot. */
    public TabAppNotificationModel getNotificationModel() {
        OARedDotObject notice = OaRedDotManager.getTabNotification();
        if (notice == null) {
            return null;
        }
        boolean isNew = notice.type == OARedDotObject.Type.NEW.value();
        TabAppNotificationModel model = new TabAppNotificationModel(0, isNew ? TabAppNotificationModel.TYPE.NEW : TabAppNotificationModel.TYPE.DOT);
        model.content = notice.text;
        return model;
    }

    public void clearNotification() {
        OaRedDotManager.clearTabNotification();
    }
}
