package unnamed;

/**
 * The block the person drags in the three-day view; null when none.
 */
public final class DragBlockHolder {
    private static NewEventBlock selectedBlock;

    private DragBlockHolder() {
    }

    public static void setSelectedBlock(NewEventBlock block) {
        selectedBlock = block;
    }

    public static NewEventBlock getSelectedBlock() {
        return selectedBlock;
    }
}
