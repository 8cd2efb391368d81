/*
 * Coarse network quality rating, with an Unknown level besides Good and Poor.
 */
package owt.base;

public enum NetworkQuality {

    Unknown,
    Good,
    Poor;

}
