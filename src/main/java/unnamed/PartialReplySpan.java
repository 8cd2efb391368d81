/*
 * Highlight span for a replied-to region, drawn with mode 1 and remembering the start and end it
 * was created for.
 */
package unnamed;

/**
 * 局部回复，回复区域的span
 */
public class PartialReplySpan extends BaseHighlightSpan {
    private final int startIndex;
    private final int endIndex;

    public PartialReplySpan(int color, int startIndex, int endIndex) {
        super(color, 0, Dimens.DEFAULT_SIZE);
        this.drawMode = 1;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }
}
