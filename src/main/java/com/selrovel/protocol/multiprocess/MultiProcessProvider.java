package com.selrovel.protocol.multiprocess;

/**
 * A provider that answers the calls of the app's other processes.
 */
public interface MultiProcessProvider {
}
