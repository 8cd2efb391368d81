/*
 * Single type that joins audio device control and audio processing control and adds no members of
 * its own.
 */
package owt.base.api;

public interface IAudioProcessAndDeviceCtlWrap extends IAudioDeviceCtl, IAudioProcessCtl {
}
