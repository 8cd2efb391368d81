/*
 * Reports video encoder and decoder events, such as a runtime fallback to software coding, as
 * "mcs_video_codec" statistics tagged with the conference id and the device's CPU hardware name.
 * The class is both a codec monitor, receiving encoder and decoder callbacks, and a conference
 * observer. On the observer side, the two software-fallback MCS codes are turned into codec events
 * through CodecMonitorHelper, and a server disconnect passes null to CodecMonitorHelper.set. The
 * CPU name is read from /proc/cpuinfo on a background thread and shared through a static field, so
 * events committed before that read finishes carry a null hardware value.
 */
package unnamed;

import com.alibaba.doraemon.utils.IOUtils;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.io.BufferedReader;
import java.io.FileReader;

import org.webrtc.mozi.CodecMonitorHelper;
import org.webrtc.mozi.Logging;
import org.webrtc.mozi.McsEvent;

import owt.base.McsCode;
import owt.base.log.OwtLog;
import owt.base.utils.StatisticUtils;
import owt.base.utils.ThreadUtils;
import owt.conference.api.IParticipant;
import owt.conference.api.IRemoteStream;
import owt.conference.api.OwtClientInterface;

public final class VideoCodecMonitor implements CodecMonitorHelper.CodecMonitor, OwtClientInterface.OwtClientObserver {
   /**
    * Volatile, so a value written by the background reader is seen by the threads that report
    * events.
    */
   private static volatile String cpuHardware;
   private final ConferenceClient conference;

   public VideoCodecMonitor(ConferenceClient conference) {
      this.conference = conference;
      // Each monitor constructed while the field is still null starts its own read. They all write
      // the value read from the same file, and the last to finish sets the field.
      if (cpuHardware == null) {
         ThreadUtils.execute(new Runnable() {
            @Override
            public final void run() {
               VideoCodecMonitor.cpuHardware = VideoCodecMonitor.readCpuHardware();
               Logging.d("VideoCodecMonitor", "[VideoCodecMonitor], cpu hardware: " + VideoCodecMonitor.cpuHardware);
            }
         });
      }

   }

   /**
    * Static, so it needs no instance. It is also called from onServerDisconnected.
    */
   public static void stopMonitor() {
      Logging.d("VideoCodecMonitor", "[VideoCodecMonitor], stop monitor");
      CodecMonitorHelper.set(null);
   }

   @Override
   public final void encoderEvent(String event, String format, String cause) {
      OwtLog.i("VideoCodecMonitor", "[VideoCodecMonitor], encoderEvent: " + event + ", " + format + ", " + cause);
      this.reportCodecEvent("Encoder", event, format, cause);
   }

   @Override
   public final void decoderEvent(String event, String format, String cause) {
      OwtLog.i("VideoCodecMonitor", "[VideoCodecMonitor], decoderEvent: " + event + ", " + format + ", " + cause);
      this.reportCodecEvent("Decoder", event, format, cause);
   }

   private void reportCodecEvent(String codecType, String event, String format, String cause) {
      DimensionValueSet dimensions = DimensionValueSet.create();
      // The conference id is read when each event is reported, not when the monitor is
      // constructed.
      dimensions.setValue("conf_id", this.conference.getConfId());
      dimensions.setValue("cpu_hardware", cpuHardware);
      dimensions.setValue("codec_type", codecType);
      dimensions.setValue("codec_event", event);
      dimensions.setValue("codec_format", format);
      dimensions.setValue("codec_cause", cause);
      MeasureValueSet measures = MeasureValueSet.create();
      // The two measures act as a one-hot pair: "hw" gives 1 and 0, and "sw" gives 0 and 1. Any
      // other format, including null, gives 0 for both.
      measures.setValue("coder_is_hw", "hw".equals(format) ? 1.0D : 0.0D);
      measures.setValue("coder_is_sw", "sw".equals(format) ? 1.0D : 0.0D);
      StatisticUtils.commit("mcs_android", "mcs_video_codec", dimensions, measures);
   }

   @Override
   public final void onMcsEvent(McsEvent event) {
      if (event != null) {
         // Only these two MCS codes act; every other event code is ignored. Both report format
         // "sw" and differ in codec type and cause.
         if (event.getCode() == McsCode.kMcsVideoEncodeFallbackSW.getCode()) {
            CodecMonitorHelper.encoderEvent("runtime", "sw", "encode fallback");
         } else if (event.getCode() == McsCode.kMcsVideoDecodeFallbackSW.getCode()) {
            CodecMonitorHelper.decoderEvent("runtime", "sw", "decode fallback");
         }

      }
   }

   /**
    * The join, stream, message and reconnect callbacks are empty. Only a disconnect stops
    * monitoring, and a reconnect does not.
    */
   @Override
   public final void onParticipantJoined(IParticipant participant) {
   }

   @Override
   public final void onStreamAdded(IRemoteStream stream) {
   }

   @Override
   public final void onMessageReceived(String message, String from, String to) {
   }

   @Override
   public final void onServerReconnecting() {
   }

   @Override
   public final void onServerDisconnected(McsCode code) {
      stopMonitor();
   }

   private static String readCpuHardware() {
      BufferedReader reader = null;

      try {
         reader = new BufferedReader(new FileReader("/proc/cpuinfo"));

         String line;
         while((line = reader.readLine()) != null) {
            // Only the first "Hardware" line is used. A line "Hardware\t: X" returns " X" with its
            // leading space kept. A line without a colon throws ArrayIndexOutOfBoundsException,
            // which the catch below turns into "NAN".
            if (line.startsWith("Hardware")) {
               return line.split(":")[1];
            }
         }
      } catch (Throwable e) {
         // fall back to the default value below
      } finally {
         // The finally block also runs when the loop returns early, so the reader is closed on
         // every path.
         IOUtils.close(reader);
      }

      // "NAN" is returned when no "Hardware" line exists or when any read or parse error occurs.
      return "NAN";
   }
}
