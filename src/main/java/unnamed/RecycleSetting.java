/*
 * Pairs a view type with the largest number of views of that type the recycle pool may keep.
 */
package unnamed;

public final class RecycleSetting {
    int maxPoolSize;
    int viewType;
}
