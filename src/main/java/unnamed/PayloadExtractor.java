/*
 * Copies the first or second payload out of a frame's rawBytes, using PowerFrame offsets measured
 * from the frame start.
 */
package unnamed;

public final class PayloadExtractor {
    public static byte[] extractFirstPayload(PowerFrame frame) {
        byte[] result = new byte[frame.firstLength];
        // The two added bytes skip the little-endian length field; with extLength 0 the first
        // payload starts at offset 9.
        System.arraycopy(frame.rawBytes, PowerFrame.firstFieldEnd(0, frame) + 1 + 1, result, 0, frame.firstLength);
        return result;
    }

    public static byte[] extractSecondPayload(PowerFrame frame) {
        byte[] result = new byte[frame.secondLength];
        // With extLength 0 and firstLength 3, the second payload starts at offset 14.
        System.arraycopy(frame.rawBytes, PowerFrame.secondFieldEnd(0, frame) + 1 + 1, result, 0, frame.secondLength);
        return result;
    }
}
