package com.selrovel.protocol.android.agent;

/**
 * The agent of the connection held by this process.
 */
public interface Agent extends BaseAgent {
}
