// Stands in for the full-trace SDK's raw event: an event it reports as its type, time and encoded body.
package com.ali.ha.fulltrace;

public interface IReportRawByteEvent {
    byte[] getBody();

    short getType();

    long getTime();
}
