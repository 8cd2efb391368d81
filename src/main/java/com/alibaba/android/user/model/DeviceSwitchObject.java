package com.alibaba.android.user.model;

/** A switch the server sets for the device. */
public class DeviceSwitchObject {
}
