package owt.base.ipc.socket;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.os.SystemClock;

import java.io.IOException;

import owt.base.ipc.IPCUtils;

/**
 * Socket client based {@link LocalSocket} to send packet.
 */
public class SocketClient {
    private static final String TAG = "SocketClient";

    private LocalSocket mLocalSocket;
    private String mAddress;
    /**
     * Scratch space reused for every int field, so calls to write on one instance must not
     * overlap.
     */
    private byte[] mIntegerBytesBuffer = new byte[4];

    /**
     * Volatile so that a close on another thread stops later writes.
     */
    private volatile boolean mClosed;

    /**
     * @param address address to be connected.
     */
    SocketClient(String address) {
        mAddress = address;
    }

    /**
     * static factory to create client
     * @param address address to be connected.
     * @return new SocketClient instance.
     */
    static SocketClient create(String address) {
        return new SocketClient(address);
    }

    /**
     * Create a socket by the address of the server.
     * @param localSocketAddress server address.
     * @return connected socket or null if cannot connect to the server with the address.
     */
    private static LocalSocket createSocket(String localSocketAddress) {
        LocalSocket socket = new LocalSocket();
        try {
            LocalSocketAddress remoteAddress = new LocalSocketAddress(
                    localSocketAddress, LocalSocketAddress.Namespace.ABSTRACT);
            socket.connect(remoteAddress);
            return socket;
        } catch (IOException ioe) {
            ioe.printStackTrace();
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Returns null when connect fails. The socket is closed first.
        return null;
    }

    /**
     * Write Packet to socket, Packet format:
     * payload(4bytes)+length(4bytes)+bytes(BodyLength)+paramLength(4bytes)+params(ParamsLength)+timestamp(4bytes)
     * @param payload package's meaning.
     * @param buffer bytes to be sent.
     * @param offset buffer's start read offset.
     * @param length buffer's length.
     * @param params optional params of the packet.
     */
    void write(int payload, byte[] buffer, int offset, int length, byte[] params) {
        if (mClosed) {
            return;
        }

        if (mLocalSocket == null) {
            // Connects on first write. If that fails, the packet is dropped and the next write
            // tries again.
            mLocalSocket = createSocket(mAddress);
            if (mLocalSocket == null) {
                return;
            }
        }
        try {
            // Truncated to int, so the timestamp wraps after 2^31 ms of uptime, about 24.8 days.
            int now = (int) SystemClock.elapsedRealtime();
            //payload
            IPCUtils.intToBytes(payload, mIntegerBytesBuffer);
            // Ints go out big-endian, for example a length of 300 becomes 00 00 01 2C.
            mLocalSocket.getOutputStream().write(mIntegerBytesBuffer);
            //package body length
            IPCUtils.intToBytes(length, mIntegerBytesBuffer);
            mLocalSocket.getOutputStream().write(mIntegerBytesBuffer);
            //package body
            mLocalSocket.getOutputStream().write(buffer, offset, length);
            //package params length
            IPCUtils.intToBytes(params == null ? 0 : params.length, mIntegerBytesBuffer);
            // Written as 0 when params is null, so the reader always finds the length field.
            mLocalSocket.getOutputStream().write(mIntegerBytesBuffer);
            //package params
            if (params != null) {
                mLocalSocket.getOutputStream().write(params);
            }

            //timestamp
            IPCUtils.intToBytes(now, mIntegerBytesBuffer);
            mLocalSocket.getOutputStream().write(mIntegerBytesBuffer);
            mLocalSocket.getOutputStream().flush();
        } catch (IOException ioe) {
            new StringBuilder("socket client exception :")
                    .append(mAddress).append(", ").append(ioe.getMessage());
            // Any I/O error closes the client for good. mClosed stays true and later writes are
            // dropped without reconnecting.
            close();
        }
    }

    /**
     * Close the client.
     */
    void close() {
        if (mClosed) {
            return;
        }
        new StringBuilder("socket client close :").append(mAddress);
        try {
            // Set before closing so that any write starting afterwards returns early.
            mClosed = true;
            if (mLocalSocket != null) {
                mLocalSocket.close();
            }
        } catch (IOException ioe) {
            new StringBuilder("socket client close exception:").append(mAddress)
                    .append(", ").append(ioe.getMessage());
            ioe.printStackTrace();
        }
    }
}
