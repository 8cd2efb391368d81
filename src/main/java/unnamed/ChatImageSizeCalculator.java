/*
 * Decoder variant that bounds the decode target by a 150dp square, sized once in the constructor
 * from the Doraemon context.
 */
package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.laiwang.photokit.rules.ChatMsgImageCalculator;
import com.alibaba.laiwang.photokit.utils.ImageUtils;

public final class ChatImageSizeCalculator extends BitmapDecoder {
    private ChatMsgImageCalculator.Bounds calculator;

    public ChatImageSizeCalculator() {
        ChatMsgImageCalculator.Size size = new ChatMsgImageCalculator.Size(DimenUtil.dp2px(Doraemon.getContext(), 150.0f), DimenUtil.dp2px(Doraemon.getContext(), 150.0f));
        this.calculator = new ChatMsgImageCalculator.Bounds(size, size);
    }

    /**
     * Follows the same rule as ChatBitmapPreloader.computeChatSize, but with the fixed square
     * bounds. It returns null for non-positive input and uses fitLongImage for long images. It
     * takes the scaled size only when it is narrower than the input, so images are never enlarged.
     */
    @Override
    protected final ImageSize computeTargetSize(int width, int height) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        ChatMsgImageCalculator.Size size = new ChatMsgImageCalculator.Size(width, height);
        ChatMsgImageCalculator.Size scaled = ChatMsgImageCalculator.fitInside(this.calculator, size);
        if (ImageUtils.isLongImage(size.getWidth(), size.getHeight())) {
            scaled = ChatMsgImageCalculator.fitLongImage(this.calculator, size);
        }
        if (scaled.getWidth() < width) {
            width = scaled.getWidth();
            height = scaled.getHeight();
        }
        return new ImageSize(width, height);
    }
}
