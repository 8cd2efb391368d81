/*
 * Resizes a chat image to the chat bounds and puts it in the image memory cache before it is
 * displayed. preDecodeChatBitmap either decodes the file at localPath or resizes a bitmap passed
 * in. Both routes size the image through computeChatSize, which never enlarges. The result is
 * posted to the main thread, stored under localPath and copied to url in the ImageMagician cache.
 */
package unnamed;

import android.graphics.Bitmap;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.laiwang.photokit.bitmaps.BitmapsFactory;
import com.alibaba.laiwang.photokit.rules.ChatMsgImageCalculator;
import com.alibaba.laiwang.photokit.utils.ImageUtils;

import java.io.IOException;

public class ChatBitmapPreloader {
    static final String TAG = ChatBitmapPreloader.class.getSimpleName();
    /**
     * Chat bounds taken from the application context, read once when the class loads.
     */
    private static ChatMsgImageCalculator.Bounds calculator = ChatMsgImageCalculator.getChatBounds(Doraemon.getContext());
    /**
     * The image artifact from Doraemon, shared by every call.
     */
    static ImageMagician imageMagician = ((ImageMagician) Doraemon.getArtifact("IMAGE"));

    public static void preDecodeChatBitmap(final String url, final String localPath, Bitmap bitmap) {
        Bitmap chatBitmap = null;
        ImageSize computeChatSize;
        BitmapsFactory.TwoPassOptions options;
        // With no usable bitmap, file localPath is decoded in two passes, bounds first and then pixels
        // at the chat size.
        if (bitmap == null || bitmap.isRecycled()) {
            try {
                options = new BitmapsFactory.TwoPassOptions();
                options.inJustDecodeBounds = true;
                // Bounds-only pass; if it reports no size, computeChatSize returns null and
                // nothing is decoded or cached.
                BitmapsFactory.decodeFile(localPath, options);
                options.inJustDecodeBounds = false;
                computeChatSize = computeChatSize(options.outWidth, options.outHeight);
                if (computeChatSize != null && computeChatSize.isValid()) {
                    options.targetWidth = computeChatSize.width;
                    options.targetHeight = computeChatSize.height;
                    chatBitmap = BitmapsFactory.decodeFile(localPath, options);
                    if (chatBitmap != null) {
                        Logger9.log(TAG, "preDecodeChatBitmap from file." + chatBitmap.getWidth() + "x" + chatBitmap.getHeight());
                    }
                }
            } catch (IOException e) {
                // Only IOException is caught on this path; other exceptions reach the caller.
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
                    // A bitmap that already fits is reused as it is, with no copy and no release.
                    if (width == computeChatSize.width && height == computeChatSize.height) {
                        chatBitmap = bitmap;
                    } else {
                        chatBitmap = BitmapsFactory.scale(bitmap, computeChatSize.width, computeChatSize.height);
                        if (chatBitmap != bitmap) {
                            BitmapsFactory.release(bitmap);
                        }
                    }
                    if (chatBitmap != null) {
                        Logger9.log(TAG, "preDecodeChatBitmap from bitmap." + chatBitmap.getWidth() + "x" + chatBitmap.getHeight());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (chatBitmap != null) {
            // Copied into a final local so the runnable can capture it.
            final Bitmap finalBitmap = chatBitmap;
            // Cache writes happen on the main thread. The bitmap is filled under localPath for 0 and
            // 10, and each fill is followed by cloneBitmpaInCache with url.
            MainHandler6.get().post(new Runnable() {
                @Override
                public final void run() {
                    Logger9.log(ChatBitmapPreloader.TAG, "fillImage2MemoryCache->" + Logger9.mask(url));
                    ChatBitmapPreloader.imageMagician.fillImage2MemoryCache(finalBitmap, null, 0, localPath, 0);
                    ChatBitmapPreloader.imageMagician.cloneBitmpaInCache(url, localPath, 0);
                    ChatBitmapPreloader.imageMagician.fillImage2MemoryCache(finalBitmap, null, 0, localPath, 10);
                    ChatBitmapPreloader.imageMagician.cloneBitmpaInCache(url, localPath, 10);
                }
            });
        }
    }

    /**
     * Returns null for non-positive sizes, and long images use fitLongImage instead of fitInside.
     * The scaled size is taken only when it is narrower than the input, so an image already inside
     * the bounds keeps its size and is never enlarged.
     */
    private static ImageSize computeChatSize(int width, int height) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        ChatMsgImageCalculator.Size size = new ChatMsgImageCalculator.Size(width, height);
        ChatMsgImageCalculator.Size scaled = ChatMsgImageCalculator.fitInside(calculator, size);
        if (ImageUtils.isLongImage(width, height)) {
            scaled = ChatMsgImageCalculator.fitLongImage(calculator, size);
        }
        if (scaled.getWidth() < width) {
            width = scaled.getWidth();
            height = scaled.getHeight();
        }
        return new ImageSize(width, height);
    }
}
