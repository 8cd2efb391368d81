/*
 * Mutable int box whose single public field callers use directly.
 */
package unnamed;

/**
 * 整数值Holder
 */
public final class IntHolder {
    public int value;
}
