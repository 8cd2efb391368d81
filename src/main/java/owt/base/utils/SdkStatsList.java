package owt.base.utils;

/** Statistics reported by the media engine. */
public class SdkStatsList {
}
