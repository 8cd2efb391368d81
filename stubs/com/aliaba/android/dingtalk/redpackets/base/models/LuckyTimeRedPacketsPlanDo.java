// Stands in for the red-packet module's lucky time plan (the module can't be had here): when the
// plan's red packets are sent, as the module words it.
package com.aliaba.android.dingtalk.redpackets.base.models;

public class LuckyTimeRedPacketsPlanDo {
    public String timePlan;
}
