package com.alibaba.android.dingtalkim.session.header.deploy.expert;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.android.dingtalkbase.notification.DtChannel;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;

import java.io.File;
import java.util.Map;

import unnamed.AppContextHolder3;
import unnamed.AppLogger;
import unnamed.AppResources5;
import unnamed.NotificationChannels;

/**
 * The deployment expert's voice record of an order: the recorder (one order at a time, from the
 * microphone to a file of the order), the notification shown while it records, the statistics of
 * its clicks and the receiver that stops it when a call comes.
 */
public class VoiceRecordManager {
    public final Context context;
    public final Recorder recorder;
    public final Notifier notifier;
    public final Statistics statistics = new Statistics();
    /** The order last asked to be recorded. */
    public long currentOrderId;
    /** The record running, with the page it was asked from; null when none runs. */
    public RecordInfo currentRecord;
    /** Stops the record when a call comes; made at the first record and kept. */
    public CallReceiver callReceiver;

    public VoiceRecordManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.recorder = new Recorder(this.context);
        this.notifier = new Notifier(this.context);
    }

    /** Whether records can be taken: the device has a microphone. */
    public static boolean isEnabled() {
        Context context = AppContextHolder3.getInstance().getContext();
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
    }

    /** The record of the current order ended: none runs now. */
    public void onRecordStop() {
        currentRecord = null;
    }

    /** What the start and stop of a record answer. */
    public enum DeploymentRecordStatus {
        SUCCESS("0"), UNKNOWN("-1");

        private final String statusCode;

        DeploymentRecordStatus(String statusCode) {
            this.statusCode = statusCode;
        }

        public String getStatusCode() {
            return statusCode;
        }
    }

    /** The record running: the page it was asked from and its order. */
    public static class RecordInfo {
        public final String url;
        public final long orderId;

        public RecordInfo(String url, long orderId) {
            this.url = url;
            this.orderId = orderId;
        }
    }

    /** Records one order at a time from the microphone, into a file named by the order. */
    public static class Recorder {
        private final Context context;
        private MediaRecorder mediaRecorder;
        private long recordingOrderId;

        Recorder(Context context) {
            this.context = context;
        }

        /** Whether the order is the one recording. */
        public synchronized boolean checkRecord(long orderId) {
            return mediaRecorder != null && recordingOrderId == orderId;
        }

        /** Starts the order's record; false while another records or when the microphone can't be had. */
        public synchronized boolean startRecord(long orderId) {
            if (mediaRecorder != null) {
                return false;
            }
            File dir = new File(context.getFilesDir(), "deployment_record");
            if (!dir.exists() && !dir.mkdirs()) {
                return false;
            }
            MediaRecorder recorder = new MediaRecorder();
            try {
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                recorder.setOutputFile(new File(dir, orderId + ".amr").getAbsolutePath());
                recorder.prepare();
                recorder.start();
            } catch (Exception e) {
                AppLogger.log("im", "VoiceRecordManager", "startRecord failed:" + e.getMessage());
                recorder.release();
                return false;
            }
            mediaRecorder = recorder;
            recordingOrderId = orderId;
            return true;
        }

        /** Stops the order's record; false when it is not the one recording. */
        public synchronized boolean stopRecord(long orderId) {
            if (!checkRecord(orderId)) {
                return false;
            }
            boolean stopped = true;
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                stopped = false;
            }
            mediaRecorder.release();
            mediaRecorder = null;
            recordingOrderId = 0;
            return stopped;
        }
    }

    /** The notification shown while an order records; one per order. */
    public static class Notifier {
        private final Context context;

        Notifier(Context context) {
            this.context = context;
        }

        public void showNotify(long orderId, String url) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationChannels.get().channelOf(DtChannel.Message))
                    .setSmallIcon(android.R.drawable.ic_btn_speak_now)
                    .setContentTitle(context.getString(AppResources5.StringRes.dt_deploy_record_notify_title))
                    .setContentText(url == null ? "" : url)
                    .setOngoing(true);
            manager().notify(notificationId(orderId), builder.build());
        }

        public void dimissNotify(long orderId) {
            manager().cancel(notificationId(orderId));
        }

        private NotificationManager manager() {
            return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        private static int notificationId(long orderId) {
            return ("deployment_record_" + orderId).hashCode();
        }
    }

    /** The statistics of the record's clicks. */
    public static class Statistics {
        public void ctrlClicked(String page, String control, Map<String, String> props) {
            DoraemonUT.ctrlClicked(page, control, props);
        }
    }

    /**
     * A call (a voice call starting, the phone ringing or answered) takes the microphone: the record
     * running is stopped as a stop asked for it is (its header goes, the record and its notification
     * stop, the stop's result is published).
     */
    public static class CallReceiver extends BroadcastReceiver {
        private final VoiceRecordManager manager;

        public CallReceiver(VoiceRecordManager manager) {
            this.manager = manager;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            RecordInfo record = manager.currentRecord;
            if (record == null) {
                return;
            }
            Intent stop = new Intent("action_stop_deployment_record");
            stop.putExtra("orderId", record.orderId);
            LocalBroadcastManager.getInstance(manager.context).sendBroadcast(stop);
        }
    }
}
