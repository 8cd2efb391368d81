package com.alibaba.android.avbase.powermsg.core.model;

/** A message of the push channel: its id and the system (business) code it belongs to. */
public interface IProtocol {
    String getID();

    int sysCode();
}
