/*
 * Defines header slots, each identified by an integer index. The public constructor takes the next
 * value of a shared counter, so the static slots number themselves in declaration order.
 * SLOT_LOWER_A to SLOT_LOWER_Z get 0 to 25, SLOT_UPPER_A to SLOT_UPPER_E get 26 to 30,
 * SLOT_UPPER_G gets 31, EXCLUSIVE_TRAIL 32, EFFICIENT_GUIDE 33 and TOP_CLEAR 34. SLOT_UPPER_F
 * comes from the private constructor with a fixed 999 and does not advance the counter.
 * EFFICIENT_CLOSE_GUIDE reuses SLOT_LOWER_R rather than taking a new index.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class HeaderSlot {
    /**
     * Declared before the slots so that it exists when their initializers run. Because it is
     * atomic, slots created later from several threads still get distinct values.
     */
    private static AtomicInteger incrementIndex = new AtomicInteger(0);
    public static final HeaderSlot SLOT_LOWER_A = new HeaderSlot();
    public static final HeaderSlot SLOT_LOWER_B = new HeaderSlot();
    public static final HeaderSlot SLOT_LOWER_C = new HeaderSlot();
    public static final HeaderSlot SLOT_LOWER_D = new HeaderSlot();
    public static final HeaderSlot SLOT_LOWER_E = new HeaderSlot();
    public static final HeaderSlot SLOT_LOWER_F = new HeaderSlot();
    public static final HeaderSlot SLOT_LOWER_G = new HeaderSlot();
    public static final HeaderSlot SLOT_LOWER_H = new HeaderSlot();
    public static final HeaderSlot SLOT_LOWER_I = new HeaderSlot();
    public static final HeaderSlot SLOT_LOWER_J = new HeaderSlot();
    public static final HeaderSlot SLOT_LOWER_K = new HeaderSlot();
    public static final HeaderSlot SLOT_LOWER_L = new HeaderSlot();
    public static final HeaderSlot SLOT_LOWER_M = new HeaderSlot();
    public static final HeaderSlot SLOT_LOWER_N = new HeaderSlot();
    public static final HeaderSlot SLOT_LOWER_O = new HeaderSlot();
    public static final HeaderSlot SLOT_LOWER_P = new HeaderSlot();
    public static final HeaderSlot SLOT_LOWER_Q = new HeaderSlot();
    public static final HeaderSlot SLOT_LOWER_R = new HeaderSlot();
    public static final HeaderSlot SLOT_LOWER_S = new HeaderSlot();
    public static final HeaderSlot SLOT_LOWER_T = new HeaderSlot();
    public static final HeaderSlot SLOT_LOWER_U = new HeaderSlot();
    public static final HeaderSlot SLOT_LOWER_V = new HeaderSlot();
    public static final HeaderSlot SLOT_LOWER_W = new HeaderSlot();
    public static final HeaderSlot SLOT_LOWER_X = new HeaderSlot();
    public static final HeaderSlot SLOT_LOWER_Y = new HeaderSlot();
    public static final HeaderSlot SLOT_LOWER_Z = new HeaderSlot();
    public static final HeaderSlot SLOT_UPPER_A = new HeaderSlot();
    public static final HeaderSlot SLOT_UPPER_B = new HeaderSlot();
    public static final HeaderSlot SLOT_UPPER_C = new HeaderSlot();
    public static final HeaderSlot SLOT_UPPER_D = new HeaderSlot();
    public static final HeaderSlot SLOT_UPPER_E = new HeaderSlot();
    public static final HeaderSlot SLOT_UPPER_F = new HeaderSlot((byte) 0);
    public static final HeaderSlot SLOT_UPPER_G = new HeaderSlot();
    /** The exclusive realm's trial tip. */
    public static final HeaderSlot EXCLUSIVE_TRAIL = new HeaderSlot();
    /** The guide that offers the efficient mode of the chat list. */
    public static final HeaderSlot EFFICIENT_GUIDE = new HeaderSlot();
    /** The guide that tells how to turn the efficient mode off: the slot its plug-in takes. */
    public static final HeaderSlot EFFICIENT_CLOSE_GUIDE = SLOT_LOWER_R;
    /** The offer to unpin chats when too many are pinned. */
    public static final HeaderSlot TOP_CLEAR = new HeaderSlot();
    /**
     * Public and mutable, so a caller may overwrite the counter value after construction, as
     * SessionHeaderPlugin does.
     */
    public int index;

    /**
     * The byte argument is ignored; it only gives this constructor a signature distinct from the
     * public one.
     */
    private HeaderSlot(byte b) {
        this.index = 999;
    }

    /**
     * Every call consumes one counter value, even when the caller replaces the index afterwards.
     */
    public HeaderSlot() {
        this.index = incrementIndex.getAndAdd(1);
    }
}
