package unnamed;

/**
 * Makes the block of a rich text by its type: 1 a run of text, mentions and links, 2 an image, 3 a
 * quote, 4 the fallback text of what cannot be shown, 5 a new line.
 */
public final class BlockFactory {
    private BlockFactory() {
    }

    public static ElementParser create(int type) {
        switch (type) {
            case 1:
                return new ItemParser();
            case 2:
                return new ImageBlock();
            case 3:
                return new BorderBoxParser();
            case 4:
                return new FallbackBlock();
            case 5:
                return new LineHeightParser();
            default:
                throw new IllegalArgumentException("unknown rich text block " + type);
        }
    }
}
