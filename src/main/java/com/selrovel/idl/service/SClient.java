package com.selrovel.idl.service;

/**
 * An RPC service of the server that the client calls.
 */
public interface SClient {
}
