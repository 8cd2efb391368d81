/*
 * Sends named analytics events through EventTracker, each carrying userId, orgId, cid and liveUuid
 * properties. Anchor-side methods read cid and liveUuid from AnchorManager, viewer-side ones from
 * the PlayerManager session data, and the extras path uses empty strings when no session exists.
 * trackEventFrom and trackEvent both funnel into trackEventWithExtras. Every method that gathers
 * properties catches any Exception and prints it, so a tracking failure never reaches the caller.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.anchor.AnchorManager;

import java.util.HashMap;
import java.util.Map;

public final class EventTrackHelper {

    public static void trackAnchorEvent(String eventName) {
        try {
            String userId = String.valueOf(AccountManager2.getInstance().getUid());
            String cid = AnchorManager.getInstance().liveCid;
            String orgId = String.valueOf(NickNameResolver.getOrgId());
            String liveUuid = AnchorManager.getInstance().getLiveUuid();
            Map<String, String> props = new HashMap<>();
            props.put("userId", userId);
            props.put("cid", cid);
            props.put("orgId", orgId);
            props.put("liveUuid", liveUuid);
            // Reached only when all four lookups succeed; an exception in any of them skips the
            // event entirely.
            EventTracker.track(eventName, props);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackLiveEvent(String eventName) {
        try {
            String userId = String.valueOf(AccountManager2.getInstance().getUid());
            String orgId = String.valueOf(NickNameResolver.getOrgId());
            // Unlike trackEventWithExtras, no isSessionEmpty check is made here, so a failing
            // lookup is caught below and no event is sent.
            String cid = PlayerManager.SingletonHolder.getInstance().getData().cid;
            String liveUuid = PlayerManager.SingletonHolder.getInstance().getData().getLiveUuid();
            Map<String, String> props = new HashMap<>();
            props.put("userId", userId);
            props.put("cid", cid);
            props.put("orgId", orgId);
            props.put("liveUuid", liveUuid);
            EventTracker.track(eventName, props);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackEventFrom(String fromValue, String eventName) {
        HashMap<String, String> extras = new HashMap<>();
        // For example, fromValue "banner" gives extras {from=banner}, merged over the base
        // properties.
        extras.put("from", fromValue);
        trackEventWithExtras(eventName, extras);
    }

    /** An event with its extras (none for null). */
    public static void trackEvent(String eventName, HashMap<String, String> extras) {
        trackEventWithExtras(eventName, extras == null ? new HashMap<String, String>() : extras);
    }

    public static void trackEventWithExtras(String eventName, HashMap<String, String> extras) {
        try {
            String userId = String.valueOf(AccountManager2.getInstance().getUid());
            String orgId = String.valueOf(NickNameResolver.getOrgId());
            // Empty defaults keep cid and liveUuid present in the event even when the player has
            // no session.
            String cid = "";
            String liveUuid = "";
            if (!PlayerManager.SingletonHolder.getInstance().isSessionEmpty()) {
                cid = PlayerManager.SingletonHolder.getInstance().getData().cid;
                liveUuid = PlayerManager.SingletonHolder.getInstance().getData().getLiveUuid();
            }
            Map<String, String> props = new HashMap<>();
            props.put("userId", userId);
            props.put("cid", cid);
            props.put("orgId", orgId);
            props.put("liveUuid", liveUuid);
            // putAll runs after the base keys, so an extras entry named cid, userId, orgId or
            // liveUuid replaces the value collected above.
            if (extras != null) {
                props.putAll(extras);
            }
            EventTracker.track(eventName, props);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Anchor side, with one more property (key and value) beside the live's. */
    public static void trackAnchorEvent(String eventName, String key, String value) {
        try {
            Map<String, String> props = new HashMap<>();
            props.put("userId", String.valueOf(AccountManager2.getInstance().getUid()));
            props.put("cid", AnchorManager.getInstance().liveCid);
            props.put("orgId", String.valueOf(NickNameResolver.getOrgId()));
            props.put("liveUuid", AnchorManager.getInstance().getLiveUuid());
            // Put last, so a key equal to one of the four base names overrides that value.
            props.put(key, value);
            EventTracker.track(eventName, props);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
