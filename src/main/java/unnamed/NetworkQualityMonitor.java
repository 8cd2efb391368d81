/*
 * Turns per-participant network reports into MCS events for the observer. It remembers each
 * participant's last reported quality, so good and poor events fire only on a change, sends a
 * cutoff event on each call that flags one, and maps packet loss to a level. Participants must be
 * added first; reports for unknown ids, or with no observer set, are dropped.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.mozi.McsEvent;
import org.webrtc.mozi.McsStatsObserver;

import owt.base.CheckCondition;
import owt.base.McsCode;
import owt.base.NetworkQuality;
import owt.base.log.OwtLog;

public final class NetworkQualityMonitor {
  public final Object lock;
  public McsStatsObserver observer;
  /**
   * Last reported quality per participant id, created by addParticipant.
   */
  public final Map<String, ParticipantState> participants;

  public NetworkQualityMonitor() {
    this.lock = new Object();
    participants = new ConcurrentHashMap<>();
  }

  public final void addParticipant(final Participant participant) {
    // Adding a known participant again keeps its current state.
    if (!participants.containsKey(participant.id)) {
      participants.put(participant.id, new ParticipantState());
    }
  }

  public final void reportNetworkStatus(final String participantId, final boolean networkStatus, final boolean isCutoff, final long timestamp, int packetLoss) {
    if (observer == null || !participants.containsKey(participantId)) return;
    try {
      JSONObject json = new JSONObject();
      json.put("participant_id", participantId);
      json.put("timestamp", timestamp);
      // A new participant starts as Good, so its first good report emits nothing while its first
      // poor report does.
      if (!networkStatus && participants.get(participantId).quality != NetworkQuality.Poor) {
        // Report poor network
        observer.onMcsEvent(new McsEvent("network_status", McsEvent.McsEventLevel.kMcsEventInfo.getCode(), McsCode.kMcsPoorRemoteNetwork.getCode(), "remote_poor_network", json.toString()));
        participants.get(participantId).quality = NetworkQuality.Poor;
      } else if (networkStatus && participants.get(participantId).quality != NetworkQuality.Good) {
        // Report good network
        observer.onMcsEvent(new McsEvent("network_status", McsEvent.McsEventLevel.kMcsEventInfo.getCode(), McsCode.kMcsGoodRemoteNetwork.getCode(), "remote_good_network", json.toString()));
        participants.get(participantId).quality = NetworkQuality.Good;
      }
      if (isCutoff) {
        observer.onMcsEvent(new McsEvent("network_status", McsEvent.McsEventLevel.kMcsEventInfo.getCode(), McsCode.KMcsRemoteNetworkCutoff.getCode(), "remote_network_cutoff", json.toString()));
      }
      // A packetLoss of -1 means no value; levels are 3 for up to 20, 2 for 21 to 40, 1 for 41 to
      // 99 and 0 for 100 or more, e.g. 35 gives 2.
      if (packetLoss != -1) {
        int level = 0;
        if (packetLoss <= 20) {
          level = 3;
        } else if (packetLoss <= 40) {
          level = 2;
        } else if (packetLoss < 100) {
          level = 1;
        }
        // The level is added to the shared JSON after the earlier events were built, so only this
        // event carries "network_stat".
        json.put("network_stat", level);
        observer.onMcsEvent(new McsEvent("user_network_status", McsEvent.McsEventLevel.kMcsEventInfo.getCode(), McsCode.KMcsUserNetworkStats.getCode(), "user_network_info", json.toString()));
        OwtLog.i("OWT", "pakcetloss " + packetLoss + " participantId:" + participantId + " level:" + level);
      }
    } catch (JSONException ex) {
      CheckCondition.DCHECK(ex);
    }
  }

  static final class ParticipantState {
    public NetworkQuality quality = NetworkQuality.Good;
  }
}
