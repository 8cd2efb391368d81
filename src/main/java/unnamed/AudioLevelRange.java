/*
 * Holds a minimum and maximum level, both starting at 127.
 */
package unnamed;

final class AudioLevelRange {
    int minLevel = 127;
    int maxLevel = 127;
}
