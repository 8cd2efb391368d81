package com.selrovel.protocol.multiprocess;

import com.selrovel.protocol.core.Request;
import com.selrovel.protocol.core.Response;

/**
 * The client side of the IPC: gets the answers that the connection's process sends back.
 */
public interface IpcClient {
    void onResponse(Request request, Response response);
}
