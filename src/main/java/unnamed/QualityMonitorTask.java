/*
 * Runnable that turns each connection's current stats into a quality_monitor McsEvent. For every
 * key in the client's connections map, it skips null connections and connections with an empty or
 * null signaling channel id. It also skips connections with no stats or stats attributes. It then
 * tags the attributes with the channel id and emits them as JSON text through onMcsEvent.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.mozi.McsEvent;
import org.webrtc.mozi.StatsInfo;

import owt.base.McsCode;

final class QualityMonitorTask implements Runnable
{
    final ConferenceClient client;

    QualityMonitorTask(final ConferenceClient client) {
        this.client = client;
    }
    
    @Override
    public final void run() {
        for (final String s : this.client.connections.keySet()) {
            // The value is read by key after iteration began, so an entry removed in between comes
            // back null and is skipped by the check below.
            final ChannelConnection channelConnection = this.client.connections.get(s);
            if (channelConnection != null) {
                if (TextUtils.isEmpty(channelConnection.getSignalingChannelId())) {
                    continue;
                }
                final StatsInfo statsInfo = channelConnection.getStatsInfo();
                if (statsInfo == null || statsInfo.getAttrs() == null) {
                    continue;
                }
                final JSONObject attrs = statsInfo.getAttrs();
                try {
                    attrs.put("id", channelConnection.getSignalingChannelId());
                    // A JSONException from put skips only this connection's event; the loop goes
                    // on with the remaining connections.
                    this.client.onMcsEvent(new McsEvent("quality_monitor", McsEvent.McsEventLevel.kMcsEventInfo.getCode(), McsCode.kMcsQualityMonitorStatistics.getCode(), McsCode.kMcsQualityMonitorStatistics.getMsg(), attrs.toString()));
                }
                catch (JSONException ex) {}
            }
        }
    }
}
