package com.selrovel.protocol.ipc;

/**
 * A converter of one kind of IPC bundle; each kind is tagged under "type-ipc-msg".
 */
public interface BundleType {
}
