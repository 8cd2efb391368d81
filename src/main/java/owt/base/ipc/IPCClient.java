/*
 * Client end of a channel that writes byte ranges, optionally with metadata.
 */
package owt.base.ipc;

public interface IPCClient {
    void write(byte[] data, int offset, int count, byte[] metaData);
    void write(byte[] data, int offset, int count);
    void close();
}
