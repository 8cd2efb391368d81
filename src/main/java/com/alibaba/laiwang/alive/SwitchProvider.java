package com.alibaba.laiwang.alive;

/**
 * The switches the alive manager reads from the program.
 */
public interface SwitchProvider {
    boolean isXpnReconnectLwp();

    boolean isSupportSmartPush();
}
