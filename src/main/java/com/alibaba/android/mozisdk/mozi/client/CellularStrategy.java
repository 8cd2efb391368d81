/*
 * The values are stored and read through McsClientInterface's cellular strategy getter and setter.
 */
package com.alibaba.android.mozisdk.mozi.client;

public enum CellularStrategy {
    DisabledInWifi,
    EnableAudioInWifi,
    EnableAllInWifi,
}
