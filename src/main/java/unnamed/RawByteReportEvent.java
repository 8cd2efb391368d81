/*
 * A report event with a text payload, timestamped by Clock.now() when it is built and typed as
 * ReportTypes.TEXT. getBody lays out an int holding the text's character count, then the bytes
 * from String.getBytes(), then five float fields all encoded from 0f. A null text gives a zero
 * count and no text bytes.
 */
package unnamed;

import com.ali.ha.fulltrace.IReportRawByteEvent;

public final class RawByteReportEvent implements IReportRawByteEvent {
    public long time;
    public String text;

    public RawByteReportEvent() {
        this.time = Clock.now();
    }

    @Override
    public final byte[] getBody() {
        int messageType = text == null ? 0 : text.length();
        byte[] bytes = text == null ? new byte[0] : text.getBytes();
        byte[] latitude = ByteEncoder.floatToBytes(0f);
        byte[] longitude = ByteEncoder.floatToBytes(0f);
        byte[] v_latitude = ByteEncoder.floatToBytes(0f);
        byte[] v_longitude = ByteEncoder.floatToBytes(0f);
        byte[] netDrainRate = ByteEncoder.floatToBytes(0f);
        return ByteEncoder.concat(ByteEncoder.intToBytes(messageType), bytes, latitude, longitude, v_latitude, v_longitude, netDrainRate);
    }

    @Override
    public final short getType() {
        return ReportTypes.TEXT;
    }

    @Override
    public final long getTime() {
        return time;
    }
}
