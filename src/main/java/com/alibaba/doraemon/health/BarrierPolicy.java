package com.alibaba.doraemon.health;

/**
 * How the health monitor holds back its work while the app launches.
 */
public interface BarrierPolicy {
}
