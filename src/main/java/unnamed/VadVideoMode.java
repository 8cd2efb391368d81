package unnamed;

/** The speaker view's default mode: the video of whoever speaks, or the member chosen. */
public class VadVideoMode extends SpeakerMode {
}
