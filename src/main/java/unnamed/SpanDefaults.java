package unnamed;

/**
 * What a span takes for the arguments it is not given.
 */
public enum SpanDefaults {
    /** A text colour of 0 is none given: the text keeps its own colour. */
    DEFAULT
}
