package com.alibaba.wukong.im.message.transfer2;

import java.util.Map;

/**
 * Moves messages from the single old database into the per-conversation databases, once.
 */
public class MessageMultiDBManager {
    private static final MessageMultiDBManager INSTANCE = new MessageMultiDBManager();
    private volatile boolean transferNeeded;

    private static volatile String hashUpgradeConfig = "";
    private static volatile AlarmCallback alarmCallback;

    /** Hears what goes wrong while messages move, to raise an alarm. */
    public interface AlarmCallback {
        void robotAlarm(Map<String, String> map);
    }

    /** How conversations are spread over the databases when the hash is upgraded (JSON; "" for none). */
    public static void setHashUpgradeConfig(String config) {
        hashUpgradeConfig = config == null ? "" : config;
    }

    public static String getHashUpgradeConfig() {
        return hashUpgradeConfig;
    }

    public static void setAlarmCallback(AlarmCallback callback) {
        alarmCallback = callback;
    }

    /** A failed move: the alarm goes to the callback, if one is set. */
    public static void alarm(Map<String, String> map) {
        AlarmCallback callback = alarmCallback;
        if (callback != null) {
            callback.robotAlarm(map);
        }
    }

    public static MessageMultiDBManager getInstance() {
        return INSTANCE;
    }

    /** Whether an old database is waiting to be moved; none on a fresh install. */
    public boolean needTransferDatabase() {
        return transferNeeded;
    }

    public void markTransferNeeded(boolean needed) {
        transferNeeded = needed;
    }
}
