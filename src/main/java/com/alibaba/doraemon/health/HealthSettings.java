package com.alibaba.doraemon.health;

/**
 * Settings of the health statistics, given by the program.
 */
public interface HealthSettings {
    boolean isVipUser();

    /** The background traffic (bytes) of a day past which a VIP user is warned. */
    long getBgTrafficThreshold();
}
