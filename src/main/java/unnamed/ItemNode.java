/*
 * One parsed item: its type string and its raw data and style JSON.
 */
package unnamed;

public final class ItemNode {
    public ItemData data;

    public ItemStyle style;

    public String type;
}
