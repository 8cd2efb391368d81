package owt.conference.videoeffect.beautify;

/** A beauty option: a feature switched on or off, or a parameter with a value. */
public interface BeautyFilterOption {
}
