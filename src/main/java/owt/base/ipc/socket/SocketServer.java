/*
 * Runs a local-socket server that accepts one client connection and, on its own thread, reads
 * framed packets and passes each to the sink registered under the packet's id. Each frame is a
 * 4-byte sink id, a 4-byte data length, the data, a 4-byte param length, the param bytes and a
 * 4-byte send timestamp. Sinks are added and removed from other threads under a lock on the sink
 * map. The data and param arrays are reused, so their contents hold only until onPacket returns. A
 * read error or close() ends the loop and the thread.
 */
package owt.base.ipc.socket;

import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.os.SystemClock;
import android.util.SparseArray;

import java.io.DataInputStream;
import java.io.IOException;

import owt.base.ipc.IPCServer;
import owt.base.ipc.IPCUtils;

class SocketServer {

    private static final String TAG = "SocketServer";
    private String mName;
    /**
     * Scratch array for every 4-byte field of a frame, refilled before each decode.
     */
    private byte[] mIntegerBytesBuffer = new byte[4];
    /**
     * Grows when a frame is larger and never shrinks.
     */
    private byte[] mPacketBuffer;
    /**
     * Reallocated whenever the param length changes, because readFully fills the whole array and
     * its length must equal the param length.
     */
    private byte[] mParamBuffer;
    /**
     * Volatile so the reader thread sees a close made from another thread.
     */
    private volatile boolean mClosed;
    private LocalServerSocket mServerSocket;
    /**
     * Written by the reader thread and read by close, both under the lock on this.
     */
    private LocalSocket mSocket;
    private Thread mThread;
    private SparseArray<IPCServer.PacketSink> mSinks = new SparseArray<>();
    private int mTotalPacketCount;
    private long mTotalTransportTime;

    SocketServer(
            LocalServerSocket serverSocket, String name, String threadName, int bufferSize) {
        mPacketBuffer = new byte[bufferSize];
        mServerSocket = serverSocket;
        mName = name;
        mThread =
                new Thread(threadName) {
                    @Override
                    public void run() {
                        try {
                            // Blocks until a client connects; only this one connection is served,
                            // and the thread ends when it fails.
                            LocalSocket socket = mServerSocket.accept();
                            synchronized (SocketServer.this) {
                                mSocket = socket;
                            }
                            DataInputStream inputStream = new DataInputStream(mSocket.getInputStream());
                            while (!mClosed) {
                                inputStream.readFully(mIntegerBytesBuffer);
                                int sinkId = IPCUtils.bytesToInt(mIntegerBytesBuffer);
                                inputStream.readFully(mIntegerBytesBuffer);
                                int dataLen = IPCUtils.bytesToInt(mIntegerBytesBuffer);
                                // A negative length throws into the catch below, which closes the
                                // server.
                                if (dataLen < 0) {
                                    throw new IOException("invalid packet length: " + dataLen);
                                }
                                // Example: dataLen 5000 with a 4096-byte buffer gives a new buffer
                                // of expandBufferSize(5000) = 8192.
                                if (mPacketBuffer.length < dataLen) {
                                    mPacketBuffer = new byte[expandBufferSize(dataLen)];
                                }
                                inputStream.readFully(mPacketBuffer, 0, dataLen);
                                inputStream.readFully(mIntegerBytesBuffer);
                                int paramLen = IPCUtils.bytesToInt(mIntegerBytesBuffer);
                                // Stays null when the param length is zero or negative, so sinks
                                // get null rather than an empty array.
                                byte[] paramBuffer = null;
                                if (paramLen > 0) {
                                    if (mParamBuffer == null || mParamBuffer.length != paramLen) {
                                        mParamBuffer = new byte[paramLen];
                                    }
                                    inputStream.readFully(mParamBuffer);
                                    paramBuffer = mParamBuffer;
                                }

                                inputStream.readFully(mIntegerBytesBuffer);
                                int sendTime = IPCUtils.bytesToInt(mIntegerBytesBuffer);
                                // Clock time cut to 32 bits; the int subtraction wraps, so the gap
                                // stays right across a wrap if the sender stamps the same clock
                                // the same way.
                                int nowTime = (int) SystemClock.elapsedRealtime();
                                int transportTime = nowTime - sendTime;
                                mTotalTransportTime += transportTime;
                                mTotalPacketCount++;

                                IPCServer.PacketSink sink;
                                // Only the lookup is locked; onPacket runs outside the lock, and a
                                // packet whose id has no sink is read and dropped.
                                synchronized (mSinks) {
                                    sink = mSinks.get(sinkId);
                                }
                                if (sink != null) {
                                    sink.onPacket(mPacketBuffer, 0, dataLen, paramBuffer);
                                }
                            }
                        } catch (Throwable e) {
                            new StringBuilder("socket server exception :").append(mName).append(", ")
                                    .append(e.getMessage());
                            e.printStackTrace();
                            close();
                        }
                    }
                };
        mThread.start();
    }

    /**
     * Replaces any sink already held under the same id.
     */
    void addPacketSink(int typeId, IPCServer.PacketSink sink) {
        synchronized (mSinks) {
            mSinks.append(typeId, sink);
        }
    }

    void removePacketSink(int typeId) {
        synchronized (mSinks) {
            mSinks.remove(typeId);
        }
    }

    /**
     * Returns null if the socket name cannot be bound; otherwise the reader thread is already
     * waiting for a client.
     */
    static SocketServer create(String name, String threadName, int packetBufferSize) {
        try {
            LocalServerSocket serverSocket = new LocalServerSocket(name);
            return new SocketServer(serverSocket, name, threadName, packetBufferSize);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Closing both sockets makes a reader blocked in accept or readFully throw and exit; mClosed
     * is set first so the loop does not start another frame.
     */
    public void close() {
        if (mClosed) {
            return;
        }
        new StringBuilder("socket server close :").append(mName);
        try {
            mClosed = true;
            synchronized (this) {
                if (mSocket != null) {
                    mSocket.close();
                }
            }
            mServerSocket.close();
            mThread.interrupt();
        } catch (IOException e) {
            new StringBuilder("socket server close exception:")
                    .append(mName)
                    .append(", ")
                    .append(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Doubles from 4096 until the size fits, e.g. 5000 gives 8192; once doubling would pass
     * Integer.MAX_VALUE, e.g. for 1,500,000,000, the exact size is returned.
     */
    private int expandBufferSize(int originBufferSize) {
        int bufferSize = 4096;
        while (bufferSize < originBufferSize) {
            if (bufferSize > Integer.MAX_VALUE / 2) {
                return originBufferSize;
            }
            bufferSize *= 2;
        }
        return bufferSize;
    }
}
