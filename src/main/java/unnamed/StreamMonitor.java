/*
 * Times one publish or subscribe flow per stream, from allocation through session binding, SDP
 * negotiation and ICE connection to readiness, and reports each flow as one "owt_stream"
 * statistic. Records live in a concurrent map keyed by stream id. Allocation creates the record,
 * onSessionBound attaches a session id, and the later session-keyed callbacks find the record by
 * scanning for that id. Every cost is milliseconds since allocation, so all stages share one
 * starting point rather than measuring the gaps between them. A flow is reported, and its record
 * removed, either when it becomes ready or when it finishes early, whichever comes first. -1 marks
 * any stage that was never reached.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.webrtc.mozi.PeerConnection;

import owt.base.api.IStream;
import owt.base.log.OwtLog;
import owt.base.statistics.McsStatistic;
import owt.base.statistics.StatisticEvent;

public final class StreamMonitor extends BaseMonitor {
   /**
    * ConcurrentHashMap rejects null keys, so a stream whose id() is null throws
    * NullPointerException when it is looked up or stored.
    */
   private Map<String, StreamMonitor.StreamInfo> streamInfos = new ConcurrentHashMap<>();
   /**
    * This flag is copied into every reported event and chooses between the publish and subscribe
    * log wording.
    */
   private boolean isPublish;

   public StreamMonitor(boolean isPublish) {
      this.isPublish = isPublish;
   }

   public final void onStreamAllocated(IStream stream) {
      if (stream != null) {
         // Allocating the same stream id again discards its unreported record, so timing restarts
         // without a report for the earlier attempt.
         this.removeStreamInfo(this.findStreamInfo(stream));
         StreamMonitor.StreamInfo info = new StreamMonitor.StreamInfo();
         info.streamId = stream.id();
         // elapsedRealtime is positive after boot, which satisfies costSince's requirement that
         // the start time be greater than 0.
         info.allocateStartTime = SystemClock.elapsedRealtime();
         this.streamInfos.put(info.streamId, info);
      }
   }

   public final void onStreamFinished(IStream stream) {
      if (stream != null) {
         StreamMonitor.StreamInfo info;
         if ((info = this.findStreamInfo(stream)) != null) {
            // An early finish reports the duration up to now, and any stage not yet reached stays
            // -1 in the event.
            info.duration = info.costSince(SystemClock.elapsedRealtime());
            this.reportStream(info);
         }

      }
   }

   public final void onSessionBound(IStream stream, String sessionId) {
      if (stream != null) {
         StreamMonitor.StreamInfo info;
         if ((info = this.findStreamInfo(stream)) != null) {
            // allocateCost is the time from allocation to session binding. The session id must be
            // set here, or the later session-keyed callbacks find no record.
            info.allocateCost = info.costSince(SystemClock.elapsedRealtime());
            info.sessionId = sessionId;
         }

      }
   }

   /**
    * Each call overwrites sdpCompleteCost. A later STABLE transition before readiness therefore
    * records the later time.
    */
   private void onSdpComplete(String sessionId) {
      StreamMonitor.StreamInfo info;
      if ((info = this.findStreamInfoBySession(sessionId)) != null) {
         info.sdpCompleteCost = info.costSince(SystemClock.elapsedRealtime());
      }

   }

   public final void onSignalingStable(String sessionId, PeerConnection.SignalingState state) {
      if (state != null) {
         // Only STABLE counts as SDP completion; null and every other signaling state are ignored.
         if (state == PeerConnection.SignalingState.STABLE) {
            this.onSdpComplete(sessionId);
         }

      }
   }

   public final void onIceConnected(String sessionId) {
      StreamMonitor.StreamInfo info;
      if ((info = this.findStreamInfoBySession(sessionId)) != null) {
         // Like the SDP cost, a repeated ICE connection before readiness overwrites this with the
         // later time.
         info.iceConnectedCost = info.costSince(SystemClock.elapsedRealtime());
      }

   }

   public final void onStreamReady(String sessionId) {
      StreamMonitor.StreamInfo info;
      if ((info = this.findStreamInfoBySession(sessionId)) != null) {
         // For example, a stream allocated at 1000 ms and ready at 1850 ms gets readyCost and
         // duration of 850.
         info.readyCost = info.costSince(SystemClock.elapsedRealtime());
         info.duration = info.readyCost;
         this.reportStream(info);
      }

   }

   private void reportStream(StreamMonitor.StreamInfo info) {
      if (info != null) {
         // The record is removed before the event is built, so a later finish callback for the
         // same stream finds nothing and cannot report it twice.
         this.removeStreamInfo(info);
         StreamMonitor.StreamStatisticEvent event = new StreamMonitor.StreamStatisticEvent();
         event.isPublish = this.isPublish;
         event.streamId = info.streamId;
         event.sessionId = info.sessionId;
         event.allocateCost = info.allocateCost;
         event.sdpCompleteCost = info.sdpCompleteCost;
         event.iceConnectedCost = info.iceConnectedCost;
         event.readyCost = info.readyCost;
         event.duration = info.duration;
         McsStatistic.onEvent(event);
         if (this.isPublish) {
            OwtLog.i("StreamMonitor", "finish publish flow: " + info.toString());
         } else {
            OwtLog.i("StreamMonitor", "finish subscribe flow: " + info.toString());
         }

      }
   }

   private void removeStreamInfo(StreamMonitor.StreamInfo info) {
      if (info != null) {
         this.streamInfos.remove(info.streamId);
      }

   }

   private StreamMonitor.StreamInfo findStreamInfo(IStream stream) {
      return stream == null ? null : this.streamInfos.get(stream.id());
   }

   private StreamMonitor.StreamInfo findStreamInfoBySession(String sessionId) {
      // This is a linear scan over all live records, and the first record with a matching session
      // id wins. A null sessionId never matches, because equals(null) is false.
      for (StreamMonitor.StreamInfo info : this.streamInfos.values()) {
         if (info != null && info.sessionId != null && info.sessionId.equals(sessionId)) {
            return info;
         }
      }

      return null;
   }

   /**
    * The public snapshot of one flow, copied field by field from a StreamInfo when the flow is
    * reported.
    */
   public static final class StreamStatisticEvent extends StatisticEvent {
      public boolean isPublish;
      public String streamId;
      public String sessionId;
      public long allocateCost;
      public long sdpCompleteCost;
      public long iceConnectedCost;
      public long readyCost;
      public long duration;

      protected StreamStatisticEvent() {
         super("owt_stream");
      }
   }

   static final class StreamInfo {
      long allocateStartTime;
      long allocateCost;
      long sdpCompleteCost;
      long iceConnectedCost;
      long readyCost;
      long duration;
      String streamId;
      String sessionId;

      public StreamInfo() {
         // Every field starts at -1. A record whose start was never set makes costSince return -1
         // for every stage.
         this.allocateStartTime = -1L;
         this.allocateCost = -1L;
         this.sdpCompleteCost = -1L;
         this.iceConnectedCost = -1L;
         this.readyCost = -1L;
         this.duration = -1L;
      }

      public final long costSince(long now) {
         // For example, with a start of 5000 and now at 5300, the cost is 300. A start of 0 or
         // below gives -1.
         return this.allocateStartTime > 0L ? now - this.allocateStartTime : -1L;
      }

      @Override
      public final String toString() {
         return "stream = " + this.streamId + ", session = " + this.sessionId + ", allocateCost = " + this.allocateCost + ", sdpCompleteCost = " + this.sdpCompleteCost + ", iceConnectedCost = " + this.iceConnectedCost + ", readyCost = " + this.readyCost + ", duration = " + this.duration;
      }
   }
}
