/*
 * Snapshot of a sticky publish that UniChannel stores per event name and replays to later
 * subscribers.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public final class ChannelEvent {
    public String channel;
    public String eventName;
    public boolean sticky;
    public String timestamp;
    public JSONObject data = new JSONObject();
}
