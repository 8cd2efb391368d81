package com.selrovel.idl.service;

/**
 * An RPC service of a remote peer that the client calls.
 */
public interface SRemote {
}
