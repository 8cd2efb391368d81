package owt.conference.api;

/**
 * Passed to OwtClient.createBeautifyEffect, which may return null when the chosen filter is not
 * available.
 */
public enum BeautifyStrategy {
    /**
     * legacy beautify filter
     */
    Legacy,
    /**
     * Advanced beautify filter v2
     */
    PreferV2,
    /**
     * Advanced beautify filter v2p1
     */
    PreferV2P1,

    /**
     * Advanced beautify filter race
     */
    PreferRace
}
