package com.taobao.monitor.impl.processor;

/**
 * Makes a monitor's processor; null when the monitor is off.
 */
public interface IProcessorFactory<T> {
    T createProcessor();
}
