// Stands in for the red-packet module's message body (the module can't be had here): what a red packet
// message carries, its words of congratulation, its kind and (a festival's) package name.
package com.aliaba.android.dingtalk.redpackets.base.models;

public class RedPacketsMessageBodyDo {
    public String congrats;
    public int type;
    public String packageName;
}
