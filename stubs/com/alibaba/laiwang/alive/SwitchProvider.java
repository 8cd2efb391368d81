// Stand-in for the maker's keep-alive SDK: the switches it reads from the program.
package com.alibaba.laiwang.alive;

public interface SwitchProvider {
    boolean isXpnReconnectLwp();

    boolean isSupportSmartPush();
}
