package owt.conference.videoeffect.beautify;

/** A beauty option: a feature switched on or off, or a parameter with a value. */
public interface BeautyFilterOption {
    /** The option's name, the key its value is stored under. */
    String name();

    /** The value the option has until it is set. */
    Object defValue();

    /** The type of the option's value. */
    Class<?> valueType();
}
