/*
 * Collects the topic names, the unit header and separator, protocol version numbers, stream ids
 * and sync-down type codes used across the sync code.
 */
package com.alibaba.wukong.sync;

public class SyncConstants {

    public static final String HULK_TOPIC = "hulk";

    public static final String SYNC_TOPIC = "sync";

    public static final String SYNC_A_TOPIC = "synca";

    public static final String SYNC_B_TOPIC = "syncb";

    public static final String SYNC_FEYNMAN = "feynman";

    public static final String SYNC_PARA = "para";

    public static final String SYNC_DEVICE_TOPIC = "syncDev";

    public static final String SYNC_UNIT_FO_TOPIC = "unitFo";

    public static final String SYNC_FAIL_OVER = "failover";


    public static final String UNIT_KEY_SPLIT = "$$$";

    public static final String HEAD_UNIT = "biz-unit-to";

    public final static int SYNC_VERSION_CURRENT = 8;

    public final static int SYNC_VERSION_UNIT = 9;

    public final static int SYNC_VERSION_V2 = 10;

    public static final String STREAM_ID_IM = "3";
    public static final String STREAM_ID_ADS = "4";
    public static final String STREAM_ID_GUIDE = "12";

    // sync down type.
    public static final int TYPE_NORMAL = 0;
    /**
     * TYPE_RECONNECT and TYPE_TOO_LONG share the value 1, so the value alone cannot tell them
     * apart.
     */
    public static final int TYPE_RECONNECT = 1;
    public static final int TYPE_TOO_LONG = 1;
    public static final int TYPE_TOO_LONG_TWO = 2;
}
