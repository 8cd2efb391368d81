/*
 * Kinds of video frame a renderer reports: texture, I420, or any other kind.
 */
package owt.conference.api;

public enum VideoFrameType {
    TEXTURE, I420, OTHER
}
