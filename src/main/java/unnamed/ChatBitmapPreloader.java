package unnamed;

import android.graphics.Bitmap;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.laiwang.photokit.bitmaps.BitmapsFactory;
import com.alibaba.laiwang.photokit.rules.ChatMsgImageCalculator;
import com.alibaba.laiwang.photokit.utils.ImageUtils;

import java.io.IOException;

/**
 * Prepares a chat-sized bitmap and puts it into the image memory cache on the main thread.
 */
public class ChatBitmapPreloader {
    static final String TAG = ChatBitmapPreloader.class.getSimpleName();
    /**
     * The calculator is built from the context at class load.
     */
    private static ChatMsgImageCalculator.Bounds calculator = ChatMsgImageCalculator.getChatBounds(Doraemon.getContext());
    static ImageMagician imageMagician = ((ImageMagician) Doraemon.getArtifact("IMAGE"));

    public static void preDecodeChatBitmap(final String str, final String str2, Bitmap bitmap) {
        Bitmap bitmap2 = null;
        ImageSize computeChatSize;
        BitmapsFactory.TwoPassOptions options;
        // With no usable bitmap, file str2 is decoded in two passes, bounds first and then pixels
        // at the chat size.
        if (bitmap == null || bitmap.isRecycled()) {
            try {
                options = new BitmapsFactory.TwoPassOptions();
                options.inJustDecodeBounds = true;
                BitmapsFactory.decodeFile(str2, options);
                options.inJustDecodeBounds = false;
                // Non-positive bounds give null, and nothing is decoded or cached.
                computeChatSize = computeChatSize(options.outWidth, options.outHeight);
                if (computeChatSize != null && computeChatSize.isValid()) {
                    options.targetWidth = computeChatSize.width;
                    options.targetHeight = computeChatSize.height;
                    bitmap2 = BitmapsFactory.decodeFile(str2, options);
                    if (bitmap2 != null) {
                        Logger9.log(TAG, "preDecodeChatBitmap from file." + bitmap2.getWidth() + "x" + bitmap2.getHeight());
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // The given bitmap may be passed to BitmapsFactory.release when a resized copy replaces it,
            // so the caller must not use it afterwards.
            try {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                computeChatSize = computeChatSize(width, height);
                if (computeChatSize != null && computeChatSize.isValid()) {
                    // Already at the chat size, the bitmap is cached as it is.
                    if (width == computeChatSize.width && height == computeChatSize.height) {
                        bitmap2 = bitmap;
                    } else {
                        bitmap2 = BitmapsFactory.scale(bitmap, computeChatSize.width, computeChatSize.height);
                        if (bitmap2 != bitmap) {
                            BitmapsFactory.release(bitmap);
                        }
                    }
                    if (bitmap2 != null) {
                        Logger9.log(TAG, "preDecodeChatBitmap from bitmap." + bitmap2.getWidth() + "x" + bitmap2.getHeight());
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        if (bitmap2 != null) {
            final Bitmap bitmap3 = bitmap2;
            // Cache writes happen on the main thread. The bitmap is filled under str2 for 0 and
            // 10, and each fill is followed by cloneBitmpaInCache with str.
            MainHandler6.get().post(new Runnable() {
                @Override
                public final void run() {
                    Logger9.log(ChatBitmapPreloader.TAG, "fillImage2MemoryCache->" + Logger9.mask(str));
                    ChatBitmapPreloader.imageMagician.fillImage2MemoryCache(bitmap3, null, 0, str2, 0);
                    ChatBitmapPreloader.imageMagician.cloneBitmpaInCache(str, str2, 0);
                    ChatBitmapPreloader.imageMagician.fillImage2MemoryCache(bitmap3, null, 0, str2, 10);
                    ChatBitmapPreloader.imageMagician.cloneBitmpaInCache(str, str2, 10);
                }
            });
        }
    }

    /**
     * Same rule as ChatImageSizeCalculator, but bounded by the calculator built from the context.
     * The size is only ever reduced.
     */
    private static ImageSize computeChatSize(int i, int i2) {
        if (i <= 0 || i2 <= 0) {
            return null;
        }
        ChatMsgImageCalculator.Size size = new ChatMsgImageCalculator.Size(i, i2);
        ChatMsgImageCalculator.Size scaled = ChatMsgImageCalculator.fitInside(calculator, size);
        if (ImageUtils.isLongImage(i, i2)) {
            scaled = ChatMsgImageCalculator.fitLongImage(calculator, size);
        }
        if (scaled.getWidth() < i) {
            i = scaled.getWidth();
            i2 = scaled.getHeight();
        }
        return new ImageSize(i, i2);
    }
}
